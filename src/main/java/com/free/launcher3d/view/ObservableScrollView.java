/*
 * A HorizontalScrollView that reports each layout pass and each scroll-offset change to one
 * optional ScrollCallback.
 */
package com.free.launcher3d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {


    /**
     * Null by default, in which case both overrides only call super.
     */
    private ScrollCallback scrollViewListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollCallback scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * onScrollStart fires after every layout pass, not on touch, so it runs on first layout and on
     * each relayout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(scrollViewListener!=null){
            scrollViewListener.onScrollStart();
        }
    }

    /**
     * Passes this view with the new and previous offsets after super.onScrollChanged has run.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {

            scrollViewListener.onScrollChanged(ObservableScrollView.this, x, y, oldx, oldy);
        }
    }
}
