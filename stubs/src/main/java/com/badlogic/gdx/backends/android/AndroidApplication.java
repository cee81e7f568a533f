// Stand-in for libGDX's Android backend under Robolectric: an Activity that is the libGDX
// Application. initializeForView() starts the ApplicationListener on the main looper (see
// AndroidHost) and returns its render view; initialize() makes that view the content view.
// onPause/onResume/onDestroy pause, resume and dispose the listener. The Application members are
// AndroidHost's.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Clipboard;

public class AndroidApplication extends Activity implements Application {
    final AndroidHost host = new AndroidHost(this);

    public void initialize(ApplicationListener listener) {
        setContentView(initializeForView(listener));
    }

    public View initializeForView(ApplicationListener listener) {
        return host.initialize(this, listener);
    }

    public Handler getHandler() {
        return host.handler;
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        host.resume();
    }

    @Override
    protected void onPause() {
        host.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        host.dispose();
        super.onDestroy();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override public ApplicationListener getApplicationListener() { return host.getApplicationListener(); }
    @Override public Graphics getGraphics() { return host.getGraphics(); }
    @Override public Audio getAudio() { return host.getAudio(); }
    @Override public Input getInput() { return host.getInput(); }
    @Override public Files getFiles() { return host.getFiles(); }
    @Override public Net getNet() { return host.getNet(); }
    @Override public void log(String tag, String message) { host.log(tag, message); }
    @Override public void log(String tag, String message, Throwable exception) { host.log(tag, message, exception); }
    @Override public void error(String tag, String message) { host.error(tag, message); }
    @Override public void error(String tag, String message, Throwable exception) { host.error(tag, message, exception); }
    @Override public void debug(String tag, String message) { host.debug(tag, message); }
    @Override public void debug(String tag, String message, Throwable exception) { host.debug(tag, message, exception); }
    @Override public void setLogLevel(int logLevel) { host.setLogLevel(logLevel); }
    @Override public int getLogLevel() { return host.getLogLevel(); }
    @Override public void setApplicationLogger(ApplicationLogger applicationLogger) { host.setApplicationLogger(applicationLogger); }
    @Override public ApplicationLogger getApplicationLogger() { return host.getApplicationLogger(); }
    @Override public ApplicationType getType() { return host.getType(); }
    @Override public int getVersion() { return host.getVersion(); }
    @Override public long getJavaHeap() { return host.getJavaHeap(); }
    @Override public long getNativeHeap() { return host.getNativeHeap(); }
    @Override public Preferences getPreferences(String name) { return host.getPreferences(name); }
    @Override public Clipboard getClipboard() { return host.getClipboard(); }
    @Override public void postRunnable(Runnable runnable) { host.postRunnable(runnable); }
    @Override public void addLifecycleListener(LifecycleListener listener) { host.addLifecycleListener(listener); }
    @Override public void removeLifecycleListener(LifecycleListener listener) { host.removeLifecycleListener(listener); }
}
