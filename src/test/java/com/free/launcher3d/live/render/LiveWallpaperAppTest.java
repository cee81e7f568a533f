/*
 * Robolectric test of the full-screen live wallpaper preview. It stores a video path, starts the
 * preview activity and waits for the renderer's video layer to prepare and play that file. A
 * down-and-up touch on the content view then sets the shared active flag, gets a frame rendered
 * and starts a wave aimed at the touch's x as a fraction of the view width. After a further run of
 * 1000, the flag, the animation and the spawned fire have all ended.
 */
package com.free.launcher3d.live.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.LiveWallpaperActivity;
import com.free.launcher3d.WallpaperPrefs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperAppTest {

    @Test
    public void fullScreenPreviewPlaysTheStoredVideoAndATouchSpawnsFireAndAWaveThatEnds() throws Exception {
        File video = File.createTempFile("live", ".mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        WallpaperPrefs.getPreferences(LauncherHarness.context()).edit().putString("LiveWallPaperPath", video.getPath()).commit();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The flag is static, so it is cleared before the touch is checked to set it.
        LiveWallpaperApp.active = false;

        ActivityController<LiveWallpaperActivity> controller = Robolectric.buildActivity(LiveWallpaperActivity.class).setup();
        // The activity's application listener is the renderer, whose layers and effects the test
        // inspects.
        LiveWallpaperApp app = (LiveWallpaperApp) controller.get().getApplicationListener();
        LauncherHarness.waitFor(() -> app.videoLayer != null && app.videoLayer.prepared, 10000);
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(app.videoLayer.mediaPlayer).getDataSource());
        assertTrue(app.videoLayer.mediaPlayer.isPlaying());

        View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 20, 0);
        view.dispatchTouchEvent(down);
        // The same event is reused as the lift by changing its action.
        down.setAction(MotionEvent.ACTION_UP);
        view.dispatchTouchEvent(down);
        LauncherHarness.run(32);
        assertTrue(LiveWallpaperApp.active);
        assertTrue(app.frameRendered);
        // Worked example: for a view 480 px wide, the touch at x = 10 gives a target x of 10 /
        // 480, about 0.021.
        assertEquals(10f / view.getWidth(), app.effect.waveEffect.target.x, 0.001f);
        assertTrue(app.effect.waveEffect.progress > 0);

        // After 1000 more, the flag drops back and the effect stops animating.
        LauncherHarness.run(1000);
        assertFalse(LiveWallpaperApp.active);
        assertFalse(app.effect.animating);
        // The fire that the touch spawned has burnt out and is back in its pool.
        assertEquals(1, app.inputHandler.effectPool.getFree());
        controller.pause().stop().destroy();
    }
}
