/*
 * Category entry for the ranking screen: the inherited category fields plus a ranking type that
 * Gson fills from the "ranking_type" JSON key.
 */
package com.quasanex.game.rank.bean;

import android.support.annotation.Keep;

import com.quasanex.game.classify.bean.CategoryBean;
import com.google.gson.annotations.SerializedName;

@Keep
public class RankingCategoryBean extends CategoryBean {
    @SerializedName("ranking_type")
    private int rankingType;

    public int getRankingType() {
        return rankingType;
    }

    public void setRankingType(int rankingType) {
        this.rankingType = rankingType;
    }
}
