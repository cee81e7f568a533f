/*
 * On click, appends "5" to the keypad input; DigitKeypad then reruns the app search and
 * repopulates the suggestions.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class Key5Listener extends ClickListener {

	final DigitKeypad keypad;

	Key5Listener(DigitKeypad keypad) {
		super();
		this.keypad = keypad;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		keypad.appendDigit("5");
	}
}
