/*
 * Draws a thin rounded track with a buffered segment and a played segment, plus a round thumb, and
 * lets the user drag the thumb to change the played fraction. Both fractions run from 0 to 1.
 * onSizeChanged lays out all three rectangles, and calculateSize then moves only their right
 * edges, so setters can be called before layout and take effect once the size is known. A touch
 * near the thumb that moves past the touch slop starts a drag: each move updates the fraction and
 * calls onProgressChange, and each up or cancel calls onProgressDragEnd. isDragging stays true
 * from touch-down until up or cancel.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quasanex.game.R;
import com.quasanex.game.util.DimensionUtil;

/**
 * 视频播放进度条
 */

public class VideoProgressBar extends View {

    /**
     * 背景颜色，取#ffffff，透明度15%
     */
    private int mColorBgBar;
    /**
     * 已加载进度颜色，取#ffffff，透明度30%
     */
    private int mColorLoadedBar;
    /**
     * 播放进度颜色，取#ff4d4d
     */
    private int mColorPlayingBar;
    /**
     * 滑块大小
     */
    private int mWhiteDotSize;
    /**
     * 白色滑块颜色
     */
    private int mColorWhiteDot;
    /**
     * 圆角大小
     */
    private int mCornerRadius;
    /**
     * 当前视频已加载进度百分比 0-1
     */
    private float mLoadedProgress = 0;
    /**
     * 当前视频播放进度百分比 0-1
     */
    private float mPlayingProgress = 0;
    /**
     * view的宽
     */
    private int mWidth;
    /**
     * view的高
     */
    private int mHeight;

    private Paint mPaint;
    private RectF mBgRectF;
    private RectF mPlayRectF;
    private RectF mLoadedRectF;

    private VideoProgressListener mProgressListener;

    /**
     * X of the touch-down point until a drag starts, then of the previous move event.
     */
    private float mLastX;
    /**
     * True once a drag is under way; while true, touch events are consumed here.
     */
    private boolean mIsIntercepte;
    /** 进度条拖动标记，拖动过程中不更新进度 */
    private boolean mDragging;
    // 滑动距离阀值
    private int mScaleTouchSlop;
    // 是否点击了白色滑块
    private boolean mClickWhiteDot;

    public interface VideoProgressListener {
        /**
         * 进度条拖拽中
         *
         * @param progress 时间进度百分比
         */
        void onProgressChange(float progress);

        /**
         * 进度条拖拽结束
         *
         * @param progress 时间进度百分比
         */
        void onProgressDragEnd(float progress);
    }

    public VideoProgressBar(Context context) {
        this(context, null);
    }

