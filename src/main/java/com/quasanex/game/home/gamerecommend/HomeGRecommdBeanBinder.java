/*
 * Holds one home game recommendation module: a title and subtitle, the list of games, a rank and a
 * special topic id. The view binders read the title and the games; rank and specialId only have
 * setters here.
 */
package com.quasanex.game.home.gamerecommend;

import com.quasanex.game.bean.GameBean;
import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.List;

/**
 * 首页游戏推荐模块
 */
public class HomeGRecommdBeanBinder extends BaseModuleBean {

    private String title;

    private List<GameBean> games;

    private int rank;

    private String subtitle;

    /** The special topic whose games the module lists; the paged "more games" ask by it. */
    private int specialId;

    /**
     * Overrides the title accessors of BaseModuleBean to read and write this class's own title
     * field.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public List<GameBean> getGames() {
        return games;
    }

    public void setGames(List<GameBean> games) {
        this.games = games;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
