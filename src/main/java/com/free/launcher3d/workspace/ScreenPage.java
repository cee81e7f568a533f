package com.free.launcher3d.workspace;

import android.appwidget.AppWidgetHostView;
import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ITween;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DrawableCache;

import java.util.ArrayList;

/**
 * One page of the home screen: a grid of columns by rows cells holding icons, folders and widgets.
 * An item's cell and span are those of its AppInfo, with cell (0, 0) at the top left. The page
 * knows which cells are taken, finds free cells, pushes items aside for a dragged one, converts
 * between cells and positions, and renders itself into a texture for the scroll effects.
 * <p>
 * Positions handed to the searches (findNearestArea, distanceToCell, findPlacement, ...) are
 * measured from the page's left and top edges (y down), as the drag code computes them. Positions
 * returned (cellToPosition, cellToRect) are page coordinates with y up.
 * <p>
 * Subclasses give other grids their metrics: PageCellLayout (folder) and WorkspaceLayoutSpec
 * (drawer page).
 */
public class ScreenPage extends WidgetGroup implements ITween {

    /**
     * Scratch vector for hit tests.
     */
    static final Vector2 tmp = new Vector2();

    /**
     * Position of the page in its screen, written to the items' AppInfo.screen.
     */
    public int screenIndex;
    /**
     * True for the trailing "add page" placeholder shown in edit mode.
     */
    public boolean isAddPage = false;

    protected int columns;
    protected int rows;
    /**
     * Cells taken by the items at their own cells, indexed [column][row].
     */
    protected boolean[][] occupied;
    /**
     * Allocated with occupied by PageCellLayout.setGridSize; nothing reads it.
     */
    protected boolean[][] reserved;
    /**
     * Items whose cells are marked taken.
     */
    protected final ArrayList<WorkspaceItem> occupants = new ArrayList<WorkspaceItem>();

    private boolean interactive = true;
    private boolean dragHighlighted = false;

    private float z = 0;
    private float rotationX = 0;
    private float rotationY = 0;
    private final Matrix4 worldTransform = new Matrix4();
    private final Matrix4 pageTransform = new Matrix4();
    /**
     * Set between a scroll effect's applyTransform and resetTransform.
     */
    private boolean effectTransform = false;

    private FrameBuffer frameBuffer;
    private TextureRegion pageRegion;
    private boolean cacheDirty = true;
    private final Matrix4 oldProjection = new Matrix4();
    private final Matrix4 oldTransform = new Matrix4();
    private final Matrix4 cacheProjection = new Matrix4();
    private final Matrix4 identity = new Matrix4();

    private final Rectangle rect = new Rectangle();

    /**
     * A page with the home screen's grid size.
     */
    public ScreenPage() {
        this(LayoutConfig.gridRows, LayoutConfig.gridColumns);
    }

    public ScreenPage(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        occupied = new boolean[columns][rows];
    }

    // ---------------------------------------------------------------- metrics (home page values)

    /**
     * Width left in a cell's content next to a label strip.
     */
    public float getScreenUsableWidth() {
        return LayoutConfig.contentWidth - LayoutConfig.widgetHeight;
    }

    public float getInnerLeft() {
        return LayoutConfig.paddingLeft;
    }

    public float getInnerRight() {
        return LayoutConfig.paddingRight;
    }

    public float getInnerTop() {
        return LayoutConfig.paddingTop + LayoutConfig.offsetTop;
    }

    public float getInnerBottom() {
        return LayoutConfig.paddingBottom + LayoutConfig.offsetBottom;
    }

    public float getCellWidth() {
        return LayoutConfig.cellWidth;
    }

    public float getCellHeight() {
        return LayoutConfig.cellHeight;
    }

    public float getMarginLeft() {
        return LayoutConfig.cellMarginLeft;
    }

    public float getMarginRight() {
        return LayoutConfig.cellMarginRight;
    }

    public float getMarginTop() {
        return LayoutConfig.cellMarginTop;
    }

    public float getMarginBottom() {
        return LayoutConfig.cellMarginBottom;
    }

    public float getPageHeight() {
        return getHeight();
    }

    public int getRowCount() {
        return rows;
    }

    public int getColumnCount() {
        return columns;
    }

    /**
     * Cells in one row; FolderView walks rows with it.
     */
    public int countCells() {
        return columns;
    }

    /**
     * The smaller side of a cell; drops closer than a part of it to a cell's centre merge.
     */
    public float getCellSize() {
        return Math.min(getCellWidth(), getCellHeight());
    }

