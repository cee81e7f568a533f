/*
 * Tests ResolverGuide against fake chooser activities built in Robolectric, plus
 * ResetLauncherActivity. chooser() builds a window titled like a chooser with one list row per
 * label; guide() binds a new ResolverGuide to the application context and that activity before
 * showStepTips runs. The tests check which view the second step tip frames and when the tips and
 * guide views go away. The default-home state is switched by adding and then removing a competing
 * home activity in the shadow package manager, with the main looper idled so that the guide's
 * timed checks run.
 */
package com.selnotix.setdefault.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.free.launcher3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** ResolverGuide's step tips over a chooser-like layout, and the activities of the resolver package. */
@RunWith(RobolectricTestRunner.class)
public class ResolverGuideTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** A list whose rows are a LinearLayout holding a label, as the system chooser lists home apps. */
    Activity chooser(String... labels) {
        // setup() takes the activity through create, start, resume and visible, so it has a window
        // and decor view to search.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The window's title shows the app's label too; a chooser's title names the choice.
        activity.setTitle("Complete action using");
        ListView list = new ListView(activity);
        // The layout id 0 is never inflated because getView is overridden; each row wraps its
        // label in a LinearLayout, so the row itself is the view the tip should frame.
        list.setAdapter(new ArrayAdapter<String>(activity, 0, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(parent.getContext());
                TextView label = new TextView(parent.getContext());
                label.setText(getItem(position));
                row.addView(label);
                return row;
            }
        });
        activity.setContentView(list);
        // Idling lets the list lay out its rows, and list.getChildAt(1) exists only after that.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    ResolverGuide guide(Activity activity) {
        ResolverGuide guide = new ResolverGuide();
        guide.setContext(app);
        guide.setActivity(activity);
        return guide;
    }

    @Test
    public void stepTargetIsTheAppsListRowOrElseTheNearestLinearLayout() {
        String appName = app.getString(R.string.app_name);
        // The app's own label sits in the second row, so the tip must pick it by its text and not
        // by its position.
        Activity activity = chooser("Other home", appName);
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ResolverGuide guide = guide(activity);
        guide.showStepTips(activity.getWindow().getDecorView());
        assertNotNull(guide.stepTips[1]);
        assertSame(list.getChildAt(1), guide.stepTips[1].view);
        assertEquals(appName, guide.stepTips[1].text);
        assertNotNull(guide.guideViews[0]);

        // Without a list the tip frames the label's nearest LinearLayout.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        plain.setTitle("Complete action using");
        FrameLayout root = new FrameLayout(plain);
        // The label sits in a FrameLayout inside a LinearLayout, so its nearest LinearLayout
        // ancestor is box and not the FrameLayout that holds it directly.
        LinearLayout box = new LinearLayout(plain);
        FrameLayout inner = new FrameLayout(plain);
        TextView label = new TextView(plain);
        label.setText(appName);
        inner.addView(label);
        box.addView(inner);
        root.addView(box);
        plain.setContentView(root);
        ShadowLooper.idleMainLooper();
        ResolverGuide second = guide(plain);
        second.showStepTips(plain.getWindow().getDecorView());
        assertSame(box, second.stepTips[1].view);
    }

    @Test
    public void tipsStayUntilThisAppIsTheDefaultHome() {
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        // A second home activity matching MAIN, HOME and DEFAULT with priority 100 means this app
        // is not the default home, so the guide has reason to stay.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.setPriority(100);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, filter);
        assertEquals(false, com.selnotix.setdefault.ResolverSetter.isDefaultHome(app));

        Activity activity = chooser(app.getString(R.string.app_name));
        ResolverGuide guide = guide(activity);
        guide.showStepTips(activity.getWindow().getDecorView());
        // Two seconds of looper time leave the guide views in place while another home exists.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(guide.guideViews[0]);

        // Once the rival is removed this app is the default home, and within 600 ms of looper time
        // the guide clears both its guide view and its step tip.
        shadowOf(app.getPackageManager()).removeActivity(other);
        assertTrue(com.selnotix.setdefault.ResolverSetter.isDefaultHome(app));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(guide.guideViews[0]);
        assertNull(guide.stepTips[1]);
    }

    @Test
    public void resetLauncherActivityFinishesAtOnce() {
        // The activity is already finishing once setup() returns.
        Activity reset = Robolectric.buildActivity(ResetLauncherActivity.class).setup().get();
        assertTrue(reset.isFinishing());
    }
}
