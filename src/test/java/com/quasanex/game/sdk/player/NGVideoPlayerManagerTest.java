/*
 * Plays videos through NGVideoPlayerImplView, backed by Robolectric's ShadowMediaPlayer, and
 * records the listener calls the view makes. playerView registers fake media for the test URL and
 * attaches a proxy listener that keeps the sequence of callback names. settle turns real time and
 * the main looper so the player thread and posted callbacks can run. The tests check event order
 * for start, pause, resume and a restart after stop, recovery from a failing source, and that
 * release ends the view's worker thread.
 */
package com.quasanex.game.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.quasanex.game.view.widget.NGVideoPlayerImplView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video view plays through the process's one player (NGVideoPlayerManager) as the app's video rows do. */
@RunWith(RobolectricTestRunner.class)
public class NGVideoPlayerManagerTest {
    /**
     * This URL is never fetched; ShadowMediaPlayer answers for it from the media info that
     * playerView registers.
     */
    private static final String VIDEO = "http://127.0.0.1/video/intro.mp4";
    private final List<String> events = new ArrayList<>();

    private NGVideoPlayerImplView playerView() {
        // A 60000 ms video that takes 100 ms to prepare.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 100);
        // Playback reports rendering start 100 ms in.
        info.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NGVideoPlayerImplView view = new NGVideoPlayerImplView(activity);
        activity.setContentView(view);
        view.addVideoEventListener((IVideoPlayer.OnVideoEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IVideoPlayer.OnVideoEventListener.class}, (proxy, method, args) -> {
                    // Robolectric's MediaPlayer may repeat a scheduled info event; a repeat in a row counts once.
                    boolean repeat = !events.isEmpty() && events.get(events.size() - 1).equals(method.getName());
                    // Position and buffering updates would otherwise fill the list, so only the
                    // other callback names are kept in order.
                    if (!repeat && !method.getName().matches("onVideo(PositionUpdate|BufferingUpdate)")) {
                        events.add(method.getName());
                    }
                    return null;
                }));
        return view;
    }

    /** Lets the player thread and the main looper run for about a second. */
    private static void settle() throws InterruptedException {
        // 40 rounds of a 50 ms real sleep plus 100 ms of main-looper time: about 2 s of wall clock
        // and 4 s of looper clock.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void playsPausesResumesAndReloadsAfterStop() throws Exception {
        NGVideoPlayerImplView view = playerView();
        view.initPlayer(VIDEO);
        assertTrue(view.isInitFinish());
        view.start();
        settle();
        // A first start runs the whole load: loading, start, prepared, then the real start after
        // rendering begins.
        assertEquals(Arrays.asList("onVideoLoadingStart", "onVideoStart", "onVideoPrepared", "onVideoRealStart"), events);
        assertTrue(view.isPlaying());

        view.pause();
        settle();
        assertTrue(view.isPaused());
        events.clear();
        view.start();
        settle();
        // A paused video resumes without loading its source again.
        assertEquals(Arrays.asList("onVideoRealStart", "onVideoStart"), events);
        assertTrue(view.isPlaying());

        view.stop();
        settle();
        events.clear();
        // After stop the source is loaded again from scratch, unlike the resume after pause.
        view.start();
        settle();
        assertEquals("onVideoLoadingStart", events.get(0));
        assertTrue(events.contains("onVideoPrepared"));
    }

    @Test
    public void aSourceThatFailsReportsAnErrorAndTheNextVideoStillPlays() throws Exception {
        String broken = "http://127.0.0.1/video/broken.mp4";
        // Setting this data source makes the shadow player throw the IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("no such video"));
        NGVideoPlayerImplView view = playerView();
        view.initPlayer(broken);
        view.start();
        settle();
        assertTrue(events.toString(), events.contains("onVideoError"));
        assertFalse(view.isPlaying());

        // The same view is pointed at the working video, so the earlier failure must not stop it
        // from playing.
        view.setVideoInfo(VIDEO);
        events.clear();
        view.start();
        settle();
        assertTrue(events.toString(), events.contains("onVideoRealStart"));
        assertTrue(view.isPlaying());
    }

    @Test
    public void releaseEndsTheViewsWorkerThread() throws Exception {
        // Threads alive before the view exists are excluded, so only the worker this view starts
        // is found.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        NGVideoPlayerImplView view = playerView();
        view.initPlayer(VIDEO);
        // get throws if no new thread with that name started, which fails the test.
        Thread worker = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("ZkyVPlayerThread") && !before.contains(t)).findFirst().get();
        view.release();
        worker.join(2000);
        assertFalse(worker.isAlive());
        // The released player is the process's one: the next view gets a new one.
        java.lang.reflect.Field player = NGVideoPlayerManager.class.getDeclaredField("mCurrentPlayer");
        player.setAccessible(true);
        // The manager's private field is cleared by reflection, so later tests in this process get
        // a new player.
        player.set(NGVideoPlayerManager.getInstance(), null);
    }
}
