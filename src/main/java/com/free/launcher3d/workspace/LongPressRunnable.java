/*
 * Opens the launcher menu for a long-pressed item and makes that item the only child a
 * CullingGroup draws.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;

class LongPressRunnable implements Runnable
{
	final AppGridGestureListener listener;
	
	final Actor actor;
	
	LongPressRunnable(AppGridGestureListener listener, Actor actor)
	{
		this.listener = listener;
		this.actor = actor;
	}
	
	@Override
	public void run() 
	{
		Vector2 position = new Vector2(actor.getX(), actor.getY());
		// The item's x and y are relative to the container, so they are converted to stage
		// coordinates for the menu.
		listener.appGrid.container.localToStageCoordinates(position);
		CullingGroup.focusedActor = actor;
		Launcher.getInstance().showMenuForActor(actor, 5, position.x, position.y);
	}
}
