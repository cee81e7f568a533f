/*
 * Shows the current search results as a scrolling grid of app icons. The constructor wraps a
 * CullingGroup in a ScrollPanel and attaches an AppGridGestureListener to that group. populate
 * rebuilds the grid from AppSearcher.searchResults, containsApp checks which apps are shown, and
 * clearFocus drops the single-item draw focus that a long press sets.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import org.xutils.ex.DbException;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.HideBean;
import com.free.launcher3d.utils.AppSearcher;
import com.free.launcher3d.utils.DbHolder;

import java.util.ArrayList;
import java.util.List;

public class AppGridGroup extends WidgetGroup
{
    ScrollPanel scrollPane;
    CullingGroup container;
    /**
     * Icons per row; populate uses it for the row count and for each icon's row and column.
     */
    int columnCount = 5;

    public AppGridGroup()
    {
        container = new CullingGroup();
        scrollPane = new ScrollPanel(container);
        scrollPane.setTransform(true);
        scrollPane.setOverscroll(true, false);
        scrollPane.setFlickScroll(true);
        addActor(scrollPane);

        AppGridGestureListener listener = new AppGridGestureListener(this);
        container.addListener(listener);
    }

    public void layout()
    {
        super.layout();

        scrollPane.setBounds(0, 0, getWidth(), getHeight());
    }

    public void populate()
    {
        // With no results list, the grid shown before is left as it is.
        if (AppSearcher.searchResults != null)
        {
            scrollPane.reset();

            // The loop iterates the shared list while removing from this copy, so the list being
            // walked is never changed.
            List<AppInfo> searchResults = new ArrayList<AppInfo>();
            searchResults.addAll(AppSearcher.searchResults);
            // Leave out apps the user has hidden
            for (AppInfo app : AppSearcher.searchResults)
            {
                HideBean bean = null;
                try
                {
                    bean = DbHolder.db.selector(HideBean.class).where("packageName", "=", app.packageName).and("className", "=", app.className).findFirst();
                }
                catch (DbException e)
                {
                    // On a database error the bean stays null and the app is kept in the grid.
                    e.printStackTrace();
                }
                if (bean != null)
                {
                    searchResults.remove(app);
                }
            }

            container.clearChildren();

            // Every size scales with screen width. For a width of 1000 this gives padding 20,
            // items 140 by 220 and spacing 50, so startX = (1000 - 700 - 200) / 2 = 50 centres the
            // five columns.
            float padding = LayoutConfig.screenWidth * 0.02f;
            float itemWidth = LayoutConfig.screenWidth * 0.14f;
            float itemHeight = LayoutConfig.screenWidth * 0.22f;
            float itemSpacing = LayoutConfig.screenWidth * 0.05f;
            float columnWidth = itemWidth;

            float startX = (LayoutConfig.screenWidth - columnCount * itemWidth - (columnCount - 1) * itemSpacing) / 2;

            // For example, 12 apps make ceil(2.4) = 3 rows. The container is at least as tall as
            // this group, so short lists still fill the scroll area.
            int numberOfRows = (int) Math.ceil(searchResults.size() / (float) columnCount);
            container.setBounds(0, 0, getWidth(), Math.max(numberOfRows * itemHeight + padding, getHeight()));
            for (int i = 0; i < searchResults.size(); i++)
            {
                AppInfo appInfo = searchResults.get(i);
                WorkspaceAppIcon appIcon = new WorkspaceAppIcon();
                appIcon.sidePadding = 0;
                appIcon.bottomPadding = 0;
                appIcon.glEnabled = true;
                appIcon.badgeScale = 0.28f;
                appIcon.bindAppInfo(appInfo);
                int row = i / columnCount;
                int column = i % columnCount;
                // Rows go downward from the container's top edge because y grows upward. With the
                // numbers above, index 7 is row 1, column 2, at x = 100 + 280 + 50 = 430 and y =
                // height - 220 - 220 - 20.
                appIcon.setBounds(column * itemSpacing + (column * columnWidth + startX),
                        container.getHeight() - (row * itemHeight) - itemHeight - padding, itemWidth, itemHeight);

                container.addActor(appIcon);
            }
            scrollPane.invalidate();
            searchResults.clear();
        }
    }

    /**
     * Matches on package and class name, and only when both names are non-null on both sides; each
     * child is cast to WorkspaceItem.
     */
    public boolean containsApp(AppInfo appInfo)
    {
        if (container != null)
        {
            for (int i = 0; i < container.getChildren().size; i++)
            {
                WorkspaceItem item = (WorkspaceItem) container.getChildren().get(i);
                AppInfo tmpInfo = item.getAppInfo();
                if (tmpInfo.packageName != null && appInfo.packageName != null && tmpInfo.className != null && appInfo.className != null &&
                        tmpInfo.packageName.equals(appInfo.packageName) && tmpInfo.className.equals(appInfo.className))
                {
                    return true;
                }
            }
        }
        return false;
    }

	public void clearFocus()
	{
		if(container != null)
		{
			container.clearFocus();
		}
	}
}
