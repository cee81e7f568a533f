/*
 * Handles touches on the folder-mode panel's content. A long press on an item opens its menu
 * through DragStarter, and a tap on an item calls its onClick. A tap anywhere else shows the dock
 * panel again and closes the first workspace panel.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.free.launcher3d.Launcher;

class PanelGestureListener extends ActorGestureListener {

	final AppSelectPanel panel;

	PanelGestureListener (final AppSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean longPress (Actor actor, float x, float y) {
		boolean result = false;
		// x and y are in the content group's coordinates, where the listener is attached, and only
		// touchable actors are hit.
		Actor a = panel.content.hit(x, y, true);
		if (a != null && a instanceof WorkspaceItem) {
			// Returns true, marking the long press as handled, only when an item was hit.
			Launcher.getInstance().runOnUiThread(new DragStarter(this, a));
			result = true;
		}
		return result;
	}

	@Override
	public void tap (InputEvent event, float x, float y, int count, int button) {
		super.tap(event, x, y, count, button);
		Actor a = panel.content.hit(x, y, true);
		if (a != null && a instanceof WorkspaceItem && panel.content.getChildren().size>0)
			((WorkspaceItem)a).onClick();
		else {
			Launcher.getInstance().getWorkspace().getDockPanel().setVisible(true);
			// The picker is dismissed, which brings back what it covered.
			Launcher.getInstance().getWorkspace().closeFirstPanel();
		}
	}

}
