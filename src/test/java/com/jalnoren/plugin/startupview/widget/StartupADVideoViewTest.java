/*
 * Drives StartupADVideoView with Robolectric's ShadowMediaPlayer and fake surface holder, and
 * records every player callback as a string in call order. setUp builds the view in a
 * UnityPlayerActivity and reports the surface as created, so a load can play at once. The tests
 * register media by path, then move the main looper's clock forward so the shadow player prepares,
 * plays and completes.
 */
package com.jalnoren.plugin.startupview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.jalnoren.plugin.startupview.player.video.VideoPlayerCallback;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupADVideoViewTest {

    /**
     * Holds callbacks in the order they arrive. A new list is made for each test, because JUnit
     * creates a new instance for each.
     */
    private final List<String> events = new ArrayList<>();
    private StartupADVideoView view;

    @Before
    public void setUp() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        view = new StartupADVideoView(activity);
        view.setCallback(new VideoPlayerCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onRenderingStart() {
                events.add("rendering");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onCompletion() {
                events.add("completion");
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                events.add("error " + what);
            }
        });
        // Calls surfaceCreated on every callback the view registered, as a shown surface would.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void playsAFileToCompletion() {
        // 3000 ms long with no preparation delay. Rendering start is reported 100 ms into play.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
        info.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/startup.mp4"), info);

        view.load("/sdcard/startup.mp4");
        // One second is enough to prepare, start and reach the 100 ms rendering event. Only the
        // first two events are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("start", "rendering"), events.subList(0, 2));
        events.clear();
        // After pause and start, 3000 ms more passes the track's end. A resume adds no second
        // "start" event.
        view.pause();
        view.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("pause", "completion"), events);
    }

    @Test
    public void hiddenViewAnswersAndPlaysAgainWhenShown() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/startup.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        view.load("/sdcard/startup.mp4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Once the surface is destroyed, the view reports not playing, position 0 and duration 0.
        // Recreating the surface must resume playback within 500 ms.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertFalse(view.isPlaying());
        assertEquals(0, view.getCurrentPosition());
        assertEquals(0, view.getDuration());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(view.isPlaying());
    }

    @Test
    public void unknownFileReportsAnError() {
        // No media info is registered for this path. Without the looper being run, the only event
        // is an unknown error.
        view.load("/sdcard/missing.mp4");
        assertEquals(List.of("error " + MediaPlayer.MEDIA_ERROR_UNKNOWN), events);
    }
}
