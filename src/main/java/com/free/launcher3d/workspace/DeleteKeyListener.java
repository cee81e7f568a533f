/*
 * Removes the last typed digit from the keypad on click; the app search then reruns with the
 * shorter text.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DeleteKeyListener extends ClickListener {

	final DigitKeypad keypad;

	DeleteKeyListener(DigitKeypad keypad) {
		super();
		this.keypad = keypad;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y); 
		keypad.deleteLast();
	}
}
