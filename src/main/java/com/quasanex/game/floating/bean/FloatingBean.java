/*
 * Gson model of the locally stored policy-window data; PolicyFloatingView reads it from JSON, and
 * the agree click sets agreed and writes it back.
 */
package com.quasanex.game.floating.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户隐私政策悬浮框数据
 */

public class FloatingBean {

    // serialized keys match the data already stored locally
    @SerializedName("a")
    private boolean enabled;
    /**
     * A key missing from the stored JSON leaves its field at the Java default of false, 0 or null,
     * since Gson fills fields directly.
     */
    @SerializedName("d")
    private boolean dismissed;
    @SerializedName("i")
    private String url;
    @SerializedName("h")
    private int priority;
    @SerializedName("e")
    private int sequence;
    @SerializedName("f")
    private int count;
    @SerializedName("g")
    private int duration;

    @SerializedName("b")
    private boolean agreed;//标记用户已同意协议
    @SerializedName("c")
    private boolean shownInWindow;

    /**
     * Gson ignores accessor names, so getEnabled rather than isEnabled has no effect on the stored
     * key.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDismissed() {
        return this.dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    /**
     * Set to true only by the agree click in PolicyFloatingView, which then saves the whole bean
     * again under the same preference key.
     */
    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    /**
     * Stored under key c; nothing in PolicyFloatingView sets or reads it.
     */
    public boolean isShownInWindow() {
        return shownInWindow;
    }

    public void setShownInWindow(boolean shownInWindow) {
        this.shownInWindow = shownInWindow;
    }
}
