/*
 * Bridge object whose @JavascriptInterface methods page script calls inside a WebView. Most
 * arguments arrive as JSON strings read with opt accessors, so absent keys become "" or 0. Getters
 * answer synchronously on the calling bridge thread. Work that touches the activity, views,
 * intents or handlers is posted to a main-looper Handler. Login, token and account calls go to an
 * IUserHandler and payment events to an IPayHandler, both set after construction; while unset,
 * those calls do nothing or return "". saveContent, getContent and cleanContent share one private
 * preferences file.
 */
package com.zenrotor.sdkweb.js;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.zenrotor.sdkjar.util.HuoPhoneUtil;
import com.zenrotor.sdkjar.util.NotProguard;
import com.zenrotor.sdkweb.view.IPayHandler;
import com.zenrotor.sdkweb.view.ITitleView;
import com.zenrotor.sdkweb.view.IUserHandler;
import com.zenrotor.sdkweb.view.IWebView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 交互类
 */
public class JSCommonApi {

  private Activity activity;
  private String environment;
  /**
   * Posting here moves work to the UI thread. Bridge methods run on a WebView background thread,
   * where views must not be touched.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  // gather handler
  private IUserHandler userHandler;
  /**
   * Optional collaborators set after construction; most callers check for null, so a page may call
   * in before these setters run.
   */
  private IPayHandler payHandler;
  /**
   * When this is null, the title, status-bar, orientation and album methods post nothing.
   */
  private IWebView webView;

  @NotProguard
  public JSCommonApi(Activity activity, IWebView webView, String environment) {
    this.activity = activity;
    this.webView = webView;
    this.environment = environment;
  }

  @NotProguard
  public void setUserHandler(IUserHandler userHandler) {
    this.userHandler = userHandler;
  }

  @NotProguard
  public void setPayHandler(IPayHandler payHandler) {
    this.payHandler = payHandler;
  }

  /**
   * 用来判断原生接口是否存在
   */
  @android.webkit.JavascriptInterface
  public String isSupportMethod(String params) {
    try {
      // Matches by name among public methods, inherited ones included, that carry
      // @JavascriptInterface. {"methodName":"getToken"} gives "1", while checkAppInstalled gives
      // "0" because it lacks the annotation. Malformed JSON also gives "0".
      String methodName = new JSONObject(params).optString("methodName");

      for (java.lang.reflect.Method m : getClass().getMethods()) {
        if (m.getName().equals(methodName) && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
          return "1";
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "0";
  }

  @android.webkit.JavascriptInterface
  public void setIdentify(String s) {
    if (this.userHandler != null) {
      // Runs directly on the bridge thread, unlike the posted actions.
      this.userHandler.setIdentify(s);
    }
  }

  @android.webkit.JavascriptInterface
  public String getEnvironment() {
    return this.environment;
  }

  /**
   * 判断屏幕是否为竖屏
   */
  @android.webkit.JavascriptInterface
  public String getScreenOrientation() {
    // 1 is Configuration.ORIENTATION_PORTRAIT; landscape and undefined both report "0".
    if (this.activity.getResources().getConfiguration().orientation == 1) {
      return "1";
    }
    return "0";
  }

  /**
   * 关闭网页
   */
  @android.webkit.JavascriptInterface
  public void closeWeb() {
    // finish has to run on the UI thread, hence the post.
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        JSCommonApi.this.activity.finish();
      }
    });
  }

  /**
   * 获取设备id
   */
  @android.webkit.JavascriptInterface
  public String getDeviceId() {
    // The value comes from HuoPhoneUtil, not from the id stored through LocalApi.
    return HuoPhoneUtil.getUniqueId();
  }

  /**
   * 获取mac地址
   */
  @android.webkit.JavascriptInterface
  public String getMac() {
    return DeviceUtils.getMacAddress();
  }

