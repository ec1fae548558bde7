/*
 * Data bean for the hot-subject module: it adds the materiel list to what BaseModuleBean provides.
 * @Keep stops code shrinking from removing or renaming it. A null or empty list makes the binder
 * hide the module.
 */
package com.quasanex.game.home.hotsubject;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import java.util.List;

@Keep
public class HotSubjectBeanBinder extends BaseModuleBean {

    private List<HomeMaterielDataBean> materielList;
    public List<HomeMaterielDataBean> getMaterielList() {
        return materielList;
    }
    public void setMaterielList(List<HomeMaterielDataBean> materielList) {
        this.materielList = materielList;
    }
}
