package com.quasanex.game.bean;

/**
 * A menu row of the mine page: icon, title, description and the type that selects its action.
 */
public class MineItemBean {
    public int resId;
    public String title;
    public String desc;
    public int type;

    public MineItemBean(int resId, String title, int type) {
        this.resId = resId;
        this.title = title;
        this.type = type;
    }
}
