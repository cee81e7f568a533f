/*
 * Shows an open folder's icons as a vertically scrolling grid spread over the whole screen.
 * FolderInputListener scrolls the ScrollPanel on pans and calls startDrag on long presses.
 * startDrag lifts the icon out of the grid and out of the folder's apps, then hands it to the
 * shared drag controller. During the drag, onDragOver does one of three things: scrolls near an
 * edge, hands off to the home screen once the pointer leaves the drop area, or schedules
 * FolderHoverTask to shift icons toward the hovered cell. onDrop, onDropCompleted and resetDrag
 * put the grid back, save positions through LauncherModel and clear the drag fields.
 */
package com.free.launcher3d.workspace;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ITween;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.drag.DragListener;
import com.free.launcher3d.drag.DragObject;
import com.free.launcher3d.drag.DragSource;
import com.free.launcher3d.drag.DropTarget;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.GestureListener;

import java.util.List;

public class FolderView extends WidgetGroup implements DragListener, DragSource, DropTarget, FolderCallback, ITween {

    /**
     * The grid holds one WorkspaceItem per app; scrollPane wraps it, and folder is the workspace
     * icon whose apps list mirrors the grid.
     */
    PageCellLayout grid;
    ScrollPanel scrollPane;
    FolderIcon folder;

    /**
     * Read only by FolderInputListener.tap, to decide whether an empty-space tap checks the add
     * icon first.
     */
    public boolean canDropOutside = true;

    public FolderView(FolderIcon folder) {
        super();
        this.folder = folder;
        // The drag listener is registered for the life of the view and removed only in clear.
        Launcher.getInstance().getWorkspace().getDragController()
                .addDragListener(this);
        inputListener = new FolderInputListener(this);
        addListener(inputListener);
        grid = new PageCellLayout();
        scrollPane = new ScrollPanel(true, grid);
        scrollPane.getStyle().vScrollKnob = DrawableCache.getInstance()
                .loadDrawable("gl_scroll_indicator.9.png");
        scrollPane.setTransform(true);
        scrollPane.setOverscroll(true, false);
        scrollPane.setSmoothScrolling(true);
        // The folder grows in rows, so only vertical scrolling is used.
        scrollPane.setScrollingDisabled(true, false);
        addActor(scrollPane);

        // The panel covers the whole screen, so touches outside the grid still land on this
        // group's listener. The scroll pane is 80% of the screen wide and three cell rows tall,
        // centred; for example, a width of 1080 gives 864 wide at x 108.
        setBounds(0, 0, LayoutConfig.screenWidth,
                LayoutConfig.screenHeight);

        float width = LayoutConfig.screenWidth * 0.8f;
        float height = LayoutConfig.folderCellHeight * 3.0f;
        scrollPane.setBounds(
                (LayoutConfig.screenWidth - width) / 2,
                (LayoutConfig.screenHeight - height) / 2,
                 width,
                height);
        grid.setBounds(0, 0, width, height);
        // Starts as an empty grid of hotseatColumns columns and one row; reflowTo sets the real
        // row count later.
        grid.setGridSize(0, LayoutConfig.hotseatColumns, 1);
    }

    public PageCellLayout getGrid() {
        return grid;
    }

    @Override
    public void setHeader(WorkspaceItem header) {
        // The header is added as a child here and removed and cleared again in resetDrag.
        this.header = header;
        addActor(header);
    }

    /**
     * Scratch vectors. stagePoint is written by FolderInputListener on every gesture, and
     * originPoint serves only toLocalOffset.
     */
    final Vector2 stagePoint = new Vector2();
    final Vector2 originPoint = new Vector2();

    /**
     * Called from startDrag so this panel becomes a drop target for the icon it lifted.
     * unregisterListeners takes back only the drop-target registration.
     */
    public void registerListeners() {
        Launcher.getInstance().getWorkspace().getDragController().addFolderCallback(this);
        Launcher.getInstance().getWorkspace().getDragController()
                .addDropTarget(this);
    }

