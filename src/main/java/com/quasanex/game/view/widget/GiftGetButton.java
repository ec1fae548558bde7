/*
 * Renders and drives a claim button for one welfare item, which is a free coupon, a coupon bought
 * with coins, or a gift pack. The caller picks the layout type (XML attribute or setWelfareType)
 * and then calls setWelfareBeanData, which sets the label, selection and click handling from the
 * server status. A click goes through actionGet to a WelfareShopViewModel request, and the results
 * come back through the single shared mGetWelfareListener, which relabels the button, updates the
 * held bean and opens result dialogs. A click while logged out stores the pending claim in the
 * process-wide BackupParams and opens the login screen; a LoginEvent received over EventBus then
 * replays the claim. Each step is reported through DetailsFunTags using the module bean set by
 * setBaseModule.
 */
package com.quasanex.game.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GetWelfareBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.shop.ExchangeResult;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.event.GetGiftEvent;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.view.dialog.CommonDialog;
import com.quasanex.game.viewmodel.shop.WelfareShopViewModel;
import com.quasanex.game.welfare.signincoin.CoinTaskViewBinder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base-class overrides below supply the layout, the styled-attribute parsing and the view lookup;
 * mRootView and mContext come from BaseUIView.
 */
public class GiftGetButton extends BaseUIView implements View.OnClickListener {
    private static final String TAG = "GiftGetButton";

    /**
     * 免费优惠券布局
     */
    public static final int LAYOUT_TYPE_FREECOUPON = 0;
    /**
     * 金币兑换券布局
     */
    public static final int LAYOUT_TYPE_COINCOUPON = 1;
    /**
     * 礼包布局
     */
    public static final int LAYOUT_TYPE_GIFTPACKS = 2;

    /**
     * Compared with ShopGoodsBean.getType() in the success dialog; for this type the coupon shows
     * a market price in RMB instead of a discount rate.
     */
    private static final String GIFT_TYPE_GOODS = "goods";

    /**
     * Status codes shared by ShopGoodsBean and GiftBean; setWelfareBeanData maps each one to a
     * label, and any value not listed here falls to "不可用".
     */
    private static final int STATUS_EXPIRED_GET = -1; //过期状态
    private static final int STATUS_ENABLE_GET = 1; //可领取状态
    private static final int STATUS_DONE_GET = 2; //已领取状态
    private static final int STATUS_FAILED_GET = 3; //不可用
    private static final int STATUS_DONE_PAY = 4; //已支付

    /**
     * Stored only as a record of what attachLayoutResource returned.
     */
    private int mLayoutResId;
    /**
     * The clickable button. Its text also serves as state, because isPopDetailDialogClickButton
     * reads the label to decide between opening details and claiming.
     */
    private Button mBtnGet;
    /**
     * Item currently bound by setWelfareBeanData; the success callbacks update its coupon or gift
     * data in place.
     */
    private GetWelfareBean mGetWelfareBean;
    /**
     * One of the LAYOUT_TYPE_* values; it selects the branch in actionGet, setWelfareBeanData and
     * respGetCouponSuccess.
     */
    private int mWelfareType;
    /**
     * Optional larger area that triggers the same claim as the button itself; onClick matches it
     * by view id.
     */
    private ViewGroup mBtnExpendClickZoneView;
    /**
     * Module context attached to every tracking call; it may be null if setBaseModule was never
     * called.
     */
    private BaseModuleBean mBaseModuleBean;
    /**
     * Passed to every exchangeCoupon request. In this class it is only ever reset to null after a
     * coupon response.
     */
    private String mAegisChallengeCode;

    /**
     * Loading overlay inside the coin-shortage dialog, assigned by showCoinInsufficientAlert and
     * hidden when respGetTaskList arrives.
     */
    private View mDialogLoadingUI;
    /**
     * Adapter for the task list in the coin-shortage dialog; it is replaced each time that dialog
     * opens, so results land in the newest dialog.
     */
    private MultiTypeAdapter mCoinTaskRvAdapter;

