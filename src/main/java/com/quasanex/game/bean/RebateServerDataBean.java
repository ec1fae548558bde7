/*
 * Holds an observable list of servers for data binding.
 */
package com.quasanex.game.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.List;

public class RebateServerDataBean extends BaseObservable {

    private List<ServerListBean> list;

    @Bindable
    public List<ServerListBean> getList() {
        return list;
    }

    /**
     * Only replacing the list through this setter notifies observers. Adding to or removing from
     * the held list sends no change notice.
     */
    public void setList(List<ServerListBean> list) {
        this.list = list;
        notifyPropertyChanged(39);
    }
}
