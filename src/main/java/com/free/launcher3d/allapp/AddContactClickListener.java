/*
 * On a click of the add-contact button, shows a cancelable yes/no dialog asking whether to pick a
 * contact; yes goes to AddContactConfirmListener, which launches the picker, and no goes to
 * AddContactCancelListener.
 */
package com.free.launcher3d.allapp;

import android.app.AlertDialog;
import android.view.View;

class AddContactClickListener implements View.OnClickListener {
    final AppsActivity activity;

    AddContactClickListener(AppsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("提示：")
                .setMessage("确定从通讯录选择联系人？")
                .setCancelable(true)
                .setPositiveButton("是", new AddContactConfirmListener(this))
                .setNegativeButton("否", new AddContactCancelListener(this)).show();
    }
}
