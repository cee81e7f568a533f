package com.free.launcher3d.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.el;
import android.support.v7.widget.ey;
import android.view.MotionEvent;

/**
 * Feeds every touch to a gesture detector; GestureTapListener turns taps and long presses on
 * children into item callbacks.
 */
public abstract class GestureItemTouchListener implements el {
    RecyclerView recyclerView;
    private android.support.v4.view.n gestureDetector;

    public GestureItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is built from recyclerView's context, so recyclerView must be non-null
        // here.
        gestureDetector = new android.support.v4.view.n(this.recyclerView.getContext(), new GestureTapListener(this));
    }

    @Override
    public boolean a(RecyclerView rv, MotionEvent e) {
        gestureDetector.a(e);
        return false;
    }

    @Override
    public void b(RecyclerView rv, MotionEvent e) {
        gestureDetector.a(e);
    }

    public abstract void onItemClick(ey holder);

    public abstract void onItemLongClick(ey holder);


	@Override
	public void a(boolean disallow) {
		
	}

}
