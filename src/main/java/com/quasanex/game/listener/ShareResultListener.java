package com.quasanex.game.listener;

/**
 * 分享回调。
 */
public interface ShareResultListener {
}
