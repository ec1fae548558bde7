package com.quasanex.game.down;

/**
 *
 * apk下载状态
 */
public class ApkDownloadStatus {
}
