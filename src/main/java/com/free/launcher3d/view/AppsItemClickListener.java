/*
 * Wraps an AppsSelectLayout as an AdapterView item-click callback; its onItemClick body takes no
 * action on a tap.
 */
package com.free.launcher3d.view;

import android.view.View;
import android.widget.AdapterView;

class AppsItemClickListener implements AdapterView.OnItemClickListener {
    final AppsSelectLayout layout;

    AppsItemClickListener(AppsSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
