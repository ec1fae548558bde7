/*
 * Shows the welfare sign-in card: a row of daily gifts, the user's avatar and coins, a
 * consecutive-day count and a sign-in button, in either a normal or a detail layout held by one
 * binding. Requests go out through the inherited mIReqHttpDataListener under
 * httpReqWelfareSignInListData and httpPostWelfareSignIn. The gift list comes back through
 * updateCoinData, which rebuilds the row and picks the claimable gift, then refreshes the button,
 * day count, user info and tab tip in that order. Clicks pass through
 * FilterAllRepeatAspect.aroundClick before onClick_aroundBody0. gotoLogin and onResume share
 * mIsGotoLogin, so returning from login refetches the list.
 */
package com.quasanex.game.welfare.signincoin;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemSigninGiftBinding;
import com.quasanex.game.databinding.ViewWelfareSigninBinding;
import com.quasanex.game.event.TipsEvent;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.welfare.WelfareFunTags;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 福利 -- 签到视图
 */
@Keep
public class SignInWelfareView extends BaseUIView<ViewWelfareSigninBinding> implements View.OnClickListener {
    private static final String TAG = SignInWelfareView.class.getSimpleName();

    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("SignInWelfareView.java", SignInWelfareView.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.quasanex.game.welfare.signincoin.SignInWelfareView",
                        "android.view.View",
                        "view",
                        "",
                        "void"),
                419);
    }

    /**
     * Style last passed to initPage: 0 binds the normal layout's views, and any other value binds
     * the detail layout's.
     */
    private int mCurPageStyle;

    /**
     * These five fields point into whichever layout initPage bound last. updateCoinData and
     * setIsEnableSignInButton touch only that layout.
     */
    private LinearLayout mGiftContainer;
    private TextView mSignInBtn;
    private TextView mUserSignInDaysTv;
    private ImageView mUserAvatarImg;
    private TextView mUserCoinsTv;

    /**
     * Holds one entry per gift from the last updateCoinData call: 1 where the status is 2,
     * otherwise 0.
     */
    private int[] mStatusArrays;

    private boolean mIsGotoLogin;

    /**
     * The first gift in the latest list with status 1 and signInToday 1, or null if there is none.
     * It decides the button state, what a sign-in click posts, and whether a tab tip is sent.
     */
    private GiftBean mCurAllowGetGiftBean;

    /**
     * Arguments of the last list request, which onResume reuses; null until a request is made.
     */
    private IntentArgsBean mCurIntentArgsBean;

    @Keep
    BaseModuleBean mBaseModuleBean;

    public void setBaseModule(BaseModuleBean mBaseModuleBean) {
        this.mBaseModuleBean = mBaseModuleBean;
    }

    public SignInWelfareView(Context context) {
        super(context);
    }

    public SignInWelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SignInWelfareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mIsGotoLogin = false;

        initPage(0);
    }

    /**
     * RouterManager splits the target's URL parameters, reads the page type from them and builds
     * an IntentArgsBean, which is sent as a list request. A null or empty target sends nothing.
     */
    public void setMaterielJumpTarget(String target) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Map<String, String> paramsMap = RouterManager.getInstance().getUrlParams(target);
        String pageTypeStr = RouterManager.getInstance().getUrlParamsPageType(paramsMap);

        IntentArgsBean bean = RouterManager.getInstance().parserUrlParamsToIntentArgs(paramsMap, pageTypeStr, null);
        setReqWelfareSignInListData(bean);
    }

    /**
     * The arguments are stored before the listener check, so onResume can repeat the request even
     * if none was sent now.
     */
    public void setReqWelfareSignInListData(IntentArgsBean intentArgsBean) {
        mCurIntentArgsBean = intentArgsBean;
        if (mIReqHttpDataListener != null) {
            mIReqHttpDataListener.requestHttpData("httpReqWelfareSignInListData", intentArgsBean);
        }
    }

    public IntentArgsBean getCurIntentArgsBean() {
        return mCurIntentArgsBean;
    }

    /**
     * A value of 1 shows the detail layout and hides the normal one; every other value shows the
     * normal layout.
     */
    public void setFromPage(int fromPage) {
        mCurPageStyle = fromPage;

        initPage(fromPage);

        if (fromPage == 1) {
            bindingView.layoutSignInNormal.getRoot().setVisibility(GONE);
            bindingView.layoutSignInDetail.getRoot().setVisibility(VISIBLE);
        } else {
            bindingView.layoutSignInNormal.getRoot().setVisibility(VISIBLE);
            bindingView.layoutSignInDetail.getRoot().setVisibility(GONE);
        }
    }

    /**
     * Rebinds the shared fields and click listeners to the chosen layout; only the detail layout
     * gets the coin-record listener. Listeners set on the other layout by an earlier call stay
     * attached.
     */
    private void initPage(int pageStyle) {
        mCurPageStyle = pageStyle;

        if (pageStyle == 0) {
            mGiftContainer = bindingView.layoutSignInNormal.llGiftContainer;

            mSignInBtn = bindingView.layoutSignInNormal.btnSignIn;
            mSignInBtn.setOnClickListener(this);

            mUserSignInDaysTv = bindingView.layoutSignInNormal.tvSignInDays;

            mUserAvatarImg = bindingView.layoutSignInNormal.ivUserAvatar;

            mUserCoinsTv = bindingView.layoutSignInNormal.tvUserCoins;
        }
        else {
            mGiftContainer = bindingView.layoutSignInDetail.llGiftContainer;

            mSignInBtn = bindingView.layoutSignInDetail.btnSignIn;
            mSignInBtn.setOnClickListener(this);

            mUserSignInDaysTv = bindingView.layoutSignInDetail.tvSignInDays;

            mUserAvatarImg = bindingView.layoutSignInDetail.ivUserAvatar;

            mUserCoinsTv = bindingView.layoutSignInDetail.tvUserCoins;

            bindingView.layoutSignInDetail.tvCoinRecord.setOnClickListener(new SignInWelfareView$1(this));
        }

        mUserAvatarImg.setOnClickListener(new SignInWelfareView$2(this));
    }

    /**
     * A null list changes nothing. An empty list clears the row, disables the claim and shows a
     * day count of 0.
     */
    public void updateCoinData(List<GiftBean> dataList) {
        if (dataList == null || mGiftContainer == null) {
            return;
        }

        mGiftContainer.removeAllViews();
        mCurAllowGetGiftBean= null;

        mStatusArrays = null;
        mStatusArrays = new int[dataList.size()];

        LayoutInflater inflater = LayoutInflater.from(mContext);
        int index = 0;
        int todaySignInIndex = -1;
        for (GiftBean bean : dataList) {
            // The item is inflated with the container as parent but not attached, so its root gets
            // LinearLayout.LayoutParams, which the last-item cast relies on.
            ItemSigninGiftBinding giftItemBinding =
                    DataBindingUtil.inflate(inflater, R.layout.item_signin_gift,
                            mGiftContainer, false);

            mGiftContainer.addView(giftItemBinding.getRoot());

            //设置视图数据
            giftItemBinding.setGift(bean);

            giftItemBinding.tvName.setText(bean.getContent());

            //设置其他状态

            mStatusArrays[index] = 0;

            // 设置最后一个Item的布局
            if (index == dataList.size() - 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) giftItemBinding.root.getLayoutParams();
                params.rightMargin = 0;
                giftItemBinding.root.setLayoutParams(params);
            }

            // 记录今天签到对应的位置
            if (bean.getSignInToday() == 1 ) {
                // If several gifts have signInToday 1, the last one wins here, while
                // mCurAllowGetGiftBean keeps the first match.
                todaySignInIndex = index;
            }

            // 判断礼物的状态，-1为已过期
            if (bean.getStatus() == 1 || bean.getStatus() == 3 ) {
                // Statuses 1 and 3 disable the local layout and the name but enable the icon.
                // Status -1 does the same, then dims the icon and name to half opacity.
                giftItemBinding.llLocal.setEnabled(false);

                giftItemBinding.ivIc.setEnabled(true);

                giftItemBinding.tvName.setEnabled(false);
            } else if (bean.getStatus() == -1) {
                //当前为已过期的状态，不可点击
                giftItemBinding.llLocal.setEnabled(false);

                giftItemBinding.ivIc.setEnabled(true);
                giftItemBinding.ivIc.setAlpha(0.5f);

                giftItemBinding.tvName.setEnabled(false);
                giftItemBinding.tvName.setText("已过期");
                giftItemBinding.tvName.setAlpha(0.5f);
            } else {
                // Every other status, 0 and 2 included, flips those enabled states. Only status 2
                // counts toward the consecutive-day run.
                if (bean.getStatus() == 2) {
                    mStatusArrays[index] = 1;
                }

                giftItemBinding.llLocal.setEnabled(true);

                giftItemBinding.ivIc.setEnabled(false);

                giftItemBinding.tvName.setEnabled(true);
            }

            // The gift icon controls only visibility: when it is non-empty, the image shows and
            // the local layout hides, whatever enabled state was set above.
            if (TextUtils.isEmpty(bean.getGiftIcon())) {
                giftItemBinding.ivGiftIcon.setVisibility(View.GONE);
                giftItemBinding.llLocal.setVisibility(View.VISIBLE);
            } else {
                giftItemBinding.ivGiftIcon.setVisibility(View.VISIBLE);
                giftItemBinding.llLocal.setVisibility(View.GONE);
            }

            if (bean.getStatus()==1 && bean.getSignInToday()==1 && mCurAllowGetGiftBean==null) {
                mCurAllowGetGiftBean = bean;
            }

            index++;
        }

        // This must run after the loop, because it reads the final mCurAllowGetGiftBean.
        setIsEnableSignInButton();

        // Fallback when the last run has no two adjacent gifts with status 2: count today and the day before if
        // each has status 2. For statuses [2,0,2,1] with today at index 3, the result is 1.
        int countDays = countLastContinueSignNum();
        if (countDays==0 && todaySignInIndex!=-1 && dataList.size()>todaySignInIndex) {
            if (todaySignInIndex-1>=0 && dataList.get(todaySignInIndex-1).getStatus()==2) {
                ++countDays;
            }
            if (dataList.get(todaySignInIndex).getStatus()==2) {
                ++countDays;
            }
        }
        // The count is passed as a string argument to the signin_day resource, and Html.fromHtml
        // renders any markup the resource contains.
        mUserSignInDaysTv.setText(Html.fromHtml(getResources().getString(R.string.signin_day,
                Integer.toString(countDays))));

        updateUserInfo();

        updateTabTips();
    }

    /**
     * Posts TipsEvent(true) only when the claimable gift's id differs from the one saved under
     * key_welfare_tips, then saves the new id. If 5 is saved and the gift is 7, it posts once and
     * saves 7; a later list with 7 posts nothing.
     */
    private void updateTabTips() {
        if (mCurAllowGetGiftBean != null) {
            int recGitfId = SPUtils.getInstance().getInt("key_welfare_tips", -1);
            if (recGitfId==-1 || recGitfId!=mCurAllowGetGiftBean.getGift_id()) {
                SPUtils.getInstance().put("key_welfare_tips", mCurAllowGetGiftBean.getGift_id());
                EventBus.getDefault().post(new TipsEvent(true));
            }
        }
    }

    /**
     * Counts adjacent pairs that are both 1 within the last run of 1s, then adds one if any were
     * found. [1,1,0,1,1] gives 1 pair in the last run, so 2. A lone 1 gives 0.
     */
    private int countLastContinueSignNum() {
        int countDays = 0;

        if (mStatusArrays != null) {
            // An empty array gives lastIndex -1, so the loop is skipped and the result is 0; a
            // null array also gives 0.
            int lastIndex = mStatusArrays.length - 1;

            for (int i = 0; i < lastIndex; ++i) {
                // Each matching pair adds one, so [1,1,1] counts 2 pairs and returns 3.
                if (mStatusArrays[i] == mStatusArrays[i+1] && mStatusArrays[i]==1) {
                    ++countDays;
                } else if (mStatusArrays[i+1] == 1) {
                    countDays = 0;
                }
            }

            if (countDays != 0) {
                ++countDays;
            }
        }

        return countDays;
    }

    /**
     * The avatar goes only into the bound layout, with the launcher icon as its error image, but
     * the coin text is written to both layouts. Float.toString makes 12 coins show as 12.0.
     */
    public void updateUserInfo() {
        if (mUserAvatarImg != null) {
            String avatar = LoginControl.getAvatar();
            ImageUtil.loadCircleImageWithError(mUserAvatarImg, avatar, R.mipmap.ic_launcher);
        }

        LogUtil.logDebug(TAG, "updateUserInfo " + Float.toString(LoginControl.getCoin()));
        if(!LoginControl.isLogin()){
            bindingView.layoutSignInNormal.tvUserCoins.setText("未登录");
            bindingView.layoutSignInDetail.tvUserCoins.setText("未登录");
        }else{
            ResUtil.setNumberFontStyle(mContext, bindingView.layoutSignInNormal.tvUserCoins);
            ResUtil.setNumberFontStyle(mContext, bindingView.layoutSignInDetail.tvUserCoins);
            bindingView.layoutSignInNormal.tvUserCoins.setText(Float.toString(LoginControl.getCoin()));
            bindingView.layoutSignInDetail.tvUserCoins.setText(Float.toString(LoginControl.getCoin()));
        }
    }

    /**
     * When logged out, the button stays enabled so a tap can lead to login. When logged in, it is
     * enabled only if a claimable gift exists; otherwise it is dimmed to 0.3 and labelled 已签到.
     */
    private void setIsEnableSignInButton() {
        if (LoginControl.isLogin()) {
            if (mCurAllowGetGiftBean == null) {
                mSignInBtn.setEnabled(false);
                mSignInBtn.setAlpha(0.3f);
                mSignInBtn.setText("已签到");
            } else {
                mSignInBtn.setEnabled(true);
                mSignInBtn.setAlpha(1.0f);
                mSignInBtn.setText("立即签到");
            }
        } else {
            mSignInBtn.setEnabled(true);
            mSignInBtn.setAlpha(1.0f);
            mSignInBtn.setText("立即签到");
        }
    }

    /**
     * Refetches when visible or just back from a login this view started. The flag is cleared on
     * every call, and user info is always refreshed.
     */
    public void onResume(boolean isVisibleToUser) {
        if (mIsGotoLogin || isVisibleToUser) {
            setReqWelfareSignInListData(mCurIntentArgsBean);
        }
        mIsGotoLogin = false;

        updateUserInfo();
    }

    /**
     * When logged in, it posts httpPostWelfareSignIn with the claimable gift's id and activity id,
     * then reports signIn_button_get_gift even if nothing was claimable. When logged out, it
     * reports signIn_button_go_login and opens login.
     */
    static final void onClick_aroundBody0(SignInWelfareView target, View view, JoinPoint joinPoint) {
        if (LoginControl.isLogin()) {
            if (target.mCurAllowGetGiftBean != null) {
                //请求点击领取礼物按钮事件
                IntentArgsBean bean = new IntentArgsBean();
                bean.setGiftId(target.mCurAllowGetGiftBean.getGift_id());
                bean.setActivityId(target.mCurAllowGetGiftBean.getActivityId());
                if (target.mIReqHttpDataListener != null) {
                    target.mIReqHttpDataListener.requestHttpData("httpPostWelfareSignIn", bean);
                }
            }
            if (target.mBaseModuleBean != null) {
                WelfareFunTags.reportModuleExposure(view.getContext(), target.mBaseModuleBean,
                        Integer.toString(target.mBaseModuleBean.getId()),
                        "signIn_button_get_gift");
            }
        } else {
            // 去登录后跳回来需要重新刷新签到数据
            if (target.mBaseModuleBean != null) {
                WelfareFunTags.reportModuleExposure(view.getContext(), target.mBaseModuleBean,
                        Integer.toString(target.mBaseModuleBean.getId()),
                        "signIn_button_go_login");
            }
            target.gotoLogin();
        }
    }

    // 点击先经过防重复点击切面，再执行 onClick_aroundBody0
    @Override
    public void onClick(View view) {
        try {
            // This view is both this and target, with the clicked view as argument. The args order
            // must match the casts in SignInWelfareView$AjcClosure1.run.
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = new Object[]{this, view, point};
            aspect.aroundClick(new SignInWelfareView$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The flag is set before leaving, so the next onResume refetches the list.
     */
    final void gotoLogin() {
        mIsGotoLogin = true;
        readyGo(LoginActivity.class);
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_welfare_signin;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
