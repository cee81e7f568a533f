package com.free.launcher3d;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Root layout of the launcher. Its children draw under the status and navigation bars: the system
 * window insets are not applied as padding but handed to the SizeListener, which lays the scene
 * and the panels out around them.
 */
public class PermeateRootLayout extends FrameLayout {

    SizeListener sizeListener;

    public PermeateRootLayout(Context context) {
        super(context);
    }

    public void setSizeListener(SizeListener listener) {
        sizeListener = listener;
    }

    /**
     * Before API 20 the insets arrive here.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        notifyInsets(insets.left, insets.top, insets.right, insets.bottom);
        return true;
    }

    /**
     * From API 20 on the insets arrive here; they are consumed, so no child pads itself by them.
     */
    @TargetApi(20)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        notifyInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }

    private void notifyInsets(int left, int top, int right, int bottom) {
        if (sizeListener != null) {
            sizeListener.onInsetsChanged(left, top, right, bottom);
        }
    }
}
