/*
 * Hosts the two download-management tabs, which prepareFragments builds with classify 0 and 1 to
 * match the titles by position. When the activity is opened with router arguments, handleIntent
 * clears the game's download notification and reports a "notificationClick" event. It then
 * restarts the game's task if TasksManager says the task can resume. The same handling runs from
 * onCreate and onNewIntent, so a reused instance also reacts to a new launch.
 */
package com.quasanex.game.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quasanex.game.base.BaseCommonTabVpActivity;
import com.quasanex.game.down.DownloadHelper;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.notification.DownloadNotificationManager;
import com.quasanex.game.notification.NotificationFunTags;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.LogUtil;

import java.util.List;

/**
 * 下载管理
 */

public class DownLoadManagerActivity extends BaseCommonTabVpActivity {

    /**
     * Order must match prepareFragments: index 0 is the downloading tab and index 1 is the
     * installed tab.
     */
    private String[] tabTitles = new String[]{"下载中", "已安装"};
    
    @NonNull
    @Override
    public String[] getTabTitles() {
        return tabTitles;
    }

    @Override
    public List<Fragment> prepareFragments(List<Fragment> fragments) {
        fragments.add(DownLoadManageTabFragment.newInstance(0));
        fragments.add(DownLoadManageTabFragment.newInstance(1));
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        IntentArgsBean intentArgsBean = (IntentArgsBean) intent.getSerializableExtra(RouterConstants.ARG_KEY);
        if (intentArgsBean == null) {
            return;
        }
        DownloadNotificationManager.getInstance().removeNotification(intentArgsBean.getGameId());
        try {
            // Reporting needs a numeric game id. A value such as "abc", or null, makes
            // Integer.parseInt throw NumberFormatException, which is only logged, so the task
            // lookup below still runs.
            NotificationFunTags.reportEventByName(
                    this,
                    ModuleCfg.createModule(intentArgsBean.getTypeName(), intentArgsBean.getTitle(), Integer.parseInt(intentArgsBean.getGameId()), 0),
                    intentArgsBean.getGameId(), "notificationClick");
        } catch (NumberFormatException e) {
            LogUtil.logDebug(TAG, "onNotifyIntent gameId not numeric = " + intentArgsBean.getGameId());
        }
        String gameId = intentArgsBean.getGameId();
        LogUtil.logDebug(TAG, "onNotifyIntent gameId = " + gameId);
        // An empty or null id stops here, after the notification removal and the report attempt
        // have already happened.
        if (TextUtils.isEmpty(gameId)) {
            return;
        }

        TasksManagerModel tasksManagerModel = TasksManager.getInstance().findTaskByGameId(gameId);
        if (tasksManagerModel == null) {
            return;
        }

        boolean isExistTaskDownloading = TasksManager.isResumable(tasksManagerModel);
        LogUtil.logDebug(TAG, "onNotifyIntent isExistTaskDownloading = " + isExistTaskDownloading);
        // A task that exists but is not resumable is left as it is.
        if (isExistTaskDownloading) {
            DownloadHelper.startDirectDownload(tasksManagerModel);
        }
    }

    protected void onEmptyHook() {
    }

    @Override
    public String getAcCt() {
        return "xiazai";
    }

    @Override
    public String getPagetype() {
        return "xz";
    }

    @Override
    @NonNull
    public String getActivityTitle() {
        return "应用管理";
    }

    @Override
    protected boolean isViewPagerScrollable() {
        return false;
    }

}
