/*
 * Builds a list fragment: onCreate resolves the view model class from the subclass's type
 * argument, and init, through setupList, wires the RecyclerView, an optional row gap, a
 * MultiTypeAdapter and a BaseRefreshLayout. Refresh and paging requests arrive through getPageData
 * and the base loadData, and both end in loadData(int). With a view model, the adapter is handed
 * to it together with the refresh layout; without one, the refresh layout gets the adapter
 * directly. getViewModelClass is also used by BaseCommonActivity.
 */
package com.quasanex.game.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.databinding.LayoutCommonListBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A fragment showing one refreshable, paged list of layout_common_list. The view model is the
 * class given as type argument; pages are asked for through loadData(int), starting at 1.
 */
public abstract class BaseCommonFragment<VM extends BaseRefreshRvViewModel> extends BaseFragment<LayoutCommonListBinding>
        implements AdvRefreshListener {
    protected VM viewModel;
    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    protected BaseRefreshLayout baseRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<VM> viewModelClass = getViewModelClass(getClass());
        // With no concrete type argument, viewModel stays null and setupList works without it.
        if (viewModelClass != null) {
            viewModel = ViewModelProviders.of(this).get(viewModelClass);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> Class<T> getViewModelClass(Class<?> type) {
        // The first type argument found up the class chain, below this class, that is a class.
        for (Class<?> c = type; c != null && c != BaseCommonFragment.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        return null;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.layout_common_list;
    }

    @Override
    protected void init() {
        setupList();
    }

    /**
     * Sets up the list, its adapter with the subclass binders and the refresh layout.
     */
    protected void setupList() {
        recyclerView = bindingView.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Subclass changes to the list come before the divider and the adapter are set.
        initRecyclerView(recyclerView);
        if (getDividerHeight() > 0) {
            // A drawable with only a height draws nothing visible but makes the decoration leave
            // that many pixels below each row; for example, 20 gives a 20 px gap.
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            android.graphics.drawable.GradientDrawable divider = new android.graphics.drawable.GradientDrawable();
            divider.setSize(0, getDividerHeight());
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
        }
        adapter = new MultiTypeAdapter();
        registerItemBinders(adapter);
        baseRefreshLayout = BaseRefreshLayoutFactory.create(bindingView.refreshLayout, getEmptyText(), getEmptyImageRes());
        baseRefreshLayout.setAdvRefreshListener(this);
        // Both switches are read once here, so overrides must give their answer before init runs.
        bindingView.refreshLayout.setEnabled(isRefreshEnabled());
        bindingView.refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        if (viewModel != null) {
            viewModel.setRefreshLayout(baseRefreshLayout, adapter);
        } else {
            baseRefreshLayout.setAdapter(adapter);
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

    /**
     * Asks for the given page of the list; 1 is the first.
     */
    protected void loadData(int page) {
    }

    protected void registerItemBinders(MultiTypeAdapter adapter) {
    }

    protected void initRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * Gap between rows in px; 0 for none.
     */
    protected int getDividerHeight() {
        return 0;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected String getEmptyText() {
        return "暂无数据~";
    }

    protected int getEmptyImageRes() {
        return R.mipmap.noresult;
    }
}
