/*
 * Shows a tapped grid icon in the activity's selected-icon view by giving it the same drawable
 * object as the tapped cell's iconView; the position and id are not used.
 */
package com.free.launcher3d.iconpick;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.free.launcher3d.R;

class PreviewClickListener implements AdapterView.OnItemClickListener {
    final ThemePickActivity activity;

    PreviewClickListener(ThemePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView iconView = (ImageView) view.findViewById(R.id.iconView);
        activity.selectedIconView.setImageDrawable(iconView.getDrawable());
    }
}
