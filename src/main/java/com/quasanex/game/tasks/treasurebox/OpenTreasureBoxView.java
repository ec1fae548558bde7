/*
 * Custom view showing a treasure box, either as a static image or as a Lottie opening animation.
 * openBox checks, in order, the enable flag, the login state, the request listener and gift, and
 * the user's coin balance. It then asks the request listener for HTTP_REQ_OPEN_TREASURE_BOX with
 * the gift id and cost, while a logged-out user is sent to LoginActivity instead. onReqOpenSuccess
 * stores the returned gift and plays the animation. The start of the animation shows the animation
 * view, and its end either notifies OnOpenListener or reverts to the image. The expected call
 * order is setGiftBean and setIReqHttpDataListener, then openBox, then onReqOpenSuccess, then
 * onBoxOpened.
 */
package com.quasanex.game.tasks.treasurebox;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ViewOpenTreasureboxBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.tasks.TaskFunTags;
import com.quasanex.game.tasks.viewmodel.CoinMarketVModel;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;

@Keep
public class OpenTreasureBoxView extends BaseUIView<ViewOpenTreasureboxBinding> {


    /**
     * Static box image; setAnimationVisible always shows exactly one of mIv and mAnimationView.
     */
    private ImageView mIv;

    private LottieAnimationView mAnimationView;

    /**
     * When set, it takes over at animation end and must itself call setAnimationVisible(false) to
     * restore the image; when null, the view reverts by itself.
     */
    private OnOpenListener mOnOpenListener;

    /**
     * Starts as a request description holding only id and cost from setGiftBean, then is replaced
     * by the response gift in onReqOpenSuccess.
     */
    private GiftBean mGiftBean;

    /**
     * While false, openBox returns at once without toasts, reports or requests.
     */
    private boolean mIsEnable = true;

    private BaseModuleBean mBaseModuleBean;

    public void setBaseModule(BaseModuleBean baseModuleBean) {
        this.mBaseModuleBean = baseModuleBean;
    }

    public OpenTreasureBoxView(Context context) {
        super(context);
    }

    public OpenTreasureBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenTreasureBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initDefStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initDefStyleAttr(context, attrs, defStyleAttr);

    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The binding's views are read only after super.initView, which is where bindingView
        // becomes usable for this class.
        mIv = bindingView.imageView;
        mAnimationView = bindingView.animationView;

        mAnimationView.setAnimation(R.raw.lottie_treasure_box);
        mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setAnimationVisible(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With a listener set, the animation view stays visible here until the listener
                // hides it.
                if (mOnOpenListener != null) {
                    mOnOpenListener.onBoxOpened(OpenTreasureBoxView.this);
                } else {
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

    public void setGiftBean(int giftId, int golds) {
        // The existing bean is reused, so only id and golds change. Fields such as a title from an
        // earlier response survive a rebind.
        if (mGiftBean == null) {
            mGiftBean = new GiftBean();
        }
        mGiftBean.setGift_id(giftId);
        mGiftBean.setGolds(golds);
    }

    public GiftBean getGiftBean() {
        return mGiftBean;
    }

    public void setIsEnable(boolean isEnable) {
        this.mIsEnable = isEnable;
    }

    public void setAnimationVisible(boolean visible) {
        if (visible) {
            mAnimationView.setVisibility(VISIBLE);
            mIv.setVisibility(GONE);
        } else {
            mAnimationView.setVisibility(GONE);
            mIv.setVisibility(VISIBLE);
        }
    }

    public void openBox() {
        if (!mIsEnable) {
            return;
        }

        if (LoginControl.isLogin()) {
            // Without a request listener or gift there is nothing to send, so the user only sees
            // the retry toast.
            if (mIReqHttpDataListener == null || mGiftBean == null) {
                DialogFactory.toast("开启失败，请刷新页面重试", DialogManager.ToastTime.SHORT);
                return;
            }

            int coinNum = (int) LoginControl.getCoin();
            // The balance is cast to int before comparing. For example, with a cost of 100, a
            // balance of 99 gives the shortage toast and no request, while a cost of 0 passes for
            // any non-negative balance.
            if (coinNum < mGiftBean.getGolds()) {

                tagBlockClick("btnTreasureBox:coinNotEnough");
                DialogFactory.toast("您的金币不足了！", DialogManager.ToastTime.SHORT);
                return;
            }
            tagBlockClick("btnTreasureBox:open");

            IntentArgsBean intentArgsBean = new IntentArgsBean();
            intentArgsBean.setGiftId(mGiftBean.getGift_id());
            // The cost travels as text in the desc field, for example golds 50 becomes "50".
            intentArgsBean.setDesc(String.valueOf(mGiftBean.getGolds()));
            mIReqHttpDataListener.requestHttpData(CoinMarketVModel.HttpMethods.HTTP_REQ_OPEN_TREASURE_BOX
                    .getMethodName(), intentArgsBean);

        } else {
            tagBlockClick("btnTreasureBox:goLogin");
            readyGo(LoginActivity.class);
        }
    }

    public void onReqOpenSuccess(GiftBean giftBean) {
        mGiftBean = giftBean;
        // A success while the animation is running still stores the new gift but does not restart
        // playback.
        if (!mAnimationView.isAnimating()) {
            mAnimationView.playAnimation();
        }
    }



    /**
     * Events are reported only once a module bean has been set; the module id is sent as the event
     * id.
     */
    private void tagBlockClick(String extra) {
        if (mBaseModuleBean != null) {
            TaskFunTags.reportButtonEvent(mContext, mBaseModuleBean, Integer.toString(mBaseModuleBean.getId()), extra);
        }
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_open_treasurebox;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        this.mOnOpenListener = onOpenListener;
    }

    public interface OnOpenListener {

        void onBoxOpened(OpenTreasureBoxView view);

    }
}
