/*
 * Keeps the current login session (service ticket, ucid, login type and two timestamps) in memory
 * and mirrors it as one JSON string under a single key in the supplied IStorageExecutor. Updates
 * change the fields, then saveSession either writes them or removes the entry when no ticket is
 * held. Only getServiceTicket reloads from storage; getLoginInfo and hasSession read whatever is
 * in memory, so their result depends on whether a load or an update came first.
 */
package cn.brivovia.accountsdk.core.model;

import android.text.TextUtils;

import cn.brivovia.accountsdk.core.config.IStorageExecutor;
import cn.brivovia.accountsdk.core.util.ALog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录信息会话管理
 */
public class LoginSessionModel {

    /**
     * ServiceTicket
     */
    private String serviceTicket;

    /**
     * 全盘化ucid
     */
    private long ucid = 0;

    /**
     * 上一次的全盘化ucid
     */
    private long lastUcid = 0;

    /**
     * st自动登录时间
     */
    private long lastStAutoLoginTime;

    /**
     * 用户上次登录成功的时间
     */
    private long lastLoginSuccessTime;

    /**
     * 用户上次登录类型
     */
    private String loginTypeName;

    /**
     * 存储
     */
    private IStorageExecutor storage;

    public LoginSessionModel(IStorageExecutor storage) {
        this.storage = storage;
    }

    public String getServiceTicket() {
        // Each call replaces the in-memory fields with the stored session before returning the
        // ticket.
        loadSessionFromCache();
        return serviceTicket;
    }

    public LoginInfo getLoginInfo() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.ucid = this.ucid;
        loginInfo.serviceTicket = this.serviceTicket;
        // A null or empty type name becomes UC through toLoginType.
        loginInfo.loginType = LoginType.toLoginType(loginTypeName);
        return loginInfo;
    }

    public boolean hasSession() {
        // Checks memory only, without reading storage.
        return !TextUtils.isEmpty(serviceTicket);
    }

    /**
     * 更新会话
     */
    public void updateSession2(String ticket, long ucid, long mLastStAutoLoginTime) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("LoginSessionModel#", "updateSession - ucid: " + ucid);
        }
        // An empty ticket keeps the old ticket, and a ucid of 0 or less keeps the old ucid, while
        // a positive ucid moves the previous one into lastUcid; for example, updateSession2("", 0,
        // t) changes only lastStAutoLoginTime.
        if (!TextUtils.isEmpty(ticket)) {
            this.serviceTicket = ticket;
        }
        if (ucid > 0) {
            this.lastUcid = this.ucid;
            this.ucid = ucid;
        }
        this.lastStAutoLoginTime = mLastStAutoLoginTime;
        saveSession();
    }

    /**
     * 更新会话
     */
    public void updateSessionFromInfo(LoginInfo loginInfo) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("LoginSessionModel#", "updateSession(LoginInfo) - ucid: " + loginInfo.ucid);
        }
        this.ucid = loginInfo.ucid;
        this.serviceTicket = loginInfo.serviceTicket;
        this.loginTypeName = loginInfo.loginType.typeName();
        this.lastLoginSuccessTime = System.currentTimeMillis();
        // lastUcid is assigned after ucid, so both end up equal to loginInfo.ucid; the success
        // time comes from the clock here, not from loginInfo.
        this.lastUcid = this.ucid;
        saveSession();
    }

    /**
     * 清除会话
     */
    public boolean clearSession() {
        if (ALog.isEnabled()) {
            ALog.logVerbose("LoginSessionModel#", "clearSession");
        }
        // loginTypeName and lastUcid keep their values; the result is whatever storage.remove
        // reports.
        serviceTicket = null;
        ucid = 0;
        lastStAutoLoginTime = 0;
        lastLoginSuccessTime = 0;
        return clearSessionCache();
    }

    /**
     * 缓存登陆会话
     */
    private void saveSession() {
        // Without a ticket nothing is written and the stored entry is removed instead, so this
        // class writes no session that lacks a ticket.
        if (!TextUtils.isEmpty(serviceTicket)) {
            JSONObject object = new JSONObject();
            try {
                object.put("service_ticket", serviceTicket);
                object.put("ucid", ucid);
                object.put("last_st_auto_login_time", lastStAutoLoginTime);
                object.put("mLastLoginSuccessTime", lastLoginSuccessTime);
                object.put("login_type", loginTypeName);
                // lastUcid is not part of the saved JSON, so it does not survive a reload.
                boolean result = storage.putString("ac_login_session_disk_key", String.valueOf(object));
                if (ALog.isEnabled()) {
                    ALog.logVerbose("LoginSessionModel#", "saveSessionToCache result:" + result);
                }
            } catch (JSONException e) {
                if (ALog.isEnabled()) {
                    ALog.logInfo("LoginSessionModel#", "saveSessionToCache failed:" + e);
                }
            }
        } else {
            clearSessionCache();
        }
    }

    /**
     * 清除缓存
     */
    private boolean clearSessionCache() {
        boolean result = storage.remove("ac_login_session_disk_key");
        if (ALog.isEnabled()) {
            ALog.logVerbose("LoginSessionModel#", "clearSessionCache result:" + result);
        }
        return result;
    }

    /**
     * 读取登陆信息
     */
    private void loadSessionFromCache() {
        String sessionDataStr = storage.getString("ac_login_session_disk_key", "");
        try {
            // The empty default fails to parse, so with nothing stored every field keeps its
            // in-memory value; keys missing from valid JSON read as an empty string or 0.
            JSONObject sessionData = new JSONObject(sessionDataStr);
            this.serviceTicket = sessionData.optString("service_ticket");
            this.lastStAutoLoginTime = sessionData.optLong("last_st_auto_login_time");
            this.lastLoginSuccessTime = sessionData.optLong("mLastLoginSuccessTime");
            this.ucid = sessionData.optLong("ucid");
            this.loginTypeName = sessionData.optString("login_type");
            if (ALog.isEnabled()) {
                ALog.logVerbose("LoginSessionModel#", "readSessionFromCache ucid:" + this.ucid);
            }
        } catch (Exception e) {
        }
     }

}
