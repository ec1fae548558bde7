/*
 * Shows a game's rebate page: loadData asks GameViewModel for the rebate bean of gameId, and
 * bindRebate copies its fields into the fragment, fills the rule and highest-rate lines, loads the
 * description into the web view and sets the apply button's selected state. A click on the apply
 * button is annotated with a 2000 ms SingleClick interval and goes through FilterAllRepeatAspect
 * before onClickImpl reads the fields bindRebate set, then either toasts a reason or routes to
 * targetUrl. The title-bar image routes to recordUrl in the same way. A LoginEvent with loggedIn
 * reloads the data, so fields and views are rebuilt after login.
 */
package com.quasanex.game.ui.game.details;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.GameRebateBean;
import com.quasanex.game.databinding.FragmentRebateBinding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.viewmodel.game.GameViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;

public class RebateFragment extends BaseFragment<FragmentRebateBinding> implements
        View.OnClickListener {

    /**
     * Taken from the inherited mArgsBean in onCreate; it stays null when newInstance got no
     * argsBean, and is passed as is to loadRebate and to tracking.
     */
    private String gameId;

    /**
     * All are set by bindRebate; title stays null until a bean with a description arrives, so
     * until then getTitle falls back to the string resource.
     */
    private String title, viewUrl, content, ruleText, highestText;
    /**
     * 返利类型[1:不用返利]
     */
    private boolean rebateNotNeeded;
    /**
     * true, 可申请返利
     */
    private boolean canApply;
    /**
     * Apply target; when it is empty the jump is blocked even if canApply is true.
     */
    private String targetUrl;
    /**
     * Record page target; when it is empty, the title-bar image shows a toast instead of routing.
     */
    private String recordUrl;

    private GameViewModel gameViewModel;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_rebate;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected String getTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return getString(R.string.rebate_activity);
    }

    @Override
    protected boolean isEnableLoading() {
        return true;
    }

    @Override
    protected int getTitleBarImageResId() {
        return R.mipmap.n_navbar_record;
    }

    @Override
    protected void clickedTitleBarImage(View view) {
        // Tracking runs before the check, so the tap is recorded whether or not a record page
        // exists.
        DetailsFunTags.trackModuleClickWithSource(context, mBaseModuleBean, gameId, "btnRebateRecord");
        if (TextUtils.isEmpty(recordUrl)) {
            DialogFactory.toast("您暂未满足查看返利记录条件", DialogManager.ToastTime.SHORT);
        } else {
            RouterManager.getInstance().jumpTarget(recordUrl, getTitle());
        }
    }

    public RebateFragment() {
        // Built in the constructor so mBaseModuleBean exists before onCreate and
        // onActivityCreated, which pass it to tracking.
        mBaseModuleBean = ModuleCfg.createModule("1016", "Rebate", Integer.parseInt("1016"), 0);
    }

    @Keep
    public static RebateFragment newInstance(IntentArgsBean argsBean) {
        RebateFragment fragment = new RebateFragment();
        // With a null argsBean no arguments are set, so gameId stays null.
        if (argsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mArgsBean != null) {
            gameId = mArgsBean.getGameId();
        }

        gameViewModel = ViewModelProviders.of(this).get(GameViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DetailsFunTags.trackModuleClick(context, mBaseModuleBean);
    }

    @Override
    protected void init() {
        bindingView.rebateBtnApply.setOnClickListener(this);

        isPrepared = true;
    }

    @Override
    protected void loadData() {
        // Observed with this fragment as lifecycle owner; each emitted bean first closes the
        // loading indicator and then goes to bindRebate, which also handles a null bean with a
        // toast.
        gameViewModel.loadRebate(gameId).observe(this, bean -> {
            closeLoading();
            bindRebate(bean);
        });
    }

    private static JoinPoint.StaticPart staticPart = null;

    static {
        // Runs after the staticPart field initializer above, because static initializers run in
        // textual order, so the static part is not reset to null and is ready before any click.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("RebateFragment.java", RebateFragment.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.details.RebateFragment", "android.view.View", "v", "", "void"), 158);
    }

    /**
     * Body of onClick, run from the closure once the aspect lets the click through. The checks go
     * in order: an auto rebate type toasts that no application is needed; otherwise canApply false
     * toasts that there are no eligible orders; otherwise an empty targetUrl toasts ineligibility,
     * and a non-empty one routes there. Tracking is sent only in the canApply branch, including
     * when targetUrl is empty.
     */
    static final void onClickImpl(RebateFragment inObject, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.rebate_btn_apply:
                if (inObject.rebateNotNeeded) {
                    DialogFactory.toast("当前游戏无需申请返利", DialogManager.ToastTime.SHORT);
                } else {
                    if (inObject.canApply) {
                        if (TextUtils.isEmpty(inObject.targetUrl)) {
                            DialogFactory.toast("您暂未满足申请返利条件", DialogManager.ToastTime.SHORT);
                        } else {
                            RouterManager.getInstance().jumpTarget(inObject.targetUrl,
                                    inObject.getTitle());
                        }
                        DetailsFunTags.trackModuleClickWithSource(inObject.context, inObject.mBaseModuleBean, inObject.gameId, "btnRebateApply");
                    } else {
                        DialogFactory.toast("当前游戏无可返利订单", DialogManager.ToastTime.SHORT);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SingleClick(intervalMillis = 2000)
    public void onClick(View view) {
        // 经 FilterAllRepeatAspect 过滤重复点击后再执行 onClickImpl
        FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            // The aspect receives the closure linked to the join point; onClickImpl runs only if
            // the aspect runs that closure.
            aspectOf.aroundClick(new RebateFragment$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable ex) {
            // Any Throwable from the aspect or from onClickImpl is thrown on unchanged, without
            // wrapping.
            throw rethrow(ex);
        }
    }

    private void bindRebate(GameRebateBean bean) {
        // A null bean or a missing description only toasts, and leaves every field from any
        // earlier bind unchanged.
        if (bean == null || bean.getRebateDescObj() == null) {
            DialogFactory.toast("当前游戏不可以返利哦", DialogManager.ToastTime.SHORT);
            return;
        }

        title = bean.getRebateDescObj().getTitle();
        viewUrl = bean.getRebateDescObj().getView_url();
        content = bean.getRebateDescObj().getContent();

        float rebateBasicAmount = bean.getRebateBasicAmount();
        // The amount is truncated to an int for display, so 100.8 becomes "100"; zero or less
        // yields null, which hides the rule line below.
        ruleText = rebateBasicAmount > 0 ? getString(R.string.rebate_rule,
                String.valueOf((int) bean.getRebateBasicAmount())) : null;
        // The rate is a fraction shown as a whole percent, so 0.5 gives "50"; zero or less yields
        // null and hides the line.
        highestText = bean.getMaxRebateRate() > 0 ? getString(R.string.rebate_highest,
                String.valueOf((int) (bean.getMaxRebateRate() * 100))) : null;
        rebateNotNeeded = bean.getRebateType() == GameRebateBean.TYPE_AUTO;
        canApply = bean.getRebateDiff() == GameRebateBean.DIFF_APPLY;
        targetUrl = bean.getRebateTargetUrl();
        recordUrl = bean.getRebateRecordTargetUrl();

        // Called after title is set, so the bar shows the bean's title, or the resource fallback
        // when that title is empty.
        updatePageTitle(getTitle());

        if (!TextUtils.isEmpty(ruleText)) {
            bindingView.rebateTvRule.setText(ruleText);
            bindingView.rebateTvRule.setVisibility(View.VISIBLE);
        } else {
            bindingView.rebateTvRule.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(highestText)) {
            bindingView.rebateTvHighest.setText(highestText);
            bindingView.rebateTvHighest.setVisibility(View.VISIBLE);
        } else {
            bindingView.rebateTvHighest.setVisibility(View.GONE);
        }
        // The header is hidden only when both lines were hidden above.
        if (bindingView.rebateTvRule.getVisibility() == View.GONE &&
                bindingView.rebateTvHighest.getVisibility() == View.GONE) {
            bindingView.rebateLlHeader.setVisibility(View.GONE);
        } else {
            bindingView.rebateLlHeader.setVisibility(View.VISIBLE);
        }

        // viewUrl takes precedence over inline HTML content; when both are empty, the web view is
        // left as it was.
        if (!TextUtils.isEmpty(viewUrl)) {
            bindingView.rebateWv.loadWebUrl(viewUrl);
        } else if (!TextUtils.isEmpty(content)) {
            bindingView.rebateWv.loadDataWithBaseURL(null, content, "text/html",
                    "utf-8", null);
        }

        // Mirrors onClickImpl: the button is selected only for a non-auto type with canApply and a
        // non-empty targetUrl, which is the one case where a click routes.
        if (rebateNotNeeded || !canApply || TextUtils.isEmpty(targetUrl)) {
            bindingView.rebateBtnApply.setSelected(false);
        } else {
            bindingView.rebateBtnApply.setSelected(true);
        }
    }

    /**
     * 响应登录之后，直接加载数据的方法
     */
    @Subscribe
    public void onEventBusLoginEvent(LoginEvent loginEvent) {
        // Only a non-null event with loggedIn reloads; bindRebate then overwrites the fields with
        // the new response.
        if (loginEvent != null && loginEvent.loggedIn) {
            loadData();
        }
    }

    @Override
    public String getAcCt() {
        return "fanlihuodong";
    }

    @Override
    public String getPagetype() {
        return "flhd";
    }

    // 不声明地抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original Throwable, checked or not, is thrown
        // as is; the RuntimeException return type only lets callers write throw rethrow(ex).
        throw (T) thrown;
    }
}
