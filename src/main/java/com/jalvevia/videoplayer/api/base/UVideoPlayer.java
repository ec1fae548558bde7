// Stand-in for the video player engine that the loader fetches and loads at run time: plays through android.media.MediaPlayer.
package com.jalvevia.videoplayer.api.base;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

/**
 * States reported to OnStateChangedListener: 0 idle, 1 initialized, 2 prepared, 3 started,
 * 4 paused, 5 stopped, 6 completion, 7 error. While started, OnInfoListener gets INFO_POSITION
 * with the position in ms every second.
 */
public class UVideoPlayer {
    private static final String TAG = "UVideoPlayer";
    /**
     * The what code given to OnInfoListener for position reports; extra is then the playback
     * position in ms.
     */
    public static final int INFO_POSITION = 2;
    private static final int POSITION_INTERVAL = 1000;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnErrorListener {
        void onError(int what, String msg, String detail);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnRenderingStartListener {
        void onRenderingStart();
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    public interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float speed);

        void onLoadingEnd();
    }

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    public interface OnInfoListener {
        void onInfo(int what, long extra, String msg);
    }

    /**
     * One MediaPlayer per instance; each public method and listener here works on it.
     */
    private final MediaPlayer player = new MediaPlayer();
    /**
     * Bound to the main looper, so position reports run on the main thread whichever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UVideoPlayerConfig config = new UVideoPlayerConfig();
    /**
     * When true, start runs as soon as preparation finishes; start also sets it when called before
     * playback is possible.
     */
    private boolean autoPlay;
    private boolean logEnabled;
    /**
     * The current state code, 0 to 7 as listed above; most playback methods check it before
     * touching the MediaPlayer.
     */
    private int state;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnStateChangedListener onStateChangedListener;
    private OnInfoListener onInfoListener;

    private final Runnable positionReport = new Runnable() {
        @Override
        public void run() {
            // The loop reschedules itself only while state stays 3, so pausing, stopping,
            // completing, failing or releasing ends it at its next run.
            if (state == 3) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(INFO_POSITION, player.getCurrentPosition(), null);
                }
                handler.postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public UVideoPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // State becomes 2 before the listener runs; the state check below skips autoPlay
                // when the listener has already called start or stop.
                setState(2);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay && state == 2) {
                    start();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(7);
                if (onErrorListener != null) {
                    onErrorListener.onError(what, "MediaPlayer error", String.valueOf(extra));
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(6);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onLoadingStatusListener != null) {
                    // MediaPlayer gives only the buffered percent, so speed is always 0.
                    onLoadingStatusListener.onLoadingProgress(percent, 0f);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only rendering start and buffering start and end are passed on; other info codes
                // are consumed by returning true.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onRenderingStartListener != null) {
                    onRenderingStartListener.onRenderingStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && onLoadingStatusListener != null) {
                    onLoadingStatusListener.onLoadingBegin();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && onLoadingStatusListener != null) {
                    onLoadingStatusListener.onLoadingEnd();
                }
                return true;
            }
        });
    }

    private void setState(int newState) {
        state = newState;
        if (logEnabled) {
            Log.d(TAG, "state " + newState);
        }
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
        if (newState == 3) {
            // Removing before posting keeps a repeated start from running two report loops at
            // once.
            handler.removeCallbacks(positionReport);
            handler.post(positionReport);
        }
    }

    /**
     * Puts a failed MediaPlayer call into state 7 and reports it with what -1, the exception's
     * simple class name and its message.
     */
    private void fail(Exception e) {
        Log.w(TAG, "player call failed in state " + state, e);
        setState(7);
        if (onErrorListener != null) {
            onErrorListener.onError(-1, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    public void setDataSource(String url) {
        try {
            player.setDataSource(url);
            // State 1 is set only if the source was accepted; if it throws, fail sets state 7
            // instead.
            setState(1);
        } catch (Exception e) {
            fail(e);
        }
    }

    public void prepare() {
        try {
            // Asynchronous: state reaches 2 later in the prepared callback, not here.
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    public void start() {
        // In states 0, 1, 5 or 7 this only arms autoPlay; from 5 it also prepares again, so stop
        // then start goes 3, 5, then 2 and back to 3 once preparation completes. From 1, prepare
        // must still be called.
        if (state < 2 || state == 5 || state == 7) {
            autoPlay = true;
            if (state == 5) {
                prepare();
            }
            return;
        }
        player.start();
        setState(3);
    }

    public void pause() {
        // Pausing only applies while playing; in any other state the call does nothing.
        if (state == 3) {
            player.pause();
            setState(4);
        }
    }

    public void stop() {
        // Stop applies only once prepared and not after an error; in states 0, 1 and 7 it does
        // nothing.
        if (state >= 2 && state != 7) {
            player.stop();
            setState(5);
        }
    }

    public void reset() {
        // After reset, setDataSource and prepare must run again before playback.
        player.reset();
        setState(0);
    }

    public void release() {
        // Pending reports are removed before the MediaPlayer is freed; state is set directly, so
        // no listener hears of it.
        handler.removeCallbacks(positionReport);
        player.release();
        state = 0;
    }

    public void seekTo(long position) {
        if (state >= 2 && state != 7) {
            // The position is in ms and is cast to int, so it must fit in an int.
            player.seekTo((int) position);
        }
    }

    public long getDuration() {
        // 0 before preparation or after an error, when MediaPlayer has no valid duration to give.
        return state >= 2 && state != 7 ? player.getDuration() : 0;
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /** MediaPlayer draws each frame onto its surface itself, so there is nothing to redraw. */
    public void redraw() {
    }

    public void setVolume(float volume) {
        // The same volume goes to both the left and right channels.
        player.setVolume(volume, volume);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoScalingMode(int mode) {
        try {
            player.setVideoScalingMode(mode);
        } catch (Exception e) {
            // A failure here is only logged; the state and error listener are left untouched.
            Log.w(TAG, "scaling mode " + mode + " not applied", e);
        }
    }

    public void setConfig(UVideoPlayerConfig config) {
        this.config = config;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
