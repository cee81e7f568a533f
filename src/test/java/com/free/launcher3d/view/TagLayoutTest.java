/*
 * Tests the tag layer that the home screen's tool item opens. The launcher is started, the item is
 * tapped through SceneSteps, and the TagLayout is found among the root layout's children with
 * ViewTouches. Chips are read from the R.id.tags container and compared with the tag_names array.
 * A tapped chip must close the layer, leave edit mode and add a folder named after it on the
 * current page, while back or a tap beside the chips must close it without a folder. tapNewFiles,
 * tapActor and homeItem are static and take the harness as an argument.
 */
package com.free.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.SceneSteps;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.tags.TagContainerLayout;
import com.free.launcher3d.workspace.FolderIcon;
import com.free.launcher3d.workspace.FolderView;
import com.free.launcher3d.workspace.Workspace;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tag layer (view.TagLayout) of the "New files" tool item (10014): its chips come from the
 * tag array, and a tapped tag names a new folder on the current page (WorkspaceMenu.addFolder).
 */
@RunWith(RobolectricTestRunner.class)
public class TagLayoutTest {

    final LauncherHarness harness = new LauncherHarness();
    final ViewTouches touches = new ViewTouches(harness);
    /**
     * Set by openTags, or by a test that starts the launcher itself.
     */
    Launcher launcher;

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Starts the launcher and taps the "New files" tool item of the first-run home screen. */
    TagLayout openTags() {
        LauncherHarness.installApp("com.example.mail", "Mail");
        launcher = harness.start();
        return tapNewFiles();
    }

    TagLayout tapNewFiles() {
        return tapNewFiles(harness, touches);
    }

    /** Taps the "New files" tool item of the first-run home screen; returns the tag layer. */
    static TagLayout tapNewFiles(LauncherHarness harness, ViewTouches touches) {
        // The tool item is the home-screen item with type -202 and widgetId 10014. After the tap
        // the layer is looked up, which gives null if no TagLayout is on the root layout.
        tapActor(harness, homeItem(harness.launcher(), item -> item.type == -202 && item.widgetId == 10014));
        return touches.layer(TagLayout.class);
    }

    /** Taps the scene where it shows the actor. */
    static void tapActor(LauncherHarness harness, Actor actor) {
        SceneSteps.tap(harness, actor);
        // The 300 ms run lets the tap's result, such as a new layer or an opened folder, settle
        // before the caller checks it.
        LauncherHarness.run(300);
    }

    static WorkspaceItem homeItem(Launcher launcher, java.util.function.Predicate<AppInfo> match) {
        return SceneSteps.item(launcher.getWorkspace().getHomeScreen(), match);
    }

    static List<String> chips(TagLayout tags) {
        // Chip texts in the container's child order; a child that is not a TextView makes the cast
        // fail.
        TagContainerLayout container = (TagContainerLayout) tags.findViewById(R.id.tags);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            chips.add(((TextView) container.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    @Test
    public void newFilesToolShowsTheTagsAndATappedTagNamesANewFolder() {
        TagLayout tags = openTags();

        assertNotNull(tags);
        // While the layer is up the workspace is in its second edit mode, which must end once a
        // tag is chosen.
        assertTrue(Workspace.editMode2);
        List<String> expected = Arrays.asList(launcher.getResources().getStringArray(R.array.tag_names));
        assertEquals(expected, chips(tags));
        int before = harness.homeItemCount();

        TagContainerLayout container = (TagContainerLayout) tags.findViewById(R.id.tags);
        // The chip at index 1 is tapped, so the new folder must carry the array's second name.
        touches.tap(container.getChildAt(1));
        LauncherHarness.run(500);

        assertNull(touches.layer(TagLayout.class));
        assertFalse(Workspace.editMode2);
        assertEquals(before + 1, harness.homeItemCount());
        // The folder is the home item of type -201; it must be on the page that was current and be
        // visible.
        WorkspaceItem folder = homeItem(launcher, item -> item.type == -201);
        assertEquals(expected.get(1), folder.getAppInfo().appName);
        assertEquals(launcher.getWorkspace().getHomeScreen().getCurrentPage().screenIndex, folder.getAppInfo().screen);
        assertTrue(folder.isVisible());
    }

    @Test
    public void backOrATapBesideTheChipsClosesTheTagsWithoutAFolder() {
        TagLayout tags = openTags();
        int before = harness.homeItemCount();

        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LauncherHarness.run(500);
        // Back removes the layer and detaches it.
        assertNull(touches.layer(TagLayout.class));
        assertNull(tags.getParent());

        // The layer is reopened from the same tool item, and then a tap near the top-left corner,
        // away from the chips, closes it; the item count must not change.
        assertNotNull(tapNewFiles());
        touches.tapAt(10, 10);
        LauncherHarness.run(500);
        assertNull(touches.layer(TagLayout.class));
        assertEquals(before, harness.homeItemCount());
    }

    @Test
    public void draggingAnAppOutOfAFolderShowsTheTags() {
        LauncherHarness.installApp("com.example.mail", "Mail");
        LauncherHarness.installApp("com.example.maps", "Maps");
        launcher = harness.start();
        TagLayout tags = tapNewFiles();
        // Tapping the first chip creates the folder that Maps is dragged into.
        touches.tap(((TagContainerLayout) tags.findViewById(R.id.tags)).getChildAt(0));
        LauncherHarness.run(500);
        FolderIcon folder = (FolderIcon) homeItem(launcher, item -> item.type == -201);
        // Maps goes into the folder by a drag.
        Vector2 from = SceneSteps.center(homeItem(launcher, item -> "com.example.maps".equals(item.packageName)));
        Vector2 to = SceneSteps.center(folder);
        // Long press, a 20-step move onto the folder, an 800 ms hold over it and then the release;
        // afterwards the folder must hold exactly one app.
        harness.longPress(from.x, from.y);
        harness.move(from.x, from.y, to.x, to.y, 20);
        LauncherHarness.run(800);
        harness.touch(MotionEvent.ACTION_UP, to.x, to.y);
        LauncherHarness.run(1000);
        assertEquals(1, folder.apps.size());

        tapActor(harness, folder);
        LauncherHarness.run(800);
        FolderView open = launcher.getWorkspace().findFolder();
        Actor inside = null;
        // The loop keeps the last WorkspaceItem among the open folder's grid children, and the
        // folder holds only Maps.
        for (Actor actor : open.getGrid().getChildren()) {
            if (actor instanceof WorkspaceItem) {
                inside = actor;
            }
        }
        Vector2 start = SceneSteps.center(inside);
        harness.longPress(start.x, start.y);
        // Dragging up to 20 px from the top while the finger stays down must bring the tag layer
        // up before the release.
        harness.move(start.x, start.y, start.x, 20, 20);
        LauncherHarness.run(300);

        assertNotNull(touches.layer(TagLayout.class));
        harness.touch(MotionEvent.ACTION_UP, start.x, 20);
        LauncherHarness.run(800);
        // After the release Maps leaves the folder and is back among the home items.
        assertEquals(0, folder.apps.size());
        assertNotNull(homeItem(launcher, item -> "com.example.maps".equals(item.packageName)));
    }
}
