/*
 * Holds the welfare page's recommended-games module on top of HomeModuleDataBean. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.quasanex.game.welfare.recommend;

import android.support.annotation.Keep;

import com.quasanex.game.bean.GameBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;

import java.util.List;

/**
 * 福利 -- 精品推荐模块数据: the module's title row, the special whose games page on, and its games.
 */
@Keep
public class WelfareRecomdBeanBinder extends HomeModuleDataBean {

    private int specialId;

    private String specialName;

    /**
     * Null until setGameList is called. The getter returns this same list reference.
     */
    private List<GameBean> gameList;

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public String getSpecialName() {
        return specialName;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public List<GameBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameBean> gameList) {
        this.gameList = gameList;
    }
}
