/*
 * Welfare-center screen with a title bar and a tabbed pager, built on BaseCommonTabVpFragment.
 * newInstance stores the arguments under RouterConstants.ARG_KEY. createBeanBinder passes
 * mArgsBean to CenterDataModel.createTabViewpageModuleData, which supplies the tab data.
 */
package com.quasanex.game.welfare.center;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.quasanex.game.base.BaseCommonTabVpFragment;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.welfare.center.viewmodel.CenterDataModel;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

/**
 * 福利中心TAB
 */
public class WelfareCenterFragment extends BaseCommonTabVpFragment {

    public WelfareCenterFragment() {
    }

    @Keep
    public static WelfareCenterFragment newInstance(IntentArgsBean args) {
        WelfareCenterFragment fragment = new WelfareCenterFragment();
        if (args != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, args);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public TabViewpageBeanBinder createBeanBinder() {
        // mArgsBean is passed on as is, with no null check here.
        return CenterDataModel.createTabViewpageModuleData(mArgsBean);
    }

    @Override
    protected String getAcCt() {
        return "welfareCenter";
    }

    @Override
    protected String getPagetype() {
        return "flzs";
    }

    @Override
    protected boolean isReduceStatusBar() {
        // Returns true, unlike SeckillFragment, which returns false for the same hook.
        return true;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "福利中心";
    }
}
