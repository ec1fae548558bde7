package com.quasanex.game.router;

import java.io.Serializable;

/**
 * Title and address of a web page shown in a tab.
 */
public class WebInfo implements Serializable {
    private String webTitle;
    private String webUrl;

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
