/*
 * Stores a loaded drawable as the owner's icon and animates the owner in from scale 0 to 0.76 over
 * 0.25 seconds. ScaleEndRunnable then sets the final scale.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class ScaleInListener implements DrawableCallback
{
	final WorkspaceItem owner;
	
	ScaleInListener(WorkspaceItem owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable) 
	{
		owner.icon = (TextureRegionDrawable) drawable;
		
		// Centring the origin makes the item grow from its middle.
		owner.setOrigin(owner.getWidth() / 2, owner.getHeight() / 2);
		owner.setScale(0, 0);
		owner.addAction(Actions.sequence(Actions.scaleTo(0.76f,  0.76f, 0.25f), Actions.run(new ScaleEndRunnable(this))));
		owner.invalidate();
	}
}
