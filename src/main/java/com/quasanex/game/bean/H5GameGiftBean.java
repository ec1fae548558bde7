package com.quasanex.game.bean;

import java.util.List;

/**
 * The gifts of an H5 game; expand is set when the list shows all of them.
 */
public class H5GameGiftBean {
    private String gamename;
    private String icon;
    private List<GiftBean> gift_list;
    private boolean expand;

    public String getGamename() {
        return gamename;
    }

    public String getIcon() {
        return icon;
    }

    public List<GiftBean> getGift_list() {
        return gift_list;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
