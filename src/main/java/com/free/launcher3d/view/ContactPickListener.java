/*
 * Positive button of the contact prompt. It closes the dialog and opens the system contact picker
 * from the Launcher activity with request code 0, so the picked contact comes back through
 * Launcher's activity result.
 */
package com.free.launcher3d.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

import com.free.launcher3d.Launcher;

class ContactPickListener implements DialogInterface.OnClickListener {
    final ContactPromptClickListener parent;

    ContactPickListener(ContactPromptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        Launcher.getInstance().startActivityForResult(intent, 0);
    }
}
