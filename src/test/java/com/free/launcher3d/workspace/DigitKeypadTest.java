/*
 * Robolectric tests of the drawer's digit search keypad. openSearch installs the apps, starts the
 * launcher, swipes up to the drawer and taps the dock's search button. type then taps the keypad's
 * digit actors, and results reads the WorkspaceAppIcon instances that find returns from the
 * suggestions group. The tests cover filtering by digit string, the delete key, launching and
 * long-pressing a result, and the ways the search closes while the drawer stays open. The
 * launcher, scene and keypad fields are set only by openSearch, so every test calls it first.
 */
package com.free.launcher3d.workspace;

import static com.free.launcher3d.SceneSteps.find;
import static com.free.launcher3d.SceneSteps.longPress;
import static com.free.launcher3d.SceneSteps.names;
import static com.free.launcher3d.SceneSteps.swipeUp;
import static com.free.launcher3d.SceneSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.LauncherScene;
import com.free.launcher3d.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The T9 search keypad of the drawer (DigitKeypad and its result grid). */
@RunWith(RobolectricTestRunner.class)
public class DigitKeypadTest {

    final LauncherHarness harness = new LauncherHarness();
    /**
     * These fields are null until openSearch runs.
     */
    Launcher launcher;
    LauncherScene scene;
    DigitKeypad keypad;

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Starts with the apps, opens the drawer and its search. */
    void openSearch(String... names) {
        LauncherHarness.installApps(names);
        launcher = harness.start();
        scene = launcher.getWorkspace();
        // The keypad is found in the scene before the drawer or the search is opened.
        keypad = find(launcher, DigitKeypad.class);
        swipeUp(harness);
        // The search button is tapped only after the swipe up has shown the drawer.
        tap(harness, scene.getDockPanel().searchButton);
    }

    void type(String digits) {
        // The actors are indexed by digit value, so c - '0' maps '0'..'9' to keys[0]..keys[9]; the
        // string must hold digits only.
        Actor[] keys = {keypad.key0Image, keypad.key1Image, keypad.key2Image, keypad.key3Image, keypad.key4Image,
                keypad.key5Image, keypad.key6Image, keypad.key7Image, keypad.key8Image, keypad.key9Image};
        for (char c : digits.toCharArray()) {
            tap(harness, keys[c - '0']);
        }
    }

    List<WorkspaceAppIcon> results() {
        return find(keypad.suggestions, WorkspaceAppIcon.class);
    }

    @Test
    public void digitsFilterTheAppsDeleteWidensAResultLaunchesAndBackCloses() {
        openSearch("Mango", "Maps", "Banana", "Zebra");
        assertTrue(scene.isSearchVisible());
        assertFalse(scene.sideBar.isVisible());

        // On a phone keypad, 6 covers M and N and 2 covers A, B and C. "62" matches Mango and Maps
        // at their start (M-a) and Banana through n-a in the middle (2-2-6-2-6-2), but not Zebra
        // (9-3-2-7-2).
        type("62");
        assertEquals("62", keypad.inputLabel.getText().toString());
        assertEquals(List.of("Mango", "Maps", "Banana"), names(results()));
        // "627" keeps only Maps (6-2-7-7); Mango continues 6-2-6 and Banana never has 6-2-7.
        type("7");
        assertEquals(List.of("Maps"), names(results()));
        // Delete drops the last digit, so the input is "62" again and the three matches come back.
        tap(harness, keypad.deleteImage);
        assertEquals("62", keypad.inputLabel.getText().toString());
        assertEquals(3, results().size());

        // The second result is Maps, following the order asserted above.
        tap(harness, results().get(1));
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"),
                shadowOf(launcher).getNextStartedActivity().getComponent());

        // Back must be consumed by the launcher. After 300 ms the search is hidden and its input
        // cleared, while the drawer and its side bar are still shown, so back closes one layer
        // only.
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        LauncherHarness.run(300);
        assertFalse(scene.isSearchVisible());
        assertEquals("", keypad.inputLabel.getText().toString());
        assertTrue(scene.isDrawerVisible());
        assertTrue(scene.sideBar.isVisible());
    }

    @Test
    public void theKeypadsBackKeyAndATapBesideTheResultsCloseTheSearchOnly() {
        openSearch("Mango");
        type("6");
        // The keypad's own back image closes the search and empties the results, but leaves the
        // drawer open.
        tap(harness, keypad.backImage);
        assertFalse(scene.isSearchVisible());
        assertTrue(scene.isDrawerVisible());
        assertTrue(results().isEmpty());

        // Reopening and typing again shows that a closed search gives a fresh result list.
        tap(harness, scene.getDockPanel().searchButton);
        type("6");
        assertEquals(1, results().size());
        // the result grid is as high as the space between the input line and the keys
        Vector2 below = keypad.suggestions.localToScreenCoordinates(new Vector2(keypad.suggestions.getWidth() / 2, 10));
        harness.tap(below.x, below.y);
        assertFalse(scene.isSearchVisible());
        assertTrue(scene.isDrawerVisible());
    }

    @Test
    public void aLongPressedResultShowsAloneWithTheShortcutMenu() {
        // "277" is A-p-p on the keypad, which only Apple starts with; Banana (2-2-6-2-6-2) and
        // Mango (6-2-6-4-6) contain no 2-7-7.
        openSearch("Apple", "Banana", "Mango");
        type("277");
        assertEquals(List.of("Apple"), names(results()));
        longPress(harness, results().get(0));
        // The long press sets the static CullingGroup.focusedActor to that result, and the
        // shortcut menu shows an add-to-desktop row.
        assertSame(results().get(0), CullingGroup.focusedActor);
        assertNotNull(harness.menuRow(R.string.menu_title_add_to_desktop));
        // Uninstall starts ACTION_DELETE with a "package:" URI for the app and clears
        // focusedActor. Because the field is static, a value left set would carry into the next
        // test.
        harness.clickMenuRow(R.string.menu_title_uninstall);
        Intent delete = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.apple", delete.getDataString());
        assertNull(CullingGroup.focusedActor);
    }
}
