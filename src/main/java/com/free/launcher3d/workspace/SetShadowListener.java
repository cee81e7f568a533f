/*
 * Puts a loaded drawable into the owner item's badgeDrawable; the cast requires a
 * TextureRegionDrawable.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class SetShadowListener implements DrawableCallback
{
	final WorkspaceItem owner;
	
	SetShadowListener(WorkspaceItem owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable) 
	{
		owner.badgeDrawable = (TextureRegionDrawable)drawable;
		// Invalidating the owner has it recompute its layout with the new drawable.
		owner.invalidate();
	}
}
