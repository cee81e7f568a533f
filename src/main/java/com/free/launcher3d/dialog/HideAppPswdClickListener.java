/*
 * Checks the typed password against the stored hidden-apps password. A match closes the dialog and
 * returns the workspace home. A mismatch shows an error toast and keeps the dialog open.
 */
package com.free.launcher3d.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

class HideAppPswdClickListener implements View.OnClickListener {
	final HideAppPswdDialog owner;

	HideAppPswdClickListener(HideAppPswdDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		String passwordText = owner.passwordInput.getText().toString();
		String savedPassword = AppPrefs.getSettingHidePassword();
		// If no password is stored, every entry fails, including an empty one, because the saved
		// value must be non-empty.
		if (!TextUtils.isEmpty(passwordText) && !TextUtils.isEmpty(savedPassword) && passwordText.equals(savedPassword)) {
			owner.dismiss();
			Launcher.getInstance().getWorkspace().onReturnHome();
		} else {
			Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getString(R.string.input_password_error), Toast.LENGTH_SHORT).show();
		}
	}
}