    public void unregisterListeners() {
        Launcher.getInstance().getWorkspace().getDragController()
                .removeDropTarget(this);
    }

    /**
     * Converts a delta rather than a position. Both the point and the stage origin are mapped into
     * the view, then subtracted, so the view's translation cancels. Example: origin maps to
     * (-100,-50) and the delta (10,5) maps to (-90,-45), so the result is (10,5).
     */
    void toLocalOffset(Actor view, Vector2 point) {
        view.stageToLocalCoordinates(point);
        point.sub(view.stageToLocalCoordinates(originPoint.set(0, 0)));
    }

    /**
     * counts is multiplied by the cell height, so it acts as a row count, capped at four rows. The
     * vertical centring also leaves room for the title (1.3 margins). Example: cell 200, counts 2,
     * screen 1920 gives margin 60, height 400, and y (1920-400-60-18)/2 = 721.
     */
    public void resizeForCount(int counts) {
        float margin = LayoutConfig.folderCellHeight * 0.3f;
        float width = LayoutConfig.screenWidth * 0.8f;
        float gridHeight = Math.min(LayoutConfig.folderCellHeight * counts,
                LayoutConfig.folderCellHeight * 4.0f);
        scrollPane.setBounds(
                (LayoutConfig.screenWidth - width) / 2,
                (LayoutConfig.screenHeight - gridHeight - margin - 0.3f * margin) / 2,
                width,
                gridHeight);
    }

    /**
     * The title is one margin tall and keeps the drawable's aspect ratio. It is centred
     * horizontally, 0.48 margin above the scroll pane's top. Example: a 300x100 drawable with
     * margin 60 is 180 wide.
     */
    public void updateTitleBounds() {
        if (titleImage != null && titleImage.getDrawable() != null) {
            float margin = LayoutConfig.folderCellHeight * 0.3f;
            float titleWidth = titleImage.getDrawable().getMinWidth()
                    / titleImage.getDrawable().getMinHeight() * margin;

            titleImage.setBounds((LayoutConfig.screenWidth - titleWidth) / 2, scrollPane.getY()
                    + scrollPane.getHeight() + 0.48f * margin, titleWidth, margin);
        }
    }

    @Override
    public void layout() {
        super.layout();
        if (grid != null) {
            grid.updateBounds();
        }
    }

    /**
     * Counts the grid's current children, so a lifted icon is not included until onDrop re-adds
     * it.
     */
    public int getChildCount() {
        return grid.getChildren().size;
    }

    public void addApp(AppInfo item) {
        // The cache must be marked dirty before rearrangeTo, because reflowTo reads getCells.
        cellsDirty = true;
        // If no cell is free, the grid first grows to hold one more icon, and the search runs
        // again.
        if (!findFreeCell(item)) {
            rearrangeTo(getChildCount() + 1);
            findFreeCell(item);
        }
        placeApp(item);
        LauncherModel.saveOrUpdate(item);
        grid.updateBounds();
    }

    public void removeApps(List<AppInfo> apps) {
        // From the last child down, as a removed view leaves the list.
        for (int i = grid.getChildren().size - 1; i >= 0; i--) {
            Actor view = grid.getChildren().get(i);
            if (view instanceof WorkspaceItem) {
                AppInfo info = ((WorkspaceItem) view).getAppInfo();
                if (info != null) {
                    boolean find = false;
                    for (AppInfo removeInfo : apps) {
                        if (info.packageName != null && info.className != null && removeInfo.packageName != null && removeInfo.className != null &&
                                info.packageName.equals(removeInfo.packageName)
                                && info.className.equals(removeInfo.className)) {
                            find = true;
                            break;
                        }
                    }
                    if (find) {
                        view.remove();
                        view.clear();
                        LauncherModel.deleteFromDb(info);
                    }
                }
            }
        }
        // The remaining icons are repacked into a grid sized for the new count.
        cellsDirty = true;
        rearrangeTo(getChildCount());
        grid.updateBounds();
    }

