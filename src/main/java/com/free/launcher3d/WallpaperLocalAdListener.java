/*
 * Ad listener for the local wallpaper screen; only a finished load triggers any action, and the
 * other callbacks are left empty.
 */
package com.free.launcher3d;

import com.google.android.gms.ads.AdRequest;

class WallpaperLocalAdListener extends com.google.android.gms.ads.AdListener {
    final WallpaperLocalActivity activity;

    WallpaperLocalAdListener(WallpaperLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        // Each completed load starts another request on the same ad view.
        activity.adView.loadAd(new AdRequest.Builder().build());
    }
}
