/*
 * Orders items by their spans in the owner's ScreenCellState, so both items must be registered
 * there. Edge codes 0 and 1 put the larger exclusive right or bottom end first. Code 2 and any
 * other code put the smaller cellX or cellY first.
 */
package com.free.launcher3d.workspace;

import java.util.Comparator;

/**
 * Comparator used to sort widgets along a chosen edge.
 */
class WidgetOrderComparator implements Comparator {

    int sortAxis = 0;

    final ScreenOccupancy owner;

    WidgetOrderComparator(ScreenOccupancy owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {

        return compareWidgets((WorkspaceItem) lhs, (WorkspaceItem) rhs);
    }

    public int compareWidgets(WorkspaceItem lhs, WorkspaceItem rhs) {

        CellSpan left = this.owner.state.widgetSpans.get(lhs);
        CellSpan right = this.owner.state.widgetSpans.get(rhs);

        int value = 0;

        switch (this.sortAxis) {

            case 0:
                // Example: lhs ending at 4 and rhs ending at 2 give 2 - 4 = -2, so lhs sorts
                // first.
                value = (right.cellX + right.spanX) - (left.cellX + left.spanX);
                break;

            case 1:
                value = (right.cellY + right.spanY) - (left.cellY + left.spanY);
                break;

            case 2:
                value = (left.cellX) - (right.cellX);
                break;

            default:
                value = (left.cellY) - (right.cellY);
                break;
        }

        return value;
    }
}
