/*
 * Tests how ThemePlugin provides the clock theme once LauncherHarness has started the launcher.
 * The theme can come from the bundled default asset, be requested from several threads at once,
 * come from a file the store recorded in preferences, or be absent when that file is gone. Before
 * each test, the cached plugin folder in PluginPaths is cleared and two apps are installed. After
 * each test, the harness is stopped. Where a theme loads, its installed copy under
 * Plugin/<pkg>/apk/base-1.apk is compared byte for byte with the asset.
 */
package com.free.launcher3d.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.IconRenderer;
import com.free.launcher3d.utils.Md5Util;
import com.free.launcher3d.workspace.GLWidgetClockIcon;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemePluginTest {

    static final String PKG = "dev.sample.plugin.defaulttheme";

    final LauncherHarness harness = new LauncherHarness();
    final Context context = LauncherHarness.context();

    /** The plugin folder is found once per process; each test has its own files folder. */
    @Before
    public void newProcess() throws Exception {
        Field pluginDir = PluginPaths.class.getDeclaredField("pluginDir");
        pluginDir.setAccessible(true);
        pluginDir.set(null, null);
        // Gives the launcher apps to draw; the mail app's icon is awaited in the first test.
        LauncherHarness.installApp("com.example.browser", "Browser");
        LauncherHarness.installApp("com.example.mail", "Mail");
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Reads the bundled theme's raw bytes, the reference that every installed copy is compared
     * with.
     */
    static byte[] defaultThemeFile() throws Exception {
        try (InputStream in = LauncherHarness.context().getAssets().open(PKG + ".apk")) {
            return in.readAllBytes();
        }
    }

    /**
     * Mirrors PluginPaths.getBaseApkPath without calling it, so the test does not rely on the code
     * under test.
     */
    File installedCopy(String pkg) {
        return new File(context.getFilesDir(), "Plugin/" + pkg + "/apk/base-1.apk");
    }

    @Test
    public void defaultThemeIsInstalledFromTheAssetAndThemesTheIconsFoldersAndClock() throws Exception {
        harness.start();
        GLWidgetClockIcon clock = harness.clockWidget();

        ClockThemePlugin theme = ThemePlugin.getClockTheme();
        assertEquals(PKG, theme.pluginPackage);
        // With no store theme stored, the default theme is installed from the asset unchanged.
        assertArrayEquals(defaultThemeFile(), Files.readAllBytes(installedCopy(PKG).toPath()));
        // The theme's switches: icons on its background, clipped by its mask, framed by its border.
        assertTrue(IconRenderer.useAdaptiveIcons);
        assertFalse(IconRenderer.enableGlow);
        // A delta of 0 makes this an exact float comparison.
        assertEquals(-0.2f, IconRenderer.scaleAdjust, 0f);
        // The mask bitmap comes from the theme's resources, 144 pixels wide.
        assertEquals(144, ((BitmapDrawable) theme.getDrawable("icon_mask")).getBitmap().getWidth());
        AppInfo mail = new AppInfo();
        mail.packageName = "com.example.mail";
        mail.className = "com.example.mail.MainActivity";
        // Icons are themed asynchronously, so the test polls for up to 5000 ms until the mail icon
        // is cached.
        LauncherHarness.waitFor(() -> DrawableCache.getInstance().getCachedDrawable(mail) != null, 5000);
        assertNotNull(DrawableCache.getInstance().getCachedDrawable(mail));
        assertTrue(theme.getDrawable("icon_folder") instanceof BitmapDrawable);
        // The clock's plugin object is an instance of a class from the theme package's own code.
        assertEquals(PKG + ".ClockViewGroup", clock.getPlugin().getClass().getName());
    }

    /** Icons load on several threads at once: the theme is installed and loaded once, and its file stays. */
    @Test
    public void themeAskedForOnSeveralThreadsAtOnceIsLoadedOnce() throws Exception {
        harness.start();
        // Drops the theme loaded by start, so the four tasks below race to load it again.
        ThemePlugin.clearCache();
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<ClockThemePlugin>> themes = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            themes.add(pool.submit(ThemePlugin::getTheme));
        }
        for (Future<ClockThemePlugin> theme : themes) {
            // get rethrows any task's exception, and assertSame holds only if every thread got the
            // one instance that was loaded.
            assertSame(themes.get(0).get(), theme.get());
        }
        pool.shutdown();
        // The concurrent loads left the installed copy whole.
        assertArrayEquals(defaultThemeFile(), Files.readAllBytes(installedCopy(PKG).toPath()));
    }

    /** What the launcher stores when the store applies a theme file (type 4), before it restarts. */
    void applyStoreTheme(File file, String md5, String pkg) {
        // commit writes synchronously, so the values are in place before harness.start reads them.
        AppPrefs.getPreferences(context).edit().putBoolean("useDefaultClockTheme", false)
                .putString("ThemePath", file.getPath()).putString("ThemeMd5", md5).putString("ThemePkg", pkg).commit();
    }

    @Test
    public void themeAppliedByTheStoreLoadsFromItsFile() throws Exception {
        // The store's file lies outside the Plugin folder and holds the default theme's bytes.
        File file = new File(context.getFilesDir(), "themes/default-copy.apk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), defaultThemeFile());
        // The real MD5 of the file, so the loader's check matches it.
        applyStoreTheme(file, Md5Util.fileMd5(file), PKG);
        harness.start();
        GLWidgetClockIcon clock = harness.clockWidget();

        ClockThemePlugin theme = ThemePlugin.getClockTheme();
        // The theme records the store's file as its source, not the asset.
        assertEquals(file.getPath(), theme.apkFileName);
        // The theme is still installed under its package folder.
        assertArrayEquals(defaultThemeFile(), Files.readAllBytes(installedCopy(PKG).toPath()));
        assertEquals(PKG + ".ClockViewGroup", clock.getPlugin().getClass().getName());
    }

    @Test
    public void aStoreThemeWhoseFileIsGoneIsNotLoadedAndTheClockStaysEmpty() {
        // The file is never written, and the package is not installed.
        applyStoreTheme(new File(context.getFilesDir(), "themes/gone.apk"), "0123456789abcdef", "com.example.gonetheme");
        harness.start();
        // Gives the launcher a second of run time to try to load the theme.
        LauncherHarness.run(1000);

        assertNull(ThemePlugin.getClockTheme());
        // A failed load leaves no copy behind.
        assertFalse(installedCopy("com.example.gonetheme").exists());
        assertNull(harness.findClock().getPlugin());
    }
}
