/*
 * Handles a click on the default-launcher checkbox by checking which home app the system resolves.
 * If it is already this package, the box is locked checked. Otherwise the box is unchecked and the
 * picker activity is started, and SettingFragment.onResume updates the box when the user returns.
 */
package com.free.launcher3d.settings;

import android.preference.Preference;

class DefaultLauncherClickListener implements Preference.OnPreferenceClickListener {
    final SettingFragment settingFragment;

    DefaultLauncherClickListener(SettingFragment settFrag) {
        this.settingFragment = settFrag;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (settingFragment.isDefaultLauncher()) {
            settingFragment.defaultLauncherPreference.setChecked(true);
            settingFragment.defaultLauncherPreference.setEnabled(false);
        } else {
            settingFragment.defaultLauncherPreference.setChecked(false);
            SettingFragment.startDefaultLauncherPicker(settingFragment.getActivity());
        }
        return true;
    }
}
