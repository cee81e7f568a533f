/*
 * Callback that receives a libGDX FileHandle once a file has finished loading.
 */
package com.free.launcher3d.live.api;

import com.badlogic.gdx.files.FileHandle;

/**
 * 文件加载回调
 */
public interface FileLoadListener {

    void onFileLoaded(FileHandle file);
}
