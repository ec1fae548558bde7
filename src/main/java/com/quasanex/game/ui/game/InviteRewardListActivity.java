/*
 * Shows a paged, pull-to-refresh list of invite rewards. The refresh layout wraps the recycler,
 * and the view model receives the layout and adapter so it can fill them with results. `loadData`
 * requests page 1, and the refresh layout asks for later pages through `getPageData`.
 */
package com.quasanex.game.ui.game;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.InviteRewardBean;
import com.quasanex.game.binder.InviteRewardListViewBinder;
import com.quasanex.game.databinding.ActivityInviteListBinding;
import com.quasanex.game.viewmodel.game.InviteRewardViewModel;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class InviteRewardListActivity extends BaseActivity<ActivityInviteListBinding> implements AdvRefreshListener {
    private BaseRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    /**
     * Backing list for the adapter; the view model fills it through the adapter it was handed.
     */
    private Items items = new Items();
    private InviteRewardViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        initView();
    }

    private void initView() {
        setTitleText("邀请用户列表");
        viewModel = ViewModelProviders.of(this).get(InviteRewardViewModel.class);
        adapter = new MultiTypeAdapter(items);
        adapter.register(InviteRewardBean.class, new InviteRewardListViewBinder());
        binding.rvInvite.setLayoutManager(new LinearLayoutManager(context));

        // The empty state shows this text and the no-record image when there are no rows.
        refreshLayout = BaseRefreshLayoutFactory.create(binding.refreshLayout, "暂无记录~", R.mipmap.norecord);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setAdvRefreshListener(this);
        // Must follow adapter registration and layout setup, since the view model loads into these
        // objects.
        viewModel.setRefreshLayout(refreshLayout, adapter);
    }

    @Override
    protected void loadData() {
        // Page numbering starts at 1.
        viewModel.loadInviteRewards(1);
    }

    @Override
    public void getPageData(int page) {
        viewModel.loadInviteRewards(page);
    }
}
