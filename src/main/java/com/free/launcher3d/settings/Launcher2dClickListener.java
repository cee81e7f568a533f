package com.free.launcher3d.settings;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.preference.Preference;

import com.selnotix.setdefault.resolver.ResolverGuide;

/**
 * "2D launcher": leaves this 3D launcher for a 2D one by opening the system's choice of home app
 * (the home settings from Android 5 on, the home chooser before).
 */
class Launcher2dClickListener implements Preference.OnPreferenceClickListener {
    final SettingFragment settingFragment;

    Launcher2dClickListener(SettingFragment settFrag) {
        this.settingFragment = settFrag;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                settingFragment.getActivity().startActivity(ResolverGuide.createHomeSettingsIntent());
            } else {
                settingFragment.getActivity().startActivity(ResolverGuide.createHomeIntent());
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
