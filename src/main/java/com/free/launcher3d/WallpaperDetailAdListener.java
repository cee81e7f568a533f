package com.free.launcher3d;

import com.google.android.gms.ads.e;

class WallpaperDetailAdListener extends com.google.android.gms.ads.a_2 {
    final WallpaperDetailActivity activity;

    WallpaperDetailAdListener(WallpaperDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int errorCode) {

    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    /**
     * Only this callback does anything; it passes a new e().a() value to adView.a().
     */
    @Override
    public void d() {
        activity.adView.a(new e().a());
    }
}
