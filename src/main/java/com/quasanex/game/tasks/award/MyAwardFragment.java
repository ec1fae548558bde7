/*
 * Lists the user's prizes as a paged list without refresh, built on BaseCommonFragment with
 * CoinMarketVModel as its view model. onCreate creates the module bean. onActivityCreated reports
 * that bean, and registerItemBinders hands it to the AwardItemViewBinder, so row clicks report
 * under the same module as the page. Each page request is forwarded unchanged to loadAwardList.
 */
package com.quasanex.game.tasks.award;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.AwardBean;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.tasks.TaskFunTags;
import com.quasanex.game.tasks.viewmodel.CoinMarketVModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class MyAwardFragment extends BaseCommonFragment<CoinMarketVModel>{
    @Keep
    public static MyAwardFragment newInstance(IntentArgsBean argsBean) {
        // Arguments are attached only when argsBean is non-null; otherwise the fragment has no
        // Bundle.
        MyAwardFragment fragment = new MyAwardFragment();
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
        // Uses the same id and number as the details page and differs only in name, so both pages
        // report under 8007.
        mBaseModuleBean = ModuleCfg.createModule("8007", "MyAward", Integer.parseInt("8007"), 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TaskFunTags.reportModuleClick( getContext(), mBaseModuleBean);
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        AwardItemViewBinder binder = new AwardItemViewBinder();
        // The binder keeps this reference, so row clicks report with whatever mBaseModuleBean held
        // when the binder was registered.
        binder.setModuleBean(mBaseModuleBean);
        // AwardBean is the only item type registered on this adapter.
        adapter.register(AwardBean.class, binder);
        isPrepared = true;
    }

    @Override
    protected void loadData(int page) {
        // Page requests are dropped silently while viewModel is null.
        if (viewModel != null) {
            viewModel.loadAwardList(page);
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Returns false, turning off the base class's refresh option for this list.
        return false;
    }

    @Override
    protected String getEmptyText() {
        return "暂无奖品";
    }

    @Override
    protected String getAcCt() {
        return "wodejiangpin";
    }


    @Override
    protected String getPagetype() {
        return "wdjp";
    }

    @Override
    protected String getTitle() {
        return "我的奖品";
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

}
