/*
 * Gives the hide-mode panel the same tap handling as PanelGestureListener: items get onClick, and
 * taps elsewhere show the dock panel and close the first workspace panel.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.free.launcher3d.Launcher;

class PanelTapListener extends ActorGestureListener {
	final AppSelectPanel panel;

	PanelTapListener (final AppSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean longPress(Actor actor, float x, float y) {
		return false;
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		super.tap(event, x, y, count, button);
		Actor a = panel.content.hit(x, y, true);
		if (a != null && a instanceof WorkspaceItem && panel.content.getChildren().size>0)
			((WorkspaceItem) a).onClick();
		else {
			Launcher.getInstance().getWorkspace().getDockPanel().setVisible(true);
			// The picker is dismissed, which brings back what it covered.
			Launcher.getInstance().getWorkspace().closeFirstPanel();
		}
	}
}
