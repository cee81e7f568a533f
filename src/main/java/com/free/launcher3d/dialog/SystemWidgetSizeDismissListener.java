/*
 * Delivers the chosen spans when SystemWidgetSizeDialog closes; the extras are written and the
 * action run only if setResult supplied both values.
 */
package com.free.launcher3d.dialog;

import android.content.DialogInterface;

class SystemWidgetSizeDismissListener implements DialogInterface.OnDismissListener {
    final SystemWidgetSizeDialog owner;

    SystemWidgetSizeDismissListener(SystemWidgetSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.onDismissAction != null && owner.resultIntent != null) {
            owner.resultIntent.putExtra("spanX", owner.spanX);
            owner.resultIntent.putExtra("spanY", owner.spanY);
            owner.onDismissAction.run();
        }
        // Both are cleared after every dismissal, so a later dismiss without a new setResult call
        // delivers nothing.
        owner.resultIntent = null;
        owner.onDismissAction = null;
    }
}
