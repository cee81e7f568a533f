/*
 * Runnable posted to the launcher's UI thread that shows a short toast with the ok_toast string
 * when CustomWidgetConfirmListener rejects the grid size input.
 */
package com.free.launcher3d.dialog;

import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

class CustomWidgetInvalidToast implements Runnable {
    final CustomWidgetConfirmListener owner;

    CustomWidgetInvalidToast(CustomWidgetConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getResources().getString(R.string.ok_toast), Toast.LENGTH_SHORT).show();
    }
}
