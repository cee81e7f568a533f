/*
 * Click listener that closes the given app dialog each time the view it is set on is tapped.
 */
package com.free.launcher3d;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AllappDalog dialog;

    DismissDialogClickListener(AllappDalog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
