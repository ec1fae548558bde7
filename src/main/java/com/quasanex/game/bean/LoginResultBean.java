/*
 * Carries a login result, and extends BaseObservable so some properties can drive Android data
 * binding. Only mem_id, cp_user_token, agentgame, token and is_reg have @Bindable getters and
 * setters that fire notifyPropertyChanged. The profile fields are plain, so changing them does not
 * refresh bound views. Being Serializable, the whole object can be written out with standard Java
 * serialization.
 */
package com.quasanex.game.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResultBean extends BaseObservable implements Serializable {

    private String mem_id;
    private String cp_user_token;
    private String agentgame;
    private String token;
    private String is_reg;
    /**
     * myIntegral is a float read from "my_integral", so a fractional value keeps its fraction.
     */
    @SerializedName("my_integral")
    private float myIntegral;

    /**
     * nickname and username map onto camelCase fields. The avatar and mobile annotations repeat
     * the field names, pinning those keys even if the fields are renamed.
     */
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("username")
    private String userName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("mobile")
    private String mobile;
    private String email;
    /**
     * email and giftCnt have no annotation, so their keys are "email" and "giftCnt". giftCnt is a
     * String, so callers parse it themselves if they need a number.
     */
    private String giftCnt;
    public float getMyIntegral() {
        return myIntegral;
    }

    public void setMyIntegral(float myIntegral) {
        this.myIntegral = myIntegral;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public String getGiftCnt() {
        return giftCnt;
    }

    public void setGiftCnt(String giftCnt) {
        this.giftCnt = giftCnt;
    }

    @Bindable
    public String getMem_id() {
        return mem_id;
    }

    @Bindable
    public String getCp_user_token() {
        return cp_user_token;
    }

    @Bindable
    public String getAgentgame() {
        return agentgame;
    }

    @Bindable
    public String getToken() {
        return token;
    }

    @Bindable
    public String getIs_reg() {
        return is_reg;
    }

    /**
     * notifyPropertyChanged takes a data-binding field id. The literal here is that id, and only
     * views bound to the property it names are refreshed.
     */
    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
        notifyPropertyChanged(45);
    }

    public void setCp_user_token(String cp_user_token) {
        this.cp_user_token = cp_user_token;
        notifyPropertyChanged(10);
    }

    public void setAgentgame(String agentgame) {
        this.agentgame = agentgame;
        notifyPropertyChanged(2);
    }

    public void setToken(String token) {
        this.token = token;
        notifyPropertyChanged(79);
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
        notifyPropertyChanged(37);
    }

    /**
     * Lists only the five login fields. Profile fields such as nickName and mobile do not appear
     * in the output.
     */
    @Override
    public String toString() {
        return "LoginResultBean{" +
                "mem_id='" + mem_id + '\'' +
                ", cp_user_token='" + cp_user_token + '\'' +
                ", agentgame='" + agentgame + '\'' +
                ", token='" + token + '\'' +
                ", is_reg='" + is_reg + '\'' +
                '}';
    }
}
