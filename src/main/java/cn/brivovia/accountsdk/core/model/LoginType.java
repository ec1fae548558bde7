/*
 * Enumerates the login methods, each tied to a lowercase type name used in bundles, storage and
 * conversions. It also maps names and client method strings back to types, and types to stat
 * pages. LoginInfo and LoginParam parcel these constants by ordinal, so their order matters.
 */
package cn.brivovia.accountsdk.core.model;

import android.text.TextUtils;

import cn.brivovia.accountsdk.library.network.stat.Page;

/**
 * 登录类型
 */
public enum LoginType {

  /**
   * 密码登录
   */
  UC("uc"),

  /**
   * 手机号和短信验证登录
   */
  PHONE("phone"),

  /**
   * ST 登录
   */
  ST("st"),

  /**
   * 拉起登录
   */
  PULLUP("pullup"),

  /**
   * 微信登录
   */
  WECHAT("wechat"),

  /**
   * QQ登录
   */
  QQ("qq"),

  /**
   * 本机号码直登
   */
  MOBILE_AUTH("mobile_auth");


  private String typeName;

  public String typeName() {
    return typeName;
  }

  LoginType(String typeName) {
    this.typeName = typeName;
  }

  /**
   * 将字符串转成登录类型，无法识别时返回 UC
   */
  public static LoginType toLoginType(String loginType) {
    // Only the six names other than UC are matched; null, "uc" and any unrecognised string all
    // fall through to UC.
    if (TextUtils.equals(loginType, PHONE.typeName)) {
      return PHONE;
    } else if (TextUtils.equals(loginType, ST.typeName)) {
      return ST;
    } else if (TextUtils.equals(loginType, PULLUP.typeName)) {
      return PULLUP;
    } else if (TextUtils.equals(loginType, WECHAT.typeName)) {
      return WECHAT;
    } else if (TextUtils.equals(loginType, QQ.typeName)) {
      return QQ;
    } else if (TextUtils.equals(loginType, MOBILE_AUTH.typeName)) {
      return MOBILE_AUTH;
    }
    return UC;
  }

  /**
   * 将登录类型转成对应的页面
   */
  public static Page toPage(LoginType loginType) {
    // PULLUP has no case here and, like any other unmatched type, gets PASSWD_LOGIN.
    switch (loginType) {
      case PHONE:
        return Page.SMS_LOGIN;
      case UC:
        return Page.PASSWD_LOGIN;
      case QQ:
        return Page.QQ_LOGIN;
      case WECHAT:
        return Page.WEIXIN_LOGIN;
      case ST:
        return Page.HISTORY_QUICK_LOGIN;
      case MOBILE_AUTH:
        return Page.MOBILE_AUTH;
    }
    return Page.PASSWD_LOGIN;
  }

  public static String transferLoginMethodForClient(String loginMethod) {
    // Null and empty input come back unchanged; "pwd" becomes "uc" and "mobile" becomes "phone",
    // while "wechat", "qq" and anything else pass through as they are.
    if (TextUtils.isEmpty(loginMethod)) {
      return loginMethod;
    }
    switch (loginMethod) {
      case "pwd":
        return LoginType.UC.typeName();
      case "mobile":
        return LoginType.PHONE.typeName();
      case "wechat":
        return LoginType.WECHAT.typeName();
      case "qq":
        return LoginType.QQ.typeName();
      default:
        return loginMethod;
    }
  }
}
