/*
 * Callback handed to com.umeng.b.b while HomeActivity starts; for status 0 it passes the activity
 * and result to com.umeng.b.b.a, and any other status is ignored.
 */
package com.lordevex.mmbb.home;

class UmengCallback implements com.umeng.b.e {
    final HomeActivity activity;
    UmengCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int status, com.umeng.b.f result) {
        switch (status) {
            case 0:
                com.umeng.b.b.a(this.activity, result);
                break;
            default:
                break;
        }
    }
}
