/*
 * Tests both grid-size dialogs against a launcher started by LauncherHarness with one installed
 * app. enter types rows and columns and presses OK, and clickPreference finds a preference's row
 * in the settings ListView by identity and clicks it as a finger would. Accepted sizes are read
 * back from AppPrefs. The tests pause the launcher controller before the dialog, so the process
 * kill that happens when the launcher resumes can be observed as a separate step, and a restart
 * then shows the home page built at the new size.
 */
package com.free.launcher3d.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.R;
import com.free.launcher3d.TranslationActivity;
import com.free.launcher3d.settings.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The grid size dialogs of the home screen (CustomWidgetSizeDialog) and the drawer
 * (GridSizeDialog), from the settings screen and from actions 21/22 through TranslationActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GridSizeTest {

    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;

    @After
    public void tearDown() {
        harness.stop();
    }

    Launcher start() {
        // Installs one app before the launcher starts, so it has an item to lay out.
        LauncherHarness.installApp("com.example.mail", "Mail");
        return harness.start();
    }

    static void enter(Dialog dialog, String rows, String columns) {
        ((EditText) dialog.findViewById(R.id.input_1)).setText(rows);
        ((EditText) dialog.findViewById(R.id.input_2)).setText(columns);
        dialog.findViewById(R.id.dialog_ok).performClick();
        // The 100 ms run lets the toast or the dismissal posted by the OK handler take effect
        // before the caller asserts.
        LauncherHarness.run(100);
    }

    /** Clicks a row of the settings list, as the finger would. */
    static void clickPreference(Activity settings, String key) {
        // The fragment is looked up by the tag "SettingFragment", and rows are matched by identity
        // with the Preference object.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SettingFragment");
        Preference preference = fragment.findPreference(key);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                // performItemClick with a null view still passes the position and id, which is
                // what the preference list uses to dispatch the click.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // A key missing from the adapter fails with this message instead of a NullPointerException
        // further on.
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void homeGridFromTheSettingsRefusesZeroAndTheSameSizeAndRestartsWithANewOne() {
        launcher = start();
        // The launcher is paused before settings opens, as it is when another activity covers it.
        harness.controller.pause();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickPreference(settings, "setting_workspace_grid_key");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomWidgetSizeDialog);
        assertEquals(settings.getString(R.string.pref_desk_home_n), ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        // The rows field starts out filled with the current LayoutConfig.gridRows.
        assertEquals(String.valueOf(LayoutConfig.gridRows), ((EditText) dialog.findViewById(R.id.input_1)).getText().toString());

        // A zero row count is refused with ok_toast, and resubmitting the current size is refused
        // with ok_toast_unchanged; in both cases the dialog stays open.
        enter(dialog, "0", "4");
        assertEquals(launcher.getString(R.string.ok_toast), ShadowToast.getTextOfLatestToast());
        enter(dialog, String.valueOf(LayoutConfig.gridRows), String.valueOf(LayoutConfig.gridColumns));
        assertEquals(launcher.getString(R.string.ok_toast_unchanged), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // A 5 by 5 grid is accepted: the dialog closes and both values are stored under
        // WorkSpaceGridRow and WorkSpaceGridCol.
        enter(dialog, "5", "5");
        assertFalse(dialog.isShowing());
        assertEquals(5, AppPrefs.getPreferences(launcher).getInt("WorkSpaceGridRow", 0));
        assertEquals(5, AppPrefs.getPreferences(launcher).getInt("WorkSpaceGridCol", 0));
        // Saving alone does not kill the process; only resuming the launcher does, so a new grid
        // takes effect through a restart.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        harness.controller.resume();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Stopping and starting the harness stands for the restart; LayoutConfig.gridRows then
        // reads 5 and the current page has 5 rows and 5 columns.
        harness.stop();
        launcher = start();
        assertEquals(5, LayoutConfig.gridRows);
        assertEquals(5, launcher.getWorkspace().getHomeScreen().getCurrentPage().getRowCount());
        assertEquals(5, launcher.getWorkspace().getHomeScreen().getCurrentPage().getColumnCount());
    }

    @Test
    public void drawerGridThroughActionTwentyTwoOpensInTheTranslationActivity() {
        launcher = start();
        // Dropping with a null actor and action 22 makes the launcher start TranslationActivity;
        // the test builds that activity itself from the recorded intent.
        launcher.getWorkspace().postActorDrop(null, 22);
        LauncherHarness.run(100);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), intent.getComponent().getClassName());
        harness.controller.pause();
        Activity host = Robolectric.buildActivity(TranslationActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GridSizeDialog);

        // A non-numeric row and an empty column are both refused with ok_toast.
        enter(dialog, "x", "");
        assertEquals(launcher.getString(R.string.ok_toast), ShadowToast.getTextOfLatestToast());
        // The drawer dialog treats the current LayoutConfig.dockRows and dockColumns as its
        // unchanged size.
        enter(dialog, String.valueOf(LayoutConfig.dockRows), String.valueOf(LayoutConfig.dockColumns));
        assertEquals(launcher.getString(R.string.ok_toast_unchanged), ShadowToast.getTextOfLatestToast());

        // 6 by 3 is stored under DrawerGridRow and DrawerGridCol, and closing the dialog also
        // finishes its host activity.
        enter(dialog, "6", "3");
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
        assertEquals(6, AppPrefs.getPreferences(launcher).getInt("DrawerGridRow", 0));
        assertEquals(3, AppPrefs.getPreferences(launcher).getInt("DrawerGridCol", 0));
        harness.controller.resume();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void actionTwentyOneHostsTheHomeGridWhoseCancelSavesNothingAndNoExtraShowsNothing() {
        launcher = start();
        // Action 21 hosts the home-screen dialog instead, with the same title as the settings
        // entry.
        launcher.getWorkspace().postActorDrop(null, 21);
        LauncherHarness.run(100);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        Activity host = Robolectric.buildActivity(TranslationActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomWidgetSizeDialog);
        assertEquals(launcher.getString(R.string.pref_desk_home_n), ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.input_1)).setText("7");
        dialog.findViewById(R.id.dialog_cancel).performClick();
        LauncherHarness.run(100);
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
        assertEquals(-1, AppPrefs.getPreferences(launcher).getInt("WorkSpaceGridRow", -1));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // An intent without the extra makes TranslationActivity finish straight away, showing no
        // dialog.
        Activity empty = Robolectric.buildActivity(TranslationActivity.class, new Intent(launcher, TranslationActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
