/*
 * Handles the negative button of the add-contact prompt built by AddContactClickListener, doing
 * nothing beyond dismissing the dialog.
 */
package com.free.launcher3d.allapp;

import android.content.DialogInterface;

class AddContactCancelListener implements DialogInterface.OnClickListener {
    final AddContactClickListener owner;

    AddContactCancelListener(AddContactClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
