/*
 * Renames the dialog's folder to the typed text on confirm, then drops the folder reference and
 * closes the dialog.
 */
package com.free.launcher3d.dialog;

import android.text.TextUtils;
import android.view.View;

class FolderNameConfirmClickListener implements View.OnClickListener {
	final FolderEditNameDialog owner;

	FolderNameConfirmClickListener(FolderEditNameDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		// If there is no folder or the name is empty, the rename is skipped, but the dialog still
		// clears its folder and closes.
		if (owner.folder != null && !TextUtils.isEmpty(owner.nameInput.getText().toString())) {
			owner.folder.renameFolder(owner.nameInput.getText().toString());
		}
		owner.folder = null;
		owner.dismiss();
	}
}
