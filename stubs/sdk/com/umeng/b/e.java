/*
 * The stub's check only sends status 1.
 */
package com.umeng.b;

/**
 * Stand-in for the app-update service SDK: the listener that gets the update check's answer.
 * Status 0 means a newer version is offered in the response; any other status means none.
 */
public interface e {
    void a(int status, f response);
}
