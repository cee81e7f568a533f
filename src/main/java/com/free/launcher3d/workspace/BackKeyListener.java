/*
 * On click, triggers the workspace search action and then resets the keypad's search and
 * suggestions; the typed label text stays.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.free.launcher3d.Launcher;

class BackKeyListener extends ClickListener {

	final DigitKeypad keypad;
	
	BackKeyListener(DigitKeypad keypad) {
		super();
		this.keypad = keypad;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		Launcher.getInstance().getWorkspace().postSearchAction();
		keypad.clearInput();
	}
}
