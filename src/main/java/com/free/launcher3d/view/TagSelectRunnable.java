/*
 * Adds a folder named after the selected tag to the workspace drawer panel; TagCallback posts it
 * to the libGDX render thread.
 */
package com.free.launcher3d.view;

import com.free.launcher3d.Launcher;

class TagSelectRunnable implements Runnable{
	final TagCallback callback;
	final String tag;
	TagSelectRunnable(TagCallback callback,String tag){
		this.callback=callback;
		this.tag=tag;
	}
  @Override
	public void run() {
		Launcher.getInstance().getWorkspace().getDrawerPanel().addFolder(tag);
		
	}

}
