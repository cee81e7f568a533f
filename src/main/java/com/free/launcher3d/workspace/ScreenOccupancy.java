/*
 * Tracks a group of items on one screen page and answers, per edge, how far the group reaches in
 * each row or column, using the spans held in the shared ScreenCellState. The edge arrays are
 * filled lazily by computeEdges and reset to -1 by invalidateAll. That reset runs after
 * construction, after each shift and after each addition. canMove tests an outside item against
 * those arrays, shiftWidgets moves every member span in place, and sortWidgets orders the state's
 * shared item list along an edge.
 */
package com.free.launcher3d.workspace;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Caches edge information for a group of items so layouts can reason about free space quickly.
 * Edge codes: 0 left, 1 top, 2 right, 3 bottom.
 */
class ScreenOccupancy {

    ScreenCellState state;
    ArrayList<WorkspaceItem> widgets;
    final ScreenPage metrics;

    Rect bounds;

    boolean leftDirty;
    boolean rightDirty;
    boolean topDirty;
    boolean bottomDirty;
    boolean boundsDirty;

    // indexed by row
    int[] leftEdges;
    int[] rightEdges;
    // indexed by column
    int[] topEdges;
    int[] bottomEdges;

    WidgetOrderComparator sorter;

    public ScreenOccupancy(ScreenPage metrics, ArrayList widgets, ScreenCellState state) {

        this.metrics = metrics;
        this.bounds = new Rect();

        // Left and right edges are indexed by row and top and bottom edges by column. An entry of
        // -1 means no member occupies that row or column.
        this.leftEdges = new int[metrics.rows];
        this.rightEdges = new int[metrics.rows];

        this.topEdges = new int[metrics.columns];
        this.bottomEdges = new int[metrics.columns];

        this.sorter = new WidgetOrderComparator(this);

        // A shallow copy, so addWidget grows this group without changing the caller's list.
        this.widgets = (ArrayList) widgets.clone();
        this.state = state;
        invalidateAll();
    }

    void invalidateAll() {

        for (int i = 0; i < metrics.columns; i++) {
            topEdges[i] = -1;
            bottomEdges[i] = -1;
        }

        for (int i = 0; i < metrics.rows; i++) {
            leftEdges[i] = -1;
            rightEdges[i] = -1;
        }

        this.leftDirty = true;
        this.rightDirty = true;
        this.bottomDirty = true;
        this.topDirty = true;
        this.boundsDirty = true;
    }

