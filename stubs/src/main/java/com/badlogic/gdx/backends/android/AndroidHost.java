// Stand-in for libGDX's Android backend under Robolectric: what AndroidApplication,
// AndroidFragmentApplication and AndroidLiveWallpaperService share. initialize() loads the libGDX
// natives, sets Gdx.app/graphics/input/files/net/audio/gl/gl20 (net, audio and the logger are
// gdx-backend-headless's) and returns the render view: a plain View whose size is the graphics
// size and whose touches go to Gdx.input. Everything then runs on the Android main looper, so that
// the looper (under Robolectric, ShadowLooper) drives the frames: create() and resize() on the
// first frame, then every 16 ms the postRunnable queue and render() (only when requested while
// rendering is not continuous). create() alone runs on a thread of its own, as on libGDX's GL
// thread, and the first frame waits for it to end, unless create() waits for a task that it
// posted to the main looper: then the looper runs on and a later frame takes the ended create().
// pause(), resume() and dispose() are called from the activity,
// fragment or service lifecycle and run the listener's at once; there is no GL thread to wait on.
// For the service this is also the Application behind Gdx.app.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

class AndroidHost implements Application {
    private static final long FRAME_MILLIS = 16;

    final Handler handler = new Handler(Looper.getMainLooper());
    private final Application app;
    private final Array<Runnable> runnables = new Array<>();
    private final Array<LifecycleListener> lifecycleListeners = new Array<>();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            frame();
        }
    };
    private ApplicationLogger logger = new HeadlessApplicationLogger();
    private int logLevel = LOG_INFO;
    private Context context;
    private ApplicationListener listener;
    AndroidGraphics graphics;
    AndroidInput input;
    private Files files;
    private Net net;
    private Audio audio;
    private static final long WAIT_MILLIS = 50;
    private boolean created, paused, disposed;
    private Thread creator;
    private volatile Throwable createError;
    private int width, height;

    /** app is what Gdx.app is: the activity or fragment, or this host when null. */
    AndroidHost(Application app) {
        this.app = app != null ? app : this;
    }

    View initialize(Context context, ApplicationListener listener) {
        GdxNativesLoader.load();
        this.context = context;
        this.listener = listener;
        graphics = new AndroidGraphics(context.getResources().getDisplayMetrics());
        input = new AndroidInput(graphics);
        files = new AndroidFiles(context);
        net = new HeadlessNet(new HeadlessApplicationConfiguration());
        audio = new MockAudio();
        makeCurrent();
        created = paused = disposed = false;
        creator = null;
        width = height = -1;
        handler.removeCallbacks(frame);
        handler.post(frame);
        return new View(context) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (w > 0 && h > 0) graphics.setSize(w, h);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                input.onTouch(event);
                return true;
            }
        };
    }

    private void makeCurrent() {
        Gdx.app = app;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.net = net;
        Gdx.audio = audio;
        Gdx.gl = Gdx.gl20 = graphics.getGL20();
        Gdx.gl30 = null;
    }

    private void frame() {
        if (paused || disposed) return;
        handler.postDelayed(frame, FRAME_MILLIS);
        if (!created) {
            if (!createEnded()) return;
            created = true;
        }
        if (graphics.getWidth() != width || graphics.getHeight() != height) {
            width = graphics.getWidth();
            height = graphics.getHeight();
            listener.resize(width, height);
            graphics.requestRendering();
        }
        if (!graphics.takeRenderRequest()) return;
        Runnable[] queued;
        synchronized (runnables) {
            queued = runnables.toArray(Runnable.class);
            runnables.clear();
        }
        for (Runnable runnable : queued) runnable.run();
        graphics.frameStart();
        listener.render();
        input.justTouched = false;
    }

    /**
     * Starts create() on its own thread, then waits for it to end; false when it is still running
     * after it has been waiting itself for WAIT_MILLIS (it needs the main looper to run on).
     * An exception that create() throws is thrown here.
     */
    private boolean createEnded() {
        if (creator == null) {
            createError = null;
            creator = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.create();
                    } catch (Throwable t) {
                        createError = t;
                    }
                }
            }, "GL create");
            creator.start();
        }
        long waitingSince = -1;
        while (creator.isAlive()) {
            try {
                creator.join(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            Thread.State state = creator.getState();
            if (state != Thread.State.WAITING && state != Thread.State.TIMED_WAITING) {
                waitingSince = -1;
            } else if (waitingSince < 0) {
                waitingSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - waitingSince >= WAIT_MILLIS) {
                return false;
            }
        }
        creator = null;
        if (createError instanceof RuntimeException) throw (RuntimeException) createError;
        if (createError instanceof Error) throw (Error) createError;
        if (createError != null) throw new RuntimeException(createError);
        return true;
    }

    private LifecycleListener[] lifecycleListeners() {
        synchronized (lifecycleListeners) {
            return lifecycleListeners.toArray(LifecycleListener.class);
        }
    }

    void pause() {
        if (listener == null || paused || disposed) return;
        paused = true;
        handler.removeCallbacks(frame);
        if (!created) return;
        for (LifecycleListener lifecycleListener : lifecycleListeners()) lifecycleListener.pause();
        listener.pause();
    }

    void resume() {
        if (listener == null || !paused || disposed) return;
        paused = false;
        makeCurrent();
        if (created) {
            for (LifecycleListener lifecycleListener : lifecycleListeners()) lifecycleListener.resume();
            listener.resume();
        }
        graphics.resetFrameTime();
        handler.post(frame);
    }

    void dispose() {
        if (listener == null || disposed) return;
        pause();
        disposed = true;
        if (!created) return;
        for (LifecycleListener lifecycleListener : lifecycleListeners()) lifecycleListener.dispose();
        listener.dispose();
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return audio; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return files; }
    @Override public Net getNet() { return net; }

    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) logger.log(tag, message); }
    @Override public void log(String tag, String message, Throwable exception) { if (logLevel >= LOG_INFO) logger.log(tag, message, exception); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) logger.error(tag, message); }
    @Override public void error(String tag, String message, Throwable exception) { if (logLevel >= LOG_ERROR) logger.error(tag, message, exception); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message); }
    @Override public void debug(String tag, String message, Throwable exception) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message, exception); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger applicationLogger) { logger = applicationLogger; }
    @Override public ApplicationLogger getApplicationLogger() { return logger; }

    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    @Override public long getNativeHeap() { return Debug.getNativeHeapAllocatedSize(); }

    @Override
    public Preferences getPreferences(String name) {
        return new HeadlessPreferences(files.local(name));
    }

    @Override
    public Clipboard getClipboard() {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return new Clipboard() {
            @Override
            public String getContents() {
                ClipData clip = clipboard.getPrimaryClip();
                return clip == null || clip.getItemCount() == 0 ? null : String.valueOf(clip.getItemAt(0).getText());
            }

            @Override
            public void setContents(String contents) {
                clipboard.setPrimaryClip(ClipData.newPlainText("", contents));
            }
        };
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
        if (graphics != null) graphics.requestRendering();
    }

    /** A live wallpaper cannot close itself. */
    @Override public void exit() { }

    @Override
    public void addLifecycleListener(LifecycleListener lifecycleListener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(lifecycleListener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener lifecycleListener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(lifecycleListener, true);
        }
    }
}
