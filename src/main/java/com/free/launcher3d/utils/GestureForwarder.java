/*
 * Adapts libGDX GestureDetector callbacks to the owning GestureListener and passes along its
 * actor, or its stage for a long press. Tap, long-press and pinch points are first converted from
 * stage to local coordinates, while fling, pan and zoom values pass through unchanged. Every
 * handler except longPress returns true to consume the event; longPress returns whatever the
 * listener returns.
 */
package com.free.launcher3d.utils;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

class GestureForwarder extends GestureDetector.GestureAdapter {
    final GestureListener outer;

    /**
     * Four reused vectors, so each pinch converts copies without allocating and leaves the
     * detector's own vectors untouched.
     */
    private final Vector2 pinchStart1 = new Vector2();
    private final Vector2 pinchStart2 = new Vector2();
    private final Vector2 pinchEnd1 = new Vector2();
    private final Vector2 pinchEnd2 = new Vector2();

    GestureForwarder(GestureListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Convert stage coordinates to local coordinates.
        outer.stage.stageToLocalCoordinates(GestureListener.scratch.set(x, y));
        // The shared static scratch vector is read right after it is converted; its values hold
        // only until the next conversion.
        outer.tap(outer.actor, GestureListener.scratch.x, GestureListener.scratch.y, count, button);
        return true;
    }

    @Override
    public boolean longPress(float x, float y) {
        // Convert stage coordinates to local coordinates.
        outer.stage.stageToLocalCoordinates(GestureListener.scratch.set(x, y));
        // Unlike the other handlers, this passes the stage rather than the actor.
        return outer.longPress(outer.stage, GestureListener.scratch.x, GestureListener.scratch.y);
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        outer.fling(outer.actor, velocityX, velocityY, button);
        return true;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // The pan position arrives in stage coordinates, because it is not converted like tap and
        // long press.
        outer.pan(outer.actor, x, y, deltaX, deltaY);
        return true;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        outer.zoom(outer.actor, initialDistance, distance);
        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        outer.stage.stageToLocalCoordinates(pinchStart1.set(initialPointer1));
        outer.stage.stageToLocalCoordinates(pinchStart2.set(initialPointer2));
        outer.stage.stageToLocalCoordinates(pinchEnd1.set(pointer1));
        outer.stage.stageToLocalCoordinates(pinchEnd2.set(pointer2));
        outer.pinch(outer.actor, pinchStart1, pinchStart2, pinchEnd1, pinchEnd2);
        return true;
    }
}
