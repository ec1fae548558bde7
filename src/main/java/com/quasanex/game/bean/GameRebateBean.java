/*
 * Holds a game's rebate settings read from JSON through @SerializedName keys: a base amount, a
 * maximum rate, a type and a diff code, two target URLs and a description object of the
 * GameBean.Vip shape. The class defines named integer constants but compares nothing against them,
 * so any integer in rebate_type or rebate_diff is kept exactly as given.
 */
package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

public class GameRebateBean {
    /**
     * TYPE_AUTO and TYPE_NOT_AUTO are 1 and 2; when rebate_type is absent the field stays 0, which
     * matches neither.
     */
    public static final int TYPE_AUTO = 1;
    public static final int TYPE_NOT_AUTO = 2;
    /**
     * The three DIFF_ values are -1, 0 and -2; since an absent rebate_diff leaves the field at 0,
     * it then equals DIFF_APPLY.
     */
    public static final int DIFF_INIT = -1;
    public static final int DIFF_APPLY = 0;
    public static final int DIFF_APPLIED = -2;

    @SerializedName("rebate_basic_amount")
    private float rebateBasicAmount;

    @SerializedName("max_rebate_rate")
    private float maxRebateRate;

    @SerializedName("rebate_type")
    private int rebateType;

    @SerializedName("rebate_diff")
    private int rebateDiff;

    @SerializedName("rebate_target_url")
    private String rebateTargetUrl;

    @SerializedName("rebate_record_target_url")
    private String rebateRecordTargetUrl;

    /**
     * Same key and type as GameBean.rebateDescObj, so one JSON object fits either bean.
     */
    @SerializedName("rebate_description_obj")
    private GameBean.Vip rebateDescObj;

    public float getRebateBasicAmount() {
        return rebateBasicAmount;
    }

    public void setRebateBasicAmount(float rebateBasicAmount) {
        this.rebateBasicAmount = rebateBasicAmount;
    }

    public float getMaxRebateRate() {
        return maxRebateRate;
    }

    public void setMaxRebateRate(float maxRebateRate) {
        this.maxRebateRate = maxRebateRate;
    }

    public int getRebateType() {
        return rebateType;
    }

    public void setRebateType(int rebateType) {
        this.rebateType = rebateType;
    }

    public int getRebateDiff() {
        return rebateDiff;
    }

    public void setRebateDiff(int rebateDiff) {
        this.rebateDiff = rebateDiff;
    }

    public String getRebateTargetUrl() {
        return rebateTargetUrl;
    }

    public void setRebateTargetUrl(String rebateTargetUrl) {
        this.rebateTargetUrl = rebateTargetUrl;
    }

    public String getRebateRecordTargetUrl() {
        return rebateRecordTargetUrl;
    }

    public void setRebateRecordTargetUrl(String rebateRecordTargetUrl) {
        this.rebateRecordTargetUrl = rebateRecordTargetUrl;
    }

    public GameBean.Vip getRebateDescObj() {
        return rebateDescObj;
    }

    public void setRebateDescObj(GameBean.Vip rebateDescObj) {
        this.rebateDescObj = rebateDescObj;
    }
}
