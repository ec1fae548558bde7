/*
 * Welfare-center flash-sale tab shown as a web page through CommonWebViewFragment. onCreate builds
 * module entry 5202 and reports a module click. When arguments exist and the static sSeckillUrl is
 * non-empty, it replaces the argument web URL with that value. Another click report is made
 * whenever the page becomes visible to the user. The overrides hide the top bar, ask for a
 * translucent background and turn off status-bar reduction.
 */
package com.quasanex.game.welfare.center;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quasanex.game.R;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.ui.webview.CommonWebViewFragment;
import com.quasanex.game.welfare.WelfareFunTags;
import com.quasanex.game.welfare.WelfareModuleCfg;

/**
 * 福利中心-限时秒杀
 */
public class SeckillFragment extends CommonWebViewFragment {


    @Keep
    public static SeckillFragment newInstance(IntentArgsBean args) {
        SeckillFragment fragment = new SeckillFragment();
        if (args != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY,args);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Process-wide override URL; null or empty leaves the URL from the arguments unchanged.
     */
    public static String sSeckillUrl;

    public SeckillFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() supplies the module name, which needs the fragment attached; that holds
        // once onCreate runs.
        mBaseModuleBean = WelfareModuleCfg.createModule("5202", getContext().getString(R.string.limited_seckill),
                Integer.parseInt("5202"), 1);
        WelfareFunTags.reportModuleClick(getContext(), mBaseModuleBean);
        // This runs after super.onCreate, so whatever the base class sets up there is in place
        // before the URL is replaced.
        if (mArgsBean != null) {
            if (!TextUtils.isEmpty(sSeckillUrl)) {
                mArgsBean.setWebUrl(sSeckillUrl);
            }
        }
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible reports; becoming hidden sends nothing.
        if(isVisibleToUser){
            WelfareFunTags.reportModuleClick(getContext(), mBaseModuleBean);
        }
    }

    @Override
    protected boolean isTopBarVisible() {
        return false;
    }

    @Override
    protected boolean isTranslucentBackground(){
        return true;
    }

    @Override
    protected String getAcCt() {
        return "miaosha";
    }

    @Override
    protected String getPagetype() {
        return "ms";
    }

    @Override
    protected boolean isReduceStatusBar() {
        return false;
    }
}
