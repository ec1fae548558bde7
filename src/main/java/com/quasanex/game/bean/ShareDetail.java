/*
 * Holds a share campaign's details and implements Parcelable so it can be passed between Android
 * components. writeToParcel flattens a fixed set of fields in a fixed order. The protected
 * constructor, reached through CREATOR, reads them back in that same order. Gson fills the same
 * fields from JSON, using field names except rewardRate, which comes from "reward_rate".
 */
package com.quasanex.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareDetail implements Parcelable {

    /**
     * share_id : 2
     * title : 分享得红包！！
     * content : 红包咚咚咚
     * share_total : 100
     * mem_cnt : 0
     */

    private int share_id;
    private String title;
    private String content;
    private String url;
    /**
     * rewardRate is an int read from "reward_rate"; no unit or scale is applied here.
     */
    @SerializedName("reward_rate")
    private int rewardRate;
    private String icon;
    /**
     * share_total is a float, so the sample value 100 arrives as 100.0.
     */
    private float share_total;
    private int mem_cnt;
    private String rule;

    public int getRewardRate() {
        return rewardRate;
    }

    public void setRewardRate(int rewardRate) {
        this.rewardRate = rewardRate;
    }


    public void setShare_id(int share_id) {
        this.share_id = share_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShare_total(float share_total) {
        this.share_total = share_total;
    }

    public void setMem_cnt(int mem_cnt) {
        this.mem_cnt = mem_cnt;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getShare_id() {
        return share_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public float getShare_total() {
        return share_total;
    }

    public int getMem_cnt() {
        return mem_cnt;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * targetId and shareType have no annotation; their JSON keys, if any, are the field names.
     */
    private String targetId;
    private String shareType;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven values in a fixed order: id, title, content, url, total, member count, rule.
     * Any change here must be mirrored in the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.share_id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeFloat(this.share_total);
        dest.writeInt(this.mem_cnt);
        dest.writeString(this.rule);
    }

    public ShareDetail() {
    }

    /**
     * Reads must follow the write order exactly. For example, swapping the title and content reads
     * would exchange those two strings in the rebuilt object. Reading an int where a string was
     * written misaligns every later value.
     */
    protected ShareDetail(Parcel in) {
        this.share_id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.share_total = in.readFloat();
        this.mem_cnt = in.readInt();
        this.rule = in.readString();
    }

    /**
     * Android finds this public static field by its name, CREATOR, to rebuild ShareDetail objects
     * and arrays from a parcel. Renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<ShareDetail> CREATOR = new Parcelable.Creator<ShareDetail>() {
        @Override
        public ShareDetail createFromParcel(Parcel source) {
            return new ShareDetail(source);
        }

        @Override
        public ShareDetail[] newArray(int size) {
            return new ShareDetail[size];
        }
    };
}
