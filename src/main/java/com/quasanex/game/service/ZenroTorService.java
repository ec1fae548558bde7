/*
 * Starts the game SDK from a background intent. When no SDK version is recorded yet, it first
 * resolves the channel through the phone-info map and initializes only after that succeeds;
 * otherwise it initializes straight away. A process-wide flag lets only one init run or complete,
 * and it clears on failure so a later intent can retry.
 */
package com.quasanex.game.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.quasanex.game.SdkConstant;
import com.quasanex.game.http.PhoneInfoMap;
import com.quasanex.game.sdk.ZenroTorManager;
import com.quasanex.game.sdk.OnInitSdkListener;
import com.quasanex.game.sdk.channel.OnInitChannelListener;

public class ZenroTorService extends IntentService {
    private static final String TAG = ZenroTorService.class.getSimpleName();

    public ZenroTorService() {
        super("ZenroTorService");
    }

    /**
     * Static, so it outlives each service instance; it is set before init starts and reset only in
     * onInitError.
     */
    private static boolean sdkInitRequested = false;

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (TextUtils.isEmpty(SdkConstant.sdkVersion)) {
            PhoneInfoMap.getInstance().initChannel(new OnInitChannelListener() {
                @Override
                public void initSuccess(String channel) {
                    initSdk();
                }

                // A channel failure leaves the SDK uninitialized, and nothing retries until the
                // next intent arrives.
                @Override
                public void initError(int code, String msg) {
                }
            });
        } else {
            initSdk();
        }
    }

    private void initSdk() {
        if (!sdkInitRequested) {
            sdkInitRequested = true;
            ZenroTorManager.getInstance().init(this, new OnInitSdkListener() {
                @Override
                public void onInitSuccess(String msg, String code) {
                    LogUtils.i(TAG, "初始化成功");
                }

                @Override
                public void onInitError(String msg, String code) {
                    LogUtils.d(TAG, "初始化失败");
                    sdkInitRequested = false;
                }
            });
        }
    }
}
