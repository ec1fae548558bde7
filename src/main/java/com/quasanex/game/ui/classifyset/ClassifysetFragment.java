/*
 * Shows a paged list of games filtered by two tab rows: a fixed rate row and a classify row filled
 * from the server. initView gets both view models, builds the tabs, recycler view, adapter and
 * refresh helper, and sets the tab listeners. loadData then observes the classify list, appending
 * one tab per category, and requests page 1. Each tab selection or reselection stores the tab
 * index and calls getPageData(1), which turns the current indices into request parameters for
 * GameListViewModel.requestGameList. The refresh helper also holds this fragment as its
 * AdvRefreshListener.
 */
package com.quasanex.game.ui.classifyset;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.MVCSwipeRefreshHelper;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.SafetyObserver;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameClassify;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.databinding.FragmentClassBinding;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.viewmodel.game.GameListViewModel;
import com.quasanex.game.viewmodel.game.GameViewModel;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class ClassifysetFragment extends BaseFragment<FragmentClassBinding> implements AdvRefreshListener {

    // viewModel
    private GameViewModel gameViewModel;
    private GameListViewModel gameListViewModel;

    private BaseRefreshLayout refreshHelper;
    private MultiTypeAdapter adapter;

    private LinearLayout paddingLayout;
    private int statusBarHeight;
    private String[] tabTitles = new String[]{"全部", "折扣游戏", "BT游戏"};
    /**
     * Stays null until the classify list arrives. Classify tab position n (n ≥ 1) maps to element
     * n-1, because position 0 is the fixed first tab added in setupViews.
     */
    private List<GameClassify> classifyList;

    /**
     * Selected positions in the rate and classify tab rows; both start at the first tab, and
     * getPageData reads them on every request.
     */
    private int rateTabIndex = 0, classifyTabIndex = 0;

    /**
     * Returns a fragment with an empty argument bundle; nothing here reads arguments.
     */
    public static ClassifysetFragment newInstance() {

        Bundle args = new Bundle();

        ClassifysetFragment fragment = new ClassifysetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Both view models are scoped to this fragment and must exist before setupViews, which
        // binds gameListViewModel to the refresh helper.
        gameViewModel = ViewModelProviders.of(this).get(GameViewModel.class);
        gameListViewModel = ViewModelProviders.of(this).get(GameListViewModel.class);
        setupViews();
        bindTabListeners();
    }

    private void setupViews() {
        paddingLayout = binding.headerLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DimensionUtil.getStatusBarHeight(context);
        }
        // Top padding is a fixed 10 dp converted to pixels; statusBarHeight does not enter into
        // it.
        paddingLayout.setPadding(0, DimensionUtil.dpToPx(getActivity(), 10), 0, 0);

        for (int i = 0; i < tabTitles.length; i++) {
            binding.rateTabLayout.addNewTab(tabTitles[i]);
        }
        // The classify row starts with one fixed first tab, and category tabs are appended after
        // it when loadData's observer fires, which keeps the position-minus-one mapping.
        binding.classifyTabLayout.addNewTab("全部");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // items is an inherited list; the adapter renders it and the refresh helper drives that
        // same adapter.
        adapter = new MultiTypeAdapter(items);
        adapter.register(GameBean.class, new GameItemViewBinder());

        // The helper wraps the refresh layout with an empty-state text and the noresult image, and
        // calls back into this fragment. gameListViewModel is then bound to it, so list results
        // flow into the same adapter.
        refreshHelper = new MVCSwipeRefreshHelper(binding.refreshLayout, "搜索无结果，换个词试一试~", R.mipmap.noresult);
        refreshHelper.setAdapter(adapter);
        refreshHelper.setAdvRefreshListener(this);
        gameListViewModel.bindRefreshLayout(refreshHelper, adapter);
    }

    private void bindTabListeners() {
        // Registers this fragment as the refresh listener again, as setupViews already did.
        refreshHelper.setAdvRefreshListener(this);
        binding.rateTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Reselecting triggers the same reload as selecting, so tapping the current tab
            // refreshes from page 1; the classify row below behaves the same way.
            @Override
            public void onTabSelect(int position) {
                rateTabIndex = position;
                getPageData(1);
            }

            @Override
            public void onTabReselect(int position) {
                rateTabIndex = position;
                getPageData(1);
            }
        });
        binding.classifyTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                classifyTabIndex = position;
                getPageData(1);
            }

            @Override
            public void onTabReselect(int position) {
                classifyTabIndex = position;
                getPageData(1);
            }
        });
    }


    @Override
    public void getPageData(int index) {
        // Example: rate tab 1 with classify tab 3, after the categories have loaded, sends page=1,
        // offset=20, is_rate=2 and the type_id of classifyList element 2.
        Map<String, String> parms = new HashMap<>();
        parms.put("page", "" + index);
        parms.put("offset", "20");
        // Rate tab 0 matches neither case, so no is_rate or is_bt key is sent.
        switch (rateTabIndex) {
            case 1:
                parms.put("is_rate", "2");
                break;
            case 2:
                parms.put("is_bt", "2");
                break;
        }
        //type_id
        if (classifyTabIndex != 0 && classifyList != null) {
            parms.put("type_id", "" + classifyList.get(classifyTabIndex - 1).getType_id());
        }

        // index is passed both as the page parameter and straight to requestGameList.
        gameListViewModel.requestGameList(index, parms);
    }

    @Override
    protected void loadData() {
        gameViewModel.getClassifyList().observe(this, new SafetyObserver<List<GameClassify>>() {
            @Override
            public void onSafeChanged(List<GameClassify> result) {
                // A null result adds no tabs and leaves classifyList as it was. Every non-null
                // emission replaces the list and appends its tabs to those already present.
                if (result != null) {
                    classifyList = result;
                    for (GameClassify classifyResult : result) {
                        binding.classifyTabLayout.addNewTab(classifyResult.getType_name());
                    }
                }
            }

            @Override
            public void onFailed() {
            }
        });
        // Page 1 is requested at once, without waiting for the classify list, so the first load
        // carries no type_id.
        getPageData(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public String getPageName() {
        return "fl";
    }

    /**
     * 页面url地址
     */
    @Override
    public String getPageUrl() {
        return "category";
    }
}
