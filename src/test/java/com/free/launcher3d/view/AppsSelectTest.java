/*
 * Robolectric tests of AppsSelectLayout, driven by real taps through ViewTouches. Most tests use
 * openSelection: it installs the apps, starts the launcher, lets the caller store tray rows in
 * DbHolder.db, opens the left panel, taps its first entry and returns the selection layer. The
 * helpers read only the rows currently laid out: cell finds a grid cell by title, letters lists
 * each row's section letter, count reads the tick counter and ticked checks a cell's badge. A
 * FakeContactsProvider is registered under the contacts authority before each test, so contact
 * picks resolve against its rows.
 */
package com.free.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.allapp.SideBar;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app selection over the launcher (view.AppsSelectLayout) in its tray mode, opened by the
 * left tray's Add entry: the letter list, search, ticks, confirm, and the contact prompt whose
 * pick the Launcher stores (request 0).
 */
@RunWith(RobolectricTestRunner.class)
public class AppsSelectTest {

    final LauncherHarness harness = new LauncherHarness();
    final ViewTouches touches = new ViewTouches(harness);
    FakeContactsProvider contacts;
    Launcher launcher;
    /**
     * Left panel layer set when a selection is opened; after a confirm its titles and alpha show
     * what the tray kept.
     */
    LeftPanelLayout tray;

