/*
 * Removes the icon's view group from its parent, calls onDetached on it and nulls both view
 * references.
 */
package com.free.launcher3d.workspace;

import android.view.ViewGroup;

class SystemIconClearTask implements Runnable {
  final GLWidgetSystemIcon icon;

  SystemIconClearTask(GLWidgetSystemIcon icon) {
    this.icon = icon;
  }

  @Override
  public void run() {
    if (icon.widgetGroup != null) {
      if (icon.widgetGroup.getParent() != null) {
        ((ViewGroup) icon.widgetGroup.getParent()).removeView(icon.widgetGroup);
      }

      // Called only when a group existed; the nulling below runs in either case.
      icon.widgetGroup.onDetached();
    }

    icon.widgetGroup = null;
    icon.hostView = null;
  }

}
