/*
 * Stores a loaded drawable as the owning icon's main image and invalidates it; unlike
 * IconLoadCallback it swaps the image in place with no scale-in, and the drawable must be a
 * TextureRegionDrawable.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class IconCallback implements DrawableCallback {

    final WorkspaceAppIcon owner;

    IconCallback(WorkspaceAppIcon owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable newDrawable) {
        owner.icon = (TextureRegionDrawable) newDrawable;
        owner.invalidate();

    }
}
