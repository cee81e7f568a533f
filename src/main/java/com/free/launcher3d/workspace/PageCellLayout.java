/*
 * A grid page inside a folder panel. It has three columns of width getWidth()/3 and rows of the
 * folder cell height, and it places each child by its AppInfo cell, counting rows from the top.
 * When addEnabled is set, an add button takes the slot just after the last child, and the page
 * height grows with the child count. updateBounds also resizes the enclosing FolderView and
 * invalidates the PageGroup, so the scroll pane measures the grid again. The inner insets come
 * from startX and startY, which layout sets to zero.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.plugin.ThemePlugin;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.utils.DrawableCache;

public class PageCellLayout extends ScreenPage {
    public boolean addEnabled = true;
    float startX = 0;
    float startY = 0;

    /**
     * Add button, created lazily by layout from icon_addscreen.png, or by drawContent from the
     * theme.
     */
    AspectDrawableActor addIcon;

    /**
     * Hides the add button from drawing only; hitAddIcon still tests it.
     */
    public boolean addIconHidden = false;

    @Override
    public float getScreenUsableWidth() {
        return LayoutConfig.folderContentWidth - LayoutConfig.folderWidgetHeight;
    }

    /**
     * Left and right insets both return startX, and top and bottom both return startY.
     */
    @Override
    public float getInnerLeft() {
        return startX;
    }

    @Override
    public float getInnerRight() {
        return startX;
    }

    @Override
    public float getInnerTop() {
        return startY;
    }

    @Override
    public float getInnerBottom() {
        return startY;
    }

    @Override
    public float getCellWidth() {
        return (getWidth()) / 3f;
    }

    @Override
    public float getCellHeight() {
        return LayoutConfig.folderCellHeight;
    }

    @Override
    public float getMarginLeft() {
        return LayoutConfig.folderMarginLeft;
    }

    @Override
    public float getMarginRight() {
        return LayoutConfig.folderMarginRight;
    }

    @Override
    public float getMarginTop() {
        return LayoutConfig.folderMarginTop;
    }

    @Override
    public float getMarginBottom() {
        return LayoutConfig.folderMarginBottom;
    }

    @Override
    public float getPageHeight() {
        return getHeight();
    }

    /**
     * Resets the occupancy arrays to columns x rows and clears the occupants. Since getCellWidth()
     * is getWidth()/3, the width stays as it is. With the add button, if hotseatColumns were 4,
     * then 7 items plus the button need ceil(8/4) = 2 rows.
     */
    public void setGridSize(int pageCount, int cellW, int cellH) {
        this.columns = cellW;
        this.rows = cellH;
        occupied = new boolean[columns][rows];
        reserved = new boolean[columns][rows];
        occupants.clear();
        if (addEnabled) {
            // One extra slot is reserved for the add button.
            int buttonRows = (int) Math.ceil((pageCount + 1) / (float) LayoutConfig.hotseatColumns);
            setBounds(getX(), getY(), getCellWidth() * 3, getCellHeight() * buttonRows);
        } else {
            setBounds(getX(), getY(), getCellWidth() * 3, getCellHeight() * getRowCount());
        }
    }

    /**
     * Like setGridSize but counts the actual children. When the page sits in a PageGroup inside a
     * FolderView, that view is resized to the same row count and its title is repositioned.
     */
    public void updateBounds() {
        if (addEnabled) {
            int buttonRows = (int) Math.ceil((getChildren().size + 1) / (float) LayoutConfig.hotseatColumns);
            if (getParent() != null && getParent() instanceof PageGroup && getParent().getParent() != null && getParent().getParent() instanceof FolderView) {
                FolderView folderView = (FolderView) getParent().getParent();
                folderView.resizeForCount(buttonRows);
                folderView.updateTitleBounds();
            }
            setBounds(getX(), getY(), getCellWidth() * 3, getCellHeight() * buttonRows);
        } else {
            setBounds(getX(), getY(), getCellWidth() * 3, getCellHeight() * getRowCount());
        }
        // The scroll pane around the grid measures it again.
        if (getParent() instanceof PageGroup) {
            ((PageGroup) getParent()).invalidate();
        }
    }

    /**
     * The scroll pane sizes the grid by its preferred size: that is the size set here.
     */
    @Override
    public float getPrefWidth() {
        return getWidth();
    }

    @Override
    public float getPrefHeight() {
        return getHeight();
    }

    /**
     * The target cell is read from the item's AppInfo. It returns false without adding when that
     * cell lies outside the columns x rows grid, and negative spans are reset to 1.
     */
    public boolean addItemAt(WorkspaceItem item, int cellX, int cellY, boolean occupy) {
        boolean added = true;
        AppInfo workspaceItemAppInfo = item.getAppInfo();
        int targetX = workspaceItemAppInfo.cellX;
        int targetY = workspaceItemAppInfo.cellY;
        if (targetX >= 0 && targetX <= (columns - 1) && targetY >= 0 && targetY <= (rows - 1)) {
            if (workspaceItemAppInfo.spanX < 0) workspaceItemAppInfo.spanX = 1;
            if (workspaceItemAppInfo.spanY < 0) workspaceItemAppInfo.spanY = 1;
            addActor(item);
            if (occupy) occupy(item);
        } else {
            added = false;
        }
        return added;
    }

    /**
     * Each WorkspaceItem with an AppInfo gets its cell's rectangle shrunk by the margins; items
     * without AppInfo keep their bounds.
     */
    @Override
    public void layout() {
        int childCount = getChildren().size;
        if (childCount > 0) {
            float cellWidth = getCellWidth();
            float cellHeight = getCellHeight();
            startX = 0;
            startY = 0;
            float marginLeft = startX;
            float marginTop = startY;
            for (int i = 0; i < childCount; i++) {
                Actor actor = getChildren().get(i);
                if (actor instanceof WorkspaceItem) {
                    WorkspaceItem item = (WorkspaceItem) actor;
                    AppInfo ai = item.getAppInfo();
                    if (ai != null) {
                        int x = ai.cellX;
                        int y = ai.cellY;
                        // Flips row index to y-up: page height 600 and cell height 200 put row 0
                        // at y 400 and row 2 at y 0.
                        float cellY = getPageHeight() - marginTop - (y + 1) * cellHeight;
                        item.setBounds(marginLeft + x * cellWidth + getMarginLeft(), cellY + getMarginBottom(), cellWidth - getMarginLeft() - getMarginRight(), cellHeight - getMarginTop() - getMarginBottom());
                    }
                }
            }
            if (addEnabled) {
                if (addIcon == null) {
                    addIcon = new AspectDrawableActor((TextureRegionDrawable) DrawableCache.getInstance().loadDrawable("icon_addscreen.png"));
                }
                if (addIcon != null) {
                    // The button takes slot childCount. If hotseatColumns were 3, five children
                    // would put it at column 2, row 1.
                    int x = childCount % LayoutConfig.hotseatColumns;
                    int y = childCount / LayoutConfig.hotseatColumns;
                    float cellY = getPageHeight() - marginTop - (y + 1) * cellHeight;
                    addIcon.setBounds(marginLeft + x * cellWidth + getMarginLeft(),
                            cellY + getMarginBottom(), cellWidth - getMarginLeft() - getMarginRight(), cellHeight - getMarginTop() - getMarginBottom());
                }
            }
        } else {
            if (addEnabled) {
                float cellWidth = getCellWidth();
                float cellHeight = getCellHeight();
                startX = 0;
                startY = 0;
                float marginLeft = startX;
                float marginTop = startY;
                if (addIcon == null) {
                    addIcon = new AspectDrawableActor((TextureRegionDrawable) DrawableCache.getInstance().loadDrawable("icon_addscreen.png"));
                }
                // With no children the button sits at column 0, row 0.
                int x = childCount % LayoutConfig.hotseatColumns;
                int y = childCount / LayoutConfig.hotseatColumns;
                float cellY = getPageHeight() - marginTop - (y + 1) * cellHeight;
                addIcon.setBounds(marginLeft + x * cellWidth + getMarginLeft(), cellY + getMarginBottom(), cellWidth - getMarginLeft() - getMarginRight(), cellHeight - getMarginTop() - getMarginBottom());
            }
        }
    }

    /**
     * Every child is cast to WorkspaceItem, so the page must hold only those.
     */
    @Override
    public void drawContent(Batch batch, float parentAlpha) {
        int childCount = getChildren().size;
        for (int i = 0; i < childCount; i++) {
            if (((WorkspaceItem) getChildren().get(i)).isVisible()) {
                getChildren().get(i).draw(batch, parentAlpha);
            }
        }
        if (addEnabled) {
            // The theme's icon_folder_add is used only while no button exists and the cache has no
            // entry under that key. invalidate then makes layout position the new button.
            if (addIcon == null && DrawableCache.getInstance().getDrawable("icon_folder_add.png") == null) {
                ClockThemePlugin area = ThemePlugin.getClockTheme();
                if (area != null) {
                    Drawable drawable2 = area.getDrawable("icon_folder_add");
                    if (drawable2 != null) {
                        if (drawable2 instanceof android.graphics.drawable.BitmapDrawable) {
                            android.graphics.drawable.BitmapDrawable bd = (android.graphics.drawable.BitmapDrawable) drawable2;
                            Bitmap bitmap = bd.getBitmap();
                            com.badlogic.gdx.scenes.scene2d.utils.Drawable d1 = DrawableCache.getInstance().getOrCreateDrawable("icon_folder_add.png", bitmap);
                            if (d1 != null) {
                                addIcon = new AspectDrawableActor((TextureRegionDrawable) d1);
                            }
                            bd.setCallback(null);
                            invalidate();
                        }
                    }
                }
            }
        }
        if (addEnabled && addIcon != null && !addIconHidden) {
            addIcon.draw(batch, parentAlpha);
        }
    }

    /**
     * Converts the parent-space point into the button's local space and returns the button or its
     * hit child, or null.
     */
    public Actor hitAddIcon(float x, float y, boolean touchable) {
        if (addEnabled && addIcon != null) {
            // Reuses the class's shared static vector instead of allocating one per call.
            Vector2 tmp = PageCellLayout.tmp;
            Actor actor = addIcon;
            actor.parentToLocalCoordinates(tmp.set(x, y));
            Actor hit = actor.hit(tmp.x, tmp.y, touchable);
            if (hit != null) return hit;
        }
        return null;
    }

    public int getCellCount() {
        return countCells();
    }

    /**
     * Also clears and drops the add button, so layout creates it again.
     */
    @Override
    public void clear() {
        super.clear();
        if (addIcon != null)
            addIcon.clear();
        addIcon = null;
    }
}
