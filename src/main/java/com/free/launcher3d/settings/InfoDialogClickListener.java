/*
 * Click handler that SettingFragment attaches to the drawer grid preference: it shows a
 * GridSizeDialog titled with the pref_desk_drawer_title string and reports the click as handled.
 */
package com.free.launcher3d.settings;

import android.preference.Preference;

import com.free.launcher3d.R;
import com.free.launcher3d.dialog.GridSizeDialog;

class InfoDialogClickListener implements Preference.OnPreferenceClickListener {
    final SettingFragment settingFragment;

    InfoDialogClickListener(SettingFragment settFrag) {
        this.settingFragment = settFrag;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        GridSizeDialog infoDialog = new GridSizeDialog(settingFragment.getActivity(), settingFragment.getString(R.string.pref_desk_drawer_title));
        infoDialog.show();
        return true;
    }
}
