/*
 * Toggles the tapped app in the static selection set shared through AppsGridView and redraws the
 * grid. It then asks whichever host shows the grid to refresh its count of selected apps.
 */
package com.free.launcher3d.view;

import android.view.View;
import android.widget.AdapterView;

import com.free.launcher3d.allapp.AppsActivity;
import com.free.launcher3d.bean.AppInfo;

class AppsGridItemClickListener implements AdapterView.OnItemClickListener {
    final AppsGridView gridView;

    AppsGridItemClickListener(AppsGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AppInfo app = gridView.items.get(position);
        // Tapping an app that is already selected removes it, so each tap flips its state.
        if (AppsGridView.selectedApps.contains(app)) {
            AppsGridView.selectedApps.remove(app);
        } else {
            AppsGridView.selectedApps.add(app);
        }
        gridView.adapter.notifyDataSetChanged();
        // Inside AppsActivity the activity recounts. Otherwise updateCount only runs if the grid
        // sits exactly four parents below an AppsSelectLayout.
        if (gridView.getContext() instanceof AppsActivity) {
            ((AppsActivity) gridView.getContext()).refreshCount();
        } else if (gridView.getParent().getParent().getParent().getParent() instanceof AppsSelectLayout) {
            ((AppsSelectLayout) gridView.getParent().getParent().getParent().getParent()).updateCount();
        }
    }
}
