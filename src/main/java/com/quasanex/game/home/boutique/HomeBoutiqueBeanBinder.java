/*
 * Boutique module model: a BaseModuleBean that also carries the entries shown in the section's
 * horizontal row. HomeBoutiqueViewBinder hides the section when this list is null or empty.
 */
package com.quasanex.game.home.boutique;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import java.util.List;

public class HomeBoutiqueBeanBinder extends BaseModuleBean{
    private List<HomeMaterielDataBean> materielDataList;

    public List<HomeMaterielDataBean> getMaterielDataList() {
        return materielDataList;
    }

    public void setMaterielDataList(List<HomeMaterielDataBean> materielDataList) {
        this.materielDataList = materielDataList;
    }
}
