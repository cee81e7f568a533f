/*
 * Callback that puts a loaded drawable into the owner item's badgeDrawable. A drawable that is not
 * a TextureRegionDrawable makes the cast throw ClassCastException.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class SetBackgroundListener implements DrawableCallback
{
    final WorkspaceItem owner;

    SetBackgroundListener(WorkspaceItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable)
    {
        owner.badgeDrawable = (TextureRegionDrawable) drawable;
        // Invalidating makes the owner lay itself out again with the new drawable.
        owner.invalidate();
    }
}
