/*
 * Turns raw scene2d gestures on the scroll screen into launcher actions by reading and writing
 * that screen's per-gesture fields. touchDown resets those fields and hands the press to the
 * scroller or to a touchable widget. pan either feeds an active icon drag, or locks the gesture to
 * one axis and then drives horizontal paging or fires a single vertical panel action. touchUp
 * finishes whichever path pan chose and clears the fields. A long press marks the gesture
 * consumed, which stops the later tap and widget release from acting, and while a system icon
 * overlay is set it receives the touches instead.
 */
package com.free.launcher3d.scroll;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherScene;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.WorkspaceItem;

class GestureHandler extends ActorGestureListener {

    final ScrollScreen screen;

    GestureHandler(ScrollScreen screen) {
        this.screen = screen;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // An open resize overlay takes the whole gesture, and none of the paging state below is
        // touched.
        if (screen.systemIconOverlay != null) {
            screen.systemIconOverlay.dragResize(deltaX, deltaY);
            return;
        }
        screen.panning = true;
        // An icon drag in progress owns the motion: the horizontal delta is passed negated and no
        // axis locking happens.
        if (Launcher.getInstance().getWorkspace().getDragController().isDragging()) {
            Launcher.getInstance().hideMenu();
            Launcher.getInstance().getWorkspace().getDragController().onDragMove(event, x, y, -deltaX, deltaY);
        } else {
            // Totals run from the last touchDown, so the axis decision uses the whole gesture
            // rather than one event.
            screen.totalDeltaX += deltaX;
            screen.totalDeltaY += deltaY;
            float totalDx = Math.abs(screen.totalDeltaX);
            float totalDy = Math.abs(screen.totalDeltaY);
            // Horizontal locks after only 8 units while vertical needs touchSlop, so paging wins
            // early; e.g. two events of 5 in x with no y give totalDx 10 and lock axis 1 on the
            // second event.
            if (screen.dragAxis == 0 && totalDx > 8.0F && totalDx > totalDy) {
                screen.dragAxis = 1;
                screen.cancelTouchFocus();
            }else if(screen.dragAxis != 1 && screen.dragAxis != 2 && totalDy > (screen.touchSlop) && totalDy > totalDx){
                screen.dragAxis = 2;
                screen.cancelTouchFocus();
                // The sign of the accumulated vertical movement picks the action, and a gesture
                // that started inside the top bar (inCorner) turns the positive case into opening
                // settings.
                if(screen.totalDeltaY > 0){
                    if(screen.inCorner) {
                        Launcher.getInstance().getWorkspace().openSettings();
                    }else{
                        Launcher.getInstance().getWorkspace().onPanelAction(1);
                    }
                }else{
                    Launcher.getInstance().getWorkspace().onPanelAction(2);
                }
                // Returning here and leaving dragAxis at 2 makes the panel action fire once per
                // gesture, because later pans fail both lock tests and skip paging.
                return;
            }
            // Also runs on the same event that set the horizontal lock, so paging starts without
            // losing that movement.
            if (screen.dragAxis == 1) {
                screen.scroller.handleTouch(2, x, y, screen.velocityX, screen.velocityY);
            }
        }
    }

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        // Stored for the scroller's release step in touchUp; they stay zero for a release without
        // a fling because touchDown clears them.
        screen.velocityX = velocityX;
        screen.velocityY = velocityY;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Only the first pointer drives this state machine, and extra fingers are ignored.
        if (pointer > 0) {
            return;
        }
        if (screen.systemIconOverlay != null) {
            screen.systemIconOverlay.finishResize(x, y);
            return;
        } else if (Launcher.getInstance().getWorkspace().getDragController().isDragging()) {

            screen.dragAxis = 0;
            // Ending a drag also ends the gesture, so the same fields are cleared as in the normal
            // path.
            Launcher.getInstance().getWorkspace().getDragController().onDragStop(event, x, y, pointer, button);
            screen.consumed = false;
            screen.dragAxis = 0;
            screen.inCorner = false;
        } else{
            // A horizontal gesture releases the scroller with the recorded fling velocity so it
            // can settle on a page.
            if (screen.dragAxis == 1) {
                screen.scroller.handleTouch(1, x, y, screen.velocityX, screen.velocityY);
                screen.cancelTouchFocus();
            } else if (!screen.consumed && screen.dragAxis!=2) {
                Actor actor = screen.hit(x, y, true);
                if (actor != null && screen.isDraggable(actor)) {
                    screen.notifyIconTouch(actor, MotionEvent.ACTION_UP, x, y);
                }
            }
            // Clearing these here lets the next touchDown start with no axis chosen and outside
            // the corner.
            screen.consumed = false;
            screen.dragAxis = 0;
            screen.inCorner = false;
        }
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0) return;
        if(screen.systemIconOverlay != null) {
            screen.systemIconOverlay.touchDown(x, y);
            return;
        }
        // Every per-gesture field starts clean, so nothing from the previous gesture leaks into
        // axis locking or the fling release.
        screen.longPressed = false;
        screen.panning = false;
        screen.velocityX = 0;
        screen.velocityY = 0;
        screen.totalDeltaX = 0;
        screen.totalDeltaY = 0;

        // A touch while the scroller is still moving catches it and locks the horizontal axis at
        // once, so the finger keeps control of the scroll and no widget is pressed.
        if (!screen.scroller.isFinished()) {
            screen.scroller.handleTouch(0, x, y, screen.velocityX, screen.velocityY);
            screen.dragAxis = 1;
            screen.cancelTouchFocus();
        } else {
            screen.dragAxis = 0;
            screen.scroller.handleTouch(0, x, y, screen.velocityX, screen.velocityY);
            screen.consumed = false;
            // Remembered for pan, which uses it to open settings on a vertical swipe that began in
            // the top bar.
            if(screen.systemIconOverlay == null && LauncherScene.topBarBounds.contains(x, y)){
                screen.inCorner = true;
            }
            Actor actor = screen.hit(x, y, true);
            if (actor != null && screen.isDraggable(actor)) {
                screen.notifyIconTouch(actor, MotionEvent.ACTION_DOWN, x, y);
            }
        }
    }

    @Override
    public boolean longPress(Actor actor, float x, float y) {
        // No long-press action happens while the resize overlay is active.
        if (screen.systemIconOverlay != null) return false;
        Actor hit = screen.hit(x, y, true);
        // Only workspace items get the item long press; a long press anywhere else opens the menu
        // when not in edit mode.
        if (hit != null && (hit instanceof WorkspaceItem)) {
            screen.longPressed = true;
            screen.pressedActor = hit;
            screen.onItemLongPress((WorkspaceItem) hit, x, y);
        } else if(!ScrollScreen.editMode) {
            // The menu is opened from the Android UI thread rather than the thread delivering this
            // gesture.
            Launcher.getInstance().runOnUiThread(new LongPressRunnable(this,x,y));
        }
        // consumed blocks the later tap and widget release, and it is needed because returning
        // false leaves the detector reporting further gestures.
        screen.consumed = true;
        return false;
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        super.tap(event, x, y, count, button);
        if (screen.systemIconOverlay != null) return;
        if (!screen.consumed) {
            // A tap that ends a horizontal scroll does not click the item under it.
            if (screen.dragAxis != 1) {
                Actor actor = screen.hit(x, y, true);
                if (actor != null && (actor instanceof WorkspaceItem)) {
                    WorkspaceItem item = (WorkspaceItem) actor;
                    item.onClick();
                } else if (actor instanceof ScreenPage && ((ScreenPage) actor).isAddPage) {
                    // Only a tap on the trailing add page inserts a new page.
                    screen.currentScreen();
                }
            }
        }
        // Reset after every tap so a long press only suppresses its own gesture.
        screen.consumed = false;
    }
}
