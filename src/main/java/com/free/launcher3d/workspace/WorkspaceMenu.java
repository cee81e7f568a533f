/*
 * Builds and drives an icon-strip menu over the launcher workspace: a main strip of four entries
 * that opens a tools page, a scroll-effect page, an arrange page and an all-apps grid split into
 * pages of ten. Every menu builder clears the group's children and lays out WorkspaceAppIcon
 * cells, whose click listeners call back into handleItemClick, which switches on each entry's
 * widgetId to open another page or act on the home screen. The placement methods look for a vacant
 * cell on a ScreenPage, write the cell, span and screen into an AppInfo, save it with
 * LauncherModel.saveOrUpdate, then add the view and mark its cells occupied. The animated variants
 * keep the new view hidden and fly the menu icon to it through the stage root, guarded by its
 * moving flag. The mode field records the current page and decides what dismiss and flushIfNeeded
 * do, while pendingItems and folderIcons hold arrange-mode picks until flushPending places them.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.glview.PagedGroup;
import com.free.launcher3d.utils.DrawableCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A scene2d WidgetGroup whose children are replaced wholesale whenever a menu is shown, so only
 * one menu's cells are present at a time.
 */
public class WorkspaceMenu extends WidgetGroup {
    @Override
    public void setBounds (float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
    }

    @Override
    public void layout () {
        super.layout();
    }

    /**
     * Builds one horizontal row with one icon per installed app, in collator order. The group's
     * own bounds are reset to the row's total width. For example, with 10 apps on a screen 1080
     * pixels wide, each icon is 194.4 wide and the group becomes 1944 wide.
     */
    public void loadApps () {
        List<AppInfo> result = Launcher.getInstance().getAppList();
        // A null or empty app list returns at once and leaves the current children and bounds
        // untouched.
        if (null == result || result.size() <= 0) {
            return;
        }
        // Collections.sort reorders the list returned by getAppList itself, not a copy.
        Collections.sort(result, LauncherModel.createCollatorComparator(Launcher.getInstance().getLaunchHandler()));

        int iconCount = result.size();
        float iconWidth = Gdx.graphics.getWidth() * 0.18F;
        float iconGap = 0;
        // The icon height is 82 percent of the group's height as it stands before setBounds below
        // replaces that height.
        float height = this.getHeight() * 0.82F;
        // With iconGap at 0 this reduces to iconWidth times iconCount. A non-zero gap would add
        // one gap per icon plus one extra, although the loop below advances x by only one gap per
        // icon.
        float width = iconWidth * iconCount + iconGap * (iconCount + 1);
        clearChildren();
        setBounds(0, 0, width, height);
        float x = 0;

        WorkspaceAppIcon appIcon;
        // Icons go left to right in sorted order, and each gets an ItemClickListener bound to this
        // menu, so a tap ends up in handleItemClick.
        for (AppInfo appInfo : result) {
            appIcon = new WorkspaceAppIcon();
            appIcon.bindAppInfoWidget(appInfo);
            appIcon.setBounds(x, 0, iconWidth, height);
            appIcon.addListener(new ItemClickListener(this, appIcon));
            addActor(appIcon);
            x += iconWidth + iconGap;
        }
    }