    public VideoProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults are set first so that attributes missing from the layout keep them.
        init();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoProgressBar);
        // Styleable indices 0 to 4 map to background color, corner radius, loaded color, playing
        // color and thumb size, as read below.
        mColorBgBar = ta.getColor(0, mColorBgBar);
        mColorPlayingBar = ta.getColor(3,
                mColorPlayingBar);
        mColorLoadedBar = ta.getColor(2,
                mColorLoadedBar);
        mWhiteDotSize = ta.getDimensionPixelSize(4, mWhiteDotSize);
        mCornerRadius = ta.getDimensionPixelOffset(1,
                mCornerRadius);
        ta.recycle();

        // Minimum finger travel, in pixels, before a press on the thumb turns into a drag.
        mScaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 初始化
     */
    private void init() {
        //解析颜色
        mColorBgBar = Color.argb(39, 255, 255, 255);
        mColorLoadedBar = Color.argb(77, 255, 255, 255);
        mColorPlayingBar = Color.parseColor("#FFFF4D4D");
        // 滑块大小
        mWhiteDotSize = DimensionUtil.dpToPx(getContext(), 16);
        mColorWhiteDot = Color.WHITE;
        mCornerRadius = DimensionUtil.dpToPx(getContext(), 10);

        mBgRectF = new RectF();
        mPlayRectF = new RectF();
        mLoadedRectF = new RectF();

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        setClickable(true);
    }

    public void setPlayingProgress(float playingProgress) {
        // Values outside 0 to 1 are ignored. NaN is ignored too, because both comparisons are
        // false for it.
        if (!(playingProgress >= 0 && playingProgress <= 1)) {
            return;
        }
        this.mPlayingProgress = playingProgress;
        calculateSize();
        invalidate();
    }

    public void setLoadedProgress(float loadedProgress) {
        if (!(loadedProgress >= 0 && loadedProgress <= 1)) {
            return;
        }
        this.mLoadedProgress = loadedProgress;
        calculateSize();
        invalidate();
    }

    public void setVideoProgressListener(VideoProgressListener listener) {
        this.mProgressListener = listener;
    }

    private void calculateSize() {
        // Left edges stay at 0 from onSizeChanged. Example: width 300 and progress 0.4 put the
        // right edge at 120.
        mPlayRectF.right = mPlayingProgress * mWidth;
        mLoadedRectF.right = mLoadedProgress * mWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        // Centres a 4 dp track vertically. Example: height 48 px and 4 dp equal to 8 px give a
        // margin of 20, so the track spans y 20 to 28.
        int verticalMagin = (mHeight - DimensionUtil.dpToPx(getContext(), 4)) / 2;
        mBgRectF.set(0, verticalMagin, mWidth, mHeight - verticalMagin);

        mPlayRectF.set(mBgRectF);
        mLoadedRectF.set(mBgRectF);

        calculateSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec); // 拿到控件的宽
        // Height is always the thumb diameter, whatever the parent asks for, and width is the spec
        // size whatever its mode.
        setMeasuredDimension(width, mWhiteDotSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order matters: background, then buffered, then played, then the thumb, so each
        // layer covers the one before it.
        mPaint.setColor(mColorBgBar);
        canvas.drawRoundRect(mBgRectF, mCornerRadius, mCornerRadius, mPaint);
        //已加载进度
        mPaint.setColor(mColorLoadedBar);
        canvas.drawRoundRect(mLoadedRectF, mCornerRadius, mCornerRadius, mPaint);
        //播放进度
        mPaint.setColor(mColorPlayingBar);
        canvas.drawRoundRect(mPlayRectF, mCornerRadius, mCornerRadius, mPaint);
        mPaint.setColor(mColorWhiteDot);
        // Keeps the whole thumb inside the view. Example: thumb 32, width 300 and progress 0.5 put
        // the centre at 16 + 0.5 × 268 = 150.
        canvas.drawCircle(mWhiteDotSize * 1.0f / 2 + mPlayingProgress * (mWidth -
                        mWhiteDotSize), (mHeight) / 2, mWhiteDotSize / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                mIsIntercepte = false;
                mLastX = event.getX();
                // 只有点击到进度块上，才进行滑动
                float whiteDotX = mPlayingProgress * mWidth;
                if (Math.abs(whiteDotX - mLastX) <= mWhiteDotSize * 3) {
                    mClickWhiteDot = true;
                }
                // Returning true claims the gesture, so the move and up events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                float currentX = event.getX();
                float deltaX = currentX - mLastX;
                // 滑动距离大于阀值，且点击了进度块，进行拖动
                if (Math.abs(deltaX) > mScaleTouchSlop && mClickWhiteDot) {
                    mIsIntercepte = true;
                }
                if (mIsIntercepte) {
                    // Movement is turned into a fraction of the width. Example: 30 px on a 300 px
                    // bar adds 0.1, and the result is clamped to 0 to 1.
                    float offset = deltaX / mWidth;
                    mPlayingProgress += offset;
                    if (mPlayingProgress < 0) {
                        mPlayingProgress = 0;
                    } else if (mPlayingProgress > 1) {
                        mPlayingProgress = 1;
                    }
                    calculateSize();
                    if (mProgressListener != null) {
                        mProgressListener.onProgressChange(mPlayingProgress);
                    }
                    invalidate();
                }
                // Updated on every move once the drag has started, so each delta is measured from
                // the previous event; until then the slop is measured from the touch-down point.
                if (mIsIntercepte) {
                    mLastX = currentX;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Drag end is reported on every up or cancel, even a tap that never dragged, with
                // the current fraction.
                mDragging = false;
                mIsIntercepte = false;
                mClickWhiteDot = false;
                if (mProgressListener != null) {
                    mProgressListener.onProgressDragEnd(mPlayingProgress);
                }
                break;
        }
        // A gesture that is dragging is consumed; others fall through to normal View handling,
        // such as clicks.
        if (mIsIntercepte) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isDragging() {
        return mDragging;
    }
}
