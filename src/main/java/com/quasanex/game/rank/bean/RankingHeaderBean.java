package com.quasanex.game.rank.bean;

/**
 * Header row of a ranking list: the ranking type with its description, shown or hidden.
 */
public class RankingHeaderBean {
    private int rankingType;
    private String desc;
    private boolean show;

    public int getRankingType() {
        return rankingType;
    }

    public void setRankingType(int rankingType) {
        this.rankingType = rankingType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
