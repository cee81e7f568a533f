/*
 * Sends touch gestures on an open folder panel to the shared drag controller while an icon drag is
 * active, and otherwise to the folder's ScrollPanel after turning stage coordinates into its local
 * space. It keeps two flags on FolderView. dragState is 1 while a pan scrolls the grid, and 0
 * after panStop or a drag touch-up. touchActive is set by a long press and cleared on touch-up,
 * and tap does nothing while it is set. A tap on an icon clicks it; a tap on empty space opens a
 * folder through the workspace.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.utils.GestureListener;

class FolderInputListener extends GestureListener {
    final FolderView folder;

    FolderInputListener(FolderView folder) {
        super();
        this.folder = folder;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX,
                    float deltaY) {
        // While an icon drag is active, the pan moves the dragged icon, and deltaX is sign-flipped
        // before it reaches onDragMove.
        if (Launcher.getInstance().getWorkspace().getDragController()
                .isDragging()) {
            Launcher.getInstance().getWorkspace().getDragController()
                    .onDragMove(event, x, y, -deltaX, deltaY);
        } else {
            // Any pan with no icon drag puts the folder in panning state 1. tap and longPress
            // check this state to do nothing, and touchDragged checks it to forward drags.
            if (folder.dragState != 1) {
                folder.dragState = 1;
            }

            if (folder.dragState == 1) {
                // The pan delta is turned into the scroll pane's local axes with the translation
                // cancelled out, and the pointer position is then converted on its own.
                folder.toLocalOffset(folder.scrollPane,
                        folder.stagePoint.set(deltaX, deltaY));
                float offsetX = folder.stagePoint.x;
                float offsetY = folder.stagePoint.y;
                folder.scrollPane.stageToLocalCoordinates(folder.stagePoint
                        .set(x, y));
                folder.scrollPane.handlePan(event, folder.stagePoint.x,
                        folder.stagePoint.y, offsetX, offsetY);
            }
        }
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        // Ignored while panning or while a long press is active, so a gesture that scrolled or
        // started a drag does not also click.
        if (folder.dragState != 1 && !folder.touchActive) {
            folder.scrollPane.stageToLocalCoordinates(folder.stagePoint.set(x,
                    y));
            x = folder.stagePoint.x;
            y = folder.stagePoint.y;
            // hit with touchable true returns the deepest touchable actor under the point, so only
            // a tap that lands right on an icon clicks it.
            Actor view = folder.scrollPane.hit(x, y, true);
            if (view != null && view instanceof WorkspaceItem) {
                ((WorkspaceItem) view).onClick();
            } else {
                // On empty space, a tap on the grid's add icon opens this folder when
                // canDropOutside is set; every other case opens the workspace's first folder.
                if (folder.canDropOutside) {
                    if (folder.grid.hitAddIcon(x, y, true) != null) {
                        Launcher.getInstance().getWorkspace()
                                .openFolder(folder);
                    } else {

                        Launcher.getInstance().getWorkspace()
                                .openFirstFolder();
                    }
                } else {
                    Launcher.getInstance().getWorkspace()
                            .openFirstFolder();
                }

            }

        }
    }


    @Override
    public boolean longPress(Actor actor, float x, float y) {
        boolean result = true;
        // During a pan this returns true and starts nothing. Otherwise it returns false, whether
        // or not an icon was hit.
        if (folder.dragState != 1) {
            folder.touchActive = true;
            folder.scrollPane.stageToLocalCoordinates(folder.stagePoint.set(x,
                    y));
            float localX = folder.stagePoint.x;
            float localY = folder.stagePoint.y;

            Actor view = folder.scrollPane.hit(localX, localY, true);
            if (view != null && view instanceof WorkspaceItem) {
                // startDrag gets the original stage coordinates, not the local ones used for the
                // hit test.
                folder.startDrag(view, x, y);
            }
            result = false;
        }
        return result;
    }

    @Override
    public void panStop(InputEvent event, float x, float y, int pointer,
                        int button) {
        // Uses the event's stage position rather than the x and y arguments. Resetting dragState
        // afterwards lets taps and long presses act again.
        folder.scrollPane.stageToLocalCoordinates(folder.stagePoint.set(
                event.getStageX(), event.getStageY()));
        folder.scrollPane.handlePanStop(event, folder.stagePoint.x,
                folder.stagePoint.y, pointer, button);
        folder.dragState = 0;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer,
                        int button) {
        folder.touchActive = false;
        // An active icon drag ends here through onDragStop; otherwise the release goes to the
        // scroll pane's touch-up handling.
        if (Launcher.getInstance().getWorkspace().getDragController()
                .isDragging()) {
            folder.dragState = 0;
            Launcher.getInstance().getWorkspace().getDragController()
                    .onDragStop(event, x, y, pointer, button);
        } else {
            folder.scrollPane.stageToLocalCoordinates(folder.stagePoint.set(
                    event.getStageX(), event.getStageY()));
            folder.scrollPane.handleTouchUp(event, folder.stagePoint.x,
                    folder.stagePoint.y, pointer, button);
        }
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        // Drags reach the scroll pane only during a pan with no icon drag in progress.
        if (!Launcher.getInstance().getWorkspace().getDragController()
                .isDragging() && folder.dragState == 1) {
            folder.scrollPane.stageToLocalCoordinates(folder.stagePoint.set(
                    event.getStageX(), event.getStageY()));
            folder.scrollPane.handleTouchDragged(event, folder.stagePoint.x,
                    folder.stagePoint.y, pointer);
        }
    }

    @Override
    public boolean handle(Event event) {
        return super.handle(event);
    }
}
