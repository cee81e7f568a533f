/*
 * Tests ScreenPage's grid rules on a bare page with no launcher running. page() overrides the cell
 * size to 100 pixels and the inner origin to 0,0, so a pixel point maps straight to a cell: x/100
 * is the column and y/100 the row. put() adds an item with its real and temporary cells equal, and
 * shown() reads back whichever pair the item uses at the moment. That is how the drag tests tell a
 * temporary push-aside apart from a real move. The span test changes LayoutConfig's static grid
 * values and restores them in a finally block.
 */
package com.free.launcher3d.workspace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.bean.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the home page's grid that placing and dragging rest on: free-cell search, nearest
 * area, making room for a drop and widget spans.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPageTest {

    /** Four columns and six rows of 100-pixel cells, from the page's top left corner. */
    static ScreenPage page() {
        // The arguments read as six rows and four columns, which matches the 400 by 600 size set
        // below and the clamping results in the nearest-area test.
        ScreenPage page = new ScreenPage(6, 4) {
            @Override
            public float getCellWidth() {
                return 100;
            }

            @Override
            public float getCellHeight() {
                return 100;
            }

            @Override
            public float getInnerLeft() {
                return 0;
            }

            @Override
            public float getInnerTop() {
                return 0;
            }
        };
        page.setSize(400, 600);
        return page;
    }

    static WorkspaceItem put(ScreenPage page, int cellX, int cellY, int spanX, int spanY) {
        AppInfo info = new AppInfo();
        info.type = -200;
        // Real and temporary cells start equal, so an item that has never been pushed reads the
        // same whichever pair is used.
        info.cellX = info.tmpCellX = cellX;
        info.cellY = info.tmpCellY = cellY;
        info.spanX = spanX;
        info.spanY = spanY;
        WorkspaceItem item = new WorkspaceItem();
        item.appInfo = info;
        page.addItem(item);
        return item;
    }

    /** Where the item shows now: its temporary cell while it is pushed aside. */
    static int[] shown(WorkspaceItem item) {
        AppInfo info = item.getAppInfo();
        return info.useTmpCoords ? new int[] {info.tmpCellX, info.tmpCellY} : new int[] {info.cellX, info.cellY};
    }

    @Test
    public void theVacantCellSearchGoesRowByRowAndSkipsTakenCells() {
        ScreenPage page = page();
        int[] cell = new int[2];
        assertTrue(page.findVacantCell(cell, 1, 1));
        assertArrayEquals(new int[] {0, 0}, cell);

        put(page, 0, 0, 2, 1);
        // The search fills row by row. With 0,0 and 1,0 taken, the first free 1x1 is 2,0. A 3x2
        // needs three columns but row 0 has only two left, so it starts at 0,1. A 5-wide span
        // exceeds the four columns and fails outright.
        assertTrue(page.findVacantCell(cell, 1, 1));
        assertArrayEquals(new int[] {2, 0}, cell);
        assertTrue(page.findVacantCell(cell, 3, 2));
        assertArrayEquals(new int[] {0, 1}, cell);
        assertFalse(page.findVacantCell(cell, 5, 1));

        // Together with the 2x1 at 0,0, these two items cover every cell: columns 2 and 3 in full,
        // and columns 0 and 1 in rows 1 to 5.
        put(page, 2, 0, 2, 6);
        put(page, 0, 1, 2, 5);
        assertFalse(page.findVacantCell(cell, 1, 1));
    }

    @Test
    public void theNearestAreaCentresTheSpanOnThePointInsideTheGrid() {
        ScreenPage page = page();
        assertArrayEquals(new int[] {1, 2}, page.findNearestArea(150, 250, 1, 1, null));
        // Of the 2x2 areas, the one at 1,2 has its centre at 200,300, which is 30,30 from the
        // point; the area at 0,1 has its centre 70,70 away.
        assertArrayEquals(new int[] {1, 2}, page.findNearestArea(170, 270, 2, 2, null));
        // A 2x2 in a 4x6 grid can start no later than column 2, row 4, so a point near the
        // bottom-right corner is kept inside the grid.
        assertArrayEquals(new int[] {2, 4}, page.findNearestArea(390, 590, 2, 2, null));
        assertArrayEquals(new int[] {0, 0}, page.findNearestArea(-50, -50, 1, 1, null));
        // 150,250 is the centre of cell 1,2, giving distance 0; 100,250 lies 50 pixels left of
        // that centre.
        assertEquals(0, page.distanceToCell(150, 250, new int[] {1, 2}), 0.01f);
        assertEquals(50, page.distanceToCell(100, 250, new int[] {1, 2}), 0.01f);
    }

    @Test
    public void whileDraggingTheItemsInTheWayMoveAsideAndComeBackAfterwards() {
        ScreenPage page = page();
        WorkspaceItem dragged = put(page, 3, 5, 1, 1);
        WorkspaceItem first = put(page, 1, 1, 1, 1);
        WorkspaceItem second = put(page, 2, 1, 1, 1);
        assertTrue(page.isAreaOccupied(150, 150, 1, 1, dragged, null));
        // 350,550 is the dragged item's own cell, 3,5, and it counts as free because the dragged
        // item is passed in to be ignored.
        assertFalse(page.isAreaOccupied(350, 550, 1, 1, dragged, null));

        // Asking only (mode 3) moves nothing.
        assertArrayEquals(new int[] {1, 1}, page.findPlacement(150, 150, 1, 1, 1, 1, dragged, null, null, 3));
        assertArrayEquals(new int[] {1, 1}, shown(first));

        // Over cell 1,1 the two items in that row move right together, each to a temporary cell.
        int[] span = new int[2];
        assertArrayEquals(new int[] {1, 1}, page.findPlacement(150, 150, 1, 1, 1, 1, dragged, null, span, 0));
        assertArrayEquals(new int[] {1, 1}, span);
        // Only the temporary cells move, shown by cellX still being 1, so the drag can be undone
        // without touching the stored position.
        assertArrayEquals(new int[] {2, 1}, shown(first));
        assertArrayEquals(new int[] {3, 1}, shown(second));
        assertEquals(1, first.getAppInfo().cellX);

        page.revertTempPositions();
        assertArrayEquals(new int[] {1, 1}, shown(first));
        assertArrayEquals(new int[] {2, 1}, shown(second));
    }

    @Test
    public void whenTheRowIsFullTheItemGoesDownAndWithNoRoomThereIsNoCell() {
        ScreenPage page = page();
        WorkspaceItem[] row = new WorkspaceItem[4];
        for (int x = 0; x < 4; x++) {
            row[x] = put(page, x, 1, 1, 1);
        }
        // With row 1 full, nothing can shift right. The test expects only row[1] to move down to
        // 1,2, while row[2] keeps 2,1. Here no dragged item is passed.
        assertArrayEquals(new int[] {1, 1}, page.findPlacement(150, 150, 1, 1, 1, 1, null, null, null, 0));
        assertArrayEquals(new int[] {1, 2}, shown(row[1]));
        assertArrayEquals(new int[] {2, 1}, shown(row[2]));

        // Fills every other row, so the whole grid is taken and no item can be pushed anywhere.
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 4; x++) {
                if (y != 1) {
                    put(page, x, y, 1, 1);
                }
            }
        }
        int[] span = new int[2];
        // -1,-1 in both the result and the span array means there is no place.
        assertArrayEquals(new int[] {-1, -1}, page.findPlacement(150, 150, 1, 1, 1, 1, null, null, span, 0));
        assertArrayEquals(new int[] {-1, -1}, span);
        // The item pushed for the last answer is back in its cell.
        assertArrayEquals(new int[] {1, 1}, shown(row[1]));
        // Asking (mode 3) for a 5-wide span also gets -1,-1, since the page has only four columns.
        assertArrayEquals(new int[] {-1, -1}, page.findPlacement(150, 150, 1, 1, 5, 1, null, null, null, 3));
    }

    @Test
    public void aWidgetSpansTheCellsItsMinimumSizeNeedsWithinTheGrid() {
        // LayoutConfig's fields are static and shared by all tests, so they are saved here and
        // restored in finally even if an assertion fails.
        float cellWidth = LayoutConfig.cellWidth;
        float cellHeight = LayoutConfig.cellHeight;
        int columns = LayoutConfig.gridColumns;
        int rows = LayoutConfig.gridRows;
        try {
            LayoutConfig.cellWidth = 100;
            LayoutConfig.cellHeight = 80;
            LayoutConfig.gridColumns = 4;
            LayoutConfig.gridRows = 6;
            int[] span = new int[2];
            // With 100 by 80 cells, a width of 150 needs 2 columns and a height of exactly 80
            // needs 1 row. A height of 81 needs 2 rows, and a width of 0 still gets 1 column. A
            // size of 1000 by 1000 is capped at the 4x6 grid.
            ScreenPage.calculateSpan(150, 80, span);
            assertArrayEquals(new int[] {2, 1}, span);
            ScreenPage.calculateSpan(0, 81, span);
            assertArrayEquals(new int[] {1, 2}, span);
            ScreenPage.calculateSpan(1000, 1000, span);
            assertArrayEquals(new int[] {4, 6}, span);
        } finally {
            LayoutConfig.cellWidth = cellWidth;
            LayoutConfig.cellHeight = cellHeight;
            LayoutConfig.gridColumns = columns;
            LayoutConfig.gridRows = rows;
        }
    }
}
