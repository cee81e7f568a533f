/*
 * Click handler for the wallpapers screen. With no config it hides the loading panel and starts
 * over through onStart. Otherwise it reloads, hides the loading panel and shows the panel.
 */
package com.free.launcher3d.view;

import android.view.View;

class WallpapersToggleListener implements View.OnClickListener {
    final WallpapersLayout layout;

    WallpapersToggleListener(WallpapersLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.config == null) {
            layout.loadingPanel.setVisibility(View.GONE);
            layout.onStart();
        } else {
            layout.reload();
            layout.loadingPanel.setVisibility(View.GONE);
            layout.showPanel();
        }
    }
}
