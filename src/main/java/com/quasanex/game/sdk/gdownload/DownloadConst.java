/*
 * Holds download settings. The timeout is 300000 ms, or five minutes, and is not final, so it can
 * be changed at runtime. The downloader choice is fixed to the NG downloader over the Android one.
 */
package com.quasanex.game.sdk.gdownload;

/**
 * 下载常量类
 */

public final class DownloadConst {

    //下载超时
    public static long timeoutMillis = 5 * 60 * 1000;

    //下载SDK
    public static final DownSDK downloader = DownSDK.NG_DOWNLOADER;
    public enum DownSDK {
        //Android原生下载
        OS_DOWNLOADER,
        //Downloader_NG下载
        NG_DOWNLOADER
    }

}
