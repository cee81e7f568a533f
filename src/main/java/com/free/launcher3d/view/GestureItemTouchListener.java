/*
 * Abstract RecyclerView touch listener that turns raw touches into item taps and long presses.
 * Every event is fed to a GestureDetectorCompat whose GestureTapListener finds the child under the
 * touch and calls back onItemClick or onItemLongClick, which subclasses implement.
 */
package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnItemTouchListener;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.MotionEvent;

public abstract class GestureItemTouchListener implements OnItemTouchListener {
    RecyclerView recyclerView;
    private android.support.v4.view.GestureDetectorCompat gestureDetector;

    public GestureItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new android.support.v4.view.GestureDetectorCompat(this.recyclerView.getContext(), new GestureTapListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so child views and RecyclerView scrolling
        // still receive the events the detector watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    public abstract void onItemClick(ViewHolder holder);

    public abstract void onItemLongClick(ViewHolder holder);


	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
		
	}

}