    /**
     * The stored cell is kept only if it is empty and inside the grid; otherwise the next free
     * cell is taken. The result is false, with no icon created, when no cell is free.
     */
    protected boolean placeApp(AppInfo info) {
        boolean found = false;

        boolean finalPos = true;
        if (grid.getItemAt(info.cellX, info.cellY) != null
                || info.cellX < 0 || info.cellY < 0
                || info.cellX >= grid.getColumnCount()
                || info.cellY >= grid.getRowCount()) {
            finalPos = findFreeCell(info);
        }
        if (finalPos) {
            WorkspaceItem icon = new WorkspaceItem();
            icon.bindAppInfo(info);
            grid.addItemAt(icon, 0, info.id, true);
            found = true;
        }

        return found;
    }


    /**
     * Undoes everything startDrag and onDragOver changed: the header, the hidden grid and title,
     * the drop-target registration, the drag references and the add-icon flag. It also marks the
     * folder icon dirty.
     */
    public void resetDrag() {
        if (header != null) {
            header.remove();
            header.clear();
            header = null;
        }

        if (folder != null) {
            folder.dirty = true;
        }
        grid.setVisible(true);
        if (titleImage != null)
            titleImage.setVisible(true);

        hoverState = hoverIdle;
        unregisterListeners();
        draggedInfo = null;
        draggedCell = null;
        grid.addIconHidden = false;
        outsideDrop = false;
    }

    private void rearrangeTo(int position) {
        reflowTo(position);
    }


    /**
     * The row count rounds up, so 7 icons in 4 columns give 2 rows. The cell list is taken before
     * setGridSize resizes the grid, and relayoutCells then places those icons into it.
     */
    private void reflowTo(int position) {
        SnapshotArray<Actor> cells = getCells();
        int columns = LayoutConfig.hotseatColumns;
        int rows = (int) Math.ceil(position / (float) LayoutConfig.hotseatColumns);

        grid.setGridSize(position, columns, rows);

        relayoutCells(cells);
    }

    /**
     * On success the found cell is written into item.cellX and cellY; on failure they stay
     * unchanged.
     */
    protected boolean findFreeCell(AppInfo item) {
        int[] pos = new int[2];
        if (grid.findNextCell(pos, item.spanX, item.spanY)) {
            item.cellX = pos[0];
            item.cellY = pos[1];
        } else {
            return false;
        }

        return true;
    }

    /**
     * Re-adds the icons in their cached order, each into the next free 1x1 cell. Only icons whose
     * cell changed are saved. Every entry must be a WorkspaceItem, which getCells guarantees
     * because it reads through getItemAt.
     */
    private void relayoutCells(SnapshotArray<Actor> cells) {
        int[] pos = new int[2];
        int count = 1;

        if (cells == null) {
            cells = getCells();
        }

        grid.clearChildrenNoClear();
        for (int i = 0; i < cells.size; i++) {
            WorkspaceItem icon = (WorkspaceItem) cells.get(i);

            grid.findNextCellInGrid(pos, count, count);
            AppInfo info = icon.getAppInfo();
            if (info.cellX != pos[0] || info.cellY != pos[1]) {
                info.cellX = pos[0];
                info.cellY = pos[1];
                LauncherModel.saveOrUpdate(info);
            }
            grid.addItemAt(icon, -1, info.id, true);
        }
    }

    /**
     * Reused between calls, so callers should not hold the array across a rebuild.
     */
    private SnapshotArray<Actor> cellCache = new SnapshotArray<>();

