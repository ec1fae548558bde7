/*
 * Notified on the main thread when the player factory has loaded or failed.
 */
package com.jalvevia.videoplayer.loader;

public interface LoadVideoPlayerFactoryCallback {
    void onLoaded();

    void onLoadError(int errorCode, String errorMessage);
}
