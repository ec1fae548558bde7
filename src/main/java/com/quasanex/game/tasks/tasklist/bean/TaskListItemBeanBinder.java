/*
 * Data holder for one task-list card, carrying the HomeMaterielDataBean list that
 * TaskListItemViewBinder pushes into the card's inner list. @Keep keeps the class and its
 * accessors through code shrinking.
 */
package com.quasanex.game.tasks.tasklist.bean;

import android.support.annotation.Keep;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import java.util.List;

@Keep
public class TaskListItemBeanBinder extends BaseItemBeanBinder {

    private List<HomeMaterielDataBean> materielDataBeanList;

    public List<HomeMaterielDataBean> getMaterielDataBeanList() {
        return materielDataBeanList;
    }

    public void setMaterielDataBeanList(List<HomeMaterielDataBean> materielDataBeanList) {
        this.materielDataBeanList = materielDataBeanList;
    }
}
