/*
 * Tests the launcher's model under Robolectric. Each test installs fake apps through
 * LauncherHarness, starts the launcher, then compares three views of the same data: the launcher's
 * app list, the rows LauncherModel.loadAllFromDb returns, and the home layout text from
 * describeHome. Apps installed before harness.start are part of the first load. Apps added later
 * arrive through installAfterStart or package broadcasts, and the launcher is given loop time with
 * LauncherHarness.run before anything is checked.
 */
package com.free.launcher3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.bean.HideBean;
import com.free.launcher3d.utils.DbHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own harness.
     */
    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        // Stops whatever run is current, including the second start in the broadcast test, which
        // itself stops and restarts the launcher.
        harness.stop();
    }

    /**
     * Builds one "name|package/class" string per app, so that a renamed label or a wrong component
     * both show up in the comparison. sort(null) uses natural String order, so assertions do not
     * depend on the order the launcher keeps its list in. For example, Mail becomes
     * "Mail|com.example.mail/com.example.mail.MainActivity".
     */
    static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.appName + "|" + app.packageName + "/" + app.className);
        }
        names.sort(null);
        return names;
    }

    @Test
    public void reloadHandsTheInstalledAppsAndTheStoredRowsToTheLauncher() throws Exception {
        LauncherHarness.installApp("com.example.mail", "Mail");
        LauncherHarness.installApp("com.example.maps", "Maps");
        Launcher launcher = harness.start();

        assertEquals(Arrays.asList("Mail|com.example.mail/com.example.mail.MainActivity",
                "Maps|com.example.maps/com.example.maps.MainActivity"), names(launcher.getAppList()));
        List<AppInfo> rows = LauncherModel.loadAllFromDb();
        // Every stored row must appear on the home screen: the home item count must equal the
        // number of rows.
        assertEquals(rows.size(), harness.homeItemCount());
        for (AppInfo row : rows) {
            // For -200 rows, the launch intent must target exactly the row's own package and
            // class.
            if (row.type == -200) {
                assertEquals(new ComponentName(row.packageName, row.className), row.intent.getComponent());
            }
        }
    }

    @Test
    public void firstLoadPlacesPriorityPackagesFirstAroundTheCellTheToolTakes() throws Exception {
        LauncherHarness.installApp("com.twitter.android", "Twitter");
        LauncherHarness.installApp("com.facebook.katana", "Facebook");
        // With nine more apps, eleven apps are installed in all.
        LauncherHarness.installApps(LauncherHarness.NINE_APPS);
        harness.start();

        String home = harness.describeHome();
        // The priority packages sort first, in the list's order; the others keep theirs. Cell 0,4
        // holds the feedback tool, so the first seven fill rows 4 and 5 after it.
        assertTrue(home, home.contains("page 0 cell 1,4 span 1x1 type -200 app Facebook"));
        assertTrue(home, home.contains("page 0 cell 2,4 span 1x1 type -200 app Twitter"));
        assertTrue(home, home.contains("page 0 cell 3,4 span 1x1 type -200 app Calculator"));
        assertTrue(home, home.contains("page 0 cell 3,5 span 1x1 type -200 app Gallery"));
        assertTrue(home, home.contains("page 1 cell 0,0 span 1x1 type -200 app Mail"));
        assertTrue(home, home.contains("page 1 cell 3,0 span 1x1 type -200 app Music"));
        // describeHome opens with the page count. Eleven apps need a second page because only
        // seven fit on page 0.
        assertEquals("pages: 2", home.split("\n")[0]);
        // 17 rows are the eleven app rows plus six other rows. This matches the 15 items
        // LauncherStartTest sees with nine apps.
        assertEquals(17, LauncherModel.loadAllFromDb().size());
    }

    @Test
    public void packageBroadcastsAddChangeAndRemoveApps() {
        LauncherHarness.installApp("com.example.mail", "Mail");
        Launcher launcher = harness.start();
        // As the next assertion shows, installAfterStart derives the package from the lower-cased
        // name, so "Notes" becomes com.example.notes.
        harness.installAfterStart("Notes");
        assertTrue(names(launcher.getAppList()).contains("Notes|com.example.notes/com.example.notes.MainActivity"));

        // Mail, on the home screen since the first run, is renamed.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.MainActivity");
        // Changing the activity's nonLocalizedLabel alters the label the package manager reports.
        // The PACKAGE_CHANGED broadcast is what makes the launcher read it again.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(mail).nonLocalizedLabel = "Post";
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.mail")));
        LauncherHarness.run(100);
        assertTrue(names(launcher.getAppList()).contains("Post|com.example.mail/com.example.mail.MainActivity"));
        // The renamed item must change in the dock, on the home screen and in its stored row, not
        // only in the app list.
        assertEquals(Arrays.asList("Notes", "Post"),
                SceneSteps.names(SceneSteps.items(launcher.getWorkspace().getDockPanel())));
        assertTrue(harness.describeHome(), harness.describeHome().contains("app Post (com.example.mail)"));
        assertEquals("com.example.mail", LauncherHarness.storedRow("Post").packageName);

        // Clearing the intent filter as well as the package keeps the launcher query from still
        // resolving Mail after the broadcast.
        shadowOf(launcher.getPackageManager()).clearIntentFilterForActivity(mail);
        shadowOf(launcher.getPackageManager()).removePackage("com.example.mail");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")));
        LauncherHarness.run(100);
        assertFalse(names(launcher.getAppList()).toString().contains("com.example.mail"));
        assertNull(LauncherHarness.storedRow("Post"));
        // A restart rebuilds the home screen from the database, so this proves the removal was
        // persisted and not just applied in memory.
        harness.stop();
        harness.start();
        assertFalse(harness.describeHome(), harness.describeHome().contains("com.example.mail"));
    }

    /**
     * Builds a bare -200 row with no id, so tests can call the launcher's onApp callbacks directly
     * without the package manager.
     */
    static AppInfo app(String pkg, String cls, String name) {
        AppInfo info = new AppInfo();
        info.type = -200;
        info.packageName = pkg;
        info.className = cls;
        info.appName = name;
        return info;
    }

    @Test
    public void theAppListAddsOnePerPackageAndChangesOnlyAKnownComponent() {
        Launcher launcher = harness.start();
        launcher.onAppAdded(app("com.example.a", "com.example.a.One", "One"));
        // A second component of a package already in the list is not added, so only One remains.
        launcher.onAppAdded(app("com.example.a", "com.example.a.Two", "Two"));
        assertEquals(Arrays.asList("One|com.example.a/com.example.a.One"), names(launcher.getAppList()));

        // Two was never listed, so changing it has no effect. Changing One then renames it to Uno.
        launcher.onAppChanged(app("com.example.a", "com.example.a.Two", "Two"));
        launcher.onAppChanged(app("com.example.a", "com.example.a.One", "Uno"));
        assertEquals(Arrays.asList("Uno|com.example.a/com.example.a.One"), names(launcher.getAppList()));

        // Removal matches by package name only, with the class left null; the unknown package b is
        // ignored.
        launcher.onAppRemoved(app("com.example.b", null, ""));
        launcher.onAppRemoved(app("com.example.a", null, ""));
        assertTrue(launcher.getAppList().isEmpty());
    }

    @Test
    public void rowsAreSavedUpdatedFoundInTheirFolderAndDeleted() throws Exception {
        harness.start();
        AppInfo folder = new AppInfo();
        folder.type = -201;
        folder.appName = "Tools";
        // Saving assigns folder.id. It must run before the child takes that id as its container.
        LauncherModel.saveOrUpdate(folder);
        AppInfo child = new AppInfo();
        child.type = -200;
        child.packageName = "com.example.mail";
        child.className = "com.example.mail.MainActivity";
        child.container = folder.id;
        LauncherModel.saveOrUpdate(child);
        // Baseline count after both inserts. Saving the same child again must update it, not add a
        // row.
        int rows = LauncherModel.loadAllFromDb().size();

        child.cellX = 2;
        LauncherModel.saveOrUpdate(child);
        assertEquals(rows, LauncherModel.loadAllFromDb().size());
        // Reads the row back from the database itself, so the check covers the stored value, not
        // the in-memory object.
        assertEquals(2, DbHolder.db.findById(AppInfo.class, child.id).cellX);

        assertTrue(LauncherModel.isInsideFolder(child));
        assertEquals(folder.id, LauncherModel.findContainerFolder(child).id);
        AppInfo loose = new AppInfo();
        loose.type = -200;
        loose.container = -100;
        // A row with container -100 is reported as outside any folder, and no container folder is
        // found for it.
        assertFalse(LauncherModel.isInsideFolder(loose));
        assertNull(LauncherModel.findContainerFolder(loose));

        LauncherModel.deleteFromDb(child);
        assertNull(DbHolder.db.findById(AppInfo.class, child.id));
        // Deleting the child leaves its folder row in place.
        assertNotNull(DbHolder.db.findById(AppInfo.class, folder.id));
    }

    @Test
    public void hiddenAppsReplaceTheStoredHideRowsAndLeaveTheHomeScreen() throws Exception {
        LauncherHarness.installApp("com.example.alpha", "Alpha");
        LauncherHarness.installApp("com.example.beta", "Beta");
        LauncherHarness.installApp("com.example.gamma", "Gamma");
        Launcher launcher = harness.start();
        AppInfo beta = null;
        // If no app is named Beta, beta stays null and saveHiddenApps receives a list holding
        // null.
        for (AppInfo app : launcher.getAppList()) {
            if (app.appName.equals("Beta")) {
                beta = app;
            }
        }
        launcher.getWorkspace().saveHiddenApps(Arrays.asList(beta));

        List<HideBean> hidden = DbHolder.db.findAll(HideBean.class);
        // One hidden app must leave exactly one HideBean row, keyed by its package.
        assertEquals(1, hidden.size());
        assertEquals("com.example.beta", hidden.get(0).packageName);
        // Hiding also removes the app's home rows, so no stored row may still name the hidden
        // package.
        for (AppInfo row : LauncherModel.loadAllFromDb()) {
            assertFalse("com.example.beta".equals(row.packageName));
        }
    }
}
