/*
 * Runnable posted to the launcher's UI thread that shows a short toast with the ok_toast_unchanged
 * string when the entered grid size matches the current one.
 */
package com.free.launcher3d.dialog;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

class CustomWidgetUnchangedToast implements Runnable {
    final CustomWidgetConfirmListener owner;

    CustomWidgetUnchangedToast(CustomWidgetConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getResources().getString(R.string.ok_toast_unchanged), Toast.LENGTH_SHORT).show();
    }
}
