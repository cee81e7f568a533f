/*
 * On click, appends "9" to the keypad input; DigitKeypad then reruns the app search and
 * repopulates the matching suggestions.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class Key9Listener extends ClickListener {

	final DigitKeypad keypad;
	
	Key9Listener(DigitKeypad keypad) {
		super();
		this.keypad = keypad;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y); 
		keypad.appendDigit("9");
	}
}
