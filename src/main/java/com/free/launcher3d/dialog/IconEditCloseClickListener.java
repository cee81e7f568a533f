package com.free.launcher3d.dialog;

import android.view.View;

class IconEditCloseClickListener implements View.OnClickListener {
	final IconEditDialog owner;

	IconEditCloseClickListener(IconEditDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		// Cancel: without the item the dismiss listener saves nothing and only resets.
		owner.item = null;
		owner.dismiss();
	}
}
