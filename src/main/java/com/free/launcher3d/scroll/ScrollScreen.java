/*
 * Paged workspace view. Pages live in the inherited content group, a LayoutInfo scroller moves
 * that group, and a GestureHandler turns touches into scroller input through this class's
 * package-visible gesture fields. act advances the scroller every frame, and the scroller reports
 * back through the ScrollHost callbacks, which update currentPage, shift the content and forward
 * to the PageListener and the ScrollEffectManager. Each frame, drawContent chooses between drawing
 * only the current page at rest, drawing all pages in edit mode, and letting the effect manager
 * draw while a scroll or effect runs. Page caches are refreshed once after an effect-drawn scroll
 * settles.
 */
package com.free.launcher3d.scroll;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.effect.ScrollEffectManager;
import com.free.launcher3d.glview.GLItemRenderer;
import com.free.launcher3d.utils.DisplayUtils;
import com.free.launcher3d.workspace.GLWidgetClockIcon;
import com.free.launcher3d.workspace.GLWidgetSystemIcon;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.ScreenshotBackdrop;
import com.free.launcher3d.workspace.WidgetCallback;
import com.free.launcher3d.workspace.WorkspaceItem;

public class ScrollScreen extends ScrollGroupBase implements ScrollHost, WidgetCallback {

    /**
     * Static, so it is shared by every instance and read directly by the gesture handler.
     */
    public static boolean editMode = false;
    public static boolean touchEnabled = true;
    private int scrollDuration = 450;
    LayoutInfo scroller = null;
    protected int currentPage = 0;
    public GLWidgetSystemIcon systemIconOverlay = null;
    public boolean longPressed = false;
    public boolean panning = false;
    /**
     * Shared scratch vector that notifyIconTouch overwrites on each call.
     */
    public static Vector2 tmpPoint = new Vector2();
    protected WorkspaceItem workspaceItem;
    protected Actor pressedActor = null;
    float velocityX = 0;
    float velocityY = 0;
    /**
     * Set by the gesture handler: 0 means undecided, 1 means locked to horizontal paging, and 2
     * means a vertical swipe that has already triggered its action.
     */
    int dragAxis = 0;
    float totalDeltaX = 0;
    float totalDeltaY = 0;
    public boolean inCorner = false;
    /**
     * Vertical lock distance in pixels, computed from 48 dp; the horizontal lock uses a fixed 8
     * instead.
     */
    int touchSlop;
    /**
     * True after a long press, so the rest of that gesture does no tap and no widget release.
     */
    boolean consumed = false;
    ActorGestureListener gestureListener;
    PageListener pageListener;
    GLItemRenderer itemRenderer = new GLItemRenderer();
    ScrollEffectManager pageEffect = new ScrollEffectManager();
    /**
     * Whether page caches have been refreshed since the last effect-drawn frame.
     */
    boolean childrenCached = false;
    public int animationPercent = 75;

    public ScrollScreen() {
        // Field initializers have already run, so pageEffect exists when initComponents attaches
        // it.
        initComponents();
        touchSlop = DisplayUtils.dpToPx(Launcher.getInstance(), 48.0F);
    }

    @Override
    public void onWidget(WorkspaceItem item) {
        workspaceItem = item;
        // Added to this group rather than to the content, so it does not count as a page.
        addActor(workspaceItem);
    }

    public ScreenPage currentScreen() {
        return null;
    }

    public void setEditMode(boolean editMode) {
        ScrollScreen.editMode = editMode;
        if (ScrollScreen.editMode) {
            setScrollEnabled(false);
        } else {
            setScrollEnabled(true);
        }
    }

    public boolean isDraggable(Actor actor) {
        // Only these widget types receive raw down and up events from the gesture handler.
        return actor instanceof GLWidgetClockIcon || actor instanceof GLWidgetSystemIcon;
    }

    public void notifyIconTouch(Actor actor, int action, float x, float y) {
        tmpPoint.set(x, y);
        // Converts the stage point into the widget's own coordinates before forwarding it.
        actor.stageToLocalCoordinates(tmpPoint);
        if (actor instanceof GLWidgetClockIcon) {
            ((GLWidgetClockIcon) actor).handleTouchAt(action, tmpPoint.x, tmpPoint.y);
        } else if (actor instanceof GLWidgetSystemIcon) {
            ((GLWidgetSystemIcon) actor).postEvent(action, tmpPoint.x, tmpPoint.y);
        }
    }

