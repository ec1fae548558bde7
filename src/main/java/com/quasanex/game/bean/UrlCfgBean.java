/*
 * Holds a set of configuration URLs read by Gson, each mapped from a snake_case key through
 * @SerializedName. Every field is a plain String with a getter and a setter and no validation. A
 * key missing from the JSON leaves its field null.
 */
package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

public class UrlCfgBean {

    @SerializedName("apply_url")
    private String applyUrl ;
    /**
     * The JSON key kefu_url fills the serviceUrl field and its getServiceUrl/setServiceUrl
     * accessors, so searching for the key will not find the accessor names.
     */
    @SerializedName("kefu_url")
    private String serviceUrl ;

    @SerializedName("week_card_url")
    private String weekCardUrl ;

    @SerializedName("feedback_url")
    private String feedbackUrl ;


    @SerializedName("voucher_info_url")
    private String voucherInfoUrl ;
    @SerializedName("my_voucher_url")
    private String myVoucherUrl ;
    @SerializedName("recycle_url")
    private String recycleUrl ;

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getWeekCardUrl() {
        return weekCardUrl;
    }

    public void setWeekCardUrl(String weekCardUrl) {
        this.weekCardUrl = weekCardUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public String getVoucherInfoUrl() {
        return voucherInfoUrl;
    }

    public void setVoucherInfoUrl(String voucherInfoUrl) {
        this.voucherInfoUrl = voucherInfoUrl;
    }

    public String getMyVoucherUrl() {
        return myVoucherUrl;
    }

    public void setMyVoucherUrl(String myVoucherUrl) {
        this.myVoucherUrl = myVoucherUrl;
    }

    public String getRecycleUrl() {
        return recycleUrl;
    }

    public void setRecycleUrl(String recycleUrl) {
        this.recycleUrl = recycleUrl;

    }
}
