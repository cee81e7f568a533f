/*
 * Dismisses SystemWidgetSizeDialog on a button tap, which triggers its dismiss listener to deliver
 * the chosen spans.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class SystemWidgetCancelListener implements View.OnClickListener {
    final SystemWidgetSizeDialog owner;

    SystemWidgetCancelListener(SystemWidgetSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
