package com.quasanex.game.bean;

import java.util.List;

/**
 * A page of games with the total count, and the highlighted search keys.
 */
public class DataBean {
    private List<GameBean> list;
    private int count;
    private String[] skw;

    public List<GameBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public String[] getSkw() {
        return skw;
    }
}
