/*
 * Shows text as a short toast in the given context.
 */
package com.lordevex.mmbb.base;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(final Context context, final String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