    private void initComponents() {

        scroller = new LayoutInfo(this);
        scroller.setOffset(0);
        scroller.setDuration(scrollDuration);
        // The page size stays 0 until layout supplies real sizes through updateScroller.
        scroller.setPageSize(0);
        gestureListener = new GestureHandler(this);
        addListener(gestureListener);
        if (pageEffect != null) {
            pageEffect.attach(this);
        }
    }

    public void cancelTouchFocus() {
        Stage stage = getStage();
        if (stage != null) {
            // Other listeners lose their touch focus, so a pressed icon is cancelled while this
            // screen keeps the gesture.
            stage.cancelTouchFocusExcept(gestureListener, this);
        }
    }

    public int getPageIndex() {
        return currentPage;
    }

    public void setCurrentPage(int mCurrentItem) {
        scroller.setCurrentItem(mCurrentItem);
    }

    protected void onItemLongPress(WorkspaceItem item, float downX, float downY) {

    }

    @Override
    public void layout() {
        super.layout();
        float width = getWidth();
        float hgap = 0;
        float vgap = 0;
        float cellWidth = width - hgap;
        float cellHeight = getHeight() - vgap;
        float height = getHeight() - vgap;
        float offsetX = 0;
        for (int i = 0; i < getPageCount(); i++) {
            Actor c = getChildAtIndex(i);
            // Each page fills the whole screen and sits one width further right than the previous
            // one, e.g. page 2 at x = 2160 when the screen is 1080 wide.
            c.setBounds(offsetX, 0, cellWidth, cellHeight);
            offsetX += cellWidth;
        }
        // The scroller learns the new page count and size only after the pages are placed.
        updateScroller();
    }

    @Override
    public void act(float delta) {

        // Pages only act when the scroller is idle, in edit mode, or while this group runs its own
        // actions; the scroller advances every frame regardless.
        if (scroller.isFinished() || editMode || getActions().size > 0) {
            super.act(delta);
        }
        scroller.update();
    }

    @Override
    public void draw(Batch batch, float dt) {
        super.draw(batch, dt);
    }
    @Override
    protected void sizeChanged () {
        super.sizeChanged();
    }

