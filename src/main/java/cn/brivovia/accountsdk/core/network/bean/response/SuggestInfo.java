/*
 * Gson-mapped suggestion for a new profile: one nickname and a list of avatars, each pairing a
 * numeric id from "id" with its URL.
 */
package cn.brivovia.accountsdk.core.network.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestInfo {

    @Expose
    @SerializedName(value = "suggestNickName")
    public String               suggestNickName;

    /**
     * Stays null, not empty, when the response has no "suggestAvatarList" key, so check before
     * iterating.
     */
    @Expose
    @SerializedName(value = "suggestAvatarList")
    public List<SuggestAvatar> suggestAvatarList = null;

    public static class SuggestAvatar {

        @Expose
        @SerializedName(value = "id")
        public int    avatarId;

        @Expose
        @SerializedName(value = "avatarUrl")
        public String avatarUrl;
    }
}
