package com.free.launcher3d.bubbleseekbar;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions on the system display metrics, so no Context is needed.
 */
public class SizeUtils {

    private SizeUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }
}
