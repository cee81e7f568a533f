/*
 * Measuring gives the header the grid's measured width less the grid's side padding. Layout then
 * shifts the header to start at the grid's left padding plus its own.
 */
package com.free.launcher3d.iconpick;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Wraps a header view and lines it up with the grid's padding.
 */
class HeaderFrameLayout extends FrameLayout {
    final HeadGridView grid;
    public HeaderFrameLayout(HeadGridView grid, Context context) {
        super(context);
        this.grid = grid;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int newL = grid.getPaddingLeft() + getPaddingLeft();
        if (newL != l) {
            offsetLeftAndRight(newL - l);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 1080 px grid with 16 px padding on each side yields 1048 px, keeping the caller's
        // measure mode.
        super.onMeasure(MeasureSpec.makeMeasureSpec(grid.getMeasuredWidth() -
                        grid.getPaddingLeft() - grid.getPaddingRight(), MeasureSpec.getMode(widthMeasureSpec)),
                heightMeasureSpec);
    }

}