    /**
     * Cells spanned by a widget of at least this size in pixels, within the home grid.
     */
    public static void calculateSpan(int minWidth, int minHeight, int[] span) {
        int spanX = LayoutConfig.cellWidth > 0 ? (int) Math.ceil(minWidth / LayoutConfig.cellWidth) : 1;
        int spanY = LayoutConfig.cellHeight > 0 ? (int) Math.ceil(minHeight / LayoutConfig.cellHeight) : 1;
        span[0] = Math.max(1, Math.min(spanX, LayoutConfig.gridColumns));
        span[1] = Math.max(1, Math.min(spanY, LayoutConfig.gridRows));
    }

    // ---------------------------------------------------------------- cells and positions

    /**
     * The bounds an item of this cell and span gets, inside the cell margins.
     */
    public void cellToRect(int cellX, int cellY, int spanX, int spanY, Rectangle out) {
        float cellWidth = getCellWidth();
        float cellHeight = getCellHeight();
        float x = getInnerLeft() + cellX * cellWidth + getMarginLeft();
        float y = getPageHeight() - getInnerTop() - (cellY + spanY) * cellHeight + getMarginBottom();
        out.set(x, y, spanX * cellWidth - getMarginLeft() - getMarginRight(),
                spanY * cellHeight - getMarginTop() - getMarginBottom());
    }

    /**
     * Position {x, y} an item of this cell and span is placed at.
     */
    public float[] cellToPosition(int cellX, int cellY, int spanX, int spanY) {
        cellToRect(cellX, cellY, spanX, spanY, rect);
        return new float[]{rect.x, rect.y};
    }

    /**
     * Top-left cell of the spanX by spanY area whose centre is nearest to (x, y), y down.
     * Occupancy is not looked at.
     */
    public int[] findNearestArea(int x, int y, int spanX, int spanY, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        float cellWidth = getCellWidth();
        float cellHeight = getCellHeight();
        int cellX = cellWidth > 0 ? Math.round((x - getInnerLeft()) / cellWidth - spanX / 2f) : 0;
        int cellY = cellHeight > 0 ? Math.round((y - getInnerTop()) / cellHeight - spanY / 2f) : 0;
        result[0] = Math.max(0, Math.min(cellX, columns - spanX));
        result[1] = Math.max(0, Math.min(cellY, rows - spanY));
        return result;
    }

    public int[] findCellAt(int x, int y, int spanX, int spanY, int[] result) {
        return findNearestArea(x, y, spanX, spanY, result);
    }

    /**
     * Distance in pixels from (x, y), y down, to the centre of the cell.
     */
    public float distanceToCell(float x, float y, int[] cell) {
        float centerX = getInnerLeft() + (cell[0] + 0.5f) * getCellWidth();
        float centerY = getInnerTop() + (cell[1] + 0.5f) * getCellHeight();
        return (float) Math.hypot(x - centerX, y - centerY);
    }

    // ---------------------------------------------------------------- occupancy

    public void markCellsOccupied(WorkspaceItem item) {
        if (item != null && item.getAppInfo() != null && !occupants.contains(item)) {
            occupants.add(item);
        }
        rebuildOccupancy();
    }

    public void markOccupied(WorkspaceItem item) {
        markCellsOccupied(item);
    }

    public void occupy(WorkspaceItem item) {
        markCellsOccupied(item);
    }

    public void markCellsUnoccupied(WorkspaceItem item) {
        occupants.remove(item);
        rebuildOccupancy();
    }

    public void clearOccupied(WorkspaceItem item) {
        markCellsUnoccupied(item);
    }

