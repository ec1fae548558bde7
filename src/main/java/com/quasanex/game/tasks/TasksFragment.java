/*
 * A two-tab host fragment whose pages are a task center and a coin market. Both pages live in one
 * ViewPager and are driven by a title tab layout. tabIndex is the shared current position:
 * selectDefaultTab pushes it into both widgets, and updateTabTitleStyle rewrites it whenever a
 * page is chosen. The page-type and page-name getters then read the child at that index. init must
 * run before setTabClassId, because it builds tabFragments. Both children share one scroll
 * callback, which recolours the tab bar as content scrolls under it.
 */
package com.quasanex.game.tasks;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonMRVFragment;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.databinding.FragmentTasksBinding;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.LogUtil;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class TasksFragment extends BaseFragment<FragmentTasksBinding>{

    /**
     * Index of the selected tab, shared by the pager, the tab layout, the analytics getters and
     * the scroll callback.
     */
    private int tabIndex;

    /**
     * Titles in the same order as the fragments added in init. The adapter's count comes from this
     * array, so the two must stay the same length.
     */
    private String[] tabTitles = new String[]{
            "任务中心",
            "金币商城"
    };

    @Keep
    public static TasksFragment newInstance(IntentArgsBean bundleParams) {
        TasksFragment fragment = new TasksFragment();
        if (bundleParams != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, bundleParams);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Gives the host a fixed module bean with id "8000". init passes this same bean to both child
     * pages, so their reports carry this module's type and order.
     */
    public TasksFragment() {
        mBaseModuleBean = ModuleCfg.createModule("8000", "Tasks",
                    8000, 0);
    }

    /**
     * Children call back with their scroll offset. The tab bar stays opaque while the scroll is
     * above its bottom edge (getY plus height). For example, a bar at y=60 and 88 high gives a
     * limit of 148: a scroll of 100 returns true and keeps theme colours, while 200 turns the bar
     * translucent with white text.
     */
    private BaseCommonMRVFragment.IBCMRVCallback tabCallback = new BaseCommonMRVFragment.IBCMRVCallback() {

        @Override
        public boolean shouldShowTabLayout(int currentScrollY) {
            boolean shouldShowTab = currentScrollY < (bindingView.tabBar.getY() + bindingView.tabBar.getHeight());
            if (shouldShowTab) {
                bindingView.tabBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
                bindingView.tabLayout.setTextSelectColor(getContext().getResources().getColor(R.color.tab_name_color_selected));
                bindingView.tabLayout.setTextUnselectColor(getContext().getResources().getColor(R.color.tab_name_color_nor));
                bindingView.tabLayout.setIndicatorColor(getContext().getResources().getColor(R.color.colorTheme));
                TextView textView = bindingView.tabLayout.getTitleView(tabIndex);
                if (textView != null) {
                    textView.setTextSize(18);
                }
            } else {
                bindingView.tabBar.setBackgroundColor(getContext().getResources().getColor(R.color.colorTranslucent));
                bindingView.tabLayout.setTextSelectColor(getContext().getResources().getColor(R.color.colorWhite));
                bindingView.tabLayout.setTextUnselectColor(getContext().getResources().getColor(R.color.colorWhite));
                bindingView.tabLayout.setIndicatorColor(getContext().getResources().getColor(R.color.colorWhite));
                TextView textView = bindingView.tabLayout.getTitleView(tabIndex);
                if (textView != null) {
                    textView.setTextSize(18);
                }
            }
            return shouldShowTab;
        }

        @Override
        public int getTabLayoutHeight() {
            // Before layout, the bar height is 0, so 88 is returned to keep children from
            // offsetting by nothing.
            int height = bindingView.tabBar.getHeight();
            LogUtil.logDebug(TAG, "tabLayoutHeight = " + height);
            return height == 0 ? 88 : height;
        }

    };

    private List<BaseCommonMRVFragment> tabFragments;

    @Override
    protected String getPagetype() {
        LogUtil.logDebug(TAG, "get page type mCurTabIndex = " + tabIndex);
        // Falls back to the task-center name while the child list is not built, or when tabIndex
        // is past its end.
        if (tabFragments == null
                || tabIndex >= tabFragments.size()
                || tabFragments.get(tabIndex) == null) {
            return "rwzx";
        }
        return tabFragments.get(tabIndex).getTagPageType();
    }

    @Override
    protected String getAcCt() {
        if (tabFragments == null
                || tabIndex >= tabFragments.size()
                || tabFragments.get(tabIndex) == null) {
            return "renwuzhongxin";
        }
        return tabFragments.get(tabIndex).getTagActCt();
    }

    @Override
    protected void init() {

        // Pushes the tab bar below the status bar. The cast sits in a try block because a
        // non-FrameLayout parent would throw ClassCastException; that would only skip the margin
        // and not abort init.
        try {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bindingView.tabBar.getLayoutParams();
            lp.topMargin = mStatusBarHeight;
            bindingView.tabBar.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both children get the same scroll callback and the host's module bean, so tab styling
        // and analytics stay tied to this host.
        TaskCenterFragment tasksFragment = TaskCenterFragment.newInstance(null);
        tasksFragment.setCallback(tabCallback);
        tasksFragment.setBaseModuleBean(mBaseModuleBean);
        CoinMarketFragment coinMarketFragment = CoinMarketFragment.newInstance(null);
        coinMarketFragment.setCallback(tabCallback);
        coinMarketFragment.setBaseModuleBean(mBaseModuleBean);
        tabFragments = new ArrayList<>();
        tabFragments.add(tasksFragment);
        tabFragments.add(coinMarketFragment);
        setupPager(tabTitles, tabFragments);

    }

    /**
     * An out-of-range classId leaves tabIndex unchanged, but selectDefaultTab still runs and
     * re-selects the current tab. This needs init to have built tabFragments first.
     */
    @Override
    public void setTabClassId(int classId) {
        LogUtil.logDebug(TAG, "setTabClassId classId = " + classId);
        if (tabIndex != classId) {
            LogUtil.logDebug(TAG, "setTabClassId != classId = " + classId);
            if (classId < tabFragments.size()) {
                tabIndex = classId;
            }
            selectDefaultTab();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On hiding, re-syncs the tab layout and pager to tabIndex and resets the title sizes.
        if (!isVisibleToUser) {
            selectDefaultTab();
        }
    }

    private void setupPager(final String[] titles, final List<BaseCommonMRVFragment> fragments) {
        if (titles == null
                || fragments == null) {
            return;
        }
        // An offscreen limit equal to the tab count keeps every page alive, so switching tabs
        // never recreates a child.
        bindingView.viewPager.setOffscreenPageLimit(titles.length);
        bindingView.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        bindingView.tabLayout.setViewPager(bindingView.viewPager);
        bindingView.viewPager.setCanScroll(true);

        // A classify id passed in the router arguments picks the initial tab. It is not
        // range-checked here.
        if (getArgsBean() != null) {
            tabIndex = getArgsBean().getClassifyId();
        }

        selectDefaultTab();

        bindingView.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtil.logDebug(TAG, "onTabSelect position = " + position + ", mCurTabIndex = " + tabIndex);
                // Reports the tapped position as the action id, with that tab's title.
                TaskFunTags.reportButtonEvent(getContext(), mBaseModuleBean, "" + position, tabTitles[position]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        bindingView.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.logDebug(TAG, "onPageSelected " + position + ", mCurTabIndex = " + tabIndex);
                // Only real changes are reported. The value selectDefaultTab already stored in
                // tabIndex matches the page it selects, so re-selecting the current page does
                // nothing. updateTabTitleStyle rewrites tabIndex before the report, so moving from
                // 0 to 1 sends actId "1" with the second title.
                if (tabIndex != position) {
                    updateTabTitleStyle(position);
                    TaskFunTags.reportModuleEvent(getContext(), mBaseModuleBean,
                            "" + tabIndex, tabTitles[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Null-guards the binding because setUserVisibleHint can call this before the view is
     * inflated.
     */
    private void selectDefaultTab() {
        LogUtil.logDebug(TAG, "set tab default");
        if (bindingView != null
                && bindingView.tabLayout != null
                && bindingView.viewPager != null) {
            bindingView.tabLayout.setCurrentTab(tabIndex);
            bindingView.viewPager.setCurrentItem(tabIndex);
            updateTabTitleStyle(tabIndex);
            LogUtil.logDebug(TAG, "set tab default done ");
        }
    }

    private void updateTabTitleStyle(int position) {
        LogUtil.logDebug(TAG, "updateTabTitleStyle " + position);
        // Stores the position first, because onPageSelected compares against this field and its
        // report then reads it.
        tabIndex = position;
        int tabCount = bindingView.tabLayout.getTabCount();
        // Shrinks every unselected title to 14 and enlarges the selected one to 18.
        for (int i = 0; i < tabCount; i ++) {
            if (position != i) {
                TextView textView = bindingView.tabLayout.getTitleView(i);
                if (textView != null) {
                    textView.setTextSize(14);
                }
            }
        }
        TextView textView = bindingView.tabLayout.getTitleView(position);
        if (textView != null) {
            textView.setTextSize(18);
        }
        // Expands each child's app bar so a newly shown page does not start half-collapsed.
        for (BaseCommonMRVFragment fragment : tabFragments) {
            fragment.setAppBarExpanded(true);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_tasks;
    }
}
