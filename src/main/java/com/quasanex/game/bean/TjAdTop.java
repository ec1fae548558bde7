package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the ad images that arrive under the JSON key "banner_list".
 */
public class TjAdTop {
    @SerializedName("banner_list")
    private List<AdImage> bannerList;

    public List<AdImage> getBannerList() {
        return bannerList;
    }
}
