/*
 * Holds the version string and download URL parsed from the update JSON; either may be empty.
 */
package com.jalvevia.videoplayer.loader;

public class UpdateInfo {
    public String videoPlayerVersion;
    public String updateUrl;

    public UpdateInfo(String videoVersion, String url) {
        this.videoPlayerVersion = videoVersion;
        this.updateUrl = url;
    }
}
