/*
 * Selects the icon size dialog's option at index 0 when its view is clicked.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class IconSizeOption0ClickListener implements View.OnClickListener {
	final IconSizeDialog owner;

	IconSizeOption0ClickListener(IconSizeDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.selectOption(0);
	}
}
