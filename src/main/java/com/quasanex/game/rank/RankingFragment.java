/*
 * Hosts the ranking screen as a tabbed pager with one RankingListFragment per ranking category.
 * onCreate obtains the RankViewModel, init styles the tab view, and loadData requests the category
 * list once. When a non-empty list arrives, it is stored and the base class init runs; from then
 * on createTabBinder and getTabId read the stored categories. Whether the arguments mark the
 * screen as opened in a child page picks the indicator style, title bar, status bar handling,
 * underline color, text size and tab padding.
 */
package com.quasanex.game.rank;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonTabVpFragment;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.BaseTabVpView;
import com.quasanex.game.rank.bean.RankingCategoryBean;
import com.quasanex.game.rank.viewmodel.RankViewModel;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingFragment extends BaseCommonTabVpFragment {

    /**
     * Tab titles are fixed by position 0 to 3, separate from the loaded category titles;
     * getTabTitle gets null for any other position.
     */
    private final Map<Integer, String> tabTitles = new HashMap<Integer, String>(){
        {
            put(0, "Download rank");
            put(1, "BT rank");
            put(2, "Discount rank");
            put(3, "New game rank");
        }
    };
    /**
     * Stays null until a non-empty list arrives, so it both marks the categories as loaded and
     * switches getTabId and createTabBinder.
     */
    private List<RankingCategoryBean> rankingCategories;
    private RankViewModel viewModel;

    @Keep
    public static RankingFragment newInstance(IntentArgsBean argsBean){
        // A null argsBean leaves the fragment without arguments; otherwise the bean goes into a
        // Bundle under RouterConstants.ARG_KEY.
        RankingFragment fragment = new RankingFragment();
        if (argsBean != null) {
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(RankViewModel.class);
    }

    @Override
    public String getAcCt() {
        // Uses "top" only when the base class returns null.
        return super.getAcCt()!=null ? super.getAcCt() : "top";
    }

    @Override
    public String getPagetype() {
        return super.getPagetype()!=null ? super.getPagetype() : "phb";
    }

    @Override
    protected void init() {
        tabView = bindingView.tabVpView;
        tabView.getTabLayout().setTextSelectColor(getResources().getColor(R.color.colorTheme));
        // Null arguments count as a top-level page, so they get the normal indicator.
        if (mArgsBean != null && mArgsBean.isOpenInChildPage()) {
            tabView.setIndicatorStyle(BaseTabVpView.IndicatorStyle.STYLE_BLOCK);
        } else {
            tabView.setIndicatorStyle(BaseTabVpView.IndicatorStyle.STYLE_NORMAL);
        }
        tabView.setCustomizeTabView(R.drawable.selector_tablayout_tab_bg_block);
        // Set only after the tab view is styled.
        isPrepared = true;
    }

    @Override
    protected void loadData() {
        // Skips the request once categories are stored, so repeated loadData calls do not observe
        // the view model again.
        if (viewModel == null || rankingCategories != null) {
            return;
        }
        viewModel.loadRankingCategories().observe(this, data->{
            LogUtil.logDebug(TAG, "callback rankingCategoryBeans ");
            // A null or empty result leaves rankingCategories null, so a later loadData call
            // requests again.
            if (data != null && data.size() > 0) {
                rankingCategories = data;
                // Calls the base class init, not the override above, and only after the field is
                // set, so code reading rankingCategories sees the loaded list.
                super.init();
            }
        });
    }

    @Override
    protected boolean isReduceStatusBar() {
        // Child pages keep the status bar and drop the title bar; null arguments behave as
        // top-level.
        return mArgsBean == null || !mArgsBean.isOpenInChildPage();
    }

    @Override
    protected boolean isShowTitleBar() {
        return mArgsBean == null || !mArgsBean.isOpenInChildPage();
    }

    @Override
    protected int getTabUnderlineColor() {
        // Child page: underline color 0, text size 12, padding 28 left and right. Otherwise: the
        // thin-line color, size 14 and null padding.
        if (mArgsBean != null && mArgsBean.isOpenInChildPage()) {
            return 0;
        }
        return getContext().getResources().getColor(R.color.line_thin_color);
    }

    @Override
    protected int getTabTextSize() {
        if (mArgsBean != null && mArgsBean.isOpenInChildPage()) {
            return 12;
        }
        return 14;
    }

    @Override
    protected int[] getTabPadding() {
        if (mArgsBean != null && mArgsBean.isOpenInChildPage()) {
            return new int[]{28, 0, 28, 0};
        }
        return null;
    }

    @Override
    public TabViewpageBeanBinder createBeanBinder() {
        return createTabBinder();
    }

    public TabViewpageBeanBinder createTabBinder() {
        // Before categories load there is no binder to build.
        if(rankingCategories == null){
            return null;
        }
        TabViewpageBeanBinder binder = new TabViewpageBeanBinder();
        // The fixed id, type, title and order number are what RankingFunTags reports as the
        // tracking event.
        binder.setId(Integer.parseInt("1006"));
        binder.setType("1006");
        binder.setTitle("Enter the rank");
        binder.setOrderNum(1);

        List<BaseFragment> list = new ArrayList<>();
        String[] titles = new String[rankingCategories.size()];

        // i advances for every item, null or not, so titles keeps each category's index. A null
        // item leaves its slot null and adds no fragment: [A, null, B] gives titles [A, null, B]
        // and fragments [A, B].
        int i = 0;
        for (RankingCategoryBean item : rankingCategories) {
            if(item == null){
                i++;
                continue;
            }
            titles[i] = item.getTitle();
            // Each tab's arguments carry the title, the ranking type as classifyId and the prompt
            // as desc; RankingListFragment reads classifyId and desc when loading and tagging.
            IntentArgsBean param = new IntentArgsBean();
            param.setTitle(item.getTitle());
            param.setClassifyId(item.getRankingType());
            param.setDesc(item.getPrompt());
            list.add(RankingListFragment.newInstance(param));
            i++;
        }
        binder.setTabTitles(titles);
        binder.setFragments(list);
        // Every call reports the open event.
        RankingFunTags.openRanking(getContext(), binder);
        return binder;
    }

    @Override
    protected String getTabTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    protected int getTabId(int position) {
        // Once loaded, the tab id is the category's ranking type; the position must be below the
        // list size.
        return rankingCategories != null ? rankingCategories.get(position).getRankingType() : super.getTabId(position);
    }

    @Override
    protected String getTitle() {
        return "排行榜";
    }

}
