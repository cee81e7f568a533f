/*
 * Caches the ImageView of one grid cell, stored in the cell's tag by IconAdapter.
 */
package com.free.launcher3d.iconpick;

import android.widget.ImageView;

/**
 * 引用ViewHolder
 */
class IconViewHolder {
    final IconAdapter outerAdapter;
    public ImageView iconView;

    IconViewHolder(IconAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }
}
