/*
 * Pairs a type code with a sort string for data binding; each setter stores its value and then
 * notifies its binding id, while the constructor sets both fields without notifying.
 */
package com.quasanex.game.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class DealSaleSortTitleBean extends BaseObservable{
    private int type;
    private String sort;

    @Bindable
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // generated binding id of "type"
        notifyPropertyChanged(80);
    }

    @Bindable
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
        // generated binding id of "sort"
        notifyPropertyChanged(68);
    }

    public DealSaleSortTitleBean(int type,String sort){
        this.type = type;
        this.sort = sort;
    }
}
