/*
 * Keeps a live CellSpan and a separate saved CellSpan for each item on a screen page, plus the
 * order in which items were registered. putSpan must register an item before saveSpans or
 * restoreSpans reach it, because each looks up keys of one map in the other.
 */
package com.free.launcher3d.workspace;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Simple container that tracks widget spans together with a saved copy of them.
 */
class ScreenCellState {

    final ScreenPage workspace;

    HashMap<WorkspaceItem, CellSpan> widgetSpans;
    int spanX;
    int spanY;
    int cellCountX;
    int cellCountY;

    private HashMap<WorkspaceItem, CellSpan> savedSpans;

    ArrayList<WorkspaceItem> widgetOrder;

    boolean dirty;

    ScreenCellState(ScreenPage workspace) {
        this.workspace = workspace;
        this.widgetSpans = new HashMap();
        this.savedSpans = new HashMap();
        this.widgetOrder = new ArrayList<WorkspaceItem>();
        this.dirty = false;
    }

    void restoreSpans() {

        for (WorkspaceItem w : widgetSpans.keySet()) {
            // Calls copy on each live span with that item's saved span as the argument.
            widgetSpans.get(w).copy(savedSpans.get(w));
        }
    }

    void saveSpans() {

        for (WorkspaceItem w : savedSpans.keySet()) {
            savedSpans.get(w).copy(widgetSpans.get(w));
        }
    }

    void putSpan(WorkspaceItem w, CellSpan span) {
        widgetSpans.put(w, span);
        // The saved span is a fresh CellSpan until saveSpans runs. Registering the same item twice
        // replaces both spans but appends the item to widgetOrder again.
        savedSpans.put(w, new CellSpan(workspace));
        widgetOrder.add(w);
    }

    int cellCount() {
        // Example: spanX 2 and spanY 3 give 6.
        return spanX * spanY;
    }

}
