/*
 * Assigns a loaded drawable to the owner item's badgeDrawable; the cast requires a
 * TextureRegionDrawable.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class SetBorderListener implements DrawableCallback
{
    final WorkspaceItem owner;

    SetBorderListener(WorkspaceItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable)
    {
        owner.badgeDrawable = (TextureRegionDrawable) drawable;
        // Invalidating makes the owner recompute its layout with the new drawable.
        owner.invalidate();
    }
}