    public boolean isCellOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < columns && y < rows && occupied[x][y];
    }

    /**
     * Whether the area nearest to (x, y) for this span holds an item other than ignore. The area is
     * written to result.
     */
    public boolean isAreaOccupied(int x, int y, int spanX, int spanY, WorkspaceItem ignore, int[] result) {
        int[] cell = findNearestArea(x, y, spanX, spanY, result);
        for (int i = 0; i < occupants.size(); i++) {
            WorkspaceItem item = occupants.get(i);
            if (item != ignore) {
                AppInfo info = item.getAppInfo();
                if (overlaps(info.cellX, info.cellY, info.spanX, info.spanY, cell[0], cell[1], spanX, spanY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recomputes the taken cells from the occupants.
     */
    void rebuildOccupancy() {
        clearGrid(occupied);
        for (int i = 0; i < occupants.size(); i++) {
            AppInfo info = occupants.get(i).getAppInfo();
            markGrid(occupied, info.cellX, info.cellY, info.spanX, info.spanY);
        }
    }

    private static void clearGrid(boolean[][] grid) {
        for (int x = 0; x < grid.length; x++) {
            for (int y = 0; y < grid[x].length; y++) {
                grid[x][y] = false;
            }
        }
    }

    private void markGrid(boolean[][] grid, int cellX, int cellY, int spanX, int spanY) {
        for (int x = Math.max(0, cellX); x < cellX + spanX && x < columns; x++) {
            for (int y = Math.max(0, cellY); y < cellY + spanY && y < rows; y++) {
                grid[x][y] = true;
            }
        }
    }

    private boolean isAreaFree(boolean[][] grid, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > columns || cellY + spanY > rows) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (grid[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    private static boolean overlaps(CellSpan a, CellSpan b) {
        return overlaps(a.cellX, a.cellY, a.spanX, a.spanY, b.cellX, b.cellY, b.spanX, b.spanY);
    }

    // ---------------------------------------------------------------- free cells

    /**
     * First free spanX by spanY area, row by row from the top left. The cell is written to result.
     */
    public boolean findVacantCell(int[] result, int spanX, int spanY) {
        for (int y = 0; y + spanY <= rows; y++) {
            for (int x = 0; x + spanX <= columns; x++) {
                if (isAreaFree(occupied, x, y, spanX, spanY)) {
                    result[0] = x;
                    result[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean findNextCell(int[] result, int spanX, int spanY) {
        return findVacantCell(result, spanX, spanY);
    }

    public boolean findNextCellInGrid(int[] result, int spanX, int spanY) {
        return findVacantCell(result, spanX, spanY);
    }

    /**
     * The free area nearest to (x, y), y down, with ignore's cells counted as free.
     */
    private boolean findNearestVacantArea(int x, int y, int spanX, int spanY, WorkspaceItem ignore, int[] result) {
        boolean[][] grid = new boolean[columns][rows];
        for (int i = 0; i < occupants.size(); i++) {
            WorkspaceItem item = occupants.get(i);
            if (item != ignore) {
                AppInfo info = item.getAppInfo();
                markGrid(grid, info.cellX, info.cellY, info.spanX, info.spanY);
            }
        }
        float best = Float.MAX_VALUE;
        boolean found = false;
        for (int cy = 0; cy + spanY <= rows; cy++) {
            for (int cx = 0; cx + spanX <= columns; cx++) {
                if (isAreaFree(grid, cx, cy, spanX, spanY)) {
                    float centerX = getInnerLeft() + (cx + spanX / 2f) * getCellWidth();
                    float centerY = getInnerTop() + (cy + spanY / 2f) * getCellHeight();
                    float distance = (float) Math.hypot(x - centerX, y - centerY);
                    if (distance < best) {
                        best = distance;
                        result[0] = cx;
                        result[1] = cy;
                        found = true;
                    }
                }
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- making room for a drop

    /**
     * Finds where an item of spanX by spanY held at (x, y), y down, can go, pushing the items in
     * the way aside. mode 0 (drag over) shows the pushed items at temporary cells; mode 1 (drop)
     * and 2 move them for good and take the cells for dragged; mode 3 only answers. When the items
     * cannot be moved out of the way, a drop goes to the nearest free area. The cell is written to
     * resultCell and the span to resultSpan; both are -1 when there is no room. dragged may be
     * null; its own cells count as free. Items keep their full span; the minimum span is not used.
     */
    public int[] findPlacement(int x, int y, int minSpanX, int minSpanY, int spanX, int spanY,
                               WorkspaceItem dragged, int[] resultCell, int[] resultSpan, int mode) {
        if (resultCell == null) {
            resultCell = new int[2];
        }
        if (resultSpan == null) {
            resultSpan = new int[2];
        }
        ScreenCellState solution = null;
        if (spanX <= columns && spanY <= rows) {
            findNearestArea(x, y, spanX, spanY, resultCell);
            solution = makeRoom(resultCell[0], resultCell[1], spanX, spanY, dragged);
            if (solution == null && mode != 0
                    && findNearestVacantArea(x, y, spanX, spanY, dragged, resultCell)) {
                solution = makeRoom(resultCell[0], resultCell[1], spanX, spanY, dragged);
            }
        }
        if (solution == null) {
            if (mode == 0) {
                revertTempPositions();
            }
            resultCell[0] = -1;
            resultCell[1] = -1;
            resultSpan[0] = -1;
            resultSpan[1] = -1;
            return resultCell;
        }
        resultSpan[0] = spanX;
        resultSpan[1] = spanY;
        if (mode == 0) {
            showSolution(solution, false);
        } else if (mode == 1 || mode == 2) {
            showSolution(solution, true);
            if (dragged != null && dragged.getAppInfo() != null) {
                AppInfo info = dragged.getAppInfo();
                info.cellX = info.tmpCellX = resultCell[0];
                info.cellY = info.tmpCellY = resultCell[1];
                info.spanX = spanX;
                info.spanY = spanY;
                info.useTmpCoords = false;
                if (!occupants.contains(dragged)) {
                    occupants.add(dragged);
                }
            }
            rebuildOccupancy();
        }
        return resultCell;
    }

    public int[] findDropCell(int x, int y, int minSpanX, int minSpanY, int spanX, int spanY,
                              WorkspaceItem dragged, int[] resultCell, int[] resultSpan, int mode) {
        return findPlacement(x, y, minSpanX, minSpanY, spanX, spanY, dragged, resultCell, resultSpan, mode);
    }

    /**
     * Cells for every item (at their own cells) such that none is in the target area, or null.
     * The items in the area are first pushed together in one direction, taking along whatever they
     * run into; if no direction works each is moved to the nearest free area.
     */
    private ScreenCellState makeRoom(int cellX, int cellY, int spanX, int spanY, WorkspaceItem dragged) {
        ScreenCellState state = new ScreenCellState(this);
        state.cellCountX = columns;
        state.cellCountY = rows;
        state.spanX = spanX;
        state.spanY = spanY;
        CellSpan target = new CellSpan(this);
        target.cellX = cellX;
        target.cellY = cellY;
        target.spanX = spanX;
        target.spanY = spanY;
        ArrayList<WorkspaceItem> blocking = new ArrayList<WorkspaceItem>();
        for (int i = 0; i < occupants.size(); i++) {
            WorkspaceItem item = occupants.get(i);
            if (item == dragged) {
                continue;
            }
            AppInfo info = item.getAppInfo();
            CellSpan span = new CellSpan(this);
            span.cellX = info.cellX;
            span.cellY = info.cellY;
            span.spanX = info.spanX;
            span.spanY = info.spanY;
            state.putSpan(item, span);
            if (overlaps(span, target)) {
                blocking.add(item);
            }
        }
        if (blocking.isEmpty()) {
            return state;
        }
        state.saveSpans();
        int[] edges = pushOrder(state, blocking, target);
        for (int i = 0; i < edges.length; i++) {
            if (pushAside(state, blocking, target, edges[i])) {
                return state;
            }
            state.restoreSpans();
        }
        if (moveEachAside(state, blocking, target)) {
            return state;
        }
        state.restoreSpans();
        return null;
    }

    /**
     * Edges (0 left, 1 up, 2 right, 3 down) to push toward, the side the blocking items lie on
     * first.
     */
    private int[] pushOrder(ScreenCellState state, ArrayList<WorkspaceItem> blocking, CellSpan target) {
        float sumX = 0;
        float sumY = 0;
        for (WorkspaceItem item : blocking) {
            CellSpan span = state.widgetSpans.get(item);
            sumX += span.cellX + span.spanX / 2f;
            sumY += span.cellY + span.spanY / 2f;
        }
        float dx = sumX / blocking.size() - (target.cellX + target.spanX / 2f);
        float dy = sumY / blocking.size() - (target.cellY + target.spanY / 2f);
        int horizontal = dx >= 0 ? 2 : 0;
        int vertical = dy >= 0 ? 3 : 1;
        if (Math.abs(dx) >= Math.abs(dy)) {
            return new int[]{horizontal, vertical, 2 - horizontal, 4 - vertical};
        }
        return new int[]{vertical, horizontal, 4 - vertical, 2 - horizontal};
    }

    /**
     * Shifts the blocking items one cell at a time toward edge until they leave the target area;
     * items in their way join the group. False when the group would leave the grid.
     */
    private boolean pushAside(ScreenCellState state, ArrayList<WorkspaceItem> blocking, CellSpan target, int edge) {
        ScreenOccupancy group = new ScreenOccupancy(this, blocking, state);
        CellSpan moved = new CellSpan(this);
        for (int step = 0; step < columns + rows; step++) {
            boolean grown;
            do {
                grown = false;
                for (WorkspaceItem other : state.widgetSpans.keySet()) {
                    if (group.widgets.contains(other)) {
                        continue;
                    }
                    CellSpan otherSpan = state.widgetSpans.get(other);
                    for (int i = 0; i < group.widgets.size(); i++) {
                        moved.copy(state.widgetSpans.get(group.widgets.get(i)));
                        shift(moved, edge);
                        if (overlaps(moved, otherSpan)) {
                            group.addWidget(other);
                            grown = true;
                            break;
                        }
                    }
                }
            } while (grown);
            group.shiftWidgets(edge, 1);
            Rect bounds = group.getBounds();
            if (bounds.left < 0 || bounds.top < 0 || bounds.right > columns || bounds.bottom > rows) {
                return false;
            }
            boolean clear = true;
            for (int i = 0; i < group.widgets.size(); i++) {
                if (overlaps(state.widgetSpans.get(group.widgets.get(i)), target)) {
                    clear = false;
                    break;
                }
            }
            if (clear) {
                return true;
            }
        }
        return false;
    }

    private static void shift(CellSpan span, int edge) {
        switch (edge) {
            case 0:
                span.cellX--;
                break;
            case 1:
                span.cellY--;
                break;
            case 2:
                span.cellX++;
                break;
            default:
                span.cellY++;
                break;
        }
    }

    /**
     * Moves each blocking item to the free area nearest its cell, with the target area kept free.
     */
    private boolean moveEachAside(ScreenCellState state, ArrayList<WorkspaceItem> blocking, CellSpan target) {
        boolean[][] grid = new boolean[columns][rows];
        for (WorkspaceItem item : state.widgetSpans.keySet()) {
            if (!blocking.contains(item)) {
                CellSpan span = state.widgetSpans.get(item);
                markGrid(grid, span.cellX, span.cellY, span.spanX, span.spanY);
            }
        }
        markGrid(grid, target.cellX, target.cellY, target.spanX, target.spanY);
        for (WorkspaceItem item : blocking) {
            CellSpan span = state.widgetSpans.get(item);
            int bestX = -1;
            int bestY = -1;
            int best = Integer.MAX_VALUE;
            for (int y = 0; y + span.spanY <= rows; y++) {
                for (int x = 0; x + span.spanX <= columns; x++) {
                    if (isAreaFree(grid, x, y, span.spanX, span.spanY)) {
                        int distance = (x - span.cellX) * (x - span.cellX) + (y - span.cellY) * (y - span.cellY);
                        if (distance < best) {
                            best = distance;
                            bestX = x;
                            bestY = y;
                        }
                    }
                }
            }
            if (bestX < 0) {
                return false;
            }
            span.cellX = bestX;
            span.cellY = bestY;
            markGrid(grid, bestX, bestY, span.spanX, span.spanY);
        }
        return true;
    }

    /**
     * Moves every item to its cell in the solution: for good when permanent (saved), else to a
     * temporary cell. Items back at their own cell leave their temporary one.
     */
    private void showSolution(ScreenCellState solution, boolean permanent) {
        boolean save = savesItems();
        for (WorkspaceItem item : solution.widgetSpans.keySet()) {
            CellSpan span = solution.widgetSpans.get(item);
            AppInfo info = item.getAppInfo();
            boolean home = span.cellX == info.cellX && span.cellY == info.cellY;
            boolean wasMoved = info.useTmpCoords && (info.tmpCellX != span.cellX || info.tmpCellY != span.cellY);
            if (permanent) {
                if (!home) {
                    info.cellX = span.cellX;
                    info.cellY = span.cellY;
                    if (save) {
                        LauncherModel.saveOrUpdate(info);
                    }
                }
                info.tmpCellX = info.cellX;
                info.tmpCellY = info.cellY;
                info.useTmpCoords = false;
                if (!home || wasMoved) {
                    slideTo(item, info.cellX, info.cellY, 0.15f, 0);
                }
            } else if (!home) {
                if (!info.useTmpCoords || wasMoved) {
                    info.tmpCellX = span.cellX;
                    info.tmpCellY = span.cellY;
                    info.useTmpCoords = true;
                    slideTo(item, span.cellX, span.cellY, 0.15f, 0);
                }
            } else if (info.useTmpCoords) {
                info.useTmpCoords = false;
                info.tmpCellX = info.cellX;
                info.tmpCellY = info.cellY;
                slideTo(item, info.cellX, info.cellY, 0.15f, 0);
            }
        }
        rebuildOccupancy();
    }

    /**
     * Sends every item shown at a temporary cell back to its own cell.
     */
    public void revertTempPositions() {
        for (int i = 0; i < getChildren().size; i++) {
            Actor child = getChildren().get(i);
            if (child instanceof WorkspaceItem && ((WorkspaceItem) child).getAppInfo() != null) {
                AppInfo info = ((WorkspaceItem) child).getAppInfo();
                if (info.useTmpCoords) {
                    info.useTmpCoords = false;
                    if (info.tmpCellX != info.cellX || info.tmpCellY != info.cellY) {
                        info.tmpCellX = info.cellX;
                        info.tmpCellY = info.cellY;
                        slideTo((WorkspaceItem) child, info.cellX, info.cellY, 0.15f, 0);
                    }
                }
            }
        }
        rebuildOccupancy();
    }

    /**
     * A drag-over found no room: the pushed items go back.
     */
    public void resetDropState() {
        revertTempPositions();
    }

    /**
     * Moves item to a cell, after delay and over duration (both milliseconds). permanent changes
     * the item's own cell, otherwise it is shown at a temporary cell; adjustOccupied updates the
     * taken cells. False when item is not on this page.
     */
    public boolean tryPlaceIcon(WorkspaceItem item, int cellX, int cellY, int duration, int delay,
                                boolean permanent, boolean adjustOccupied) {
        if (item == null || item.getParent() != this || item.getAppInfo() == null) {
            return false;
        }
        AppInfo info = item.getAppInfo();
        if (permanent) {
            info.cellX = cellX;
            info.cellY = cellY;
        }
        info.tmpCellX = cellX;
        info.tmpCellY = cellY;
        info.useTmpCoords = !permanent;
        if (adjustOccupied) {
            if (!occupants.contains(item)) {
                occupants.add(item);
            }
            rebuildOccupancy();
        }
        slideTo(item, cellX, cellY, duration / 1000f, delay / 1000f);
        return true;
    }

    private void slideTo(WorkspaceItem item, int cellX, int cellY, float seconds, float delay) {
        AppInfo info = item.getAppInfo();
        cellToRect(cellX, cellY, info.spanX, info.spanY, rect);
        if (delay > 0) {
            item.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(rect.x, rect.y, seconds)));
        } else {
            item.addAction(Actions.moveTo(rect.x, rect.y, seconds));
        }
    }

    /**
     * Whether items moved here are saved: not on pages of a workspace that saves nothing (the
     * drawer).
     */
    private boolean savesItems() {
        Workspace workspace = firstAscendant(Workspace.class);
        return workspace == null || workspace.saveEnabled;
    }

    // ---------------------------------------------------------------- items

    /**
     * Puts the item on the page (if it is not yet) at its cell and takes its cells.
     */
    public void addItem(WorkspaceItem item) {
        if (item.getParent() != this) {
            addActor(item);
        }
        markCellsOccupied(item);
        AppInfo info = item.getAppInfo();
        if (info != null && info.cellX >= 0 && info.cellY >= 0) {
            cellToRect(info.cellX, info.cellY, info.spanX, info.spanY, rect);
            item.setBounds(rect.x, rect.y, rect.width, rect.height);
        }
    }

    public void addIcon(WorkspaceItem item) {
        addItem(item);
    }

    public void addWidgetIcon(GLWidgetSystemIcon icon) {
        addItem(icon);
    }

    public void onWidgetAdded(GLWidgetSystemIcon icon) {
        addItem(icon);
    }

    /**
     * A GL icon showing a system widget's host view (created for appWidgetId); addExtra binds its
     * entry and places it.
     */
    public GLWidgetSystemIcon addAppWidgetView(AppWidgetHostView hostView, int appWidgetId) {
        GLWidgetSystemIcon icon = new GLWidgetSystemIcon();
        icon.bind(null, hostView);
        return icon;
    }

    /**
     * Binds the widget icon to its entry and puts it on this page at the entry's cell.
     */
    public void addExtra(GLWidgetSystemIcon icon, AppInfo info) {
        icon.bindAppInfo(info);
        addItem(icon);
    }

    /**
     * Frees the item's cells; the caller takes the actor off the page.
     */
    public void removeItem(WorkspaceItem item) {
        markCellsUnoccupied(item);
    }

    public void detachItem(WorkspaceItem item) {
        removeItem(item);
    }

    /**
     * A new, unplaced view for the entry: a folder, the clock widget or an icon.
     */
    public WorkspaceItem createItemView(AppInfo info) {
        WorkspaceItem item;
        if (info.type == -201) {
            item = new FolderIcon();
        } else if (info.type == -202 && info.widgetId == 10001) {
            item = new GLWidgetClockIcon();
        } else {
            item = new WorkspaceItem();
        }
        if (info.cellX >= 0 && info.cellY >= 0) {
            cellToRect(info.cellX, info.cellY, info.spanX, info.spanY, rect);
            item.setBounds(rect.x, rect.y, rect.width, rect.height);
        }
        item.bindAppInfo(info);
        return item;
    }

    public WorkspaceItem createItem(AppInfo info) {
        return createItemView(info);
    }

    /**
     * A new empty folder at the cell, on the page but hidden and not yet saved or taking its cell.
     */
    public FolderIcon createFolderIcon(String name, int container, int screen, int cellX, int cellY) {
        AppInfo info = new AppInfo();
        info.type = -201;
        info.appName = name;
        info.container = container;
        info.screen = screen;
        info.cellX = info.tmpCellX = cellX;
        info.cellY = info.tmpCellY = cellY;
        info.spanX = 1;
        info.spanY = 1;
        info.minSpanX = 1;
        info.minSpanY = 1;
        FolderIcon folder = new FolderIcon();
        cellToRect(cellX, cellY, 1, 1, rect);
        folder.setBounds(rect.x, rect.y, rect.width, rect.height);
        folder.bindAppInfo(info);
        folder.setVisible(false);
        addActor(folder);
        return folder;
    }

    /**
     * A new empty folder shown at the cell, saved (so it has an id for its apps) and taking its
     * cell.
     */
    public FolderIcon addFolder(int container, int screen, int cellX, int cellY) {
        FolderIcon folder = createFolderIcon("", container, screen, cellX, cellY);
        if (savesItems()) {
            LauncherModel.saveOrUpdate(folder.getAppInfo());
        }
        markCellsOccupied(folder);
        folder.setVisible(true);
        return folder;
    }

    /**
     * The item on this page that is the entry: the same folder, tool item or widget id, or the
     * same app (an entry without class name matches any app of its package).
     */
    public WorkspaceItem findItem(AppInfo info) {
        for (int i = 0; i < getChildren().size; i++) {
            Actor child = getChildren().get(i);
            if (child instanceof WorkspaceItem && isSameItem(((WorkspaceItem) child).getAppInfo(), info)) {
                return (WorkspaceItem) child;
            }
        }
        return null;
    }

    /**
     * As findItem, else the folder on this page holding the app.
     */
    public Actor findItemView(AppInfo info) {
        WorkspaceItem item = findItem(info);
        if (item != null) {
            return item;
        }
        for (int i = 0; i < getChildren().size; i++) {
            Actor child = getChildren().get(i);
            if (child instanceof FolderIcon) {
                ArrayList<AppInfo> apps = ((FolderIcon) child).apps;
                for (int j = 0; j < apps.size(); j++) {
                    if (isSameItem(apps.get(j), info)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    private static boolean isSameItem(AppInfo a, AppInfo b) {
        if (a == null || b == null) {
            return false;
        }
        if (a == b) {
            return true;
        }
        if (a.type == -201 || b.type == -201) {
            return a.type == b.type && a.id == b.id;
        }
        if (a.type == -202 && b.type == -202) {
            return a.widgetId == b.widgetId;
        }
        if (a.type == -203 || b.type == -203) {
            return a.type == b.type && a.appWidgetId == b.appWidgetId;
        }
        if (a.packageName == null || !a.packageName.equals(b.packageName)) {
            return false;
        }
        return a.className == null || b.className == null || a.className.equals(b.className);
    }

    /**
     * The item whose own area covers the cell, or null.
     */
    public WorkspaceItem getItemAt(int cellX, int cellY) {
        for (int i = getChildren().size - 1; i >= 0; i--) {
            Actor child = getChildren().get(i);
            if (child instanceof WorkspaceItem) {
                AppInfo info = ((WorkspaceItem) child).getAppInfo();
                if (info != null && cellX >= info.cellX && cellX < info.cellX + info.spanX
                        && cellY >= info.cellY && cellY < info.cellY + info.spanY) {
                    return (WorkspaceItem) child;
                }
            }
        }
        return null;
    }

    /**
     * Takes every item off the page and frees all cells, leaving the items' actions and listeners.
     */
    public void clearChildrenNoClear() {
        clearChildren();
    }

    @Override
    public Actor removeActorAt(int index, boolean unfocus) {
        Actor actor = super.removeActorAt(index, unfocus);
        if (occupants.remove(actor)) {
            rebuildOccupancy();
        }
        return actor;
    }

    @Override
    public void clearChildren() {
        super.clearChildren();
        occupants.clear();
        rebuildOccupancy();
    }

    @Override
    public void clear() {
        super.clear();
        if (frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
            pageRegion = null;
        }
    }

    // ---------------------------------------------------------------- state

    /**
     * True for pages nothing may be placed on from the edit menu.
     */
    public boolean isLocked() {
        return !interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Frames the grid while a drag hovers over this page.
     */
    public void beginDragHighlight() {
        dragHighlighted = true;
    }

    public void endDragHighlight() {
        dragHighlighted = false;
    }

    // ---------------------------------------------------------------- layout and drawing

    /**
     * Sizes every item to its cell and places it there; items being moved by an action keep their
     * position until it ends.
     */
    @Override
    public void layout() {
        for (int i = 0; i < getChildren().size; i++) {
            Actor child = getChildren().get(i);
            if (child instanceof WorkspaceItem && ((WorkspaceItem) child).getAppInfo() != null) {
                AppInfo info = ((WorkspaceItem) child).getAppInfo();
                int cellX = info.useTmpCoords ? info.tmpCellX : info.cellX;
                int cellY = info.useTmpCoords ? info.tmpCellY : info.cellY;
                if (cellX < 0 || cellY < 0) {
                    continue;
                }
                cellToRect(cellX, cellY, info.spanX, info.spanY, rect);
                if (child.hasActions()) {
                    child.setSize(rect.width, rect.height);
                } else {
                    child.setBounds(rect.x, rect.y, rect.width, rect.height);
                }
            }
        }
    }

    /**
     * Draws the page with its own transform, including z and the rotations about x and y.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        validate();
        if (isTransform()) {
            super.applyTransform(batch, computeTransform(batch));
        }
        drawContent(batch, parentAlpha);
        if (isTransform()) {
            super.resetTransform(batch);
        }
    }

    private Matrix4 computeTransform(Batch batch) {
        // Keeps the 2D transform that nested groups build on up to date.
        super.computeTransform();
        float halfWidth = getWidth() / 2f;
        float halfHeight = getHeight() / 2f;
        float originX = getOriginX();
        float originY = getOriginY();
        worldTransform.set(batch.getTransformMatrix())
                .translate(getX(), getY(), z)
                .translate(halfWidth, halfHeight, 0)
                .rotate(1, 0, 0, rotationX)
                .rotate(0, 1, 0, rotationY)
                .translate(-halfWidth, -halfHeight, 0)
                .translate(originX, originY, 0)
                .rotate(0, 0, 1, getRotation())
                .scale(getScaleX(), getScaleY(), 1)
                .translate(-originX, -originY, 0);
        return worldTransform;
    }

    /**
     * Draws the items in the batch's current transform (the page's own position is not applied).
     */
    public void drawContent(Batch batch, float parentAlpha) {
        if (dragHighlighted) {
            Drawable frame = DrawableCache.getInstance().loadPatchedDrawable("gl_folder_edit_bg.9.png", 41, 41, 41, 41);
            if (frame != null) {
                float oldColor = batch.getPackedColor();
                Color color = getColor();
                batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
                frame.draw(batch, getInnerLeft(), getInnerBottom(), columns * getCellWidth(), rows * getCellHeight());
                batch.setPackedColor(oldColor);
            }
        }
        drawChildren(batch, parentAlpha);
    }

    /**
     * Draws the items without the page's z and rotations: where the page sits in its parent, or,
     * while a scroll effect has set its own transform through applyTransform, at that transform's
     * origin.
     */
    public void drawPage(Batch batch, float parentAlpha) {
        validate();
        if (effectTransform || (getX() == 0 && getY() == 0)) {
            drawContent(batch, parentAlpha);
        } else {
            pageTransform.set(batch.getTransformMatrix()).translate(getX(), getY(), 0);
            super.applyTransform(batch, pageTransform);
            drawContent(batch, parentAlpha);
            super.resetTransform(batch);
        }
    }

    /**
     * The next getPageTexture draws the page again.
     */
    public void refreshCache() {
        cacheDirty = true;
    }

    /**
     * The page drawn into a texture of its size (bottom row of the texture first). It is drawn
     * again when refreshCache was called, when the size changed, or always when live is set (for
     * the page in front, whose items may be changing). The batch may be drawing; it is ended and
     * begun again around the drawing.
     */
    public TextureRegion getPageTexture(boolean live, Batch batch, float parentAlpha) {
        int width = (int) getWidth();
        int height = (int) getHeight();
        if (width <= 0 || height <= 0) {
            return pageRegion;
        }
        if (frameBuffer == null || frameBuffer.getWidth() != width || frameBuffer.getHeight() != height) {
            if (frameBuffer != null) {
                frameBuffer.dispose();
            }
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
            pageRegion = new TextureRegion(frameBuffer.getColorBufferTexture());
            cacheDirty = true;
        }
        if (cacheDirty || live) {
            boolean drawing = batch.isDrawing();
            if (drawing) {
                batch.end();
            }
            oldProjection.set(batch.getProjectionMatrix());
            oldTransform.set(batch.getTransformMatrix());
            frameBuffer.begin();
            Gdx.gl.glClearColor(0, 0, 0, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.setProjectionMatrix(cacheProjection.setToOrtho2D(0, 0, width, height));
            batch.setTransformMatrix(identity.idt());
            batch.begin();
            drawContent(batch, parentAlpha);
            batch.end();
            frameBuffer.end();
            batch.setProjectionMatrix(oldProjection);
            batch.setTransformMatrix(oldTransform);
            if (drawing) {
                batch.begin();
            }
            cacheDirty = false;
        }
        return pageRegion;
    }

    public TextureRegion getPageRegion(boolean live, Batch batch, float parentAlpha) {
        return getPageTexture(live, batch, parentAlpha);
    }

    /**
     * Public so the scroll effects can draw the page (drawPage) with their own transform.
     */
    @Override
    public void applyTransform(Batch batch, Matrix4 transform) {
        super.applyTransform(batch, transform);
        effectTransform = true;
    }

    @Override
    public void resetTransform(Batch batch) {
        super.resetTransform(batch);
        effectTransform = false;
    }

    // ---------------------------------------------------------------- ITween

    /**
     * Distance toward the viewer; negative values move the page away (smaller under the
     * perspective camera).
     */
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

    /**
     * Degrees about the horizontal axis through the page centre.
     */
    @Override
    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    @Override
    public float getRotationY() {
        return rotationY;
    }

    /**
     * Degrees about the vertical axis through the page centre.
     */
    @Override
    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }
}
