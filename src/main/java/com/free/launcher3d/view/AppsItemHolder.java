package com.free.launcher3d.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Groups the title, icon and badge views of one grid item, together with its AppsGridAdapter
 * owner.
 */
final class AppsItemHolder {
    final AppsGridAdapter owner;
    TextView title;
    ImageView icon;
    ImageView badge;

    AppsItemHolder(AppsGridAdapter owner) {
        this.owner = owner;
    }
}
