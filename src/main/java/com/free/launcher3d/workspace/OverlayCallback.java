/*
 * Stores a loaded drawable as the owning icon's badge and invalidates it; reloadIcons uses it
 * where bindAppInfoWidget uses BackgroundCallback, with the same effect.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class OverlayCallback implements DrawableCallback {

    final WorkspaceAppIcon owner;

    OverlayCallback(WorkspaceAppIcon owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable newDrawable) {
        owner.badgeDrawable = (TextureRegionDrawable) newDrawable;

        owner.invalidate();
    }
}
