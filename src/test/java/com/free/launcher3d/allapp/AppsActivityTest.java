/*
 * Drives the stand-alone app picker through Robolectric on top of a launcher started by
 * LauncherHarness, with DbHolder.db as the shared store of Shortcuticon rows. openPicker seeds one
 * tray row for Mail, opens the left panel, then builds the picker, so each test starts with Mail
 * already ticked. The tests find letter rows and app cells by scanning the visible ListView
 * children, tap them with synthetic touch events, then check the count label, the stored rows and
 * the titles in the left panel's RecyclerView. tearDown stops the harness after each test.
 */
package com.free.launcher3d.allapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.view.FakeContactsProvider;
import com.free.launcher3d.view.LeftPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The stand-alone app picker screen (allapp.AppsActivity): its letter list, search, ticks, the
 * confirm that stores the tray and refreshes the left panel, and its own contact pick.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;
    AppsActivity picker;

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Starts the launcher with its tray open and a tray row for Mail, then the picker screen. */
    AppsActivity openPicker(String... apps) throws Exception {
        LauncherHarness.installApps(apps);
        launcher = harness.start();
        Shortcuticon mail = new Shortcuticon();
        mail.setTitle("Mail");
        mail.packAgeName = "com.example.mail";
        mail.className = "com.example.mail.MainActivity";
        // Mail keeps this location after the confirm; the stored-rows assertion expects "Mail 0
        // 1".
        mail.location = 1;
        DbHolder.db.saveOrUpdate(mail);
        // The panel is opened before the picker exists, so its RecyclerView has laid-out children
        // when trayTitles and trayIcon read them after the confirm.
        launcher.showLeftPanel(true);
        // Runs the main looper for 500 ms so the panel's opening and layout settle before the
        // picker takes the foreground.
        LauncherHarness.run(500);
        // setup() takes the activity through create, start and resume, so the list is built and
        // laid out before the first cell lookup.
        picker = Robolectric.buildActivity(AppsActivity.class, new Intent(launcher, AppsActivity.class)).setup().get();
        LauncherHarness.run(300);
        return picker;
    }

    /**
     * Sends a down/up pair at the view's centre through the decor view, so the touch takes the
     * real dispatch path, including any parent that intercepts, unlike performClick. A view at
     * (100, 200) that is 80 by 40 is hit at (140, 220); both events share one down time, and the
     * 400 ms run lets click handlers and posted updates finish.
     */
    void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            picker.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        LauncherHarness.run(400);
    }

    /**
     * Only attached, visible rows are searched, and each row holds a grid of cells; a label that
     * is scrolled out of view or absent yields null, so callers fail with a NullPointerException
     * rather than a clear assertion.
     */
    View cell(String label) {
        ListView list = (ListView) picker.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup grid = (ViewGroup) list.getChildAt(i).findViewById(R.id.grid_child_apps);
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
     * Returns the section letter of each visible row, top to bottom, so after a scroll the first
     * entry is the letter of the top row.
     */
    List<String> letters() {
        ListView list = (ListView) picker.findViewById(R.id.list);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            letters.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_letter)).getText().toString());
        }
        return letters;
    }

    String count() {
        return ((TextView) picker.findViewById(R.id.count)).getText().toString();
    }

    /**
     * Reads the titles of the attached RecyclerView children; as the assertions show, position 0
     * is the Add entry and the stored tray rows follow.
     */
    List<String> trayTitles() {
        LeftPanelLayout tray = launcher.getLeftPanel();
        android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) tray.findViewById(R.id.left_panel_recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void pickerTicksTheTrayAppsAndConfirmStoresTheTrayAndRefreshesTheLeftPanel() throws Exception {
        openPicker("Mail", "Maps", "Clock");
        // Clock gives section C, while Mail and Maps share section M, so two rows show; the count
        // starts at 1 because the seeded Mail row is ticked.
        assertEquals(Arrays.asList("C", "M"), letters());
        assertEquals(View.VISIBLE, cell("Mail").findViewById(R.id.app_badge).getVisibility());
        assertEquals("1", count());

        // Tapping the unticked Clock cell ticks it and raises the count from 1 to 2.
        tap(cell("Clock"));
        assertEquals("2", count());
        tap(picker.findViewById(R.id.confirm_button));
        LauncherHarness.run(300);

        assertTrue(picker.isFinishing());
        List<String> stored = new ArrayList<>();
        for (Shortcuticon row : DbHolder.db.findAll(Shortcuticon.class)) {
            stored.add(row.getTitle() + " " + row.getType() + " " + row.location);
        }
        // Rows come back in insertion order: Mail keeps location 1 and the newly added Clock is
        // stored with location 1000, both as type 0.
        assertEquals(Arrays.asList("Mail 0 1", "Clock 0 1000"), stored);
        assertEquals(Arrays.asList("Add", "Mail", "Clock"), trayTitles());
        // The tray loads an app's icon through Glide from its ComponentName.
        LauncherHarness.waitFor(() -> trayIcon(1) instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable, 5000);
        assertTrue(String.valueOf(trayIcon(1)),
                trayIcon(1) instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);
    }

    /**
     * Position 0 is the Add entry, so position 1 is the first stored app, Mail in the confirm
     * test.
     */
    android.graphics.drawable.Drawable trayIcon(int position) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) launcher
                .getLeftPanel().findViewById(R.id.left_panel_recyclerview);
        return ((android.widget.ImageView) list.getChildAt(position).findViewById(R.id.icon)).getDrawable();
    }

    @Test
    public void letterBarScrollsToItsLetterAndSearchFiltersByLabelAndPinyin() throws Exception {
        // An app with a non-Latin label, which the search can only match through the pinyin of its
        // label; it sorts under W.
        LauncherHarness.installApp("com.example.wechat", "\u5fae\u4fe1");
        openPicker("Alpha", "Bravo", "Clock", "Delta", "Echo", "Fox", "Mail");

        SideBar bar = (SideBar) picker.findViewById(R.id.sidebar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The centre of slot index 4 of SideBar.letters; for a bar of height h and n letters this
        // is top + 4.5h/n, and the test expects that slot to bring section D to the top of the
        // list.
        float y = at[1] + bar.getHeight() * (4.5f / SideBar.letters.length);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Unlike tap, both events use the down time as their event time.
            MotionEvent event = MotionEvent.obtain(down, down, action, at[0] + bar.getWidth() / 2f, y, 0);
            picker.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        LauncherHarness.run(300);
        assertEquals("D", letters().get(0));

        TextView box = (TextView) picker.findViewById(R.id.searchbox);
        // "wei" matches only through the pinyin, so a single W section remains, and search_layout
        // is hidden while results show.
        box.setText("wei");
        LauncherHarness.run(100);
        assertEquals(Arrays.asList("W"), letters());
        assertEquals(View.GONE, picker.findViewById(R.id.search_layout).getVisibility());
        // "qq" matches no label, so the empty view is shown.
        box.setText("qq");
        LauncherHarness.run(100);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void addButtonPicksAContactStoredAsATrayEntryAndAnEmptyConfirmOnlySaysSo() throws Exception {
        // Registers the fake provider under the contacts authority, so the picker's query for the
        // picked Uri reads the contact added here.
        FakeContactsProvider contacts = Robolectric.setupContentProvider(FakeContactsProvider.class,
                ContactsContract.AUTHORITY);
        // The returned Uri is the one the fake pick result hands back to the picker.
        Uri ann = contacts.addContact("7", "Ann", "5551234");
        openPicker("Mail");

        tap(picker.findViewById(R.id.add));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the prompt is what starts the contact pick; tapping add alone only shows the
        // dialog.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherHarness.run(100);
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertNotNull(pick);
        // The pick must use request code 0, and receiveResult delivers the result to the picker by
        // matching the started intent.
        assertEquals(0, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ann));
        LauncherHarness.run(300);

        assertTrue(picker.isFinishing());
        // A contact is stored with its phone number in packAgeName and with type 1, where apps use
        // type 0.
        Shortcuticon contact = DbHolder.db.selector(Shortcuticon.class).where("packAgeName", "=", "5551234").findFirst();
        assertEquals(1, contact.getType());
        assertEquals("Ann", contact.getTitle());
        assertEquals(Arrays.asList("Add", "Mail", "Ann"), trayTitles());

        // A second picker built with no intent reads the tray again, so Mail starts ticked and
        // tapping it unticks it, dropping the count to 0.
        picker = Robolectric.buildActivity(AppsActivity.class).setup().get();
        tap(cell("Mail"));
        assertEquals("0", count());
        tap(picker.findViewById(R.id.confirm_button));
        // A confirm with nothing ticked only shows this toast and finishes, and the left panel
        // keeps its three entries.
        assertEquals("您未选择应用", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList("Add", "Mail", "Ann"), trayTitles());
    }
}
