/*
 * Tests how plugin APKs are installed, found and unpacked, using Robolectric's application files
 * folder. Before each test, the cached plugin folder in PluginPaths is reset by reflection, so
 * paths are worked out again against the current files folder. The theme asset is copied out to a
 * file and its MD5 is computed. PluginLoader.load is then checked to write that file to
 * Plugin/<pkg>/apk/base-1.apk only when the installed copy differs, and to remove the copy when
 * the source is missing. ZipUtils.unzip is run on a hand-built archive whose entries must partly
 * be skipped.
 */
package com.free.launcher3d.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.free.launcher3d.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    /**
     * The theme's package, which also names its bundled asset as PKG + ".apk".
     */
    static final String PKG = "dev.sample.plugin.defaulttheme";

    final Context context = RuntimeEnvironment.getApplication();
    File files;
    File installed;

    @Before
    public void newProcess() throws Exception {
        // The field is static, so set takes null as the instance, and nulling it makes the next
        // lookup start from this test's folder.
        Field pluginDir = PluginPaths.class.getDeclaredField("pluginDir");
        pluginDir.setAccessible(true);
        pluginDir.set(null, null);
        files = context.getFilesDir();
        // The same shape of path that getBaseApkPath returns in the path test below.
        installed = new File(files, "Plugin/" + PKG + "/apk/base-1.apk");
    }

    /**
     * Gives a real file on disk with the asset's bytes, so its MD5 can be computed and compared.
     */
    File themeFile() throws Exception {
        File file = new File(files, "theme.apk");
        AssetCopier.copyAsset(context, PKG + ".apk", file.getPath());
        return file;
    }

    @Test
    public void theFileIsCopiedOnlyWhenTheInstalledCopyDoesNotMatchTheMd5() throws Exception {
        File file = themeFile();
        String md5 = Md5Util.fileMd5(file);
        installed.getParentFile().mkdirs();
        // Different bytes give a different MD5, so the first load has to replace this copy.
        Files.write(installed.toPath(), "an older copy".getBytes(StandardCharsets.UTF_8));

        PluginLoader first = new PluginLoader();
        assertTrue(first.load(context, 1, file.getPath(), PKG, md5));
        assertTrue(first.updated);
        // After the update, the installed copy is byte for byte the source file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(installed.toPath()));
        assertEquals(PKG, first.getPackageName());
        assertEquals("1.0", first.getVersionName());
        assertEquals(PKG, first.getContext().getPackageName());
        // The plugin's own resources are reachable through the loader: the integer
        // enableIconBorder, looked up by name in the plugin package, is 1.
        assertEquals(1, first.getResources().getInteger(first.getResources().getIdentifier("enableIconBorder", "integer", PKG)));

        // A marker time: if the second load rewrote the file, its modification time would change
        // and the check below would fail.
        installed.setLastModified(1000000L);
        PluginLoader same = new PluginLoader();
        assertTrue(same.load(context, 1, file.getPath(), PKG, md5));
        assertFalse(same.updated);
        assertEquals(1000000L, installed.lastModified());
    }

    @Test
    public void aMissingFileIsNotLoadedAndLeavesNoCopy() throws Exception {
        PluginLoader loader = new PluginLoader();
        // The bare asset name is passed as the path with 0 as the second argument, and afterwards
        // the installed copy exists.
        assertTrue(loader.load(context, 0, PKG + ".apk", PKG, "0"));
        assertTrue(installed.exists());

        // A source file that does not exist makes load return false, and the copy installed just
        // above is removed.
        assertFalse(new PluginLoader().load(context, 1, new File(files, "gone.apk").getPath(), PKG, "0"));
        assertFalse(installed.exists());
    }

    @Test
    public void pluginFilesLiveInTheirPackageFolderUnderFilesPlugin() {
        String dir = new File(files, "Plugin/com.example.theme").getPath();
        assertEquals(dir, PluginPaths.getPackageDir(context, "com.example.theme"));
        // The package folder and the install folder are the same path.
        assertEquals(dir, PluginPaths.getInstallDir(context, "com.example.theme"));
        assertEquals(dir + "/apk", PluginPaths.getApkDir(context, "com.example.theme"));
        assertEquals(dir + "/apk/base-1.apk", PluginPaths.getBaseApkPath(context, "com.example.theme"));
        // Calling the getters above leaves the apk folder on disk.
        assertTrue(new File(dir, "apk").isDirectory());
    }

    @Test
    public void unzipTakesTheAssetsAndFoldersAndNothingOutsideTheTarget() throws Exception {
        File zip = new File(files, "plugin.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One directory entry, one asset file, two files outside assets, and two names that
            // climb out with "..".
            for (String name : new String[] {"assets/shaders/", "assets/shaders/vertex.glsl", "classes.dex",
                    "res/drawable/icon_mask.png", "../escaped.txt", "assets/../../escaped-too.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                // Directory entries get no data; each file's content is its own name, so what is
                // read back shows which entry landed where.
                if (!name.endsWith("/")) {
                    out.write(name.getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        File target = new File(files, "Plugin/com.example.theme");

        // Skipped entries do not make unzip fail.
        assertTrue(ZipUtils.unzip(zip.getPath(), target.getPath()));
        assertEquals("assets/shaders/vertex.glsl",
                new String(Files.readAllBytes(new File(target, "assets/shaders/vertex.glsl").toPath()), StandardCharsets.UTF_8));
        // Only entries under assets are extracted.
        assertFalse(new File(target, "classes.dex").exists());
        assertFalse(new File(target, "res").exists());
        // "../escaped.txt" would resolve to the folder beside the target, so nothing may appear
        // there.
        assertFalse(new File(target.getParentFile(), "escaped.txt").exists());
        assertFalse(new File(target.getParentFile(), "escaped-too.txt").exists());

        // A missing archive gives false.
        assertFalse(ZipUtils.unzip(new File(files, "none.zip").getPath(), target.getPath()));
    }
}
