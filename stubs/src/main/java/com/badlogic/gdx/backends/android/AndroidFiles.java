// Stand-in for libGDX's Android backend under Robolectric: Gdx.files. Internal files are the app's
// assets, read through the Android AssetManager (under Robolectric, the assets packed into the
// resource apk); Local files live in context.getFilesDir(), External ones in
// Environment.getExternalStorageDirectory(); Absolute and Classpath files are plain FileHandles.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

public class AndroidFiles implements Files {
    private final AssetManager assets;
    private final String localPath;

    AndroidFiles(Context context) {
        assets = context.getAssets();
        localPath = context.getFilesDir().getAbsolutePath();
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        return new AndroidFileHandle(assets, new File(path), type);
    }

    @Override public FileHandle classpath(String path) { return getFileHandle(path, FileType.Classpath); }
    @Override public FileHandle internal(String path) { return getFileHandle(path, FileType.Internal); }
    @Override public FileHandle external(String path) { return getFileHandle(path, FileType.External); }
    @Override public FileHandle absolute(String path) { return getFileHandle(path, FileType.Absolute); }
    @Override public FileHandle local(String path) { return getFileHandle(path, FileType.Local); }

    @Override
    public String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @Override
    public boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override public String getLocalStoragePath() { return localPath; }
    @Override public boolean isLocalStorageAvailable() { return true; }
}
