/*
 * Builds the sign-in coin page, a titled tab pager whose tab data comes from SigninCoinDataModel.
 */
package com.quasanex.game.welfare.signincoin;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.quasanex.game.base.BaseCommonTabVpFragment;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.welfare.signincoin.viewmodel.SigninCoinDataModel;
import com.quasanex.game.welfare.tabviewpage.TabViewpageBeanBinder;

/**
 * 签到领金币: the coin-task and coin-exchange tabs.
 */
public class WelfareSignInFragment extends BaseCommonTabVpFragment {

    @Keep
    public static WelfareSignInFragment newInstance(IntentArgsBean args) {
        WelfareSignInFragment fragment = new WelfareSignInFragment();
        if (args != null) {
            Bundle bundle = new Bundle();
            // Stored through putSerializable under RouterConstants.ARG_KEY, so IntentArgsBean has
            // to be Serializable.
            bundle.putSerializable(RouterConstants.ARG_KEY, args);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public TabViewpageBeanBinder createBeanBinder() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same
        // SigninCoinDataModel is returned across configuration changes.
        return ViewModelProviders.of(this).get(SigninCoinDataModel.class).createTabViewpageModuleData();
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "签到领金币";
    }
}
