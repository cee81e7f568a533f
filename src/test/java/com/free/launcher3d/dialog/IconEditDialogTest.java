/*
 * Tests the icon edit dialog that the icon picker's apply opens for the Mail shortcut, with
 * IconPickSteps installing an icon pack, starting the launcher with Mail and opening the picker.
 * Tapping the dialog's image makes the launcher start a chooser for request 10060, and results are
 * fed back through the launcher's shadow. The tests check the image shown, the AppInfo row from
 * storedRow (formWhereLoadIcon and mBLOB) and the workspace item's texture, partly after a harness
 * restart. Native graphics decode real pixels, which the colour check needs; one test switches to
 * legacy mode.
 */
package com.free.launcher3d.dialog;

import static com.free.launcher3d.LauncherHarness.storedRow;
import static com.free.launcher3d.iconpick.IconPickSteps.findItem;
import static com.free.launcher3d.iconpick.IconPickSteps.installIconPack;
import static com.free.launcher3d.iconpick.IconPickSteps.openPicker;
import static com.free.launcher3d.iconpick.IconPickSteps.startWithMail;
import static com.free.launcher3d.iconpick.IconPickSteps.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.io.File;
import java.io.FileInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class IconEditDialogTest {

    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;

    @After
    public void tearDown() {
        harness.stop();
    }

    /** The edit dialog as the picker's apply opens it, with the pack's first icon for Mail. */
    IconEditDialog openDialog() {
        // Installs an icon pack so the picker has icons to offer.
        installIconPack("com.vertumus.rewun", "Rewun");
        launcher = startWithMail(harness);
        Activity picker = openPicker(harness, "Mail").get();
        ((ViewGroup) picker.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        picker.findViewById(R.id.pickup_apply).performClick();
        // The cast fails with a ClassCastException if apply showed some other dialog.
        return (IconEditDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's image: the launcher starts the image chooser for request 10060. */
    ShadowActivity.IntentForResult tapImage(IconEditDialog dialog) {
        // The chooser is started from the launcher, not the dialog, so its result must be
        // delivered to the launcher's shadow.
        dialog.findViewById(R.id.icon_image).performClick();
        return shadowOf(launcher).getNextStartedActivityForResult();
    }

    /**
     * Expects the image view to hold a BitmapDrawable; another drawable type would fail the cast.
     */
    static Bitmap shownImage(IconEditDialog dialog) {
        return ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.icon_image)).getDrawable()).getBitmap();
    }

    @Test
    public void theImagePickedThroughTheLauncherIsStoredOnConfirmAndStaysAfterARestart() throws Exception {
        IconEditDialog dialog = openDialog();
        ShadowActivity.IntentForResult chooser = tapImage(dialog);
        assertEquals(10060, chooser.requestCode);
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        // The picker answers with the picture's content Uri; it is read at a quarter of its size.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A 400 px square image read at a quarter of its size gives the 100 px width asserted
        // next.
        File image = writeImage(new File(launcher.getCacheDir(), "picked.png"), 0xFF2196F3, 400);
        shadowOf(launcher.getContentResolver()).registerInputStream(picked, new FileInputStream(image));
        // The result reaches the launcher, which passes the picked image on to the open dialog.
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(100, shownImage(dialog).getWidth());

        dialog.findViewById(R.id.dialog_ok).performClick();
        LauncherHarness.run(300);
        assertFalse(dialog.isShowing());
        AppInfo row = storedRow("Mail");
        // After a confirm the row is marked with formWhereLoadIcon 2 and holds the encoded bitmap
        // in mBLOB; decoding it gives 100 px with the picked colour at the centre (50, 50).
        assertEquals(2, row.formWhereLoadIcon);
        Bitmap stored = BitmapFactory.decodeByteArray(row.mBLOB, 0, row.mBLOB.length);
        assertEquals(100, stored.getWidth());
        assertEquals(0xFF2196F3, stored.getPixel(50, 50));
        // The workspace item's texture is also rebuilt at 100 px without a restart.
        assertEquals(100, findItem(harness, "Mail").getIcon().getRegion().getRegionWidth());

        harness.stop();
        // After a restart the items load asynchronously, so the check polls for up to 10 s; a 100
        // px region shows the icon was rebuilt from the stored blob rather than the pack.
        harness.start();
        LauncherHarness.waitFor(() -> findItem(harness, "Mail") != null && findItem(harness, "Mail").getIcon() != null
                && findItem(harness, "Mail").getIcon().getRegion().getRegionWidth() == 100, 10000);
        assertEquals(100, findItem(harness, "Mail").getIcon().getRegion().getRegionWidth());
    }

    @Test
    public void aNameChangedOnConfirmIsStoredAndStaysAfterARestart() {
        IconEditDialog dialog = openDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_text)).setText("Post");
        dialog.findViewById(R.id.dialog_ok).performClick();
        LauncherHarness.run(300);
        assertNull(storedRow("Mail"));
        assertEquals(2, storedRow("Post").formWhereLoadIcon);

        harness.stop();
        harness.start();
        LauncherHarness.waitFor(() -> findItem(harness, "Post") != null, 10000);
        assertNull(findItem(harness, "Mail"));
    }

    @Test
    public void cancelKeepsTheOldIcon() {
        IconEditDialog dialog = openDialog();
        // The icon drawable is captured before cancel so identity, not just equality, can be
        // checked afterwards.
        WorkspaceItem mail = findItem(harness, "Mail");
        TextureRegionDrawable before = mail.getIcon();

        dialog.findViewById(R.id.dialog_cancel).performClick();
        LauncherHarness.run(300);
        assertFalse(dialog.isShowing());
        AppInfo row = storedRow("Mail");
        // After a cancel the row still has formWhereLoadIcon -1 and no blob, and the item keeps
        // the very same drawable.
        assertEquals(-1, row.formWhereLoadIcon);
        assertNull(row.mBLOB);
        assertSame(before, mail.getIcon());
    }

    /**
     * Legacy graphics: the native decoder closes a file through a field of java.io.FileDescriptor
     * that Java 17 keeps closed unless the test JVM opens java.io (the build does not).
     */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Test
    public void aPickWithoutAnImageShowsAToastAndAPictureWrittenToTheCacheFileIsRead() throws Exception {
        IconEditDialog dialog = openDialog();
        Bitmap packIcon = shownImage(dialog);

        ShadowActivity.IntentForResult chooser = tapImage(dialog);
        // A result with no data Intent shows the failure toast and leaves the same Bitmap instance
        // in the dialog.
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("选择图片失败", ShadowToast.getTextOfLatestToast());
        assertSame(packIcon, shownImage(dialog));

        // A picker that writes the picture where the chooser asked (EXTRA_OUTPUT).
        chooser = tapImage(dialog);
        // The wrapped intent carries a file Uri in EXTRA_OUTPUT, whose path is used to write the
        // picture directly.
        Uri output = ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 200 px image is read at a quarter, giving 50 px; the cache file is deleted once read,
        // and the dialog stays open until OK or cancel.
        File written = writeImage(new File(output.getPath()), 0xFF4CAF50, 200);
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertEquals(50, shownImage(dialog).getWidth());
        assertFalse(written.exists());
        assertTrue(dialog.isShowing());
    }
}
