package com.free.launcher3d.control;

import com.free.launcher3d.bean.WallpaperThemeBean;

import java.util.List;

/**
 * Receives the entries of one downloaded list page, or its failure.
 */
public interface ThemeLoadListener {

    void onThemesLoaded(List<WallpaperThemeBean> themes);

    void onFailure();
}
