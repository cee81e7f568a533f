/*
 * Keeps a result row's name TextView so getView can set the text without looking the view up
 * again.
 */
package com.free.launcher3d;

import android.widget.TextView;

class CityViewHolder{
    public TextView nameView;
    final CityEditorActivity activity;

    CityViewHolder(CityEditorActivity activity1) {
        activity = activity1;
    }
}
