/*
 * Fragment form of download management. It builds a TabViewpageBeanBinder that holds the two
 * classify tabs and their titles, and it handles a launch from a download notification. Router
 * arguments arrive as an IntentArgsBean under RouterConstants.ARG_KEY, and onCreate passes them to
 * handleNotificationIntent, which acts only when the bean says it came from a notification. In
 * that case it reports the notification's click action, removes the notification, and resumes the
 * game's task when TasksManager finds one that is resumable.
 */
package com.quasanex.game.ui.game;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quasanex.game.base.BaseCommonTabVpFragment;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.down.DownloadHelper;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.notification.DownloadNotificationManager;
import com.quasanex.game.notification.NotificationFunTags;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理页
 */

public class DownloadManageFragment extends BaseCommonTabVpFragment {
    /**
     * Titles pair by position with the tabs built in createTabViewpageModuleData: downloading at
     * index 0, installed at index 1.
     */
    private static final String[] tabTitles = new String[]{"下载中", "已安装"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logDebug(TAG, "onCreate getArgsBean = " + getArgsBean());
        handleNotificationIntent(getArgsBean());
    }

    @Override
    public String getAcCt() {
        return "xiazai";
    }

    @Override
    public String getPagetype() {
        return "xz";
    }

    @NonNull
    @Override
    protected String getTitle() {
        return "下载管理";
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Keep
    public static DownloadManageFragment newInstance(IntentArgsBean argsBean) {
        LogUtil.logDebug("DownloadManageFragment"," newInstance = " + argsBean);
        DownloadManageFragment manageFragment = new DownloadManageFragment();
        // With a null bean no arguments Bundle is set at all, rather than one holding null.
        if (argsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            manageFragment.setArguments(bundle);
        }
        return manageFragment;
    }

    @Override
    public TabViewpageBeanBinder createBeanBinder() {
        return createTabViewpageModuleData(getArgsBean());
    }

    @Keep
    public TabViewpageBeanBinder createTabViewpageModuleData(IntentArgsBean bean) {
        if (bean == null) {
            bean = new IntentArgsBean();
        }
        TabViewpageBeanBinder tabViewpageBeanBinder = new TabViewpageBeanBinder();
        // The id and the type carry the same value, once as an int through Integer.parseInt and
        // once as a string.
        tabViewpageBeanBinder.setId(Integer.parseInt("2013"));
        tabViewpageBeanBinder.setType("2013");
        tabViewpageBeanBinder.setOrderNum(1);
        tabViewpageBeanBinder.setTabTitles(tabTitles);
        List<BaseFragment> fragments = new ArrayList<>();
        // Each call builds fresh tab fragments. newInstance(0) gives the downloading list and
        // newInstance(1) the installed list, matching tabTitles.
        fragments.add(DownLoadManageTabFragment.newInstance(0));
        fragments.add(DownLoadManageTabFragment.newInstance(1));
        tabViewpageBeanBinder.setFragments(fragments);
        return tabViewpageBeanBinder;
    }

    private void handleNotificationIntent(IntentArgsBean intentArgsBean) {
        if (intentArgsBean == null) {
            return;
        }
        LogUtil.logDebug(TAG, "onNotifyIntent isFromNotification = " + intentArgsBean.isFromNotification());

        if (intentArgsBean.isFromNotification()) {
            // This lookup runs before removeNotification below. Swapping the two calls could
            // change what it returns if removal drops the stored entry.
            String clickAction = DownloadNotificationManager.getInstance().getClickAction(intentArgsBean.getGameId());
            try {
                // Integer.parseInt rejects a non-numeric or null id with NumberFormatException.
                // That case is only logged, so the notification is still removed and the steps
                // below still run.
                NotificationFunTags.reportEventByName(
                        getContext(),
                        ModuleCfg.createModule(intentArgsBean.getTypeName(), intentArgsBean.getTitle(), Integer.parseInt(intentArgsBean.getGameId()), 0),
                        intentArgsBean.getGameId(), clickAction);
            } catch (NumberFormatException e) {
                LogUtil.logDebug(TAG, "onNotifyIntent non-numeric gameId = " + intentArgsBean.getGameId());
            }
            DownloadNotificationManager.getInstance().removeNotification(intentArgsBean.getGameId());
            String gameId = intentArgsBean.getGameId();
            LogUtil.logDebug(TAG, "onNotifyIntent gameId = " + gameId);
            // An empty or null id ends here, after reporting and removal have already been
            // attempted.
            if (TextUtils.isEmpty(gameId)) {
                return;
            }

            TasksManagerModel tasksManagerModel = TasksManager.getInstance().findTaskByGameId(gameId);
            if (tasksManagerModel == null) {
                return;
            }

            boolean isExistTaskDownloading = TasksManager.isResumable(tasksManagerModel);
            LogUtil.logDebug(TAG, "onNotifyIntent isExistTaskDownloading = " + isExistTaskDownloading);
            if (isExistTaskDownloading) {
                DownloadHelper.startDirectDownload(tasksManagerModel);
            }
        }
    }
}
