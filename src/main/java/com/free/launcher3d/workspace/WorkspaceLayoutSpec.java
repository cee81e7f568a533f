package com.free.launcher3d.workspace;

import com.free.launcher3d.LayoutConfig;

/**
 * Screen page whose dimensions come from the dock values in LayoutConfig.
 */
public class WorkspaceLayoutSpec extends ScreenPage {

    /**
     * Each getter returns the LayoutConfig field shown, not a field with a matching name. Change
     * that field to adjust a dimension.
     */
    public WorkspaceLayoutSpec(int countX, int countY) {
        super(countX, countY);
    }

    @Override
    public float getUsableWidth() {
        // The usable width is the dock content width minus dockWidgetHeight.
        return LayoutConfig.dockContentWidth - LayoutConfig.dockWidgetHeight;
    }

    @Override
    public float getCellWidth() {
        return LayoutConfig.dockPaddingLeft;
    }

    @Override
    public float getCellHeight() {
        return LayoutConfig.dockPaddingRight;
    }

    @Override
    public float getLeftInset() {
        return LayoutConfig.dockPaddingTop + LayoutConfig.offsetTop;
    }

    @Override
    public float getTopInset() {
        return LayoutConfig.dockPaddingBottom + LayoutConfig.offsetBottom;
    }

    @Override
    public float getGapX() {
        return LayoutConfig.dockCellWidth;
    }

    @Override
    public float getGapY() {
        return LayoutConfig.dockCellHeight;
    }

    @Override
    public float getIconWidth() {
        return LayoutConfig.dockMarginLeft;
    }

    @Override
    public float getIconHeight() {
        return LayoutConfig.dockMarginRight;
    }

    @Override
    public float getLabelHeight() {
        return LayoutConfig.dockMarginTop;
    }

    @Override
    public float getPageHeight() {
        return LayoutConfig.dockMarginBottom;
    }

}
