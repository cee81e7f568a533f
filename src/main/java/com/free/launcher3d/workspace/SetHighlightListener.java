/*
 * Callback that places a loaded drawable in the owner item's badgeDrawable; the drawable must be a
 * TextureRegionDrawable or the cast throws.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class SetHighlightListener implements DrawableCallback
{
    final WorkspaceItem owner;

    SetHighlightListener(WorkspaceItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable)
    {
        owner.badgeDrawable = (TextureRegionDrawable) drawable;
        // Invalidating the owner has its layout rebuilt with the new drawable.
        owner.invalidate();
    }
}
