/*
 * Creates a plain WorkspaceAppIcon for each app, positions the icons in a row-major grid inside
 * this group, and wires a WidgetClickListener to each. layoutPage takes a slice of the list and
 * lays it out as two rows of five, with margins derived from the group's size.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.free.launcher3d.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Group that lays out app icons in a grid.
 */
public class WidgetGridLayout extends WidgetGroup {

    /**
     * Takes items from startIndex up to, but not including, totalItems, skipping indexes past the
     * list's end. New icons are added alongside any earlier ones.
     */
    public void layoutPage(int startIndex, int totalItems, List<AppInfo> items) {

        List<AppInfo> pageItems = new ArrayList<>();
        for(int i = startIndex; i < totalItems; i++) {
            if (i < items.size()) {
                pageItems.add(items.get(i));
            }
        }
        // Example: a 1000 x 400 group gives padding of 50 x 20 and gaps of 20 x 4. Each cell is
        // then (1000 - 100 - 80) / 5 = 164 wide and (400 - 40 - 4) / 2 = 178 high.
        layoutGrid(2, true, true,
                pageItems, 5,
                getWidth(), getHeight(),
                getWidth()*0.05f,
                getHeight()*0.05f,
                getWidth()*0.02f,
                getHeight()*0.01f,
                getHeight()*0.04f,
                getHeight()*0.01f);
        pageItems.clear();
    }

    public void layoutGrid(int rows, boolean localGlobal, boolean topBottom, List<AppInfo> appInfos, int columns, float width, float height, float paddingX, float paddingY, float spaceX, float spaceY, float texW, float texH) {

        // derive the row count from the item count when none is given
        if (rows <= 0) {
            // Example: 7 apps in 5 columns give 2 rows; an empty list still gives 1.
            rows = Math.max((int)Math.ceil(appInfos.size() / (float)columns), 1);
        }

        float cellW = (width - 2 * paddingX - (columns - 1) * spaceX) / (float) columns;
        float cellH = (height - 2 * paddingY - (rows - 1) * spaceY) / (float) rows;
        float x = 0;
        int nextIndex;

        for (int i = 0; i < rows; i++) {

            // x resets for each row and advances only when a cell is filled, so a short last row
            // stays left-aligned.
            nextIndex = (i+1) * columns;
            x = paddingX;

            for (int j = i * columns; j < nextIndex; j++) {

                if(j < appInfos.size()) {

                    // With topBottom set, rows fill from the top. In the example above, row 0
                    // lands at y 400 - 20 - 178 = 202, and row 1, after paddingY grows to 202,
                    // lands at y 20. Without topBottom, rows stack upward from paddingY.
                    float y = !topBottom ? paddingY : height - paddingY - cellH;

                    AppInfo app = appInfos.get(j);
                    WorkspaceAppIcon plainIcon = new WorkspaceAppIcon();
                    plainIcon.sidePadding = texW;
                    plainIcon.bottomPadding = texH;
                    plainIcon.glEnabled = localGlobal;
                    plainIcon.badgeScale = 0.24f;
                    plainIcon.bindAppInfoPlain(app);
                    plainIcon.setBounds(x, y, cellW, cellH);
                    plainIcon.addListener(new WidgetClickListener(this, plainIcon));
                    addActor(plainIcon);

                    x = x + cellW + spaceX;
                }
            }

            paddingY += cellH + spaceY;
        }
    }
}
