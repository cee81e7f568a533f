/*
 * Robolectric tests of the icon picker that a home item's change-icon menu opens, and of the icon
 * pack readers behind it. The picker tests install test packs, open the picker for Mail and drive
 * its spinner, grid, strip, apply button and image-pick results, then check the stored row and the
 * shown icon. The reader tests call load, which builds pack info the way the picker's load does,
 * and compare the drawable names found for a target. The names helper turns each entry into a
 * comparable name: the file name for a custom entry, otherwise the resource entry name in the
 * pack.
 */
package com.free.launcher3d.iconpick;

import static com.free.launcher3d.LauncherHarness.storedRow;
import static com.free.launcher3d.iconpick.IconPickSteps.findItem;
import static com.free.launcher3d.iconpick.IconPickSteps.installIconPack;
import static com.free.launcher3d.iconpick.IconPickSteps.openPicker;
import static com.free.launcher3d.iconpick.IconPickSteps.startWithMail;
import static com.free.launcher3d.iconpick.IconPickSteps.waitForPack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.dialog.IconEditDialog;
import com.yuyh.library.imgsel.d.b_2;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics gives bitmaps real pixels, and the stored icon's size and colour checks rely on
 * them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class IconPickTest {

    /**
     * Target in package/class form, which load hands to the pack reader.
     */
    static final String MAIL = "com.example.mail/com.example.mail.MainActivity";

    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Chooses the pack at {@code position} in the spinner's drop-down, as a finger would. */
    static void choosePack(ThemePickActivity picker, int position) {
        Spinner spinner = (Spinner) picker.findViewById(R.id.main_spinner);
        // Clicking the spinner opens its drop-down as a popup, which Robolectric keeps as the
        // application's latest list popup.
        spinner.performClick();
        ListPopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        dropDown.performItemClick(position);
        // Each choice starts a new load, so the helper waits until the grid shows the chosen pack.
        waitForPack(picker);
    }

    static List<String> names(IconPackInfo pack, List<IconEntry> icons) {
        List<String> names = new ArrayList<>();
        for (IconEntry icon : icons) {
            names.add(icon.isCustom() ? new File(icon.getFilePath()).getName()
                    : pack.resources.getResourceEntryName(icon.getResId()));
        }
        return names;
    }

    @Test
    public void changeIconListsTheInstalledPacksAndApplyStoresTheChosenIconOnTheItem() {
        installIconPack("com.cooeeui.iconui", "Cooee");
        installIconPack("com.vertumus.rewun", "Rewun");
        Launcher launcher = startWithMail(harness);
        ThemePickActivity picker = openPicker(harness, "Mail").get();
        // The launcher is paused while the picker is in front and resumed after apply, and only
        // then is the naming dialog checked.
        harness.controller.pause();

        Spinner spinner = (Spinner) picker.findViewById(R.id.main_spinner);
        assertEquals(2, spinner.getCount());
        // Rewun is listed before Cooee, and as the first pack it loads at once.
        assertEquals("Rewun", spinner.getItemAtPosition(0));
        assertEquals("Cooee", spinner.getItemAtPosition(1));
        // The first pack loads at once: all its icons in the grid, Mail's in the strip.
        assertEquals(Arrays.asList("mail_red", "mail_orange", "maps_blue"),
                names(picker.currentPack, picker.currentPack.getIconPack().appIcons));
        // The strip holds two entries, the same two that Rewun's theme icons give for Mail in the
        // reader test.
        assertEquals(2, picker.recyclerView.getAdapter().getItemCount());

        choosePack(picker, 1);
        assertEquals("Cooee", picker.currentPack.getLabel());
        assertEquals(2, picker.gridView.getAdapter().getCount());
        // Tapping the second grid cell puts that same drawable object into the preview.
        picker.gridView.performItemClick(picker.gridView.getChildAt(1), 1, 1);
        assertSame(((ImageView) picker.gridView.getChildAt(1).findViewById(R.id.iconView)).getDrawable(),
                picker.selectedIconView.getDrawable());
        // Cooee has one icon for Mail, so the strip has one child, and tapping it replaces the
        // preview with the drawable that apply should store.
        assertEquals(1, picker.recyclerView.getChildCount());
        picker.recyclerView.getChildAt(0).performClick();
        Drawable chosen = picker.selectedIconView.getDrawable();

        // Apply finishes the picker, and the naming dialog that follows is prefilled with the
        // app's label.
        picker.findViewById(R.id.pickup_apply).performClick();
        assertTrue(picker.isFinishing());
        harness.controller.resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IconEditDialog && dialog.isShowing());
        assertEquals("Mail", ((EditText) dialog.findViewById(R.id.dialog_input_text)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        LauncherHarness.run(300);

        AppInfo row = storedRow("Mail");
        // The row records 2 as where the icon loads from, and its blob must decode as a bitmap.
        assertEquals(2, row.formWhereLoadIcon);
        Bitmap stored = BitmapFactory.decodeByteArray(row.mBLOB, 0, row.mBLOB.length);
        // The stored width equals the chosen drawable's width, and the centre pixel must have the
        // expected colour.
        assertEquals(chosen.getIntrinsicWidth(), stored.getWidth());
        assertEquals(0xFFFFEB3B, stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2));
        TextureRegionDrawable shown = findItem(harness, "Mail").getIcon();
        // The home item's texture has the stored width, so the item shows the new icon.
        assertEquals(stored.getWidth(), shown.getRegion().getRegionWidth());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void aPackChosenAgainKeepsItsIconsOnce() {
        installIconPack("com.cooeeui.iconui", "Cooee");
        installIconPack("com.vertumus.rewun", "Rewun");
        startWithMail(harness);
        ThemePickActivity picker = openPicker(harness, "Mail").get();

        choosePack(picker, 1);
        // Going to Cooee and back to Rewun leaves the counts at three and two, so a reloaded pack
        // does not add its icons twice.
        choosePack(picker, 0);
        assertEquals("Rewun", picker.currentPack.getLabel());
        assertEquals(3, picker.gridView.getAdapter().getCount());
        assertEquals(2, picker.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pickImageAddsTheSquareCroppedPictureAfterThePacksIcons() throws Exception {
        installIconPack("com.vertumus.rewun", "Rewun");
        startWithMail(harness);
        ThemePickActivity picker = openPicker(harness, "Mail").get();

        // The pick row starts the image selector for a result, asking for one picture cropped 1:1
        // to 192 by 192.
        picker.findViewById(R.id.linearLayout_pick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(103, pick.requestCode);
        b_2 config = (b_2) pick.intent.getSerializableExtra(ISListActivity.EXTRA_CONFIG);
        assertTrue(config.needCrop && !config.multiSelect);
        assertEquals(Arrays.asList(1, 1, 192, 192), Arrays.asList(config.aspectX, config.aspectY, config.outputX, config.outputY));

        File image = IconPickSteps.writeImage(new File(picker.getCacheDir(), "crop_1.png"), 0xFF4CAF50, 192);
        // The result reuses the started intent and returns the picture's path in a list under
        // "result".
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(image.getPath()))));
        // The picture is appended after Rewun's two theme icons for Mail.
        assertEquals(Arrays.asList("mail_red", "mail_orange", "crop_1.png"),
                names(picker.currentPack, picker.currentPack.getIconPack().themeIcons));

        // A second picture comes after the first; two at once are refused.
        File second = IconPickSteps.writeImage(new File(picker.getCacheDir(), "crop_2.png"), 0xFF2196F3, 192);
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(second.getPath()))));
        // A result with two paths is refused with a toast and adds nothing, so the list ends with
        // the two single picks in order.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result",
                new ArrayList<>(Arrays.asList(image.getPath(), second.getPath()))));
        assertEquals(picker.getString(R.string.theme_pickup_unsupport_image), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("mail_red", "mail_orange", "crop_1.png", "crop_2.png"),
                names(picker.currentPack, picker.currentPack.getIconPack().themeIcons));
    }

    @Test
    public void appfilterPacksGiveAllTheirDrawablesAndTheTargetsOnesInFullAndShortForm() {
        // Both packs must give every drawable as an app icon and the two mail drawables as Mail's
        // theme icons.
        for (String pkg : new String[] {"com.atony.iconpack.originalwish", "com.vertumus.rewun"}) {
            installIconPack(pkg, pkg);
            IconPackInfo pack = load(pkg, MAIL);
            assertEquals(Arrays.asList("mail_red", "mail_orange", "maps_blue"), names(pack, pack.getIconPack().appIcons));
            assertEquals(Arrays.asList("mail_red", "mail_orange"), names(pack, pack.getIconPack().themeIcons));
        }
    }

    @Test
    public void arraysPackTakesTheDrawableNamedAfterTheTargetsPackage() {
        installIconPack("com.cooeeui.iconui", "Cooee");
        IconPackInfo pack = load("com.cooeeui.iconui", MAIL);
        // The drawable named after the package, with dots turned into underscores, belongs to the
        // app: com.example.mail gives com_example_mail.
        assertEquals(Arrays.asList("com_example_mail", "maps_blue"), names(pack, pack.getIconPack().appIcons));
        assertEquals(Arrays.asList("com_example_mail"), names(pack, pack.getIconPack().themeIcons));
        // A drawable that the list names but that is not named after the app is not the app's.
        assertEquals(0, load("com.cooeeui.iconui", "com.example.maps/com.example.maps.MainActivity")
                .getIconPack().themeIcons.size());
    }

    @Test
    public void themeResourcesPackReadsItsAppIconsFromItsAssets() {
        installIconPack("com.Fraom.IrideUI", "Iride");
        // This pack's lists come from its assets, giving mail_green for Mail.
        IconPackInfo pack = load("com.Fraom.IrideUI", MAIL);
        assertEquals(Arrays.asList("mail_green", "maps_blue"), names(pack, pack.getIconPack().appIcons));
        assertEquals(Arrays.asList("mail_green"), names(pack, pack.getIconPack().themeIcons));
    }

    /** Reads a pack as the picker's load does (IconPackSubscriber), for the target "package/class". */
    static IconPackInfo load(String pkg, String target) {
        // Resources are set before loadResources reads the drawables from them, and the target
        // passed to create decides which entries become theme icons.
        IconPackInfo pack = new IconPackInfo();
        pack.setPackageName(pkg);
        pack.resources = ResourceLoader.getPackageResources(LauncherHarness.context(), pkg);
        pack.iconPack = IconPack.create(pkg, target);
        pack.iconPack.loadResources(pack.resources);
        return pack;
    }

    @Test
    public void applyWithoutAChosenIconAsksForOneAndThePickerNeedsAnItem() {
        startWithMail(harness);
        ActivityController<ThemePickActivity> controller = openPicker(harness, "Mail");
        ThemePickActivity picker = controller.get();
        // No pack is installed, so the spinner is empty.
        assertEquals(0, ((Spinner) picker.findViewById(R.id.main_spinner)).getCount());
        // Cleared so the null check below shows that apply opened no dialog.
        ShadowDialog.reset();

        // With nothing chosen, apply shows the no-icon toast, opens no dialog and keeps the picker
        // open.
        picker.findViewById(R.id.pickup_apply).performClick();
        assertEquals(picker.getString(R.string.theme_pickup_no_icon), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(picker.isFinishing());

        // Started again without an item (the statics are cleared when it closes), it closes.
        controller.pause().stop().destroy();
        // Built with no intent after the first picker is destroyed, the picker finishes at once
        // and shows the "error" toast.
        ThemePickActivity again = Robolectric.buildActivity(ThemePickActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }
}
