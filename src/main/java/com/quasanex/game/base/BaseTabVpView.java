/*
 * Combines a pager of fragments with a sliding tab strip from one layout, which holds two tab
 * strips; only the one matching the indicator style is shown and kept in tabLayout. Callers choose
 * the style, the starting page and the scroll setting, then call a setViewPageAdapter overload.
 * That overload builds a TabViewPagerAdapter on an activity's or a fragment's child fragment
 * manager, binds the pager to the tab strip and selects curPageIndex. The text size, spacing and
 * background helpers then act on the strip's title views.
 */
package com.quasanex.game.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;

import com.quasanex.game.R;
import com.quasanex.game.databinding.ViewTabViewpageBinding;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.SViewPager;
import com.quasanex.game.view.widget.SlidingTabLayout;

import java.util.List;

public class BaseTabVpView extends BaseUIView<ViewTabViewpageBinding> {


    private static final String TAG = "BaseTabVpView";
    /**
     * viewPager and tabLayout have no initializers because initView assigns them while the
     * BaseUIView constructor is still running, and an initializer would run after super() returns
     * and wipe them. canScroll and indicatorStyle are reset by their initializers after initView;
     * for indicatorStyle that is STYLE_NORMAL's ordinal 0, the same value the field held during
     * initView.
     */
    private SViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private boolean canScroll = true;
    private int curPageIndex;
    private int indicatorStyle =IndicatorStyle.STYLE_NORMAL.ordinal();
    public BaseTabVpView(Context context) {
        super(context);
    }

    /**
     * Unlike the three- and four-argument constructors, this one and the single-argument one do
     * not read BaseTabLayoutVp, so the style stays STYLE_NORMAL until setIndicatorStyle is called.
     */
    public BaseTabVpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabVpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView already ran inside super(), so initIndicatorStyle runs
        // updateTabLayoutVisibility again to show the tab bar for the style read here.
        initIndicatorStyle(context,attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseTabVpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initIndicatorStyle(context,attrs);
    }

