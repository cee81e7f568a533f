/*
 * Replaces each ScreenPage metric with a LayoutConfig dock value read at call time, so later
 * changes to those static fields show up in the next layout. Margins, cell size and the left and
 * right insets pass through unchanged.
 */
package com.free.launcher3d.workspace;

import com.free.launcher3d.LayoutConfig;

/**
 * Screen page whose dimensions come from the dock (drawer) values in LayoutConfig.
 */
public class WorkspaceLayoutSpec extends ScreenPage {

    public WorkspaceLayoutSpec(int rows, int columns) {
        super(rows, columns);
    }

    @Override
    public float getScreenUsableWidth() {
        // Usable width is the dock content width minus dockWidgetHeight; for example, 900 and 100
        // give 800.
        return LayoutConfig.dockContentWidth - LayoutConfig.dockWidgetHeight;
    }

    @Override
    public float getInnerLeft() {
        return LayoutConfig.dockPaddingLeft;
    }

    @Override
    public float getInnerRight() {
        return LayoutConfig.dockPaddingRight;
    }

    @Override
    public float getInnerTop() {
        // The top and bottom insets add the global offsets to the dock paddings.
        return LayoutConfig.dockPaddingTop + LayoutConfig.offsetTop;
    }

    @Override
    public float getInnerBottom() {
        return LayoutConfig.dockPaddingBottom + LayoutConfig.offsetBottom;
    }

    @Override
    public float getCellWidth() {
        return LayoutConfig.dockCellWidth;
    }

    @Override
    public float getCellHeight() {
        return LayoutConfig.dockCellHeight;
    }

    @Override
    public float getMarginLeft() {
        return LayoutConfig.dockMarginLeft;
    }

    @Override
    public float getMarginRight() {
        return LayoutConfig.dockMarginRight;
    }

    @Override
    public float getMarginTop() {
        return LayoutConfig.dockMarginTop;
    }

    @Override
    public float getMarginBottom() {
        return LayoutConfig.dockMarginBottom;
    }

}
