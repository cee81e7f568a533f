/*
 * Runs on the UI thread after a long press. It maps the item's position from the content group to
 * stage coordinates and opens Launcher's menu for the item there, passing 5.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;

class DragStarter implements Runnable {
	final Actor actor;
	final PanelGestureListener listener;

	DragStarter (PanelGestureListener listener, Actor actor) {
		this.listener = listener;
		this.actor = actor;
	}

	@Override
	public void run () {
		Vector2 vec = new Vector2(actor.getX(), actor.getY());
		listener.panel.content.localToStageCoordinates(vec);
		Launcher.getInstance().showMenuForActor(actor, 5, vec.x, vec.y);
	}
}
