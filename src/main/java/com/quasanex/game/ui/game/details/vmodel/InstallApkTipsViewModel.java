/*
 * Supplies the install-help image list and decides whether the install tips should be shown.
 * getInstallApkImages returns its LiveData at once and fills it later from the request. A failure
 * posts null and shows the error message as a toast. shouldShowInstallTips reads a flag and a
 * last-shown time from preferences, and neither method here writes them.
 */
package com.quasanex.game.ui.game.details.vmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.T;

public class InstallApkTipsViewModel extends ViewModel{
    private static final String logTag = InstallApkTipsViewModel.class.getSimpleName();

    public MutableLiveData<ListData<String>> getInstallApkImages(){
        final MutableLiveData<ListData<String>> liveData = new MutableLiveData<>();

        NetworkApi.getInstance().getInstallApkImageList()
                .subscribe(new HttpResultCallBack<ListData<String>>() {
                    @Override
                    public void onSuccess(ListData<String> data) {
                        handleImageList(data);
                    }

                    public void handleImageList(ListData<String> data){
                        // LiveData.setValue must run on the main thread, so this relies on the
                        // callback being delivered there.
                        liveData.setValue(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.logDebug(logTag, "onError = "+msg);
                        T.showToast(HuoApplication.getUpgradeApplication(), msg);
                        // Null tells observers that the request failed.
                        liveData.setValue(null);
                    }

                });

        return liveData;
    }

    /**
     * 当前相隔3天才补充显示
     * @return 标记为需要显示，或距上次显示已满3天时返回true
     */
    public boolean shouldShowInstallTips(){
        boolean flag = SPUtils.getInstance().getBoolean("spInstallApkShowTips", true);
        // The default of 0 stands for never shown. The flag's default of true already forces the
        // tips to show in that case.
        long lastShowTime = SPUtils.getInstance().getLong("spInstallApkTipsLastShowTime", 0l);
        long newNowTime = System.currentTimeMillis();
        long duration = TimeUtils.getTimeSpan(newNowTime, lastShowTime, TimeConstants.DAY);
        // A true flag shows the tips whatever the time. Otherwise a span of 3 days passes: 4 days
        // gives true and 1 day gives false.
        if(flag || duration >= 3){
            return true;
        }
        return false;
    }
}
