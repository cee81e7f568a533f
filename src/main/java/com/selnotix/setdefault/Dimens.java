package com.selnotix.setdefault;

import com.free.launcher3d.R;

/**
 * Sizes of the guide's tips, from the app's resources: the top tip's height, and the margins a
 * step tip adds above (header) and around (board) the view it frames.
 */
public final class Dimens {
    public static final int resolver_guide_height = R.dimen.resolver_guide_height;
    public static final int resolver_guide_header = R.dimen.resolver_guide_header;
    public static final int resolver_guide_board = R.dimen.resolver_guide_board;

    private Dimens() {
    }
}
