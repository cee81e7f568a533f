/*
 * Ad callbacks for ThemeDetailActivity in which only onAdLoaded acts: each successful load issues
 * a new default AdRequest on the activity's adView, so loading repeats for as long as loads keep
 * succeeding, and the other callbacks do nothing.
 */
package com.free.launcher3d;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class ThemeDetailAdListener extends AdListener {
    final ThemeDetailActivity activity;

    ThemeDetailAdListener(ThemeDetailActivity activity) {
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
        this.activity.adView.loadAd(new AdRequest.Builder().build());
    }
}
