/*
 * Wraps a single HomeMaterielDataBean for one hot-collection content row, which
 * HomeHotCollectionContentViewBinder reads.
 */
package com.quasanex.game.home.hotcollection;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

/**
 * ============================================================
 * 热门收藏V3
 * ============================================================
 **/
public class HomeHotCollectionContentBeanBinder extends BaseModuleBean {
    /**
     * May be null; the content binder then returns without touching the row's views.
     */
    private HomeMaterielDataBean materielData;

    public HomeMaterielDataBean getMaterielData() {
        return materielData;
    }

    public void setMaterielData(HomeMaterielDataBean materielData) {
        this.materielData = materielData;
    }
}
