/*
 * Draws every child of the textview's group into the textview's bitmap with the shared canvas,
 * then sets textureDirty.
 */
package com.free.launcher3d.workspace;

import android.graphics.Canvas;
import android.graphics.Color;

import com.free.launcher3d.Launcher;

class WidgetViewGroupDrawTask implements Runnable {
    final GLWidgetTextview$WidgetViewGroup group;

    WidgetViewGroupDrawTask(GLWidgetTextview$WidgetViewGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        Canvas mCanvas = Launcher.sharedCanvas;
        // Skipped while textureDirty is still set from the last drawing, or when the group is
        // detached, the canvas is missing or there is no bitmap.
        if (mCanvas != null && !group.textview.textureDirty && !group.detached
                && group.textview.bitmap != null) {
            // detached is held true while the children draw and is reset afterwards.
            group.detached = true;
            group.textview.bitmap.eraseColor(Color.TRANSPARENT);
            mCanvas.setBitmap(group.textview.bitmap);
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).draw(mCanvas);
            }
            mCanvas.setBitmap(null);
            group.textview.textureDirty = true;
            group.detached = false;
        }
    }
}