    /**
     * Host callbacks. popDetailsInfo is used when the label shows the item is already claimed or
     * used up; updateCouponData passes the coupon back after its remaining count changes.
     */
    public interface IActionBtnListener{
        void popDetailsInfo(View view);
        void updateCouponData(ShopGoodsBean shopGoodsBean);
    }

    private IActionBtnListener mIActionBtnListener;

    /**
     * One listener instance is shared by all requests from this button, so its callbacks act on
     * whatever mWelfareType and mGetWelfareBean hold when the response arrives.
     */
    private WelfareShopViewModel.IGetWelfareListener mGetWelfareListener = new WelfareShopViewModel.IGetWelfareListener() {
        @Override
        public void respGetCouponSuccess(int restCount, ExchangeResult result) {
            // Success clears the challenge code, so the next exchange request is sent without one.
            DetailsFunTags.trackModuleClickWithExtra(mContext, mBaseModuleBean,
                    "券领取成功 :" + result.order_id);
            //成功后置空
            setAegisChallengeCode(null);
            // Gift packs have their own success callback, so only the two coupon layouts are
            // handled here.
            switch (mWelfareType) {
                case LAYOUT_TYPE_FREECOUPON:
                    mBtnGet.setText("已领取");
                    mBtnGet.setSelected(false);
                    showCouponGetSuccessAlert(mGetWelfareBean);
                    break;
                case LAYOUT_TYPE_COINCOUPON:
                    // The count is reduced by one before use. For example, restCount 3 becomes 2
                    // and the button stays on "兑换", while restCount 1 becomes 0 and the label
                    // switches to "已兑完".
                    restCount = restCount - 1;
                    if(restCount <= 0){
                        mBtnGet.setText("已兑完");
                        mBtnGet.setSelected(false);
                    }
                    if(mGetWelfareBean != null && mGetWelfareBean.getCouponDataBean() != null) {
                        // Clamps the stored count so it never goes below zero; for example,
                        // restCount 0 becomes -1 and is saved as 0.
                        if (restCount < 0) {
                            restCount = 0;
                        }
                        mGetWelfareBean.getCouponDataBean().setRemainMemTimes(restCount);
                    }
                    // Lets the host refresh its own copy of the coupon with the new remaining
                    // count before the success dialog opens.
                    if(mIActionBtnListener != null){
                        mIActionBtnListener.updateCouponData(mGetWelfareBean.getCouponDataBean());
                    }
                    showCouponGetSuccessAlert(mGetWelfareBean);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void respGetGiftpacksSuccess(GiftBean giftBean) {
            if (giftBean != null) {
                //领取成功toast 提示
                DialogFactory.toast("已领取礼包成功",DialogManager.ToastTime.SHORT);
                DetailsFunTags.trackModuleClickWithExtra(mContext, mBaseModuleBean,
                        "礼包领取成功 :" + giftBean.getGift_id());
                // A claim without a code has nothing to copy, so only the label changes; the held
                // bean's status is left as it was.
                if (TextUtils.isEmpty(giftBean.getGift_code())) {
                    mBtnGet.setText("已领取");
                } else {
                    mBtnGet.setText("复制");
                    // Storing the code and a done status in the held bean lets the next click in
                    // actionGet take the copy branch. A status of 0 in the response is treated as
                    // STATUS_DONE_GET.
                    mGetWelfareBean.getGiftBean().setGift_code(giftBean.getGift_code());
                    if(giftBean.getStatus() == 0) {
                        mGetWelfareBean.getGiftBean().setStatus(STATUS_DONE_GET);
                    }else{
                        mGetWelfareBean.getGiftBean().setStatus(giftBean.getStatus());
                    }
                    // Other screens can react to the new code; the event is posted only when a
                    // code came back.
                    EventBus.getDefault().post(new GetGiftEvent(giftBean));
                }
            }
        }

        @Override
        public void respGetCouponFailed(int errorCode, String msg) {
            DetailsFunTags.trackModuleClickWithExtra(mContext, mBaseModuleBean,
                    "券领取失败 :" + errorCode + ", msg = " + msg);
            // Clearing the code and showing the toast are wrapped together, so an exception in
            // either is printed and is not thrown out of the callback.
            try {
                //失败后置空
                setAegisChallengeCode(null);
                T.showToast(mContext, errorCode + " : " + msg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void respGetGiftpacksFailed(int errorCode, String msg) {
            // Gift failures show the same "code : message" toast as coupon failures but leave the
            // challenge code untouched.
            T.showToast(mContext, errorCode + " : " + msg);
            DetailsFunTags.trackModuleClickWithExtra(mContext, mBaseModuleBean,
                    "礼包领取失败 :" + errorCode);
        }

        @Override
        public void respGetTaskList(int errorCode, List<HomeMaterielDataBean> items) {
            // Relies on showCoinInsufficientAlert having assigned mDialogLoadingUI. That method is
            // the only caller of loadTaskList in this class.
            mDialogLoadingUI.setVisibility(View.GONE);
            // Replaces the whole list and redraws it, because the task list is loaded once per
            // dialog.
            if(mCoinTaskRvAdapter != null) {
                mCoinTaskRvAdapter.setItems(items);
                mCoinTaskRvAdapter.notifyDataSetChanged();
            }
        }
    };

    public GiftGetButton(Context context) {
        super(context);
    }

    public GiftGetButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftGetButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GiftGetButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected boolean isBinderEventBus() {
        return true;
    }

    @Override
    protected int attachLayoutResource() {
        mLayoutResId = R.layout.view_btn_gift_get;
        return mLayoutResId;
    }

    @Override
    protected void initDefStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // Index 0 of the GiftGetButton styleable holds the layout type. Without the attribute the
        // default is 0, which is LAYOUT_TYPE_FREECOUPON, and recycle returns the array to the
        // framework pool.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftGetButton, defStyleAttr, 0);
        mWelfareType = typedArray.getInt(0, 0);//默认免费优惠券布局
        typedArray.recycle();
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The button starts selected, which means claimable, until setWelfareBeanData applies the
        // real status.
        mBtnGet = (Button) mRootView.findViewById(R.id.btn_gift_get);
        mBtnGet.setOnClickListener(this);
        mBtnGet.setSelected(true);//默认可领取状态
    }

    /**
     * Registers this view as the zone's click listener, so the zone needs an id that differs from
     * the button's for onClick to tell the two apart.
     */
    public void setExpendClickZoneView(ViewGroup expendClickZoneView){
        expendClickZoneView.setOnClickListener(this);
        mBtnExpendClickZoneView = expendClickZoneView;
    }

    @SingleClick(intervalMillis = 2000L)
    @Override
    public void onClick(View view) {
        LogUtil.logInfo("AOP", "onClick ... ");

        // The view passed on is the one clicked. When it is the zone, which is a ViewGroup rather
        // than a TextView, the label check in actionGet does not match, so the claim path runs
        // whatever the button says.
        if(view.getId() == mBtnGet.getId() ||
                mBtnExpendClickZoneView != null && mBtnExpendClickZoneView.getId() == view.getId()){
            if (LoginControl.isLogin()) {
                LogUtil.logInfo("AOP", "onclick todo ");
                actionGet(view, mGetWelfareBean, mWelfareType);
            } else {
                try {
                    // The button is saved with the pending claim so that it can be replayed
                    // after login.
                    skipToLogin(mBtnGet);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static slot shared by every GiftGetButton in the process, so only one pending claim exists
     * at a time and a later logged-out click overwrites an earlier one.
     */
    public static class BackupParams{
        public static boolean sIsGotoLogin;
        public static int sWelfareLayoutType;
        public static GetWelfareBean sGetWelfareBean;
        public static Button sCurButton;
    }

    private void skipToLogin(Button btn) throws Exception{
        // Everything actionGet needs is saved here, and sCurButton identifies which instance
        // should replay after login.
        BackupParams.sIsGotoLogin = true;
        BackupParams.sCurButton = btn;
        BackupParams.sGetWelfareBean = mGetWelfareBean;
        BackupParams.sWelfareLayoutType = mWelfareType;
        // Only this instance replays the claim.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registration has to happen before the login screen opens, so the LoginEvent can reach
        // this instance.
        AppManager.startActivityByClass(mContext, LoginActivity.class);
    }

    /**
     * Button is a subclass of TextView, so the claim button qualifies. Any label other than the
     * three "done" texts, such as "领取", "兑换" or "复制", returns false and leads to a claim or a
     * copy.
     */
    private boolean isPopDetailDialogClickButton(View btn){
        if(btn != null && btn instanceof TextView){
            TextView currentBtn = (TextView)btn;
            if(currentBtn.getText().equals("已领取") ||
                    currentBtn.getText().equals("已兑完") ||
                    currentBtn.getText().equals("已兑换")) {
                return true;
            }
        }
        return false;
    }

    @Keep
    private void actionGet(View view, GetWelfareBean getWelfareBean, int welfareType){
        if (getWelfareBean != null) {
            if (welfareType == LAYOUT_TYPE_FREECOUPON) {
                if(isPopDetailDialogClickButton(view)){
                    if(mIActionBtnListener != null){
                        mIActionBtnListener.popDetailsInfo(view);
                    }
                }else {
                    //免费优惠券领取,以商品id为关联埋点
                    if (getWelfareBean.getCouponDataBean() != null) {
                        DetailsFunTags.trackModuleClickWithSource(mContext, mBaseModuleBean,
                                Integer.toString(getWelfareBean.getCouponDataBean().getGoodsId()), "免费券领取");
                        // Free coupon request: price 0, quantity 1 and a remaining count of 0,
                        // with the current challenge code.
                        WelfareShopViewModel.exchangeCoupon(0, getWelfareBean.getCouponDataBean().getGoodsId(), 1, 0, mAegisChallengeCode, mGetWelfareListener);
                    }
                }

            } else if (welfareType == LAYOUT_TYPE_COINCOUPON) {
                if(isPopDetailDialogClickButton(view)){
                    if(mIActionBtnListener != null){
                        mIActionBtnListener.popDetailsInfo(view);
                    }
                }else {
                    //金币兑换券领取
                    if (getWelfareBean.getCouponDataBean() != null) {
                        // The balance is checked locally first. For example, with 30 coins and a
                        // price of 50 the request is skipped and the shortage dialog with earning
                        // tasks opens instead.
                        if (LoginControl.getCoin() < getWelfareBean.getCouponDataBean().getIntegral()) {
                            DetailsFunTags.trackModuleClickWithSource(mContext, mBaseModuleBean,
                                    Integer.toString(getWelfareBean.getCouponDataBean().getGoodsId()), "金币兑换，金币不足提示");
                            showCoinInsufficientAlert();
                        } else {
                            DetailsFunTags.trackModuleClickWithSource(mContext, mBaseModuleBean,
                                    Integer.toString(getWelfareBean.getCouponDataBean().getGoodsId()), "金币兑换");
                            // The price and the current remaining count from the bean are sent
                            // with the request; the success callback then lowers the remaining
                            // count.
                            WelfareShopViewModel.exchangeCoupon(getWelfareBean.getCouponDataBean().getIntegral(), getWelfareBean.getCouponDataBean().getGoodsId(),
                                    1, getWelfareBean.getCouponDataBean().getRemainMemTimes(), mAegisChallengeCode, mGetWelfareListener);
                        }
                    }
                }

            } else if (welfareType == LAYOUT_TYPE_GIFTPACKS) {
                if(isPopDetailDialogClickButton(view)){
                    if(mIActionBtnListener != null){
                        mIActionBtnListener.popDetailsInfo(view);
                    }
                }else {
                    //礼包领取
                    if (getWelfareBean.getGiftBean() != null) {
                        final GiftBean giftBean = getWelfareBean.getGiftBean();
                        // The copy check comes before the stock check, so a gift already claimed
                        // with a code can still be copied after its stock reaches 0.
                        if (giftBean.getStatus() == STATUS_DONE_GET && !TextUtils.isEmpty(giftBean.getGift_code())) {
                            DetailsFunTags.trackModuleClickWithSource(mContext, mBaseModuleBean,
                                    Integer.toString(giftBean.getGift_id()), "礼包码复制");
                            BaseAppUtil.copyToClipboard(mContext, giftBean.getGift_code());
                            showGiftPacksDialog(giftBean.getGift_code());
                        } else if(giftBean.getRemain_cnt() == 0){//礼包剩余数量为0时,提示已领完
                            T.showToast(mContext, "已领完");
                        }else{
                            // Type 1 is requested directly. Types 2 and 4 first show a
                            // confirmation dialog built from getCondition() and request only after
                            // ok. Any other type does nothing.
                            switch (giftBean.getGift_type()) {
                                case 1: //直接领取
                                    DetailsFunTags.trackModuleClickWithSource(mContext, mBaseModuleBean,
                                            Integer.toString(giftBean.getGift_id()), "礼包领取");
                                    WelfareShopViewModel.requestGiftpack(giftBean.getGift_id(), mGetWelfareListener);
                                    break;
                                case 2://(支付金币)
                                    CommonDialog.show(mContext, "是否支付" + giftBean.getCondition() + "金币", new CommonDialog.OnClickDialogListener() {
                                        @Override
                                        public void ok() {
                                            WelfareShopViewModel.requestGiftpack(giftBean.getGift_id(), mGetWelfareListener);
                                        }
                                    });
                                    break;
                                case 4: //(累计充值)
                                    CommonDialog.show(mContext, "游戏内累计实充金额达到" + giftBean.getCondition() + "元后才可领取", new CommonDialog.OnClickDialogListener() {
                                        @Override
                                        public void ok() {
                                            WelfareShopViewModel.requestGiftpack(giftBean.getGift_id(), mGetWelfareListener);
                                        }
                                    });
                                    break;
                                default: //非法数据
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void showGiftPacksDialog(String giftCode){
        DetailsFunTags.trackModuleClickWithExtra(mContext, mBaseModuleBean,
                "显示复制礼包码窗口 :" + giftCode);
        // The dialog cannot be dismissed by touching outside it; only the confirm icon closes it.
        // actionGet has already copied the code to the clipboard before this opens.
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_giftcode_copy_info, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bg_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);

        TextView dialogGiftCode = (TextView) dialog.findViewById(R.id.dialog_gift_code);
        dialogGiftCode.setText(giftCode);

        dialogView.findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Keep
    private void showCoinInsufficientAlert(){
        DetailsFunTags.trackModuleClickWithExtra(mContext, mBaseModuleBean,
                "显示金币不足窗口");
        // The task request is sent before the dialog is built; its result fills the adapter
        // created below through respGetTaskList.
        WelfareShopViewModel.loadTaskList(mGetWelfareListener);

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_coin_insufficient_info, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bg_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);

        mDialogLoadingUI = dialog.findViewById(R.id.dialog_loading_ui);

        RecyclerView mRecyclerView = (RecyclerView) dialog.findViewById(R.id.dialog_common_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCoinTaskRvAdapter = new MultiTypeAdapter();
        // Task rows call back by string id. "reqHttpGetCoin" reports a task reward using the row's
        // args, "closeDialog" dismisses this dialog, and any other id is ignored.
        mCoinTaskRvAdapter.register(HomeMaterielDataBean.class, new CoinTaskViewBinder(new IReqHttpDataListener() {
            @Override
            public void requestHttpData(String nsmId, IntentArgsBean bean) {
                if("reqHttpGetCoin".equals(nsmId)){
                    WelfareShopViewModel.reportTaskReward(bean.getGiftId(), bean.getActivityId(), bean.getDesc());
                }else if("closeDialog".equals(nsmId)){
                    dialog.dismiss();
                }
            }
        }, 1));
        mRecyclerView.setAdapter(mCoinTaskRvAdapter);

        dialogView.findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showCouponGetSuccessAlert(GetWelfareBean getWelfareBean){
        // Returns early for a null bean. A bean without coupon data is not handled here, so this
        // is called only from the coupon branches of respGetCouponSuccess.
        if(getWelfareBean == null) return;
        DetailsFunTags.trackModuleClickWithExtra(mContext, mBaseModuleBean,
                "显示领取成功窗口");
        ShopGoodsBean shopGoodsBean = getWelfareBean.getCouponDataBean();

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_get_coupon_success_info, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bg_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);

        TextView successTitle = (TextView)dialog.findViewById(R.id.dialog_getsuccess_title);
        TextView tvTitle = (TextView)dialog.findViewById(R.id.coupon_tv_title);
        TextView tvContent = (TextView)dialog.findViewById(R.id.coupon_tv_content);
        TextView tvDiscount = (TextView)dialog.findViewById(R.id.coupon_tv_number);
        TextView tvUnitDiscount = (TextView)dialog.findViewById(R.id.coupon_tv_discount);
        TextView tvUnitRmb = (TextView)dialog.findViewById(R.id.coupon_tv_rmb);
        TextView tvGuide = (TextView)dialog.findViewById(R.id.dialog_getsuccess_guide);
        TextView tvScope = (TextView)dialog.findViewById(R.id.dialog_getsuccess_scope);
        TextView tvLimitDate = (TextView)dialog.findViewById(R.id.dialog_getsuccess_limt_date);

        tvTitle.setText(shopGoodsBean.getGoodsName());
        // The three texts below use their layout text as a format template and fill in the end
        // time, scope and usage.
        tvLimitDate.setText(String.format(tvLimitDate.getText().toString(), StringUtil.formatTime3(shopGoodsBean.getEndTime())));
        tvScope.setText(String.format(tvScope.getText().toString(), shopGoodsBean.getScope()));
        tvGuide.setText(String.format(tvGuide.getText().toString(), shopGoodsBean.getFunc()));

        // A positive price means a coin purchase. For example, a price of 50 gives "兑换成功" with
        // "消耗：50金币", while a free coupon shows its intro text instead.
        if(shopGoodsBean.getIntegral() > 0){
            successTitle.setText("兑换成功");
            tvContent.setText("消耗：" + shopGoodsBean.getIntegral() + "金币");
        }else{
            successTitle.setText("恭喜获得");
            tvContent.setText(shopGoodsBean.getGoodsIntro());
        }

        // Goods coupons show the market price with an RMB unit. Other coupons show the rate value
        // with a discount unit, or "0" when the rate is empty.
        if (GIFT_TYPE_GOODS.equals(shopGoodsBean.getType())) {
            tvUnitDiscount.setVisibility(View.GONE);
            tvUnitRmb.setVisibility(View.VISIBLE);
            tvDiscount.setText(ResUtil.spiltStrPoint(shopGoodsBean.getMarketPrice()));
        } else {
            tvUnitDiscount.setVisibility(View.VISIBLE);
            tvUnitRmb.setVisibility(View.GONE);
            tvDiscount.setText(TextUtils.isEmpty(shopGoodsBean.getRateVal())?"0":shopGoodsBean.getRateVal());
        }

        dialogView.findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setWelfareBeanData(GetWelfareBean getWelfareBean) {
        //根据服务器返回，初始化/变更该按钮的各种状态
        ShopGoodsBean shopGoodsBean = null;
        GiftBean giftBean = null;
        // The status comes from the coupon data if present, otherwise from the gift data. With no
        // bean, or a bean with neither, it defaults to STATUS_ENABLE_GET.
        int status = STATUS_ENABLE_GET;

        if(getWelfareBean != null){
            shopGoodsBean = getWelfareBean.getCouponDataBean();
            giftBean = getWelfareBean.getGiftBean();
            if(shopGoodsBean != null){
                status = shopGoodsBean.getStatus();
            }else if(giftBean != null){
                status = giftBean.getStatus();
            }
        }

        mGetWelfareBean = getWelfareBean;
        // The listener is attached again on every call, because the expired and unavailable
        // branches remove it. Without this, a button reused for a claimable item would stay dead.
        mBtnGet.setOnClickListener(this);
        // The switch reads mWelfareType, so the type has to be set through XML or setWelfareType
        // before this method is called.
        switch (mWelfareType){
            case LAYOUT_TYPE_FREECOUPON:
                // The claimed state does not change the enabled flag, so the button keeps
                // receiving clicks, and the "已领取" label makes actionGet open details instead of
                // claiming.
                if(status == STATUS_DONE_GET){//已领取
                    mBtnGet.setText("已领取");
                    mBtnGet.setSelected(false);
                }else if(status == STATUS_EXPIRED_GET){//已过期
                    mBtnGet.setEnabled(false);
                    mBtnGet.setSelected(false);
                    mBtnGet.setText("已过期");
                    mBtnGet.setOnClickListener(null);
                }else if(status == STATUS_ENABLE_GET){//可领取
                    mBtnGet.setEnabled(true);
                    mBtnGet.setSelected(true);
                    mBtnGet.setText("领取");
                }else{
                    mBtnGet.setEnabled(false);
                    mBtnGet.setSelected(false);
                    mBtnGet.setText("不可用");
                    mBtnGet.setOnClickListener(null);
                }
                break;
            case LAYOUT_TYPE_COINCOUPON:
                // A positive remaining count takes priority over the status. For example, status 2
                // with 3 remaining still shows "兑换".
                if(shopGoodsBean != null && shopGoodsBean.getRemainMemTimes() > 0){//可兑换
                    mBtnGet.setEnabled(true);
                    mBtnGet.setSelected(true);
                    mBtnGet.setText("兑换");
                }else if(status == STATUS_DONE_PAY || status == STATUS_DONE_GET){//已兑换
                    mBtnGet.setSelected(false);
                    mBtnGet.setText("已兑换");
                }else if(status == STATUS_EXPIRED_GET){//已过期
                    mBtnGet.setEnabled(false);
                    mBtnGet.setSelected(false);
                    mBtnGet.setText("已过期");
                    mBtnGet.setOnClickListener(null);
                }else if(status == STATUS_ENABLE_GET){//可兑换
                    mBtnGet.setEnabled(true);
                    mBtnGet.setSelected(true);
                    mBtnGet.setText("兑换");
                }else{
                    mBtnGet.setEnabled(false);
                    mBtnGet.setSelected(false);
                    mBtnGet.setText("不可用");
                    mBtnGet.setOnClickListener(null);
                }
                break;
            case LAYOUT_TYPE_GIFTPACKS:
                // The gift bean is read again from the argument, giving the same value found at
                // the top.
                giftBean = getWelfareBean != null ? getWelfareBean.getGiftBean() : null;
                if(giftBean != null){
                    // An exhausted gift is disabled before its status is considered, even if that
                    // status is "claimed".
                    if(giftBean.getRemain_cnt() == 0){//礼包剩余数量为0时,按钮显示已兑完
                        mBtnGet.setText("已兑完");
                        mBtnGet.setEnabled(false);
                        mBtnGet.setSelected(false);
                        mBtnGet.setOnClickListener(null);
                    }else {
                        // A claimed gift with a code stays selected and shows "复制", which
                        // actionGet handles by copying the code.
                        if (status == STATUS_DONE_GET) {//已领取
                            if (TextUtils.isEmpty(giftBean.getGift_code())) {
                                mBtnGet.setText("已领取");
                                mBtnGet.setSelected(false);
                            } else {
                                mBtnGet.setSelected(true);
                                mBtnGet.setText("复制");
                            }
                        } else if (status == STATUS_EXPIRED_GET) {//已过期
                            mBtnGet.setEnabled(false);
                            mBtnGet.setSelected(false);
                            mBtnGet.setText("已过期");
                            mBtnGet.setOnClickListener(null);
                        } else if (status == STATUS_ENABLE_GET) {//可领取
                            mBtnGet.setEnabled(true);
                            mBtnGet.setSelected(true);
                            mBtnGet.setText("领取");
                        } else {
                            mBtnGet.setEnabled(false);
                            mBtnGet.setSelected(false);
                            mBtnGet.setText("不可用");
                            mBtnGet.setOnClickListener(null);
                        }
                    }
                }else{
                    mBtnGet.setEnabled(false);
                    mBtnGet.setSelected(false);
                    mBtnGet.setText("不可用");
                    mBtnGet.setOnClickListener(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Overrides the XML attribute. Call it before setWelfareBeanData, which applies its labels
     * according to this type.
     */
    public void setWelfareType(int type) {
        mWelfareType = type;
    }

    /**
     * Wraps a coupon for setWelfareBeanData; the gift field stays at its default, so the coupon
     * status is the one read.
     */
    public static GetWelfareBean createGetWelfareBean(@NonNull ShopGoodsBean shopGoodsBean){
        GetWelfareBean getWelfareBean = new GetWelfareBean();
        getWelfareBean.setCouponDataBean(shopGoodsBean);
        return getWelfareBean;
    }

    /**
     * Wraps a gift pack; the coupon field stays at its default, so setWelfareBeanData falls
     * through to the gift status.
     */
    public static GetWelfareBean createGetWelfareBean(@NonNull GiftBean giftBean){
        GetWelfareBean getWelfareBean = new GetWelfareBean();
        getWelfareBean.setGiftBean(giftBean);
        return getWelfareBean;
    }

    /**
     * Delivered on the main thread, where the views are touched. Every registered instance
     * receives it, but only the one whose button started the login handles it and clears the
     * flag, so the pending claim is replayed only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginStatus(LoginEvent event){
        // Acts only on a successful login and only for the instance whose own button was saved in
        // BackupParams.sCurButton.
        if(event == null) return;
        if(event.loggedIn && BackupParams.sIsGotoLogin && BackupParams.sCurButton == mBtnGet){
            // The saved bean and type, from this instance's own click, are restored before it
            // replays.
            getParamsFromBackup();
            // The button is passed as the clicked view, so if its label has since turned into a
            // "done" text, details open instead of a second claim.
            actionGet(mBtnGet, mGetWelfareBean, mWelfareType);
            // Clearing after the replay means a later login event does not repeat the claim.
            clearBackupParams();
        }
    }

    private void getParamsFromBackup(){
        mGetWelfareBean = BackupParams.sGetWelfareBean;
        mWelfareType = BackupParams.sWelfareLayoutType;
        // The button reference restored here is the same one, because onEventLoginStatus already
        // required sCurButton to equal mBtnGet.
        mBtnGet = BackupParams.sCurButton;
    }

    private void clearBackupParams(){
        BackupParams.sIsGotoLogin = false;
        BackupParams.sCurButton = null;
        BackupParams.sGetWelfareBean = null;
        // The type is reset to 0, which is LAYOUT_TYPE_FREECOUPON; no claim runs without
        // sIsGotoLogin being true, so this value is not used.
        BackupParams.sWelfareLayoutType = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A button removed from the window while the login screen is open drops its own pending
        // claim but leaves a claim saved by another instance in place.
        if (BackupParams.sCurButton == mBtnGet) {
            clearBackupParams();
        }
    }

    private void setAegisChallengeCode(String challengeCode){
        mAegisChallengeCode = challengeCode;
    }

    /**
     * Every tracking call in this class attaches this module.
     */
    public void setBaseModule(BaseModuleBean baseModuleBean){
        mBaseModuleBean = baseModuleBean;
    }

    /**
     * Optional. Each use checks for null, so without a listener the "done" labels do nothing when
     * clicked.
     */
    public void setIActionBtnListener(IActionBtnListener l){
        this.mIActionBtnListener = l;
    }
}
