/*
 * Gson-mapped record that tells, for a uid, whether a nickname and avatar must be set and whether
 * the third-party suggested nickname and avatar should be used.
 */
package cn.brivovia.accountsdk.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 是否需要置昵称和头像
 */
public class GetNeedSetInfo {

    @Expose
    @SerializedName(value = "uid")
    public long uid;

    /**
     * 是否要 置头像 和 置昵称
     */
    @Expose
    @SerializedName(value = "isNeedSetInfo")
    public boolean needSetInfo;

    /**
     * 是否使用 三方 提供的 昵称
     */
    @Expose
    @SerializedName(value = "isUseSuggestNickName")
    public boolean useSuggestNickName;
    /**
     * 是否使用 三方 提供的 头像
     */
    @Expose
    @SerializedName(value = "isUseSuggestAvatar")
    public boolean useSuggestAvatar;

    @Override
    public String toString() {
        // The labels use the JSON key names with the is prefix, not the Java field names.
        final StringBuffer sb = new StringBuffer("GetNeedSetInfo{");
        sb.append("uid=").append(uid);
        sb.append(", isNeedSetInfo=").append(needSetInfo);
        sb.append(", isUseSuggestNickName=").append(useSuggestNickName);
        sb.append(", isUseSuggestAvatar=").append(useSuggestAvatar);
        sb.append('}');
        return sb.toString();
    }
}
