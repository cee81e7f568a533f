package com.free.launcher3d;

/**
 * Shared static layout state in pixels. Every size stays 0 until computeLayout runs, and each call
 * overwrites the previous values.
 */
public class LayoutConfig {
    /** All-app drawer grid columns */
    public static int dockColumns = 4;

    /** Workspace (Home screen) grid rows — from AppPrefs */
    public static int gridRows = 6;
    /** Workspace grid columns — from AppPrefs */
    public static int gridColumns = 4;
    /** Drawer grid rows — from AppPrefs */
    public static int dockRows = 5;
    public static int folderColumns = 4;
    public static int folderRows = 5;

    public static int hotseatColumns = 3;
    public static boolean showLabels = true;
    public static boolean showShadows = false;
    public static boolean animateIcons = false;
    /** Top offset subtracted from the available height */
    public static float offsetTop = 0f;
    /** Bottom offset subtracted from the available height */
    public static float offsetBottom = 0f;
    /** Screen dimensions */
    public static float screenWidth = 0f;
    public static float screenHeight = 0f;
    /** Workspace grid padding */
    public static float paddingTop = 0f;
    public static float paddingLeft = 0f;
    public static float paddingRight = 0f;
    public static float paddingBottom = 0f;
    /** Workspace cell margins */
    public static float cellMarginTop = 0f;
    public static float cellMarginLeft = 0f;
    public static float cellMarginRight = 0f;
    public static float cellMarginBottom = 0f;
    /** Workspace cell dimensions */
    public static float cellWidth = 0f;
    public static float cellHeight = 0f;
    public static float contentWidth = 0f;
    public static float contentHeight = 0f;
    /** Workspace icon and widget sizes */
    public static float iconSize = 0f;
    public static float widgetWidth = 0f;
    public static float widgetHeight = 0f;
    /** All-app (drawer) grid padding */
    public static float dockPaddingTop = 0f;
    public static float dockPaddingLeft = 0f;
    public static float dockPaddingRight = 0f;
    public static float dockPaddingBottom = 0f;
    /** Drawer cell margins */
    public static float dockMarginTop = 0f;
    public static float dockMarginLeft = 0f;
    public static float dockMarginRight = 0f;
    public static float dockMarginBottom = 0f;
    /** Drawer cell dimensions */
    public static float dockCellWidth = 0f;
    public static float dockCellHeight = 0f;
    public static float dockContentWidth = 0f;
    public static float dockContentHeight = 0f;
    public static float dockIconSize = 0f;
    /** Drawer widget sizes */
    public static float dockWidgetWidth = 0f;
    public static float dockWidgetHeight = 0f;
    /** Folder padding */
    public static float folderPaddingTop = 0f;
    public static float folderPaddingLeft = 0f;
    public static float folderPaddingRight = 0f;
    public static float folderPaddingBottom = 0f;
    /** Folder cell margins */
    public static float folderMarginTop = 0f;
    public static float folderMarginLeft = 0f;
    public static float folderMarginRight = 0f;
    public static float folderMarginBottom = 0f;
    /** Folder cell dimensions */
    public static float folderCellWidth = 0f;
    public static float folderCellHeight = 0f;
    public static float folderContentWidth = 0f;
    public static float folderContentHeight = 0f;
    public static float folderIconSize = 0f;
    /** Folder widget sizes */
    public static float folderWidgetWidth = 0f;
    public static float folderWidgetHeight = 0f;

    public static boolean useCustomLayout = false;

    public static boolean isInitialized = false;

