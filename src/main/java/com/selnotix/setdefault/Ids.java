package com.selnotix.setdefault;

import com.free.launcher3d.R;

/**
 * View ids inside the guide's tip layouts, from the app's resources.
 */
public final class Ids {
    public static final int first = R.id.first;
    public static final int second = R.id.second;
    public static final int title = R.id.title;

    private Ids() {
    }
}
