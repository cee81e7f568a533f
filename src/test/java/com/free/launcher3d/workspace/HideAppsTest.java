/*
 * Drives the hide-apps flow through the harness: it opens the drawer, taps the dock panel's more
 * button, picks the hide-apps menu row and then works the password dialog that appears. With no
 * stored password, a dialog with a field and a repeat field sets one; with a stored password, a
 * single-field dialog checks it. A correct entry opens the AppSelectPanel, and pressing back
 * writes its selection as HideBean rows. The tests then check those rows, the stored password,
 * whether the process was killed and, after a restart, what the home screen, drawer and search
 * show.
 */
package com.free.launcher3d.workspace;

import static com.free.launcher3d.SceneSteps.find;
import static com.free.launcher3d.SceneSteps.item;
import static com.free.launcher3d.SceneSteps.items;
import static com.free.launcher3d.SceneSteps.names;
import static com.free.launcher3d.SceneSteps.swipeUp;
import static com.free.launcher3d.SceneSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.HideBean;
import com.free.launcher3d.dialog.HideAppInputPswdDialog;
import com.free.launcher3d.dialog.HideAppPswdDialog;
import com.free.launcher3d.utils.AppSearcher;
import com.free.launcher3d.utils.DbHolder;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Hiding apps (menu action 11 of the drawer's "more" menu): the password dialogs, the chooser
 * (AppSelectPanel) and the stored HideBean rows that the drawer and the search leave out.
 */
@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {

    /**
     * One harness per test; tearDown stops it, so each test starts its own launcher.
     */
    final LauncherHarness harness = new LauncherHarness();
    /**
     * Assigned from harness.start() and reassigned after a restart, because the stopped Launcher
     * no longer reflects the screen.
     */
    Launcher launcher;

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Order matters: swipeUp shows the drawer whose dock panel holds the more button, and the menu
     * row can only be clicked once that menu is open.
     */
    void openHideApps() {
        swipeUp(harness);
        tap(harness, launcher.getWorkspace().getDockPanel().moreButton);
        harness.clickMenuRow(R.string.menu_title_hide_apps);
    }

    /**
     * The cast is unchecked, so field must name an EditText inside the dialog.
     */
    static void enter(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    /**
     * After the click it lets the harness run for 600, so that the toast, the dismissal or the
     * opening of the chooser has happened before the caller asserts.
     */
    static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.dialog_ok).performClick();
        LauncherHarness.run(600);
    }

    /**
     * Returns null while no chooser is on screen; the second test relies on that before the right
     * password is entered.
     */
    AppSelectPanel panel() {
        return find(launcher, AppSelectPanel.class);
    }

    List<WorkspaceAppIcon> choices() {
        return find(panel(), WorkspaceAppIcon.class);
    }

    /**
     * Linear scan by appName that returns the first match, or null if the chooser does not offer
     * that app.
     */
    WorkspaceAppIcon choice(String name) {
        for (WorkspaceAppIcon icon : choices()) {
            if (name.equals(icon.getAppInfo().appName)) {
                return icon;
            }
        }
        return null;
    }

    @Test
    public void aNewPasswordOpensTheChooserWhoseSelectionIsHiddenFromDrawerAndSearch() throws Exception {
        LauncherHarness.installApps("Apple", "Banana", "Mango");
        launcher = harness.start();
        assertNotNull(item(launcher.getWorkspace().getHomeScreen(), "Banana"));
        openHideApps();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HideAppInputPswdDialog);
        // Confirming with both fields empty is rejected with the password error toast.
        confirm(dialog);
        assertEquals(launcher.getString(R.string.input_password_error), ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion can only see the toast caused by the mismatched pair below.
        ShadowToast.reset();
        // "1234" against "1243" do not match, so the same error appears and the dialog stays open.
        enter(dialog, R.id.password_input, "1234");
        enter(dialog, R.id.password_repeat_input, "1243");
        confirm(dialog);
        assertEquals(launcher.getString(R.string.input_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // With a matching pair the dialog closes, the password is stored and the chooser lists all
        // three installed apps in name order.
        enter(dialog, R.id.password_repeat_input, "1234");
        confirm(dialog);
        assertFalse(dialog.isShowing());
        assertEquals("1234", AppPrefs.getSettingHidePassword());
        assertEquals(List.of("Apple", "Banana", "Mango"), names(choices()));

        tap(harness, choice("Banana"));
        assertTrue(choice("Banana").selected);
        // Back is what commits the selection: onKeyDown reports it as handled, and the run of 1000
        // lets the save and the kill happen.
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        LauncherHarness.run(1000);
        List<HideBean> hidden = DbHolder.db.findAll(HideBean.class);
        assertEquals(1, hidden.size());
        assertEquals("com.example.banana", hidden.get(0).packageName);
        // Storing a new hidden row kills the launcher's own process, which is why the harness is
        // restarted below.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // the launcher comes back in a new process
        harness.stop();
        launcher = harness.start();
        assertNull(item(launcher.getWorkspace().getHomeScreen(), "Banana"));
        swipeUp(harness);
        // Banana is missing from both the home screen and the drawer's list after the restart.
        assertEquals(List.of("Apple", "Mango"), names(items(launcher.getWorkspace().getDockPanel())));
        tap(harness, launcher.getWorkspace().getDockPanel().searchButton);
        DigitKeypad keypad = find(launcher, DigitKeypad.class);
        tap(harness, keypad.key2Image);
        tap(harness, keypad.key2Image);
        // "22" finds Banana ("Ba"), which the result grid leaves out.
        assertEquals("Banana", AppSearcher.searchResults.get(0).appName);
        assertTrue(find(keypad.suggestions, WorkspaceAppIcon.class).isEmpty());
    }

    @Test
    public void theSetPasswordIsAskedAndTheHiddenAppsComeFirstAndCanBeShownAgain() throws Exception {
        LauncherHarness.installApps("Apple", "Banana", "Mango");
        launcher = harness.start();
        // A stored password plus a Mango row saved directly makes the launcher ask for the
        // existing password instead of setting a new one.
        AppPrefs.setSettingHidePassword("1234");
        HideBean mango = new HideBean();
        mango.appName = "Mango";
        mango.packageName = "com.example.mango";
        mango.className = "com.example.mango.MainActivity";
        DbHolder.db.save(mango);

        openHideApps();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HideAppPswdDialog);
        confirm(dialog);
        assertEquals(launcher.getString(R.string.input_password_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A wrong password gives the same toast and keeps the dialog open without showing the
        // chooser.
        enter(dialog, R.id.password_input, "4321");
        confirm(dialog);
        assertEquals(launcher.getString(R.string.input_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(panel());

        enter(dialog, R.id.password_input, "1234");
        confirm(dialog);
        assertFalse(dialog.isShowing());
        // Rows already hidden come first and start selected; the other apps follow.
        assertEquals(List.of("Mango", "Apple", "Banana"), names(choices()));
        assertTrue(choice("Mango").selected);
        assertFalse(choice("Apple").selected);
        // Tapping Mango deselects it, so back leaves an empty selection.
        tap(harness, choice("Mango"));
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        LauncherHarness.run(1000);
        // Nothing is hidden any more: the rows go, and with no new ones nothing restarts.
        assertTrue(DbHolder.db.findAll(HideBean.class) == null || DbHolder.db.findAll(HideBean.class).isEmpty());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // With no restart, the drawer is still the visible screen after the chooser closes.
        assertTrue(launcher.getWorkspace().isDrawerVisible());
    }
}
