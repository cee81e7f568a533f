/*
 * Dismiss listener for the password-check dialog. It keeps the dialog reference and does nothing
 * on dismiss.
 */
package com.free.launcher3d.dialog;

import android.content.DialogInterface;

class HideAppPswdDismissListener implements DialogInterface.OnDismissListener {
	final HideAppPswdDialog owner;

	HideAppPswdDismissListener(HideAppPswdDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// empty
	}
}
