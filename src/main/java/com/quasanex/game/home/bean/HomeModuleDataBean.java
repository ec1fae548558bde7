/*
 * Generic Gson model of a home module: a rotation interval, a list of materiel entries under the
 * key materiels, and a default search key. The element type T is set by the subclass or by the
 * place it is used; the banner binders treat elements as HomeMaterielDataBean.
 */
package com.quasanex.game.home.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class HomeModuleDataBean<T> extends BaseModuleBean {

    /**
     * The value is stored as an int and is not converted to any time unit here.
     */
    @SerializedName("interval_time")
    private int intervalTime;
    /**
     * The list can be null or empty when the JSON omits it, which the banner binders check before
     * binding.
     */
    @SerializedName("materiels")
    private List<T> materielList;
    @SerializedName("default_key")
    private String searchDefKey;

    public String getSearchDefKey() {
        return searchDefKey;
    }

    public void setSearchDefKey(String searchDefKey) {
        this.searchDefKey = searchDefKey;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public List<T> getMaterielList() {
        return materielList;
    }

    public void setMaterielList(List<T> materielList) {
        this.materielList = materielList;
    }

}
