/*
 * Selects the icon size dialog's option at index 3 when its view is clicked.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class IconSizeOption3ClickListener implements View.OnClickListener {
	final IconSizeDialog owner;

	IconSizeOption3ClickListener(IconSizeDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.selectOption(3);
	}
}
