/*
 * Gson model of one entry inside a home module, covering banner, topic, game list and activity
 * content in a single flat type. Fields map from snake_case JSON keys where @SerializedName is
 * given, and by their own names otherwise. The banners read pic, title, introduction and game_obj.
 * A non-null game_obj makes a banner page show the game panel, while its absence makes it show the
 * topic panel. @Keep stops shrinking from renaming fields that Gson matches by reflection.
 */
package com.quasanex.game.home.bean;

import android.support.annotation.Keep;

import com.quasanex.game.bean.GiftBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class HomeMaterielDataBean extends BaseModuleBean {
    @SerializedName("view_type")
    private String viewType;
    private String pic;
    @SerializedName("jump_type")
    private int jumpType;
    @SerializedName("jump_target")
    private String jumpTarget;
    /**
     * This list of games is separate from gameDataBean, the single game_obj that the banners use
     * to pick the game panel.
     */
    @SerializedName("game_list")
    private List<GameDataBean> gameList;
    private String introduction;
    @SerializedName("game_obj")
    private GameDataBean gameDataBean;
    /**
     * This count comes from its own JSON key and is not computed from gameList.
     */
    @SerializedName("game_num")
    private int gameNum;
    @SerializedName("online_day")
    private String onlineDay;
    @SerializedName("online_week")
    private String onlineWeek;

    /**
     * The JSON key back_pic maps to a field under a different name, so renaming the field is
     * harmless but the annotation must stay.
     */
    @SerializedName("back_pic")
    private String bgPicture;
    private String icon;
    private String tips;
    @SerializedName("tips_time")
    private long tipsTime;
    @SerializedName("activity_type")
    private String activityType;
    @SerializedName("activity_gift_list")
    private List<GiftBean> activityGiftList;
    @SerializedName("end_time")
    private long endTime;

    private boolean isHighlight;    //高亮显示
    @SerializedName("activity_id")
    private int activityId;         //活动id

    @SerializedName("subject_id")
    private int subjectId;          //专题id

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public long getTipsTime() {
        return tipsTime;
    }

    public void setTipsTime(long tipsTime) {
        this.tipsTime = tipsTime;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public List<GiftBean> getActivityGiftList() {
        return activityGiftList;
    }

    public void setActivityGiftList(List<GiftBean> activityGiftList) {
        this.activityGiftList = activityGiftList;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }

    public void setJumpTarget(String jumpTarget) {
        this.jumpTarget = jumpTarget;
    }

    public List<GameDataBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameDataBean> gameList) {
        this.gameList = gameList;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public GameDataBean getGameDataBean() {
        return gameDataBean;
    }

    public void setGameDataBean(GameDataBean gameDataBean) {
        this.gameDataBean = gameDataBean;
    }

    public int getGameNum() {
        return gameNum;
    }

    public void setGameNum(int gameNum) {
        this.gameNum = gameNum;
    }

    public String getOnlineDay() {
        return onlineDay;
    }

    public void setOnlineDay(String onlineDay) {
        this.onlineDay = onlineDay;
    }

    public String getOnlineWeek() {
        return onlineWeek;
    }

    public void setOnlineWeek(String onlineWeek) {
        this.onlineWeek = onlineWeek;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgPicture() {
        return bgPicture;
    }

    public void setBgPicture(String bgPicture) {
        this.bgPicture = bgPicture;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

}
