/*
 * Click handler for the exit preference: it asks the running Launcher to exit or kill itself, then
 * finishes the activity that hosts the settings fragment.
 */
package com.free.launcher3d.settings;

import android.preference.Preference;

import com.free.launcher3d.Launcher;

class ExitAppClickListener implements Preference.OnPreferenceClickListener {
    final SettingFragment settingFragment;

    ExitAppClickListener(SettingFragment settFrag) {
        this.settingFragment = settFrag;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Launcher.getInstance().exitOrKill();
        settingFragment.getActivity().finish();
        return true;
    }
}
