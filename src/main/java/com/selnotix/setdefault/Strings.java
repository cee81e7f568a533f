package com.selnotix.setdefault;

import com.free.launcher3d.R;

/**
 * String ids of the default-launcher guide, from the app's resources. app_name must be the label
 * the system chooser shows for this app.
 */
public final class Strings {
    public static final int app_name = R.string.app_name;
    public static final int resolver_guide_change = R.string.resolver_guide_change;
    public static final int resolver_guide_home = R.string.resolver_guide_home;
    public static final int resolver_guide_step1 = R.string.resolver_guide_step1;
    public static final int resolver_guide_step2 = R.string.resolver_guide_step2;
    public static final int resolver_guide_step3 = R.string.resolver_guide_step3;

    private Strings() {
    }
}