    @Override
    public void onShow() {
        // Showing the screen is treated like the end of a scroll, so listeners and effects see a
        // settled state.
        notifyScrollEnd();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onScrollIdle(int start, int finalPos) {

    }

    @Override
    public void onScrollPosition(int position, int progress) {
        // progress is not used; only the position is tracked and reported.
        currentPage = position;
        notifyPageScrolled(currentPage);
    }

    @Override
    public void onPageSelected(int index) {
        currentPage = index;
        notifyPageChanged(currentPage);
    }

    @Override
    public void requestRender() {
        // A render request is only needed when rendering happens on demand.
        if (!Gdx.graphics.isContinuousRendering()) {
            Gdx.graphics.requestRendering();
        }
    }

    @Override
    public void onLayoutScroll(int oldX, int oldY) {
        // Moves the content by the given amounts; the super call bypasses any subclass override of
        // scrollBy.
        super.scrollBy(oldX, oldY);
    }

    public void updateScroller() {
        int pageCount = getPageCount();
        scroller.setPageCount(pageCount);
        scroller.setSize((int) getWidth(), (int) getHeight());
        if (pageEffect != null) {
            pageEffect.updateLayout();
        }
    }

    @Override
    public LayoutInfo getScroller() {
        return scroller;
    }

    @Override
    public void setScroller(LayoutInfo scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onDetach() {
    }

    protected void notifyPageScrolled(int position) {
        if (pageListener != null) {
            pageListener.onScrollChanged(getPageCount(), position);
        }
    }

    protected void notifyScrollEnd() {

        if (pageListener != null) {
            pageListener.onScrollFinished();
        }
        if (pageEffect != null) {
            pageEffect.stopEffect();
        }
    }

    protected void notifyPageChanged(int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
        if (pageEffect != null) {
            pageEffect.startEffect();
        }
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void scrollToPage(int index) {
        scroller.startScroll(index, scrollDuration, null);
    }

    public int getPage() {
        return currentPage;
    }

    private void drawItem(Batch batch, float dt, int index, int scrollX) {
        final int focused = scroller.getCurrentOffset();
        if (scroller.getBounceProgress() != 0) {
            ((ScrollAnimator) scroller).setBounce(false);
        }
        // A negative index from the neighbour queries means there is no page, so nothing is drawn.
        if (index >= 0) {
            ScreenPage c = (ScreenPage) getPageAt(index);
            itemRenderer.drawPage(batch, dt, c, focused + scrollX - index * getWidth(), 1);
        }
    }

    public Actor getPageAt(int index) {
        return getChildAtIndex(index);
    }

    public void setScrollEnabled(boolean enabled) {
        LayoutInfo.setScrollEnabled(this, enabled);
    }

    public void notifyEffectPage(int index) {
        if (pageEffect != null) {
            pageEffect.setEffectId(index);
        }
    }

    public int getEffectOffset() {
        return pageEffect != null ? pageEffect.getEffectId() : 0;
    }

    @Override
    public void drawContent(Batch batch, float dt) {
        // The at-rest branch needs both the scroller to be idle and no page effect to be
        // animating.
        if (scroller.isFinished() && (pageEffect == null || !pageEffect.isAnimating())) {
            if (editMode) {
                content.drawChildren(batch, dt);
            } else if (!ScreenshotBackdrop.enabled) {
                if (pageEffect.isDefaultEffect()) {
                    ScreenPage page = (ScreenPage) content.getChildren().get(currentPage);
                    page.drawPage(batch, dt);
                }
                ScreenshotBackdrop.enabled = true;
            } else {
                Actor page = content.getChildren().get(currentPage);
                page.draw(batch, dt);
            }
            // Runs once per rest period, because the effect branch clears the flag on each frame
            // it draws.
            if (!childrenCached) {
                childrenCached = true;
                for (int i = 0; i < getPageCount(); ++i) {
                    ((ScreenPage) getChildAtIndex(i)).refreshCache();
                }
            }
        } else {
            // Clearing the flag here sends the next resting frame through the drawPage path above.
            if (pageEffect.isDefaultEffect()) {
                ScreenshotBackdrop.enabled = false;
            }
            if (!editMode) {
                childrenCached = false;
                pageEffect.draw(batch, dt);
            } else {
                int offset = scroller.getPageOffset();
                int leftPage = scroller.getLeftPage();
                int rightPage = scroller.getRightPage();
                int pageWidth = scroller.getPageWidth();
                if (offset > 0) {
                    offset -= pageWidth;
                }
                if (editMode) {
                    content.drawChildren(batch, dt);
                } else if (offset == 0) {
                    drawItem(batch, dt, leftPage, offset);
                } else {
                    drawItem(batch, dt, leftPage, offset);
                    drawItem(batch, dt, rightPage, offset + pageWidth);
                }
            }
        }
    }

    public void refreshPages() {
        // Re-sends the current page to the scroller and refreshes every page's cache now, and
        // clearing the flag makes the next resting frame refresh them again.
        setCurrentPage(currentPage);
        childrenCached = false;
        for (int i = 0; i < getPageCount(); ++i) {
            ((ScreenPage) getChildAtIndex(i)).refreshCache();
        }
    }

    public void setScrollDuration(int duration) {
        scrollDuration = duration;
        // Kept in step with the scroller because scrollToPage reads the field.
        scroller.setDuration(duration);
    }

    public int setAnimationPercent(int percent){
        // Values outside 0 to 100 count as 0.
        if(percent<0||percent>100){
            percent = 0;
        }
        animationPercent = percent;
        // Integer arithmetic p*p/10 - 20p + 1200, going from 1200 at 0 down to 200 at 100; e.g. 75
        // gives 562 - 1500 + 1200 = 262, and 50 gives 450.
        return percent * percent / 10 - percent * 20 +1200;
    }
}
