/*
 * Dismiss listener for the password-setting dialog. It holds the dialog but does nothing when the
 * dialog closes.
 */
package com.free.launcher3d.dialog;

import android.content.DialogInterface;

class HideAppInputPswdDismissListener implements DialogInterface.OnDismissListener {
	final HideAppInputPswdDialog owner;

	HideAppInputPswdDismissListener(HideAppInputPswdDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// empty
	}
}