    @Before
    public void setUp() {
        // Registered under ContactsContract.AUTHORITY before the launcher starts, so the
        // launcher's queries for a picked contact reach this fake.
        contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Installs the apps, stores the rows, opens the tray and taps its Add entry. */
    AppsSelectLayout openSelection(String[] apps, LeftPanelTest.ThrowingRunnable rows) throws Exception {
        LauncherHarness.installApps(apps);
        launcher = harness.start();
        // Rows are stored after start but before the panel is shown, so they are in the table when
        // the panel opens.
        rows.run();
        launcher.showLeftPanel(true);
        LauncherHarness.run(500);
        tray = touches.layer(LeftPanelLayout.class);
        // Position 0 of the tray is its Add entry; every titles list here starts with "Add".
        touches.tap(LeftPanelTest.entry(tray, 0).itemView);
        LauncherHarness.run(500);
        // Returns null when no selection layer is shown, which the tests use to see it close.
        return touches.layer(AppsSelectLayout.class);
    }

    /**
     * Searches the AppsGridView of each laid-out row for an exact title match. It returns null for
     * a label outside the rows currently on screen.
     */
    static View cell(AppsSelectLayout selection, String label) {
        for (int i = 0; i < selection.listView.getChildCount(); i++) {
            AppsGridView grid = (AppsGridView) selection.listView.getChildAt(i).findViewById(R.id.grid_child_apps);
            for (int j = 0; j < grid.getChildCount(); j++) {
                View cell = grid.getChildAt(j);
                if (label.equals(((TextView) cell.findViewById(R.id.app_title)).getText().toString())) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * One letter per laid-out row, top to bottom; after a scroll, the first entry is the topmost
     * row's letter.
     */
    static List<String> letters(AppsSelectLayout selection) {
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < selection.listView.getChildCount(); i++) {
            letters.add(((TextView) selection.listView.getChildAt(i).findViewById(R.id.tv_letter)).getText().toString());
        }
        return letters;
    }

    static String count(AppsSelectLayout selection) {
        return ((TextView) selection.findViewById(R.id.apps_selector_count)).getText().toString();
    }

    static boolean ticked(View cell) {
        return cell.findViewById(R.id.app_badge).getVisibility() == View.VISIBLE;
    }

    @Test
    public void addEntryOpensTheSelectionWhoseTicksAndConfirmSyncTheTray() throws Exception {
        // Mail is stored as a tray app (type 0), next to a contact (type 1) and a quick-settings
        // tile (type 6); only Mail should start ticked.
        AppsSelectLayout selection = openSelection(new String[] {"Mail", "Maps", "Clock"}, () -> {
            LeftPanelTest.storeApp("Mail", 1);
            LeftPanelTest.store(1, "Ann", "5551234", null, 2);
            LeftPanelTest.store(6, "Wi-Fi", null, null, 0);
        });
        assertNotNull(selection);
        // The tray is faded out to alpha 0 while the selection covers it.
        assertEquals(0f, tray.getAlpha(), 0f);
        // Mail and Maps share one M row, and Clock gets a C row ahead of it.
        assertEquals(Arrays.asList("C", "M"), letters(selection));
        assertTrue(ticked(cell(selection, "Mail")));
        assertEquals("1", count(selection));

        // Taps toggle: Clock becomes ticked and Mail unticked, so the count stays at 1.
        touches.tap(cell(selection, "Clock"));
        touches.tap(cell(selection, "Mail"));
        assertTrue(ticked(cell(selection, "Clock")));
        assertEquals("1", count(selection));

        // Tapping the overlay confirms the selection.
        touches.tap(selection.overlay);
        LauncherHarness.run(600);

        assertNull(touches.layer(AppsSelectLayout.class));
        assertEquals(1f, tray.getAlpha(), 0f);
        // The tray now holds Add, the contact and Clock; Mail's row was deleted because it was
        // unticked.
        assertEquals(Arrays.asList("Add", "Ann", "Clock"), LeftPanelTest.titles(tray));
        Shortcuticon clock = DbHolder.db.selector(Shortcuticon.class).where("packAgeName", "=", "com.example.clock").findFirst();
        assertEquals(0, clock.getType());
        // A newly ticked app is stored as type 0 at location 1000.
        assertEquals(1000, clock.location);
        assertNull(DbHolder.db.selector(Shortcuticon.class).where("packAgeName", "=", "com.example.mail").findFirst());
        // The contact and the quick-settings tile stay.
        assertEquals(3, DbHolder.db.findAll(Shortcuticon.class).size());
    }

    @Test
    public void confirmWithNothingTickedKeepsTheTrayAndSaysSo() throws Exception {
        AppsSelectLayout selection = openSelection(new String[] {"Mail"}, () -> LeftPanelTest.storeApp("Mail", 1));
        // Unticking the only stored app leaves nothing to confirm.
        touches.tap(cell(selection, "Mail"));
        assertEquals("0", count(selection));

        touches.tap(selection.overlay);
        LauncherHarness.run(600);

        // The asserted toast text is shown, and the tray keeps Mail.
        assertEquals("您未选择应用", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Add", "Mail"), LeftPanelTest.titles(tray));
    }

    @Test
    public void letterBarScrollsToItsLetterAndSearchMatchesLabelsAndPinyin() throws Exception {
        // A Chinese label sorts and matches by its pinyin.
        LauncherHarness.installApp("com.example.wechat", "\u5fae\u4fe1");
        AppsSelectLayout selection = openSelection(
                new String[] {"Alpha", "Bravo", "Clock", "Delta", "Echo", "Fox", "Mail"}, () -> { });
        // The Chinese label sorts under W, after every Latin label.
        assertEquals("W", selection.adapter.getAppAt(selection.adapter.getCount() - 1).getSortLetters());

        SideBar bar = (SideBar) selection.findViewById(R.id.apps_selector_sidrbar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Aims at the middle of the entry at index 4 of SideBar.letters, measured from the bar's
        // top; the list must then scroll so that D is the top row.
        float y = at[1] + bar.getHeight() * (4.5f / SideBar.letters.length);
        // A down and an up at the same point make one tap on the bar.
        touches.send(MotionEvent.ACTION_DOWN, at[0] + bar.getWidth() / 2f, y);
        touches.send(MotionEvent.ACTION_UP, at[0] + bar.getWidth() / 2f, y);
        LauncherHarness.run(300);
        assertEquals("D", letters(selection).get(0));

        TextView box = (TextView) selection.findViewById(R.id.apps_selector_filter_edit);
        // While a filter is typed, searchLayout is gone and only rows of matching labels remain;
        // "ma" leaves just Mail's M row.
        box.setText("ma");
        LauncherHarness.run(100);
        assertEquals(View.GONE, selection.searchLayout.getVisibility());
        assertEquals(Arrays.asList("M"), letters(selection));
        // "wei" matches only the Chinese label, through its pinyin.
        box.setText("wei");
        LauncherHarness.run(100);
        assertEquals(Arrays.asList("W"), letters(selection));
        // With no match, emptyHint shows; clearing the text hides it and brings the full list back
        // from A.
        box.setText("xyz");
        LauncherHarness.run(100);
        assertEquals(View.VISIBLE, selection.emptyHint.getVisibility());
        box.setText("");
        LauncherHarness.run(100);
        assertEquals(View.GONE, selection.emptyHint.getVisibility());
        assertEquals("A", letters(selection).get(0));
    }

    @Test
    public void contactPromptPicksAContactWhoseNumbersTheLauncherStoresInTheTray() throws Exception {
        // Contact 7 has two numbers; the returned uri is what a picker hands back.
        Uri ann = contacts.addContact("7", "Ann", "5551234", "5559876");
        AppsSelectLayout selection = openSelection(new String[] {"Mail"}, () -> { });

        // In tray mode, backButton opens the contact prompt.
        touches.tap(selection.backButton);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherHarness.run(100);

        // The positive button starts a pick on Contacts.CONTENT_URI with request code 0.
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(0, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        // Feeds the result back as if the picker had returned Ann's uri.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ann));
        LauncherHarness.run(600);

        assertNull(touches.layer(AppsSelectLayout.class));
        // Each number gets its own tray entry, and both are titled Ann.
        assertEquals(Arrays.asList("Add", "Ann", "Ann"), LeftPanelTest.titles(tray));
        List<String> numbers = new ArrayList<>();
        // Each row is a contact row (type 1) at location 1000 whose packAgeName holds a number, in
        // the order the provider returned them.
        for (Shortcuticon row : DbHolder.db.findAll(Shortcuticon.class)) {
            assertEquals(1, row.getType());
            assertEquals(1000, row.location);
            numbers.add(row.packAgeName);
        }
        assertEquals(Arrays.asList("5551234", "5559876"), numbers);
    }

    @Test
    public void aContactWithoutANumberACancelledPickAndNoStoreNothing() throws Exception {
        // Contact 8 has no number; contact 9 has a number but an empty name.
        Uri noNumber = contacts.addContact("8", "Bob");
        Uri emptyName = contacts.addContact("9", "", "5550000");
        AppsSelectLayout selection = openSelection(new String[] {"Mail"}, () -> { });

        touches.tap(selection.backButton);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the prompt without starting any pick.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LauncherHarness.run(100);
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());

        // Results go straight to the launcher under request 0, without the prompt: a cancel with
        // no data, a contact with no number and a contact with an empty name.
        Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        launcher.startActivityForResult(pick, 0);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);
        launcher.startActivityForResult(pick, 0);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(noNumber));
        launcher.startActivityForResult(pick, 0);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(emptyName));
        LauncherHarness.run(100);

        // The asserted toast text is what was last shown after these picks.
        assertEquals("电话号码或者联系人名称不能为空!", ShadowToast.getTextOfLatestToast());
        List<Shortcuticon> rows = DbHolder.db.findAll(Shortcuticon.class);
        // findAll may give null for an empty table, so both null and empty pass.
        assertTrue(rows == null || rows.isEmpty());
        // None of these results closes the selection.
        assertNotNull(touches.layer(AppsSelectLayout.class));
    }

    @Test
    public void folderModeTicksTheOpenFoldersAppsAndConfirmFillsTheFolder() throws Exception {
        LauncherHarness.installApp("com.example.mail", "Mail");
        LauncherHarness.installApp("com.example.maps", "Maps");
        launcher = harness.start();
        // A new folder from the tag layer, opened by a tap.
        TagLayout tags = TagLayoutTest.tapNewFiles(harness, touches);
        // Tapping the first tag child creates the folder before it is looked up.
        touches.tap(((android.view.ViewGroup) tags.findViewById(R.id.tags)).getChildAt(0));
        LauncherHarness.run(500);
        com.free.launcher3d.workspace.FolderIcon folder = (com.free.launcher3d.workspace.FolderIcon)
                TagLayoutTest.homeItem(launcher, item -> item.type == -201);
        TagLayoutTest.tapActor(harness, folder);
        // findFolder is non-null only while a folder is open.
        assertNotNull(launcher.getWorkspace().findFolder());

        // Nothing in the program turns folder mode on; the test does, as a caller would.
        AppsSelectLayout.folderMode = true;
        launcher.showLeftPanel(true);
        LauncherHarness.run(500);
        tray = touches.layer(LeftPanelLayout.class);
        touches.tap(LeftPanelTest.entry(tray, 0).itemView);
        LauncherHarness.run(500);
        AppsSelectLayout selection = touches.layer(AppsSelectLayout.class);
        // In folder mode the contact button is hidden, and nothing starts ticked for the empty new
        // folder.
        assertEquals(View.GONE, selection.backButton.getVisibility());
        assertEquals("0", count(selection));

        touches.tap(cell(selection, "Maps"));
        touches.tap(selection.overlay);
        LauncherHarness.run(600);

        // Confirm puts only the ticked Maps into the open folder and turns folderMode back off.
        assertEquals(1, folder.apps.size());
        assertEquals("com.example.maps", folder.apps.get(0).packageName);
        assertFalse(AppsSelectLayout.folderMode);
    }
}
