package com.free.launcher3d.utils;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Gesture listener for an actor, like scene2d's ActorGestureListener, that also reports the end of
 * a pan (panStop) and every drag move (touchDragged). GestureForwarder turns the detector's
 * callbacks into the methods below.
 */
public class GestureListener implements EventListener {

    /**
     * Scratch vector shared with GestureForwarder.
     */
    static final Vector2 scratch = new Vector2();

    private final GestureDetector detector;
    /**
     * The input event being handled; GestureForwarder passes it on.
     */
    InputEvent actor;
    /**
     * The actor this listener is attached to; positions are converted into its coordinates.
     */
    Actor stage;

    public GestureListener() {
        detector = new GestureDetector(20, 0.4f, 1.1f, Integer.MAX_VALUE, new GestureForwarder(this));
    }

    @Override
    public boolean handle(Event e) {
        if (!(e instanceof InputEvent)) {
            return false;
        }
        InputEvent event = (InputEvent) e;
        switch (event.getType()) {
            case touchDown:
                actor = event;
                stage = event.getListenerActor();
                detector.touchDown(event.getStageX(), event.getStageY(), event.getPointer(), event.getButton());
                // Keeps the drag and release of this touch coming here.
                if (event.getTouchFocus()) {
                    event.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(),
                            event.getPointer(), event.getButton());
                }
                return true;
            case touchUp: {
                if (event.isTouchFocusCancel()) {
                    detector.reset();
                    return false;
                }
                actor = event;
                stage = event.getListenerActor();
                boolean wasPanning = detector.isPanning();
                detector.touchUp(event.getStageX(), event.getStageY(), event.getPointer(), event.getButton());
                stage.stageToLocalCoordinates(scratch.set(event.getStageX(), event.getStageY()));
                float x = scratch.x;
                float y = scratch.y;
                if (wasPanning) {
                    panStop(event, x, y, event.getPointer(), event.getButton());
                }
                touchUp(event, x, y, event.getPointer(), event.getButton());
                return true;
            }
            case touchDragged:
                actor = event;
                stage = event.getListenerActor();
                detector.touchDragged(event.getStageX(), event.getStageY(), event.getPointer());
                stage.stageToLocalCoordinates(scratch.set(event.getStageX(), event.getStageY()));
                touchDragged(event, scratch.x, scratch.y, event.getPointer());
                return true;
            default:
                return false;
        }
    }

    public GestureDetector getDetector() {
        return detector;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }

    public void tap(InputEvent event, float x, float y, int count, int button) {
    }

    /**
     * Returning true stops further gestures of this touch.
     */
    public boolean longPress(Actor actor, float x, float y) {
        return false;
    }

    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
    }

    /**
     * x and y are stage positions and the deltas stage amounts since the last pan.
     */
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
    }

    /**
     * The finger that panned was lifted.
     */
    public void panStop(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void zoom(InputEvent event, float initialDistance, float distance) {
    }

    public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
    }
}
