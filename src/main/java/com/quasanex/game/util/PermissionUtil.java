/*
 * Requests phone-state permission plus read and write access to external storage when any of the
 * three is missing. The result is reported to PhoneInfoMap.onAppAct as true or false. When all
 * three are already granted nothing runs here, so onAppAct is not called from this method.
 */
package com.quasanex.game.util;

import android.Manifest;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.quasanex.game.http.PhoneInfoMap;
import com.yanzhenjie.permission.AndPermission;

public class PermissionUtil {

    public static void requestPhonePermissions(Context context){
        //  读写手机信息权限
        if(!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // onGranted passes true and onDenied passes false. The log texts name only
            // READ_PHONE_STATE, although all three permissions are requested together. start()
            // comes after both callbacks are attached.
            AndPermission.with(context)
                    .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        LogUtils.a("onGranted ==> Manifest.permission.READ_PHONE_STATE");
                        PhoneInfoMap.getInstance().onAppAct(true);
                    })
                    .onDenied(permissions -> {
                        LogUtils.d("onDenied ==> Manifest.permission.READ_PHONE_STATE");
                        PhoneInfoMap.getInstance().onAppAct(false);
                    })
                    .start();
        }
    }
}
