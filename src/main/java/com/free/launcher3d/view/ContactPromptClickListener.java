/*
 * Asks, in a cancelable dialog over the Launcher activity, whether to add a phone-book contact to
 * the tray. Yes opens the contact picker through ContactPickListener; no just closes the dialog.
 */
package com.free.launcher3d.view;

import android.app.AlertDialog;
import android.view.View;

import com.free.launcher3d.Launcher;

class ContactPromptClickListener implements View.OnClickListener {
    final AppsSelectLayout layout;

    ContactPromptClickListener(AppsSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(Launcher.getInstance())
                .setTitle("提示：")
                .setMessage("是否电话薄添加联系人到托盘？")
                .setCancelable(true)
                .setPositiveButton("是", new ContactPickListener(this))
                .setNegativeButton("否", new ContactPromptCancelListener(this))
                .show();
    }
}
