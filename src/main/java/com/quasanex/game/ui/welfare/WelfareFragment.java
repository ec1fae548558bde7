/*
 * Shows shop goods in a two-column grid with pull-to-refresh, an empty-state message and a button
 * that opens the invite screen. initData first gets the view model scoped to this fragment, then
 * wires the views and hands the refresh helper and adapter to that view model. Every load calls
 * loadGoodsList with 1 as its first argument: lazyLoad and onVisible ask for page 1, and
 * getPageData, the listener callback registered on the helper, asks for a given page.
 */
package com.quasanex.game.ui.welfare;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.MVCSwipeRefreshHelper;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.shop.ShopGoods;
import com.quasanex.game.binder.shop.ShopGoodsViewBinder;
import com.quasanex.game.databinding.FragmentWelfareBinding;
import com.quasanex.game.ui.game.InviteFriendActivity;
import com.quasanex.game.viewmodel.shop.ShopListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class WelfareFragment extends BaseFragment<FragmentWelfareBinding> implements AdvRefreshListener {
    private BaseRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private ShopListViewModel viewModel;

    public static WelfareFragment newInstance() {
        Bundle args = new Bundle();
        WelfareFragment fragment = new WelfareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Must run before initViews, because initViews calls bindRefreshLayout on this view model.
        viewModel = ViewModelProviders.of(this).get(ShopListViewModel.class);
        initViews();
    }

    private void initViews() {
        // 重复点击由 FilterAllRepeatAspect 在编译期织入拦截
        binding.inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(InviteFriendActivity.class);
            }
        });
        // A span count of 2 places two goods on each row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new MultiTypeAdapter(context);
        adapter.register(ShopGoods.class, new ShopGoodsViewBinder());

        // The text and image are the helper's empty-state content.
        refreshLayout = new MVCSwipeRefreshHelper(binding.swipeRefreshLayout, "暂无福利券~", R.mipmap.nogift);

        refreshLayout.setAdapter(adapter);
        refreshLayout.setAdvRefreshListener(this);
        // Runs after the adapter and listener are set, so the view model receives a fully
        // configured helper.
        viewModel.bindRefreshLayout(refreshLayout, adapter);
    }

    @Override
    protected void lazyLoad() {
        viewModel.loadGoodsList(1, 1);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads page 1 each time the fragment becomes visible, after the base class handles the
        // event.
        viewModel.loadGoodsList(1, 1);
    }

    @Override
    public void getPageData(int page) {
        viewModel.loadGoodsList(1, page);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    public String getBottomTag() {
        return "fn";
    }

    @Override
    public String getKey() {
        return "fuli";
    }
}
