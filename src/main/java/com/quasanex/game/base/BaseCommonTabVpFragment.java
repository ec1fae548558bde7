/*
 * Base fragment that shows a tab strip and view pager whose titles and fragments come from a
 * binder the subclass creates. init fills the tab view from the binder, applies optional style
 * overrides and selects the starting page. It also attaches listeners that write the tab title, id
 * and position into the shared binder before reporting exposure or clicks. getPagetype and getAcCt
 * look up the current page's fragment in the binder, and onDestroy removes each of the binder's
 * fragments.
 */
package com.quasanex.game.base;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quasanex.game.R;
import com.quasanex.game.databinding.FragmentCommonTabVpBinding;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.welfare.WelfareFunTags;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 *<p>[公共] 含tab的内容容器Fragment </p>
 * */

public abstract class BaseCommonTabVpFragment extends BaseFragment<FragmentCommonTabVpBinding> {

    protected BaseTabVpView tabView;
    protected TabViewpageBeanBinder tabBinder;

    @Override
    protected void loadData() { }

    @Override
    protected String getPagetype() {
        // Returns null when init has not set up tabs, or when the current page index has no
        // fragment in the list, in which case the exception is printed.
        if (null == tabBinder || null == tabView) return null;
        try{
            BaseFragment fragment = tabBinder.getFragments()
                    .get(tabView.getCurPageItem());
            return fragment.getTagPageType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String getAcCt() {
        if (null == tabBinder || null == tabView) return null;
        try{
            BaseFragment fragment = tabBinder.getFragments()
                    .get(tabView.getCurPageItem());
            return fragment.getTagActCt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void init() {
        LogUtil.logDebug(TAG, "init ");
        try{
            tabView = bindingView.tabVpView;
            tabBinder = createBeanBinder();
            // A null binder means no tabs, so listeners, page selection and reports are all
            // skipped.
            if (tabBinder == null) {
                LogUtil.logDebug(TAG, "init not tab viewpager return ");
                return;
            }
            if (null != tabBinder) {
                Boolean tabSpaceEqual = getTabSpaceEqual();
                // Null leaves the tab layout's own spacing setting.
                if (null != tabSpaceEqual) tabView.setTabSpaceEqual(tabSpaceEqual);
                LogUtil.logDebug(TAG, "setViewPageAdapter ");
                tabView.setViewPageAdapter(this
                        ,tabBinder.getTabTitles()
                        ,tabBinder.getFragments());

                tabView.getTabLayout().setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // 上报曝光数据: Tab点击时上报
                        if (position < tabBinder.getTabTitles().length) {
                            // A tap reports exposure with the tapped tab's id and title, guarded
                            // by the title count.
                            tabBinder.setOrderNum(position);
                            WelfareFunTags.reportModuleExposure(getContext(), tabBinder, String.valueOf(getTabId(position)), getTabTitle(position));
                        }
                    }
                    @Override
                    public void onTabReselect(int position) {
                    }
                });
                tabView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Restyles the tab text for the newly selected page.
                        if (null != tabView) tabView.setTabTextSize(position, getTabTextSize(), getTabStyle());

                        // 上报点击数据: ViewPager滑动引发Tab切换时上报
                        if (position < tabBinder.getTabTitles().length) {
                            // The binder is shared state: title, id and position are written
                            // before each report so that the report reads this page's values.
                            tabBinder.setTitle(getTabTitle(position));
                            tabBinder.setId(getTabId(position));
                            tabBinder.setOrderNum(position);
                            WelfareFunTags.reportModuleClick(getContext(), tabBinder);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
            int index = 0;
            // The argument bean's classify id is used directly as the starting page index; without
            // arguments the first page is shown.
            if (null != mArgsBean) {
                index = mArgsBean.getClassifyId();
                tabView.setCurPageIndex(index);
            } else {
                tabView.setCurPageIndex(index);
            }
            tabView.setTabTextSize(index, getTabTextSize(),getTabStyle());
            // Zero from the background and underline-colour hooks means keep the layout's
            // defaults.
            if (getTabBackgroundRes() != 0)
                tabView.getTabLayout().setBackgroundResource(getTabBackgroundRes());
            if (getTabUnderlineColor() != 0)
                tabView.getTabLayout().setUnderlineColor(getTabUnderlineColor());
            int[] padding = getTabPadding();
            // Padding is applied only when the hook returns exactly four values, in left, top,
            // right, bottom order.
            if (padding != null && padding.length == 4) {
                tabView.getTabLayout().setPadding(padding[0],padding[1],padding[2],padding[3]);
            }
            // 上报点击数据: ViewPager初始化时上报
            if (tabBinder != null) {
                // The starting page is reported as a click once, during init.
                tabBinder.setTitle(getTabTitle(index));
                tabBinder.setId(getTabId(index));
                tabBinder.setOrderNum(index);
                WelfareFunTags.reportModuleClick(getContext(), tabBinder);
            }
        }catch (Exception e){
            // Any failure during setup is rethrown as a resource-not-found error with a fixed
            // message, dropping the original exception.
            throw new Resources.NotFoundException("init UI failed.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each binder fragment goes through removeSpecifyFragments when this fragment is
        // destroyed.
        if (tabBinder != null && tabBinder.getFragments() != null) {

            for (Fragment fragment : tabBinder.getFragments()) {
                removeSpecifyFragments(fragment);
            }

        }
    }

    protected String getTabTitle(int position) {
        // Throws when position is outside the title array.
        if (tabBinder != null) return tabBinder.getTabTitles()[position];
        return null;
    }

    protected void setTabLayoutVisibility(int visibility) {
        if (tabView != null) tabView.getTabLayout().setVisibility(visibility);
    }

    protected  int[]  getTabPadding() {
        return null;
    }

    protected  int    getTabUnderlineColor() {
        return 0;
    }

    /**
     * By default a tab's id is its position; subclasses override this to report other ids.
     */
    protected int getTabId(int index) { return index; };

    protected  int    getTabBackgroundRes() {
        return  0;
    }

    protected  int    getTabStyle() {
        return  0;
    }

    /**
     * Default text size is 14, passed with the tab style to setTabTextSize.
     */
    protected  int    getTabTextSize() {
        return  14;
    }

    protected  Boolean   getTabSpaceEqual() {
        return  null;
    }

    public abstract TabViewpageBeanBinder createBeanBinder();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_common_tab_vp;
    }

}
