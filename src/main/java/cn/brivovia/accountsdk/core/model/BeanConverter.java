/*
 * Copies a LoginInfo into a new AccountInfo: ucid becomes its decimal string, serviceTicket
 * becomes status, accountId becomes account, channel becomes loginAppName and appId becomes
 * sourceTag.
 */
package cn.brivovia.accountsdk.core.model;

import cn.brivovia.accountsdk.core.sync.AccountInfo;

public class BeanConverter {

    public static AccountInfo toAccountInfo(LoginInfo loginInfo) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUcid(String.valueOf(loginInfo.ucid));
        accountInfo.setStatus(loginInfo.serviceTicket);
        accountInfo.setAccount(loginInfo.accountId);
        // The login type is stored by its lowercase typeName, such as "wechat", not by its enum
        // name.
        accountInfo.setLoginType(loginInfo.loginType.typeName());
        accountInfo.setLoginAppName(loginInfo.channel);
        accountInfo.setSourceTag(loginInfo.appId);
        accountInfo.setLastTime(loginInfo.lastLoginTime);
        return accountInfo;
    }

}
