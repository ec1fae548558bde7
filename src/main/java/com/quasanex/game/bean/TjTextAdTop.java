package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the text ad links that arrive under the JSON key "texthome_list".
 */
public class TjTextAdTop {
    @SerializedName("texthome_list")
    private List<AdImage> texthomeList;

    public List<AdImage> getTexthomeList() {
        return texthomeList;
    }
}