    /**
     * Shows the seven scroll-effect entries, all sharing one icon image. handleItemClick maps each
     * of these widgetIds to an effect change. On a 2x5 grid the first five fill the top row and
     * the last two sit at the left of the second row.
     */
    public void showEffectMenu () {
        // mode is set before the rebuild so that dismiss treats this page as a sub-page and
        // returns to the main strip.
        mode = 107;

        List<AppInfo> result = new ArrayList<AppInfo>();
        AppInfo appInfo = new AppInfo();
        appInfo.widgetId = 10006;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.desk_scroll_effect_none);
        appInfo.customIconName = "effet_type_common.png";
        appInfo.formWhereLoadIcon = 0;
        result.add(appInfo);
        appInfo = new AppInfo();
        appInfo.widgetId = 10016;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.desk_scroll_effect_parallax);
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "effet_type_common.png";
        result.add(appInfo);
        appInfo = new AppInfo();
        appInfo.widgetId = 10007;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.desk_scroll_effect_rotate);
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "effet_type_common.png";
        result.add(appInfo);
        appInfo = new AppInfo();
        appInfo.widgetId = 10008;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.desk_scroll_effect_cylinder);
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "effet_type_common.png";
        result.add(appInfo);
        appInfo = new AppInfo();
        appInfo.widgetId = 10009;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.desk_scroll_effect_antispiral);
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "effet_type_common.png";
        result.add(appInfo);
        appInfo = new AppInfo();
        appInfo.widgetId = 10010;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.desk_scroll_effect_flod);
        appInfo.customIconName = "effet_type_common.png";
        appInfo.formWhereLoadIcon = 0;
        result.add(appInfo);
        appInfo = new AppInfo();
        appInfo.widgetId = 10011;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.desk_scroll_effect_antiflod);
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "effet_type_common.png";
        result.add(appInfo);
        // Spacing scales with the group size. For a 1000x400 group: paddingLeft 50, paddingTop 20,
        // spaceX 20, spaceY 4, sidePadding 24, bottomPadding 4.
        float paddingLeft = this.getWidth() * 0.05F;
        float paddingTop = this.getHeight() * 0.05F;
        float spaceX = this.getWidth() * 0.02F;
        float spaceY = this.getHeight() * 0.01F;
        float sidePadding = this.getHeight() * 0.06F;
        float bottomPadding = this.getHeight() * 0.01F;
        // rowCount is fixed at 2 with 5 columns, so at most ten cells show. isVertical ends up as
        // each icon's glEnabled flag, and isTopDown stacks rows from the top.
        layoutItems(2, true, true, result, 5, this.getWidth(), this.getHeight(), paddingLeft, paddingTop, spaceX,
                spaceY, sidePadding, bottomPadding);
    }

    /**
     * Shows the tools page of nine entries, all of type -202, laid out in a 2x5 grid with one slot
     * left empty. In handleItemClick, 10013 reopens the workspace through a runnable and every
     * other entry goes to placeWidget.
     */
    public void showThemeMenu () {
        mode = 106;
        List<AppInfo> result = new ArrayList<AppInfo>();
        AppInfo appInfo = new AppInfo();
        appInfo.widgetId = 10001;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.workspace_menu_home_clock_widget);
        // Only the clock entry sets its cell and spans here. placeWidget searches for a 4x2 vacant
        // cell for it, while the other entries keep the span values AppInfo gives them by default.
        appInfo.cellX = 0;
        appInfo.cellY = 0;
        appInfo.spanX = 4;
        appInfo.spanY = 2;
        appInfo.minSpanX = 4;
        appInfo.minSpanY = 2;
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "fake_icon_weather_widget.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 10004;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.workspace_menu_home_recent_install);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "fake_icon_recent_install.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 10005;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.workspace_menu_home_recent_open);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "fake_icon_recent_open.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 10013;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.workspace_menu_home_system_widget);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "fake_system_widget.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 10012;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.menu_screen_edit_rightmenu_setting);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "fake_launcher_setting.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 10003;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.workspace_menu_home_icon_theme);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "fakeapp_theme.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 10014;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.workspace_menu_home_new_files);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "fake_icon_new_files.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 10015;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.workspace_menu_home_feedback);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "fake_feedback.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 10017;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.workspace_menu_show_apps_all);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "drawer.png";
        result.add(appInfo);
        float paddingLeft = this.getWidth() * 0.05F;
        float paddingTop = this.getHeight() * 0.05F;
        float spaceX = this.getWidth() * 0.02F;
        float spaceY = this.getHeight() * 0.01F;
        float sidePadding = this.getHeight() * 0.06F;
        float bottomPadding = this.getHeight() * 0.01F;
        layoutItems(2, true, true, result, 5, this.getWidth(), this.getHeight(), paddingLeft, paddingTop, spaceX,
                spaceY, sidePadding, bottomPadding);
    }

    /**
     * Shows the main strip of four entries, ids 102 to 105, and sets mode 101, which dismiss
     * treats as the top level. handleItemClick maps them as follows: 102 opens arrange, 103 opens
     * the app grid, 104 opens tools and 105 opens effects.
     */
    public void showArrangeMenu () {
        mode = 101;
        List<AppInfo> result = new ArrayList<AppInfo>();
        AppInfo appInfo = new AppInfo();
        appInfo.widgetId = 102;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.menu_screen_edit_rightmenu_arrange);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "screen_edit_main_arrange.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 103;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.menu_screen_edit_rightmenu_apps);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "screen_edit_main_apps.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 104;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.menu_screen_edit_rightmenu_tool);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "screen_edit_main_tool.png";
        result.add(appInfo);

        appInfo = new AppInfo();
        appInfo.widgetId = 105;
        appInfo.appName = Launcher.getInstance().getResources().getString(R.string.menu_screen_edit_rightmenu_effect);
        appInfo.type = -202;
        appInfo.formWhereLoadIcon = 0;
        appInfo.customIconName = "screen_edit_main_effect.png";
        result.add(appInfo);
        // Wider padding and column spacing suit four cells in one row. For a width of 1000,
        // paddingLeft and spaceX are both 80, so each cell is (1000 - 160 - 240) / 4 = 150 wide.
        float paddingLeft = this.getWidth() * 0.08F;
        float paddingTop = this.getHeight() * 0.05F;
        float spaceX = this.getWidth() * 0.08F;
        float spaceY = this.getHeight() * 0.01F;
        float sidePadding = this.getHeight() * 0.02F;
        float bottomPadding = this.getHeight() * 0.01F;
        // A rowCount of -1 makes layoutItems derive the rows: ceil(4 / 4) gives a single row.
        layoutItems(-1, false, true, result, 4, this.getWidth(), this.getHeight(), paddingLeft, paddingTop, spaceX,
                spaceY, sidePadding, bottomPadding);
    }

    /**
     * Replaces all children with a grid of WorkspaceAppIcon cells sized to fill w by h after the
     * paddings and spacing. Items past rowIndex times colCount are not shown. The mode field, not
     * a parameter, decides how each cell is bound and which click listener it gets.
     */
    public void layoutItems (int rowCount, boolean isVertical, boolean isTopDown, List<AppInfo> result, int colCount,
                             float w, float h, float paddingLeft, float paddingTop, float spaceX, float spaceY,
                             float sidePadding, float bottomPadding) {
        clearChildren();
        int rowIndex = 0;
        // A positive rowCount is used as given. Otherwise the rows are ceil(size / colCount), with
        // at least one: 4 items in 4 columns give 1 row, and an empty list still gives 1.
        if (rowCount > 0) {
            rowIndex = rowCount;
        } else {
            rowIndex = Math.max((int) Math.ceil(result.size() / (float) colCount), 1);
        }

        int i = 0, j = 0;
        float startX = paddingLeft;
        float startY = paddingTop;
        // Cell sizes are fixed once, from the paddingTop as passed in, before the loop starts
        // raising paddingTop. For w=1000, paddingLeft 50, 5 columns and spaceX 20, viewW is (1000
        // - 100 - 80) / 5 = 164. For h=400, paddingTop 20, 2 rows and spaceY 4, viewH is (400 - 40
        // - 4) / 2 = 178.
        float viewW = (w - paddingLeft * 2 - (colCount - 1) * spaceX) / ((float) colCount);
        float viewH = (h - 2 * paddingTop - (rowIndex - 1) * spaceY) / (float) rowIndex;

        WorkspaceAppIcon itemIcon;
        for (i = 0; i < rowIndex; i++) {
            int tempK = (i + 1) * colCount;
            startX = paddingLeft;
            // j runs over the list indices of row i, from i*colCount up to (i+1)*colCount - 1.
            // Indices past the list end are skipped, so the last row may be partial.
            for (j = i * colCount; j < tempK; j++) {
                if (j >= result.size()) {
                    continue;
                }
                // paddingTop grows by viewH + spaceY after each row, so in top-down mode the rows
                // move down. Using the numbers above, row 0 has y = 400 - 20 - 178 = 202 and row 1
                // has y = 400 - 202 - 178 = 20. Otherwise y equals the growing paddingTop and the
                // rows go up.
                if (isTopDown) {
                    startY = h - paddingTop - viewH;
                } else {
                    startY = paddingTop;
                }
                AppInfo info = result.get(j);
                itemIcon = new WorkspaceAppIcon();
                itemIcon.sidePadding = sidePadding;
                itemIcon.bottomPadding = bottomPadding;
                itemIcon.glEnabled = isVertical;
                itemIcon.badgeScale = 0.28F;

                // In mode 108, arrange picks are shown. A folder entry (type -201) needs the
                // FolderIcon that addItem stored in folderIcons, and a tap goes to
                // RemoveAppClickListener.
                if (mode == 108) {

                    if (info.type == -201) {
                        itemIcon.bindAppInfoFromFolder(info, folderIcons.get(info));
                    } else {
                        itemIcon.bindAppInfoPlain(info);
                    }
                    itemIcon.addListener(new RemoveAppClickListener(this, itemIcon));
                } else {
                    // Menu entries load their image by customIconName and a second drawable scaled
                    // to the widget size keyed by appName. Both results are cast to
                    // TextureRegionDrawable, so any other drawable type throws ClassCastException.
                    itemIcon.bindIcons(info,
                            (TextureRegionDrawable) DrawableCache.getInstance().loadDrawable(info.customIconName),
                            (TextureRegionDrawable) DrawableCache.getInstance()
                                    .loadScaledDrawable(info.appName, LayoutConfig.widgetWidth, LayoutConfig.widgetHeight));
                    itemIcon.addListener(new DelegatingClickListener(this, itemIcon));
                }
                itemIcon.setBounds(startX, startY, viewW, viewH);
                addActor(itemIcon);
                startX += viewW + spaceX;
            }
            // each following row is offset by one cell height plus spacing
            paddingTop += viewH + spaceY;
        }
    }

    /**
     * Builds the all-apps grid as a PagedGroup of WidgetGridLayout pages with ten apps each. It
     * sets mode 108, the same mode as arrange, so a later dismiss or flushIfNeeded also flushes
     * pending items. If the launcher's list is null, it returns before mode or children change.
     */
    private void showAppsGrid () {
        if (null == Launcher.getInstance().getAppList()) {
            return;
        }
        mode = 108;
        // The apps are copied into a new list, so this letter sort leaves the launcher's own list
        // in its order; loadApps, by contrast, sorts that list directly.
        List<AppInfo> temp = new ArrayList<AppInfo>();
        temp.addAll(Launcher.getInstance().getAppList());
        Collections.sort(temp, LauncherModel.sortLettersComparator);

        clearChildren();
        pagedGroup = new PagedGroup();
        pagedGroup.setBounds(0, 0, this.getWidth(), this.getHeight());
        // Pages are ceil(n / 10), with at least one. For 23 apps that gives three pages, passed
        // ranges 0 to 10, 10 to 20 and 20 to 30.
        int screenCount = Math.max((int) Math.ceil(temp.size() / 10f), 1);
        for (int i = 0; i < screenCount; i++) {
            WidgetGridLayout gridLayout = new WidgetGridLayout();
            gridLayout.setBounds(0, 0, this.getWidth(), this.getHeight());
            gridLayout.layoutPage(i * 10, i * 10 + 10, temp);
            pagedGroup.addPage(gridLayout);
        }
        addActor(pagedGroup);
    }

    /**
     * Dispatches a tapped menu cell by its widgetId: main-strip ids switch pages through showPage,
     * tool ids place a widget, effect ids change the scroll effect, and 10013 marks the menu
     * pending. Ids with no case do nothing.
     */
    void handleItemClick (final WorkspaceAppIcon itemIcon) {
        AppInfo appInfo = itemIcon.getAppInfo();
        switch (appInfo.widgetId) {
//            --------------level1-----------------
            case 103:
                // arrangeEnabled starts true, so by default entry 103 opens the app grid. When it
                // is false, a ShowAppsSelectRunnable is posted to the Android UI thread instead.
                if (arrangeEnabled) {
                    showPage(109);
                } else {
                    Launcher.getInstance().runOnUiThread(new ShowAppsSelectRunnable(this));
                }
                break;
            case 104:
                showPage(106);
                break;
            case 105:
                showPage(107);
                break;
            case 102:
                showPage(108);
                break;
//            --------------theme-----------------
            case 10001: // clock
            case 10003: // icon theme
            case 10004: // recent install
            case 10005: // recent open
            case 10012: // launcher setting
            case 10014: // new files
            case 10015: // feedback
            case 10017: // all apps
            case 10018:
            case 10019:
            case 10020:
                placeWidget(itemIcon);
                break;
//            --------------effect-----------------
            case 10006: // none
            case 10007: // rotate
            case 10008: // cylinder
            case 10009: // anti spiral
            case 10010: // flod
            case 10011: // anti flod
            case 10016: // parallax
                // The home screen and the dock panel both receive the same effect id. The id is
                // also stored as decimal text under setting_desk_scroll_effect_key, for example
                // "10008" for cylinder, so these widgetId values double as stored preference
                // values.
                Launcher.getInstance().getWorkspace().getHomeScreen().notifyEffectPage(appInfo.widgetId);
                Launcher.getInstance().getWorkspace().getDockPanel().notifyEffectPage(appInfo.widgetId);
                Launcher.getInstance().getWorkspace().setEffectChanged(true);
                AppPrefs.setPrefString(Launcher.getInstance(), "setting_desk_scroll_effect_key",
                        String.valueOf(appInfo.widgetId));
                // Toasts are posted with runOnUiThread because this code runs on the rendering
                // thread, not on the Android UI thread.
                Launcher.getInstance().runOnUiThread(new EffectChangedToast(this));
                break;
            case 10013: // system widget
                // pending is set before the runnable is posted. While it is true, dismiss returns
                // true without leaving the current page.
                pending = true;
                Launcher.getInstance().runOnUiThread(new ReopenWorkspaceRunnable(this));
                break;
            default:
                break;
        }
    }

    /**
     * Places a tools-menu widget on the current page. If the widget is already on the workspace,
     * that copy bounces instead and the stage root's moving flag is cleared.
     */
    private void placeWidget (final WorkspaceItem itemIcon) {
        Workspace workspace = Launcher.getInstance().getWorkspace().getHomeScreen();
        // If the widget is already on some page, that copy bounces and the moving flag is cleared.
        if (bounceExistingIcon(workspace, itemIcon.getAppInfo())) {
            Launcher.getInstance().getWorkspace().getStageRoot().moving = false;
        } else {
            final ScreenPage page = workspace.getCurrentPage();
            // A move already in flight blocks a second placement, so a double tap cannot start two
            // drops.
            if (Launcher.getInstance().getWorkspace().getStageRoot().moving) {
                return;
            }
            if (page.isAddPage) {
                Launcher.getInstance().runOnUiThread(new WidgetAddPageToast(this));
                return;
            }
            if (null != page && !page.isLocked()) {
                // moving is set before the cell search, and the early returns below leave it set.
                Launcher.getInstance().getWorkspace().getStageRoot().moving = true;
                int[] result = new int[2];
                // The spans come from the menu entry: 4x2 for the clock, and whatever the other
                // entries hold for the rest.
                if (!page.findVacantCell(result, itemIcon.getAppInfo().spanX, itemIcon.getAppInfo().spanY)) {
                    Launcher.getInstance().runOnUiThread(new WidgetNoSpaceToast(this));
                    return;
                }
                AppInfo appInfo = null;
                try {
                    // The cell, span and screen values below are written on the object clone
                    // returns, not on the menu entry.
                    appInfo = itemIcon.getAppInfo().clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                WorkspaceItem view = null;
                // The clock becomes a GLWidgetClockIcon spanning 4x2, and the other ids become a
                // plain 1x1 WorkspaceItem. In both cases the record is saved before the drop
                // animation starts. Ids outside these cases create no view and save nothing.
                switch (appInfo.widgetId) {
                    case 10001:// clock
                        view = new GLWidgetClockIcon();
                        view.bindAppInfo(appInfo);
                        appInfo.cellX = result[0];
                        appInfo.cellY = result[1];
                        appInfo.spanX = 4;
                        appInfo.spanY = 2;
                        appInfo.minSpanX = 4;
                        appInfo.minSpanY = 2;
                        appInfo.screen = page.screenIndex;
                        LauncherModel.saveOrUpdate(appInfo);
                        animateDrop(view, page, itemIcon);
                        break;
                    case 10002:
                    case 10003:// icon theme
                    case 10004:// recent install
                    case 10005:// recent open
                    case 10012: // launcher setting
                    case 10013:// system widget
                    case 10014: // new files
                    case 10015:// feedback
                    case 10017:// all apps
                    case 10018:
                    case 10019:
                    case 10020:
                        view = new WorkspaceItem();
                        view.bindAppInfo(appInfo);
                        appInfo.cellX = result[0];
                        appInfo.cellY = result[1];
                        appInfo.spanX = 1;
                        appInfo.spanY = 1;
                        appInfo.minSpanX = 1;
                        appInfo.minSpanY = 1;
                        appInfo.screen = page.screenIndex;
                        LauncherModel.saveOrUpdate(appInfo);
                        animateDrop(view, page, itemIcon);
                        break;
                    default:
                        break;
                }
            } else {
                Launcher.getInstance().runOnUiThread(new WidgetPageUnavailableToast(this));
            }

        }
    }

    /**
     * Puts the view at its final cell while it is hidden, then flies the menu icon's image to that
     * spot through the stage root. The cells are marked occupied at once, so another placement
     * during the flight cannot take them.
     */
    public void animateDrop (final WorkspaceItem view, final ScreenPage page, WorkspaceItem itemIcon) {
        view.setVisible(false);
        page.addActor(view);
        page.markOccupied(view);
        final float[] xy = page.cellToPosition(view.getAppInfo().cellX, view.getAppInfo().cellY,
                view.getAppInfo().spanX, view.getAppInfo().spanY);
        view.setPosition(xy[0], xy[1]);
        Vector2 gloc = new Vector2();
        // Converting the origin (0,0) gives the view's bottom-left corner in stage coordinates.
        // This only works after addActor and setPosition, because the conversion walks the parent
        // chain.
        view.localToStageCoordinates(gloc);
        Vector2 clBegin = new Vector2();
        itemIcon.localToStageCoordinates(clBegin);
        AnimatedDrawableHolder dragHolder = new AnimatedDrawableHolder(view.icon);
        // The box uses the icon's local x and y inside this menu, while clBegin holds the icon's
        // stage position.
        dragHolder.setBox(itemIcon.getX(), itemIcon.getY(), itemIcon.getWidth(), itemIcon
                .getHeight());
        // ShowAfterMoveListener is given the hidden view and this menu for when the move ends.
        Launcher.getInstance().getWorkspace().getStageRoot().startMove(dragHolder, clBegin, gloc,
                new ShowAfterMoveListener(this, view));
    }

    /**
     * Scans the pages in index order and stops at the first one whose findItemView matches. It
     * scrolls there if that page is not the current one, then scales the view to 1.35 over 0.3 s
     * and back to 1 over 0.3 s. It returns false only when no page holds a view for the item.
     */
    public static boolean bounceExistingIcon (Workspace workspace, AppInfo appInfo) {
        boolean bounced = false;
        for (int i = 0; i < workspace.getPageCount(); i++) {
            ScreenPage page = (ScreenPage) workspace.getPageAt(i);
            Actor actor = page.findItemView(appInfo);
            if (null != actor) {
                if (i != workspace.getPageIndex()) {
                    workspace.scrollToPage(i);
                }
                actor.addAction(Actions.sequence(Actions.scaleTo(1.35f, 1.35f, 0.3f), Actions.scaleTo(1, 1, 0.3f)));
                bounced = true;
                break;
            }
        }
        return bounced;
    }

    /**
     * An item already on the home screen only bounces there. Otherwise pages are tried in index
     * order, and the first with a free 1x1 cell takes the item. The toast shown depends on whether
     * it was added.
     */
    public static void addToWorkspace (AppInfo settingIntentInfo) {
        final Workspace workspace = Launcher.getInstance().getWorkspace().getHomeScreen();
        boolean added = false;
        if (bounceExistingIcon(workspace, settingIntentInfo)) {
            return;
        }
        for (int i = 0; i < workspace.getPageCount(); i++) {
            if (tryPlaceOnScreen((ScreenPage) workspace.getPageAt(i), settingIntentInfo)) {
                added = true;
                break;
            }
        }

        // Only this flag, whether some page took the item, picks which of the two toasts is
        // posted.
        if (added) {
            Launcher.getInstance().runOnUiThread(new ShowToastNoDrop());
        } else {
            Launcher.getInstance().runOnUiThread(new ShowToastNoDropAlt());
        }
    }

    /**
     * Adds the item in a 1x1 cell without animation. Returns false if the page is null or locked,
     * or the page has no free cell. addToWorkspace has already bounced an item that exists.
     */
    static boolean tryPlaceOnScreen (final ScreenPage page, final AppInfo settingIntentInfo) {
        boolean added = false;
        if (null != page && !page.isLocked()) {
            int[] result = new int[2];
            if (page.findVacantCell(result, 1, 1)) {
                // The view comes from the page's own factory, and its AppInfo is filled in and
                // saved before the view is attached.
                final WorkspaceItem view = page.createItemView(settingIntentInfo);
                view.getAppInfo().cellX = result[0];
                view.getAppInfo().cellY = result[1];
                view.getAppInfo().spanX = 1;
                view.getAppInfo().spanY = 1;
                view.getAppInfo().minSpanX = 1;
                view.getAppInfo().minSpanY = 1;
                view.getAppInfo().screen = page.screenIndex;
                LauncherModel.saveOrUpdate(view.getAppInfo());
                page.addActor(view);
                page.markOccupied(view);
                // The position is computed after the spans are set to 1x1, so it matches a single
                // cell.
                final float[] xy = page.cellToPosition(view.getAppInfo().cellX, view.getAppInfo().cellY,
                        view.getAppInfo().spanX, view.getAppInfo().spanY);
                view.setPosition(xy[0], xy[1]);
                added = true;
            }
        }
        return added;
    }

    /**
     * Places an item with the same flow as placeWidget, except that the cell is always 1x1 and the
     * view comes from page.createItemView. The drop is animated from the menu icon, and
     * ShowAfterDropListener is given the hidden view.
     */
    public void placeFromMenu (final WorkspaceItem item) {
        Workspace workspace = Launcher.getInstance().getWorkspace().getHomeScreen();
        if (!bounceExistingIcon(workspace, item.getAppInfo())) {
            final ScreenPage page = workspace.getCurrentPage();
            // Same moving guard as placeWidget: a drop already in flight turns this tap into a
            // no-op.
            if (Launcher.getInstance().getWorkspace().getStageRoot().moving) {
                return;
            }
            if (page.isAddPage) {
                Launcher.getInstance().runOnUiThread(new ItemAddPageToast(this));
                return;
            }
            if (null != page && !page.isLocked()) {
                Launcher.getInstance().getWorkspace().getStageRoot().moving = true;
                int[] result = new int[2];
                if (!page.findVacantCell(result, 1, 1)) {
                    Launcher.getInstance().runOnUiThread(new ItemNoSpaceToast(this));
                    return;
                }
                AppInfo appInfo = null;
                try {
                    appInfo = item.getAppInfo().clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                WorkspaceItem view = null;
                // The view is built from the clone, so the cell values written next land on the
                // clone's data.
                view = page.createItemView(appInfo);
                view.getAppInfo().cellX = result[0];
                view.getAppInfo().cellY = result[1];
                view.getAppInfo().spanX = 1;
                view.getAppInfo().spanY = 1;
                view.getAppInfo().minSpanX = 1;
                view.getAppInfo().minSpanY = 1;
                view.getAppInfo().screen = page.screenIndex;
                LauncherModel.saveOrUpdate(view.getAppInfo());
                // The view stays hidden until the move ends, while its cells are marked occupied
                // right away.
                view.setVisible(false);
                page.addActor(view);
                page.markOccupied(view);
                final float[] xy = page.cellToPosition(view.getAppInfo().cellX, view.getAppInfo().cellY,
                        view.getAppInfo().spanX, view.getAppInfo().spanY);
                view.setPosition(xy[0], xy[1]);
                Vector2 gloc = new Vector2();
                view.localToStageCoordinates(gloc);
                Vector2 clBegin = new Vector2();
                // The flight starts at the tapped menu item's stage position and ends at the new
                // view's stage position.
                item.localToStageCoordinates(clBegin);
                AnimatedDrawableHolder dragHolder = new AnimatedDrawableHolder(view.icon);
                dragHolder
                        .setBox(item.getX(), item.getY(), item.getWidth(), item.getHeight());
                Launcher.getInstance().getWorkspace().getStageRoot()
                        .startMove(dragHolder, clBegin, gloc, new ShowAfterDropListener(this, view));
            } else {
                Launcher.getInstance().runOnUiThread(new ItemPageUnavailableToast(this));
            }
        }
    }

    @Override
    public void act (float delta) {
        super.act(delta);
    }

    @Override
    public void draw (final Batch batch, final float parentAlpha) {
        validate();
        if (isTransform()) {
            applyTransform(batch, computeTransform());

        }

        drawChildren(batch, parentAlpha);
        if (isTransform()) {
            resetTransform(batch);
        }

    }

    public void clearItems () {
        clearChildren();
    }

    /**
     * Current page: 101 is the top level, where dismiss returns false. Both arrange and the app
     * grid use 108.
     */
    int mode = 101;
    /**
     * Set by the system-widget entry. While it is true, dismiss consumes the back step but stays
     * on the current page.
     */
    public boolean pending = false;

    // 101 main menu, 106 tools, 107 scroll effects, 108 arrange, 109 apps grid
    public void showPage (int menuMode) {
        // Case 101 rebuilds the main strip first, which clears the children, and then discards
        // pagedGroup so the next app grid builds a fresh one. Case 108 calls addItem with nulls:
        // with nothing pending it shows the placeholder image, and with items pending it rebuilds
        // nothing.
        switch (menuMode) {
            case 101:
                showArrangeMenu();
                if (null != pagedGroup) {
                    pagedGroup.remove();
                    pagedGroup.clear();
                    pagedGroup = null;
                }
                break;
            case 106:
                showThemeMenu();
                break;
            case 107:
                showEffectMenu();
                break;
            case 108:
                addItem((AppInfo) null, (FolderIcon) null);
                break;
            case 109:
                showAppsGrid();
                break;
            default:
                break;
        }
    }

    /**
     * Read only by the 103 case of handleItemClick.
     */
    boolean arrangeEnabled = true;
    /**
     * Arrange-mode picks in the order they were added, placed on the workspace by flushPending.
     * Duplicates are kept, because addItem appends without checking.
     */
    List<AppInfo> pendingItems = new ArrayList<AppInfo>();
    /**
     * Maps a folder's AppInfo to its existing FolderIcon, so folder picks (type -201) reuse that
     * view instead of creating a new one. Lookups depend on AppInfo's equals and hashCode.
     */
    Map<AppInfo, FolderIcon> folderIcons = new HashMap<AppInfo, FolderIcon>();

    /**
     * Non-null only from showAppsGrid until showPage(101) discards it.
     */
    PagedGroup pagedGroup;

    /**
     * Ten matches the 2x5 grid addItem lays out, which shows only the first ten picks. addItem
     * itself does not check this limit.
     */
    public boolean isFull () {
        return pendingItems.size() >= 10;
    }

    /**
     * Places each pick in order, then empties both collections whether or not each pick found a
     * cell. folderIcons is cleared after the loop because placePendingItem still reads it for
     * folder picks.
     */
    private void flushPending () {
        if (pendingItems.size() > 0) {
            for (AppInfo appInfo : pendingItems) {
                placePendingItem(appInfo);
            }
        }
        pendingItems.clear();
        folderIcons.clear();
    }

    /**
     * Records a folder view when given one, forces mode 108, then either shows a centred
     * placeholder image, when nothing is pending and no item is given, or appends the item and
     * re-lays out every pick in a 2x5 grid. Its sidePadding of 1 percent is smaller than the 6
     * percent the other 2x5 menus use.
     */
    public void addItem (AppInfo itemInfo, FolderIcon itemView) {
        if (null != itemView && itemView instanceof FolderIcon) {
            folderIcons.put(itemInfo, itemView);
        }
        mode = 108;
        if (pendingItems.size() <= 0 && null == itemInfo) {
            clearChildren();
            Image noAppsIco = new Image(DrawableCache.getInstance()
                    .loadScaledDrawable("\u70b9\u51fb\u56fe\u6807\u6574\u7406", LayoutConfig.widgetWidth * 1.5F,
                            LayoutConfig.widgetHeight));
            // The placeholder is centred from its drawable's minimum size. In a 1000x400 group, a
            // 300x100 image sits at x 350, y 150.
            noAppsIco.setBounds((getWidth() - noAppsIco.getDrawable().getMinWidth()) / 2F,
                    (getHeight() - noAppsIco.getDrawable().getMinHeight()) / 2F,
                    noAppsIco.getDrawable().getMinWidth(),
                    noAppsIco.getDrawable().getMinHeight());
            addActor(noAppsIco);
        } else {
            if (null != itemInfo) {
                pendingItems.add(itemInfo);
                float paddingLeft = this.getWidth() * 0.05F;
                float paddingTop = this.getHeight() * 0.05F;
                float spaceX = this.getWidth() * 0.02F;
                float spaceY = this.getHeight() * 0.01F;
                float sidePadding = this.getHeight() * 0.01F;
                float bottomPadding = this.getHeight() * 0.01F;
                layoutItems(2, true, true, pendingItems, 5, this.getWidth(), this.getHeight(), paddingLeft, paddingTop,
                        spaceX, spaceY, sidePadding, bottomPadding);
            }
        }
    }

    /**
     * Places one pick on the current page only, without animation, without the moving flag and
     * without first checking whether the item is already on the workspace. pendingItems is left
     * unchanged.
     */
    public void placeItemOnWorkspace (AppInfo itemInfo) {
        final Workspace workspace = Launcher.getInstance().getWorkspace().getHomeScreen();
        final ScreenPage page = workspace.getCurrentPage();
        if (null != page) {
            if (page.isAddPage) {
                Launcher.getInstance().runOnUiThread(new PendingAddPageToast(this));
                return;
            }
            int[] result = new int[2];
            if (!page.findVacantCell(result, 1, 1)) {
                Launcher.getInstance().runOnUiThread(new PendingNoSpaceToast(this));
                return;
            }
            // For a folder pick there must be a FolderIcon registered through addItem, because the
            // value from folderIcons is used without a null check. That existing view is attached
            // to the page rather than a new one being created.
            if (itemInfo.type == -201) {
                FolderIcon folderIcon = folderIcons.get(itemInfo);
                folderIcon.getAppInfo().cellX = result[0];
                folderIcon.getAppInfo().cellY = result[1];
                folderIcon.getAppInfo().spanX = 1;
                folderIcon.getAppInfo().spanY = 1;
                folderIcon.getAppInfo().minSpanX = 1;
                folderIcon.getAppInfo().minSpanY = 1;
                folderIcon.getAppInfo().screen = page.screenIndex;
                LauncherModel.saveOrUpdate(folderIcon.getAppInfo());
                page.addActor(folderIcon);
                page.markOccupied(folderIcon);
            } else {
                WorkspaceItem itemView = page.createItemView(itemInfo);
                itemView.getAppInfo().cellX = result[0];
                itemView.getAppInfo().cellY = result[1];
                itemView.getAppInfo().spanX = 1;
                itemView.getAppInfo().spanY = 1;
                itemView.getAppInfo().minSpanX = 1;
                itemView.getAppInfo().minSpanY = 1;
                itemView.getAppInfo().screen = page.screenIndex;
                LauncherModel.saveOrUpdate(itemView.getAppInfo());
                page.addActor(itemView);
                page.markOccupied(itemView);
            }
            // This drops only the folder mapping of the item just placed.
            folderIcons.remove(itemInfo);
        }
    }

    /**
     * Puts the item in the first page, by index, that has a free 1x1 cell. An add page is swapped
     * for a fresh page from currentScreen first. If no page has room, the item is neither placed nor
     * saved.
     */
    public void placePendingItem (AppInfo itemInfo) {
        // Unlike placeItemOnWorkspace, this does not check page.isLocked, and it does not bounce
        // an item that is already placed.
        final Workspace workspace = Launcher.getInstance().getWorkspace().getHomeScreen();
        ScreenPage curPage;
        final int count = workspace.getPageCount();
        int i = 0;
        for (i = 0; i < count; i++) {
            curPage = (ScreenPage) workspace.getPageAt(i);
            if (curPage.isAddPage) {
                // load a new page
                curPage = workspace.currentScreen();
            }
            // A null page ends the whole search, so no later page is tried.
            if (null == curPage) {
                return;
            }
            int[] result = new int[2];
            if (!curPage.findVacantCell(result, 1, 1)) {
                continue;
            }
            WorkspaceItem itemView;
            if (itemInfo.type == -201) {
                FolderIcon folderIcon = folderIcons.get(itemInfo);
                folderIcon.getAppInfo().cellX = result[0];
                folderIcon.getAppInfo().cellY = result[1];
                folderIcon.getAppInfo().spanX = 1;
                folderIcon.getAppInfo().spanY = 1;
                folderIcon.getAppInfo().minSpanX = 1;
                folderIcon.getAppInfo().minSpanY = 1;
                folderIcon.getAppInfo().screen = curPage.screenIndex;
                LauncherModel.saveOrUpdate(folderIcon.getAppInfo());
                curPage.addActor(folderIcon);
                curPage.markOccupied(folderIcon);
            } else {
                itemView = curPage.createItemView(itemInfo);
                itemView.getAppInfo().cellX = result[0];
                itemView.getAppInfo().cellY = result[1];
                itemView.getAppInfo().spanX = 1;
                itemView.getAppInfo().spanY = 1;
                itemView.getAppInfo().minSpanX = 1;
                itemView.getAppInfo().minSpanY = 1;
                itemView.getAppInfo().screen = curPage.screenIndex;
                LauncherModel.saveOrUpdate(itemView.getAppInfo());
                curPage.addActor(itemView);
                curPage.markOccupied(itemView);
            }
            // Only the first page with room takes the item, and the loop stops there.
            break;
        }
    }

    /**
     * Returns false only on the main strip, meaning nothing was dismissed. In any other mode it
     * returns true. Unless pending is set, it goes back to the main strip, first flushing pending
     * picks when in mode 108.
     */
    public boolean dismiss () {
        if (mode == 101) {
            return false;
        }
        if (!pending) {
            if (mode == 108) {
                flushPending();
            }
            showPage(101);
        }
        return true;
    }

    /**
     * Flushes picks without changing page. mode stays 108, so a later dismiss flushes again, but
     * by then both collections are empty.
     */
    public void flushIfNeeded () {
        if (mode == 108) {
            flushPending();
        }
    }

    /**
     * Searches pages in index order like placePendingItem, but first bounces an item already
     * present, then places a clone of the item rather than the item itself. It has no folder
     * branch and returns after the first placement.
     */
    public void placeItemOnFreeCell (AppInfo itemInfo) {
        final Workspace workspace = Launcher.getInstance().getWorkspace().getHomeScreen();
        if (bounceExistingIcon(workspace, itemInfo)) {
            return;
        }
        ScreenPage curPage;
        final int count = workspace.getPageCount();
        int i = 0;
        for (i = 0; i < count; i++) {
            curPage = (ScreenPage) workspace.getPageAt(i);
            if (curPage.isAddPage) {
                // load a new page
                curPage = workspace.currentScreen();
            }
            if (null == curPage) {
                return;
            }
            int[] result = new int[2];
            if (!curPage.findVacantCell(result, 1, 1)) {
                continue;
            }
            AppInfo clone = null;
            try {
                clone = itemInfo.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            WorkspaceItem itemView;
            itemView = curPage.createItemView(clone);
            itemView.getAppInfo().cellX = result[0];
            itemView.getAppInfo().cellY = result[1];
            itemView.getAppInfo().spanX = 1;
            itemView.getAppInfo().spanY = 1;
            itemView.getAppInfo().minSpanX = 1;
            itemView.getAppInfo().minSpanY = 1;
            itemView.getAppInfo().screen = curPage.screenIndex;
            LauncherModel.saveOrUpdate(itemView.getAppInfo());
            curPage.addActor(itemView);
            curPage.markOccupied(itemView);
            return;
        }
    }

    /**
     * True for both the arrange page and the app grid, since both set mode 108.
     */
    public boolean isFolderMode () {
        return mode == 108;
    }

    /**
     * True while the strip slides in or out (ShowDrawerAnimationTask, ResetAnimationTask).
     */
    public boolean isAnimating () {
        return getActions().size > 0;
    }

    /**
     * Orders of the app drawer from the sort menu (menu 0, actions 0 to 2): by sort letters with
     * the letter bar, by use, by install time. They store Setting_drawer_sequence like the
     * drawer's "more" menu (3, 0 and 1) and rebuild the drawer.
     */
    public void switchOrderLetter () {
        switchDrawerOrder(3);
    }

    public void switchOrderCategory () {
        switchDrawerOrder(0);
    }

    public void switchOrderRecent () {
        switchDrawerOrder(1);
    }

    /**
     * Android's commit writes the preference synchronously before it returns, so the new sequence
     * (3 letters, 0 category, 1 recent) is stored before the dock panel refresh is called.
     */
    private void switchDrawerOrder (int sequence) {
        AppPrefs.getPreferences(Launcher.getInstance()).edit().putInt("Setting_drawer_sequence", sequence).commit();
        Launcher.getInstance().getWorkspace().getDockPanel().refresh(true);
    }

    /**
     * Creates a new folder named folderName in a free 1x1 cell of the current page, saves it,
     * marks the cell occupied, then positions it and makes it visible. The name is not checked
     * against existing folders, so repeated calls create several folders with the same name.
     */
    public void addFolder (String folderName) {
        Workspace workspace = Launcher.getInstance().getWorkspace().getHomeScreen();
        final ScreenPage page = workspace.getCurrentPage();
        if (page.isAddPage) {
            Launcher.getInstance().runOnUiThread(new FolderAddPageToast(this));
            return;
        }
        if (null != page && !page.isLocked()) {
            int[] result = new int[2];
            if (!page.findVacantCell(result, 1, 1)) {
                Launcher.getInstance().runOnUiThread(new FolderNoSpaceToast(this));
                return;
            }
            // The -100 value and the page's screen index are passed to createFolderIcon together
            // with the found cell.
            FolderIcon folderIcon = page.createFolderIcon(folderName, -100,
                    page.screenIndex, result[0], result[1]);
            LauncherModel.saveOrUpdate(folderIcon.getAppInfo());
            page.markOccupied(folderIcon);
            float[] wh = page.cellToPosition(folderIcon.getAppInfo().cellX, folderIcon.getAppInfo().cellY,
                    folderIcon.getAppInfo().spanX, folderIcon.getAppInfo().spanY);
            folderIcon.setPosition(wh[0], wh[1]);
            folderIcon.setVisible(true);
        } else {
            Launcher.getInstance().runOnUiThread(new FolderPageUnavailableToast(this));
        }
    }

}
