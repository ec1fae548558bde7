/*
 * Shows the home screen as a tab bar over a ViewPager whose titles and pages come from the
 * category list that HomeDataModel supplies. loadData observes that list; when a non-empty list
 * arrives it is stored and init() runs. createBeanBinder then builds a TabViewpageBeanBinder with
 * one title and one routed child fragment for each category that has a target URL. Until
 * categories arrive, createBeanBinder returns null.
 */
package com.quasanex.game.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonTabVpFragment;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.classify.bean.CategoryBean;
import com.quasanex.game.home.viewmodel.HomeDataModel;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页，顶部分类Tab加ViewPager，分类列表由HomeDataModel提供。
 *
 */
public class HomeFragment extends BaseCommonTabVpFragment{

    /**
     * Fetched in onCreate, before loadData can use it.
     */
    private HomeDataModel dataModel;
    /**
     * Null until the first non-empty list arrives; loadData uses it so it observes only while
     * nothing is loaded.
     */
    private List<CategoryBean> categories;


    /**
     * With a null bean no arguments bundle is set at all; otherwise the routing arguments are
     * stored under RouterConstants.ARG_KEY.
     */
    @Keep
    public static HomeFragment newInstance(IntentArgsBean bean) {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        if(bean != null){
            args.putSerializable(RouterConstants.ARG_KEY, bean);
            //传递跳转参数.
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataModel = ViewModelProviders.of(this).get(HomeDataModel.class);
    }

    @Override
    public String getPagetype() {
        // Uses the base class value when it is non-null, otherwise "sy"; getAcCt does the same
        // with "shouye".
        return super.getPagetype() != null ? super.getPagetype() : "sy";
    }

    @Override
    public String getAcCt() {
        return super.getAcCt() != null ? super.getAcCt() : "shouye";
    }

    @Override
    public TabViewpageBeanBinder createBeanBinder() {
        return createTabViewPageModuleData(getArgsBean());
    }

    @Override
    protected int getTabBackgroundRes() {
        return R.color.colorWhite;
    }

    @Override
    protected int getTabStyle() {
        return 18;
    }

    @Override
    protected int getTabUnderlineColor() {
        // Reads resources through getContext(), so the fragment must be attached.
        return getContext().getResources().getColor(R.color.line_thin_color);
    }

    @Override
    protected Boolean getTabSpaceEqual() {
        return false;
    }

    @Override
    protected void loadData() {
        LogUtil.logDebug(TAG, "loadDATA");
        if(dataModel != null && categories == null){
            // The observer is tied to this fragment's lifecycle. A null or empty list is ignored
            // and leaves categories null, so a later loadData call registers another observer.
            dataModel.getHomeCategories().observe(this, categoryList -> {
                LogUtil.logDebug(TAG, "callback home top tab list ");
                if(categoryList != null && categoryList.size() > 0){
                    HomeFragment.this.categories = categoryList;
                    init();
                }
            });
        }
    }

    /**
     * Returns null when there are no categories.
     */
    @Keep
    private TabViewpageBeanBinder createTabViewPageModuleData(IntentArgsBean argsBean) {
        if(categories == null || categories.size() == 0){
            LogUtil.logDebug(TAG, " create tab data failed return ");
            return null;
        }
        TabViewpageBeanBinder tabViewPageData = new TabViewpageBeanBinder();
        // This tab module always uses id 3000, type "3000" and order 0.
        tabViewPageData.setId(3000);
        tabViewPageData.setType("3000");
        tabViewPageData.setOrderNum(0);

        List<BaseFragment> fragmentSource = new ArrayList<>();
        // Sized by every category; trimmed below to the titles that got a page.
        String[] tabTitles = new String[categories.size()];
        int index = 0;
        for (CategoryBean bean : categories) {
            if (bean == null) {
                continue;
            }
            tabTitles[index] = bean.getTitle();
            //当传递的classifiyId为0时，需要设置分类tab为选中状态.
            if(bean.getSelected() == 1 && argsBean != null && argsBean.getClassifyId() == 0){
                argsBean.setClassifyId(1);
            }

            String routerPageTarget = bean.getTargetUrl();
            LogUtil.logDebug(TAG, "routerPageTarget = " + routerPageTarget);
            // 无目标页面时不前移下标，下一个标题覆盖此位置
            if(TextUtils.isEmpty(routerPageTarget)){
                continue;
            }
            //在Fragment切换场景下，默认跳转应该设置为true,注意，如果需要外跳则不需要设
            //置这个值。
            IntentArgsBean subArgsBean = new IntentArgsBean();
            subArgsBean.setOpenInChildPage(true);
            BaseFragment fragment = RouterManager.getInstance()
                    .startAndGetTargetFragment(routerPageTarget, subArgsBean);
            LogUtil.logDebug(TAG, "Add fragment to viewPager " + fragment);

            fragmentSource.add(fragment);
            index ++;
        }

        // For categories A (with URL), B (none) and C (with URL): A fills slot 0 and index becomes
        // 1; B writes slot 1 without advancing; C overwrites slot 1 and index becomes 2. The
        // titles are [A, C], matching the two fragments.
        tabViewPageData.setTabTitles(Arrays.copyOf(tabTitles, index));
        tabViewPageData.setFragments(fragmentSource);

        return tabViewPageData;
    }

}
