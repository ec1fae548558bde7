/*
 * Module data for the treasure-box card: the gift to open, its coin cost, tip text, scrolling
 * award records with their speed, and an optional button label. TreasureBoxViewBinder reads all of
 * these when binding. As a BaseModuleBean, the same object is also passed along for event
 * reporting.
 */
package com.quasanex.game.tasks.treasurebox;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.List;

@Keep
public class TreasureBoxBeanBinder extends BaseModuleBean {


    private String tips;
    /**
     * Becomes the gift id sent in the open request.
     */
    private int giftId;
    /**
     * Strings shown in the card's horizontal marquee.
     */
    private List<String> awardInfoList;
    /**
     * Passed straight to the marquee's setScrollSpeed.
     */
    private int awardRecordScrollSpeed;
    /**
     * A value of 0 or less makes the binder label the button as free. A positive value appears in
     * the label and is compared against the user's balance before opening.
     */
    private int openTreasureBoxCoinNum; //开奖需要的金币数
    /**
     * When non-empty, it overrides both the coin label and the free label.
     */
    private String buttonText; // 按钮显示文案

    public String getTips() {
        return tips;
    }

    public void setTips(String mTips) {
        this.tips = mTips;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int mGiftId) {
        this.giftId = mGiftId;
    }



    public List<String> getAwardInfoList() {
        return awardInfoList;
    }

    public void setAwardInfoList(List<String> awardInfoList) {
        this.awardInfoList = awardInfoList;
    }



    public int getAwardRecordScrollSpeed() {
        return awardRecordScrollSpeed;
    }

    public void setAwardRecordScrollSpeed(int awardRecordScrollSpeed) {
        this.awardRecordScrollSpeed = awardRecordScrollSpeed;
    }

    public int getOpenTreasureBoxCoinNum() {
        return openTreasureBoxCoinNum;
    }

    public void setOpenTreasureBoxCoinNum(int openTreasureBoxCoinNum) {
        this.openTreasureBoxCoinNum = openTreasureBoxCoinNum;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
