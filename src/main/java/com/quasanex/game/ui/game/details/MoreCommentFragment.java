/*
 * Hosts a two-tab pager of game comments, the hottest comments on tab 0 and the newest on tab 1.
 * Each tab is a child fragment that loads its own pages and reports a comment count back through
 * onCountReceived, which shows it in the header. onCreate turns the routed game id into an int and
 * builds the module bean. init later hands that bean to both pages, and tab clicks are tracked
 * against it. init wires the title bar, then the tabs, then the pager, and that order matters
 * because the pager setup uses the tab layout and rebuilds its tabs.
 */
package com.quasanex.game.ui.game.details;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.databinding.FragmentMoreCommentBinding;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.view.SViewPager;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentFragment extends BaseFragment<FragmentMoreCommentBinding>
        implements DetailsVModel.ICommentDataListener {
    /**
     * Index order matters: 0 is the hottest page and 1 the newest, matching the order fragments
     * are added in init and the position sent with tab-click tracking.
     */
    private String[] tabTitles = {"最热", "最新"};
    private SViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Only read here and never assigned, so it stays 0 and setupViewPager selects the first tab.
     */
    private int selectedTabIndex;

    @Keep
    public static MoreCommentFragment newInstance(IntentArgsBean argsBean) {
        MoreCommentFragment fragment = new MoreCommentFragment();
        if (argsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected String getAcCt() {
        return "more_comment";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_more_comment;
    }

    @Override
    protected String getPagetype() {
        return "pagt_more_comment";
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Override
    protected void loadData() {

    }

    private MoreCommentHotestFragment hotestFragment;
    private MoreCommentNewestFragment newestFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gameId = null;
        int gameIdInt = 0;
        try {
            if (mArgsBean != null) {
                gameId = mArgsBean.getGameId();
                // The id passes through ResUtil.spiltStrPoint before parsing, and a null result
                // parses as 0; any parse failure is caught and printed, leaving gameIdInt at 0, so
                // the module bean is still built.
                if (!TextUtils.isEmpty(gameId)) {
                    gameId = ResUtil.spiltStrPoint(gameId);
                    gameIdInt = Integer.parseInt(gameId == null ? "0" : gameId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built even when there are no arguments, in which case its game id is 0.
        mBaseModuleBean = ModuleCfg.createModule("1004", "玩家点评", gameIdInt, 0);
    }

    @Override
    protected void init() {
        if (mArgsBean != null) {
            bindingView.titleBarTitle.setText(mArgsBean.getTitle());
        }
        bindingView.frgWvTitleBarBack.setOnClickListener(topBarBackPressListener());
        // Must run before setupViewPager, which reads the tabLayout field assigned here.
        setupTabs();
        viewPager = bindingView.moreCommentVpager;
        hotestFragment = MoreCommentHotestFragment.getInstance(mArgsBean);
        hotestFragment.setBaseModuleBean(mBaseModuleBean);
        hotestFragment.setCommentListener(this);
        newestFragment = MoreCommentNewestFragment.getInstance(mArgsBean);
        newestFragment.setBaseModuleBean(mBaseModuleBean);
        newestFragment.setCommentListener(this);
        // List order is page order, so the hottest page is index 0 and the newest is index 1, as
        // in tabTitles.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(hotestFragment);
        fragments.add(newestFragment);
        setupViewPager(context, tabTitles, fragments);
    }

    private void setupViewPager(Activity activity, final String[] titles, final List<BaseFragment> fragments) {
        // Returns without an adapter if any input is null; a host that is not a FragmentActivity
        // also leaves the pager empty.
        if (titles == null || fragments == null || activity == null) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            // The page fragments live in the activity's fragment manager, not this fragment's
            // child manager, and onDestroy passes both to removeSpecifyFragments.
            final FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // A limit equal to the tab count (2) keeps both pages attached, so switching tabs does
            // not destroy either one.
            viewPager.setOffscreenPageLimit(titles.length);
            viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {

                @Override
                public android.support.v4.app.Fragment getItem(int position) {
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
            viewPager.setCanScroll(true);
            viewPager.setCurrentItem(0);
            // setupWithViewPager replaces the tabs from setupTabs with new ones titled by
            // getPageTitle, so their custom views are lost and the loop below rebuilds them; the
            // selection listener added in setupTabs stays registered.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(createTabView(i));
                }
            }
            // Tab 0 is already selected after linking, so select() does not trigger onTabSelected,
            // and the next line bolds it directly.
            tabLayout.getTabAt(selectedTabIndex).select();
            updateTabStyle(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        }
    }

    private void setupTabs() {
        tabLayout = bindingView.stlTabLayout;
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }
        }
        // TabLayout auto-selects the first added tab, so this bolds tab 0 before any listener is
        // attached.
        updateTabStyle(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                if (tab != null) {
                    // Sends the position as text plus the title; for example, tapping the second
                    // tab sends "1" and "Tab:最新".
                    DetailsFunTags.trackModuleClickWithSource(getContext(), mBaseModuleBean, "" + tab.getPosition(), "Tab:" + tabTitles[tab.getPosition()]);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View createTabView(int index) {
        // Inflated with a null parent, so layout params on the layout's root are ignored and the
        // tab sizes the view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_tab_switch_comment, null);
        TextView nameTextView = (TextView) view.findViewById(R.id.tab_item_name);
        nameTextView.setText(tabTitles[index]);
        return view;
    }

    private void updateTabStyle(TabLayout.Tab selectedTab, boolean isSelectedTab) {
        // Tabs without a custom view are only logged and keep their default look.
        if (selectedTab.getCustomView() == null) {
            LogUtil.logDebug(TAG, "updateTabTextView tab is null");
            return;
        }
        if (isSelectedTab) {
            TextView nameTextView = (TextView) selectedTab.getCustomView().findViewById(R.id.tab_item_name);
            nameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The text is re-applied from the tab itself, which holds the title set by setupTabs
            // or getPageTitle.
            nameTextView.setText(selectedTab.getText());
        } else {
            TextView nameTextView = (TextView) selectedTab.getCustomView().findViewById(R.id.tab_item_name);
            nameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            nameTextView.setText(selectedTab.getText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeSpecifyFragments(hotestFragment);
        removeSpecifyFragments(newestFragment);
    }

    @Override
    public void onCountReceived(int count) {
        // Both pages report through this same listener, so whichever response arrives last sets
        // the number shown.
        bindingView.tvCommentNum.setText("" + count);
    }
}
