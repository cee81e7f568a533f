// Stand-in for libGDX's Android backend under Robolectric: the FileHandle that Gdx.files gives.
// An Internal file is an asset: read, exists, isDirectory, list and length go through the Android
// AssetManager. A Local file resolves against Gdx.files' local storage path (the app's files
// directory); the other types are handled by FileHandle itself. Children, siblings and parents
// stay of this class.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives libGDX file handles whose Internal type reads the app's assets through an AssetManager,
 * with backslashes turned to forward slashes, and whose Local type resolves under the local
 * storage path of Gdx.files; other types go to FileHandle. A missing Internal file still counts as
 * existing when the AssetManager lists entries under its path.
 */
public class AndroidFileHandle extends FileHandle {
    private final AssetManager assets;

    AndroidFileHandle(AssetManager assets, File file, FileType type) {
        super(file, type);
        this.assets = assets;
    }

    private String assetPath() {
        return file.getPath().replace('\\', '/');
    }

    @Override
    public FileHandle child(String name) {
        return new AndroidFileHandle(assets, file.getPath().length() == 0 ? new File(name) : new File(file, name), type);
    }

    @Override
    public FileHandle sibling(String name) {
        return new AndroidFileHandle(assets, new File(file.getParent(), name), type);
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        if (parent == null) parent = new File(type == FileType.Absolute ? "/" : "");
        return new AndroidFileHandle(assets, parent, type);
    }

    @Override
    public File file() {
        if (type == FileType.Local) return new File(Gdx.files.getLocalStoragePath(), file.getPath());
        return super.file();
    }

    @Override
    public InputStream read() {
        if (type != FileType.Internal) return super.read();
        try {
            return assets.open(assetPath());
        } catch (IOException ex) {
            throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", ex);
        }
    }

    @Override
    public boolean exists() {
        if (type != FileType.Internal) return super.exists();
        try {
            assets.open(assetPath()).close();
            return true;
        } catch (IOException ex) {
            return isDirectory();
        }
    }

    @Override
    public boolean isDirectory() {
        if (type != FileType.Internal) return super.isDirectory();
        try {
            return assets.list(assetPath()).length > 0;
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public FileHandle[] list() {
        if (type != FileType.Internal) return super.list();
        try {
            String[] names = assets.list(assetPath());
            FileHandle[] handles = new FileHandle[names.length];
            for (int i = 0; i < names.length; i++) handles[i] = child(names[i]);
            return handles;
        } catch (IOException ex) {
            throw new GdxRuntimeException("Error listing children: " + file + " (" + type + ")", ex);
        }
    }

    @Override
    public long length() {
        if (type != FileType.Internal) return super.length();
        InputStream input = read();
        try {
            long length = 0;
            byte[] buffer = new byte[4096];
            for (int count; (count = input.read(buffer)) != -1; ) length += count;
            return length;
        } catch (IOException ex) {
            return 0;
        } finally {
            StreamUtils.closeQuietly(input);
        }
    }
}
