package com.free.launcher3d;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.free.launcher3d.dialog.CustomWidgetSizeDialog;
import com.free.launcher3d.dialog.GridSizeDialog;

/**
 * Transparent host for the grid-size dialogs of menu actions 21 and 22 (OpenWorkspaceEditTask,
 * OpenDrawerEditTask). The extra WorkSpaceGridEditDialog opens the workspace grid dialog and
 * DrawerGridEditDialog the drawer grid dialog, with the same titles as in the settings screen.
 * The activity finishes when its dialog closes; a confirmed size restarts the launcher through
 * Launcher.exitOrKill, which waits until the launcher is resumed.
 */
public class TranslationActivity extends Activity implements DialogInterface.OnDismissListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Dialog dialog = null;
		if ("opendialog".equals(intent.getStringExtra("WorkSpaceGridEditDialog"))) {
			dialog = new CustomWidgetSizeDialog(this, getString(R.string.pref_desk_home_n));
		} else if ("opendialog".equals(intent.getStringExtra("DrawerGridEditDialog"))) {
			dialog = new GridSizeDialog(this, getString(R.string.pref_desk_drawer_title));
		}
		// Started without a known extra there is nothing to show.
		if (dialog == null) {
			finish();
			return;
		}
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}
}
