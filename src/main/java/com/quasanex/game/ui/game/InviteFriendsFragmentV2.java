/*
 * Runs the invite-friends screen. `init` sizes the title bar, wires the click targets, the share
 * view and the gift-box view, and attaches the horizontal reward list. `loadData` then observes
 * two view-model sources: share details feed the header, rule text and share view, and gift-list
 * data feeds the award state and the reward list. Opening a box goes button →
 * `OpenGiftBoxView.openBox` → `reqHttpDataListener` → `openGiftBox` → lottery request, and a
 * success reaches both the view and the coin totals. When the view reports an opened gift, a win
 * dialog shows, and closing it decrements the local times count. A logged-in event reloads
 * everything.
 */
package com.quasanex.game.ui.game;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.AwardBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.databinding.FragmentInviteV2Binding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.invite.InviteFunTags;
import com.quasanex.game.invite.rewardlist.ItemRewardViewBinder;
import com.quasanex.game.invite.viewmodel.InviteViewModel;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.view.dialog.TaskCenterDialog;
import com.quasanex.game.view.widget.OpenGiftBoxView;
import com.quasanex.game.viewmodel.game.ShareInfoViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;

/**
 * 邀请好友2
 */


public class InviteFriendsFragmentV2 extends BaseFragment<FragmentInviteV2Binding> implements View.OnClickListener{
    private ShareInfoViewModel shareInfoViewModel;
    /**
     * Last share detail delivered by the view model; null until then, and the click reports and
     * `addShareTotal` skip their share-detail work while it is null.
     */
    private ShareDetail shareDetail;
    private InviteViewModel inviteViewModel;

    private MultiTypeAdapter adapter;
    /**
     * Latest award state, possibly null; its times count is shown in the rule text, passed to the
     * gift view as the chest count, and decremented locally each time the win dialog closes.
     */
    private AwardBean awardBean;

    @Keep
    public static InviteFriendsFragmentV2 newInstance(@Nullable IntentArgsBean argsBean){
        InviteFriendsFragmentV2 inviteFriendsFragmentV2=new InviteFriendsFragmentV2();
        if (argsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            inviteFriendsFragmentV2.setArguments(bundle);
        }
        return inviteFriendsFragmentV2;
    }

