/*
 * RecyclerView subclass that only forwards the three standard constructors, so XML can declare it
 * by class name. PopWindowLayout finds it by id and uses it as the menu's item list.
 */
package com.free.launcher3d.popwindows;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FullRecycleView extends RecyclerView {


    public FullRecycleView(Context context) {
        super(context);
    }

    public FullRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
