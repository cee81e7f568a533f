package com.free.launcher3d.systemwidgets;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.bean.AppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a backup is restored the system hands the launcher's widget host new ids for the old
 * ones, in a broadcast to the receiver that the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetsRestoredReceiverTest {

    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    /** A system widget row as the restored database holds it. */
    static AppInfo storedWidget(int appWidgetId) {
        AppInfo info = new AppInfo();
        info.type = -203;
        info.container = -100;
        info.screen = 1;
        info.spanX = info.spanY = 1;
        info.appWidgetId = appWidgetId;
        info.packageName = "com.example.weather";
        info.className = "com.example.weather.WeatherWidget";
        LauncherModel.saveOrUpdate(info);
        return info;
    }

    static int storedId(AppInfo row) {
        for (AppInfo info : LauncherModel.loadAllFromDb()) {
            if (info.id == row.id) {
                return info.appWidgetId;
            }
        }
        throw new AssertionError("row " + row.id + " is gone");
    }

    static void hostRestored(int[] oldIds, int[] newIds) {
        LauncherHarness.context().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_HOST_RESTORED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS, oldIds)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, newIds));
        LauncherHarness.run(100);
    }

    @Test
    public void theStoredWidgetIdsAreRemappedToTheNewOnes() {
        LauncherHarness.installApp("com.example.mail", "Mail");
        harness.start();
        AppInfo first = storedWidget(12);
        AppInfo second = storedWidget(13);

        // 99 has no row: its new id is given back to the host.
        hostRestored(new int[] {12, 13, 99}, new int[] {112, 113, 199});
        assertEquals(112, storedId(first));
        assertEquals(113, storedId(second));
    }

    @Test
    public void idListsOfDifferentLengthsChangeNothing() {
        LauncherHarness.installApp("com.example.mail", "Mail");
        harness.start();
        AppInfo row = storedWidget(12);

        hostRestored(new int[] {12, 13}, new int[] {112});
        assertEquals(12, storedId(row));
    }
}
