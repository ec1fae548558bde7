/*
 * Carries the game list of a type 3001 search-home module. Its id and title come from the first
 * materiel, and its type and order come from the module.
 */
package com.quasanex.game.search.bean;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;

import java.util.List;

@Keep
public class SearchHotgameBeanBinder extends BaseModuleBean {
    private List<GameDataBean> gameList;

    public List<GameDataBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameDataBean> gameList) {
        this.gameList = gameList;
    }
}
