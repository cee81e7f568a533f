/*
 * Stores a loaded drawable as the owning icon's badge and invalidates the icon, so its next layout
 * sizes the badge from the drawable's aspect ratio; the drawable must be a TextureRegionDrawable
 * or the cast throws.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class BackgroundCallback implements DrawableCallback {

    final WorkspaceAppIcon owner;

    BackgroundCallback(WorkspaceAppIcon owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable newDrawable) {
        owner.badgeDrawable = (TextureRegionDrawable) newDrawable;
        owner.invalidate();
    }
}
