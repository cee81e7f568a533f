/*
 * Drives the live wallpaper detail screen under Robolectric. A CatalogueServer serves a temporary
 * copy of a catalogue folder, and its port reaches the app through the StoreServer.PORT_PROPERTY
 * system property. setUp also hooks ShadowMediaPlayer so each created player is recorded, and it
 * clears stored WallpaperThemeBean rows and the wave flag; tearDown closes the screen, the harness
 * and the server, and clears the property. Tests build intents with bean and open the activity
 * with open, which waits until a video is ready or the button bar appears. They then check the
 * chosen file, the cache contents, the stored row, the preview and the set, share and retry
 * buttons.
 */
package com.free.launcher3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import catalogue.CatalogueServer;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.control.StoreServer;
import com.free.launcher3d.live.FreeWallpaperService;
import com.free.launcher3d.live.render.LiveWallpaperApp;
import com.free.launcher3d.live.render.WaveLiveRenderer;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.Md5Util;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The live wallpaper's detail screen: found or downloaded video, its preview, set, share, reload
 * and retry. The catalogue stand-in serves a copy of stubs/catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperDetailTest {

    final LauncherHarness harness = new LauncherHarness();
    /**
     * Every MediaPlayer created during a test, in creation order; the last one belongs to the
     * screen opened last.
     */
    final List<MediaPlayer> players = new ArrayList<>();
    File folder;
    CatalogueServer server;
    ActivityController<LiveWallpaperDetailActivity> detail;

    @Before
    public void setUp() throws Exception {
        // A fresh copy per test lets tests delete or rewrite served files without touching the
        // source folder.
        folder = Files.createTempDirectory("catalogue").toFile();
        copy(new File("../stubs/catalogue"), folder);
        // Port 0 lets the server choose a free port, which is then read back with getPort.
        server = CatalogueServer.start(folder, 0);
        System.setProperty(StoreServer.PORT_PROPERTY, String.valueOf(server.getPort()));
        // Robolectric's MediaPlayer plays any file for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Stored rows from earlier tests would change which file the screen picks, so they are
        // removed first.
        DbHolder.db.delete(WallpaperThemeBean.class);
        // Resets a static flag that a wave from an earlier test could have left set.
        LiveWallpaperApp.active = false;
    }

    @After
    public void tearDown() {
        if (detail != null) {
            // The screen opened last by open or by the no-wallpaper test must be destroyed here,
            // or its player and downloads would outlive the test.
            detail.pause().stop().destroy();
        }
        harness.stop();
        server.stop();
        System.clearProperty(StoreServer.PORT_PROPERTY);
    }

    @Test
    public void liveStorePageOpensThePreviewThatPlaysTheServedVideoAndSetsIt() throws Exception {
        harness.start();
        WallpaperActivity store = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        ((TabLayout) store.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        RecyclerView grid = (RecyclerView) store.pageViews.get(2).findViewById(R.id.recyclerView);
        LauncherHarness.waitFor(() -> grid.getChildCount() > 0, 10000);
        grid.getChildAt(0).findViewById(R.id.image).performClick();

        LiveWallpaperDetailActivity activity = open(shadowOf(store).getNextStartedActivity());
        // Downloads are cached in the base directory under the MD5 of the video URL.
        File cache = new File(StoragePaths.getBaseDirPath() + Md5Util.stringMd5(StoreServer.url("videos/sea.mp4")));
        assertEquals(cache, activity.wallpaperFile);
        assertArrayEquals(Files.readAllBytes(new File(folder, "videos/sea.mp4").toPath()), Files.readAllBytes(cache.toPath()));
        // The stored row, found by its image URL, records where the video file lives.
        assertEquals(cache.getPath(), storedRow(StoreServer.url("images/live_sea.png")).getFile());
        assertFalse(activity.progressDialog.isShowing());
        // The player created last is the preview's; it must be playing the cached file.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(cache.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        // A touch on the preview starts the wave at the touched point; it ends after 0.8 s.
        View preview = activity.wallpaperFragment.getView();
        // A quarter of the way across and down the preview. The expected target is x 0.25 but y
        // 0.75, so the y axis comes out inverted relative to the view's top-down coordinates.
        touch(preview, MotionEvent.ACTION_DOWN, preview.getWidth() / 4f, preview.getHeight() / 4f);
        touch(preview, MotionEvent.ACTION_UP, preview.getWidth() / 4f, preview.getHeight() / 4f);
        assertTrue(LiveWallpaperApp.active);
        assertEquals(0.25f, WaveLiveRenderer.touchTarget.x, 0.01f);
        assertEquals(0.75f, WaveLiveRenderer.touchTarget.y, 0.01f);
        // One second of loop time is more than the 0.8 s the wave lasts.
        LauncherHarness.run(1000);
        assertFalse(LiveWallpaperApp.active);

        // Setting the wallpaper stores the path in preferences, then asks the system to change the
        // live wallpaper to FreeWallpaperService.
        activity.findViewById(R.id.live_btn_action).performClick();
        assertEquals(cache.getPath(), WallpaperPrefs.getPreferences(activity).getString("LiveWallPaperPath", null));
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", change.getAction());
        assertEquals(new ComponentName(activity, FreeWallpaperService.class),
                change.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void videoIsTakenFromTheExternalFileThenTheCacheThenTheStoredRowThenTheServer() throws Exception {
        String image = StoreServer.url("images/live_fire.png");
        String video = StoreServer.url("videos/fire.mp4");
        // An external file and a cached file with different content make it visible which one is
        // chosen.
        File external = write(new File(folder, "picked.mp4"), "picked");
        File cache = write(new File(StoragePaths.getBaseDirPath() + Md5Util.stringMd5(video)), "cached");

        // With an external file in the bean, it wins and is stored in the row.
        assertEquals(external, open(bean(image, video, external)).wallpaperFile);
        assertEquals(external.getPath(), storedRow(image).getFile());

        // The stored row now names the picked file, which still exists.
        assertEquals(cache, open(bean(image, video, null)).wallpaperFile);

        cache.delete();
        // With no cache, the row's stored file is used.
        assertEquals(external, open(bean(image, video, null)).wallpaperFile);

        external.delete();
        // With neither file left, the video is downloaded again into the cache path, so its bytes
        // must equal the served file.
        assertEquals(cache, open(bean(image, video, null)).wallpaperFile);
        assertArrayEquals(Files.readAllBytes(new File(folder, "videos/fire.mp4").toPath()), Files.readAllBytes(cache.toPath()));
    }

    @Test
    public void failedDownloadShowsTheRetryBarAndSetOrRetryLoadsAgainUntilItIsLoaded() throws Exception {
        File served = new File(folder, "videos/fire.mp4");
        byte[] bytes = Files.readAllBytes(served.toPath());
        // Deleting the served video makes the download fail; its bytes are kept to restore it
        // later.
        served.delete();
        LiveWallpaperDetailActivity activity = open(bean(StoreServer.url("images/live_fire.png"), StoreServer.url("videos/fire.mp4"), null));
        View retry = activity.findViewById(R.id.live_menu_container);
        LauncherHarness.waitFor(() -> retry.getVisibility() == View.VISIBLE, 10000);
        // After a failure the screen is not ready and the progress dialog is closed.
        assertFalse(activity.wallpaperReady);
        assertFalse(activity.progressDialog.isShowing());

        // Without a file, "set" starts no wallpaper change but loads again.
        activity.findViewById(R.id.live_btn_action).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.progressDialog.isShowing());
        // While loading again, the retry bar is hidden and the progress dialog shows; the second
        // failure brings the bar back.
        assertEquals(View.INVISIBLE, retry.getVisibility());
        LauncherHarness.waitFor(() -> retry.getVisibility() == View.VISIBLE, 10000);

        Files.write(served.toPath(), bytes);
        // Once the file is served again, retry loads it, builds the preview and hides the bar.
        retry.performClick();
        LauncherHarness.waitFor(() -> activity.wallpaperReady, 10000);
        assertNotNull(activity.wallpaperFragment);
        assertEquals(View.INVISIBLE, retry.getVisibility());

        // The left button on a loaded wallpaper only toasts that it is already loaded.
        activity.findViewById(R.id.live_btn_left).performClick();
        assertEquals(activity.getString(R.string.shared_res_already_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareFetchesThePictureAndSharesItOrToastsItsFailure() throws Exception {
        String video = StoreServer.url("videos/sea.mp4");
        LiveWallpaperDetailActivity activity = open(bean(StoreServer.url("images/live_sea.png"), video, null));
        activity.findViewById(R.id.live_btn_right).performClick();
        // The picture has to be fetched before sharing, so the wait is longer than for video
        // loads.
        LauncherHarness.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 30000);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream URI's path is a local file whose bytes must match the served picture.
        File picture = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertArrayEquals(Files.readAllBytes(new File(folder, "images/live_sea.png").toPath()), Files.readAllBytes(picture.toPath()));

        // An image URL the server lacks must end in a failure toast and start no activity.
        LiveWallpaperDetailActivity missing = open(bean(StoreServer.url("images/missing.png"), video, null));
        missing.findViewById(R.id.live_btn_right).performClick();
        LauncherHarness.waitFor(() -> ShadowToast.getLatestToast() != null, 30000);
        assertEquals(missing.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void withoutAWallpaperTheScreenOnlyToasts() {
        // No WallpaperBean extra: the screen toasts an error and builds no preview.
        detail = Robolectric.buildActivity(LiveWallpaperDetailActivity.class).setup();
        assertEquals(detail.get().getString(R.string.shared_res_error), ShadowToast.getTextOfLatestToast());
        assertNull(detail.get().wallpaperFragment);
    }

    /** Opens the detail screen (closing the one before) and waits until it shows a video. */
    LiveWallpaperDetailActivity open(Intent intent) {
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        detail = Robolectric.buildActivity(LiveWallpaperDetailActivity.class, intent).setup();
        LiveWallpaperDetailActivity activity = detail.get();
        // A ready video or a visible button bar ends the wait, so both successful and failed loads
        // return here within ten seconds.
        LauncherHarness.waitFor(() -> activity.wallpaperReady || activity.buttonBar.getVisibility() == View.VISIBLE, 10000);
        return activity;
    }

    Intent bean(String image, String video, File external) {
        WallpaperThemeBean bean = new WallpaperThemeBean();
        // Type 1 is the value these live wallpaper tests use.
        bean.setType(1);
        bean.setUrLs(image);
        bean.setUrLOrigin(video);
        // Without an external file, the bean carries only the two URLs.
        if (external != null) {
            bean.setExternal(true);
            bean.setFile(external.getPath());
        }
        return new Intent(LauncherHarness.context(), LiveWallpaperDetailActivity.class).putExtra("WallpaperBean", bean);
    }

    static WallpaperThemeBean storedRow(String image) throws Exception {
        // Looks the row up by its image URL in the urLs column; null when no row matches.
        return DbHolder.db.selector(WallpaperThemeBean.class).where("urLs", "=", image).findFirst();
    }

    static void touch(View view, int action, float x, float y) {
        // The same uptime serves as down and event time, with meta state 0.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // 16 ms of loop time lets the view handle the touch before the next one.
        LauncherHarness.run(16);
    }

    static File write(File file, String text) throws Exception {
        // Creates the parent folders, needed for a cache file whose base directory may not exist
        // yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    static void copy(File from, File to) throws Exception {
        to.mkdirs();
        // Walks folders recursively; Files.copy fails if a target file already exists, which the
        // fresh temporary folder avoids.
        for (File file : from.listFiles()) {
            if (file.isDirectory()) {
                copy(file, new File(to, file.getName()));
            } else {
                Files.copy(file.toPath(), new File(to, file.getName()).toPath());
            }
        }
    }
}
