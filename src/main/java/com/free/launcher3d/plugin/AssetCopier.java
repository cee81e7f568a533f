package com.free.launcher3d.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for installing plugin apks and bundled files: copy from the app's assets or from a
 * path, and delete a directory tree.
 */
public class AssetCopier {

    /**
     * Deletes the file or directory at path with everything under it. A missing path is ignored.
     */
    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Copies the asset at assetName to dstPath, creating the parent directories first, since the
     * destination folder may just have been deleted.
     */
    public static void copyAsset(Context context, String assetName, String dstPath) throws IOException {
        InputStream in = context.getAssets().open(assetName);
        try {
            copyStream(in, dstPath);
        } finally {
            in.close();
        }
    }

    /**
     * Copies the file at srcPath to dstPath, creating the parent directories first.
     */
    public static void copyFile(String srcPath, String dstPath) throws IOException {
        InputStream in = new FileInputStream(srcPath);
        try {
            copyStream(in, dstPath);
        } finally {
            in.close();
        }
    }

    private static void copyStream(InputStream in, String dstPath) throws IOException {
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(dst);
        try {
            ZipUtils.copyStream(in, out, new byte[8 * 1024], 8 * 1024);
        } finally {
            out.close();
        }
    }
}
