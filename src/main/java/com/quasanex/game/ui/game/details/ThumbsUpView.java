/*
 * A like or dislike toggle that shows an icon and a count label. A click goes from onClick through
 * FilterAllRepeatAspect, which may run onClickImpl. onClickImpl drops the click if the control is
 * disabled and opens the login screen if the user is logged out. Otherwise it cancels an existing
 * thumb at once, or plays the Lottie animation, whose end listener sets the thumbed state and
 * notifies the listener. refreshState fills iconResIds, and setThumbsStatus reads it, so
 * refreshState must run first.
 */
package com.quasanex.game.ui.game.details;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.databinding.ItemCommentThumbsBinding;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LoginControl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点赞/踩 控件
 */
public class ThumbsUpView extends BaseUIView<ItemCommentThumbsBinding> implements View.OnClickListener {

    /**
     * Static description of the onClick execution, built once in the static block; each click
     * combines it with its own arguments in Factory.makeJP.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ThumbsUpView.java", ThumbsUpView.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.details.ThumbsUpView", "android.view.View", "v", "", "void"), 225);
    }

    /**
     * Current thumbed state, written only by setThumbsStatus; onClickImpl uses it to choose
     * between cancelling and playing the animation.
     */
    private boolean isThumbedUp;
    /**
     * 是否可用, 默认可用
     */
    private boolean isEnabled = true;
    /**
     * true selects the like icons, like animation and "赞" placeholder; false selects the dislike
     * set and "踩".
     */
    private boolean isLike;
    /**
     * 点赞个数
     */
    private int thumbsUpNum;
    private LottieAnimationView animationView;
    private ImageView iconView;
    private TextView numView;
    private OnThumbsUpLisnener thumbsUpListener;
    /**
     * Index 0 holds the unselected icon and index 1 the selected one; it stays null until
     * refreshState runs.
     */
    private int []iconResIds;

    public ThumbsUpView(Context context) {
        super(context);
    }

