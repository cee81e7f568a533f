/*
 * A GridView that shows a list of AppInfo items through its own adapter and item-click listener,
 * which every constructor installs. Callers empty and fill the list with clearItems and addItem,
 * then call refresh so the adapter redraws and layout runs again.
 */
package com.free.launcher3d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.free.launcher3d.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppsGridView extends GridView {

    List<AppInfo> items = new ArrayList<>();
    AppsGridAdapter adapter;

    /**
     * Static, so one selection is shared by every grid and by AppsSelectLayout, which clears and
     * refills it.
     */
    public static List<AppInfo> selectedApps = new ArrayList<>();

    public AppsGridView(Context context) {
        super(context);
        init();
    }

    public AppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init(){
        adapter = new AppsGridAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(new AppsGridItemClickListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 lets the grid measure all its rows instead
        // of scrolling, and the value fits the size bits of a MeasureSpec. The measured height is
        // then copied into the layout params.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
        getLayoutParams().height = getMeasuredHeight();
    }

    public void clearItems() {
        items.clear();
    }

    public void addItem(AppInfo appInfo) {
        items.add(appInfo);
    }

    public void refresh(){
        adapter.notifyDataSetChanged();
        requestLayout();
    }
}
