/*
 * Click handler for the clocks screen. With no config it hides the empty view and starts over
 * through onStart. Otherwise it reloads the page, hides the empty view and shows the panel.
 */
package com.free.launcher3d.view;

import android.view.View;

class ClocksToggleListener implements View.OnClickListener {

    final ClocksLayout layout;

    ClocksToggleListener(ClocksLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.config == null) {
            layout.emptyView.setVisibility(View.GONE);
            layout.onStart();
        } else {
            layout.reloadPage();
            layout.emptyView.setVisibility(View.GONE);
            layout.showPanel();
        }
    }
}
