/*
 * Click handler that hides the loading panel. It then either starts the first load when the layout
 * has no config yet, or reloads and shows the panel when it has one.
 */
package com.free.launcher3d.view;

import android.view.View;

class LiveWallpapersToggleListener implements View.OnClickListener{
	final LiveWallpapersLayout layout;
    LiveWallpapersToggleListener(LiveWallpapersLayout layout){
    	
    	this.layout=layout;
    }

	@Override
	public void onClick(View v) {
    

        if (layout.config == null) {
        	layout.loadingPanel.setVisibility(View.GONE);
        	layout.startLoading();
        } else {
        	layout.reload();
        	layout.loadingPanel.setVisibility(View.GONE);
        	layout.showPanel();
        }

    
		
	}

}
