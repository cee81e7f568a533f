/*
 * Click handler that dismisses the owning CustomWidgetSizeDialog, leaving the grid size typed into
 * its boxes unsaved.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class CustomWidgetCancelListener implements View.OnClickListener {
    final CustomWidgetSizeDialog owner;

    CustomWidgetCancelListener(CustomWidgetSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
