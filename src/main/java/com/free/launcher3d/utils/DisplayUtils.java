package com.free.launcher3d.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels. init keeps the launcher's display metrics for the conversions that take
 * no context; until it runs they use the system metrics.
 */
public class DisplayUtils {

    static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        DisplayMetrics dm = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * dm.density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
