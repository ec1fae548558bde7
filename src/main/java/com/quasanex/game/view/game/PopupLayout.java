/*
 * Vertical two-child container that slides its content over a dark area by changing its own scroll
 * offset, acting as the nested-scrolling parent for a scrollable descendant. popup animates the
 * offset from 0 to a resting value, and drags are taken in onNestedPreScroll. On release the panel
 * springs back or, if pulled far enough down, animates to 0 and finishes the host activity.
 * scrollTo caps every offset and reports offsets near the screen height to a listener. Sizes are
 * read in onSizeChanged, so popup needs a completed layout.
 */
package com.quasanex.game.view.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quasanex.game.R;
import com.quasanex.game.util.DimensionUtil;

public class PopupLayout extends LinearLayout implements
        NestedScrollingParent {
    /**
     * @desc 最大滑动偏移量
     */
    private int topHeight;
    /**
     * @desc 拖动多高松手之后自动消失
     */
    private int mDragRange;
    /**
     * @desc 最后消失和初始的偏移量
     */
    private int mOrginY;
    private RelativeLayout rlTopView;
    private LinearLayout contentView;
    private View darkView;
    /**
     * Both heights are captured in onSizeChanged; mDarkViewHeight minus mOrginY is the resting
     * offset used by popup and onStopNestedScroll.
     */
    private int mDarkViewHeight;
    private int mTopViewHeight;
    /**
     * @desc 偏移量监听
     */
    private PopupLayout.OnScrollChangeListener listener;

    public void setOnScrollChangeListener(PopupLayout.OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int percent);
    }

    public PopupLayout(Context context) {
        this(context, null);
    }

    public PopupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * @desc 该方法在inflate完成后调用
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (getChildCount() != 2) {
            throw new IllegalArgumentException("only can 2 child in this view");
        }

        if (getChildAt(0) == null) {
            throw new IllegalArgumentException("child(0) can not be null");
        } else {
            //获取视图控件
            darkView = getChildAt(0);
        }

        if (getChildAt(1) instanceof ViewGroup) {
            // Child 1 is used as a LinearLayout whose first child is a RelativeLayout; other types
            // fail at these casts.
            contentView = (LinearLayout) getChildAt(1);
            rlTopView = (RelativeLayout) contentView.getChildAt(0);
        } else {
            throw new IllegalArgumentException("child(1) must be extends ViewGroup");
        }
    }

    /**
     * @desc 此方法用于获取各个控件的位置
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //获取最后消失和初始的偏移量
        mOrginY = dip2px(getContext(), 66) + DimensionUtil.getStatusBarHeight(getContext());
        mDragRange = dip2px(getContext(), 66);
        //获取子控件的高度
        mDarkViewHeight = darkView.getMeasuredHeight();
        mTopViewHeight = rlTopView.getMeasuredHeight();
        // The offset cap used by scrollTo and onNestedPreScroll. E.g. with a dark view of 1920 px
        // and a top view of 150 px at density 3: 1920 + 150 - 150 - 72 = 1848 px.
        topHeight = mDarkViewHeight + mTopViewHeight - dip2px(getContext(), 50) - DimensionUtil.getStatusBarHeight(getContext());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置内容高度
        contentView.getLayoutParams().height = dip2px(getContext(), 175) + getHeight(getContext()) - dip2px(getContext(), 100)-DimensionUtil.getStatusBarHeight(getContext());
        //设置总高度
        setMeasuredDimension(getMeasuredWidth(),
                contentView.getMeasuredHeight() +
                        darkView.getMeasuredHeight() +
                        rlTopView.getMeasuredHeight());
    }


    /**
     * @desc 停止滚动时的判断
     */
    @Override
    public void onStopNestedScroll(View target) {
        // With a dark view of 1920 px, mOrginY 270 and mDragRange 198, the resting offset is 1650.
        // Releasing at 1400 (250 below) dismisses, releasing at 1500 (150 below) springs back, and
        // releasing at or above 1650 moves nothing.
        if (mDarkViewHeight - mOrginY - getScrollY() > mDragRange) {//如果超过了最大滑动偏移量，就隐藏
            dismiss();
        } else if (mDarkViewHeight - mOrginY - getScrollY() > 0) {//如果没超过 就弹起来
            springback();
        }
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    /**
     * @desc 在这里处理滚动事件
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // When the finger moves up, all of dy is taken until the offset reaches topHeight. When it
        // moves down, dy is taken only while the offset is not negative and the target is at its
        // top, so inner content scrolls back first. Writing consumed[1] tells the target not to
        // scroll that dy itself.
        final boolean scrollingUp = dy > 0 && getScrollY() < topHeight;//手指向上滚动时
        final boolean scrollingDown = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target, -1);//手指向下滚动时
        if (scrollingUp || scrollingDown) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    /**
     * @desc 惯性滚动时的回调  （快速滚动时）
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Reports every fling as handled without moving this view; the final position comes from
        // onStopNestedScroll.
        return true;
    }

    /**
     * @desc 快速滚动开始前的一个回调，可以根据velocityY来作出判断--返回true为不执行onNestedFling方法
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    /**
     * @desc 让整体的布局显示，然后以属性动画向上平移
     */
    public void popup() {
        setVisibility(VISIBLE);

        // Each frame goes through the overridden scrollTo, so the cap and the listener apply.
        // Before the first onSizeChanged both bounds are 0 and nothing moves.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mDarkViewHeight - mOrginY);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) (animation.getAnimatedValue());
                PopupLayout.this.scrollTo(0, value);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * @desc 让整体的布局以属性动画的形式消失
     */
    public void dismiss() {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(getScrollY(), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) (animation.getAnimatedValue());
                PopupLayout.this.scrollTo(0, value);
            }

        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The host is finished once the panel is back at 0, so getContext() must be a
                // FragmentActivity or the cast fails; the dark background is reset first.
                PopupLayout.this.setVisibility(View.INVISIBLE);
                destoryCache();
                ((FragmentActivity) (getContext())).finish();
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * @desc 滑动支持
     */
    private void smoothScrollTo(int end) {
        // The target is the dark view's laid-out height minus end; springback passes mOrginY,
        // which gives the resting offset popup uses.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(getScrollY(), darkView.getHeight() - end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) (animation.getAnimatedValue());
                PopupLayout.this.scrollTo(0, value);
            }

        });
        valueAnimator.setDuration(100);
        valueAnimator.start();
    }

    /**
     * @desc dismiss的动画结束后，将darkView的背景重置为深色
     */
    private void destoryCache() {
        darkView.setBackgroundResource(R.color.dark);
    }

    /**
     * @desc 当没有到达popup和dismiss临界点的时候，自动弹回原来的位置
     */
    private void springback() {
        smoothScrollTo(mOrginY);
    }

    /**
     * @desc 如果scrollY的值被修改，就会跳转到传入的y值对应的位置
     */
    @Override
    public void scrollTo(int x, int y) {

        //设置最大滑动偏移量
        if (y >= topHeight) {
            y = topHeight;
        }
        // Reports only when y lies strictly between screen height - mOrginY and screen height,
        // passing y - screen height + mOrginY, a pixel count between 0 and mOrginY. E.g. with a
        // screen of 1920 and mOrginY 270, y 1800 reports 150 and y 1600 reports nothing. This
        // happens even when y equals the current offset.
        if (y - getHeight(getContext()) < 0 && Math.abs(y - getHeight(getContext())) < Math.abs(mOrginY)) {
            int percent = y - getHeight(getContext()) + mOrginY;
            if (listener != null) {
                listener.onScrollChange(percent);
            }
        }

        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    /**
     * @desc 获取屏幕的高度
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @desc dp转px
     */
    public static int dip2px(Context context, int value) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel, e.g. 66 dp
        // at density 2.75: 181.5 + 0.5 gives 182 px.
        return (int) (value * scale + 0.5f);
    }
}
