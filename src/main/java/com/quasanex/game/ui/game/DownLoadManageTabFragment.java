/*
 * Shows one tab of download management as a list of TasksManagerModel items. It is in downloading
 * mode when classifyId is 0 and in installed mode otherwise. The mode travels through the
 * arguments Bundle from newInstance to onCreate. It then picks the empty-state image and text, the
 * filter passed to the view model and the status label used in delete reports. Install-success and
 * status-change events both re-run the filter, so the list follows download state.
 */
package com.quasanex.game.ui.game;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.binder.DownGameItemViewBinder;
import com.quasanex.game.down.DownloadStat;
import com.quasanex.game.down.TasksManagerModel;
import com.quasanex.game.event.DownInstallSuccessEvent;
import com.quasanex.game.event.DownStatusChangeEvent;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.viewmodel.game.DownLoadViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载管理页
 */

public class DownLoadManageTabFragment extends BaseCommonFragment<DownLoadViewModel> implements DownGameItemViewBinder.ITaskListener {

    //classify 0：下载中管理 1：已安装
    private int classifyId = 0;

    @Keep
    public static DownLoadManageTabFragment newInstance(int classify) {
        DownLoadManageTabFragment fragment = new DownLoadManageTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", classify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When there are no arguments the field keeps 0, so a fragment built without
            // newInstance shows the downloading list.
            classifyId = getArguments().getInt("type");
        }
        LogUtil.logDebug(TAG, "mClassifyId = " + classifyId);
    }

    @Override
    protected int getEmptyImageRes() {
        return classifyId == 0 ? R.mipmap.nodawnload : R.mipmap.noinstall;
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(TasksManagerModel.class, new DownGameItemViewBinder(this));
    }

    @Override
    protected void loadData(int way) {
        // The way argument is ignored. Every load, whether the first display or an event-triggered
        // reload with 1, re-filters by classifyId.
        viewModel.filterTasks(classifyId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownInstallSuccessEvent(DownInstallSuccessEvent event) {
        loadData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownStatusChangeEvent(DownStatusChangeEvent event) {
        loadData(1);
    }

    @Override
    protected String getEmptyText() {
        return classifyId == 0 ? "暂无下载任务~" : "暂无安装任务~";
    }

    @Override
    public void onTaskAction(String gameId, int pos, int way) {
        viewModel.filterTasks(classifyId);
        // Refreshes the list, then reports the action. For example, classifyId 1 and way 2 report
        // status "INSTALLED" with way "2".
        DownloadStat.reportDownDelete(getContext(), gameId, classifyId == 0 ? "DOWNLOADING" : "INSTALLED", pos, way + "");
    }

    @Override
    protected String getAcCt() {
        return "xz";
    }

    @Override
    protected String getPagetype() {
        return "xz";
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
