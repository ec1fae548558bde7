/*
 * Names the fixed on-disk layout DynamicLoader uses for the player: directory, library file name,
 * native library folder and dex cache folder. The subdirectory name is null.
 */
package com.jalvevia.videoplayer.loader;

import com.porter.dynamicloader.VersionPath;

public class VideoPlayerPath implements VersionPath {
    @Override
    public String getDirName() {
        return "uniform_video_player";
    }

    @Override
    public String getSubDirName() {
        return null;
    }

    @Override
    public String getFileName() {
        return "uniformvideoplayer.so";
    }

    @Override
    public String getLibDir() {
        return "lib/arm";
    }

    @Override
    public String getDexCacheDir() {
        return "dex_cache";
    }
}
