/*
 * Receives a drawable loaded asynchronously for a FolderIcon2, stores it as that icon's badge and
 * invalidates the icon so the next layout and draw pick it up.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class FolderIconCallback implements DrawableCallback {
	final FolderIcon2 owner;

	FolderIconCallback(FolderIcon2 icon) {
		this.owner = icon;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable) {
		this.owner.badgeDrawable = ((TextureRegionDrawable) drawable);
		this.owner.invalidate();
	}
}
