package com.free.launcher3d.iconpick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that counts header rows in front of its items. Item listeners get adapter positions:
 * GridItemListener takes off the cells of the header rows and drops taps on them.
 */
public class HeadGridView extends GridView {
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    public HeadGridView(Context context) {
        super(context);
    }

    public HeadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Header rows in front of the items; no header is added to this grid, so there are none.
     */
    public int getHeaderViewCount() {
        return 0;
    }

    public int getNumColumnsCompatible() {
        return getNumColumns();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        super.setOnItemClickListener(listener == null ? null : new GridItemListener(this));
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        super.setOnItemLongClickListener(listener == null ? null : new GridItemListener(this));
    }
}
