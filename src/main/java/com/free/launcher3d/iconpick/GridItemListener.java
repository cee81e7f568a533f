/*
 * Forwards item clicks and long clicks from a HeadGridView to the grid's own listeners. It first
 * shifts each adapter position past the header cells, so those listeners count from the first real
 * item.
 */
package com.free.launcher3d.iconpick;

import android.view.View;
import android.widget.AdapterView;

class GridItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final HeadGridView grid;

    GridItemListener(HeadGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        if (grid.itemClickListener != null) {
            // Header count times column count positions come before the first item. With 1 header
            // and 3 columns, raw 5 becomes 2, while raw 2 becomes -1 and is dropped as a header
            // cell.
            postion = postion - grid.getHeaderViewCount() * grid.getNumColumnsCompatible();
            if (postion >= 0) {
                grid.itemClickListener.onItemClick(parent, view, postion, id);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (grid.itemLongClickListener != null) {
            position = position - grid.getHeaderViewCount() * grid.getNumColumnsCompatible();
            if (position >= 0) {
                grid.itemLongClickListener.onItemLongClick(parent, view, position, id);
            }
        }
        // Reports the long click as handled even when no listener ran or the tap was on a header.
        return true;
    }
}
