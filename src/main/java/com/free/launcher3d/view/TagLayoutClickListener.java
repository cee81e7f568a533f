/*
 * Closes the tag layout through the Launcher singleton on any click of the view it is attached to.
 */
package com.free.launcher3d.view;

import android.view.View;

import com.free.launcher3d.Launcher;

class TagLayoutClickListener implements View.OnClickListener{
	final TagLayout layout;
 TagLayoutClickListener(TagLayout layout){
	 this.layout=layout;
 }
		@Override
		public void onClick(View v) {
			Launcher.getInstance().closeTagLayout();
			
			
		}

}
