package com.free.launcher3d;

import com.google.android.gms.ads.e;

class WallpaperLocalAdListener extends com.google.android.gms.ads.a_2 {
    final WallpaperLocalActivity activity;

    WallpaperLocalAdListener(WallpaperLocalActivity activity) {
        this.activity = activity;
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

    @Override
    public void d() {
        // Only this callback does anything; it passes a new e().a() value to adView.a().
        activity.adView.a(new e().a());
    }
}
