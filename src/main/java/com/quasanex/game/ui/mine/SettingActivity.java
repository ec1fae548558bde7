/*
 * Settings screen with three switches stored in SPUtils, plus cache clearing, upgrade check,
 * account, feedback, about and logout entries. onCreate wires every click target, fills in the
 * version and cache size, reads the switch states, then reports a block show with moduleBean.
 * Clicks pass through FilterAllRepeatAspect and reach handleClick via SettingActivity$AjcClosure1,
 * and each handled id also reports a block click with its own label. Clearing the cache removes
 * general cache and download files but keeps the .temp files of tasks whose status is neither 104
 * nor 105. It then refreshes the size label through calculateCacheSize.
 */
package com.quasanex.game.ui.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivitySettingBinding;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.mine.MineFunTags;
import com.quasanex.game.mine.MineModuleCfg;
import com.quasanex.game.mine.setting.AboutActivity;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.sdk.ladeng.LdSdkManager;
import com.quasanex.game.update.UpgradeManager;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.BaseFileUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.viewmodel.mine.LoginViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> implements View.OnClickListener{

    /**
     * Static part for onClick, built once in the static initializer.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    /**
     * Set by calculateCacheSize: true when the measured total is zero bytes.
     */
    private boolean noCache;
    private TextView cacheSizeText;

    private Switch installDelSwitch;
    private Switch wifiDownSwitch;
    private Switch pushSwitch;

    private LoginViewModel loginViewModel;

    /**
     * Report bean shared by tagBlockShow and every tagBlockClick; it is built in onCreate, so
     * handleClick depends on onCreate having run.
     */
    private BaseModuleBean moduleBean;

    static {
        initStaticParts();
    }

    // onClick 的 AspectJ 连接点
    private static void initStaticParts() {
        Factory factory;
        clickStaticPart = (factory = new Factory("SettingActivity.java", SettingActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.mine.SettingActivity", "android.view.View", "v", "",
                "void"), 150);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleText("设置");
        initViews();
        // moduleBean is only assigned here, so this branch runs on each onCreate of a new
        // instance.
        if (moduleBean == null) {
            //用于埋点上报
            moduleBean = MineModuleCfg.createBean("7004", "设置", 7004, 4);
        }
        MineFunTags.tagBlockShow(this, moduleBean);
    }

    private void initViews() {
        cacheSizeText = binding.sizeText;
        installDelSwitch = binding.installDelSwitch;
        wifiDownSwitch = binding.wifiDownSwitch;
        pushSwitch = binding.acceptMsgSwitch;

        installDelSwitch.setOnClickListener(this);
        wifiDownSwitch.setOnClickListener(this);
        pushSwitch.setOnClickListener(this);

        binding.clearCacheLayout.setOnClickListener(this);
        binding.accountLayout.setOnClickListener(this);
        binding.ideaFeedbackLayout.setOnClickListener(this);
        binding.logoutButton.setOnClickListener(this);
        binding.aboutLayout.setOnClickListener(this);
        binding.checkUpgradeLayout.setOnClickListener(this);

        binding.versionText.setText(BaseAppUtil.getVersionName(this));
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // The initial label comes from BaseAppUtil.getCacheSize, while after a clear it is
        // recomputed by calculateCacheSize.
        cacheSizeText.setText(BaseAppUtil.getCacheSize(context));

        // Each switch starts from its stored flag, which is true when never written; the toggle
        // methods use the same keys and default.
        installDelSwitch.setChecked(SPUtils.getInstance().getBoolean("spInstallDel", true));
        wifiDownSwitch.setChecked(SPUtils.getInstance().getBoolean("sp4gDown", true));
        pushSwitch.setChecked(SPUtils.getInstance().getBoolean("spswitchjpush", true));
    }

    @Override
    protected void loadData() {
    }

    static final void handleClick(SettingActivity activity, View v, JoinPoint point) {
        switch (v.getId()) {
            case R.id.ll_clear_cache:
                // Any exception from clearCache is only printed; the success toast and label
                // refresh at its end are then skipped, but the click is still reported.
                try {
                    activity.clearCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MineFunTags.tagBlockClick(activity, activity.moduleBean, v.getId() + "", "clearCache");
                break;

            case R.id.ll_check_upgrade:
                activity.checkUpgrade();
                MineFunTags.tagBlockClick(activity, activity.moduleBean, v.getId() + "", "checkUpgrade");
                break;

            case R.id.ll_account_manager:
                activity.openActivity(AccountManagerActivity.class);
                MineFunTags.tagBlockClick(activity, activity.moduleBean, v.getId() + "", "accountManager");
                break;

            case R.id.ll_idea_feedback://意见反馈
                IntentArgsBean feedbackArgs = new IntentArgsBean();
                feedbackArgs.setWebTitle("意见反馈");
                // The feedback URL is read from SPUtils under feedback_url at click time and
                // loaded with cookies enabled.
                feedbackArgs.setWebUrl(SPUtils.getInstance().getString("feedback_url"));
                feedbackArgs.setPageType("feedback");
                feedbackArgs.setCookiesEnable(true);
                AppManager.openCommonWebView(activity,feedbackArgs);
                MineFunTags.tagBlockClick(activity, activity.moduleBean, v.getId() + "", "feedback");
                break;

            case R.id.ll_about_zky:
                activity.openActivity(AboutActivity.class);
                MineFunTags.tagBlockClick(activity, activity.moduleBean, v.getId() + "", "aboutPage");
                break;

            case R.id.sbtn_installDel:
                activity.toggleInstallDel();
                MineFunTags.tagBlockClick(activity, activity.moduleBean, v.getId() + "", "installDel");
                break;

            case R.id.sbtn_wifi_down:
                activity.toggleWifiDown();
                MineFunTags.tagBlockClick(activity, activity.moduleBean, v.getId() + "", "wifiDownload");
                break;

            case R.id.sbtn_accept_msg:
                activity.togglePush();
                MineFunTags.tagBlockClick(activity, activity.moduleBean, v.getId() + "", "acceptPushMsg");
                break;

            case R.id.btn_out:
                // finish only schedules closing, so activity is still usable for the tagBlockClick
                // that follows.
                LdSdkManager.getInstance().logout();
                activity.finish();
                MineFunTags.tagBlockClick(activity, activity.moduleBean, v.getId() + "", "exitApp");
                break;
        }
    }

    // 点击经由 FilterAllRepeatAspect 处理
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new SettingActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void checkUpgrade() {
        // Does nothing if loginViewModel is null, which only holds before initViews.
        if(loginViewModel != null){
            loginViewModel.getUpgradeInfo().observe(this, upgradeBean -> {
                // The toast shows when no upgrade bean arrives or UpgradeManager.checkUpdate
                // returns false; a true result is only logged.
                if (upgradeBean != null &&
                        UpgradeManager.getInstance().checkUpdate(this, upgradeBean)) {
                    LogUtil.logDebug(TAG, "有新版本");
                } else {
                    com.quasanex.game.util.T.showToast(this,"当前已经是最新版本");
                }
            });
        }
    }

    @Override
    public String getPageCode() {
        return "sz";
    }

    @Override
    public String getPageName() {
        return "shezhi";
    }

    private void toggleInstallDel() {
        // The stored flag, not the switch's checked state, is the source of truth: it is negated
        // and saved, and the switch is set to match, e.g. stored true becomes false and the switch
        // unchecks.
        boolean isActive = SPUtils.getInstance().getBoolean("spInstallDel", true);
        SPUtils.getInstance().put("spInstallDel", !isActive);
        installDelSwitch.setChecked(!isActive);
    }

    private void toggleWifiDown() {
        boolean isActive = SPUtils.getInstance().getBoolean("sp4gDown", true);
        SPUtils.getInstance().put("sp4gDown", !isActive);
        wifiDownSwitch.setChecked(!isActive);
    }

    private void togglePush() {
        boolean isActive = SPUtils.getInstance().getBoolean("spswitchjpush", true);
        SPUtils.getInstance().put("spswitchjpush", !isActive);
        // isActive is the value before the toggle: if it was off, JPush resumes; if it was on,
        // JPush stops.
        if (!isActive) {
            JPushInterface.resumePush(context);
        } else {
            JPushInterface.stopPush(context);
        }
        pushSwitch.setChecked(!isActive);
    }

    private void clearCache() throws Exception {
        // 清除缓存
        BaseAppUtil.clearCache(context);
        // 清除下载的临时文件
        // 所有任务下载列表
        List<TasksManagerModel> list = TasksManager.getInstance().getAllTasks();
        // 需要保留的临时文件
        List<File> saveTempFile = new ArrayList<>();
        // Tasks whose status is neither 104 nor 105 keep their path plus .temp in saveTempFile.
        // The others are removed from TasksManager, and their file at getPath, if it is a regular
        // file, is marked with deleteOnExit, which removes it when the VM exits rather than now.
        for (TasksManagerModel model : list) {
            int status = TasksManager.getInstance().getStatus(model.getGameId());
            if (104 != status && 105 != status) {
                saveTempFile.add(new File(model.getPath() + ".temp"));
            } else {
                TasksManager.getInstance().deleteTask(model);
                File file = new File(model.getPath());
                if (file.isFile() && file.exists()) {
                    file.deleteOnExit();
                }
            }
        }
        if (TasksManager.getInstance().getDownLib() != null) {
            // With no tasks at all, the whole download directory is deleted through
            // BaseFileUtil.deleteDir.
            if (list.size() == 0) {
                // 所有下载均已不存在
                BaseFileUtil.deleteDir(TasksManager.getInstance().getDownLib().getDownloadPath());
            } else {
                if (!TextUtils.isEmpty(TasksManager.getInstance().getDownLib().getDownloadPath())) {
                    File downloadDir = new File(TasksManager.getInstance().getDownLib().getDownloadPath());
                    // 所有下载路径
                    File[] downloadFile = downloadDir.listFiles();
                    if (downloadFile == null) {
                        downloadFile = new File[0];
                    }
                    for (File file : downloadFile) {
                        if (saveTempFile != null && file != null) {
                            // contains uses File.equals, which compares path strings, so a .temp
                            // file survives only if model.getPath() was built from the same
                            // download path string. Every other top-level entry is passed to
                            // File.delete, which fails on non-empty directories.
                            if (!saveTempFile.contains(file)) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
        com.quasanex.game.util.T.showToast(context, "清理成功");
        // Refreshes the label from a fresh measurement after all deletions.
        cacheSizeText.setText(calculateCacheSize());
    }

    private String calculateCacheSize() throws Exception {
        // The total is the app cache directory plus the download directory, when TasksManager has
        // a download lib with a non-empty path.
        long fileSize = BaseFileUtil.getFolderSize(getCacheDir());
        if (TasksManager.getInstance().getDownLib() != null) {
            String downloadPath = TasksManager.getInstance().getDownLib().getDownloadPath();
            if (!TextUtils.isEmpty(downloadPath)) {
                fileSize += BaseFileUtil.getFolderSize(new File(downloadPath));
            }
        }
        // fileSize is a long, so the comparison with 1.0 is true only for 0 or less, e.g. 0 shows
        // 没有缓存 and 2048 goes to formatSize.
        noCache = (fileSize < 1.0);
        return noCache ? "没有缓存" : BaseFileUtil.formatSize(fileSize);
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked Throwables from the aspect
     * are rethrown unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
