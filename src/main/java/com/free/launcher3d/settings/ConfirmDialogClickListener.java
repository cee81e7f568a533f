/*
 * Click handler that SettingFragment attaches to the workspace grid preference: it opens a
 * CustomWidgetSizeDialog titled with the pref_desk_home_n string.
 */
package com.free.launcher3d.settings;

import android.preference.Preference;

import com.free.launcher3d.R;
import com.free.launcher3d.dialog.CustomWidgetSizeDialog;

class ConfirmDialogClickListener implements Preference.OnPreferenceClickListener {
    final SettingFragment settingFragment;

    ConfirmDialogClickListener(SettingFragment settFrag) {
        this.settingFragment = settFrag;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        CustomWidgetSizeDialog confirmDialog = new CustomWidgetSizeDialog(settingFragment.getActivity(), settingFragment.getString(R.string.pref_desk_home_n));
        confirmDialog.show();
        // Returning true reports the click as handled by this listener.
        return true;
    }
}
