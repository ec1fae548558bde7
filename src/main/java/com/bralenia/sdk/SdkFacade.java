/*
 * Configures the network layer for the SDK. It sets the debug flag and Android context on
 * UtilPkgEnv, installs an uncaught-exception handler for TaskPool threads, then initialises
 * ApiService with a provider of public request parameters. Five of the provider's values are the
 * fixed string "1000". The rest are read from the GlobalContext singleton on every call, so
 * GlobalContext.init must already have run: ZKYSdk.init calls it just before this class. Otherwise
 * getInstance() returns null and each such getter throws NullPointerException.
 */
package com.bralenia.sdk;

import android.content.Context;

import com.bralenia.sdk.library.common.GlobalContext;
import com.bralenia.sdk.library.network.adapter.ApiService;
import com.bralenia.sdk.library.network.adapter.protocol.IClientPublicParam;
import com.bralenia.sdk.library.network.base.taskpool.TaskPool;
import com.bralenia.sdk.library.network.base.util.UCLog;
import com.bralenia.sdk.library.network.base.util.UtilPkgEnv;

/**
 * SDK初始化门面
 */
class SdkFacade {

    /**
     * 初始化
     *
     * @param context 上下文
     * @param debug   是否调试模式
     */
    public static void init(Context context, boolean debug) {
        // SDK配置
        UtilPkgEnv.setDebug(debug); // debug状态
        UtilPkgEnv.setContext(context); // Android环境
        // The handler logs the failure with the thread's name and id, then passes it on to the
        // process-wide default handler when one is set. This way crash handling installed
        // elsewhere in the app still sees task pool failures.
        TaskPool.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                UCLog.error(e, "TaskPool", t.getName(), t.getId());

                if (Thread.getDefaultUncaughtExceptionHandler() != null)
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(t, e);
            }
        }); //线程池中ub log统一管理

        // The debug flag is passed through unchanged; ZKYSdk.init always supplies false here.
        ApiService.init(context, null, createPublicParam(), debug);
    }

    private static IClientPublicParam createPublicParam() {
        // Values are not captured when the provider is built. OAID, network type and the
        // identifiers are looked up at each call, so an OAID delivered later by GlobalContext's
        // callback shows up in later requests.
        return new IClientPublicParam() {
            @Override
            public String getChannelRegisterCode() {
                return "1000";
            }

            @Override
            public String getChannelOriginalCode() {
                return "1000";
            }

            @Override
            public String getParentChannelCode() {
                return "1000";
            }

            @Override
            public String getUtdid() {
                return GlobalContext.getInstance().getUtdid();
            }

            @Override
            public String getMacAddress() {
                return GlobalContext.getInstance().getMacAddress();
            }

            @Override
            public String getChannel() {
                return GlobalContext.getInstance().getChannel();
            }

            @Override
            public String getCarrier() {
                return "1000";
            }

            @Override
            public String getNetTypeCode() {
                return "1000";
            }

            @Override
            public String getSdkVersion() {
                return GlobalContext.getInstance().getSdkVersion();
            }

            @Override
            public String getNetworkType() {
                return GlobalContext.getInstance().getNetworkType();
            }

            @Override
            public String getAndroidId() {
                return GlobalContext.getInstance().getAndroidId();
            }

            // IMEI and IMSI come from GlobalContext's context-backed lookups, which return "" when
            // GlobalContext holds no context.
            @Override
            public String getImei() {
                return GlobalContext.getInstance().getDeviceId();
            }

            @Override
            public String getImsi() {
                return GlobalContext.getInstance().getSubscriberId();
            }

            @Override
            public String getOaid() {
                return GlobalContext.getInstance().getOaid();
            }
        };
    }
}
