/*
 * Fits the system icon's bitmap and host view to the icon's current size and sets needsRedraw.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.view.View;

class SystemIconLayoutTask implements Runnable {
  final GLWidgetSystemIcon icon;

  SystemIconLayoutTask(GLWidgetSystemIcon icon) {
    this.icon = icon;
  }

  @Override
  public void run() {
    int width = (int) icon.getWidth();
    int height = (int) icon.getHeight();
    
    // Skipped until both views exist and the size is positive.
    if (icon.widgetGroup != null && icon.hostView != null) {
      if (width > 0 && height > 0) {
        if (icon.bitmap != null) {
          // For example, a 100 × 100 bitmap on an icon resized to 200 × 100 is recycled and
          // replaced by a new 200 × 100 one; an unchanged size keeps the bitmap.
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
        // Measure and layout at exact pixel size so the view fills the bitmap.
        icon.hostView.measure(widthSpec, heightSpec);
        icon.hostView.layout(0, 0, width, height);
        
        icon.needsRedraw = true;

      }
    }
  }
}
