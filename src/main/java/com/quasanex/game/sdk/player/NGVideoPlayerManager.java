package com.quasanex.game.sdk.player;

import com.jalvevia.videoplayer.api.base.UVideoPlayer;

/**
 * Keeps the one video player of the process: the application creates it at start (preload),
 * the video views reuse it.
 */
public class NGVideoPlayerManager {
    private static final NGVideoPlayerManager INSTANCE = new NGVideoPlayerManager();
    private UVideoPlayer mCurrentPlayer;

    public static NGVideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public UVideoPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    public void getPlayer(Callback<UVideoPlayer> callback) {
        if (mCurrentPlayer == null) {
            mCurrentPlayer = new UVideoPlayer();
        }
        if (callback != null) {
            callback.callback(mCurrentPlayer);
        }
    }

    public abstract static class Callback<T> {
        public abstract void callback(T result);
    }
}
