/*
 * Runs the SDK startup handshake: init stores the context and listener and, unless startup already
 * succeeded, requests the app-init call from NetworkApi. On a non-null result it marks the SDK
 * initialized and notifies the listener first. Then it spreads the result into shared preferences,
 * SdkConstant fields, the login token, the module configuration and a sticky EventBus update
 * event. Afterwards it uploads any flagged error log, starts the Aegis SDK and refreshes the
 * splash image. The splash is downloaded only when the MD5 of its image URL differs from the value
 * stored after the last successful save, and it is always written to one fixed cache file.
 */
package com.quasanex.game.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.SdkConstant;
import com.quasanex.game.bean.StartupResultBean;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.MD5;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrotor.sdkjar.util.NotProguard;
import com.zenrotor.sdkjar.util.Storage;
import com.zenrotor.sdkjar.util.ThreadPoolUtil;
import com.zenrotor.sdkjar.util.local.LocalApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NotProguard
public class ZenroTorManager {
    private static final String TAG = "ZenroTorManager";
    /**
     * Kept from the latest init call; handleStartupResult later passes it to the Aegis SDK.
     */
    private Context context;
    /**
     * Replaced on every init call; it may be null, in which case success and error notifications
     * are skipped.
     */
    private OnInitSdkListener listener;
    private static String cachedText = "";
    /**
     * Set only in handleStartupResult and never reset, so a failed startup can be retried by
     * calling init again.
     */
    private boolean initialized = false;

    private static final class Singleton {
        private static final ZenroTorManager instance = new ZenroTorManager();
    }

    public static ZenroTorManager getInstance() {
        return Singleton.instance;
    }

