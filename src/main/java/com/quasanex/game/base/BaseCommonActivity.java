/*
 * Builds a list activity: onCreate sets layout_common_list, gets the view model from the
 * subclass's type argument, lets the subclass read its intent and set its title, then wires a
 * MultiTypeAdapter and a BaseRefreshLayout to that view model. The refresh layout asks for pages
 * through getPageData, and the loadData that BaseActivity calls from onPostCreate asks for page 1;
 * both end in loadData(int).
 */
package com.quasanex.game.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.databinding.LayoutCommonListBinding;

import org.greenrobot.eventbus.EventBus;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * An activity showing one refreshable, paged list of layout_common_list under the title bar. The
 * view model is the class given as type argument; pages are asked for through loadData(int).
 */
public abstract class BaseCommonActivity<VM extends BaseRefreshRvViewModel> extends BaseActivity<LayoutCommonListBinding>
        implements AdvRefreshListener {
    protected VM viewModel;
    protected MultiTypeAdapter adapter;
    protected BaseRefreshLayout baseRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_list);
        // Uses the fragment's lookup, so the subclass must name a concrete view model class as its
        // type argument, e.g. FooActivity extends BaseCommonActivity<FooViewModel>.
        Class<VM> viewModelClass = BaseCommonFragment.getViewModelClass(getClass());
        viewModel = ViewModelProviders.of(this).get(viewModelClass);
        initIntentData();
        initTitle();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        // The binders are registered before the adapter reaches the refresh layout and the view
        // model.
        registerItemBinders(adapter);
        baseRefreshLayout = BaseRefreshLayoutFactory.create(binding.refreshLayout, getEmptyText(), getEmptyImageRes());
        baseRefreshLayout.setAdvRefreshListener(this);
        viewModel.setRefreshLayout(baseRefreshLayout, adapter);
        // Must give the same answer in onDestroy, which checks it again before unregistering.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData() {
        loadData(1);
    }

    @Override
    public void getPageData(int page) {
        loadData(page);
    }

    @Override
    public void onDestroy() {
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected void initIntentData() {
    }

    protected void initTitle() {
    }

    protected void registerItemBinders(MultiTypeAdapter adapter) {
    }

    /**
     * Asks for the given page of the list; 1 is the first.
     */
    protected void loadData(int page) {
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    protected String getEmptyText() {
        return "暂无数据~";
    }

    protected int getEmptyImageRes() {
        return R.mipmap.noresult;
    }
}
