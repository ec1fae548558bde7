/*
 * Shows a gift box image that can be opened through a request and then plays a Lottie animation.
 * openBox checks, in order, the enabled flag, the login state, that a request listener and gift
 * bean exist, and that the chest count is at least one; only then does it ask the base class's
 * mIReqHttpDataListener to send the open-gift-box request. The host must pass the result back
 * through onReqOpenSuccess, which stores the returned bean and starts the animation. When the
 * animation ends, an OnOpenListener is notified if one is set; otherwise the static image comes
 * back. setGiftBean must run before openBox, or openBox only shows a toast.
 */
package com.quasanex.game.view.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ViewOpenGiftboxBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.invite.InviteFunTags;
import com.quasanex.game.invite.viewmodel.InviteViewModel;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;

public class OpenGiftBoxView extends BaseUIView<ViewOpenGiftboxBinding> {
    private ImageView mIv;
    private LottieAnimationView mAnimationView;
    private BaseModuleBean mBaseModuleBean;
    private GiftBean mGiftBean;
    /**
     * When false, openBox returns at once, with no toast, report or navigation.
     */
    private boolean mIsEnable = true;
    /**
     * Once set, this listener takes over at the end of the animation, and the view no longer swaps
     * itself back to the static image.
     */
    private OnOpenListener mOnOpenListener;

    public void setBaseModule(BaseModuleBean baseModuleBean) {
        mBaseModuleBean = baseModuleBean;
    }

    public OpenGiftBoxView(Context context) {
        super(context);
    }

    public OpenGiftBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenGiftBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initDefStyleAttr(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super.initDefStyleAttr(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mIv = bindingView.imageView;
        mAnimationView = bindingView.animationView;

        // The start callback below shows the animation view and hides the image, so every play of
        // this animation starts with that swap.
        mAnimationView.setAnimation(R.raw.lottie_gift_box);
        mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setAnimationVisible(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With a listener present, the listener decides when to hide the animation, for
                // example by calling setAnimationVisible(false).
                if (mOnOpenListener != null) {
                    mOnOpenListener.onOpen(OpenGiftBoxView.this);
                }else{
                    setAnimationVisible(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Keeps any existing bean instance and overwrites only its gift id, so fields stored by an
     * earlier onReqOpenSuccess remain.
     */
    public void setGiftBean(int giftId) {

        if (mGiftBean == null) {
            mGiftBean = new GiftBean();
        }
        mGiftBean.setGift_id(giftId);

    }

    public GiftBean getGiftBean() {
        return mGiftBean;
    }
    public void setIsEnable(boolean isEnable){
        mIsEnable = isEnable;
    }

    /**
     * Keeps exactly one of the two views visible: true shows the animation, false shows the image.
     */
    public void setAnimationVisible(boolean show) {
        if (show) {
            mAnimationView.setVisibility(VISIBLE);
            mIv.setVisibility(GONE);
        } else {
            mAnimationView.setVisibility(GONE);
            mIv.setVisibility(VISIBLE);
        }
    }

    public void openBox() {
        if(!mIsEnable){
            return;
        }
        if (LoginControl.isLogin()) {
            // Both the listener inherited from BaseUIView and the gift bean must be present,
            // otherwise the user only sees a toast.
            if (mIReqHttpDataListener != null && mGiftBean != null) {
                // A chest count of zero or less blocks the request and reports the "boxNotEnough"
                // block.
                if (mGiftBean.getChest() < 1) {
                    tagBlockClick("btnGiftBox:boxNotEnough");
                    DialogFactory.toast("暂未达到条件，请分享后再试！", DialogManager.ToastTime.SHORT);
                    return;
                }
                tagBlockClick("btnGiftBox:open");
                IntentArgsBean intentBean = new IntentArgsBean();
                intentBean.setGiftId(mGiftBean.getGift_id());
                // The request carries only the gift id and is identified by its method name; the
                // result is expected back through onReqOpenSuccess.
                mIReqHttpDataListener.requestHttpData(InviteViewModel.HttpMethods.HTTP_REQ_OPEN_GIFT_BOX.getMethodName(), intentBean);
            } else {
                DialogFactory.toast("暂未达到开奖条件，请分享后再试！", DialogManager.ToastTime.SHORT);
            }
        } else {
            tagBlockClick("btnGiftBox:goLogin");
            readyGo(LoginActivity.class);
        }


    }

    /**
     * Replaces the whole bean with the returned one. The isAnimating check keeps a second success
     * that arrives mid-play from restarting the animation.
     */
    public void onReqOpenSuccess(GiftBean bean) {
        mGiftBean = bean;
        if (!mAnimationView.isAnimating()) {
            mAnimationView.playAnimation();
        }
    }

    /**
     * Reports only after setBaseModule has been called, using the module id converted to a string
     * as the key.
     */
    private void tagBlockClick(String blockName){
        if(mBaseModuleBean != null){
            InviteFunTags.reportModuleByKey(mContext,mBaseModuleBean,Integer.toString(mBaseModuleBean.getId()),blockName);
        }

    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        mOnOpenListener = onOpenListener;
    }

    public interface OnOpenListener {
        void onOpen(OpenGiftBoxView showRewardView);
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_open_giftbox;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }
}
