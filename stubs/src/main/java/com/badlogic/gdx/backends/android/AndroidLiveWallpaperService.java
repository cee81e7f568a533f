// Stand-in for libGDX's Android backend under Robolectric: a WallpaperService that runs a libGDX
// ApplicationListener. onCreate() calls the onCreateApplication() hook, in which the subclass calls
// initialize(); the listener then runs on the main looper (see AndroidHost, which is also Gdx.app
// here) whether or not a wallpaper engine is ever attached. An attached engine passes on its
// surface size, visibility (resume/pause) and touches; onDestroy() disposes the listener.
package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;

public class AndroidLiveWallpaperService extends WallpaperService {
    final AndroidHost host = new AndroidHost(null);

    @Override
    public void onCreate() {
        super.onCreate();
        onCreateApplication();
    }

    /** Called once the service is created; the subclass calls initialize() here. */
    public void onCreateApplication() {
    }

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        host.initialize(this, listener);
    }

    @Override
    public Engine onCreateEngine() {
        return new GdxEngine();
    }

    @Override
    public void onDestroy() {
        host.dispose();
        super.onDestroy();
    }

    class GdxEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            host.graphics.setSize(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) host.resume(); else host.pause();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            host.input.onTouch(event);
        }
    }
}
