package com.quasanex.game.http;

import com.quasanex.game.bean.AwardBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list: the items and the total count over all pages, plus the optional header
 * fields some list endpoints send with it.
 */
public class ListData<T> {
    /**
     * Starts as an empty mutable list, so a fresh ListData can be filled through getList(). Gson
     * replaces it when the key is present.
     */
    private List<T> list = new ArrayList<>();
    private int count;
    private String title;
    private String gift_title;
    @SerializedName("head_image")
    private String headImage;
    @SerializedName("target_url")
    private String targetUrl;
    @SerializedName("gift_icons")
    private List<String> giftIcons;
    @SerializedName("award_bean")
    private AwardBean awardBean;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getGift_title() {
        return gift_title;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public List<String> getGiftIcons() {
        return giftIcons;
    }

    public AwardBean getAwardBean() {
        return awardBean;
    }
}
