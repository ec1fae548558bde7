/*
 * A read-only view of a video player's progress, plus the callbacks its listeners implement. Each
 * callback receives the player that raised it, so one listener can tell several players apart.
 */
package com.quasanex.game.sdk.player;

/**
 * A video player view as its listeners see it: the playback times and the events it dispatches.
 */
public interface IVideoPlayer {

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    interface OnVideoEventListener {
        void onVideoStart(IVideoPlayer videoPlayer);

        void onVideoPrepared(IVideoPlayer videoPlayer);

        void onVideoLoadingStart(IVideoPlayer videoPlayer);

        void onVideoLoadingEnd(IVideoPlayer videoPlayer);

        void onVideoRealStart(IVideoPlayer videoPlayer);

        void onVideoBufferingUpdate(IVideoPlayer videoPlayer, int percent);

        void onVideoPause(IVideoPlayer videoPlayer);

        /**
         * Errors arrive as a type string and a message rather than a numeric code.
         */
        void onVideoError(IVideoPlayer videoPlayer, String type, String msg);

        void onVideoCompletion(IVideoPlayer videoPlayer);

        void onVideoSeek(IVideoPlayer videoPlayer);

        void onVideoSeekComplete(IVideoPlayer videoPlayer);

        void onVideoPositionUpdate(IVideoPlayer videoPlayer);

        /**
         * Passes the new voice state directly, so the listener need not query the player.
         */
        void onVideoVoiceEnableChanged(IVideoPlayer videoPlayer, boolean isVoiceEnable);
    }
}
