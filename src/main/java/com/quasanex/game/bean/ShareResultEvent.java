/*
 * Carries the result of one share attempt: the platform name and whether it succeeded.
 */
package com.quasanex.game.bean;

public class ShareResultEvent {

    private String platform;
    private boolean shareSuccess;

    /**
     * Both values are stored exactly as given. A null platform is kept as null.
     */
    public ShareResultEvent(String platform, boolean shareSuccess) {
        this.platform = platform;
        this.shareSuccess = shareSuccess;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isShareSuccess() {
        return shareSuccess;
    }

    public void setShareSuccess(boolean shareSuccess) {
        this.shareSuccess = shareSuccess;
    }
}
