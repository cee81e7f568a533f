// Stand-in for libGDX's Android backend under Robolectric: Gdx.graphics. The size is the render
// view's (the display's until the view is laid out), density and ppi come from the display
// metrics, and frame time is counted on SystemClock, which Robolectric's looper advances. GL is the
// no-op AndroidGL20 (GL 3.0 is not available). The remaining members (display modes, cursors,
// monitors, ...) are headless's MockGraphics.
package com.badlogic.gdx.backends.android;

import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;

public class AndroidGraphics extends MockGraphics {
    private final GL20 gl20 = new AndroidGL20();
    private final GLVersion glVersion = new GLVersion(ApplicationType.Android, "OpenGL ES 2.0", "stand-in", "stand-in");
    private final float density, xdpi, ydpi;
    private volatile int width, height;
    private volatile boolean continuous = true, requested;
    private long frameId = -1, lastFrameTime, fpsStart;
    private float deltaTime;
    private int frames, fps;

    AndroidGraphics(DisplayMetrics metrics) {
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        xdpi = metrics.xdpi;
        ydpi = metrics.ydpi;
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Whether this frame renders: always while continuous, else once per requestRendering(). */
    boolean takeRenderRequest() {
        boolean render = continuous || requested;
        requested = false;
        return render;
    }

    /** Counts a rendered frame and its time since the last one (0 for the first after a resume). */
    void frameStart() {
        long now = SystemClock.uptimeMillis();
        deltaTime = lastFrameTime == 0 ? 0 : (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        if (now - fpsStart >= 1000) {
            fps = frames;
            frames = 0;
            fpsStart = now;
        }
        frames++;
        frameId++;
    }

    void resetFrameTime() {
        lastFrameTime = 0;
    }

    @Override public GL20 getGL20() { return gl20; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public int getBackBufferWidth() { return width; }
    @Override public int getBackBufferHeight() { return height; }
    @Override public long getFrameId() { return frameId; }
    @Override public float getDeltaTime() { return deltaTime; }
    @Override public float getRawDeltaTime() { return deltaTime; }
    @Override public int getFramesPerSecond() { return fps; }
    @Override public GraphicsType getType() { return GraphicsType.AndroidGL; }
    @Override public GLVersion getGLVersion() { return glVersion; }
    @Override public float getPpiX() { return xdpi; }
    @Override public float getPpiY() { return ydpi; }
    @Override public float getPpcX() { return xdpi / 2.54f; }
    @Override public float getPpcY() { return ydpi / 2.54f; }
    @Override public float getDensity() { return density; }
    @Override public BufferFormat getBufferFormat() { return new BufferFormat(8, 8, 8, 8, 16, 0, 0, false); }
    @Override public void setContinuousRendering(boolean isContinuous) { continuous = isContinuous; }
    @Override public boolean isContinuousRendering() { return continuous; }
    @Override public void requestRendering() { requested = true; }
}