    public ThumbsUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbsUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initDefStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initDefStyleAttr(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThumbsUpView);
        // Attribute index 0, defaulting to 1; the value 1 means like, and any other integer means
        // dislike.
        isLike = typedArray.getInt(0,1) == 1;
        typedArray.recycle();
        // refreshState dereferences iconView and animationView, so initView must already have
        // bound them when this runs.
        refreshState();
        // Re-renders the label, because a changed isLike changes the zero-count placeholder text.
        setThumbsNum(thumbsUpNum);
    }

    public void setIsLike(boolean isLike){
        this.isLike=isLike;
        // Only the icons and the animation change here; the label text changes on the next
        // setThumbsNum call.
        refreshState();
    }

    private void refreshState(){
        iconResIds = new int[2];
        if (isLike){
            iconResIds[0] = R.mipmap.icon_article_like_nor1;
            iconResIds[1] = R.mipmap.icon_article_like_sel1;
        }else{
            iconResIds[0] =R.mipmap.icon_article_dislike_nor1;
            iconResIds[1] =R.mipmap.icon_article_dislike_sel1;
        }
        // Always shows the unselected icon, whatever isThumbedUp currently holds.
        iconView.setImageResource(iconResIds[0]);
        if (isLike){
            animationView.setAnimation(R.raw.ae_gamecenter_like);
        }else {
            animationView.setAnimation(R.raw.ae_gamecenter_dislike);
        }
    }

    /**
     * 设置点赞控件是否可用
     */
    public void setIsEnable(boolean isEnable) {
        // Checked only at the start of onClickImpl; a disabled control silently ignores clicks and
        // keeps its appearance.
        this.isEnabled = isEnable;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The whole root layout is the click target, not just the icon.
        mRootView.setOnClickListener(this);
        animationView = bindingView.thumbsUpAnim;
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Highlights the count as soon as the animation starts, before the static selected
                // icon replaces the animation.
                numView.setSelected(true);
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Swaps the finished animation for the selected icon, then reports a new thumb
                // with isCancel false.
                setThumbsStatus(true);
                if (thumbsUpListener != null) {
                    thumbsUpListener.onThumbsUpChanged(ThumbsUpView.this, isLike, false);
                }
            }
            @Override
            public void onAnimationCancel(Animator animator) {

            }
            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        iconView = bindingView.iconImage;
        numView = bindingView.thumbsNumText;
        // With a count of 0, the label shows the placeholder for whatever isLike holds at this
        // moment.
        setThumbsNum(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.item_comment_thumbs;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    public int getThumbsUpNum() {
        return thumbsUpNum;
    }

    /**
     * Example: for a logged-in, enabled view that is not yet thumbed, a tap hides the icon and
     * plays the animation, and the state changes only when the animation ends. A second tap then
     * resets the state at once and reports isCancel true.
     */
    static final void onClickImpl(ThumbsUpView thumbsUpView, View view, JoinPoint joinPoint) {
        if(!thumbsUpView.isEnabled){
            return;
        }
        if (LoginControl.isLogin()){
            if (thumbsUpView.isThumbedUp) {
                thumbsUpView.setThumbsStatus(false);
                if (thumbsUpView.thumbsUpListener != null) {
                    thumbsUpView.thumbsUpListener.onThumbsUpChanged(thumbsUpView,thumbsUpView.isLike,true);
                }
            } else {
                // Taps while the animation is playing are ignored, so the animation cannot be
                // restarted halfway through.
                if (!thumbsUpView.animationView.isAnimating()) {
                    thumbsUpView.iconView.setVisibility(GONE);
                    if (thumbsUpView.animationView.getVisibility() != VISIBLE) {
                        thumbsUpView.animationView.setVisibility(VISIBLE);
                    }
                    thumbsUpView.animationView.playAnimation();
                }
            }
        }else {
            // A logged-out tap only opens the login screen and leaves the thumbed state and the
            // listener untouched.
            AppManager.startActivityByClass(thumbsUpView.getContext(), LoginActivity.class);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // This object serves as both this and the target of the join point, and the clicked
            // view is its only argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // The order must match the indexes that ThumbsUpView$AjcClosure1.run reads: view,
            // clicked View, join point.
            Object[] closureArgs = {this, view, joinPoint};
            // 点击先经过防重复点击切面, 再执行 onClickImpl
            aspect.filterRepeatClick(new ThumbsUpView$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any Throwable from the aspect leave onClick unchanged, even though onClick
            // declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * 设置点赞状态
     */
    public void setThumbsStatus(boolean isThumbedUp) {
        // Both branches hide the animation and show the static icon; they differ only in the
        // iconResIds index and the label's selected state.
        this.isThumbedUp = isThumbedUp;
        if (isThumbedUp) {
            //已赞, 更新样式
            animationView.setVisibility(GONE);
            if (iconView.getVisibility() != VISIBLE) {
                iconView.setVisibility(VISIBLE);
            }
            iconView.setImageResource(iconResIds[1]);
            numView.setSelected(true);
        } else {
            //未赞, 更新样式
            animationView.setVisibility(GONE);
            if (iconView.getVisibility() != VISIBLE) {
                iconView.setVisibility(VISIBLE);
            }
            iconView.setImageResource(iconResIds[0]);
            numView.setSelected(false);
        }
    }

    public void setThumbsUpLisener(OnThumbsUpLisnener listener) {
        this.thumbsUpListener = listener;
    }

    /**
     * 设置点赞人数
     */
    public void setThumbsNum(int num) {
        // A negative count is stored as 0, so -3 shows the placeholder; 12 shows "12".
        thumbsUpNum = num;
        if (num < 0) {
            thumbsUpNum = 0;
        }
        String content;
        if (isLike) {
            if (thumbsUpNum > 0) {
                content= String.valueOf(thumbsUpNum);
            } else {
                content = "赞";
            }

        } else {
            if (thumbsUpNum > 0) {
                content= String.valueOf(thumbsUpNum);
            } else {
                content = "踩";
            }
        }
        // The count is stored even before initView binds numView, but the text is set only once
        // the view exists.
        if (numView!=null){
            numView.setText(content);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable is thrown as is; the
     * return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * isCancel is true when a tap removes an existing thumb, and false when the animation finishes
     * a new one.
     */
    public interface OnThumbsUpLisnener {
        /**
         * 点赞状态改变后回调
         */
        void onThumbsUpChanged(ThumbsUpView view, boolean isLike, boolean isCancel);
    }
}
