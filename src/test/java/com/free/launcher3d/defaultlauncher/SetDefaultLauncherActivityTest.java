/*
 * Checks the animated default-launcher prompt and the guide its button starts. installOtherHome
 * registers a second activity with a HOME filter so this app is not the only home, run advances
 * the main looper, and overlayShows searches every root view held by the shadow window manager for
 * a text view showing a given text. The first test waits out the entrance animation, clicks the
 * button and expects the home settings intent plus an overlay tip that stays until the other home
 * is removed. The second test, with no other home installed, expects the click to start nothing.
 */
package com.free.launcher3d.defaultlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.free.launcher3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** The animated "set as default launcher" prompt and the guide its button starts. */
@RunWith(RobolectricTestRunner.class)
public class SetDefaultLauncherActivityTest {

    static final ComponentName OTHER_HOME = new ComponentName("com.example.home", "com.example.home.Home");

    /**
     * The filter carries ACTION_MAIN with CATEGORY_HOME and CATEGORY_DEFAULT at priority 100, so a
     * home resolve sees OTHER_HOME next to this app.
     */
    static void installOtherHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(OTHER_HOME);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.setPriority(100);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(OTHER_HOME, filter);
    }

    /**
     * idleMainLooper moves the main looper's clock forward by millis and runs every task that
     * falls due, which is how animation delays are waited out.
     */
    static void run(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * The tip is searched among every root view added to the window manager, not only in the
     * activity's own window.
     */
    static boolean overlayShows(String text) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View root : windows.getViews()) {
            if (hasText(root, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the view tree depth first; contentEquals compares the CharSequence by its characters,
     * so styled text still matches.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void buttonOpensHomeSettingsWithATipThatGoesOnceThisAppIsHome() {
        installOtherHome();
        Application app = RuntimeEnvironment.getApplication();
        SetDefaultLauncherActivity prompt = Robolectric.buildActivity(SetDefaultLauncherActivity.class).setup().get();
        // The panel slides in for 500 ms after 100 ms; the button answers once it is in.
        run(800);
        prompt.findViewById(R.id.tos_home_set_btn).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Settings.ACTION_HOME_SETTINGS, started.getAction());
        String tip = app.getString(R.string.resolver_guide_home);
        assertEquals(true, overlayShows(tip));
        // After a further second the tip is still shown, so it does not disappear on a timer of
        // that length.
        run(1000);
        assertEquals(true, overlayShows(tip));

        // The user picks this app in the home settings: the tip goes within half a second.
        shadowOf(app.getPackageManager()).removeActivity(OTHER_HOME);
        // Waiting 600 ms leaves a margin past the half-second check.
        run(600);
        assertEquals(false, overlayShows(tip));
    }

    @Test
    public void buttonDoesNothingWhenThisAppIsHome() {
        Application app = RuntimeEnvironment.getApplication();
        SetDefaultLauncherActivity prompt = Robolectric.buildActivity(SetDefaultLauncherActivity.class).setup().get();
        run(800);
        prompt.findViewById(R.id.tos_home_set_btn).performClick();
        // With no other home installed this app is the home, so the click starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
