/*
 * Initializes the Aegis client SDK on a pooled background thread and uploads the security data it
 * returns for the current user agent. A reportSecurityData call made before init2 has finished
 * only sets a pending flag. init2 sets initialized once the SDK init call returns, then runs the
 * deferred report and clears the flag. Each success is also tracked as a block-show event through
 * ZKYSdkHelper.
 */
package com.quasanex.game.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.aegissdk.AegisClientSDKManager;
import cn.brivovia.aegissdk.securitydata.inter.ISecurityDataComponent;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.http.HttpResultStatusCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;
import com.zenrotor.sdkjar.util.HuoPhoneUtil;
import com.zenrotor.sdkjar.util.ThreadPoolUtil;

public final class AegisSDKManager {

    private static final String TAG = "AegisSDKManager";

    /**
     * Set only after the SDK init call returns without throwing; reportSecurityData reads it to
     * decide whether to report now or defer.
     */
    private boolean initialized;
    /**
     * Remembers a report request made before initialization; init2 consumes it once and then
     * clears it.
     */
    private boolean pendingInit;

    /**
     * Holder class that is loaded on the first getInstance call, so the single instance is created
     * lazily by class initialization.
     */
    private static class SingletonInner {
        private static AegisSDKManager instance = new AegisSDKManager();
    }

    private AegisSDKManager() {
    }

    public static AegisSDKManager getInstance() {
        return SingletonInner.instance;
    }

    public void init2(Context ctx) {
        ThreadPoolUtil.getInstance().submit(() -> {
            try {
                // Passes the application context rather than ctx itself; the same numeric id
                // 1000003 is sent with the upload in reportSecurityData.
                AegisClientSDKManager.getInstance().init(ctx.getApplicationContext(), Integer.toString(1000003), "", "");
                initialized = true;
                reportEvent(ctx, "0001", "initAegisSdk success");
                if (pendingInit) {
                    reportSecurityData(ctx);
                    pendingInit = false;
                }
            } catch (Exception e) {
                // A failed init leaves initialized false, so later reportSecurityData calls keep
                // deferring instead of reporting.
                e.printStackTrace();
            }
            return null;
        });
    }

    public void reportSecurityData(Context ctx) {
        if (!initialized) {
            pendingInit = true;
            return;
        }
        String securityData;
        try {
            securityData = getSecurityData();
            // A null or empty result, for example when no user agent is available, skips both the
            // upload and the success event.
            if (!TextUtils.isEmpty(securityData)) {
                uploadSecurityData(securityData, 1000003);
                reportEvent(ctx, "0002", "getSdkSecurityData success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getUserAgent() {
        String userAgent = HuoPhoneUtil.getUserAgent(AppManager.getTopActivity());
        LogUtil.logDebug(TAG, "userAgent = " + userAgent);
        return userAgent;
    }

    /**
     * Returns null when the user agent is empty or when any SDK call throws.
     */
    public String getSecurityData() {
        String securityCode = null;
        try {
            ISecurityDataComponent securityDataComponent = AegisClientSDKManager.getInstance().getSecurityDataComponent();
            LogUtil.logInfo(TAG, "getSdkSecurityData UA = " + getUserAgent());
            if (!TextUtils.isEmpty(getUserAgent())) {
                securityCode = securityDataComponent.getSecurityData(getUserAgent());
                LogUtil.logInfo(TAG, " getSdkSecurityData securityCode = " + securityCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return securityCode;
    }

    private void uploadSecurityData(String securityData, int appId) throws Exception {
        // The upload result is only logged; neither callback retries or reports back to the
        // caller.
        NetworkApi.getInstance().uploadAegisSecurityData(securityData, appId).subscribe(new HttpResultStatusCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug(TAG, "onSuccess upload security data");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.logDebug(TAG, "onError upload security data msg = " + msg);
            }
        });
    }

    private void reportEvent(Context ctx, String bkey, String bref) {
        // Event keys "0001" and "0002" tell init success from data success; the numeric field of
        // AcParam is always 0 here.
        ZKYSdkHelper.trackBlockShow(ctx, "AegisSDK", new AcParam(bkey, 0, bref));
    }
}
