/*
 * Sizes the clock icon's bitmap to the icon and lays out the host view to match, then sets dirty
 * so the bitmap is redrawn.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.view.View;

class ClockIconLayoutTask implements Runnable {
  final GLWidgetClockIcon icon;
  
  ClockIconLayoutTask(GLWidgetClockIcon icon) {
    this.icon = icon;
  }

  @Override
  public void run() {
    int smallSize = Math.min((int)icon.getWidth(), (int)icon.getHeight());
    int width = (int) icon.getWidth();
    int height = (int) icon.getHeight();
    // With a texture cache present the bitmap is square on the smaller side: a 120 × 90 icon gives
    // 90 × 90.
    if (WorkspaceItem.textureCache != null) {
      width = smallSize;
      height = smallSize;
    }

    // Runs only when both views exist and ready is clear. ready is set for the duration of the
    // work and cleared at the end.
    if (!icon.ready && icon.widgetGroup != null && icon.hostView != null) {
      if (width > 0 && height > 0) {
        icon.ready = true;
        if (icon.bitmap != null) {
          // The bitmap is recycled and recreated only when its size differs from the target.
          if (width != icon.bitmap.getWidth() || height != icon.bitmap.getHeight()) {
            Bitmap oldbitmap = icon.bitmap;
            icon.bitmap = null;
            if (!oldbitmap.isRecycled()) {
              oldbitmap.recycle();
            }
          }
        }
        if (icon.bitmap == null && width > 0 && height > 0) {
          icon.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        // EXACTLY specs make the host view take the bitmap's size.
        icon.hostView.measure(widthSpec, heightSpec);
        icon.hostView.layout(0, 0, width, height);
        icon.dirty = true;
        icon.ready = false;
      }
    }    
  }
}
