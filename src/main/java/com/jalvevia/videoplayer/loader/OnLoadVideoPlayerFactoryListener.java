/*
 * Observes a loader's lifecycle: load start, success (flagging a factory installed from a
 * download) or failure, and the update check that follows.
 */
package com.jalvevia.videoplayer.loader;

public interface OnLoadVideoPlayerFactoryListener {
    // load video player events
    void onLoadStart();

    void onLoadSucceeded(boolean isUpdated);

    void onLoadFailed(int errorCode, String errorMessage);

    // check update events
    void onUpdateStart();

    void onUpdateFailed(int errorCode, String errorMessage);

    void onUpdateFound();
}
