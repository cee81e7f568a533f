/*
 * Draws 1-pixel grid lines over a RecyclerView: a line under and a line to the right of every
 * visible child, plus an optional top line on the first row. getItemOffsets reserves that pixel on
 * the right and bottom of each item so the lines fall in the gaps. The line drawable is a solid
 * color or the theme's listDivider.
 */
package com.free.launcher3d.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.view.View;

public class DividerGridItemDecoration extends ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int dividerSize = 1;
    public boolean drawLastDivider = false;

    public DividerGridItemDecoration(int color) {
        divider = new ColorDrawable(color);
    }
    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Reads android.R.attr.listDivider from the context's theme, and the TypedArray is
        // recycled once the drawable is taken.
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerGridItemDecoration() {
        // Defaults to a light grey line.
        this(Color.parseColor("#cccccc"));
    }




    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver paints after the children, so the lines sit on top of item content.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    private int getSpanCount(RecyclerView parent) {
        LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager gives -1, so the first-row check in drawHorizontalDividers
        // never passes.
        return -1;
    }

    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The line runs dividerSize past the child's right edge to fill the corner where it
            // meets the vertical line. With no margins, a child spanning 0 to 100 gets a bar from
            // 0 to 101.
            final int right = child.getRight() + params.rightMargin
                    + dividerSize;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            // With drawLastDivider on, children whose adapter position is below the span count
            // also get a line along their top; with five spans, that is positions 0 to 4.
            if (drawLastDivider && params.getViewAdapterPosition() < getSpanCount(parent)) {
                //第一行时额外绘制顶部的分割线
                final int top2 = child.getTop() + params.topMargin;
                final int bottom2 = top2 + dividerSize;
                divider.setBounds(left, top2, right, bottom2);
                divider.draw(c);
            }
        }
    }

    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical line sits just right of the child and its right margin, and it spans
            // the child's full height plus its vertical margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                           RecyclerView parent, RecyclerView.State state) {

        state.isMeasuring();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int childCount = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);
        // Every item reserves dividerSize on its right and bottom, whatever its position, so the
        // last column and the last row also get a gap.
        outRect.set(0, 0, dividerSize, dividerSize);
    }

}
