/*
 * Robolectric test that the app declares one wallpaper service the system can resolve and
 * describe, and that the service's engine plays the stored video with no launcher running. The
 * video path is first written to the wallpaper preferences and the launcher is stopped. Media
 * player creation is hooked so the test can reach the player the engine makes. A touch on the
 * engine sets the shared active flag, and visibility changes pause and resume playback.
 */
package com.free.launcher3d.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.WallpaperPrefs;
import com.free.launcher3d.live.render.LiveWallpaperApp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FreeWallpaperServiceTest {

    @Test
    public void theSystemFindsTheServiceAndItsEnginePlaysTheStoredVideoWithoutTheLauncher() throws Exception {
        // Queries the wallpaper service action within this package, with metadata so WallpaperInfo
        // below can read the service's description.
        List<ResolveInfo> found = LauncherHarness.context().getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(LauncherHarness.context().getPackageName()),
                PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(FreeWallpaperService.class.getName(), found.get(0).serviceInfo.name);
        // The service must require the bind-wallpaper permission.
        assertEquals("android.permission.BIND_WALLPAPER", found.get(0).serviceInfo.permission);
        assertEquals(FreeWallpaperService.class.getName(), new WallpaperInfo(LauncherHarness.context(), found.get(0)).getServiceName());

        File video = File.createTempFile("live", ".mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        // commit writes the path at once, before the engine reads it.
        WallpaperPrefs.getPreferences(LauncherHarness.context()).edit().putString("LiveWallPaperPath", video.getPath()).commit();
        // Stopping a fresh harness leaves no launcher instance, which the next line checks, so the
        // engine runs with no launcher.
        new LauncherHarness().stop();
        assertNull(Launcher.getInstance());
        List<MediaPlayer> players = new ArrayList<>();
        // Every source reports a 1000 ms duration and prepares with no delay, so the shadow player
        // can reach playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects each player created, which gives the test a handle on the engine's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The flag is static, so it is cleared before the touch is checked to set it.
        LiveWallpaperApp.active = false;

        ServiceController<FreeWallpaperService> controller = Robolectric.buildService(FreeWallpaperService.class).create();
        WallpaperService.Engine engine = controller.get().onCreateEngine();
        engine.onVisibilityChanged(true);
        // Waits up to 10000 for the first player to report playing.
        LauncherHarness.waitFor(() -> !players.isEmpty() && players.get(0).isPlaying(), 10000);
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(players.get(0)).getDataSource());

        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        engine.onTouchEvent(down);
        assertTrue(LiveWallpaperApp.active);

        // Hiding pauses the player, and showing it again resumes playback.
        engine.onVisibilityChanged(false);
        assertFalse(players.get(0).isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(players.get(0).isPlaying());
        controller.destroy();
    }
}
