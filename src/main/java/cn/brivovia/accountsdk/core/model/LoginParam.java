/*
 * Holds the inputs for one login attempt: the fixed login type, credentials, a service ticket, app
 * and channel, a user-triggered flag, and a string map of extra parameters reached through typed
 * accessors. It can be sent as a Parcel, and the Parcel constructor mirrors writeToParcel field
 * for field.
 */
package cn.brivovia.accountsdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录参数。
 */
public class LoginParam implements Parcelable {

  /**
   * 来源登录类型，也是历史账号要打开的登录页面
   */
  @Nullable
  public LoginType sourceLoginType;

  /**
   * 是否由用户发起
   */
  public boolean userTriggered = false;

  /**
   * service ticket
   */
  public String serviceTicket;

  /**
   * 账号（手机号或用户名）
   */
  public String account;

  /**
   * 密码
   */
  public String password;

  /**
   * 登录途中各种参数集合
   */
  public Map<String, String> params = new HashMap<>();

  /**
   * 第三方授权码及其附加信息
   */
  public String authCode;

  public String authExtra;

  /**
   * 登录类型
   */
  public final LoginType loginType;

  /**
   * appId
   */
  @NonNull
  public String sourceApp;

  /**
   * channel
   */
  @NonNull
  public String channel;

  /**
   * loginType is final and is set only here or from a parcel; a null type is allowed and is
   * parcelled as -1.
   */
  public LoginParam(LoginType loginType) {
    this.loginType = loginType;
  }

  /**
   * Code, token, open id, vendor and auth type share the params map under fixed k_ keys, so they
   * are parcelled along with any other entries.
   */
  public void setCode(String code) {
    params.put("k_code", code);
  }

  @NonNull
  public String getCode() {
    // A missing key and a stored null both read as an empty string.
    String code = params.get("k_code");
    return code == null ? "" : code;
  }

  public void setToken(String token) {
    params.put("k_token", token);
  }

  @NonNull
  public String getToken() {
    String token = params.get("k_token");
    return token == null ? "" : token;
  }

  public void setOpenId(String open_id) {
    params.put("k_open_id", open_id);
  }

  @NonNull
  public String getOpenId() {
    String openId = params.get("k_open_id");
    return openId == null ? "" : openId;
  }

  public void setVendor(String vendor) {
    params.put("k_vendor", vendor);
  }

  @NonNull
  public String getVendor() {
    String vendor = params.get("k_vendor");
    return vendor == null ? "" : vendor;
  }

  public void setAuthType(String auth_type) {
    params.put("k_auth_type", auth_type);
  }

  @NonNull
  public String getAuthType() {
    String authType = params.get("k_auth_type");
    return authType == null ? "" : authType;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Layout: type ordinal (-1 for null), userTriggered byte, params count and pairs, then
    // serviceTicket, account, password, channel, sourceApp. This differs from LoginInfo, and LoginParam(Parcel)
    // must read it in exactly this order.
    dest.writeInt(this.loginType == null ? -1 : this.loginType.ordinal());
    // sourceLoginType, authCode and authExtra are not written, so a copy rebuilt from this parcel
    // has them null.
    dest.writeByte(this.userTriggered ? (byte) 1 : (byte) 0);
    dest.writeInt(this.params.size());
    for (Map.Entry<String, String> entry : this.params.entrySet()) {
      dest.writeString(entry.getKey());
      dest.writeString(entry.getValue());
    }
    dest.writeString(this.serviceTicket);
    dest.writeString(this.account);
    dest.writeString(this.password);
    dest.writeString(this.channel);
    dest.writeString(this.sourceApp);
  }

  protected LoginParam(Parcel in) {
    int loginTypeOrdinal = in.readInt();
    // The ordinal indexes LoginType.values(), so reordering the enum constants changes what a
    // parcelled type decodes to.
    this.loginType = loginTypeOrdinal == -1 ? null : LoginType.values()[loginTypeOrdinal];
    this.userTriggered = in.readByte() != 0;
    // Exactly as many key/value pairs are read as writeToParcel counted, and every field after
    // them depends on that count being consumed in full.
    int paramSize = in.readInt();
    this.params = new HashMap<>(paramSize);
    for (int i = 0; i < paramSize; i++) {
      String key = in.readString();
      String value = in.readString();
      this.params.put(key, value);
    }
    this.serviceTicket = in.readString();
    this.account = in.readString();
    this.password = in.readString();
    this.channel = in.readString();
    this.sourceApp = in.readString();
  }

  /**
   * CREATOR lets Parcel and Bundle rebuild a LoginParam through the protected Parcel constructor.
   */
  public static final Creator<LoginParam> CREATOR = new Creator<LoginParam>() {
    @Override
    public LoginParam createFromParcel(Parcel source) {
      return new LoginParam(source);
    }

    @Override
    public LoginParam[] newArray(int size) {
      return new LoginParam[size];
    }
  };
}
