package com.quasanex.game.bean;

import java.util.List;

/**
 * Row that holds a list of games the user may like.
 */
public class TjHomeLikeBean {
    private List<GameBean> gameBeans;

    public List<GameBean> getGameBeans() {
        return gameBeans;
    }
}
