/*
 * A RecyclerView that swallows move events over any child tagged with IGNORE_TAG.
 */
package com.free.launcher3d.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FilterRecyclerView extends RecyclerView {

    /**
     * The tag is compared by identity, so only this exact object marks a child.
     */
    public static final Object IGNORE_TAG = new Object();

    public FilterRecyclerView(Context context) {
        super(context);
    }

    public FilterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            View v = findChildViewUnder(ev.getX(), ev.getY());
            // Returning true without calling super drops the move, so neither the list nor the
            // child sees it. Down and up events still pass through.
            if (v != null && IGNORE_TAG == v.getTag())
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
