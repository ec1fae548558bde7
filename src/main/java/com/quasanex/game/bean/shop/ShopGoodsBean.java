/*
 * Describes one shop goods or gift entry as Gson deserializes it; SpecifyDataBean's discounts list
 * holds these, for example. Most fields map from snake_case keys through @SerializedName. initial,
 * func, type, integral, code, status, scope and golds have no annotation and rely on their exact
 * field names as JSON keys. Every accessor simply reads or writes its field.
 */
package com.quasanex.game.bean.shop;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ShopGoodsBean {
    @SerializedName("goods_id")
    private int goodsId;

    @SerializedName("game_id")
    private int gameId;

    @SerializedName("goods_name")
    private String goodsName;

    /**
     * is_real arrives as an int rather than a boolean. The meaning of each value is not defined
     * here, and a missing key yields 0.
     */
    @SerializedName("is_real")
    private int isReal;

    //全部可领取数量
    @SerializedName("store_cnt")
    private int storeCnt;

    //本期剩余可领取数量
    @SerializedName("remain_cnt")
    private int remainCnt;

    //市场价
    @SerializedName("market_price")
    private String marketPrice;

    private String initial;

    //操作菜单方法
    private String func;

    //对象类型
    private String type;

    //对象ID
    @SerializedName("object_id")
    private int objectId;

    //活动时间，一个开始时间，一个结束时间
    @SerializedName("start_time")
    private long startTime;
    /**
     * The start and end times are raw longs copied from the JSON, with no check that start comes
     * before end. Their unit is whatever the sender uses.
     */
    @SerializedName("end_time")
    private long endTime;

    //商品简介
    @SerializedName("goods_intro")
    private String goodsIntro;

    //商品图片地址
    @SerializedName("original_img")
    private String originalImg;

    //兑换所需积分数
    private int integral;

    //兑换礼包key
    private String code;


    //手机展示前缀
    @SerializedName("mobile_prefix")
    private String mobilePrefix;

   //预算ID
    @SerializedName("budget_id")
    private String budgetId;

    //实物领取方式
    @SerializedName("get_way")
    private  String getWay;

    /**
     * budget_id and prize_id are Strings, while goods_id, game_id, object_id and activity_id are
     * ints. Comparing IDs of the two kinds needs an explicit conversion.
     */
    @SerializedName("prize_id")
    private String prizeId;

    //会员专享次数
    @SerializedName("mem_times")
    private int memTimes;

    //会员剩余可兑换次数
    @SerializedName("remain_mem_times")
    private int remainMemTimes;

    //折扣
    @SerializedName("rate_val")
    private String  rateVal;


    /**
     * status is an int whose codes are not defined in this class. Like scope on the next line, its
     * JSON key is the bare field name.
     */
    private int status;
    private String scope;



    @SerializedName("game_name")
    private String  gameName;

    @SerializedName("game_tag")
    private String gameTag;

    @SerializedName("activity_id")
    private int activityId;

    private int golds;

    @SerializedName("gift_desc")
    private String giftDesc;


    @SerializedName("gift_icon")
    private String giftIcon;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public int getStoreCnt() {
        return storeCnt;
    }

    public void setStoreCnt(int storeCnt) {
        this.storeCnt = storeCnt;
    }

    public int getRemainCnt() {
        return remainCnt;
    }

    public void setRemainCnt(int remainCnt) {
        this.remainCnt = remainCnt;
    }

    /**
     * The market price is kept as a String, so callers must parse it themselves before doing any
     * arithmetic with it.
     */
    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getGoodsIntro() {
        return goodsIntro;
    }

    public void setGoodsIntro(String goodsIntro) {
        this.goodsIntro = goodsIntro;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    /**
     * The getter follows the usual get-prefix rule on a field already named getWay, hence the
     * doubled word. Bean-style property lookup sees the property as getWay.
     */
    public String getGetWay() {
        return getWay;
    }

    public void setGetWay(String getWay) {
        this.getWay = getWay;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getBudgetId() {
        return budgetId;
    }

    public void setBudgetId(String budgetId) {
        this.budgetId = budgetId;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMemTimes() {
        return memTimes;
    }

    public void setMemTimes(int memTimes) {
        this.memTimes = memTimes;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameTag() {
        return gameTag;
    }

    public void setGameTag(String gameTag) {
        this.gameTag = gameTag;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * remainMemTimes and memTimes are independent fields. Nothing here keeps the remaining count
     * at or below the total, so code comparing them should not assume it.
     */
    public int getRemainMemTimes() {
        return remainMemTimes;
    }

    public void setRemainMemTimes(int remainMemTimes) {
        this.remainMemTimes = remainMemTimes;
    }

    public String getRateVal() {
        return rateVal;
    }

    public void setRateVal(String rateVal) {
        this.rateVal = rateVal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getGolds() {
        return golds;
    }

    public void setGolds(int golds) {
        this.golds = golds;
    }

    /**
     * giftDesc and giftIcon, like every other String field, stay null when the JSON omits them.
     * Gson leaves unmatched fields at their Java defaults.
     */
    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }
}
