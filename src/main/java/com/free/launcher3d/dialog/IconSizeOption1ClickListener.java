/*
 * Selects the icon size dialog's option at index 1 when its view is clicked.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class IconSizeOption1ClickListener implements View.OnClickListener {
	final IconSizeDialog owner;

	IconSizeOption1ClickListener(IconSizeDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.selectOption(1);
	}
}
