package com.jalvevia.videoplayer.api.base;

/**
 * Network and display settings of a UVideoPlayer.
 */
public class UVideoPlayerConfig {
    public boolean mClearFrameWhenStop;
    public int mNetworkTimeout;
    public int mNetworkRetryCount;
    public int mMaxDelayTime;
}
