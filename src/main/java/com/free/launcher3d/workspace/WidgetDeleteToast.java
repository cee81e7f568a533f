/*
 * Shows a short toast with the widget_delete_toast_message string. WorkspaceItem.onClick posts it
 * in edit mode for type -202 items whose widgetId is 10001 or 10013.
 */
package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

class WidgetDeleteToast implements Runnable {
    final WorkspaceItem item;

    WidgetDeleteToast(WorkspaceItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources()
                        .getString(R.string.widget_delete_toast_message),
                Toast.LENGTH_SHORT).show();
    }
}
