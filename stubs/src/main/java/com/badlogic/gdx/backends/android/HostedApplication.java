// Part of the stand-in for libGDX's Android backend: the Application members of an activity or
// fragment that holds an AndroidHost, each handed to that host.
package com.badlogic.gdx.backends.android;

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

/**
 * Each default method passes its Application call on to the AndroidHost that host() returns, so an
 * activity or fragment needs to supply only host() and exit(), which is not among the methods
 * passed on.
 */
interface HostedApplication extends Application {
    AndroidHost host();

    @Override default ApplicationListener getApplicationListener() { return host().getApplicationListener(); }
    @Override default Graphics getGraphics() { return host().getGraphics(); }
    @Override default Audio getAudio() { return host().getAudio(); }
    @Override default Input getInput() { return host().getInput(); }
    @Override default Files getFiles() { return host().getFiles(); }
    @Override default Net getNet() { return host().getNet(); }
    @Override default void log(String tag, String message) { host().log(tag, message); }
    @Override default void log(String tag, String message, Throwable exception) { host().log(tag, message, exception); }
    @Override default void error(String tag, String message) { host().error(tag, message); }
    @Override default void error(String tag, String message, Throwable exception) { host().error(tag, message, exception); }
    @Override default void debug(String tag, String message) { host().debug(tag, message); }
    @Override default void debug(String tag, String message, Throwable exception) { host().debug(tag, message, exception); }
    @Override default void setLogLevel(int logLevel) { host().setLogLevel(logLevel); }
    @Override default int getLogLevel() { return host().getLogLevel(); }
    @Override default void setApplicationLogger(ApplicationLogger applicationLogger) { host().setApplicationLogger(applicationLogger); }
    @Override default ApplicationLogger getApplicationLogger() { return host().getApplicationLogger(); }
    @Override default ApplicationType getType() { return host().getType(); }
    @Override default int getVersion() { return host().getVersion(); }
    @Override default long getJavaHeap() { return host().getJavaHeap(); }
    @Override default long getNativeHeap() { return host().getNativeHeap(); }
    @Override default Preferences getPreferences(String name) { return host().getPreferences(name); }
    @Override default Clipboard getClipboard() { return host().getClipboard(); }
    @Override default void postRunnable(Runnable runnable) { host().postRunnable(runnable); }
    @Override default void addLifecycleListener(LifecycleListener listener) { host().addLifecycleListener(listener); }
    @Override default void removeLifecycleListener(LifecycleListener listener) { host().removeLifecycleListener(listener); }
}
