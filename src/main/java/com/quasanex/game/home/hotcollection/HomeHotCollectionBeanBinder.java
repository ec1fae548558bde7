/*
 * Hot-collection module data: the BaseModuleBean fields plus a materiel list, which the view
 * binders treat as a card to hide when null or empty.
 */
package com.quasanex.game.home.hotcollection;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import java.util.List;

public class HomeHotCollectionBeanBinder extends BaseModuleBean {
    private List<HomeMaterielDataBean> materielList;

    public List<HomeMaterielDataBean> getMaterielList() {
        return materielList;
    }

    public void setMaterielList(List<HomeMaterielDataBean> materielList) {
        this.materielList = materielList;
    }
}
