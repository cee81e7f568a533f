package com.free.launcher3d;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the all-apps picker screen (activity_allapps). AppsActivity lets it fit the system
 * windows, so the list is padded clear of the translucent status and navigation bars.
 */
public class AppsRootLayout extends FrameLayout {

    public AppsRootLayout(@NonNull Context context) {
        super(context);
    }

    public AppsRootLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppsRootLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
