/*
 * Holds a floating ad as plain mutable state: each field has one getter and one setter and nothing
 * else. A builder fills the fields one at a time from a home module, and the view reads them back.
 * No value is checked or derived here, so unset ints read 0 and unset strings and gameBeanObj read
 * null.
 */
package com.quasanex.game.bean;

import com.quasanex.game.home.bean.GameDataBean;

/**
 * A floating ad built from a home module: what it opens (activity, H5 page or game) and the images
 * it shows.
 */
public class AdFloatingDataBean {
    private String typeName;
    /**
     * Kept as a raw int; nothing in this class gives its values a meaning.
     */
    private int showStatus;
    private String activityMethod;
    private int activityId;
    private int targetId;
    private String name;
    private String url;
    private String image;
    /**
     * Image of the download button; the next field holds the image of the subscribe button.
     */
    private String downloadBtnImg;
    private String subscribeBtnImg;
    /**
     * The game this ad points to, kept as a whole GameDataBean instead of only its id.
     */
    private GameDataBean gameBeanObj;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getActivityMethod() {
        return activityMethod;
    }

    public void setActivityMethod(String activityMethod) {
        this.activityMethod = activityMethod;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDownloadBtnImg() {
        return downloadBtnImg;
    }

    public void setDownloadBtnImg(String downloadBtnImg) {
        this.downloadBtnImg = downloadBtnImg;
    }

    public String getSubscribeBtnImg() {
        return subscribeBtnImg;
    }

    public void setSubscribeBtnImg(String subscribeBtnImg) {
        this.subscribeBtnImg = subscribeBtnImg;
    }

    public GameDataBean getGameBeanObj() {
        return gameBeanObj;
    }

    public void setGameBeanObj(GameDataBean gameBeanObj) {
        this.gameBeanObj = gameBeanObj;
    }
}
