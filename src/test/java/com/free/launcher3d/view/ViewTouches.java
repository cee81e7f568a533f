package com.free.launcher3d.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.free.launcher3d.LauncherHarness;

/**
 * Touches on the launcher's Android layers (the panels over the scene), sent to the window's root
 * view as the finger would, and a look-up of those layers.
 */
public class ViewTouches {

    final LauncherHarness harness;
    long downTime;

    public ViewTouches(LauncherHarness harness) {
        this.harness = harness;
    }

    /** The first layer of type {@code type} on the launcher's root layout, or null. */
    public <T> T layer(Class<T> type) {
        ViewGroup root = harness.launcher().getRootLayout();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    static float[] centre(View v) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return new float[] {loc[0] + v.getWidth() / 2f, loc[1] + v.getHeight() / 2f};
    }

    void send(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        harness.launcher().getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    public void tap(View v) {
        float[] c = centre(v);
        tapAt(c[0], c[1]);
    }

    /** A quick tap: the finger is lifted before the next frame. */
    void tapAt(float x, float y) {
        send(MotionEvent.ACTION_DOWN, x, y);
        send(MotionEvent.ACTION_UP, x, y);
        LauncherHarness.run(400);
    }

    void longPress(View v) {
        float[] c = centre(v);
        send(MotionEvent.ACTION_DOWN, c[0], c[1]);
        LauncherHarness.run(800);
        send(MotionEvent.ACTION_UP, c[0], c[1]);
        LauncherHarness.run(400);
    }

    /**
     * Long-presses {@code from}, drags it in small steps a little past the centre of {@code to}
     * (the list swaps two entries once the dragged one passes the other's edge) and lets go.
     */
    void drag(View from, View to) {
        float[] a = centre(from);
        float[] b = centre(to);
        b[0] += (b[0] - a[0]) * 0.3f;
        b[1] += (b[1] - a[1]) * 0.3f;
        send(MotionEvent.ACTION_DOWN, a[0], a[1]);
        LauncherHarness.run(800);
        for (int i = 1; i <= 20; i++) {
            send(MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / 20, a[1] + (b[1] - a[1]) * i / 20);
            LauncherHarness.run(50);
        }
        send(MotionEvent.ACTION_UP, b[0], b[1]);
        LauncherHarness.run(500);
    }
}
