/*
 * Sends each seek bar progress change to the icon size dialog, which applies it to the option
 * selected at that moment. Touch start and stop are ignored.
 */
package com.free.launcher3d.dialog;

import com.free.launcher3d.bubbleseekbar.BubbleSeekBar;
import com.free.launcher3d.bubbleseekbar.BubbleSeekListener;

class IconSizeSeekBarListener implements BubbleSeekListener {
	final IconSizeDialog owner;

	IconSizeSeekBarListener(IconSizeDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat) {
		// Uses selectedIndex as it stands at each change, so options switched with the option
		// listeners take later drags.
		owner.applySize(owner.selectedIndex, progress);
	}

	@Override
	public void onStartTrackingTouch(BubbleSeekBar seekBar, int progress, float progressFloat) {
		// empty
	}

	@Override
	public void onStopTrackingTouch(BubbleSeekBar seekBar, int progress, float progressFloat) {
		// empty
	}
}
