/*
 * Robolectric tests of the home screen's clock widget. Each test registers package-manager
 * entries, then starts the launcher through a LauncherHarness and gets its GLWidgetClockIcon. It
 * then checks what the plugin view shows and which activity a tap or the "openClock" event starts.
 * The entries must be registered before harness.start() because they decide which clock app the
 * launcher can find. tearDown stops the harness after every test.
 */
package com.free.launcher3d.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.CityEditorActivity;
import com.free.launcher3d.LauncherHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own harness and no
     * launcher state carries over.
     */
    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * This is the Robolectric shadow of the application's package manager. The tests register
     * activities and intent filters through it, and the launcher's lookups then see them.
     */
    static ShadowPackageManager packageManager() {
        return shadowOf(LauncherHarness.context().getPackageManager());
    }

    @Test
    public void clockWidgetShowsThePluginClockAndItsTapsOpenTheClockAppAndTheCityPicker() {
        // A DeskClock activity with a MAIN filter and the LAUNCHER and DEFAULT categories is
        // registered before start, so the launcher can resolve it; the first tap below expects
        // exactly this component.
        ComponentName deskClock = new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock");
        packageManager().addActivityIfNotPresent(deskClock);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager().addIntentFilterForActivity(deskClock, launcher);
        LauncherHarness.installApp("com.example.mail", "Mail");
        harness.start();
        GLWidgetClockIcon clock = harness.clockWidget();
        // The texture may not exist right after start, so the test waits up to 5000 ms for a
        // drawable before checking sizes and text.
        LauncherHarness.waitFor(() -> clock.drawable != null, 5000);

        // The theme plugin's view, hosted in the launcher's views at the widget's size and drawn
        // into the texture the scene shows.
        ViewGroup view = (ViewGroup) clock.getPlugin();
        assertEquals("dev.sample.plugin.defaulttheme.ClockViewGroup", view.getClass().getName());
        assertSame(harness.launcher().getContentLayout(), clock.getWidgetGroup().getParent());
        // The plugin view is laid out at the widget's width, and the texture region must have that
        // same width, so a change to either sizing path fails here.
        assertEquals((int) clock.getWidth(), view.getWidth());
        assertEquals(view.getWidth(), ((TextureRegionDrawable) clock.drawable).getRegion().getRegionWidth());
        ViewGroup time = (ViewGroup) view.getChildAt(0);
        String shown = ((TextView) time.getChildAt(0)).getText().toString();
        // The first TextView of the first child group must equal the current time formatted with
        // the "h:mm" pattern.
        assertEquals(DateFormat.format("h:mm", System.currentTimeMillis()).toString(), shown);

        // getNextStartedActivity pops the start that the tap on the time group queued on the
        // shadow activity.
        harness.tapClockView(clock, time);
        assertEquals(deskClock, shadowOf(harness.launcher()).getNextStartedActivity().getComponent());

        // A tap on the plugin view's second child opens CityEditorActivity, which is compared by
        // class name.
        harness.tapClockView(clock, view.getChildAt(1));
        Intent picker = shadowOf(harness.launcher()).getNextStartedActivity();
        assertEquals(CityEditorActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void withoutTheStockClockOpenClockTriesTheAlarmsActionThenAnAppNamedClock() {
        // No DeskClock is registered here and no SHOW_ALARMS handler exists yet, so openClock
        // falls back to apps by label; both installed labels contain "Clock", and the one
        // installed first is expected.
        ComponentName clockApp = LauncherHarness.installApp("com.example.worldclock", "World Clock");
        LauncherHarness.installApp("com.example.zoneclock", "Zone Clock");
        harness.start();
        GLWidgetClockIcon clock = harness.clockWidget();

        clock.event("openClock");
        assertEquals(clockApp, shadowOf(harness.launcher()).getNextStartedActivity().getComponent());
        // A single event must start exactly one activity; a second queued start would make this
        // non-null.
        assertNull(shadowOf(harness.launcher()).getNextStartedActivity());

        // Once some activity handles android.intent.action.SHOW_ALARMS in the DEFAULT category,
        // the same event starts that action instead of the named-app fallback; only the action is
        // checked, not the component.
        ComponentName alarms = new ComponentName("com.example.alarms", "com.example.alarms.Alarms");
        packageManager().addActivityIfNotPresent(alarms);
        IntentFilter filter = new IntentFilter("android.intent.action.SHOW_ALARMS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager().addIntentFilterForActivity(alarms, filter);
        clock.event("openClock");
        Intent started = shadowOf(harness.launcher()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("android.intent.action.SHOW_ALARMS", started.getAction());
    }
}
