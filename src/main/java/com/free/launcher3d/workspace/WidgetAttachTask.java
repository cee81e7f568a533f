/*
 * Wraps the host view in a new view group added to the content layout, then posts a one-time
 * invalidate to the render thread.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.Launcher;

class WidgetAttachTask implements Runnable {
  final GLWidgetSystemIcon icon;

  WidgetAttachTask(GLWidgetSystemIcon icon) {
    this.icon = icon;
  }

  @Override
  public void run() {
    icon.widgetGroup = new GLWidgetSystemIcon$WidgetViewGroup(icon, Launcher.getInstance());
    icon.widgetGroup.addView(icon.hostView);
    Launcher.getInstance().getContentLayout().addView(icon.widgetGroup);
    
    // 渲染一次
    Gdx.app.postRunnable(new WidgetInvalidateTask(this));
  }
}
