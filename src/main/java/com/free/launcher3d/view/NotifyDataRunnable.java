/*
 * Runnable that tells the RecyclerView's current adapter its whole data set changed, which rebinds
 * every visible item.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;

class NotifyDataRunnable implements Runnable{
	final ShorcutIconUtils utils;
	final RecyclerView view;
	NotifyDataRunnable(ShorcutIconUtils utils,RecyclerView view){
		this.utils=utils;
		this.view=view;
		
	}

	@Override
	public void run() {
		view.getAdapter().notifyDataSetChanged();
	}

}