    public SnapshotArray<Actor> getCells() {
        // Rebuilt row by row, left to right, only while cellsDirty is set; otherwise the last
        // snapshot is returned even if the grid changed.
        if (cellsDirty) {
            cellCache.clear();
            for (int y = 0; y < grid.getRowCount(); y++) {
                for (int x = 0; x < grid.getColumnCount(); x++) {
                    WorkspaceItem cell = grid.getItemAt(x, y);
                    if (cell != null)
                        cellCache.add(cell);

                }
            }
            cellsDirty = false;
        }
        return cellCache;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * cellsDirty forces getCells to rebuild. touchActive lasts from a long press to touch-up.
     * dragState is 1 while panning and 0 otherwise.
     */
    boolean cellsDirty = false;
    boolean touchActive = false;

    protected int dragState = 0;
    GestureListener inputListener;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        validate();
        if (isTransform()) {
            applyTransform(batch, computeTransform());
        }

        // The frame is drawn under the same transform and before the children, so it sits behind
        // the grid.
        drawFrame(batch);
        drawChildren(batch, parentAlpha);

        if (isTransform()) {
            resetTransform(batch);
        }
    }


    public void drawFrame(Batch batch) {
        // The frame is drawn while an icon is lifted out of the grid, or whenever showFolderFrame
        // is set. It uses hitArea, which only isOutsideDropArea sets, so it shows the last
        // drag-over rectangle.
        if (grid.addIconHidden && scrollPane != null || WorkspaceFlags.showFolderFrame) {
            Drawable frame = DrawableCache.getInstance().loadPatchedDrawable(
                    "gl_folder_edit_bg.9.png", 41, 41, 41, 41);
            if (frame != null)
                frame.draw(batch, hitArea.getX(), hitArea.getY(),
                        hitArea.getWidth(), hitArea.getHeight());
        }
    }

    @Override
    public void onDropCompleted(Actor target, DragObject d, boolean isFlingToDelete,
                                boolean success) {
        // A drop some target took (this folder or the home screen) repacks the grid. Otherwise
        // onDrop puts the icon back into the vacant cell.
        if (success) {
            onDragCancelled();
            rearrangeTo(getChildCount());
        } else {
            Workspace.editMode2 = true;
            onDrop(d);
        }
        // Runs after either branch: the drag fields are cleared and every cached cell is written
        // back.
        dragPending = false;
        dragActive = false;
        draggedInfo = null;
        draggedCell = null;
        saveCells();

    }

