package com.free.launcher3d.dialog;

import android.view.View;

class IconEditCloseClickListener implements View.OnClickListener {
	final IconEditDialog owner;

	IconEditCloseClickListener(IconEditDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		// Same as cancel: the dismiss listener handles any saving.
		owner.dismiss();
	}
}
