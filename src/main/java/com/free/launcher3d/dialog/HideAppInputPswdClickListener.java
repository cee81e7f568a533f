/*
 * Confirms a new hidden-apps password. Both fields must be non-empty and equal; then the password
 * is stored, the dialog closes and the workspace returns home. Any other input shows a short error
 * toast and leaves the dialog open so the user can retry.
 */
package com.free.launcher3d.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;

class HideAppInputPswdClickListener implements View.OnClickListener {
	final HideAppInputPswdDialog owner;

	HideAppInputPswdClickListener(HideAppInputPswdDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		String passwordText = owner.passwordInput.getText().toString();
		String repeatPasswordText = owner.repeatPasswordInput.getText().toString();
		// The emptiness checks come first, so two empty fields are rejected even though they are
		// equal.
		if (!TextUtils.isEmpty(passwordText) && !TextUtils.isEmpty(repeatPasswordText) && passwordText.equals(repeatPasswordText)) {
			AppPrefs.setSettingHidePassword(passwordText);
			owner.dismiss();
			Launcher.getInstance().getWorkspace().onReturnHome();
		} else {
			Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getString(R.string.input_password_error), Toast.LENGTH_SHORT).show();
		}
	}
}
