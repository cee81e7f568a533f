package com.free.launcher3d.iconpick;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the picker's banner. No ad event changes the screen, so the default callbacks are
 * kept.
 */
class BannerAdListener extends AdListener {
    final ThemePickActivity activity;

    BannerAdListener(ThemePickActivity activity) {
        this.activity = activity;
    }
}