    /**
     * Folds every member span into coords. For left and top it keeps the smallest start cell in
     * each row or column, and for right and bottom the largest exclusive end. A -1 entry always
     * takes the first covering span. Example for row 0: items at cellX 1 (2 wide) and cellX 3 (1
     * wide) give a left edge of 1 and a right edge of max(3, 4) = 4. Spans must lie within the
     * metrics' rows and columns.
     */
    void computeEdges(int edge, int[] coords) {
        int count = this.widgets.size();

        for (int i = 0; i < count; i++) {
            WorkspaceItem w = this.widgets.get(i);

            CellSpan span = this.state.widgetSpans.get(w);
            switch (edge) {

                case 0:
                    int left = span.cellX;
                    for (int j = span.cellY; j < span.cellY + span.spanY; j++) {
                        if (left < coords[j] || coords[j] < 0) {
                            coords[j] = left;
                        }
                    }
                    break;

                case 1:
                    int top = span.cellY;
                    for (int j = span.cellX; j < span.cellX + span.spanX; j++) {
                        if (top < coords[j] || coords[j] < 0) {
                            coords[j] = top;
                        }
                    }
                    break;

                case 2:
                    int right = span.cellX + span.spanX;

                    for (int j = span.cellY; j < span.cellY + span.spanY; j++) {
                        if (right > coords[j]) {
                            coords[j] = right;
                        }
                    }
                    break;

                case 3:
                    int bottom = span.cellY + span.spanY;
                    for (int j = span.cellX; j < span.cellX + span.spanX; j++) {
                        if (bottom > coords[j]) {
                            coords[j] = bottom;
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reports whether w touches the group from the given side in at least one of w's own rows or
     * columns. For edge 0, the group's left edge must equal w's exclusive right end. Example: a
     * left edge of 3 in row 0 and w at cellX 1 with spanX 2 give 1 + 2 = 3, so the result is true.
     * Edge 2 compares against w's cellX instead. Unknown codes return false.
     */
    boolean canMove(WorkspaceItem w, int edge) {

        CellSpan span = this.state.widgetSpans.get(w);
        int[] coords = getEdges(edge);

        switch (edge) {

            case 0:

                for (int i = span.cellY; i < span.cellY + span.spanY; i++) {
                    if (coords[i] == span.cellX + span.spanX) {
                        return true;
                    }
                }

                break;
            case 1:

                for (int i = span.cellX; i < span.cellX + span.spanX; i++) {
                    if (coords[i] == span.cellY + span.spanY) {
                        return true;
                    }
                }
                break;

            case 2:

                for (int i = span.cellY; i < span.cellY + span.spanY; i++) {
                    if (coords[i] == span.cellX) {
                        return true;
                    }
                }
                break;

            case 3:

                for (int i = span.cellX; i < span.cellX + span.spanX; i++) {
                    if (coords[i] == span.cellY) {
                        return true;
                    }
                }

                break;

            default:
                break;

        }

        return false;
    }

    /**
     * Moves every member by offset cells. Edge 0 lowers cellX, 1 lowers cellY, 2 raises cellX, and
     * any other code raises cellY. These spans are the state's own objects, so the move is visible
     * everywhere, and the caches must be reset afterward.
     */
    void shiftWidgets(int edge, int offset) {

        for (WorkspaceItem w : widgets) {

            CellSpan span = this.state.widgetSpans.get(w);
            switch (edge) {

                case 0:
                    span.cellX -= offset;
                    break;

                case 1:
                    span.cellY -= offset;
                    break;

                case 2:
                    span.cellX += offset;
                    break;

                default:
                    span.cellY += offset;
                    break;
            }

        }

        invalidateAll();
    }

    public void addWidget(WorkspaceItem widget) {
        widgets.add(widget);
        invalidateAll();
    }

    /**
     * Returns the union of member spans in cell units, with right and bottom exclusive. Example:
     * spans at (0,0) 2x1 and at (3,1) 1x2 give (0, 0, 4, 3). With no members the rect keeps its
     * previous contents.
     */
    public Rect getBounds() {

        if (boundsDirty) {

            boolean first = true;

            for (WorkspaceItem w : this.widgets) {

                CellSpan span = this.state.widgetSpans.get(w);

                if (first) {
                    bounds.set(span.cellX, span.cellY, span.cellX + span.spanX, span.cellY + span.spanY);
                    first = false;
                } else {
                    bounds.union(span.cellX, span.cellY, span.cellX + span.spanX, span.cellY + span.spanY);
                }
            }
        }

        return bounds;
    }

    /**
     * Edge codes other than 0, 1 and 2 map to the bottom edges.
     */
    public int[] getEdges(int edge) {

        int[] coords = null;

        switch (edge) {

            case 0:
                coords = getLeftEdges();
                break;

            case 1:
                coords = getTopEdges();
                break;

            case 2:
                coords = getRightEdges();
                break;

            default:
                coords = getBottomEdges();
                break;
        }

        return coords;
    }

    /**
     * Each getter recomputes only while its dirty flag is set and returns the cached array itself,
     * not a copy.
     */
    public int[] getTopEdges() {
        if (topDirty) {
            computeEdges(1, topEdges);
        }

        return topEdges;
    }

    public int[] getLeftEdges() {
        if (leftDirty) {
            computeEdges(0, leftEdges);
        }

        return leftEdges;
    }

    public int[] getBottomEdges() {
        if (bottomDirty) {
            computeEdges(3, bottomEdges);
        }

        return bottomEdges;
    }

    public int[] getRightEdges() {
        if (rightDirty) {
            computeEdges(2, rightEdges);
        }

        return rightEdges;
    }

    /**
     * Sorts the state's widgetOrder, which holds every item registered in the state and not only
     * this group's members.
     */
    public void sortWidgets(int edge) {
        this.sorter.sortAxis = edge;
        Collections.sort(this.state.widgetOrder, this.sorter);
    }
}
