/*
 * Sets the screen brightness from the bottom panel's seek bar, but only while the panel is being
 * touched.
 */
package com.free.launcher3d.view;

import android.widget.SeekBar;

class BottomPanelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BottomPanelLayout layout;

    BottomPanelSeekBarListener(BottomPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // visible is set by BottomPanelTouchListener while a finger is down. Progress changes made
        // at other times, such as the bar being set by code, leave the brightness unchanged.
        if (layout.visible) {
            ShorcutIconUtils.setScreenBrightness(layout.getContext().getApplicationContext(), progress);
            // When automatic brightness is on, it is switched off and the panel's items are
            // rebound 2000 ms later.
            if (ShorcutIconUtils.isAutoBrightnessOn(layout.getContext().getApplicationContext())) {
                ShorcutIconUtils.disableAutoBrightness(layout.getContext().getApplicationContext());
                layout.recyclerView.postDelayed(new BottomPanelRefreshRunnable(this), 2000);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }
}
