package com.free.launcher3d;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * App-wide setup, run from LauncherApplication.onCreate before xUtils is set up, so it must not
 * use the database. It writes a report of every uncaught exception into StoragePaths.logDir, then
 * hands the exception on to the handler that was there before.
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {

    static AppInitializer instance;

    Thread.UncaughtExceptionHandler previousHandler;
    boolean initialized = false;

    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init(Application application) {
        if (!initialized) {
            initialized = true;
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StoragePaths.ensureDirectory(StoragePaths.logDir);
            File file = new File(StoragePaths.logDir, "crash_" + System.currentTimeMillis() + ".txt");
            PrintWriter writer = new PrintWriter(new FileWriter(file));
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