    private void onDragCancelled() {

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private AppInfo draggedInfo;
    private WorkspaceItem draggedCell;
    /**
     * The lifted icon's cell when the drag began. onDrop returns the icon here, and reflowCells
     * moves it along as icons shift.
     */
    int[] originCell = new int[2];

    void startDrag(Actor view, float x, float y) {
        // listeners are registered before the drag starts, so this panel is already a drop target
        // when the first move arrives. The icon leaves both the grid and folder.apps, and onDrop
        // adds it back to both.
        outsideDrop = false;
        grid.addIconHidden = true;
        registerListeners();
        draggedCell = (WorkspaceItem) view;
        draggedInfo = draggedCell.getAppInfo();
        originCell[0] = draggedInfo.cellX;
        originCell[1] = draggedInfo.cellY;
        draggedCell.remove();
        folder.apps.remove(draggedInfo);
        dragPending = true;
        dragActive = false;
        Launcher.getInstance().getWorkspace().getDragController()
                .startDragAtPosition(draggedCell, this, draggedInfo, 0, x, y);
    }

    private boolean dragPending = false, dragActive = false;


    @Override
    public void onDrop(DragObject dragObject) {
        // A pending hover reflow would move icons after the drop, so it is cancelled first.
        if (hoverTask.isScheduled()) {
            hoverTask.cancel();
        }
        if (draggedInfo != null) {
            AppInfo info = draggedInfo;
            info.cellX = originCell[0];
            info.cellY = originCell[1];
            // The icon goes back to its origin cell. Because it is a child again, getChildCount
            // includes it when the grid is resized.
            grid.addItemAt(draggedCell, -1, info.id, true);
            cellsDirty = true;
            reflowTo(getChildCount());
            folder.apps.add(info);
            draggedCell.setVisible(true);
        }
        resetDrag();
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
    }

    protected WorkspaceItem header;

    /**
     * lastHoverCell is the cell a reflow was last scheduled for. hoverCell is refilled by
     * findCellAt and read by FolderHoverTask.
     */
    int[] lastHoverCell = new int[2];
    int[] hoverCell = new int[2];

    private int hoverIdle = 0;
    private int hoverScheduled = 1;
    private int hoverState = hoverIdle;
    final float[] localPoint = new float[2];

    /**
     * Static scratch vector, shared by every FolderView.
     */
    static Vector2 tmpVector = new Vector2();

    @Override
    public void onDragOver(DragObject dragObject) {
        final WorkspaceItem dragView = dragObject.dragView;
        // Finds the centre of the dragged icon in the scroll pane's local space. The y value is
        // flipped against the panel height. Example: height 1920, dragY minus offsetY 500, icon
        // 200 tall gives 1920-500-100 = 1320.
        final int scrollY = (int) scrollPane.getScrollY();
        float stageY = dragObject.dragY - dragObject.offsetY;
        stageY = getHeight() - stageY - dragView.getHeight() / 2;
        tmpVector.set(dragView.getX() + dragView.getWidth() / 2, stageY);
        scrollPane.stageToLocalCoordinates(tmpVector);
        localPoint[0] = tmpVector.x;
        localPoint[1] = tmpVector.y;
        // The checks run in a fixed order: scrolling near an edge wins, then leaving the drop
        // area, then hover handling. Each of the first two cancels any pending reflow.
        if (scrollIfNearEdge(dragObject.dragX + dragObject.offsetX,
                dragObject.dragY + dragObject.offsetY, dragView.getWidth(),
                dragView.getHeight())) {
            if (hoverTask.isScheduled()) {
                hoverTask.cancel();
            }
            return;
        } else if (isOutsideDropArea(dragObject.dragX, dragObject.dragY)) {
            if (hoverTask.isScheduled()) {
                hoverTask.cancel();
            }

            Workspace.editMode2 = false;
            unregisterListeners();
            grid.setVisible(false);
            if (titleImage != null)
                titleImage.setVisible(false);
            // The home screen takes the drop from here on, and the tag layer opens over it.
            Launcher.getInstance().getWorkspace().getHomeScreen().registerDropListeners();
            Launcher.getInstance().openMenu();
            Launcher.getInstance().closeAppsSelectLayout();
            grid.addIconHidden = false;

            return;
        }


        // Scroll distance is added to the local y, so the cell is found in the grid's content
        // coordinates.
        hoverCell = grid.findCellAt((int) localPoint[0], scrollY
                + (int) localPoint[1], 1, 1, hoverCell);
        // Moving to a new cell restarts the delay, so icons shift only after the pointer has
        // rested on one cell for hoverDelay seconds. Staying on the same cell leaves any scheduled
        // task running.
        if (hoverCell[0] != lastHoverCell[0] || hoverCell[1] != lastHoverCell[1]) {
            if (hoverTask.isScheduled()) {
                hoverTask.cancel();
            }
            Timer.schedule(hoverTask, hoverDelay);
            lastHoverCell[0] = hoverCell[0];
            lastHoverCell[1] = hoverCell[1];
            hoverState = hoverScheduled;
        } else {
            hoverState = hoverIdle;
        }

    }

    /**
     * Set once the pointer leaves the drop area during a drag, and reset by startDrag and
     * resetDrag.
     */
    boolean outsideDrop = false;
    float offsetX = 0, offsetY = 0;
    Rectangle hitArea = new Rectangle();
    Rectangle dropArea = new Rectangle();

    /**
     * dropArea starts half a cell below the scroll pane and is one cell taller, so it reaches half
     * a cell above the top. Its width gains 0.08 cell on the right only. hitArea is the same box
     * shifted 0.04 cell left. Example: a pane at (108,760) sized 864x600 with cell 200 gives a
     * dropArea with x from 108 to 988 and y from 660 to 1460.
     */
    private boolean isOutsideDropArea(float x, float y) {
        hitArea.set(scrollPane.getX() - LayoutConfig.folderCellHeight * 0.04f,
                scrollPane.getY() - LayoutConfig.folderCellHeight / 2,
                scrollPane.getWidth() + LayoutConfig.folderCellHeight * 0.04f * 2, scrollPane.getHeight() + LayoutConfig.folderCellHeight);
        dropArea.set(scrollPane.getX(),
                scrollPane.getY() - LayoutConfig.folderCellHeight / 2,
                scrollPane.getWidth() + LayoutConfig.folderCellHeight * 0.04f * 2, scrollPane.getHeight() + LayoutConfig.folderCellHeight);
        Log.d("toWorkspace", "X=" + x + ",Y=" + y + "Rect=" + hitArea.toString());
        if (!dropArea.contains(x, y)) {
            outsideDrop = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDragExit(DragObject dragObject) {

    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {

    }

    @Override
    public void onDragEnd() {

    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return true;
    }

    @Override
    public void setVisible(boolean value) {
        super.setVisible(value);
    }

    /**
     * A single task instance, so scheduling it again needs the cancel calls in onDragOver.
     * hoverDelay is in seconds.
     */
    final FolderHoverTask hoverTask = new FolderHoverTask(this);
    float hoverDelay = 0.25f;

    /**
     * Leaves edit mode, then lets the folder icon's close animation run the runnable.
     */
    public void postToFolder(Runnable runnable) {
        Workspace.editMode2 = false;
        folder.animateClose(runnable);
    }

    /**
     * The whole panel counts as the drop hit area.
     */
    @Override
    public void fillHitRect(Rectangle rect) {
        rect.set(0, 0, getWidth(), getHeight());
    }

    public FolderIcon getFolder() {
        return folder;
    }

    public AppInfo getFolderInfo() {
        return folder.getAppInfo();
    }

    Image titleImage;

    /**
     * The second argument is compared against the pane's bottom and top edges. Within half a cell
     * of the bottom, the view scrolls 20 units down, unless it is already at the bottom; near the
     * top, it scrolls 20 units up. Each onDragOver call that lands in a band scrolls once. A true
     * result makes onDragOver skip hover handling.
     */
    private boolean scrollIfNearEdge(float screenX, float stageX2, float width,
                                     float height) {
        boolean scroll = true;

        if (!scrollPane.isAtBottom()
                && stageX2 > scrollPane.getY() - LayoutConfig.folderCellHeight / 2
                && stageX2 < scrollPane.getY() + LayoutConfig.folderCellHeight / 2) {
            scrollPane.setScrollY(scrollPane.getScrollY() + 20);
        } else if (!scrollPane.isAtTop()
                && stageX2 > scrollPane.getY() + scrollPane.getHeight()
                - LayoutConfig.folderCellHeight / 2
                && stageX2 < scrollPane.getY() + scrollPane.getHeight()
                + LayoutConfig.folderCellHeight / 2) {
            scrollPane.setScrollY(scrollPane.getScrollY() - 20);
        } else {
            scroll = false;
        }

        return scroll;
    }

    /**
     * Updates folder.apps without adding a duplicate, repacks the grid to its current child count,
     * and ends any drag.
     */
    public void removeFromFolder(AppInfo item) {
        if (folder.apps.contains(item)) {
            folder.apps.remove(item);
        }
        cellsDirty = true;
        reflowTo(getChildCount());
        resetDrag();
    }

    public void addToFolder(AppInfo item) {
        if (!folder.apps.contains(item)) {
            folder.apps.add(item);
        }
        cellsDirty = true;
        reflowTo(getChildCount());
        resetDrag();
    }

    /**
     * The first call creates the title with the rename click listener. Later calls only swap the
     * drawable, and both paths recompute the bounds.
     */
    public void setTitleIcon(TextureRegionDrawable drawable) {
        if (titleImage == null) {
            titleImage = new Image(drawable);
            titleImage.addListener(new FolderNameClickListener(this));
            addActor(titleImage);
        } else {
            titleImage.setDrawable(drawable);
        }
        updateTitleBounds();
    }

    public void resetScroll() {
        if (scrollPane != null)
            scrollPane.reset();
    }

    // Moves the icons between the two cells one step toward the vacated cell,
    // each with a growing, decaying animation delay.
    final void reflowCells(int[] touch, int[] tag) {

        // The touch array is changed in place. Each moved icon's old cell becomes the new vacancy,
        // so the vacancy walks toward tag and originCell ends at the last cell freed. Each move's
        // delay adds a step that shrinks by 10%: 0, 30, 57, 81 and so on.
        int totalDelay = 0;
        float delay = 30;
        // A tag that lies after touch in row order walks forward. Rows end at getCellCount() - 1,
        // and the walk starts on the next row when touch is already at that column.
        if (isBefore(tag, touch)) {
            int y = touch[0] >= grid.getCellCount() - 1 ? touch[1] + 1 : touch[1];
            while (y <= tag[1]) {
                int x = y == touch[1] ? touch[0] + 1 : 0;
                int maxx = y < tag[1] ? grid.getCellCount() - 1 : tag[0];
                while (x <= maxx) {
                    WorkspaceItem cell = grid.getItemAt(x, y);

                    if (grid.tryPlaceIcon(cell, touch[0], touch[1],
                            0, totalDelay, true, true)) {
                        touch[0] = x;
                        touch[1] = y;
                        totalDelay = (int) (totalDelay + delay);
                        delay *= 0.9;
                    }
                    x++;
                }
                y++;
            }
        } else {
            // Walking backward starts one cell before touch, wrapping to the previous row's last
            // column when touch is in column 0.
            int y = touch[0] == 0 ? touch[1] - 1 : touch[1];
            while (y >= tag[1]) {
                int x = y == touch[1] ? touch[0] - 1 : grid.getCellCount() - 1;
                int maxx = y > tag[1] ? 0 : tag[0];
                while (x >= maxx) {
                    WorkspaceItem cell = grid.getItemAt(x, y);

                    if (grid.tryPlaceIcon(cell, touch[0], touch[1],
                            0, totalDelay, true, true)) {
                        touch[0] = x;
                        touch[1] = y;
                        totalDelay = (int) (totalDelay + delay);
                        delay *= 0.9;
                    }
                    x--;
                }
                y--;
            }
        }
    }

    /**
     * True when the first cell lies after the second in row order. Example: (0,2) against (3,1) is
     * true because it is on a later row.
     */
    boolean isBefore(int[] touch, int[] tag) {
        return touch[1] > tag[1] || (touch[1] == tag[1] && touch[0] > tag[0]);
    }


    public boolean isPanning() {
        // Reports no pan when the panel has no input listener.
        return inputListener == null ? false : inputListener.getDetector().isPanning();
    }

    private void saveCells() {
        // Saves the cached order, so it reflects the grid only if the cache is current.
        SnapshotArray<Actor> cells = getCells();
        for (int i = 0; i < cells.size; i++) {
            AppInfo info = ((WorkspaceItem) cells.get(i)).getAppInfo();
            LauncherModel.saveOrUpdate(info);
        }
    }


    @Override
    public void clear() {
        // Besides removing the children, it drops the drag-listener and drop-target registrations
        // and detaches the folder icon.
        super.clear();
        Launcher.getInstance().getWorkspace().getDragController().removeDragListener(this);
        unregisterListeners();
        folder = null;
    }

    // ---------------------------------------------------------------- ITween

    /**
     * Depth and the turns about the x and y axes that the tween engine may set; this panel is
     * drawn flat, so they are only kept.
     */
    private float z, rotationX, rotationY;

    @Override
    public float getZ() {
        return z;
    }

    @Override
    public void setZ(float z) {
        this.z = z;
    }

    @Override
    public float getRotationX() {
        return rotationX;
    }

    @Override
    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    @Override
    public float getRotationY() {
        return rotationY;
    }

    @Override
    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }
}
