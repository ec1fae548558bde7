/*
 * Observable user profile result for Android data binding, holding counters, sign-in and
 * verification flags, points and contact details. Most setters store the value and then call
 * notifyPropertyChanged with a fixed id, so views bound to the matching @Bindable getter refresh.
 * mobile, email and mg_mem_id have neither @Bindable getters nor notifying setters. Bound views
 * therefore do not update when those three change.
 */
package com.quasanex.game.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class UserInfoResultBean extends BaseObservable {
    private int mem_id;

    private int gift_cnt;

    //签到天数
    private int sign_days;

    private int game_cnt;

    private String avatar;

    private String nickname;
    //是否有签到
    private int has_sign;
    //是否绑定手机
    private int has_bind_mobile;
    //是否实名认证
    private int has_identify;

    private String mobile;
    private float ptb_cnt;

    private String username;

    //我的积分
    private float my_integral;
    private float itg_ptb_rate;
    private String email;

    private int msg_cnt;

    private int mg_mem_id;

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

    @Bindable
    public int getMem_id() {
        return mem_id;
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    @Bindable
    public String getNickname() {
        return nickname;
    }

    @Bindable
    public int getGift_cnt() {
        return gift_cnt;
    }

    @Bindable
    public int getGame_cnt() {
        return game_cnt;
    }

    /**
     * has_identify, has_bind_mobile and has_sign are ints used as flags. Which values mean yes is
     * not defined in this class, and each defaults to 0.
     */
    @Bindable
    public int getHas_identify() {
        return has_identify;
    }

    @Bindable
    public int getHas_bind_mobile() {
        return has_bind_mobile;
    }

    @Bindable
    public int getSign_days() {
        return sign_days;
    }

    @Bindable
    public int getHas_sign() {
        return has_sign;
    }

    // the numbers passed to notifyPropertyChanged are the generated data binding ids
    public void setMem_id(int mem_id) {
        this.mem_id = mem_id;
        // Each literal must equal the generated id of the property whose getter it refreshes; here
        // 45 goes with getMem_id. A wrong number refreshes some other binding and leaves this one
        // stale.
        notifyPropertyChanged(45);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(3);
    }

    public void setUsername(String username) {
        this.username = username;
        notifyPropertyChanged(83);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        notifyPropertyChanged(51);
    }

    public void setMy_integral(float my_integral) {
        this.my_integral = my_integral;
        // Each setter notifies only its own property. Updating several fields in a row therefore
        // causes one refresh per setter, in call order.
        notifyPropertyChanged(49);
    }

    public void setGift_cnt(int gift_cnt) {
        this.gift_cnt = gift_cnt;
        notifyPropertyChanged(27);
    }

    public void setGame_cnt(int game_cnt) {
        this.game_cnt = game_cnt;
        notifyPropertyChanged(21);
    }

    public void setPtb_cnt(float ptb_cnt) {
        this.ptb_cnt = ptb_cnt;
        notifyPropertyChanged(53);
    }

    public void setHas_identify(int has_identify) {
        this.has_identify = has_identify;
        notifyPropertyChanged(31);
    }

    public void setHas_bind_mobile(int has_bind_mobile) {
        this.has_bind_mobile = has_bind_mobile;
        notifyPropertyChanged(30);
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
        notifyPropertyChanged(67);
    }

    public void setHas_sign(int has_sign) {
        this.has_sign = has_sign;
        notifyPropertyChanged(32);
    }

    public void setItg_ptb_rate(float itg_ptb_rate) {
        this.itg_ptb_rate = itg_ptb_rate;
        notifyPropertyChanged(38);
    }

    @Bindable
    public float getItg_ptb_rate() {
        return itg_ptb_rate;
    }

    public int getMg_mem_id() {
        return mg_mem_id;
    }

    public void setMg_mem_id(int mg_mem_id) {
        this.mg_mem_id = mg_mem_id;
    }

    @Bindable
    public float getMy_integral() {
        return my_integral;
    }

    @Bindable
    public float getPtb_cnt() {
        return ptb_cnt;
    }

    @Bindable
    public int getMsg_cnt() {
        return msg_cnt;
    }

    public void setMsg_cnt(int msg_cnt) {
        this.msg_cnt = msg_cnt;
        // Nothing here ties these literals to property names. If the generated ids change, every
        // number in these setters must be checked again against its getter.
        notifyPropertyChanged(48);
    }
}
