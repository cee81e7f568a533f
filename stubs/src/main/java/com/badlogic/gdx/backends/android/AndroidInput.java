// Stand-in for libGDX's Android backend under Robolectric: Gdx.input. The render view hands its
// Android MotionEvents to onTouch(), which passes them at once (on the main thread, where the
// frames run too) to the InputProcessor as touchDown / touchDragged / touchUp, with libGDX pointer
// indices, and keeps the touch state that getX()/getY()/isTouched() answer. Sensors, keys, the
// onscreen keyboard and vibration are headless's MockInput.
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import java.util.Arrays;

/**
 * Android touches are turned into per-pointer touch state and InputProcessor calls, and every
 * touchDown and touchUp reports Buttons.LEFT, whereas libGDX's Android backend takes the button
 * from the event's button state, so mouse right or middle clicks are not told apart here.
 */
public class AndroidInput extends MockInput {
    private static final int MAX_POINTERS = 20;

    private final AndroidGraphics graphics;
    private final int[] pointerIds = new int[MAX_POINTERS];
    private final int[] x = new int[MAX_POINTERS], y = new int[MAX_POINTERS];
    private final int[] deltaX = new int[MAX_POINTERS], deltaY = new int[MAX_POINTERS];
    private final boolean[] touched = new boolean[MAX_POINTERS];
    private final float[] pressure = new float[MAX_POINTERS];
    private InputProcessor processor;
    private long currentEventTime;
    boolean justTouched;

    AndroidInput(AndroidGraphics graphics) {
        this.graphics = graphics;
        Arrays.fill(pointerIds, -1);
    }

    void onTouch(MotionEvent event) {
        currentEventTime = System.nanoTime();
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointer = pointerFor(-1);
                if (pointer == -1) break;
                pointerIds[pointer] = event.getPointerId(index);
                track(pointer, event, index);
                deltaX[pointer] = 0;
                deltaY[pointer] = 0;
                touched[pointer] = true;
                justTouched = true;
                if (processor != null) processor.touchDown(x[pointer], y[pointer], pointer, Buttons.LEFT);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int pointer = pointerFor(event.getPointerId(i));
                    if (pointer == -1) continue;
                    track(pointer, event, i);
                    if (processor != null) processor.touchDragged(x[pointer], y[pointer], pointer);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                release(pointerFor(event.getPointerId(index)), event, index);
                break;
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < event.getPointerCount(); i++) release(pointerFor(event.getPointerId(i)), event, i);
                break;
        }
        graphics.requestRendering();
    }

    /** The libGDX pointer index that tracks this Android pointer id (-1: the first free one). */
    private int pointerFor(int pointerId) {
        for (int i = 0; i < MAX_POINTERS; i++) {
            if (pointerIds[i] == pointerId) return i;
        }
        return -1;
    }

    private void track(int pointer, MotionEvent event, int index) {
        int newX = (int) event.getX(index), newY = (int) event.getY(index);
        deltaX[pointer] = newX - x[pointer];
        deltaY[pointer] = newY - y[pointer];
        x[pointer] = newX;
        y[pointer] = newY;
        pressure[pointer] = event.getPressure(index);
    }

    private void release(int pointer, MotionEvent event, int index) {
        if (pointer == -1) return;
        track(pointer, event, index);
        pointerIds[pointer] = -1;
        touched[pointer] = false;
        pressure[pointer] = 0;
        if (processor != null) processor.touchUp(x[pointer], y[pointer], pointer, Buttons.LEFT);
    }

    @Override public int getMaxPointers() { return MAX_POINTERS; }
    @Override public int getX() { return x[0]; }
    @Override public int getX(int pointer) { return x[pointer]; }
    @Override public int getDeltaX() { return deltaX[0]; }
    @Override public int getDeltaX(int pointer) { return deltaX[pointer]; }
    @Override public int getY() { return y[0]; }
    @Override public int getY(int pointer) { return y[pointer]; }
    @Override public int getDeltaY() { return deltaY[0]; }
    @Override public int getDeltaY(int pointer) { return deltaY[pointer]; }
    @Override public boolean isTouched(int pointer) { return touched[pointer]; }
    @Override public float getPressure() { return pressure[0]; }
    @Override public float getPressure(int pointer) { return pressure[pointer]; }
    @Override public boolean justTouched() { return justTouched; }
    @Override public long getCurrentEventTime() { return currentEventTime; }
    @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
    @Override public InputProcessor getInputProcessor() { return processor; }

    @Override
    public boolean isTouched() {
        for (boolean pointerTouched : touched) {
            if (pointerTouched) return true;
        }
        return false;
    }
}
