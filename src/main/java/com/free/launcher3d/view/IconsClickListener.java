/*
 * Treats a tap on the icons loading panel as a retry. With no config yet it restarts the whole
 * load through onStart; otherwise it re-requests the current page and slides the filter panel in.
 */
package com.free.launcher3d.view;

import android.view.View;

class IconsClickListener implements View.OnClickListener {
    final IconsLayout layout;
    
    IconsClickListener(IconsLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onClick(View view) {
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
