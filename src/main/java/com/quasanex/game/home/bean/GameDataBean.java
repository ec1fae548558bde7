/*
 * Gson model of a game, kept by @Keep so field names survive shrinking. It adds to GameBean the
 * online day and week strings, a jump type and target, and two UI flags for selection and
 * expansion.
 */
package com.quasanex.game.home.bean;

import android.support.annotation.Keep;

import com.quasanex.game.bean.GameBean;
import com.google.gson.annotations.SerializedName;

/**
 * 游戏实体
 */
@Keep
public class GameDataBean extends GameBean {

    @SerializedName("online_day")
    private String onlineDay;
    @SerializedName("online_week")
    private String onlineWeek;
    private boolean isChecked;  //选中
    private boolean isExpend;   //展开数据

    /**
     * These use the same JSON keys as the jump fields on HomeMaterielDataBean, at game level.
     */
    @SerializedName("jump_type")
    private int jumpType;
    @SerializedName("jump_target")
    private String jumpTarget;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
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
}
