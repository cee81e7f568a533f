/*
 * Receives a loaded drawable and stores it as the owner item's icon; the cast requires a
 * TextureRegionDrawable.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class SetBadgeListener implements DrawableCallback
{
    final WorkspaceItem owner;

    SetBadgeListener(WorkspaceItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable)
    {
        owner.icon = (TextureRegionDrawable) drawable;
        // Invalidating makes the owner recompute its layout with the new icon.
        owner.invalidate();
    }
}
