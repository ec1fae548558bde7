/*
 * The share count returned after a share.
 */
package com.quasanex.game.bean;

public class ShareResultBean {
    private int share_cnt;

    public int getShare_cnt() {
        return share_cnt;
    }
}
