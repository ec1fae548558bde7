/*
 * Backs the no-results row. It is built from a type 3004 module and keeps that module's first
 * materiel, whose game list is replaced as liked-game pages load. It also keeps the last keyword
 * that found nothing.
 */
package com.quasanex.game.search.bean;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

@Keep
public class SearchNotfoundBeanBinder extends BaseModuleBean {
    private HomeMaterielDataBean likeGameMateriel;
    private String searchKey;

    public HomeMaterielDataBean getLikeGameMateriel() {
        return likeGameMateriel;
    }

    public void setLikeGameMateriel(HomeMaterielDataBean likeGameMateriel) {
        this.likeGameMateriel = likeGameMateriel;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
