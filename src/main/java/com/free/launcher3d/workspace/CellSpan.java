package com.free.launcher3d.workspace;

/**
 * Cell and span of one item on a page, used by the reorder search (ScreenCellState keeps a live
 * and a saved one per item). Cells count from the top-left cell (0, 0).
 */
public class CellSpan {
    final ScreenPage page;
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;

    public CellSpan(ScreenPage page) {
        this.page = page;
    }

    /**
     * Takes over cell and span from src.
     */
    public void copy(CellSpan src) {
        cellX = src.cellX;
        cellY = src.cellY;
        spanX = src.spanX;
        spanY = src.spanY;
    }
}
