/*
 * Checks the two numbers typed into GridSizeDialog and either shows a toast or saves them as the
 * new drawer grid size and calls the launcher's exitOrKill.
 */
package com.free.launcher3d.dialog;

import android.view.View;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.Launcher;

class GridSizeConfirmListener implements View.OnClickListener {
    final GridSizeDialog owner;

    GridSizeConfirmListener(GridSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int sizeX;
        int sizeY;
        try {
            sizeX = Integer.parseInt(owner.firstInput.getText().toString());
            sizeY = Integer.parseInt(owner.secondInput.getText().toString());
        } catch (NumberFormatException ex) {
            // Empty or non-numeric input is treated as invalid
            sizeX = 0;
            sizeY = 0;
        }
        // A zero in either box, or text that fails to parse, shows the invalid toast; for example
        // "" and "5" ends as 0 and 0.
        if (sizeX == 0 || sizeY == 0) {
            Launcher.getInstance().runOnUiThread(new GridSizeInvalidToast(this));
        } else if (sizeX == LayoutConfig.dockRows && sizeY == LayoutConfig.dockColumns) {
            Launcher.getInstance().runOnUiThread(new GridSizeUnchangedToast(this));
        } else {
            AppPrefs.setDrawerGridSize(sizeX, sizeY);
            Launcher.getInstance().exitOrKill();
            owner.dismiss();
        }
    }
}
