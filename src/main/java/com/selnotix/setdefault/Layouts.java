package com.selnotix.setdefault;

import com.free.launcher3d.R;

/**
 * Layout ids of the guide's tips (the top tip and one step tip), from the app's resources.
 */
public final class Layouts {
    public static final int resolver_guide_tips_top = R.layout.resolver_guide_tips_top;
    public static final int resolver_guide_tips_step = R.layout.resolver_guide_tips_step;

    private Layouts() {
    }
}
