/*
 * Converts between dp and pixels by the display density, adding 0.5 before truncating to round to
 * nearest: 10dp at density 2.75 is 27.5, which gives 28.
 */
package com.zennonor.shoppingguide.util.log;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp and px conversions.
 */
public class DensityUtil {

    public static int dp2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Reads the system display metrics, for callers without a context.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
