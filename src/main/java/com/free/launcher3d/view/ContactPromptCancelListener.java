/*
 * Negative button of the contact prompt. It only dismisses the dialog and leaves the apps picker
 * as it was.
 */
package com.free.launcher3d.view;

import android.content.DialogInterface;

class ContactPromptCancelListener implements DialogInterface.OnClickListener {
    final ContactPromptClickListener parent;

    ContactPromptCancelListener(ContactPromptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
