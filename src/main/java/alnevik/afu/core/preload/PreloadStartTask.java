/*
 * Asks the bound service to preload the stored path; a RemoteException is logged and reported to
 * local listeners as an error message with stage 0.
 */
package alnevik.afu.core.preload;

import android.os.RemoteException;

import alnevik.afu.core.log.AfuLog;

class PreloadStartTask implements Runnable {
    String $filePath;
    AfuPreloadHelper $this;

    @Override
    public void run() {
        try {
            $this.service.preload($filePath);
        } catch (RemoteException e) {
            AfuLog.warn(e);
            $this.notifyPreloadErrorMessage($filePath, 0, e.getMessage());
        }
    }
}
