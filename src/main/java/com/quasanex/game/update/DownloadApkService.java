/*
 * Downloads a package from the URL in the intent's IntentArgsBean into the download folder. When
 * the type name is "AfuUpgrade" it then hands the file to AfuSdkManager.startPreload; otherwise it
 * opens the installer through BaseAppUtil.installApk. As an IntentService it handles each intent
 * in onHandleIntent on its worker thread, one at a time, so the blocking OkHttp call and the file
 * copy stay off the main thread. A failed response or any exception is logged and ends the work
 * with no retry.
 */
package com.quasanex.game.update;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.sdk.afu.AfuSdkManager;
import com.quasanex.game.sdk.gdownload.DownloadUtils;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包（升级包、网页里的下载链接）到安装包目录，完成后打开安装界面；热升级包（AfuUpgrade）交给 AFU 预加载
 */
public class DownloadApkService extends IntentService {
    private static final String TAG = DownloadApkService.class.getSimpleName();

    public DownloadApkService() {
        super("DownloadApkService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        IntentArgsBean argsBean = intent == null ? null : (IntentArgsBean) intent.getSerializableExtra(RouterConstants.ARG_KEY);
        if (argsBean == null || argsBean.getDownloadUrl() == null) {
            return;
        }
        // The game packages' folder: the one the app's FileProvider shares with the installer.
        File file = new File(DownloadUtils.getDownloadDir(this),
                Integer.toHexString(argsBean.getDownloadUrl().hashCode()) + ".apk");
        // The target file is named by the hex of the URL's hashCode, so the same URL always writes
        // to the same file; e.g. a hashCode of 255 gives ff.apk, and a negative one gives eight
        // hex digits.
        Request request = new Request.Builder().url(argsBean.getDownloadUrl()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.logError(TAG, "download failed " + response.code());
                return;
            }
            // Copies the body in 8 KB chunks, overwriting any earlier file of that name. Both
            // streams are closed before the file is handed on, so the installer or AFU gets the
            // complete file.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            // This is the type name UpgradeManager sets for hot upgrades, and there the bean's
            // title carries the version.
            if ("AfuUpgrade".equals(argsBean.getTypeName())) {
                AfuSdkManager.getInstance().startPreload(this, argsBean.getTitle(), file.getPath(), null);
                return;
            }
            BaseAppUtil.installApk(this, file);
        } catch (Exception e) {
            LogUtil.logError(TAG, "download failed " + e.getMessage());
        }
    }
}