    /**
     * Computes the workspace, drawer and folder layout for the given screen size
     * from the user's grid sizes and scale factors in AppPrefs.
     */
    public static void computeLayout(float screenW, float screenH) {
        // Read user grid settings
        int[] wsGrid = AppPrefs.getWorkspaceGridSize();
        // The grid arrays are [rows, columns]. A zero count makes the float cell sizes infinite
        // rather than throwing.
        LayoutConfig.gridRows = wsGrid[0];
        LayoutConfig.gridColumns = wsGrid[1];
        int[] drGrid = AppPrefs.getDrawerGridSize();
        LayoutConfig.dockRows = drGrid[0];
        LayoutConfig.dockColumns = drGrid[1];
        // Read user scale factors
        float wsIconScale = AppPrefs.getWorkspaceIconScale();
        float wsHPadding = AppPrefs.getWorkspaceHPadding();
        float wsVPadding = AppPrefs.getWorkspaceVPadding();
        float wsLabelScale = AppPrefs.getWorkspaceTexPadding();
        float drIconScale = AppPrefs.getDrawerIconScale();
        float drHPadding = AppPrefs.getDrawerHPadding();
        float drVPadding = AppPrefs.getDrawerVPadding();
        float drLabelScale = AppPrefs.getDrawerTexPadding();

        // Keep the scale factors in static fields
        LayoutConfig.gridScale = wsIconScale;
        LayoutConfig.gridPaddingScale = wsHPadding;
        LayoutConfig.gridMarginScale = wsVPadding;
        LayoutConfig.iconScale = wsLabelScale;
        LayoutConfig.dockScale = drIconScale;
        LayoutConfig.dockPaddingScale = drHPadding;
        LayoutConfig.dockMarginScale = drVPadding;
        LayoutConfig.folderScale = drLabelScale;

        // Fixed parameter
        LayoutConfig.hotseatColumns = 3;

        // --- Workspace area ---
        LayoutConfig.screenWidth = screenW;
        LayoutConfig.screenHeight = screenH;

        // Side paddings: 1% base + user hPadding
        LayoutConfig.paddingLeft = 0.01f * screenW + 0.5f * screenW * wsHPadding;
        LayoutConfig.paddingRight = 0.01f * screenW + 0.5f * screenW * wsHPadding;
        // T/B paddings: 2% base + user vPadding
        LayoutConfig.paddingTop = 0.02f * screenW + 0.5f * screenW * wsVPadding;
        LayoutConfig.paddingBottom = 0.02f * screenW + 0.5f * screenW * wsVPadding;

        // Cell dimensions: fill remaining space after paddings
        LayoutConfig.cellWidth = (LayoutConfig.screenWidth - LayoutConfig.paddingLeft - LayoutConfig.paddingRight) / LayoutConfig.gridColumns;
        // offsetTop and offsetBottom are read here but never written, so they must be set before
        // this call.
        LayoutConfig.cellHeight = (LayoutConfig.screenHeight - LayoutConfig.paddingTop - LayoutConfig.paddingBottom - offsetTop - offsetBottom) /  LayoutConfig.gridRows;

        // Cell margins: 4.8% base, reduced by the icon scale
        LayoutConfig.cellMarginTop = 0.048f * screenW - 0.048f * screenW * wsIconScale;
        LayoutConfig.cellMarginLeft = 0.048f * screenW - 0.048f * screenW * wsIconScale;
        LayoutConfig.cellMarginRight = 0.048f * screenW - 0.048f * screenW * wsIconScale;
        LayoutConfig.cellMarginBottom = 0.048f * screenW - 0.048f * screenW * wsIconScale;

        // Example: a 251.1 cell with 25.92 margins leaves 199.26.
        LayoutConfig.contentWidth = LayoutConfig.cellWidth - LayoutConfig.cellMarginLeft - LayoutConfig.cellMarginRight;
        LayoutConfig.contentHeight = LayoutConfig.cellHeight - LayoutConfig.cellMarginTop - LayoutConfig.cellMarginBottom;

        // Workspace item size based on contentWidth
        float baseSize = Math.max(com.free.launcher3d.bubbleseekbar.SizeUtils.dpToPx(72), LayoutConfig.contentWidth);
        LayoutConfig.widgetWidth = baseSize * 0.3f + baseSize;
        LayoutConfig.widgetHeight = baseSize * 0.35f;
        // iconSize: 2% of widgetHeight plus the user label scale share
        LayoutConfig.iconSize = 0.02f * LayoutConfig.widgetHeight + 0.2f * LayoutConfig.widgetHeight * wsLabelScale;

        // --- All-apps drawer area ---
        LayoutConfig.dockPaddingLeft = 0.01f * screenW + 0.5f * screenW * drHPadding;
        LayoutConfig.dockPaddingRight = 0.01f * screenW + 0.5f * screenW * drHPadding;
        LayoutConfig.dockPaddingTop = 0.02f * screenW + 0.5f * screenW * drVPadding;
        // The drawer's base bottom padding is 15% of the width, against 2% at the top.
        LayoutConfig.dockPaddingBottom = 0.15f * screenW + 0.5f * screenW * drVPadding;

        LayoutConfig.dockCellWidth = (LayoutConfig.screenWidth - LayoutConfig.dockPaddingLeft - LayoutConfig.dockPaddingRight) / LayoutConfig.dockColumns;
        LayoutConfig.dockCellHeight = (LayoutConfig.screenHeight - LayoutConfig.dockPaddingTop - LayoutConfig.dockPaddingBottom - offsetTop - offsetBottom) / LayoutConfig.dockRows;

        LayoutConfig.dockMarginTop = 0.048f * screenW - 0.048f * screenW * drIconScale;
        LayoutConfig.dockMarginLeft = 0.048f * screenW - 0.048f * screenW * drIconScale;
        LayoutConfig.dockMarginRight = 0.048f * screenW - 0.048f * screenW * drIconScale;
        LayoutConfig.dockMarginBottom = 0.048f * screenW - 0.048f * screenW * drIconScale;

        LayoutConfig.dockContentWidth = LayoutConfig.dockCellWidth - LayoutConfig.dockMarginLeft - LayoutConfig.dockMarginRight;
        LayoutConfig.dockContentHeight = LayoutConfig.dockCellHeight - LayoutConfig.dockMarginTop - LayoutConfig.dockMarginBottom;

        // The drawer widget sizes copy the workspace values, so the workspace section must run
        // first. The drawer icon size still uses the drawer label scale.
        LayoutConfig.dockWidgetWidth = LayoutConfig.widgetWidth;
        LayoutConfig.dockWidgetHeight = widgetHeight;
        LayoutConfig.dockIconSize = LayoutConfig.dockWidgetHeight * 0.02f + LayoutConfig.dockWidgetHeight * 0.2f * drLabelScale;

        // --- Folder area (not controlled by user settings, fixed values) ---
        LayoutConfig.folderPaddingTop = 0.02f * screenW + 0.5f * screenW * 0f;
        LayoutConfig.folderPaddingLeft = 0.01f * screenW + 0.5f * screenW * 0f;
        LayoutConfig.folderPaddingRight = 0.01f * screenW + 0.5f * screenW * 0f;
        LayoutConfig.folderPaddingBottom = 0.02f * screenW + 0.5f * screenW * 0f;

        // Folder cells divide by a fixed 4 columns and 6 rows.
        LayoutConfig.folderCellWidth = (LayoutConfig.screenWidth - LayoutConfig.folderPaddingLeft - LayoutConfig.folderPaddingRight) / 4.0f;
        LayoutConfig.folderCellHeight = (LayoutConfig.screenHeight - LayoutConfig.folderPaddingTop - LayoutConfig.folderPaddingBottom - offsetTop - offsetBottom) / 6.0f;

        LayoutConfig.folderMarginTop = 0.048f * screenW - 0.048f * screenW * 0f;
        LayoutConfig.folderMarginLeft = 0.048f * screenW - 0.048f * screenW * 0f;
        LayoutConfig.folderMarginRight = 0.048f * screenW - 0.048f * screenW * 0f;
        LayoutConfig.folderMarginBottom = 0.048f * screenW - 0.048f * screenW * 0f;

        LayoutConfig.folderContentWidth = LayoutConfig.folderCellWidth - LayoutConfig.folderMarginLeft - LayoutConfig.folderMarginRight;
        LayoutConfig.folderContentHeight = LayoutConfig.folderCellHeight - LayoutConfig.folderMarginTop - LayoutConfig.folderMarginBottom;

        float folderBaseSize = Math.max(com.free.launcher3d.bubbleseekbar.SizeUtils.dpToPx(72),  LayoutConfig.folderContentWidth);
        LayoutConfig.folderWidgetWidth = folderBaseSize * 0.3f + folderBaseSize;
        LayoutConfig.folderWidgetHeight = folderBaseSize * 0.35f;
        // With the label term zeroed, this is always 2% of folderWidgetHeight.
        LayoutConfig.folderIconSize = LayoutConfig.folderWidgetHeight * 0.02f + LayoutConfig.folderWidgetHeight * 0.2f * 0f;
    }

    /** Workspace icon scale factor (reduces the cell margins) */
    public static float gridScale = 0f;
    /** Workspace horizontal padding scale factor */
    public static float gridPaddingScale = 0f;
    /** Workspace vertical padding scale factor */
    public static float gridMarginScale = 0f;
    /** Workspace label scale factor */
    public static float iconScale = 0f;
    /** Drawer icon scale factor */
    public static float dockScale = 0f;
    /** Drawer horizontal padding scale factor */
    public static float dockPaddingScale = 0f;
    /** Drawer vertical padding scale factor */
    public static float dockMarginScale = 0f;
    /** Drawer label scale factor */
    public static float folderScale = 0f;
}
