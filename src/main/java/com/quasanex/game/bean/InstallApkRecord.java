package com.quasanex.game.bean;

/**
 * Version code and time of an APK the app handed to the installer.
 */
public class InstallApkRecord {
    private int versionCode;
    private long time;

    public InstallApkRecord(int versionCode, long time) {
        this.versionCode = versionCode;
        this.time = time;
    }
}