  /**
   * 发送短信
   */
  @android.webkit.JavascriptInterface
  public void sendSMS(final String s) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          // Expects {"mobile":...,"content":...}. SENDTO opens a composer with the recipient and
          // body filled in, and the user still sends it.
          JSONObject json = new JSONObject(s);
          String mobile = json.optString("mobile");
          String content = json.optString("content");
          Uri smsToUri = Uri.parse("smsto:" + mobile);
          Intent intent = new Intent("android.intent.action.SENDTO", smsToUri);
          intent.putExtra("sms_body", content);
          // With no app to handle the intent, resolveActivity returns null and nothing starts,
          // which avoids ActivityNotFoundException.
          if (intent.resolveActivity(JSCommonApi.this.activity.getPackageManager()) != null) {
            JSCommonApi.this.activity.startActivity(intent);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 拨打电话
   */
  @android.webkit.JavascriptInterface
  public void openPhone(final String phone) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          String mobile = new JSONObject(phone).optString("mobile");
          // DIAL only puts the number into the dialer; no call is placed without the user.
          Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobile));
          if (intent.resolveActivity(JSCommonApi.this.activity.getPackageManager()) != null) {
            JSCommonApi.this.activity.startActivity(intent);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 切换悬浮窗
   */
  @android.webkit.JavascriptInterface
  public void switchFloat(final int type) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        if (JSCommonApi.this.userHandler != null) {
          // type is forwarded unchanged; its meaning lies with the handler.
          JSCommonApi.this.userHandler.switchFloat(type);
        }
      }
    });
  }

  @android.webkit.JavascriptInterface
  public String getRsaKey() {
    // Without a user handler the page gets "" instead of a key.
    if (this.userHandler != null) {
      return this.userHandler.getRsaKey();
    }
    return "";
  }

  @android.webkit.JavascriptInterface
  public void getDeviceInfo() {
  }

  @android.webkit.JavascriptInterface
  public void openUrlByNewUI(String s) {
  }

  @android.webkit.JavascriptInterface
  public void outWeb(String s) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          // A missing url parses to an empty Uri. When no app can view the Uri, the call only
          // logs.
          String openUrl = new JSONObject(s).optString("url");
          Uri uri = Uri.parse(openUrl);
          Intent intent = new Intent("android.intent.action.VIEW", uri);
          if (intent.resolveActivity(JSCommonApi.this.activity.getPackageManager()) != null) {
            JSCommonApi.this.activity.startActivity(intent);
          } else {
            Log.e("", "not exists");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @android.webkit.JavascriptInterface
  public void setTitleVisibility(String s) {
    if (this.webView != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            JSONObject json = new JSONObject(s);
            // Only type 1 shows the title. Any other value, including a missing key (optInt gives
            // 0), hides it with GONE, so the title takes no space.
            int result = json.optInt("type");
            ITitleView titleView = JSCommonApi.this.webView.getTitleView();
            if (titleView != null) {
              titleView.setTitleVisibility(result == 1 ? View.VISIBLE : View.GONE);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public void setStatusVisibility(String s) {
    if (this.webView != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            JSONObject json = new JSONObject(s);
            int type = json.optInt("type");
            // type 1 shows the status bar and anything else hides it; this acts on the activity,
            // though the post still depends on webView being set.
            BarUtils.setStatusBarVisibility(JSCommonApi.this.activity, type == 1);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public String getJsSdkVersion() {
    // Fixed version string reported to page script.
    return "1.0";
  }

  @android.webkit.JavascriptInterface
  public void saveToAlbum() {
    if (this.webView != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public void setTitle(String s) {
    if (this.webView != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            JSONObject json = new JSONObject(s);
            // A missing title key sets an empty title.
            String title = json.optString("title");
            ITitleView titleView = JSCommonApi.this.webView.getTitleView();
            if (titleView != null) {
              titleView.setTitle(title);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public void setTitleColor(String s) {
    if (this.webView != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            JSONObject json = new JSONObject(s);
            String color = json.optString("color");
            ITitleView titleView = JSCommonApi.this.webView.getTitleView();
            if (titleView != null) {
              // The color string is passed on unparsed; the title view decides what format it
              // accepts.
              titleView.setTitleColor(color);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * 支付反馈
   */
  @android.webkit.JavascriptInterface
  public void payResult(String s) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        if (JSCommonApi.this.payHandler != null) {
          try {
            // order_id, status, cp_status and msg each default to "" when absent. On malformed
            // JSON the exception is logged and the handler is not called.
            JSONObject object = new JSONObject(s);
            String orderId = "";
            if (object.has("order_id")) {
              orderId = object.getString("order_id");
            }
            String status = "";
            if (object.has("status")) {
              status = object.getString("status");
            }
            String cpStatus = "";
            if (object.has("cp_status")) {
              cpStatus = object.getString("cp_status");
            }
            String msg = "";
            if (object.has("msg")) {
              msg = object.getString("msg");
            }
            JSCommonApi.this.payHandler.payResult(orderId, status, cpStatus, msg);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  @android.webkit.JavascriptInterface
  public void huoGood(String s) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        if (JSCommonApi.this.payHandler != null) {
          // The raw JSON string is forwarded without parsing.
          JSCommonApi.this.payHandler.huoGood(s);
        }
      }
    });
  }

  @android.webkit.JavascriptInterface
  public void callGood(String s) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        if (JSCommonApi.this.payHandler != null) {
          // Same pass-through as huoGood, sent to callGood.
          JSCommonApi.this.payHandler.callGood(s);
        }
      }
    });
  }

  @android.webkit.JavascriptInterface
  public void setScreenOrientation(String s) {
    if (this.webView != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            JSONObject json = new JSONObject(s);
            // orientation 1 locks portrait; every other value, including a missing key, locks
            // landscape.
            int type = json.optInt("orientation");
            int target;
            if (type == 1) {
              target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
              target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            JSCommonApi.this.activity.setRequestedOrientation(target);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public void copyString(String content) {
    try {
      // Runs on the bridge thread. The argument is replaced by its content field, so
      // {"content":"abc"} puts "abc" on the clipboard.
      JSONObject json = new JSONObject(content);
      content = json.optString("content");
      ClipboardManager clip = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
      clip.setPrimaryClip(ClipData.newPlainText("text", content));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @android.webkit.JavascriptInterface
  public String getMobile() {
    try {
      TelephonyManager phone = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
      // May give null or "" depending on the SIM; a SecurityException when phone-state permission
      // is missing is caught and yields "".
      return phone.getLine1Number();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  @android.webkit.JavascriptInterface
  public String getPackname() {
    try {
      return this.activity.getApplication().getPackageName();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  @android.webkit.JavascriptInterface
  public String getVersionName() {
    return AppUtils.getAppVersionName();
  }

  @android.webkit.JavascriptInterface
  public String getDeviceName() {
    return DeviceUtils.getModel();
  }

  @android.webkit.JavascriptInterface
  public String getNetworkType() {
    // Sends the enum constant's name, not a display label.
    return NetworkUtils.getNetworkType().name();
  }

  @android.webkit.JavascriptInterface
  public String getSysVersion() {
    return DeviceUtils.getSDKVersionName();
  }

  @android.webkit.JavascriptInterface
  public String getSysName() {
    return "android";
  }

  /**
   * 关闭网页
   */
  @android.webkit.JavascriptInterface
  public void closeUI() {
    // Same effect as closeWeb.
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        JSCommonApi.this.activity.finish();
      }
    });
  }

  @android.webkit.JavascriptInterface
  public String getToken() {
    // This getter and the id and key getters below fall back to "" without a user handler.
    return this.userHandler != null ? this.userHandler.getToken() : "";
  }

  @android.webkit.JavascriptInterface
  public String getAppId() {
    return this.userHandler != null ? this.userHandler.getAppId() : "";
  }

  @android.webkit.JavascriptInterface
  public String getClientId() {
    return this.userHandler != null ? this.userHandler.getClientId() : "";
  }

  @android.webkit.JavascriptInterface
  public String getClientKey() {
    return this.userHandler != null ? this.userHandler.getClientKey() : "";
  }

  @android.webkit.JavascriptInterface
  public void setToken(String s) {
    if (this.userHandler != null) {
      this.userHandler.setToken(s);
    }
  }

  @android.webkit.JavascriptInterface
  public int isInstallApplication(String content) {
    try {
      JSONObject json = new JSONObject(content);
      String packagename = json.optString("packageName");
      // Passes on checkAppInstalled's 1, 0 or -1. Malformed JSON also yields -1, which the page
      // cannot tell apart from an empty package list.
      return checkAppInstalled(this.activity, packagename);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 用来判断是否安装了应用
   *
   * @param context     上下文
   * @param packageName 包名
   * @return 1 已安装，0 未安装，-1 无法获取应用列表
   */
  public static int checkAppInstalled(Context context, String packageName) {
    // Linear scan with exact, case-sensitive matching: with "com.a" installed, asking for "com.a"
    // gives 1 and "com.A" gives 0. On Android 11 and later the list holds only packages visible to
    // this app, so a hidden package reads as not installed.
    boolean installed = false;

    // Flag 0 requests basic package info, enough for package names.
    List <PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);

    if (pinfo == null || pinfo.size() == 0) {
      return -1;
    }

    if (pinfo != null) {
      for (int i = 0; i < pinfo.size(); i++) {
        String pn = pinfo.get(i).packageName;
        if (pn.equals(packageName)) {
          installed = true;
          break;
        }
      }
    }

    if (installed == true) {
      //安装了指定应用
      return 1;
    } else {
      //未安装指定应用
      return 0;
    }
  }

  @android.webkit.JavascriptInterface
  public void showHint(String s) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          // Shows a short toast on the UI thread; a missing hint shows an empty toast.
          JSONObject json = new JSONObject(s);
          String hint = json.optString("hint");
          Toast.makeText(JSCommonApi.this.activity, hint, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * 显示登录界面
   */
  @android.webkit.JavascriptInterface
  public void showLogin(final String content) {
    // userHandler is checked when the call arrives and used later inside the posted task.
    if (this.userHandler != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          JSCommonApi.this.userHandler.showLogin(content);
        }
      });
    }
  }

  /**
   * 重新获取token
   */
  @android.webkit.JavascriptInterface
  public void resetToken() {
    if (this.userHandler != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          JSCommonApi.this.userHandler.resetToken();
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public void logout() {
    if (this.userHandler != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          JSCommonApi.this.userHandler.logout();
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public String getAgent() {
    return this.userHandler != null ? this.userHandler.getAgent() : "";
  }

  @android.webkit.JavascriptInterface
  public void huoPay(String s) {
    // The payment JSON is forwarded unparsed on the UI thread.
    if (this.payHandler != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          JSCommonApi.this.payHandler.huoPay(s);
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public void changeAccount() {
    if (this.userHandler != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          JSCommonApi.this.userHandler.changeAccount();
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public void payNotify(String s) {
    if (this.payHandler != null) {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          JSCommonApi.this.payHandler.payNotify(s);
        }
      });
    }
  }

  @android.webkit.JavascriptInterface
  public void saveContent(String s) {
    try {
      // Stores the value under key in "jsdata" (mode 0 is MODE_PRIVATE) with a synchronous commit.
      // A missing key stores under "", and malformed JSON saves nothing.
      JSONObject json = new JSONObject(s);
      String key = json.optString("key");
      String value = json.optString("value");
      SharedPreferences sp = this.activity.getSharedPreferences("jsdata", 0);
      sp.edit().putString(key, value).commit();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @android.webkit.JavascriptInterface
  public String getRoleInfo() {
    try {
      // Any exception, including the one raised when no user handler is set, becomes "".
      return this.userHandler.getRoleInfo();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  @android.webkit.JavascriptInterface
  public String getContent(String s) {
    try {
      JSONObject json = new JSONObject(s);
      String key = json.optString("key");
      SharedPreferences sp = this.activity.getSharedPreferences("jsdata", 0);
      // Unknown keys read back as "", the same as a saved empty value.
      return sp.getString(key, "");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "";
  }

  @android.webkit.JavascriptInterface
  public void cleanContent() {
    try {
      SharedPreferences sp = this.activity.getSharedPreferences("jsdata", 0);
      // Removes every entry in "jsdata" with a synchronous commit.
      sp.edit().clear().commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
