/*
 * Detaches the clock icon's view group from its parent and releases it, sends a "clear" event to
 * the plugin host view, then nulls both references.
 */
package com.free.launcher3d.workspace;

import android.view.ViewGroup;

import com.free.launcher.iwidget.IPlugin;

class ClockIconClearTask implements Runnable {
  final GLWidgetClockIcon icon;
  
  ClockIconClearTask(GLWidgetClockIcon icon) {
    this.icon = icon;
  }

  @Override
  public void run() {
    if (icon.widgetGroup != null) {
      // Removes the group from its parent before release.
      if (icon.widgetGroup.getParent() != null) {
        ((ViewGroup)icon.widgetGroup.getParent()).removeView(icon.widgetGroup);
      }

      icon.widgetGroup.release();
    }
    
    if (icon.hostView != null) {
      ((IPlugin)icon.hostView).event("clear");
    }
    
    // Both fields are nulled even when they were already null.
    icon.widgetGroup = null;
    icon.hostView = null;
    
  }
}
