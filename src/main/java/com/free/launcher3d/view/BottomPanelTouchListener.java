/*
 * Tracks whether a finger is on the panel. Any event other than up or cancel sets layout.visible
 * to true, and that flag gates the brightness seek bar. Returning false lets the view still handle
 * the touch itself.
 */
package com.free.launcher3d.view;

import android.view.MotionEvent;
import android.view.View;

class BottomPanelTouchListener implements View.OnTouchListener {
    final BottomPanelLayout layout;

    BottomPanelTouchListener(BottomPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            layout.visible = false;
        } else {
            layout.visible = true;
        }
        return false;
    }
}
