/*
 * Exposes the DownloadManagerImpl singleton only through the IUCDownloadManager interface.
 */
package cn.uc.downloadlib;

import cn.uc.downloadlib.logic.DownloadManagerImpl;

public class UCDownloadManager {

    public static IUCDownloadManager getInstance() {
        return DownloadManagerImpl.getInstance();
    }
}
