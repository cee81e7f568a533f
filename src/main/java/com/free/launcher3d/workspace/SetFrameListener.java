/*
 * Stores a loaded drawable in the owner item's badgeDrawable; any Drawable other than a
 * TextureRegionDrawable fails the cast.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class SetFrameListener implements DrawableCallback
{
    final WorkspaceItem owner;

    SetFrameListener(WorkspaceItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable)
    {
        owner.badgeDrawable = (TextureRegionDrawable) drawable;
        // Invalidating the owner has it lay out again with the new drawable.
        owner.invalidate();
    }
}
