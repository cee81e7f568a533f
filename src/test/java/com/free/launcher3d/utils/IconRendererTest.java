/*
 * Robolectric tests of IconRenderer.loadIcon. They run with native graphics, so the bitmaps hold
 * real pixels. Each test installs a Mail app whose package icon resolves to a solid red square and
 * starts the launcher through LauncherHarness. It waits for Mail's home-screen item to get its
 * icon, then renders that item's AppInfo under the active clock theme. The static switches
 * tintWithPalette, postProcess and enableShadow are read in startWithRedMail, changed by single
 * tests and put back in tearDown, so startWithRedMail must run before any switch is changed.
 * Rendered pixels are compared with the theme's mask, background and border drawables, drawn at
 * the renderer's icon size.
 */
package com.free.launcher3d.utils;

import static com.free.launcher3d.iconpick.IconPickSteps.findItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.plugin.ThemePlugin;
import com.free.launcher3d.workspace.WorkspaceItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * NATIVE mode makes Canvas really rasterise, so getPixel on a rendered icon reflects what was
 * drawn.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class IconRendererTest {

    /**
     * Opaque colour of Mail's package icon. Finding it at a rendered icon's centre tells the
     * package picture apart from the theme layers.
     */
    static final int RED = 0xFFF44336;

    final LauncherHarness harness = new LauncherHarness();
    Launcher launcher;
    ClockThemePlugin theme;
    /**
     * Renderer switches as read right after startup: index 0 is tintWithPalette, 1 is postProcess,
     * 2 is enableShadow. They stay null until startWithRedMail runs, which tells tearDown there is
     * nothing to put back.
     */
    boolean[] switches;

    /**
     * The renderer's switches are process-wide: the active theme's values go back. (Tests set them
     * as ClockThemePlugin.applySettings publishes a theme's enableIconBgFiter, enableIconSketch and
     * icon_type.)
     */
    @After
    public void tearDown() {
        if (switches != null) {
            IconRenderer.tintWithPalette = switches[0];
            IconRenderer.postProcess = switches[1];
            IconRenderer.enableShadow = switches[2];
            // textureCache is static as well and is cleared, so a later test does not see a cache
            // built here.
            WorkspaceItem.textureCache = null;
        }
        harness.stop();
    }

    /**
     * Square of one colour, size pixels on each side; ARGB_8888 keeps an alpha channel for the
     * transparency checks.
     */
    static Bitmap square(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return bitmap;
    }

    /** Mail's icon is a red square; it is placed on the home screen with the active theme. */
    WorkspaceItem startWithRedMail() {
        LauncherHarness.installApp("com.example.calculator", "Calculator");
        LauncherHarness.installApp("com.example.mail", "Mail");
        ShadowPackageManager pm = shadowOf(LauncherHarness.context().getPackageManager());
        // The icon id and its drawable are registered before harness.start, so the launcher loads
        // the red 48-pixel square as Mail's package icon at startup.
        pm.getInternalMutablePackageInfo("com.example.mail").applicationInfo.icon = 0x7f990001;
        pm.addDrawableResolution("com.example.mail", 0x7f990001,
                new BitmapDrawable(LauncherHarness.context().getResources(), square(RED, 48)));
        launcher = harness.start();
        // Polls until Mail's item exists and has an icon, with 10000 as the limit passed to
        // waitFor.
        LauncherHarness.waitFor(() -> findItem(harness, "Mail") != null && findItem(harness, "Mail").getIcon() != null, 10000);
        theme = ThemePlugin.getClockTheme();
        // Taken after start, so the values the theme set at startup are the ones tearDown
        // restores.
        switches = new boolean[] {IconRenderer.tintWithPalette, IconRenderer.postProcess, IconRenderer.enableShadow};
        return findItem(harness, "Mail");
    }

    Bitmap render(AppInfo info) {
        return new IconRenderer().loadIcon(launcher, info);
    }

    /** The theme's drawable as the renderer lays it over an icon. */
    Bitmap themeLayer(String name, int size) {
        // Stretches the named drawable to size by size, so each pixel lines up with the same pixel
        // of a rendered icon of that size.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable drawable = theme.getDrawable(name);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int center(Bitmap bitmap) {
        // For a 48-pixel bitmap this reads pixel (24, 24).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void appIconsAreCutByTheThemesMaskOnItsBackgroundAndFramedByItsBorder() {
        WorkspaceItem mail = startWithRedMail();
        assertTrue(IconRenderer.useAdaptiveIcons);
        int size = (int) IconRenderer.getIconSize();
        // The home item's texture width must equal the renderer's size, so rendered icons and
        // theme layers share coordinates.
        assertEquals(size, mail.getIcon().getRegion().getRegionWidth());

        Bitmap icon = render(mail.getAppInfo());
        Bitmap mask = themeLayer("icon_mask", size);
        Bitmap background = themeLayer("icon_background", size);
        Bitmap border = themeLayer("icon_border", size);
        assertEquals(RED, center(icon));
        int outside = 0;
        int framed = 0;
        // Each pixel falls into one of two checked cases. Where the border is fully opaque, the
        // icon must equal the border pixel exactly. Where mask and background are both fully
        // transparent, the icon must be transparent. Pixels in neither case are not checked.
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int pixel = icon.getPixel(x, y);
                if (Color.alpha(border.getPixel(x, y)) == 255) {
                    framed++;
                    assertEquals(border.getPixel(x, y), pixel);
                } else if (Color.alpha(mask.getPixel(x, y)) == 0 && Color.alpha(background.getPixel(x, y)) == 0) {
                    outside++;
                    assertEquals(0, Color.alpha(pixel));
                }
            }
        }
        // Both cases must have occurred, or the loop would have proved nothing.
        assertTrue(outside > 0 && framed > 0);
    }

    @Test
    public void aThemeWithPaletteTintColoursTheBackgroundAfterTheIcon() {
        WorkspaceItem mail = startWithRedMail();
        int size = (int) IconRenderer.getIconSize();
        Bitmap plain = render(mail.getAppInfo());
        // Set after the plain render, so the two bitmaps differ only in this switch.
        IconRenderer.tintWithPalette = true;
        Bitmap tinted = render(mail.getAppInfo());

        // Where the background shows, a white background takes the red of the icon.
        Bitmap background = themeLayer("icon_background", size);
        int shown = 0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int bg = background.getPixel(x, y);
                // Counts only opaque, light background pixels (green above 200) that the plain
                // render shows unchanged. In the tinted render those must be strongly red: red
                // above 200 and green below 150.
                if (Color.alpha(bg) == 255 && plain.getPixel(x, y) == bg && Color.green(bg) > 200) {
                    shown++;
                    int pixel = tinted.getPixel(x, y);
                    assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 150);
                }
            }
        }
        assertTrue(shown > 0);
        // Tinting touches only the background; the icon's own red still fills the centre.
        assertEquals(RED, center(tinted));
    }

    @Test
    public void aThemeWithSketchingDrawsTheIconAsNeonOutlines() {
        WorkspaceItem mail = startWithRedMail();
        // Sketching is turned on for this render only; tearDown puts the value back.
        IconRenderer.postProcess = true;
        Bitmap neon = render(mail.getAppInfo());

        // The flat inside of the icon turns black; its outline lights up white.
        assertEquals(Color.BLACK, center(neon));
        int lit = 0;
        // Scans the left half of the middle row. A lit pixel is grey-white, with equal red, green
        // and blue above 200, and one such pixel is enough.
        for (int x = 0; x < neon.getWidth() / 2; x++) {
            int pixel = neon.getPixel(x, neon.getHeight() / 2);
            if (Color.red(pixel) > 200 && Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel)) {
                lit++;
            }
        }
        assertTrue(lit > 0);
    }

    @Test
    public void aThemeWithShadowedIconsDrawsThemThroughTheTextureCache() {
        startWithRedMail();
        // No cache exists after a plain start. With enableShadow on and the launcher run for 100,
        // WorkspaceItem.textureCache must have been created.
        assertNull(WorkspaceItem.textureCache);
        IconRenderer.enableShadow = true;
        LauncherHarness.run(100);
        assertNotNull(WorkspaceItem.textureCache);
    }

    @Test
    public void aCustomIconComesFromTheBlobThenAnAssetThenAFileElseThePackage() throws Exception {
        WorkspaceItem mail = startWithRedMail();
        AppInfo info = mail.getAppInfo();
        // Reference render from the package icon; every failed custom source must equal it through
        // sameAs.
        Bitmap packageIcon = render(info);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Mode 2 with mBLOB set decodes the stored PNG. At 100 pixels it differs from the icon
        // size, so the width check shows it was not scaled.
        square(0xFF2196F3, 100).compress(Bitmap.CompressFormat.PNG, 100, png);
        info.mBLOB = png.toByteArray();
        info.formWhereLoadIcon = 2;
        Bitmap blob = render(info);
        // The stored picture as it is: neither scaled nor cut by the theme.
        assertEquals(100, blob.getWidth());
        assertEquals(0xFF2196F3, blob.getPixel(0, 0));
        // Mode 2 without bytes falls back to the package icon.
        info.mBLOB = null;
        assertTrue(render(info).sameAs(packageIcon));

        // Mode 0 reads customIconName from the app's assets. The expected centre comes from
        // decoding that same asset directly.
        info.formWhereLoadIcon = 0;
        info.customIconName = "ic_launcher.png";
        Bitmap asset;
        try (InputStream in = launcher.getAssets().open("ic_launcher.png")) {
            asset = BitmapFactory.decodeStream(in);
        }
        Bitmap fromAsset = render(info);
        assertEquals(center(asset), center(fromAsset));
        // Shows the asset really replaced Mail's package picture.
        assertNotEquals(RED, center(fromAsset));
        // A missing asset name falls back to the package icon instead of failing.
        info.customIconName = "missing.png";
        assertTrue(render(info).sameAs(packageIcon));

        // A file that is not there gives no icon; the launcher then shows its own (ic_launcher.png).
        info.formWhereLoadIcon = 1;
        // Mode 1 takes customIconName as a file path, here one under the cache dir that was never
        // written.
        info.customIconName = new File(launcher.getCacheDir(), "missing.png").getPath();
        assertNull(render(info));

        // -1 is none of the custom modes, so the package icon is used.
        info.formWhereLoadIcon = -1;
        assertTrue(render(info).sameAs(packageIcon));
    }
}
