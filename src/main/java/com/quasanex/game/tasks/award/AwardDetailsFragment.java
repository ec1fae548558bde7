/*
 * Shows one prize's details, fetched through CoinMarketVModel by the materiel id carried in the
 * route arguments, and lets the user long-press to copy the prize's card password. onCreate builds
 * the view model and the module bean that every report in this class uses, and Android runs it
 * before onActivityCreated and before any click handler. init hides the root view until the
 * observer in loadData passes a result to bindAward. bindAward stores the result in the awardBean
 * field that the long-press handler reads, and switches between the voucher layout and the
 * card-password layout.
 */
package com.quasanex.game.tasks.award;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.AwardBean;
import com.quasanex.game.databinding.FragmentAwardDetailsBinding;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.tasks.TaskFunTags;
import com.quasanex.game.tasks.viewmodel.CoinMarketVModel;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;

public class AwardDetailsFragment extends BaseFragment<FragmentAwardDetailsBinding> {
    private CoinMarketVModel viewModel;
    /**
     * Assigned only in bindAward, so it stays null until data arrives, and a long press before
     * then takes the copy-fail branch.
     */
    private AwardBean awardBean;

    @Keep
    public static AwardDetailsFragment newInstance(IntentArgsBean argsBean) {
        // When argsBean is null no Bundle is set, so the fragment carries no route arguments at
        // all.
        AwardDetailsFragment fragment = new AwardDetailsFragment();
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
        viewModel = ViewModelProviders.of(this).get(CoinMarketVModel.class);
        // The same literal is passed as a string and parsed to the int 8007, so the two ids always
        // match.
        mBaseModuleBean = ModuleCfg.createModule("8007", "AwardDetails", Integer.parseInt("8007"), 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TaskFunTags.reportModuleClick( getContext(), mBaseModuleBean);
    }

    @Override
    protected void init() {
        // Hidden so the unfilled layout is not seen before bindAward makes it visible.
        bindingView.getRoot().setVisibility(View.GONE);
        // Long press copies the card password to the clipboard
        bindingView.detailContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtil.logDebug(TAG, "long clicked ... ");
                // A missing bean and an empty password are both treated as failure and reported as
                // copyFail with an empty id.
                if (awardBean != null && !TextUtils.isEmpty(awardBean.getCardPwd())) {
                    TaskFunTags.reportButtonEvent( getContext(), mBaseModuleBean, awardBean.getId() + "", "copySuccess");
                    BaseAppUtil.copyToClipboard(context, awardBean.getCardPwd());
                    com.quasanex.game.util.T.showToast(context,"复制成功");
                } else {
                    TaskFunTags.reportButtonEvent( getContext(), mBaseModuleBean, "", "copyFail");
                    com.quasanex.game.util.T.showToast(context,"复制失败");
                }
                // Returns true in both branches, so the long press is always consumed.
                return true;
            }
        });
        isPrepared = true;
    }

    @Override
    protected void loadData() {
        if (viewModel == null || mArgsBean == null) {
            return;
        }
        // The lambda parameter shadows the awardBean field, and the field changes only inside
        // bindAward; the loading indicator is closed whether or not data came back.
        viewModel.loadAwardDetails(mArgsBean.getMaterielId()).observe(this, awardBean -> {
            closeLoading();
            if (awardBean != null) {
                // Overwrites the returned bean's id with the requested materiel id, so the copy
                // events report the id this page was opened with.
                awardBean.setId(mArgsBean.getMaterielId());
                bindAward(awardBean);
            } else {
                com.quasanex.game.util.T.showToast(context, "获取数据失败，请重试");
            }
        });
    }

    private void bindAward(@NonNull AwardBean awardBean) {
        if (awardBean == null) {
            bindingView.getRoot().setVisibility(View.GONE);
            return;
        }
        this.awardBean = awardBean;
        bindingView.setAward(this.awardBean);
        bindingView.getRoot().setVisibility(View.VISIBLE);
        // The prize type is an int compared with the enum constant's position, so reordering
        // AwardType changes which prizes count as vouchers. Vouchers hide the copy tip and the
        // password area and turn off long press, so the copy handler cannot fire for them.
        if (awardBean.getPrizeType() == AwardBean.AwardType.VOUCHER.ordinal()) {
            bindingView.copyTextTips.setVisibility(View.GONE);
            bindingView.cardPwdGoods.setVisibility(View.GONE);
            bindingView.voucher.setVisibility(View.VISIBLE);
            bindingView.detailContent.setLongClickable(false);
        } else {
            bindingView.copyTextTips.setVisibility(View.VISIBLE);
            bindingView.cardPwdGoods.setVisibility(View.VISIBLE);
            bindingView.voucher.setVisibility(View.GONE);
            bindingView.detailContent.setLongClickable(true);
        }
    }

    @Override
    protected String getAcCt() {
        return "jiangpinxiangqing";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_award_details;
    }

    @Override
    protected boolean isEnableLoading() {
        return true;
    }

    @Override
    protected String getPagetype() {
        return "jpxq";
    }

    @Override
    protected String getTitle() {
        return "奖品详情";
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
