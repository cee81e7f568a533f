/*
 * Draws the host view into the icon's bitmap through the launcher's shared canvas, then hands the
 * bitmap to SystemIconDrawAsync on BackgroundTask.threadPool.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.utils.BackgroundTask;

class SystemIconDrawTask implements Runnable {
  final GLWidgetSystemIcon icon;

  SystemIconDrawTask(GLWidgetSystemIcon icon) {
    this.icon = icon;
  }

  @Override
  public void run() {
    Canvas mCanvas = Launcher.sharedCanvas;
    Bitmap bitmap = icon.bitmap;
    // With no bitmap, boundPosted is cleared and nothing is drawn.
    if (bitmap == null) {
      icon.boundPosted = false;
      return;
    }
    // Erasing first keeps the previous frame's pixels out of transparent areas.
    bitmap.eraseColor(Color.TRANSPARENT);
    mCanvas.setBitmap(bitmap);
    icon.widgetGroup.drawChild(mCanvas, icon.hostView, icon.widgetGroup.getDrawingTime());
    // The shared canvas is unbound so no other user draws into this bitmap.
    mCanvas.setBitmap(null);
    
    // 移动到异步线程中进行
    new SystemIconDrawAsync(this).executeOnExecutor(BackgroundTask.threadPool, new Bitmap[]{bitmap});
  }
}
