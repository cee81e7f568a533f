/*
 * Turns touches on a SideBar2 into letter jumps in the dock panel. The touch height picks an entry
 * of SideBar.letters, and the dock scrolls to that entry's first character whenever the index
 * changes. The static SideBar2.lastIndex holds the last letter sent, so repeats within a gesture
 * are skipped. touchUp resets it to -1, so the next press always scrolls.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.allapp.SideBar;

class IndexBarTouchListener extends InputListener{
	final SideBar2 sideBar;

	IndexBarTouchListener(SideBar2 sideBar) {
		this.sideBar = sideBar;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
		SideBar2.lastIndex = -1;
		sideBar.touching = false;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
		// 根据触摸高度换算出字母索引: letter i fills slot i from the top, as TextBitmapUtils draws it
		int index = (int) ((sideBar.getHeight() - y) / sideBar.getHeight()
				* SideBar.letters.length);

		if (SideBar2.lastIndex != index && index >= 0
				&& index < SideBar.letters.length) {
			SideBar2.lastIndex = index;
			Launcher.getInstance().getWorkspace().getDockPanel().scrollToLetter(SideBar.letters[index].charAt(0));
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Take a bar 520 high with 26 letters: y = 500 gives (20 / 520) * 26 = 1. The cast
		// truncates toward zero, so a touch just above the top still gives 0, while y = 0 gives
		// letters.length and is rejected.
		int index = (int) ((sideBar.getHeight() - y) / sideBar.getHeight()
				* SideBar.letters.length);
		if (SideBar2.lastIndex != index && index >= 0
				&& index < SideBar.letters.length) {
			SideBar2.lastIndex = index;
			Launcher.getInstance().getWorkspace().getDockPanel().scrollToLetter(SideBar.letters[index].charAt(0));
		} 

		// Returning true claims the touch, so this listener receives the drag and touchUp events;
		// dragActive is set here and touchUp does not clear it.
		sideBar.touching = true;
		sideBar.dragActive = true;
		return true;
	}
}
