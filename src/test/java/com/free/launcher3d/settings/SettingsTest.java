/*
 * Tests the settings screen, reached from the launcher's menu or opened directly, by tapping its
 * preference rows. start installs three apps and starts the launcher. open builds SettingActivity
 * through setup and finds its fragment by the tag "SettingFragment". click looks for the list row
 * whose adapter item is the preference object itself and clicks it. The tests check the activities
 * started, the dialogs shown, the checked and enabled states, whether ShadowProcess recorded a
 * kill, and the scroll settings applied on resume. Teardown clears the killed-process record, so a
 * kill in one test cannot satisfy the next.
 */
package com.free.launcher3d.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.defaultlauncher.SetDefaultLauncherActivity;
import com.free.launcher3d.dialog.CustomWidgetSizeDialog;
import com.free.launcher3d.dialog.GridSizeDialog;
import com.free.launcher3d.workspace.Workspace;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The launcher's settings screen (SettingActivity with SettingFragment on R.xml.settings). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    final LauncherHarness harness = new LauncherHarness();
    /**
     * Set by start; activity and fragment are set by open, so start has to come before anything
     * that uses the launcher.
     */
    Launcher launcher;
    SettingActivity activity;
    SettingFragment fragment;

    @After
    public void tearDown() {
        harness.stop();
        // ShadowProcess keeps its killed list across tests unless it is cleared.
        ShadowProcess.clearKilledProcesses();
    }

    void start() {
        LauncherHarness.installApps("Browser", "Calculator", "Camera");
        launcher = harness.start();
        // Gives work posted while the launcher starts 300 ms to run before the test acts.
        LauncherHarness.run(300);
    }

    void open(Intent intent) {
        // setup drives the activity through create, start and resume; the intent may be null, as
        // most tests pass.
        activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        fragment = (SettingFragment) activity.getFragmentManager().findFragmentByTag("SettingFragment");
    }

    /** Taps the preference's row in the settings list. */
    void click(String key) {
        Preference preference = fragment.findPreference(key);
        // Rows include more than the preferences, so a row's index is found by searching rather
        // than assumed.
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compared by identity: only the row backed by this very preference object counts.
            if (adapter.getItem(i) == preference) {
                // A fresh row view from the adapter stands in for the tapped one; the click
                // handlers receive the position and id.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                LauncherHarness.run(100);
                return;
            }
        }
        // Thrown when the key names no row in the list.
        throw new AssertionError("no row " + key);
    }

    /** Registers another home app that HOME resolves to before this one. */
    static void installOtherHome() {
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(LauncherHarness.context().getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Priority 100 puts this home app ahead of the launcher when HOME is resolved.
        filter.setPriority(100);
        shadowOf(LauncherHarness.context().getPackageManager()).addIntentFilterForActivity(other, filter);
    }

    @Test
    public void menuActionOpensSettingsWithVersionAndCheckedDefaultHome() throws Exception {
        start();
        // What the pop-up menu's "launcher settings" row (action 9) posts to the scene.
        launcher.getWorkspace().postActorDrop(null, 9);
        LauncherHarness.run(300);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        // The same intent the launcher started opens the screen.
        open(started);
        assertEquals("v1.0", fragment.findPreference("setting_desk_version_key").getSummary());
        // This app is the only home app, so it is the default: checked and locked.
        CheckBoxPreference defaultHome = (CheckBoxPreference) fragment.findPreference("setting_desk_default_launcher_key");
        assertTrue(defaultHome.isChecked());
        assertFalse(defaultHome.isEnabled());
    }

    @Test
    public void defaultLauncherCheckboxOpensThePromptWhileAnotherAppIsHome() {
        installOtherHome();
        start();
        open(null);
        CheckBoxPreference defaultHome = (CheckBoxPreference) fragment.findPreference("setting_desk_default_launcher_key");
        // With another app as home, the box is unchecked and can be tapped.
        assertFalse(defaultHome.isChecked());
        assertTrue(defaultHome.isEnabled());

        click("setting_desk_default_launcher_key");
        // Tapping does not check the box; it starts the prompt activity instead.
        assertFalse(defaultHome.isChecked());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetDefaultLauncherActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void gridRowsOpenTheHomeAndDrawerGridDialogs() {
        start();
        open(null);
        click("setting_workspace_grid_key");
        // The most recent dialog shown is the one this click opened.
        Dialog home = ShadowDialog.getLatestDialog();
        assertTrue(home instanceof CustomWidgetSizeDialog);
        assertTrue(home.isShowing());
        // Dismissed so that it cannot be mistaken for the drawer's dialog.
        home.dismiss();

        click("setting_drawer_grid_key");
        Dialog drawer = ShadowDialog.getLatestDialog();
        assertTrue(drawer instanceof GridSizeDialog);
        assertTrue(drawer.isShowing());
    }

    @Test
    public void exitKillsAtOnceOrOnTheLaunchersNextResume() {
        start();
        int pid = android.os.Process.myPid();
        // With the launcher paused, exit only finishes the settings activity; the kill is put off.
        harness.controller.pause();
        open(null);
        click("setting_desk_exit_launcher_key");
        assertTrue(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(pid));
        // Resuming the launcher carries out the delayed kill of this process.
        harness.controller.resume();
        assertTrue(ShadowProcess.wasKilled(pid));

        ShadowProcess.clearKilledProcesses();
        // The launcher is resumed now, so exit kills at once.
        open(null);
        click("setting_desk_exit_launcher_key");
        assertTrue(ShadowProcess.wasKilled(pid));
    }

    @Test
    public void twoDLauncherRowOpensTheHomeSettings() {
        start();
        open(null);
        click("setting_desk_2d_launcher_key");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // The row starts the system's home settings by action, not a component of this app.
        assertEquals(Settings.ACTION_HOME_SETTINGS, started.getAction());
    }

    @Test
    public void iconSwitchEnablesTheIconRow() {
        start();
        open(null);
        Preference icon = fragment.findPreference("setting_desk_icon_key");
        // The icon row stays disabled until the switch above it is turned on, and each tap toggles
        // it.
        assertFalse(icon.isEnabled());
        click("setting_desk_icon_enable_key");
        assertTrue(icon.isEnabled());
        click("setting_desk_icon_enable_key");
        assertFalse(icon.isEnabled());
    }

    @Test
    public void scrollEffectAndSpeedAreAppliedOnResume() {
        start();
        AppPrefs.getPreferences(launcher).edit().putString("setting_desk_scroll_effect_key", "10009")
                .putInt("setting_desk_scroll_speed_key", 40).commit();
        // The pause and resume make the launcher read the stored settings again.
        harness.controller.pause().resume();
        LauncherHarness.run(200);
        Workspace home = launcher.getWorkspace().getHomeScreen();
        assertEquals(10009, home.getEffectOffset());
        // The home screen and the dock both take the same effect and speed.
        assertEquals(10009, launcher.getWorkspace().getDockPanel().getEffectOffset());
        assertEquals(40, home.animationPercent);
        assertEquals(40, launcher.getWorkspace().getDockPanel().animationPercent);
    }
}
