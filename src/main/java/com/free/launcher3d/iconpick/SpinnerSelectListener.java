/*
 * Starts loading the icon pack chosen in an IconSpinner. It records the pack as the activity's
 * current pack, rebinds the spinner's load listener, sets the target filter and calls loadAsync.
 */
package com.free.launcher3d.iconpick;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final IconSpinner spinner;

    SpinnerSelectListener(IconSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An empty or missing pack list ignores the pick, and without a load listener only an
        // error toast shows. The casts below need the spinner's context to be the
        // ThemePickActivity itself.
        if (spinner.iconPacks != null && spinner.iconPacks.size() > 0) {
            if (spinner.loadListener != null) {
                ((ThemePickActivity)spinner.getContext()).currentPack = spinner.iconPacks.get(position);
                ((ThemePickActivity)spinner.getContext()).bindSpinner();
                // The target is set before the load starts, since the load reads it on its thread.
                spinner.iconPacks.get(position).setFilterFile(spinner.info);
                spinner.iconPacks.get(position).loadAsync(spinner.loadListener);
            } else {
                Toast.makeText(spinner.getContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
