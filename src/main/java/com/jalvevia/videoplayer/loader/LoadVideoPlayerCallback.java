/*
 * Receives the player object built by createVideoPlayer, or an error code and message.
 */
package com.jalvevia.videoplayer.loader;

public interface LoadVideoPlayerCallback {
    void onSuccess(Object videoObject);

    void onError(int errorCode, String errorMessage);
}
