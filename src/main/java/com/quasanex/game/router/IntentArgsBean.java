/*
 * Carries the arguments for opening a page as one Serializable object: page and log identifiers,
 * web view URL and title with their navigation and display flags, download settings, and an
 * optional extra payload. Each field is reached only through its own getter and setter, and
 * nothing is computed or validated. Fields never set keep Java defaults (0, false or null). The
 * whole object can be passed as a single value, but serializing it works only if every object
 * stored in it is serializable too.
 */
package com.quasanex.game.router;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The annotation marks the class and its members to be kept when the build shrinks code, so they
 * are not removed or renamed in release builds.
 */
@Keep
public class IntentArgsBean implements Serializable {
    private String userToken;

    private int materielId;
    private boolean isDownloadGame;
    private String webTitle;
    private String webUrl;
    /**
     * Held as a long, unlike the int ids below, so it can carry values above Integer.MAX_VALUE
     * (2147483647).
     */
    private long giftId; //礼包的id
    private String pageType;//页面类型

    /**
     * The int ids default to 0 when never set, so a reader cannot tell an unset id from an id of 0
     * by its value alone.
     */
    private int typeId; //分类Id
    private int classifyId;//category 的id
    private int specialId;//专题id
    private int activityId; //活动id
    /**
     * The only id kept as a String, so its unset value is null rather than 0, and callers must
     * check for null before using it.
     */
    private String gameId; // 游戏Id
    private String activityType;//活动类型
    private String typeName;
    private String title;
    private String searchDefKey;
    private String desc;
    private boolean isNewRemd;//是否推荐游戏list
    /**
     * The field's declared type is List, which is not itself Serializable, so serializing the bean
     * succeeds only if the list object and each element are Serializable at runtime; otherwise
     * writing throws NotSerializableException.
     */
    private List<WebInfo> webInfoList;

    /**
     * Read by two getters, isCookiesEnable and getCookiesEnable, which return this same field, so
     * either one sees what setCookiesEnable stored.
     */
    private boolean cookiesEnable;

    private long startTimes;

    //页面日志参数来源
    private String pageLogType;
    private String pageLogCt;

    //下载地址
    private String downloadUrl;
    /**
     * Kept as an int, not a boolean, so callers compare its numeric value; it defaults to 0 when
     * never set.
     */
    private int isUrlPaddingParams;
    //回退到指定页面
    private String backToSpecifyTargetUrl;
    //H5回退到当前页面而不是上一级页面
    private boolean isBackToCurrentPage;
    //H5作为子页面打开
    private boolean isOpenInChildPage;

    //H5开启加载页面
    private boolean isEnableLoading;

    //H5是否显示悬浮按钮
    private boolean isShowFloatBtn;

    /**
     * Typed as Serializable so any payload stored here keeps the bean serializable; a caller must
     * cast the result back to the type it stored, and gets null if nothing was set.
     */
    public Serializable getExtraData() {
        return extraData;
    }

    public void setExtraData(Serializable extraData) {
        this.extraData = extraData;
    }

    /**
     * Declared after its accessors; Java does not depend on field order, so the getter and setter
     * above work the same.
     */
    private Serializable extraData;

    public boolean isShowFloatBtn() {
        return isShowFloatBtn;
    }

    public void setShowFloatBtn(boolean showFloatBtn) {
        isShowFloatBtn = showFloatBtn;
    }

    //启动时跳过启动页（zkySkipSplash）
    private boolean isSkipSplash;

    public boolean isSkipSplash() {
        return isSkipSplash;
    }

    public void setSkipSplash(boolean skipSplash) {
        isSkipSplash = skipSplash;
    }

    //是否是通知栏打开的应用
    private boolean fromNotification;

    public boolean isFromNotification() {
        return fromNotification;
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }


    public String getPageLogType() {
        return pageLogType;
    }

    public void setPageLogType(String pageLogType) {
        this.pageLogType = pageLogType;
    }

    public String getPageLogCt() {
        return pageLogCt;
    }

    public void setPageLogCt(String pageLogCt) {
        this.pageLogCt = pageLogCt;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public List<WebInfo> getWebInfoList() {
        return webInfoList;
    }

    public void setWebInfoList(List<WebInfo> webInfoList) {
        this.webInfoList = webInfoList;
    }

    public long getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(long startTimes) {
        this.startTimes = startTimes;
    }

    /**
     * Returns the same field as getCookiesEnable further down, so the two accessors always give
     * the same answer.
     */
    public boolean isCookiesEnable() {
        return cookiesEnable;
    }

    public int getIsUrlPaddingParams() {
        return isUrlPaddingParams;
    }

    public void setIsUrlPaddingParams(int isUrlPaddingParams) {
        this.isUrlPaddingParams = isUrlPaddingParams;
    }

    public String getBackToSpecifyTargetUrl() {
        return backToSpecifyTargetUrl;
    }

    public void setBackToSpecifyTargetUrl(String backToSpecifyTargetUrl) {
        this.backToSpecifyTargetUrl = backToSpecifyTargetUrl;
    }

    public boolean isBackToCurrentPage() {
        return isBackToCurrentPage;
    }

    public void setBackToCurrentPage(boolean backToCurrentPage) {
        isBackToCurrentPage = backToCurrentPage;
    }

    public boolean isEnableLoading() {
        return isEnableLoading;
    }

    public void setEnableLoading(boolean enableLoading) {
        isEnableLoading = enableLoading;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getMaterielId() {
        return materielId;
    }

    public void setMaterielId(int materielId) {
        this.materielId = materielId;
    }

    public boolean isDownloadGame() {
        return isDownloadGame;
    }

    public void setDownloadGame(boolean downloadGame) {
        isDownloadGame = downloadGame;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSearchDefKey() {
        return searchDefKey;
    }

    public void setSearchDefKey(String searchDefKey) {
        this.searchDefKey = searchDefKey;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isNewRemd() {
        return isNewRemd;
    }

    public void setNewRemd(boolean newRemd) {
        isNewRemd = newRemd;
    }

    public void setCookiesEnable(boolean cookiesEnable) {
        this.cookiesEnable = cookiesEnable;
    }

    public boolean getCookiesEnable(){
        return cookiesEnable;
    }

    public boolean isOpenInChildPage() {
        return isOpenInChildPage;
    }

    public void setOpenInChildPage(boolean openInChildPage) {
        isOpenInChildPage = openInChildPage;
    }
}