    /**
     * 初始化Sdk
     */
    public void init(Context context, OnInitSdkListener listener) {
        this.context = context;
        this.listener = listener;
        // When startup already succeeded, the new listener is stored but never called.
        if (!isInitialized()) {
            try {
                // Exceptions thrown while building or subscribing the request are swallowed here
                // and no listener callback follows.
                requestStartup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    private void requestStartup() throws Exception {
        LogUtil.logDebug(TAG, "gotoStarUp");
        NetworkApi.getInstance().appInit(1)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The cast relies on appInit delivering a StartupResultBean to onSuccess.
                        StartupResultBean bean = (StartupResultBean) obj;
                        handleStartupResult(bean);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        LogUtils.d(TAG,"");
                        if (listener!=null){
                            // The numeric status is passed to the listener as a string, for
                            // example 500 becomes "500".
                            listener.onInitError(status+"",msg);
                        }
                    }

                    public void handleStartupResult(StartupResultBean data) {
                        // A null result neither marks initialization nor calls the listener, so
                        // the caller receives no callback at all.
                        if (data == null) return;
                        try {
                            //标记为SDK可用
                            initialized = true;
                            //通知初始化完成
                            if (listener != null) {
                                // Success is reported with an empty open id and sign before the
                                // rest of the result is applied, so the listener runs before these
                                // settings and constants are stored.
                                listener.onInitSuccess("", "");
                            }

                            // Each configured link is saved under its own fixed preference key;
                            // without a URL config nothing is written and earlier stored values
                            // remain.
                            if (data.getUrlCfgBean() != null) {
                                LogUtils.a(TAG, "apply_rebate_url = " + data.getUrlCfgBean().getApplyUrl());
                                SPUtils.getInstance().put("http://zky-api.bralenia.com/app/rebate/apply", data.getUrlCfgBean().getApplyUrl());
                                SPUtils.getInstance().put("http://umk-api5.uae-2.uctest.local/view/voucherInfo.htm", data.getUrlCfgBean().getVoucherInfoUrl());
                                SPUtils.getInstance().put("http://umk-api5.test.uae-2.uctest.local/view/myVoucher.htm", data.getUrlCfgBean().getMyVoucherUrl());
                                SPUtils.getInstance().put("http://ngmsdk6.daily.uctest.local/account/recycle", data.getUrlCfgBean().getRecycleUrl());
                                SPUtils.getInstance().put("kefu_url", data.getUrlCfgBean().getServiceUrl());
                                SPUtils.getInstance().put("https://render-ant.9game.cn/p/q/2c7fff862547e65/pages/portal/index.html", data.getUrlCfgBean().getWeekCardUrl());
                                SPUtils.getInstance().put("feedback_url", data.getUrlCfgBean().getFeedbackUrl());
                            }

                            // Only the first DNS host is kept, and an empty array leaves the
                            // stored value unchanged.
                            if (data.getDnsHosts() != null && data.getDnsHosts().length > 0) {
                                SPUtils.getInstance().put("DNS_HOSTS", data.getDnsHosts()[0]);
                            }

                            if (data.getAboutBean() != null) {
                                SdkConstant.aboutInfo = data.getAboutBean();
                            }

                            LogUtils.a(TAG, "getMyVoucherUrl = " + (data.getUrlCfgBean() != null ? data.getUrlCfgBean().getMyVoucherUrl() : null));
                            LogUtils.a(TAG, "SP_MY_VOUCHER_URL = http://api.example/view/myVoucher.htm");

                            // Update info is handled before the token and the help, share, popup
                            // and module settings are stored.
                            postUpdateInfo(data.getUp_info());
                            LoginControl.setToken(data.getUser_token());

                            SdkConstant.helpInfo = data.getHelp();
                            SdkConstant.shareData = data.getShare_data();
                            SdkConstant.showSplash = data.getIs_popup();
                            ModuleCfg.setModules(data.getModuleBean());

                            LogUtil.logDebug(TAG, "--- isPopup " + SdkConstant.showSplash);

                            // The flag is read and then cleared before the upload starts, so a
                            // failed upload is not retried on a later startup unless the flag is
                            // set again.
                            boolean needs = LocalApi.getInstance().hasErrorLog();
                            LocalApi.getInstance().clearErrorFlag();
                            if (needs) {
                                uploadErrorLog2();
                            }

                            // The Aegis SDK is started only after a successful startup, using the
                            // context from the latest init call.
                            AegisSDKManager.getInstance().init2(context);

                            downloadSplash(data.getSplash());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * The splash info is stored as JSON even when the image is unchanged; the cached version is
     * identified by the MD5 of the image URL, not of the image bytes.
     */
    private void downloadSplash(final StartupResultBean.SplashInfo splash) {
        if (splash != null && !TextUtils.isEmpty(splash.getImg())) {
            Gson gson = new GsonBuilder().create();
            SPUtils.getInstance().put("splash_info", gson.toJson(splash));
            String md5 = MD5.toMd5Hex(splash.getImg());
            String oldmd5 = SPUtils.getInstance().getString("splash_md5", "");
            // With an empty stored MD5 (first run) any image URL differs, so the download always
            // happens then.
            if (!md5.equals(oldmd5)) {
                NetworkApi.getInstance().downSplash(splash.getImg())
                        .enqueue(new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                                // Unsuccessful HTTP responses are dropped silently and store no
                                // MD5, so the next startup tries again.
                                if (response.isSuccessful()) {
                                    LogUtils.a("");
                                    new AsyncTask<Void, Void, Void>() {

                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            // The file is written on AsyncTask's background
                                            // thread; the MD5 is saved only after a complete
                                            // write, so a failed save is repeated on the next
                                            // startup.
                                            boolean success = saveSplashImage(response.body());
                                            LogUtils.d("",success);
                                            if (success) {
                                                SPUtils.getInstance().put("splash_md5", MD5.toMd5Hex(splash.getImg()));
                                            }
                                            return null;
                                        }
                                    }.execute();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                LogUtils.d("");
                            }
                        });
            }
        }
    }

    /**
     * Posts when the status is anything other than "0", including null, or when upgrade info is
     * present; status "0" with no upgrade info posts nothing. A sticky post stays available to
     * subscribers that register later.
     */
    public void postUpdateInfo(StartupResultBean.UpdateInfo up_info) {
        if (null == up_info) {
            return;
        }
        if (!"0".equals(up_info.getUpStatus()) || up_info.getAfuUpgradeInfo() != null) {
            EventBus.getDefault().postSticky(up_info);
        }
    }

    private void uploadErrorLog2() {
        // Runs on the pool thread; an empty or null log skips the upload. The log is cleared only
        // after a successful upload, while onError leaves it for a later attempt.
        ThreadPoolUtil.getInstance().submit(() -> {
            String log = LocalApi.getInstance().readLog();
            if (TextUtils.isEmpty(log))
                return null;
            NetworkApi.getInstance().uploadErrorLog(log)
            .subscribe(new HttpResultCallBack() {
                       @Override
                       public void onSuccess(Object obj) {
                           StatusBean bean = (StatusBean) obj;
                           handleStatus(bean);
                       }
                       public void handleStatus(StatusBean data) {
                           LocalApi.getInstance().clearLog();
                       }

                       @Override
                       public void onError(int status, String msg) {
                       }
                   }
                    );
            return null;
        });
    }

    /**
     * Copies the response stream to the splash file in 2048-byte chunks, replacing earlier
     * content. Any exception, including a null body, returns false; both streams are closed in
     * finally either way.
     */
    private boolean saveSplashImage(ResponseBody body) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            File file = getSplashFile();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    private File getSplashFile() {
        // The name is the MD5 hash of a constant, so every download overwrites the same cache
        // file.
        String name = MD5.toMd5Hex("SPLASH_IMG");
        return new File(Storage.getCacheDirectory(), name);
    }

}
