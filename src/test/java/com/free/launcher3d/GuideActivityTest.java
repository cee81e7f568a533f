/*
 * Builds GuideActivity with Robolectric, checks it is not yet finishing, clicks the guide_close
 * view and checks that the activity then finishes.
 */
package com.free.launcher3d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void closeButtonFinishesTheGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.guide_close).performClick();
        assertTrue(guide.isFinishing());
    }
}
