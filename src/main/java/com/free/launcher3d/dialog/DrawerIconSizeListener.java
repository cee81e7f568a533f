/*
 * Passes each progress change of a bubble seek bar to the drawer icon size dialog, which applies
 * it to the option currently selected there. Touch start and stop do nothing.
 */
package com.free.launcher3d.dialog;

import com.free.launcher3d.bubbleseekbar.BubbleSeekBar;
import com.free.launcher3d.bubbleseekbar.BubbleSeekListener;

class DrawerIconSizeListener implements BubbleSeekListener {
	final DrawerIconSizeDialog owner;

	DrawerIconSizeListener(DrawerIconSizeDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat) {
		// selectedIndex is read on every change, so after the user switches option, the next drag
		// resizes that option.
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
