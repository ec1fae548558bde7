/*
 * Starts the app's SDKs in two phases. registerPreloadReceiver installs MultiDex, records the cold
 * start time and starts the launcher framework SDK. onUpgradeLoaded stops early in any process
 * whose name differs from the package. On its first run in the main process it stores the static
 * instance and runs the one-time setup: ZKYSdk, device info, a service, the remaining SDKs and a
 * video player request. LdSdkManager is then initialized with the stored instance and the device
 * id gathered by PhoneInfoMap.
 */
package com.quasanex.game.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.quasanex.game.SdkConstant;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.floating.FloatingConstants;
import com.quasanex.game.http.PhoneInfoMap;
import com.quasanex.game.listener.ForegroundSwitchUpMonitor;
import com.quasanex.game.sdk.gdlauncher.GDFrameworkLauncherSdk;
import com.quasanex.game.sdk.ladeng.LdSdkManager;
import com.quasanex.game.sdk.player.NGVideoPlayerManager;
import com.quasanex.game.service.ZenroTorService;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ThirdLoginUtil;
import com.quasanex.game.zkysdk.ZKYSdkHelper;
import com.quasanex.game.zkysdk.appstartfuntags.AppStartFunTags;
import com.mob.MobSDK;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.jalvevia.videoplayer.api.base.UVideoPlayer;
import com.uc.crashsdk.export.CrashApi;
import com.bralenia.sdk.ZKYSdk;
import com.bralenia.sdk.library.network.base.util.UCLog;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.List;

import alnevik.afu.core.AfuBaseApplication;

public class HuoApplication extends AfuBaseApplication {
    private static HuoApplication instance;
    private static int initCount = 0;
    private static final String TAG = HuoApplication.class.getSimpleName();

    /**
     * Returns null until onUpgradeLoaded has run in the main process; other processes never set
     * it.
     */
    public static HuoApplication getUpgradeApplication() {
        return instance;
    }

    @Override
    protected void registerPreloadReceiver(Context base) {
        // MultiDex.install comes first so that classes in secondary dex files can load during the
        // rest of startup.
        MultiDex.install(this);
        super.registerPreloadReceiver(base);
        LogUtil.logDebug(TAG,"application attachBaseContext");
        AppStartFunTags.coldStartTime=System.currentTimeMillis();
        GDFrameworkLauncherSdk.init(this);
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName(Context context) {
        // Matches this process's pid against the running app processes. Returns null if the list
        // is null, no entry matches or the lookup throws, and the caller then treats the process
        // as the main one.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    String processName = processInfo.processName;
                    if (processName != null) {
                        return processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onUpgradeLoaded() {
        super.onUpgradeLoaded();
        LogUtil.logDebug(TAG,"application onCreate");
        // 只在主进程中初始化
        String processName = getCurrentProcessName(this);
        // Example: a process whose name adds a suffix to the package name returns here, while a
        // null name falls through.
        if (processName != null && !processName.equals(getPackageName())) {
            return;
        }
        // The static instance guards the one-time setup, so a later call in the same process skips
        // it but still reaches the LdSdkManager line.
        if (instance == null) {
            instance = this;

            // initZkySdk runs before initSdks because initThirdLogin reads its keys through
            // ZKYSdk.getData. PhoneInfoMap is initialized before LdSdkManager reads its device id.
            initZkySdk();
            PhoneInfoMap.getInstance().init();
            startSdkService();
            initSdks();
            FloatingConstants.logCustomizeFlag();

            if(NGVideoPlayerManager.getInstance().getCurrentPlayer()==null){
                NGVideoPlayerManager.getInstance().getPlayer(new NGVideoPlayerManager.Callback() {
                    @Override
                    public void callback(Object o) {
                        loadUVideoPlayer((UVideoPlayer) o);
                    }
                    public void loadUVideoPlayer(final UVideoPlayer player) {
                        LogUtil.logDebug(TAG,"application loadUVideoPlayer successfully !!! ");
                        //UVideoPlayer 初始化回调
                    }

                });
            }
        }
        LdSdkManager.getInstance().init(getUpgradeApplication(), SdkConstant.sdkVersion,"", PhoneInfoMap.getInstance().getUnionDevice().device_id,null);

    }


    private void startSdkService(){
        Intent intent = new Intent(this, ZenroTorService.class);
        startService(intent);
    }

    private void initSdks() {
        LogUtil.logDebug(TAG," open CrashApi ...");
        CrashApi.createInstanceEx(getApplicationContext(), "YOUR_CRASHSDK_APP_ID", false);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        MobSDK.init(this);
        initThirdLogin();
        TasksManager.getInstance().init();
        com.blankj.utilcode.util.Utils.init(this);
        initRxErrorHandler();
        ForegroundSwitchUpMonitor.INSTANCE.init(this);
        initRefreshHeader();
    }

    private void initRefreshHeader(){
        // Registers a static factory, so refresh layouts that build their header after this call
        // get a ClassicsHeader by default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
    }

    private void initZkySdk(){
        // The config holds the logged-in user id, a fixed build tag and debug off.
        // ZKYSdkHelper.setGameId runs only after init.
        HashMap<String , String> configItem = new HashMap<>();
        configItem.put("ucid",LoginControl.getUserId());
        configItem.put("build", "202012210911");
        configItem.put("debug", Boolean.toString(false));
        UCLog.setDebugMode(false);
        ZKYSdk.init(getApplicationContext(), configItem);
        ZKYSdkHelper.setGameId();
    }

    private void initThirdLogin() {
        try {
            // If the QQ setup throws, the WeChat line is skipped too. All failures are logged
            // and startup continues.
            ThirdLoginUtil.setQQAppInfo("YOUR_QQ_APP_ID", ZKYSdk.getData("qq_app_secret"));

            ThirdLoginUtil.setWxAppInfo(ZKYSdk.getData("wx_app_id"), ZKYSdk.getData("wx_app_secret"));
        } catch (Exception e) {
            LogUtils.e(TAG, "third login init failed", e);
        }
    }


    private void initRxErrorHandler(){
        // Without a global handler, RxJava 2 rethrows errors that cannot reach a subscriber, which
        // crashes the app. Example: an UndeliverableException wrapping a SocketException is
        // unwrapped, matches IOException and is dropped. One wrapping an IllegalStateException
        // whose cause is X logs X.
        RxJavaPlugins.setErrorHandler(e -> {
                    if(e instanceof UndeliverableException){
                        e = e.getCause();
                    }
                    if((e instanceof IOException) || (e instanceof SocketException)) {
                        return;
                    }
                    if(e instanceof InterruptedException) {
                        return;
                    }
                    if(((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) && e.getCause() != null) {
                        // Replaced by their cause when they have one.
                        // The next check sees this cause, so an IllegalStateException cause is
                        // unwrapped again.
                        e = e.getCause();
                    }
                    if(e instanceof IllegalStateException) {
                        e = e.getCause();
                    }
                    LogUtils.e("Undeliverable exception received, not sure what to do", e);
                }
        );
    }
}
