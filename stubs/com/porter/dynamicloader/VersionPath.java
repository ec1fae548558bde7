// Stand-in for the dynamic plugin loader's layout of an installed plugin version.
package com.porter.dynamicloader;

public interface VersionPath {
    String getDirName();

    String getSubDirName();

    String getFileName();

    String getLibDir();

    String getDexCacheDir();
}
