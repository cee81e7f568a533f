/*
 * Ad listener for the wallpaper detail screen; only a finished load triggers any action, and the
 * other callbacks are left empty.
 */
package com.free.launcher3d;

import com.google.android.gms.ads.AdRequest;

class WallpaperDetailAdListener extends com.google.android.gms.ads.AdListener {
    final WallpaperDetailActivity activity;

    WallpaperDetailAdListener(WallpaperDetailActivity activity1) {
        activity = activity1;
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
