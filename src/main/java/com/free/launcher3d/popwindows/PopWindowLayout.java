/*
 * Popup content view that owns the menu's item list and the vertical RecyclerView that shows it.
 * The adapter is created in onFinishInflate, so addItem and setLeftDirection work only on a layout
 * that was inflated from XML. MenuPopWindows fills the list with clearItems and addItem, measures
 * the layout, then calls setLeftDirection with the measured width. The layout also reports each
 * measure to an optional MeasureListener, keeps the item-click listener that ItemClickListener
 * reads, and builds the row entrance animator that MenuAdapter uses.
 */
package com.free.launcher3d.popwindows;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.free.launcher3d.R;

import java.util.ArrayList;
import java.util.List;

public class PopWindowLayout extends FrameLayout {
    List<MenuItem2> items = new ArrayList<MenuItem2>();
    MenuAdapter adapter;
    FullRecycleView recyclerView;


    MeasureListener measureListener;
    MenuItemClickListener itemClickListener;

    public PopWindowLayout(Context context) {
        super(context);
    }

    public PopWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Leaves the adapter un-notified; MenuPopWindows adds items right after this, and each addItem
     * notifies it.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Moves the rows from wrapped width to one fixed width equal to the measured popup width and
     * sets the icon side; the rebind also replays each row's entrance animation.
     */
    public void setLeftDirection(float width, boolean leftDirection) {
        adapter.wrapWidth = false;
        adapter.leftDirection = leftDirection;
        adapter.itemWidth = (int) width;
        adapter.notifyDataSetChanged();
    }

    public void setMenuClickListem(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Overload taking a MeasureListener; the argument type decides which field is set.
     */
    public void setMenuClickListem(MeasureListener listener) {
        measureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fires on every pass, including the unspecified measure that showAt runs before
        // placement.
        if (measureListener != null) {
            measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The item list must have the id container in the inflated XML.
        recyclerView = (FullRecycleView)findViewById(R.id.container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MenuAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    public void addItem(MenuItem2 item) {
        items.add(item);
        // Sets wrapWidth so the next measure sizes rows to their content; the full notify rebinds
        // every row.
        adapter.wrapWidth = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the view and collapses it to zero scale at once, with the pivot at half of width and
     * of height, and returns an unstarted animator that takes scale and alpha from 0 to 1.
     */
    public static Animator createEntranceAnimator(View target, float width, float height) {
        target.setAlpha(0.0f);
        target.setScaleX(0.0f);
        target.setScaleY(0.0f);
        target.setPivotX(width / 2);
        target.setPivotY(height / 2);

        return ObjectAnimator.ofPropertyValuesHolder(target, scaleXHolder(0, 1), scaleYHolder(0, 1), alphaHolder(0, 1));
    }

    private static PropertyValuesHolder alphaHolder(float... alpha) {
        return PropertyValuesHolder.ofFloat(ALPHA, alpha);
    }

    private static PropertyValuesHolder scaleXHolder(float... scaleX) {
        return PropertyValuesHolder.ofFloat(SCALE_X, scaleX);
    }

    private static PropertyValuesHolder scaleYHolder(float... scaleY) {
        return PropertyValuesHolder.ofFloat(SCALE_Y, scaleY);
    }
}
