/*
 * Click handler that closes the left panel through the single Launcher instance's
 * showLeftPanel(false).
 */
package com.free.launcher3d.view;

import android.view.View;

import com.free.launcher3d.Launcher;

class LeftPanelCloseListener implements View.OnClickListener {
    final LeftPanelLayout layout;
    
    LeftPanelCloseListener(LeftPanelLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onClick(View view) {
        Launcher.getInstance().showLeftPanel(false);
    }
}
