/*
 * Builds the settings screen from R.xml.settings, bound to the shared preferences file named
 * selnotix_preferences. It attaches this package's click listeners to the exit, grid,
 * default-launcher and 2D-launcher entries. The default-launcher checkbox shows whether the
 * system's home app is this package, checked and locked when it is. That check runs in onCreate
 * and again on every resume, so it refreshes after the user returns from the picker. While the
 * fragment is resumed, it also listens for preference changes and enables the icon entry only when
 * the icon-enable checkbox is ticked.
 */
package com.free.launcher3d.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.defaultlauncher.SetDefaultLauncherActivity;

public class SettingFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Package-private so that DefaultLauncherClickListener can set its checked and enabled state
     * directly.
     */
    CheckBoxPreference defaultLauncherPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the preferences are inflated, so that they read and write that named file.
        getPreferenceManager().setSharedPreferencesName("selnotix_preferences");
        addPreferencesFromResource(R.xml.settings);
        findPreference("setting_desk_exit_launcher_key").setOnPreferenceClickListener(new ExitAppClickListener(this));
        findPreference("setting_workspace_grid_key").setOnPreferenceClickListener(new ConfirmDialogClickListener(this));
        findPreference("setting_drawer_grid_key").setOnPreferenceClickListener(new InfoDialogClickListener(this));
        defaultLauncherPreference = ((CheckBoxPreference) findPreference("setting_desk_default_launcher_key"));
        defaultLauncherPreference.setOnPreferenceClickListener(new DefaultLauncherClickListener(this));
        if (isDefaultLauncher()) {
            defaultLauncherPreference.setChecked(true);
            defaultLauncherPreference.setEnabled(false);
        } else {
            defaultLauncherPreference.setEnabled(true);
            defaultLauncherPreference.setChecked(false);
        }
        findPreference("setting_desk_2d_launcher_key").setOnPreferenceClickListener(new Launcher2dClickListener(this));
        String version = getAppVersionName();
        // The summary shows the version with a "v" prefix, so a versionName of 1.2 is displayed as
        // v1.2.
        findPreference("setting_desk_version_key").setSummary("v"+version);
    }

    public String getAppVersionName() {
        // This fallback is returned if the package lookup throws.
        String appVersionName = "0.1";
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    static void startDefaultLauncherPicker(Context context) {
        Intent intent = new Intent(context, SetDefaultLauncherActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows the picker to be started from any Context, not only from
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isDefaultLauncher() {
        String currentLauncher = Launcher.getInstance().getPackageName();
        return currentLauncher.equals(getDefaultLauncherPackage());
    }

    public String getDefaultLauncherPackage() {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits resolution to activities that can answer the home intent as a
        // default, so the package name compared in isDefaultLauncher is the one the system would
        // start.
        final ResolveInfo res = Launcher.getInstance().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return res.activityInfo.packageName;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so preference changes are only handled while the
        // fragment is in the foreground.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        if (defaultLauncherPreference != null) {
            // Rechecked on every resume, because the default may have changed in the picker that
            // DefaultLauncherClickListener starts.
            if (isDefaultLauncher()) {
                defaultLauncherPreference.setChecked(true);
                defaultLauncherPreference.setEnabled(false);
            } else {
                defaultLauncherPreference.setEnabled(true);
                defaultLauncherPreference.setChecked(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the icon-enable key is acted on: ticking it enables the icon preference and
        // unticking it disables that preference.
        if (key.equals("setting_desk_icon_enable_key")) {
            CheckBoxPreference enabled = ((CheckBoxPreference) findPreference("setting_desk_icon_enable_key"));
            Preference icon = findPreference("setting_desk_icon_key");
            if (enabled.isChecked()) {
                icon.setEnabled(true);
            } else {
                icon.setEnabled(false);
            }
        }
        if (key.equals("setting_desk_icon_enable_key")) {
            CheckBoxPreference enabled = ((CheckBoxPreference) findPreference("setting_desk_icon_enable_key"));
            Preference icon = findPreference("setting_desk_icon_key");
            if (enabled.isChecked()) {
                icon.setEnabled(true);
            } else {
                icon.setEnabled(false);
            }
        }
    }
}
