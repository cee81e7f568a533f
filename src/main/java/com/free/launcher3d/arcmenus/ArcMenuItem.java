package com.free.launcher3d.arcmenus;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

/**
 * Describes one arc-menu entry: an icon resource or a custom view, plus an integer id.
 */
public class ArcMenuItem {
    @DrawableRes
    private int iconRes;
	private int tag;
    private View customView;

	/**
     * Create a view from this button config.
     * @param context Any valid context
     * @return The view for arc-menu item
     */
    View createView(Context context) {
        View subButtonView = null;
        // A custom view takes precedence and is returned as the same instance. It can have only
        // one parent at a time.
        if (null != customView) {
            subButtonView = customView;
        } else if (iconRes != -1) {
            ImageView iconView = new ImageView(context);
            subButtonView = iconView;
            iconView.setImageResource(iconRes);
        }

        if (null == subButtonView) {
            throw new RuntimeException("ArcButton does not init correctly");
        }

        // The tag carries the id reported to the click listener.
        subButtonView.setTag(tag);
        return subButtonView;
    }


}
