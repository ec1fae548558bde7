/*
 * Holds one account record as kept locally and as built from server history, with ucid as the key
 * used when merging lists. updateFrom folds a newer copy into this one field by field, skipping
 * empty strings and non-positive times, and reports whether any stored value actually changed so
 * callers know what to write back.
 */
package cn.brivovia.accountsdk.core.sync;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 账户信息
 */

public class AccountInfo {
    /**
     * Merge key: LocalAccountSync matches cached entries to incoming ones by this value, and
     * updateFrom never changes it.
     */
    private String ucid;
    private String loginType;
    private String loginName;
    private String account;
    private String displayName;

    private String extraInfo;
    /**
     * updateFrom does not copy this field; mergeAccounts sets it separately, without counting it
     * as a change.
     */
    private String status;
    private String sourceTag;
    private String loginAppName;
    /**
     * mergeAccounts compares it to decide whether an incoming copy is newer, and
     * keepLatestAccounts sorts on it; updateFrom treats zero or below as unset.
     */
    private long lastTime;

    /** 不再使用 */
    @Deprecated
    private String oldAccountKey;

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Deprecated
    public String getOldAccountKey() {
        return oldAccountKey;
    }

    @Deprecated
    public void setOldAccountKey(String oldAccountKey) {
        this.oldAccountKey = oldAccountKey;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getLoginAppName() {
        return loginAppName;
    }

    public void setLoginAppName(String loginAppName) {
        this.loginAppName = loginAppName;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * 用于刷新当前对象
     *
     * @param newObj 包含了新的属性的对象
     * @return 内容是否发生变更
     */
    public boolean updateFrom(@NonNull AccountInfo newObj) {
        // Accumulates with |= so one differing field is enough to return true, while the fields
        // after it are still copied.
        boolean modify = false;
        // Empty or null incoming values never clear a stored one: with displayName "a" here and ""
        // incoming, "a" stays and nothing counts as modified.
        if (!TextUtils.isEmpty(newObj.displayName)) {
            // TextUtils.equals treats two nulls as equal, so a null current value against an
            // incoming "b" counts as a change.
            modify |= !TextUtils.equals(displayName, newObj.displayName);
            displayName = newObj.displayName;
        }
        if (!TextUtils.isEmpty(newObj.oldAccountKey)) {
            modify |= !TextUtils.equals(oldAccountKey, newObj.oldAccountKey);
            oldAccountKey = newObj.oldAccountKey;
        }
        if (!TextUtils.isEmpty(newObj.extraInfo)) {
            modify |= !TextUtils.equals(this.extraInfo, newObj.extraInfo);
            this.extraInfo = newObj.extraInfo;
        }
        if (!TextUtils.isEmpty(newObj.loginType)) {
            modify |= !TextUtils.equals(this.loginType, newObj.loginType);
            this.loginType = newObj.loginType;
        }
        if (!TextUtils.isEmpty(newObj.account)) {
            modify |= !TextUtils.equals(this.account, newObj.account);
            this.account = newObj.account;
        }
        if (!TextUtils.isEmpty(newObj.loginName)) {
            modify |= !TextUtils.equals(this.loginName, newObj.loginName);
            this.loginName = newObj.loginName;
        }
        if (!TextUtils.isEmpty(newObj.sourceTag)) {
            modify |= !TextUtils.equals(this.sourceTag, newObj.sourceTag);
            this.sourceTag = newObj.sourceTag;
        }
        if (!TextUtils.isEmpty(newObj.loginAppName)) {
            modify |= !TextUtils.equals(this.loginAppName, newObj.loginAppName);
            this.loginAppName = newObj.loginAppName;
        }
        // A non-positive time means absent; any positive time overwrites the current one, even an
        // older one, because no ordering check happens here.
        if (newObj.lastTime > 0) {
            modify |= this.lastTime != newObj.lastTime;
            this.lastTime = newObj.lastTime;
        }
        return modify;
    }
}
