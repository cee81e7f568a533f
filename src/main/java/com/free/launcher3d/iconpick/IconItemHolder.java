/*
 * RecyclerView holder for one icon cell. The ImageView with id iconView is found once at
 * construction, so binding reuses it instead of searching the layout again.
 */
package com.free.launcher3d.iconpick;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;

import com.free.launcher3d.R;

class IconItemHolder extends ViewHolder {
    final ThemePickActivity activity;
    protected ImageView iconView;
    protected int position;
    public IconItemHolder(ThemePickActivity activity, View resView) {
        super(resView);
        this.activity = activity;
        iconView = (ImageView) resView.findViewById(R.id.iconView);
    }
}