    public InviteFriendsFragmentV2(){
        // This module bean is the one every report and the share and gift views use in this
        // fragment.
        mBaseModuleBean = ModuleCfg.createModule("share", "InviteFriends", 0, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports the module once, after the host activity is created.
        InviteFunTags.reportModule(context, mBaseModuleBean);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_invite_v2;
    }

    @Override
    protected void init() {
        // Title bar height is status bar plus 44dp, and the top padding keeps its content under
        // the status bar; for example a 72px status bar at density 3 gives 72 + 132 = 204px.
        int statusBarHeight = DimensionUtil.getStatusBarHeight(context);
        bindingView.titleBar.getLayoutParams().height=statusBarHeight+DimensionUtil.dip2px(context,44);
        bindingView.titleBar.setPadding(0,statusBarHeight,0,0);

        // Both view models are scoped to this fragment, so recreation returns the same instances.
        shareInfoViewModel= ViewModelProviders.of(this).get(ShareInfoViewModel.class);
        inviteViewModel=ViewModelProviders.of(this).get(InviteViewModel.class);


        bindingView.inviteMyRewardLl.setOnClickListener(this);
        bindingView.inviteMyCoinLl.setOnClickListener(this);
        bindingView.ibBack2.setOnClickListener(this);


        bindingView.shareView.setBaseModuleBean(mBaseModuleBean);
        bindingView.shareView.setShareInfoViewModel(shareInfoViewModel);

        bindingView.inviteOpenBoxBtn.setOnClickListener(this);
        bindingView.openGiftBoxView.setBaseModule(mBaseModuleBean);
        bindingView.openGiftBoxView.setIReqHttpDataListener(reqHttpDataListener);

        // No dialog is shown when the gift bean or its title is missing.
        bindingView.openGiftBoxView.setOnOpenListener(new OpenGiftBoxView.OnOpenListener() {
            @Override
            public void onOpen(final OpenGiftBoxView giftView) {
                    if (giftView.getGiftBean() == null || TextUtils.isEmpty(giftView.getGiftBean().getTitle())){
                    return;
                    }
                    if (mBaseModuleBean != null){
                    InviteFunTags.reportModuleWithTitle(context, mBaseModuleBean, "showWinDialog:" + giftView.getGiftBean().getTitle());
                    }
                    TaskCenterDialog.showWinDialog(context, giftView.getGiftBean().getTitle(), new BaseLayer.OnClickListener() {
                        @Override
                        public void onClick(BaseLayer baseLayer, View view) {
                            InviteFunTags.reportModuleByKey(context, mBaseModuleBean, "winDialog", "clickBtnHappyAccepted");
                            baseLayer.dismiss();
                        }
                    }).onDismissListener(new BaseLayer.OnDismissListener() {
                        @Override
                        public void onDismissed(BaseLayer baseLayer) {
                            InviteFunTags.reportModuleByKey(context, mBaseModuleBean, "winDialog", "dismiss");
                            // The count is adjusted locally rather than refetched, and rebinding
                            // updates the rule text and chest count; times 3 becomes 2.
                            giftView.setAnimationVisible(false);
                            if(awardBean != null) {
                                awardBean.setTimes(awardBean.getTimes()-1);
                                bindAwardBean(awardBean);
                            }
                        }

                        @Override
                        public void onDismissing(BaseLayer baseLayer) {
                        }
                    });
            }
        });

        // The adapter wraps the shared `items` list, so `loadData` refreshes the list by replacing
        // its contents and notifying.
        RecyclerView giftList=bindingView.rvRewards;
        giftList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        adapter=new MultiTypeAdapter(items);
        adapter.register(GiftBean.class,new ItemRewardViewBinder());
        giftList.setAdapter(adapter);

        // Set last, after every view and listener is in place.
        isPrepared=true;
    }

    @Override
    protected void loadData() {
        // Null deliveries are ignored, so the previous binding stays on screen.
        shareInfoViewModel.getAppShareInfo().observe(this, shareDetail -> {
            if(shareDetail != null){
                bindShareDetail(shareDetail);
            }
        });

        inviteViewModel.loadGiftList().observe(this, giftListData -> {
            if(giftListData != null){
                // The award bean is bound even when null, which clears the field without touching
                // the views. A null list leaves the current items in place.
                bindAwardBean(giftListData.getAwardBean());
                if (giftListData.getList() != null){
                    items.clear();
                    items.addAll(giftListData.getList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @SingleClick(intervalMillis = 2000L)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back2:
                closeSelfPage();
                break;
            // Reports for the reward and coin pages are sent only once a share detail exists,
            // keyed by its target id.
            case R.id.invite_my_reward_ll:
                AppManager.openMyAward(null);
                if (shareDetail != null){
                    InviteFunTags.reportModuleByKey(context, mBaseModuleBean, shareDetail.getTargetId(), "myAward");
                }
                break;
            case R.id.invite_my_coin_ll:
                AppManager.openCoinRecord(null);
                if (shareDetail != null){
                    InviteFunTags.reportModuleByKey(context, mBaseModuleBean, shareDetail.getTargetId(), "myCoin");
                }
                break;
            case R.id.invite_open_box_btn:
                bindingView.openGiftBoxView.openBox();
                break;
            default:
                break;
        }
    }

    /**
     * The gift-box view calls back here by method name; only the open-gift-box name leads to a
     * request, and empty or other names are logged or ignored.
     */
    private BaseUIView.IReqHttpDataListener reqHttpDataListener = new BaseUIView.IReqHttpDataListener() {
        @Override
        public void requestHttpData(String methodName, IntentArgsBean args) {
            LogUtil.logDebug(TAG, "callback requestHttpData methodName = " + methodName);
            if (TextUtils.isEmpty(methodName)) {
                return;
            }
            if (InviteViewModel.HttpMethods.HTTP_REQ_OPEN_GIFT_BOX.getMethodName().equals(methodName)) {
                openGiftBox(args);
            }
        }
    };


    private void bindShareDetail(@NonNull ShareDetail shareDetail){
        this.shareDetail=shareDetail;
        bindingView.setShareDetail(shareDetail);
        ResUtil.setTextHtmlStyle(bindingView.tvRule,shareDetail.getRule());
        // Reward rate is shown with an "x" prefix, so 2 displays as "x2".
        bindingView.tvRewardRate.setText("x"+shareDetail.getRewardRate());
        bindingView.shareView.setShareDetail(shareDetail);
    }

    private void bindAwardBean(@Nullable AwardBean awardBean){
        this.awardBean=awardBean;
        if(this.awardBean != null){
            ResUtil.setTextHtmlStyle(bindingView.tvInviteRule1,getResources().getString(R.string.invite_rule_1,"" + this.awardBean.getTimes()));
            // The gift bean's chest count is set right after `setGiftBean`, which expects
            // `getGiftBean` to return a non-null bean by then. Button text is replaced only when
            // the award supplies some, otherwise the layout text stays.
            bindingView.openGiftBoxView.setGiftBean(this.awardBean.getGiftId());
            bindingView.openGiftBoxView.getGiftBean().setChest(this.awardBean.getTimes());
            if (!TextUtils.isEmpty(this.awardBean.getButtonText())){
                bindingView.inviteOpenBoxBtn.setText(this.awardBean.getButtonText());
            }
        }
    }

    /**
     * 领取礼物
     */
    private void openGiftBox(IntentArgsBean args) {
        if (args == null) {
            LogUtil.logDebug(TAG, "callback requestHttpData OpenGiftBox failed args is null ");
            return;
        }
        // Only a `GiftBean` result is handled; any other success value is dropped without
        // feedback.
        inviteViewModel.requestLotteryGifts(args.getGiftId(), new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object rs) {
                if (rs instanceof GiftBean) {
                    GiftBean bean=(GiftBean)rs;
                    InviteFunTags.reportModuleWithTitle(context, mBaseModuleBean, "openGiftBoxSuccess");
                    bindingView.openGiftBoxView.onReqOpenSuccess(bean);
                    // Gold is added only when positive, so zero-gold gifts leave the totals
                    // untouched.
                    if (bean.getGolds() > 0){
                        addShareTotal(bean.getGolds());
                    }
                }
            }

            @Override
            public void cbFailed(int errorType, String errorMsg) {
                // Failure is both reported and shown as a short toast carrying the error type and
                // message.
                InviteFunTags.reportModuleWithTitle(context, mBaseModuleBean, "openGiftBoxError:" + errorType + "-" + errorMsg);
                DialogFactory.toast("开启礼盒失败。(" + errorType + "-" + errorMsg + ")", DialogManager.ToastTime.SHORT);
            }
        });
    }

    /**
     * 收益总金额变化
     */
    private void addShareTotal(float gold){
        // A failing coin update is caught and logged, so the share total below still updates.
        try {
            LoginControl.updateCoin(gold);
        }catch (Exception e){
            LogUtil.logDebug(TAG,e.getMessage());
        }
        if (this.shareDetail != null){
            // Total grows locally and is rebound; 10.5 plus 2 gold shows 12.5.
            this.shareDetail.setShare_total(shareDetail.getShare_total()+gold);
            bindShareDetail(this.shareDetail);
        }
    }


    @Subscribe
    public void onEventBusLoginEvent(LoginEvent loginEvent) {
        // Only logged-in events reload; a null or logged-out event is ignored.
        if (loginEvent != null && loginEvent.loggedIn) {
            loadData();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true, tying this fragment to the event bus that delivers `LoginEvent` to the
        // subscriber above.
        return true;
    }

    @Override
    public String getPagetype() {
        // This and `getAcCt` return the same identifier.
        return "yqhy";
    }

    @Override
    public String getAcCt() {
        return "yqhy";
    }
}
