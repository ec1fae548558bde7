/*
 * A list item that carries the GameBean.Info entries for a game; the list is stored and returned
 * as given.
 */
package com.quasanex.game.ui.game.details.beanbinder;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.GameBean;

import java.util.List;

public class GameInfosBeanBinder extends BaseItemBeanBinder {
    private List<GameBean.Info> infos;

    public List<GameBean.Info> getInfos() {
        return infos;
    }

    public void setInfos(List<GameBean.Info> infos) {
        this.infos = infos;
    }
}
