/*
 * Groups the home page's sections, each a nested bean, under their JSON keys.
 */
package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

public class HomePageData {
    /**
     * activityFloat is filled from "detail_float", while adFloatingBean below comes from
     * "home_float". Both are AdFloatingBean, so only the key tells them apart.
     */
    @SerializedName("detail_float")
    private AdFloatingBean activityFloat;

    public AdFloatingBean getActivityFloat() {
        return activityFloat;
    }

    public void setActivityFloat(AdFloatingBean activityFloat) {
        this.activityFloat = activityFloat;
    }

    /**
     * rmd_game, today_rmd and new_game have no annotation and take their keys from the field
     * names. Any of them stays null when its key is absent.
     */
    private DataBean rmd_game;
    private DataBean today_rmd;
    private DataBean new_game;
    private AdImageKeyBean home_topper;
    @SerializedName("home_float")
    private AdFloatingBean adFloatingBean;

    public DataBean getRmd_game() {
        return rmd_game;
    }

    public void setRmd_game(DataBean rmd_game) {
        this.rmd_game = rmd_game;
    }

    public DataBean getToday_rmd() {
        return today_rmd;
    }

    public void setToday_rmd(DataBean today_rmd) {
        this.today_rmd = today_rmd;
    }

    public DataBean getNew_game() {
        return new_game;
    }

    public void setNew_game(DataBean new_game) {
        this.new_game = new_game;
    }

    /**
     * The accessor is named getHometopper, but with Gson the JSON key still comes from the field
     * name home_topper. Renaming the accessor does not affect parsing.
     */
    public AdImageKeyBean getHometopper() {
        return home_topper;
    }

    public void setHometopper(AdImageKeyBean home_topper) {
        this.home_topper = home_topper;
    }

    public AdFloatingBean getAdFloatingBean() {
        return adFloatingBean;
    }

    public void setAdFloatingBean(AdFloatingBean adFloatingBean) {
        this.adFloatingBean = adFloatingBean;
    }
}
