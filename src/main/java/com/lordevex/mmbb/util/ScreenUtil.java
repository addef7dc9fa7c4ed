/*
 * Converts dp sizes to pixels and reads the default display's width, both from the current display
 * metrics.
 */
package com.lordevex.mmbb.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    /**
     * Converts dp to whole pixels at the context's density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // For example, 10 dp at density 1.5 gives 15 px, and 3 dp gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
