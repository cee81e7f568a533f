package com.selnotix.setdefault;

import com.free.launcher3d.R;

/**
 * Step number badges drawn beside each step tip, from the app's resources.
 */
public final class Drawables {
    public static final int resolver_guide_step1 = R.drawable.resolver_guide_step1;
    public static final int resolver_guide_step2 = R.drawable.resolver_guide_step2;
    public static final int resolver_guide_step3 = R.drawable.resolver_guide_step3;

    private Drawables() {
    }
}
