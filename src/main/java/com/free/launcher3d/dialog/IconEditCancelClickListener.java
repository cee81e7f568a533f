/*
 * Closes the icon edit dialog with its item still set, so the dismiss handling still sees the
 * item.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class IconEditCancelClickListener implements View.OnClickListener {
	final IconEditDialog owner;

	IconEditCancelClickListener(IconEditDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
