/*
 * Sends a click on the image button to the dialog's selectImageAndCrop, passing the clicked view.
 */
package com.free.launcher3d.dialog;

import android.view.View;

class IconEditPickImageClickListener implements View.OnClickListener {
	final IconEditDialog owner;

	IconEditPickImageClickListener(IconEditDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.selectImageAndCrop(v);
	}
}