    private void initIndicatorStyle(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTabLayoutVp);
        indicatorStyle =typedArray.getInt(
                0, IndicatorStyle.STYLE_NORMAL.ordinal());
        typedArray.recycle();
        updateTabLayoutVisibility();
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_tab_viewpage;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        updateTabLayoutVisibility();
        viewPager =  mRootView.findViewById(R.id.view_svp);
    }
    /**
     * Any value other than STYLE_BLOCK's ordinal selects the normal strip. Because tabLayout is
     * replaced here, changing the style after setViewPageAdapter leaves the newly shown strip
     * unbound to the pager, so set the style first.
     */
    private void updateTabLayoutVisibility(){
        if(indicatorStyle == IndicatorStyle.STYLE_BLOCK.ordinal()) {
            mRootView.findViewById(R.id.view_tab_layout_normal).setVisibility(GONE);
            tabLayout = mRootView.findViewById(R.id.view_tab_layout_block);
            tabLayout.setVisibility(VISIBLE);
        }else {
            mRootView.findViewById(R.id.view_tab_layout_block).setVisibility(GONE);
            tabLayout = mRootView.findViewById(R.id.view_tab_layout_normal);
            tabLayout.setVisibility(VISIBLE);
        }
    }
    public void setIndicatorStyle(IndicatorStyle indicatorStyle){
        this.indicatorStyle=indicatorStyle.ordinal();
        updateTabLayoutVisibility();
    }
    public void setCustomizeTabView(int tabBackColor){
        int tabCount=tabLayout.getTabCount();
        if(tabCount>0){
            for (int i=0;i<tabCount;i++){
                tabLayout.getTitleView(i).setBackground(getContext().getResources().getDrawable(tabBackColor));
            }
        }
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean scroll) {
        this.canScroll = scroll;
    }

    /**
     * Before an adapter is bound, this only records the index that setViewPageAdapter will select.
     * Since curPageIndex starts at 0, calling it with 0 on a fresh view does nothing.
     */
    public void setCurPageIndex(int pos){
        if(curPageIndex!=pos) {
            this.curPageIndex = pos;
            if(tabLayout!=null){
                tabLayout.setCurrentTab(curPageIndex);
            }
        }
    }

    public SlidingTabLayout getTabLayout(){
        return tabLayout;
    }

    public SViewPager getViewPager() {
        return viewPager;
    }

    public int getCurPageItem(){
        return viewPager.getCurrentItem();

    }

    /**
     * A size of 0 leaves that group unchanged, and when both are 0 the method returns early.
     * Example: pos 1, defaultSize 14, selectSize 0 over three tabs sets tabs 0 and 2 to 14 and
     * leaves tab 1 alone. pos also becomes curPageIndex.
     */
    public void setTabTextSize(int pos, int defaultSize, int selectSize) {
        if (tabLayout == null) return;
        if (defaultSize == 0 && selectSize == 0){
            return;
        }
        this.curPageIndex=pos;
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            if (pos != i && defaultSize != 0) {
                tabLayout.getTitleView(i).setTextSize(defaultSize);
            }
        }
        if (selectSize != 0){
            tabLayout.getTitleView(pos).setTextSize(selectSize);
        }

    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        if (tabLayout == null) return;
        tabLayout.setTabSpaceEqual(tabSpaceEqual);
        tabLayout.setTabPadding(tabSpaceEqual ? 0 : 20);
    }

    /**
     * Any null argument hides getRootView() and binds nothing, but an activity that is not a
     * FragmentActivity returns without hiding. The offscreen limit equals the title count, so
     * every page stays alive once it is created. The tab strip is attached only after the pager
     * has its adapter, and the scroll flag and stored index come last.
     */
    public void setViewPageAdapter(Activity activity, String[] titles, List<BaseFragment> fragments) {
        if (titles == null || fragments == null || activity == null) {
            getRootView().setVisibility(GONE);
            return;
        }
        if(!(activity instanceof FragmentActivity)){
            return;
        }
        FragmentActivity fragmentActivity=(FragmentActivity)activity;
        viewPager.setOffscreenPageLimit(titles.length);
        TabViewPagerAdapter tabViewPagerAdapter = new TabViewPagerAdapter(fragmentActivity.getSupportFragmentManager());
        tabViewPagerAdapter.setData(titles, fragments);
        viewPager.setAdapter(tabViewPagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCanScroll(isCanScroll());

        tabLayout.setCurrentTab(curPageIndex);
        tabLayout.onPageSelected(curPageIndex);
    }

    /**
     * Same binding as the activity overload, but on the child fragment manager, which pages nested
     * inside a fragment need.
     */
    public void setViewPageAdapter(BaseFragment fragment, String[] titles, List<BaseFragment> fragments) {
        if (titles == null || fragments == null || fragment == null) {
            getRootView().setVisibility(GONE);
            return;
        }
        LogUtil.logDebug("CoinRecordFragment","setViewPageAdapter entry ");
        viewPager.setOffscreenPageLimit(titles.length);
        TabViewPagerAdapter tabViewPagerAdapter = new TabViewPagerAdapter(fragment.getChildFragmentManager());
        tabViewPagerAdapter.setData(titles, fragments);
        viewPager.setAdapter(tabViewPagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCanScroll(isCanScroll());
        tabLayout.setCurrentTab(curPageIndex);
        tabLayout.onPageSelected(curPageIndex);
    }

    /**
     * The page count comes from titles and each page from fragments at the same index, so
     * fragments needs at least titles.length entries. As a FragmentPagerAdapter, it calls getItem
     * only for positions not yet added to the fragment manager.
     */
    public static class TabViewPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private List<BaseFragment> fragments;

        public TabViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(String[] titles, List<BaseFragment> fragments) {
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments != null) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            if (titles != null) {
                return titles.length;
            }
            return 0;
        }
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if(titles!=null){
                return titles[position];
            }
            return super.getPageTitle(position);
        }
    }

    /**
     * Ordinals, not names, are stored and compared with the int read from attributes, so
     * reordering these constants changes which attribute value selects each style.
     */
    public enum IndicatorStyle{
        STYLE_NORMAL,
        STYLE_BLOCK
    }

}
