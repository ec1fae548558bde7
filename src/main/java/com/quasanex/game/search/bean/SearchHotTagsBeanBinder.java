/*
 * Carries the game list of a type 3002 search-home module. Its title comes from the module's first
 * materiel, and its id, order and type come from the module.
 */
package com.quasanex.game.search.bean;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;

import java.util.List;

@Keep
public class SearchHotTagsBeanBinder extends BaseModuleBean {
    private List<GameDataBean> listGame;

    public List<GameDataBean> getListGame() {
        return listGame;
    }

    public void setListGame(List<GameDataBean> listGame) {
        this.listGame = listGame;
    }
}
