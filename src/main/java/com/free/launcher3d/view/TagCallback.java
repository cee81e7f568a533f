/*
 * Tag click handler: it queues folder creation for the chosen tag on the libGDX render thread
 * through a TagSelectRunnable, then closes the tag layout right away on the calling thread.
 */
package com.free.launcher3d.view;

import com.badlogic.gdx.Gdx;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.tags.OnTagClickListener;

class TagCallback implements OnTagClickListener{
	final TagLayout layout;
   TagCallback(TagLayout layout){
	   this.layout=layout;
   }
	@Override
	public void onTagClick(final int pos, final String tag) {
		Gdx.app.postRunnable(new TagSelectRunnable(this, tag));
		  Launcher.getInstance().closeTagLayout();
	}
	@Override
	public void onTagLongClick(int pos, String tag) {
		
	}
	@Override
	public void onTagRemoveClick(int pos) {
		
	}

}
