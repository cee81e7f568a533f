/*
 * Stores a loaded drawable as the owning icon's image and pops the icon in. The origin is set to
 * the icon's centre so it grows from the middle, the scale drops to zero, and a 0.25-second scale
 * to full size runs, followed by ScaleResetRunnable.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class IconLoadCallback implements DrawableCallback {

    final WorkspaceAppIcon owner;

    IconLoadCallback(WorkspaceAppIcon owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable newDrawable) {
        owner.icon = (TextureRegionDrawable) newDrawable;
        owner.setOrigin(owner.getWidth() / 2, owner.getHeight() / 2);
        owner.setScale(0, 0);
        owner.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.25f),
                Actions.run(new ScaleResetRunnable(this))));
    }
}
