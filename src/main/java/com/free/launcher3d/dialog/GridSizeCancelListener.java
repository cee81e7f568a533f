/*
 * Click handler that dismisses the owning GridSizeDialog, leaving the typed drawer grid values
 * unsaved.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class GridSizeCancelListener implements View.OnClickListener {
    final GridSizeDialog owner;

    GridSizeCancelListener(GridSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
