/*
 * Loading screen for the pull-up flow that only supplies its layout. Everything else comes from
 * BaseAccountFragment with PullupLoadingViewModel.
 */
package cn.brivovia.accountsdk.app.fragment;

import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.fragment.model.PullupLoadingViewModel;

public class PullUpLoadingFragment extends BaseAccountFragment<PullupLoadingViewModel> {


    @Override
    public int getLayoutId() {
        return R.layout.account_pullup_loading;
    }

}
