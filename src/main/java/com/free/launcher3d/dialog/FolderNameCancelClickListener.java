/*
 * Closes the folder rename dialog on click, leaving its folder and typed name as they are.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class FolderNameCancelClickListener implements View.OnClickListener {
	final FolderEditNameDialog owner;

	FolderNameCancelClickListener(FolderEditNameDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
