/*
 * Shows a short toast with the delete_dialer_widget_restriction_toast_message string.
 * WorkspaceItem.onClick posts it to the UI thread when, in edit mode, the drawer panel reports
 * that it is full.
 */
package com.free.launcher3d.workspace;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

class DeleteRestrictedToast implements Runnable {
    final WorkspaceItem item;

    DeleteRestrictedToast(WorkspaceItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(),
                Launcher.getInstance().getResources()
                        .getString(R.string.delete_dialer_widget_restriction_toast_message),
                Toast.LENGTH_SHORT).show();
    }
}
