/*
 * Gift page of the mine section, built on the shared tab-pager fragment with a single tab. The
 * base asks createBeanBinder for the page description, which lists one tab title and one
 * MyGiftTabGiftFragment of TYPE_GIFT. init hides the tab strip. newInstance stores the router
 * arguments that supply the title.
 */
package com.quasanex.game.ui.mine;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.base.BaseCommonTabVpFragment;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

import java.util.ArrayList;
import java.util.List;

/**我的-礼包
 */
public class MyGiftFragment extends BaseCommonTabVpFragment {

    /**
     * Holds one title, matching the single fragment added in createTabViewpageModuleData.
     */
    private static final String[] tabTitles = {"礼包"};

    @NonNull
    @Override
    protected String getTitle() {
        // Falls back to 礼包 when there are no arguments or the title is empty.
        return mArgsBean==null|| TextUtils.isEmpty(mArgsBean.getTitle())?"礼包":mArgsBean.getTitle();
    }

    @Override
    protected boolean isShowTitleBar(){
        return true;
    }
    @Override
    protected boolean isReduceStatusBar(){
        return true;
    }
    @Override
    protected void init() {
        super.init();
        // With only one tab, the tab strip is hidden and the pager shows the gift list alone.
        setTabLayoutVisibility(View.GONE);
    }


    @Override
    public TabViewpageBeanBinder createBeanBinder() {
        return createTabViewpageModuleData(getArgsBean());
    }

    @Keep
    public TabViewpageBeanBinder createTabViewpageModuleData(IntentArgsBean argsBean) {

        TabViewpageBeanBinder binder = new TabViewpageBeanBinder();
        // Parses the string to 7005, so id and type carry the same value.
        binder.setId(Integer.parseInt("7005"));
        binder.setType("7005");
        binder.setOrderNum(1);
        binder.setTabTitles(tabTitles);
        List<BaseFragment> list = new ArrayList<>();
        // One gift-list fragment, in the same position as the one title in tabTitles.
        list.add(MyGiftTabGiftFragment.newInstance(MyGiftTabGiftFragment.TYPE_GIFT));
        binder.setFragments(list);

        return binder;
    }
    @Keep
    public static MyGiftFragment newInstance(IntentArgsBean argsBean) {
        MyGiftFragment fragment = new MyGiftFragment();
        // Arguments are stored under RouterConstants.ARG_KEY only for a non-null argsBean.
        // Otherwise the fragment has no arguments and getTitle uses its fallback.
        if (argsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected String getAcCt() {
        // Both getAcCt and getPagetype return the same libao string here.
        return "libao";
    }

    @Override
    protected String getPagetype() {
        return "libao";
    }
}
