package com.quasanex.game.bean;

/**
 * Reply of a file upload: the address of the stored file.
 */
public class UploadStatusBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
