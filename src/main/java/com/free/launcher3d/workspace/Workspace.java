/*
 * Runs a paged home screen whose pages hold grid items, and acts as both the drag source and the
 * drop target for those items. A long press frees the item's cells and starts a drag through the
 * launcher's drag controller. While the drag moves, onDragOver works out the hover cell and uses
 * Timer tasks to highlight a merge or folder target, push items aside, or switch pages. The drop
 * is then resolved in acceptDrop, onDrop or placeDragged: it merges two icons into a new folder,
 * adds the item to an existing folder, or places it on a cell, then stores the result. The
 * drop-state fields are shared by all these steps, and clearDragState resets them. Deleting a
 * page, adding a trailing add page and updating or removing app entries across every page work on
 * the same page children.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.drag.DragObject;
import com.free.launcher3d.drag.DragSource;
import com.free.launcher3d.drag.DropTarget;
import com.free.launcher3d.scroll.ScrollScreen;
import com.free.launcher3d.utils.AnimationHelper;
import com.free.launcher3d.utils.DrawableCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Workspace extends ScrollScreen implements DragSource, DropTarget {

    /**
     * Static, so it applies to every instance: while it is true, draw hands every frame to
     * animationHelper.drawAll instead of the normal path.
     */
    public static boolean editMode2 = false;
    /**
     * Guards each LauncherModel.saveOrUpdate in the drop paths, and isEnabled returns it.
     */
    public boolean saveEnabled = true;
    /**
     * While true, onDragOver skips all hover work and drops skip tryMergeIcons; it is set back to
     * false wherever pageSwitchTask is cancelled.
     */
    boolean pendingSwap = false;
    /**
     * Timer.schedule takes seconds, so this is a quarter second; the page switch and both
     * highlight tasks use it.
     */
    float switchDelay = 250f / 1000f;
    private final WidgetMoveTask pageSwitchTask = new WidgetMoveTask(this);
    /**
     * Quarter-second wait before dragMoveTask pushes items aside from an occupied hover cell.
     */
    float moveDelay = 250f / 1000f;
    final WidgetPlacementTask dragMoveTask = new WidgetPlacementTask(this);
    /**
     * x is the raw dragX; y is flipped to this screen's bottom-up space as height - (dragY -
     * offsetY) - dragViewHeight/2, e.g. 1000 - (600 - 40) - 100/2 = 390.
     */
    float[] dragPosition = new float[2];
    /**
     * Page the drag is currently over; setTargetLayout switches it, and the drop paths overwrite
     * it with the page at currentPage.
     */
    ScreenPage targetLayout = null;
    /**
     * Compared with the hover cell before scheduling a push-aside; resetHoverState sets both to -1
     * so any real cell counts as new.
     */
    int lastCellX = -1;
    int lastCellY = -1;

    /**
     * 0 means idle, 1 means a merge target is highlighted, 2 means a folder target is previewed;
     * setDropState also handles 3 by clearing both kinds of highlight.
     */
    private int dropState = 0;
    /**
     * Reused as the output array of findCell and findPlacement; a negative entry means no cell was
     * found.
     */
    int[] hoverCell = new int[2];
    /**
     * The last cell passed to setHoverCell, so dropState is reset only when the hover cell
     * actually changes.
     */
    private int lastHoverX = -1;
    private int lastHoverY = -1;

    /**
     * Merge targets that scheduleDropAnimation highlighted; clearHighlights resets their isFolder
     * flag and empties the list.
     */
    ArrayList<WorkspaceItem> highlightedIcons = new ArrayList<WorkspaceItem>();
    /**
     * Existing folders that scheduleDropAnimation marked as drop targets; clearPreviewHighlights
     * resets them the same way.
     */
    ArrayList<WorkspaceItem> previewIcons = new ArrayList<WorkspaceItem>();

    private final SecondaryHoldTask iconHighlightTask = new SecondaryHoldTask(this);
    private final PrimaryHoldTask previewHighlightTask = new PrimaryHoldTask(this);
    /**
     * Largest distance from the drag point to the hover cell that still allows a merge or folder
     * drop. Only canDropAt computes it, so the checks made at drop time use the value left by the
     * last canDropAt call in onDragOver.
     */
    private float dropThreshold;
    /**
     * canSwap and canCombine are one-shot permits for a merge and a folder drop. A long press and
     * allowMerge arm them, and the first attempt that reaches them uses them up.
     */
    private boolean canSwap = false;
    private boolean canCombine = false;
    AnimationHelper animationHelper;
    /**
     * Scratch vector that findPageForDrag reuses, so it allocates nothing on each drag move.
     */
    Vector2 tmpVector = new Vector2();
    DeleteIcon deleteIcon;
    /**
     * Set by acceptDrop when it has already merged or folder-dropped an item from another source.
     * onDrop then only clears state and does not place the item a second time.
     */
    boolean pendingDropHandled = false;
    /**
     * Trailing blank page that showAddPageButton appends; it is null while no add page is shown.
     */
    ScreenPage addPageView;

    /**
     * Adds the icon once as a direct child of this screen through super.addActor; the parent check
     * keeps repeat calls from doing anything.
     */
    public void showDeleteIcon() {
        if (deleteIcon.getParent() == null) {
            super.addActor(deleteIcon);
        }
    }

    public void hideDeleteIcon() {
        if (deleteIcon.getParent() != null) {
            deleteIcon.remove();
        }
    }

    /**
     * The items on the pages wobble while the screen is in edit mode, and the delete icon shows
     * for the page edit mode starts on.
     */
    @Override
    public void setEditMode(boolean editMode) {
        // notifyPageScrolled runs right away so the delete icon's visibility matches the page edit
        // mode starts on.
        super.setEditMode(editMode);
        notifyPageScrolled(currentPage);
        // Only items placed directly on a page get the flag; apps inside a folder are not touched
        // here.
        for (int i = 0; i < getPageCount(); i++) {
            ScreenPage page = (ScreenPage) getChildAtIndex(i);
            for (int j = 0; j < page.getChildren().size; j++) {
                Actor child = page.getChildren().get(j);
                if (child instanceof WorkspaceItem) {
                    ((WorkspaceItem) child).shaking = editMode;
                }
            }
        }
    }

    @Override
    protected void notifyPageScrolled(int page) {
        super.notifyPageScrolled(page);

        if (editMode) {
            // The icon is hidden on page 0, on the trailing add page and while a drag runs;
            // outside edit mode its visibility is left as it is.
            if ((addPageView != null && (page) == getPageCount() - 1) || Launcher.getInstance().getWorkspace().getDragController().isDragging() || (page == 0)) {
                deleteIcon.setVisible(false);
            } else {
                deleteIcon.setVisible(true);
            }
        }
    }

    @Override
    protected void notifyScrollEnd() {
        super.notifyScrollEnd();
    }

    @Override
    protected void notifyPageChanged(int i) {
        super.notifyPageChanged(i);
    }

    @Override
    public void layout() {
        super.layout();
        // The delete icon is a square 20% of the screen width, centred at the top edge; with width
        // 1080 it is 216 by 216 at x 432, y height - 216.
        float width = getWidth() * 0.2f;
        deleteIcon.setBounds((getWidth() - width) / 2f, getHeight() - width, width, width);
    }

    /**
     * Launcher.getInstance() must already return a workspace with a drag controller, since the
     * constructor registers a drag listener on it. The delete icon starts hidden and removes the
     * current page through its click listener.
     */
    public Workspace() {
        deleteIcon = new DeleteIcon(DrawableCache.getInstance().loadDrawable("icon_delete.png"));
        deleteIcon.setVisible(false);
        deleteIcon.addListener(new WorkspaceClickListener(this));
        animationHelper = new AnimationHelper();
        Launcher.getInstance().getWorkspace().getDragController().addDragListener(new WorkspaceDialogCallback(this));
    }

    /**
     * Registers this screen as a drag listener and a drop target; onItemLongPress calls it before
     * each drag starts.
     */
    public void registerDropListeners() {
        Launcher.getInstance().getWorkspace().getDragController().addDragListener((WidgetCallback) this);
        Launcher.getInstance().getWorkspace().getDragController().addDropTarget((DropTarget) this);
    }

    /**
     * Only the drop target is removed; the drag listener added by registerDropListeners stays
     * registered.
     */
    public void unregisterDropListeners() {
        Launcher.getInstance().getWorkspace().getDragController().removeDropTarget(this);
    }

    @Override
    protected void onItemLongPress(WorkspaceItem iconView, float x, float y) {
        // Listeners are registered before startDrag so this screen receives the drag's callbacks.
        // The item's cells are freed so that its own spot counts as empty when a placement is
        // searched.
        registerDropListeners();
        ((ScreenPage) iconView.getParent()).markCellsUnoccupied(iconView);
        Launcher.getInstance().getWorkspace().getDragController().startDrag(iconView, this,
                iconView.getAppInfo(),
                x,
                y);
        // Arms both permits so this drag can make one merge and one folder drop.
        this.canSwap = true;
        this.canCombine = true;
        // Outside edit mode, a long press that is not part of a pan also posts a
        // DelayedWidgetPlacement to the UI thread.
        if (!this.panning && this.longPressed && this.pressedActor != null && !editMode) {
            Launcher.getInstance().runOnUiThread(new DelayedWidgetPlacement(this, iconView));
        }

        if (iconView instanceof GLWidgetClockIcon) {
            ((GLWidgetClockIcon) iconView).cancelPendingLongPress();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // In editMode2 the helper draws everything; otherwise the normal draw runs only when
        // drawIfAnimating reports that it drew nothing.
        if (Workspace.editMode2) {
            this.animationHelper.drawAll(this, batch, parentAlpha);
        } else {
            if (!this.animationHelper.drawIfAnimating(this, batch, parentAlpha)) {
                super.draw(batch, parentAlpha);
            }
        }
    }

    @Override
    public void clear() {
        // The helper is reset along with the children, so no animation refers to removed actors.
        super.clear();
        this.animationHelper.reset();
    }

    public void drawBackgroundAndChildren(Batch batch, float parentAlpha) {
        // Draws the static screenshot backdrop first, then the children over it, using the plain
        // child drawing instead of this class's draw.
        ScreenshotBackdrop.drawStatic(batch, parentAlpha);
        super.drawChildren(batch, parentAlpha);
    }

    @Override
    public boolean isEnabled() {
        return saveEnabled;
    }

    @Override
    public void onDropCompleted(Actor actor, DragObject dragObject, boolean success, boolean consumed) {

        // Runs only when this screen started the drag and no target consumed the drop, so the item
        // goes back to its stored cell.
        if (!consumed && dragObject.dragSource == this) {
            // Pending page-switch and push-aside timers are cancelled first, so neither fires
            // after the drag has ended.
            if (this.pageSwitchTask.isScheduled()) {
                this.pendingSwap = false;
                this.pageSwitchTask.cancel();
            }

            if (this.dragMoveTask.isScheduled()) {
                this.dragMoveTask.cancel();
            }

            Object dragged = dragObject.dragInfo;
            if (dragged instanceof WorkspaceItem) {
                this.targetLayout = (ScreenPage) this.getChildAtIndex(currentPage);
                if (this.targetLayout != null) {
                    WorkspaceItem item = (WorkspaceItem) dragged;
                    WorkspaceItem dragView = dragObject.dragView;

                    float dropY = dragObject.dragY - dragObject.offsetY;

                    // Same y flip as in onDragOver: 1000 - 560 - 50 = 390 for height 1000, dragY
                    // 600, offsetY 40 and a view height of 100.
                    dropY = this.getHeight() - dropY - dragView.getHeight() / 2.0F;
                    this.dragPosition[0] = dragObject.dragX;
                    this.dragPosition[1] = dropY;
                    AppInfo appInfo = item.getAppInfo();
                    // The stored cell becomes the hover cell, and the item's cells are occupied
                    // again because the long press freed them.
                    this.hoverCell[0] = appInfo.cellX;
                    this.hoverCell[1] = appInfo.cellY;
                    this.targetLayout.markCellsOccupied(item);
                    // For an item marked isBack, restore() brings back its saved values, which are
                    // stored; temporary pushes are reverted and the item snaps to its cell with no
                    // animation.
                    if (appInfo.isBack) {
                        appInfo.isBack = false;
                        appInfo.restore();
                        if (this.saveEnabled) {
                            LauncherModel.saveOrUpdate(appInfo);
                        }

                        ((ScreenPage) item.getParent()).markCellsOccupied(item);
                        ((ScreenPage) item.getParent()).revertTempPositions();

                        float[] pos = ((ScreenPage) item.getParent()).cellToPosition(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY);
                        item.setPosition(pos[0], pos[1]);
                        item.setVisible(true);
                        this.clearDragState();
                        return;
                    }
                    // The item starts under the finger and moves to its cell in 0.2 seconds.
                    item.setPosition(dragObject.dragX - dragObject.offsetX, dragObject.dragY - dragObject.offsetY);
                    float[] pos = this.targetLayout.cellToPosition(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY);
                    float x = pos[0];
                    float y = pos[1];

                    item.setVisible(true);
                    item.addAction(Actions.moveTo(x, y, 0.2f));//动画效果
                    if (this.saveEnabled) {
                        LauncherModel.saveOrUpdate(appInfo);
                    }
                }
                // Drag state is cleared even when there is no page at currentPage.
                this.clearDragState();
            }
        }
    }

    @Override
    public void onDrop(DragObject dragObject) {
        // A drag from another source is handled by placeDragged, unless acceptDrop already merged
        // it, in which case only the state is cleared and the flag is reset.
        if (dragObject.dragSource != this) {
            if (pendingDropHandled) {
                clearDragState();
                pendingDropHandled = false;
            } else
                placeDragged(new int[]{(int) dragPosition[0], (int) dragPosition[1]}, dragObject.dragInfo, targetLayout, false, dragObject);
            return;
        }
        if (this.pageSwitchTask.isScheduled()) {
            this.pendingSwap = false;
            this.pageSwitchTask.cancel();
        }

        if (this.dragMoveTask.isScheduled()) {
            this.dragMoveTask.cancel();
        }
        Object dragged = dragObject.dragInfo;
        if (dragged instanceof WorkspaceItem) {
            this.targetLayout = (ScreenPage) this.getChildAtIndex(this.currentPage);
            if (this.targetLayout != null) {
                WorkspaceItem item = (WorkspaceItem) dragged;
                WorkspaceItem dragView = dragObject.dragView;

                float dropY = dragObject.dragY - dragObject.offsetY;

                dropY = this.getHeight() - dropY - dragView.getHeight() / 2.0F;
                this.dragPosition[0] = dragObject.dragX;
                this.dragPosition[1] = dropY;
                AppInfo appInfo = item.getAppInfo();
                // The nearest area for the item's span, and the distance from the drag point to
                // it, decide whether a merge or folder drop is close enough.
                this.hoverCell = this.findCell((int) this.dragPosition[0], (int) this.dragPosition[1], appInfo.spanX, appInfo.spanY, this.targetLayout, this.hoverCell);
                float distance = targetLayout.distanceToCell(dragPosition[0], dragPosition[1], hoverCell);
                // Because && binds tighter than ||, the merge is tried only when no page swap is
                // pending, but the folder drop is tried in every case.
                if (!pendingSwap && tryMergeIcons(item, -100, targetLayout, hoverCell, distance, false, dragView, null)
                        || tryFolderDrop(item, targetLayout, hoverCell, distance, false)) {
                    return;
                }
                int spanX = appInfo.spanX;
                int spanY = appInfo.spanY;
                if (appInfo.minSpanX > 0 && appInfo.minSpanY > 0) {
                    spanX = appInfo.spanX;
                    spanY = appInfo.spanY;
                }
                int[] result = new int[2];
                // findPlacement writes the chosen cell into hoverCell, with the moved item and a
                // final argument of 1; negative coordinates mean no cell fits.
                this.hoverCell = this.targetLayout.findPlacement((int) this.dragPosition[0], (int) this.dragPosition[1], spanX, spanY, appInfo.spanX, appInfo.spanY, item, this.hoverCell, result, 1);
                boolean found = this.hoverCell[0] >= 0 && this.hoverCell[1] >= 0;
                if (found) {
                    // The chained assignment keeps the temporary cell equal to the committed cell.
                    appInfo.cellX = (appInfo.tmpCellX = this.hoverCell[0]);
                    appInfo.cellY = (appInfo.tmpCellY = this.hoverCell[1]);
                    appInfo.isLockedToGrid = true;
                    // An isBack item is moved onto the target page with this page's screen index;
                    // it stays hidden until the animation below shows it.
                    if (appInfo.isBack) {
                        appInfo.isBack = false;
                        appInfo.screen = targetLayout.screenIndex;
                        item.remove();
                        item.setVisible(false);
                        targetLayout.addItem(item);
                    }
                } else {
                    // With no free cell, the item keeps its old cell, which is occupied again.
                    this.hoverCell[0] = appInfo.cellX;
                    this.hoverCell[1] = appInfo.cellY;
                    this.targetLayout.markCellsOccupied(item);
                    if (appInfo.isBack) {
                        appInfo.isBack = false;
                        appInfo.restore();
                        if (this.saveEnabled) {
                            LauncherModel.saveOrUpdate(appInfo);
                        }

                        ((ScreenPage) item.getParent()).markCellsOccupied(item);
                        ((ScreenPage) item.getParent()).revertTempPositions();
                        float[] pos = ((ScreenPage) item.getParent()).cellToPosition(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY);
                        item.setPosition(pos[0], pos[1]);
                        item.setVisible(true);
                        this.clearDragState();
                        return;
                    }
                }

                // Animates from the drop point to the chosen cell and stores the new cell when
                // saving is enabled.
                item.setPosition(dragObject.dragX - dragObject.offsetX, dragObject.dragY - dragObject.offsetY);
                float[] pos = this.targetLayout.cellToPosition(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY);
                float x = pos[0];
                float y = pos[1];
                item.setVisible(true);
                item.addAction(Actions.moveTo(x, y, 0.2f));//动画效果
                if (this.saveEnabled) {
                    LauncherModel.saveOrUpdate(appInfo);
                }
            }
            this.clearDragState();
        }
    }

    /**
     * Places an item dragged from another source. Only dragObject and the current page are read;
     * the cells, page and keepPosition arguments are not. Compared with onDrop, it also sets the
     * screen and container, adds a parentless item to the page and takes the app out of a source
     * FolderView.
     */
    private void placeDragged(int[] cells, Object dragInfo, ScreenPage page, boolean keepPosition, DragObject dragObject) {

        if (this.pageSwitchTask.isScheduled()) {
            this.pendingSwap = false;
            this.pageSwitchTask.cancel();
        }

        if (this.dragMoveTask.isScheduled()) {
            this.dragMoveTask.cancel();
        }

        Object dragged = dragObject.dragInfo;
        if (dragged instanceof WorkspaceItem) {
            this.targetLayout = (ScreenPage) this.getChildAtIndex(this.currentPage);
            if (this.targetLayout != null) {
                WorkspaceItem item = (WorkspaceItem) dragged;
                WorkspaceItem dragView = dragObject.dragView;

                float dropY = dragObject.dragY - dragObject.offsetY;

                dropY = this.getHeight() - dropY - dragView.getHeight() / 2.0F;
                this.dragPosition[0] = dragObject.dragX;
                this.dragPosition[1] = dropY;
                AppInfo appInfo = item.getAppInfo();
                this.hoverCell = this.findCell((int) this.dragPosition[0], (int) this.dragPosition[1], appInfo.spanX, appInfo.spanY, this.targetLayout, this.hoverCell);
                float distance = targetLayout.distanceToCell(dragPosition[0], dragPosition[1], hoverCell);
                // A merge creates a new folder, so a source folder is closed and the app is
                // removed from it.
                if (!pendingSwap && tryMergeIcons(item, -100, targetLayout, hoverCell, distance, false, dragView, null)) {
                    if (dragObject.dragSource instanceof FolderView) {
                        //合并到新的一个里去之后需要从之前的一个收纳夹里面删除此应用
                        FolderView folderView = (FolderView) (dragObject.dragSource);
                        folderView.remove();
                        folderView.removeFromFolder(appInfo);

                    }
                    return;
                }
                // A folder drop is always tried here, even while a swap is pending.
                if (tryFolderDrop(item, targetLayout, hoverCell, distance, false)) {
                    if (dragObject.dragSource instanceof FolderView) {
                        //合并到新的一个里去之后需要从之前的一个收纳夹里面删除此应用
                        FolderView folderView = (FolderView) (dragObject.dragSource);
                        folderView.remove();
                        // If the target folder is not the source folder, the app leaves the source
                        // folder; if it was dropped back on its own folder, addToFolder puts it
                        // back.
                        if (appInfo.container != folderView.getFolderInfo().id) {
                            folderView.removeFromFolder(appInfo);
                            return;
                        }

                        folderView.addToFolder(appInfo);

                    }
                    return;
                }
                int spanX = appInfo.spanX;
                int spanY = appInfo.spanY;
                if (appInfo.minSpanX > 0 && appInfo.minSpanY > 0) {
                    spanX = appInfo.spanX;
                    spanY = appInfo.spanY;
                }
                int[] result = new int[2];
                this.hoverCell = this.targetLayout.findPlacement((int) this.dragPosition[0], (int) this.dragPosition[1], spanX, spanY, appInfo.spanX, appInfo.spanY, item, this.hoverCell, result, 1);
                boolean found = this.hoverCell[0] >= 0 && this.hoverCell[1] >= 0;
                if (found) {
                    appInfo.cellX = (appInfo.tmpCellX = this.hoverCell[0]);
                    appInfo.cellY = (appInfo.tmpCellY = this.hoverCell[1]);
                    // Screen and container are set on both branches, so an item taken from a
                    // folder is stored as a page item.
                    appInfo.screen = targetLayout.screenIndex;
                    appInfo.container = -100;
                    appInfo.isLockedToGrid = true;
                    if (appInfo.isBack) {
                        appInfo.isBack = false;
                        appInfo.screen = targetLayout.screenIndex;
                        item.remove();
                        item.setVisible(false);
                        targetLayout.addItem(item);
                    }
                } else {
                    this.hoverCell[0] = appInfo.cellX;
                    this.hoverCell[1] = appInfo.cellY;
                    appInfo.screen = targetLayout.screenIndex;
                    appInfo.container = -100;
                    targetLayout.markCellsOccupied(item);
                    if (appInfo.isBack) {
                        appInfo.isBack = false;
                        appInfo.restore();
                        if (this.saveEnabled) {
                            LauncherModel.saveOrUpdate(appInfo);
                        }

                        ((ScreenPage) item.getParent()).markCellsOccupied(item);
                        ((ScreenPage) item.getParent()).revertTempPositions();
                        float[] pos = ((ScreenPage) item.getParent()).cellToPosition(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY);
                        item.setPosition(pos[0], pos[1]);
                        item.setVisible(true);
                        this.clearDragState();
                        return;
                    }
                }

                if (saveEnabled) {
                    LauncherModel.saveOrUpdate(appInfo);
                }
                // An item that came out of a folder may have no parent. It is added hidden and
                // shown only after it has been given a position, so it never draws at the wrong
                // place.
                if (item.getParent() == null) {
                    item.setVisible(false);
                    targetLayout.addActor(item);
                }
                item.setPosition(dragObject.dragX - dragObject.offsetX, dragObject.dragY - dragObject.offsetY);
                float[] pos = this.targetLayout.cellToPosition(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY);
                float x = pos[0];
                float y = pos[1];
                item.setVisible(true);
                item.addAction(Actions.moveTo(x, y, 0.2f));//动画效果
                // After a normal placement, the source folder is closed and the app is removed
                // from it.
                if (dragObject.dragSource instanceof FolderView) {
                    FolderView folderView = (FolderView) (dragObject.dragSource);
                    folderView.remove();
                    folderView.removeFromFolder(appInfo);
                }
            }
            this.clearDragState();
        }
    }

    /**
     * Returns true only when the drop lies within dropThreshold, the dragged item is not a folder,
     * and the hover cell holds a non-folder item other than the dragged one. Neither item may be
     * of type -202, canSwap must still be armed, and both items must span 1x1. Both items then
     * leave the page and a folder takes their place at the hover cell. For example, dragging a 1x1
     * app onto a 1x1 app at (2,3) gives a folder at (2,3) holding the target first, then the
     * dragged app.
     */
    boolean tryMergeIcons(final WorkspaceItem dragTarget, int dummyContainer, final ScreenPage targetLayout, final int[] hoverCell, float dropDistance, boolean commitMerge, final WorkspaceItem targetView, final Runnable dragOverRunnable) {
        boolean mergedSuccessfully = false;

        // The empty branches are rejections; mergedSuccessfully stays false.
        if (dropDistance > this.dropThreshold) {
        } else if (dragTarget instanceof FolderIcon) {
        } else {
            final WorkspaceItem targetItem = targetLayout.getItemAt(hoverCell[0], hoverCell[1]);
            if (targetItem instanceof FolderIcon) {
            } else if (dragTarget.getAppInfo().type != -202 && (targetItem == null || targetItem.getAppInfo().type != -202)) {
                AppInfo appInfo = dragTarget.getAppInfo();
                boolean sameCell = false;
                if (appInfo != null) {
                    ScreenPage parent = (ScreenPage) dragTarget.getParent();
                    // Dropping an item back on its own cell of the same page is not a merge.
                    if (appInfo.cellX == hoverCell[0] && appInfo.cellY == hoverCell[1] && parent == targetLayout) {
                        sameCell = true;
                    }
                }
                if (targetItem == null || sameCell) {
                } else {
                    // The permit is used up even when the spans below rule the merge out, so later
                    // tries in the same drag fail until allowMerge or a new long press arms it
                    // again.
                    if (this.canSwap) {
                        this.canSwap = false;

                        int screen;
                        if (hoverCell == null) {
                            screen = appInfo.screen;
                        } else {
                            // The new folder takes the target page's screen index.
                            screen = targetLayout.screenIndex;
                        }

                        boolean targetSingleCell = targetItem.getAppInfo().spanX == 1 && targetItem.getAppInfo().spanY == 1;
                        boolean dragSingleCell = dragTarget.getAppInfo().spanX == 1 && dragTarget.getAppInfo().spanY == 1;
                        if (targetSingleCell && dragSingleCell) {
                            AppInfo draggedInfo = dragTarget.getAppInfo();
                            AppInfo targetInfo = targetItem.getAppInfo();
                            targetItem.remove();
                            dragTarget.remove();
                            FolderIcon folderIcon = targetLayout.addFolder(dummyContainer, screen, hoverCell[0], hoverCell[1]);
                            // Both cells are set to -1 before the apps join the folder, since they
                            // no longer occupy grid cells.
                            targetInfo.cellX = -1;
                            targetInfo.cellY = -1;
                            draggedInfo.cellX = -1;
                            draggedInfo.cellY = -1;
                            folderIcon.addAppToFolder(targetInfo);
                            folderIcon.addAppToFolder(draggedInfo);//这个是拖动的一个
                            clearDragState();
                            mergedSuccessfully = true;
                        }
                    }

                }
            }
        }

        return mergedSuccessfully;
    }

    /**
     * Returns true only when the drop lies within dropThreshold, the dragged item is not a folder,
     * neither item is of type -202, canCombine is armed, and the hover cell holds a FolderIcon
     * that accepts the app. The app then joins that folder and its cells are set to -1. The
     * sameCell argument is not read.
     */
    boolean tryFolderDrop(final WorkspaceItem dragTarget, final ScreenPage targetLayout, final int[] hoverCell, float dropDistance, boolean sameCell) {
        boolean dropSuccessful = false;
        if (dropDistance > dropThreshold) {
        } else if (dragTarget instanceof FolderIcon) {
        } else {
            AppInfo appInfo = dragTarget.getAppInfo();
            WorkspaceItem targetItem = targetLayout.getItemAt(hoverCell[0], hoverCell[1]);
            if (dragTarget.getAppInfo().type == -202 || targetItem != null && targetItem.getAppInfo().type == -202) {
            } else if (!canCombine) {
            } else {
                // The permit is used up as soon as this branch is reached, even if the target
                // turns out not to be a folder that accepts the app.
                this.canCombine = false;
                if (targetItem instanceof FolderIcon) {
                    FolderIcon folderIcon = (FolderIcon) targetItem;
                    if (folderIcon.acceptsDrop(appInfo)) {
                        dragTarget.remove();
                        appInfo.cellX = -1;
                        appInfo.cellY = -1;
                        folderIcon.addAppToFolder(appInfo);
                        clearDragState();
                        dropSuccessful = true;
                    }
                }
            }

        }
        return dropSuccessful;
    }

    /**
     * Removes the drag copy this screen hosts and both highlight lists. It runs after every merge,
     * folder drop or placement.
     */
    public void clearDragState() {
        // The drag copy is detached, its actions are cleared and the reference is dropped, so a
        // second call skips this block.
        if (workspaceItem != null) {
            workspaceItem.remove();
            workspaceItem.clear();
            workspaceItem = null;
        }
        clearHighlights();
        clearPreviewHighlights();
    }

    /**
     * Arms both one-shot permits again, so the current drag can merge or folder-drop once more.
     */
    public void allowMerge() {
        this.canSwap = true;
        this.canCombine = true;
    }

    /**
     * Drops any unfinished drag state before the screen changes mode (edit mode, drawer): a
     * pending page switch or push-aside, the hover cell and the highlights.
     */
    public void resetState() {
        // The push-aside timer is cancelled by resetHoverState(true). clearDragState clears the
        // highlights even when setDropState(0) does nothing because the state is already 0.
        if (this.pageSwitchTask.isScheduled()) {
            this.pageSwitchTask.cancel();
        }
        this.pendingSwap = false;
        this.resetHoverState(true);
        this.setDropState(0);
        this.clearDragState();
    }

    /**
     * When the cell changes, for example from (1,2) to (2,2), the state drops to 0 and its
     * highlights are cleared. Staying on (1,2) leaves a scheduled highlight timer running.
     */
    void setHoverCell(int cellX, int cellY) {
        if (cellX != this.lastHoverX || cellY != this.lastHoverY) {
            this.lastHoverX = cellX;
            this.lastHoverY = cellY;
            this.setDropState(0);
        }

    }

    /**
     * 0 clears both kinds of highlight and the last cell but leaves a push-aside running. 1 keeps
     * the merge highlight, and 2 keeps the folder preview; both cancel the push-aside. 3 clears
     * both kinds of highlight. Setting the same state again does nothing, and any other value is
     * only stored.
     */
    void setDropState(int state) {
        if (state != this.dropState) {
            if (state == 0) {
                this.resetHoverState(false);
                this.clearHighlights();
                this.clearPreviewHighlights();
            } else if (state == 2) {
                this.resetHoverState(true);
                this.clearHighlights();
            } else if (state == 1) {
                this.clearPreviewHighlights();
                this.resetHoverState(true);
            } else if (state == 3) {
                this.clearPreviewHighlights();
                this.clearHighlights();
            }

            this.dropState = state;
        }

    }

    private void clearHighlights() {
        // The timer is cancelled before the list is emptied, so a pending highlight cannot fire on
        // a target that is no longer hovered.
        if (iconHighlightTask.isScheduled()) {
            iconHighlightTask.cancel();
        }

        if (this.highlightedIcons != null && this.highlightedIcons.size() > 0) {
            Iterator<WorkspaceItem> iterator = this.highlightedIcons.iterator();

            while (iterator.hasNext()) {
                WorkspaceItem item = iterator.next();
                // Resets the isFolder flag on each highlighted item before the list is emptied.
                item.isFolder = false;
            }

            this.highlightedIcons.clear();
        }

    }

    private void clearPreviewHighlights() {
        if (this.previewHighlightTask.isScheduled()) {
            this.previewHighlightTask.cancel();
        }

        if (this.previewIcons != null && this.previewIcons.size() > 0) {
            Iterator<WorkspaceItem> iterator = this.previewIcons.iterator();

            while (iterator.hasNext()) {
                WorkspaceItem item = iterator.next();
                item.isFolder = false;
            }

            this.previewIcons.clear();
        }

    }

    private void resetHoverState(boolean cancelMove) {
        // true also cancels a pending push-aside; false keeps it and only forgets the last cell.
        if (cancelMove) {
            this.dragMoveTask.cancel();
        }

        this.lastCellX = -1;
        this.lastCellY = -1;
    }

    @Override
    public void onDragEnter(DragObject dragObject) {

    }

    @Override
    public void onDragExit(DragObject dragObject) {
        // Leaving this screen ends the page highlight and resets the hover state.
        setTargetLayout((ScreenPage) null);
    }

    void onTargetChanged(ScreenPage page) {
    }

    /**
     * The old page's highlight ends before the new page's begins. The hover cell is set to (-1,-1)
     * so the next real cell counts as a change.
     */
    void setTargetLayout(ScreenPage page) {

        if (this.targetLayout != null) {
            this.targetLayout.endDragHighlight();
        }

        this.targetLayout = page;
        if (this.targetLayout != null) {
            this.targetLayout.beginDragHighlight();
        }

        this.resetHoverState(true);
        this.setHoverCell(-1, -1);
    }

    @Override
    public void onDragOver(DragObject dragObject) {
        // A pending page switch is cancelled on each drag move and scheduled again below if the
        // drag is still at an edge, so it fires only after a quarter second without another move.
        if (this.pageSwitchTask.isScheduled()) {
            this.pageSwitchTask.cancel();
            this.pendingSwap = false;
        }

        if (!this.pendingSwap) {
            if (dragObject != null) {
                Object dragged = dragObject.dragInfo;
                if (dragged instanceof WorkspaceItem) {
                    // The target is always the page at currentPage; when that changes, the
                    // highlight moves to it.
                    ScreenPage page = (ScreenPage) this.getChildAtIndex(this.currentPage);
                    if (page != this.targetLayout) {
                        this.setTargetLayout(page);
                        this.onTargetChanged(page);
                    }

                    if (this.targetLayout != null) {
                        WorkspaceItem item = (WorkspaceItem) dragged;
                        WorkspaceItem dragView = dragObject.dragView;
                        float dropY = dragObject.dragY - dragObject.offsetY;
                        dropY = this.getHeight() - dropY - dragView.getHeight() / 2.0F;
                        this.dragPosition[0] = dragObject.dragX;
                        this.dragPosition[1] = dropY;
                        AppInfo info = item.getAppInfo();
                        this.hoverCell = this.findCell((int) this.dragPosition[0], (int) this.dragPosition[1], info.spanX, info.spanY, this.targetLayout, this.hoverCell);
                        this.setHoverCell(this.hoverCell[0], this.hoverCell[1]);
                        float distance = this.targetLayout.distanceToCell(this.dragPosition[0], this.dragPosition[1], this.hoverCell);
                        WorkspaceItem wi = this.targetLayout.getItemAt(this.hoverCell[0], this.hoverCell[1]);
                        // Starts or drops the merge and folder highlights for this cell before
                        // push-aside and page switching are considered.
                        scheduleDropAnimation(info, targetLayout, hoverCell, distance, wi, item);
                        int spanX = info.spanX;
                        int spanY = info.spanY;
                        if (info.minSpanX > 0 && info.minSpanY > 0) {
                            spanX = info.spanX;
                            spanY = info.spanY;
                        }

                        boolean occupied = this.targetLayout.isAreaOccupied((int) this.dragPosition[0], (int) this.dragPosition[1], info.spanX, info.spanY, item, this.hoverCell);
                        // A push-aside is scheduled only for an occupied cell, when no highlight
                        // is active (state 0 or 3), no push-aside is pending, and the cell differs
                        // from the last pushed one.
                        if (occupied && (this.dropState == 0 || this.dropState == 3) && !this.dragMoveTask.isScheduled() && (this.lastCellX != this.hoverCell[0] || this.lastCellY != this.hoverCell[1])) {
                            this.dragMoveTask.setPlacement(this.dragPosition, spanX, spanY, info.spanX, info.spanY, dragView, item);
                            Timer.schedule(this.dragMoveTask, this.moveDelay);
                        }

                        // findPageForDrag returns -100 when the drag should stay on this page.
                        int nextPage = this.findPageForDrag(this.targetLayout, this.dragPosition);
                        // The page switch waits until no other timer is pending, and never moves
                        // onto the add page.
                        if (!this.pendingSwap && (this.dropState == 0 || this.dropState == 3) && !this.dragMoveTask.isScheduled() && nextPage != -100 && !this.pageSwitchTask.isScheduled() && !this.iconHighlightTask.isScheduled() && !this.previewHighlightTask.isScheduled() && getChildAtIndex(nextPage) != addPageView) {
                            this.pageSwitchTask.setMoveTarget(info, nextPage);
                            Timer.schedule(this.pageSwitchTask, this.switchDelay);
                        }

                        // While a target is highlighted or the cell is free, temporary pushes are
                        // reverted so displaced items go back.
                        if (this.dropState == 1 || this.dropState == 2 || !occupied) {
                            if (this.targetLayout != null) {
                                this.targetLayout.revertTempPositions();

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starting from state 0, a mergeable target is highlighted after switchDelay and the state
     * becomes 1. Otherwise a folder that accepts the app is previewed and the state becomes 2.
     * When the condition that set state 1 or 2 no longer holds, the state falls back to 0.
     * dropOccupiedRatio is the drag's distance to the cell.
     */
    private void scheduleDropAnimation(AppInfo info, ScreenPage targetLayout, int[] hoverCell, float dropOccupiedRatio, WorkspaceItem wi, WorkspaceItem tmpView) {
        boolean mergeable = this.canDropAt(info, targetLayout, hoverCell, dropOccupiedRatio, false, tmpView);
        if (this.dropState == 0 && mergeable && !this.iconHighlightTask.isScheduled()) {
            WorkspaceItem target = targetLayout.getItemAt(hoverCell[0], hoverCell[1]);
            this.highlightedIcons.add(target);
            this.iconHighlightTask.setPendingWidget(target);
            Timer.schedule(this.iconHighlightTask, this.switchDelay);
            this.setDropState(1);
        } else {
            boolean folderDrop = this.canDropIcon(info, targetLayout, hoverCell, dropOccupiedRatio, tmpView);
            if (folderDrop && this.dropState == 0 && !this.previewHighlightTask.isScheduled()) {
                WorkspaceItem target = targetLayout.getItemAt(hoverCell[0], hoverCell[1]);
                this.previewIcons.add(target);
                this.previewHighlightTask.setPendingWidget(target);
                Timer.schedule(this.previewHighlightTask, this.switchDelay);
                this.setDropState(2);
            } else {
                if (this.dropState == 2 && !folderDrop) {
                    this.setDropState(0);
                }

                if (this.dropState == 1 && !mergeable) {
                    this.setDropState(0);
                }

            }
        }
    }

    boolean canDropAt(AppInfo info, ScreenPage targetLayout, int[] hoverCell, float distance, boolean swapMode, WorkspaceItem tmpView) {
        boolean result = false;
        // For example, a cell size of 160 gives a threshold of 88, so a distance of 90 is too far
        // for either a merge or a folder drop.
        this.dropThreshold = 0.55f * targetLayout.getCellSize();
        if (!(distance > this.dropThreshold) && !(tmpView instanceof FolderIcon)) {
            WorkspaceItem wi = targetLayout.getItemAt(hoverCell[0], hoverCell[1]);
            // skip an item that still sits at temporary coordinates
            if (wi != null) {
                AppInfo targetInfo = wi.getAppInfo();
                if (targetInfo.useTmpCoords && !(targetInfo.tmpCellX == targetInfo.cellX && targetInfo.tmpCellY == targetInfo.cellY)) {
                    return result;
                }
            }
            // The hovered item must not be the dragged item itself. canSwap is consulted only in
            // swapMode, which scheduleDropAnimation passes as false.
            if (wi != null && (tmpView == null || wi != tmpView) && (!swapMode || this.canSwap)) {
                boolean targetSingleCell = wi.getAppInfo().spanX == 1 && wi.getAppInfo().spanY == 1;
                boolean dragSingleCell = info.spanX == 1 && info.spanY == 1;
                // Only two 1x1 items can be merged, the same rule tryMergeIcons applies.
                result = targetSingleCell && dragSingleCell;
            }
        }

        return result;
    }

    boolean canDropIcon(AppInfo info, ScreenPage page, int[] cell, float distance, WorkspaceItem tmpView) {
        boolean result = false;
        // Relies on the threshold that canDropAt computed just before it in scheduleDropAnimation.
        if (distance > this.dropThreshold) {
            result = false;
        } else if (tmpView instanceof FolderIcon) {
            result = false;
        } else {
            WorkspaceItem wi = page.getItemAt(cell[0], cell[1]);
            // skip an item that still sits at temporary coordinates
            if (wi != null) {
                AppInfo targetInfo = wi.getAppInfo();
                if (targetInfo.useTmpCoords && !(targetInfo.tmpCellX == targetInfo.cellX && targetInfo.tmpCellY == targetInfo.cellY)) {
                    return false;
                }
            }

            // Only a target of type -201 is treated as a folder, and it is cast to FolderIcon to
            // ask whether it accepts the app.
            result = wi != null && wi.getAppInfo().type == -201 && ((FolderIcon) wi).acceptsDrop(info);
        }

        return result;
    }

    /**
     * Edge zones decide the page switch. In edit mode the edges are the screen bounds; otherwise
     * they are inset by 7.6% of the display width, e.g. 1080 * 0.076 = 82.08. A drag x of 50 on
     * page 2 of 4 gives page 1, and a drag beyond the left edge on page 0 gives -100.
     */
    private int findPageForDrag(ScreenPage page, float[] position) {
        int pageCount = this.getPageCount();
        float margin;
        if (editMode) {
            margin = 0;
        } else {
            margin = Gdx.graphics.getWidth() * 0.1f * 0.76f;
        }
        tmpVector.set(this.getX() + margin, this.getY());
        // Both edges are converted to parent coordinates, since they are compared with the raw
        // dragX.
        tmpVector = localToParentCoordinates(tmpVector);
        float leftEdge = tmpVector.x;
        tmpVector.set(this.getX() + this.getWidth() - margin, this.getY());
        tmpVector = localToParentCoordinates(tmpVector);
        float rightEdge = tmpVector.x;
        int result;
        if (pageCount <= 1) {
            result = -100;
        } else if (this.currentPage == 0 && position[0] < leftEdge) {
            result = -100;
        } else if (this.currentPage == pageCount - 1 && position[0] > rightEdge) {
            result = -100;
        } else {
            int candidate;
            if (position[0] < leftEdge) {
                candidate = this.currentPage - 1;
                pageCount -= 1;
                // The candidate is clamped to 0 .. pageCount-1; if clamping gives back the current
                // page, the result falls through to -100.
                result = MathUtils.clamp(candidate, 0, pageCount);
                if (result != this.currentPage) {
                    return result;
                }
            } else if (position[0] > rightEdge) {
                candidate = this.currentPage + 1;
                pageCount -= 1;
                result = MathUtils.clamp(candidate, 0, pageCount);
                if (result != this.currentPage) {
                    return result;
                }
            }

            result = -100;
        }

        return result;
    }

    int[] findCell(int x, int y, int spanX, int spanY, ScreenPage targetLayout, int[] hoverCell) {
        // Searches only the given page, writing the nearest area that fits the span into
        // hoverCell.
        return targetLayout.findNearestArea(x, y, spanX, spanY, hoverCell);
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {

        //检查是否拖动到了合适的地方
        ScreenPage cp = (ScreenPage) this.getChildAtIndex(this.currentPage);
        boolean accepted = false;
        // This screen's own drags are always accepted; onDrop falls back to the old cell when
        // nothing fits.
        if (dragObject.dragSource != this) {
            if (cp == null) {
                return false;
            }
            targetLayout = cp;
            WorkspaceItem item = (WorkspaceItem) dragObject.dragInfo;
            WorkspaceItem dragView = dragObject.dragView;
            float dropY = dragObject.dragY - dragObject.offsetY;
            dropY = this.getHeight() - dropY - dragView.getHeight() / 2.0F;
            this.dragPosition[0] = dragObject.dragX;
            this.dragPosition[1] = dropY;
            AppInfo appInfo = item.getAppInfo();
            int spanX = appInfo.spanX;
            int spanY = appInfo.spanY;
            if (appInfo.minSpanX > 0 && appInfo.minSpanY > 0) {
                spanX = appInfo.spanX;
                spanY = appInfo.spanY;
            }

            this.hoverCell = this.findCell((int) this.dragPosition[0], (int) this.dragPosition[1], spanX, spanY, cp, this.hoverCell);
            float distance = cp.distanceToCell(dragPosition[0], dragPosition[1], hoverCell);
            // For another source, an eligible merge or folder drop is carried out here, before
            // onDrop runs. pendingDropHandled then stops onDrop from placing the item again.
            if (!pendingSwap && tryMergeIcons(item, -100, targetLayout, hoverCell, distance, false, dragView, null)) {
                pendingDropHandled = true;
                if (dragObject.dragSource instanceof FolderView) {
                    //合并到新的一个里去之后需要从之前的一个收纳夹里面删除此应用
                    FolderView folderView = (FolderView) (dragObject.dragSource);
                    folderView.remove();
                    folderView.removeFromFolder(appInfo);
                }
                accepted = true;
            } else if (tryFolderDrop(item, targetLayout, hoverCell, distance, false)) {
                pendingDropHandled = true;
                if (dragObject.dragSource instanceof FolderView) {
                    //合并到新的一个里去之后需要从之前的一个收纳夹里面删除此应用
                    FolderView folderView = (FolderView) (dragObject.dragSource);
                    folderView.remove();
                    if (appInfo.container != folderView.getFolderInfo().id) {
                        folderView.removeFromFolder(appInfo);
                    } else {
                        folderView.addToFolder(appInfo);
                    }
                }
                accepted = true;
            } else {
                int[] result = new int[2];
                // Otherwise the drop is accepted only if findPlacement finds a free area; it
                // passes a null item and a final argument of 3.
                this.hoverCell = cp.findPlacement((int) this.dragPosition[0], (int) this.dragPosition[1], spanX, spanY, appInfo.spanX, appInfo.spanY, null, this.hoverCell, result, 3);
                boolean found = this.hoverCell[0] >= 0 && this.hoverCell[1] >= 0;
                accepted = found;
            }
        } else {
            accepted = true;
        }

        return accepted;
    }

    @Override
    public void fillHitRect(Rectangle rect) {
        // The hit area is the whole screen in local coordinates.
        rect.set(0, 0, getWidth(), getHeight());
    }

    public ScreenPage getCurrentPage() {
        return (ScreenPage) getChildAtIndex(currentPage);
    }

    public void showAddPageButton() {
        // notifyPageScrolled runs first to refresh the delete icon. The add page is created only
        // once, and its index is the page count before it is added, which makes it the last page.
        notifyPageScrolled(currentPage);
        if (addPageView == null) {
            addPageView = Launcher.getInstance().getWorkspace().createScreen();
            addPageView.isAddPage = true;
            addPageView.screenIndex = getPageCount();
            addPage(addPageView);
            updateScroller();
        }
    }

    public void hideAddPageButton() {
        if (addPageView != null) {
            // Detaches the add page, clears it and forgets it, so showAddPageButton can create it
            // again.
            removePage(addPageView);
            addPageView.clear();
            addPageView = null;
        }
    }

    final void removeCurrentPage() {
        ScreenPage cp = (ScreenPage) getChildAtIndex(currentPage);
        // Every child of the page must be a WorkspaceItem, and their database rows (a folder's
        // apps too) are deleted before the page goes.
        for (int i = 0; i < cp.getChildren().size; i++) {
            WorkspaceItem item = (WorkspaceItem) cp.getChildren().get(i);
            AppInfo ai = item.getAppInfo();
            if (ai != null) {
                LauncherModel.deleteFromDb(ai);
            }
            if (item instanceof FolderIcon) {
                for (AppInfo in : ((FolderIcon) item).apps) {
                    LauncherModel.deleteFromDb(in);
                }
            }
        }
        int removed = currentPage;
        // currentPage moves back one before the page is detached, and the view with it.
        currentPage--;
        setCurrentPage(currentPage);
        notifyPageScrolled(currentPage);
        cp.remove();
        cp.clear();
        // The later pages move down one place, and the stored screen of their items with them.
        for (int i = removed; i < getPageCount(); i++) {
            // For example, with pages 0 to 3 and page 2 removed, the old page 3 becomes index 2
            // and each of its items and folder apps is stored with screen 2.
            ScreenPage page = (ScreenPage) getChildAtIndex(i);
            page.screenIndex = i;
            for (int j = 0; j < page.getChildren().size; j++) {
                WorkspaceItem item = (WorkspaceItem) page.getChildren().get(j);
                if (item.getAppInfo() != null) {
                    item.getAppInfo().screen = i;
                    LauncherModel.saveOrUpdate(item.getAppInfo());
                }
                if (item instanceof FolderIcon) {
                    for (AppInfo in : ((FolderIcon) item).apps) {
                        in.screen = i;
                        LauncherModel.saveOrUpdate(in);
                    }
                }
            }
        }
        // The layout is invalidated so the remaining pages are laid out again.
        invalidate();
        deleteIcon.setVisible(false);
    }

    @Override
    public ScreenPage currentScreen() {
        // With an add page, a new blank page is inserted just before it and returned. The add
        // page's index becomes n and the new page gets n - 1, e.g. with 3 pages the new page is
        // index 2 and the add page index 3. Without an add page the result is null.
        int n = getPageCount();
        ScreenPage page = null;
        for (int i = 0; i < n; i++) {
            ScreenPage p = (ScreenPage) getChildAtIndex(i);
            if (addPageView != null && p == addPageView) {
                page = Launcher.getInstance().getWorkspace().createScreen();
                addPageAt(n - 1, page);
                addPageView.screenIndex = n;
                page.screenIndex = n - 1;
                notifyPageScrolled(n);
                return page;
            }
        }
        return page;
    }

    public void removeAppIcon(AppInfo info) {
        // Pages are searched in order, and the method stops at the first page where findItemView
        // returns a view.
        for(int i = 0; i < getPageCount(); i++) {
            final ScreenPage cp = (ScreenPage) getChildAtIndex(i);
            Actor actor = cp.findItemView(info);
            // An app in a folder leaves the folder, which stays.
            if (actor instanceof FolderIcon) {
                FolderIcon folder = (FolderIcon) actor;
                // Iterating over a copy keeps the loop valid if removeApp changes folder.apps.
                // Every folder app with the same package name is removed.
                for (AppInfo app : new ArrayList<AppInfo>(folder.apps)) {
                    if (info.packageName.equals(app.packageName)) {
                        folder.removeApp(app);
                    }
                }
                return;
            }
            // Only the first matching view is removed, with its stored row, its cells and its
            // cached icon.
            if(actor != null && actor instanceof WorkspaceItem) {
                removeIcon(actor);
                DrawableCache.getInstance().removeCachedIcon(info);
                return;
            }
        }
    }

    /**
     * Gives each item and folder entry of the app's package and class the app's new label and
     * icon, and stores it.
     */
    public void updateAppIcon(AppInfo info) {
        for (int i = 0; i < getPageCount(); i++) {
            final ScreenPage page = (ScreenPage) getChildAtIndex(i);
            for (int j = 0; j < page.getChildren().size; j++) {
                Actor actor = page.getChildren().get(j);
                if (actor instanceof FolderIcon) {
                    // Apps inside a folder are matched through the folder panel's grid children.
                    // dirty is set on every folder, whether or not any of its apps matched.
                    PageCellLayout grid = ((FolderIcon) actor).folderPanel.getGrid();
                    for (int k = 0; k < grid.getChildren().size; k++) {
                        updateItem(grid.getChildren().get(k), info);
                    }
                    ((FolderIcon) actor).dirty = true;
                } else {
                    updateItem(actor, info);
                }
            }
        }
    }

    /**
     * An item matches when its type is -200 and both its package and class names match. Only
     * appName is copied onto the stored info, which is saved, and bindAppInfoPlain then rebinds
     * the view.
     */
    private static void updateItem(Actor actor, AppInfo info) {
        AppInfo app = actor instanceof WorkspaceItem ? ((WorkspaceItem) actor).getAppInfo() : null;
        if (app != null && app.type == -200 && info.packageName.equals(app.packageName)
                && info.className.equals(app.className)) {
            app.appName = info.appName;
            LauncherModel.saveOrUpdate(app);
            ((WorkspaceItem) actor).bindAppInfoPlain(app);
        }
    }

    /**
     * Collects every type -200 entry in page and child order, including the apps inside folders
     * but not the folders themselves.
     */
    public List<AppInfo> getAllShortcuts() {
        List<AppInfo> cellInfos = new ArrayList<AppInfo>();
        for (int j = 0; j < this.getPageCount(); ++j) {
            final ScreenPage page = (ScreenPage)this.getChildAtIndex(j);
            for (int k = 0; k < page.getChildren().size; ++k) {
                final Actor actor = page.getChildren().get(k);
                if (actor instanceof FolderIcon) {
                    final FolderIcon folderShortcut = (FolderIcon)actor;
                    for (int l = 0; l < folderShortcut.apps.size(); ++l) {
                        final AppInfo appInfo = folderShortcut.apps.get(l);
                        if (appInfo.type == -200) {
                            cellInfos.add(appInfo);
                        }
                    }
                }
                else if (actor instanceof WorkspaceItem) {
                    final AppInfo appInfo = ((WorkspaceItem)actor).getAppInfo();
                    if (appInfo.type == -200) {
                        cellInfos.add(appInfo);
                    }
                }
            }
        }
        return cellInfos;
    }

    public Actor findIconView(AppInfo appInfo) {
        // Returns the first view found in page order, or null when no page holds the app.
        for (int i = 0; i < this.getPageCount(); ++i) {
            final ScreenPage page = (ScreenPage) this.getChildAtIndex(i);
            final Actor actor = page.findItemView(appInfo);
            if (actor != null) {
                return actor;
            }
        }
        return null;
    }

    public void addAppShortcuts(List<AppInfo> ais) {
        // postRunnable runs the diff on the render thread at the start of the next frame, so it
        // can change the scene graph from any thread.
        Gdx.app.postRunnable(new AppListDiffTask(this, ais));
    }

    /**
     * Deletes the item's stored row, frees its cells if it sits on a page, deletes a folder's app
     * rows as well, then detaches the actor and clears it.
     */
    public void removeIcon(Actor actor) {
        if(actor != null && actor instanceof WorkspaceItem) {
            WorkspaceItem item = (WorkspaceItem) actor;
            AppInfo info = item.getAppInfo();
            LauncherModel.deleteFromDb(info);
            if(item.getParent() instanceof ScreenPage) {
                ((ScreenPage)item.getParent()).markCellsUnoccupied(item);
            }
            if(item instanceof FolderIcon) {
                for(AppInfo in : ((FolderIcon) item).apps) {
                    LauncherModel.deleteFromDb(in);
                }
            }
            item.remove();
            item.clear();
        }
    }
}
