/*
 * Handles the positive button of the add-contact prompt: dismisses the dialog, then starts the
 * system contact picker from the owning AppsActivity with request code 0.
 */
package com.free.launcher3d.allapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

class AddContactConfirmListener implements DialogInterface.OnClickListener {
    final AddContactClickListener owner;

    AddContactConfirmListener(AddContactClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
        // The picked contact comes back through AppsActivity.onActivityResult.
        this.owner.activity.startActivityForResult(intent, 0);
    }
}
