/*
 * Robolectric test that taps the feedback item on the first home page and checks that the launcher
 * starts the feedback activity. The test then builds that activity from the started intent and
 * presses its send button twice. With the field empty, a toast appears and the activity stays
 * open. With text entered, a share chooser starts, wrapping a send intent that carries the trimmed
 * text, and the activity finishes.
 */
package com.free.launcher3d.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.WorkspaceItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the home screen's feedback tool item (10015) opens FeedBackActivity. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void feedbackItemOpensTheScreenWhichSendsTheTextOrAsksForIt() {
        LauncherHarness.installApp("com.example.mail", "Mail");
        Launcher launcher = harness.start();
        // Gives the first-run layout time to place its items before page 0 is searched.
        LauncherHarness.run(300);
        ScreenPage page0 = launcher.getWorkspace().getHomeScreen().getScreen(0);
        Actor feedback = null;
        // If several children match, the last one wins; if none does, feedback stays null and the
        // coordinate call below throws.
        for (Actor actor : page0.getChildren()) {
            if (actor instanceof WorkspaceItem && ((WorkspaceItem) actor).getAppInfo().widgetId == 10015) {
                feedback = actor;
            }
        }
        // The tap lands on the item's centre, converted from the item's local coordinates into
        // screen coordinates.
        Vector2 at = feedback.localToScreenCoordinates(new Vector2(feedback.getWidth() / 2, feedback.getHeight() / 2));
        harness.tap(at.x, at.y);
        LauncherHarness.run(300);

        // Robolectric only records the start, so the activity is then built by hand from the
        // recorded intent.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, started).setup().get();

        // With the field still empty, send shows the empty-text toast and leaves the activity
        // open.
        activity.findViewById(R.id.feedback_send).performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feedback_content)).setText("  The clock is late  ");
        activity.findViewById(R.id.feedback_send).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent's text has its outer spaces removed.
        assertEquals("The clock is late", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
