/*
 * Describes one award result that Gson builds from JSON and that shares the fields of
 * BaseModuleBean. Annotated fields read the JSON key given in @SerializedName, while times, scope
 * and func read keys equal to their own field names. Every accessor only reads or writes its
 * field. The nested AwardType enum lists kinds of prize, but nothing shown here converts prizeType
 * into one of its constants.
 */
package com.quasanex.game.bean;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.google.gson.annotations.SerializedName;

@Keep public class AwardBean extends BaseModuleBean{
    /**
     * A key missing from the JSON leaves an int or long field at 0 and a String or array field at
     * null, so a 0 here cannot be told apart from an absent value.
     */
    @SerializedName("status")
    private int status ;
    @SerializedName("voucher_id")
    private String voucherId;

    @SerializedName("prize_type")
    private int prizeType;
    /**
     * 随即抽奖次数
     */
    private int times ;
    /**
     * 奖品id
     */
    @SerializedName("gift_id")
    private int giftId ;

    @SerializedName("card_no")
    private String cardNo;

    @SerializedName("card_pwd")
    private String cardPwd;

    @SerializedName("condition")
    private int condition;

    /**
     * 配置的中奖列表
     */
    @SerializedName("award_record")
    private String[] awardRecord;

    @SerializedName("award_record_scroll_speed")
    private int awardRecordScrollSpeed;

    /**
     * The JSON key is content, so renaming this field or its getter does not change what is
     * parsed.
     */
    @SerializedName("content")
    private String description;

    @SerializedName("award_time")
    private long awardTime;

    private String scope;

    /**
     * Likewise read from a JSON key named exactly func.
     */
    private String func;

    @SerializedName("target_url")
    private String targetUrl;

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("tips")
    private String tips;

    /**
     * Read from the JSON key icon.
     */
    @SerializedName("icon")
    private String iconUrl;

    /**
     * Read from the JSON key dead_time.
     */
    @SerializedName("dead_time")
    private long endTime;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this bean
     * too.
     */
    public String[] getAwardRecord() {
        return awardRecord;
    }

    public void setAwardRecord(String[] awardRecord) {
        this.awardRecord = awardRecord;
    }

    public int getAwardRecordScrollSpeed() {
        return awardRecordScrollSpeed;
    }

    public void setAwardRecordScrollSpeed(int awardRecordScrollSpeed) {
        this.awardRecordScrollSpeed = awardRecordScrollSpeed;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Returns the value parsed from dead_time; it is 0 when that key was absent.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(long awardTime) {
        this.awardTime = awardTime;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Declaration order fixes each constant's ordinal(), so inserting a constant before others
     * shifts every later ordinal.
     */
    public enum AwardType{
        /**
         * 谢谢参与
         * */
        NONE,
        /**
         * 实物
         * */
        GOODS,
        /**
         * 卡密
         * */
        CARD_PWD,
        /**
         * u积分
         * */
        U_POINT,
        /**
         * 优惠券
         * */
        VOUCHER,
        /**
         * 礼包
         * */
        GIFT_PACKET,
        /**
         *GM币
         * */
        COIN,
        /**
         *优酷vip会员
         * */
        YOUKU_CARD,
        TMAIL_CARD,
        /**
         *支付宝金额
         * */
        ALIPAY_MONEY,
        /**
         * The trailing comma after the last constant is legal Java.
         */
        GM_GIFT,
    }
}
