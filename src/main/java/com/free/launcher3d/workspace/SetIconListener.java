/*
 * Sets a loaded drawable as the owner item's icon; any Drawable other than a TextureRegionDrawable
 * fails the cast.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class SetIconListener implements DrawableCallback
{
    final WorkspaceItem owner;

    SetIconListener(WorkspaceItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable)
    {
        owner.icon = (TextureRegionDrawable) drawable;
        // Invalidating makes the owner lay out again around the new icon.
        owner.invalidate();
    }
}
