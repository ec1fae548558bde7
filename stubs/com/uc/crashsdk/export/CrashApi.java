// Stand-in for the crash reporting SDK: no crash service, so nothing is collected or sent.
package com.uc.crashsdk.export;

import android.content.Context;

public class CrashApi {
    public static CrashApi createInstanceEx(Context context, String appId, boolean debug) {
        return new CrashApi();
    }
}
