package com.free.launcher3d;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e;

class ThemeDetailAdListener extends a_2 {
    final ThemeDetailActivity activity;

    ThemeDetailAdListener(ThemeDetailActivity activity) {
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

    /**
     * Only d() does anything. The other overrides have empty bodies.
     */
    @Override
    public void d() {
        this.activity.adView.a(new e().a());
    }
}
