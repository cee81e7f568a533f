/*
 * Click handler that hides the loading panel and either calls the layout's onStart when no config
 * is loaded yet, or reloads and shows the panel.
 */
package com.free.launcher3d.view;

import android.view.View;

class ThemesToggleListener implements View.OnClickListener{
	final ThemesLayout layout;
    ThemesToggleListener(ThemesLayout layout){
    	this.layout=layout;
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
