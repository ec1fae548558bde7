/*
 * Draws a gauge: a grey 270-degree track arc, a coloured arc over it whose sweep reflects a value
 * within a range, that value as a number in the centre, and a description line near the bottom.
 * setValues clamps the value and starts two animators together, one growing the foreground sweep
 * and one counting the shown number; each update stores its result in a field and calls
 * postInvalidate. onDraw rebuilds both paints on every frame, then draws the arcs before the text,
 * reading those fields. Colours, stroke width and text sizes come from XML attributes read once in
 * the constructor.
 */
package com.quasanex.game.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quasanex.game.R;

public class ArcView extends View {

    //画笔对象
    private Paint mArcPaint;
    //文字画笔
    private Paint mTextPaint;

    private float mCenterX;
    private float mCenterY;

    //起始位置
    private float mStartAngle = 135;
    //结束位置
    private float mEndAngle = 45;

    /**
     * Sweep of the track in degrees; Android measures angles clockwise from 3 o'clock, so starting
     * at 135 a 270-degree sweep ends at 405, that is 45, leaving a 90-degree gap at the bottom.
     */
    private float mAngle = 270;
    /**
     * Current foreground sweep in degrees, written only by the angle animator; it stays 0 until
     * setValues runs.
     */
    private float mIncludedAngle = 0;

    /**
     * dp2px reads the system display metrics rather than the view's context, which is why these
     * initializers can run before the constructor body.
     */
    private float mStrokeWidth = dp2px(3);
    private int mStrokeBgColor = Color.parseColor("#EBEBEB");
    private int mStrokeFgColor = Color.parseColor("#FF4A40");

    /**
     * Number currently drawn in the centre; the value animator starts from it, so a second
     * setValues counts on from the last shown number rather than from zero.
     */
    private int mAnimatorValue;

    private int mAnimatorDuration = 1500;
    private int mAnimatorValueColor = Color.parseColor("#FF4A40");
    private float mAnimatorValueSize = dp2px(16);

    private int mMinValue;

    private int mMaxValue;

    private String mDesc = "";
    private int mDescColor = Color.parseColor("#FF4A40");
    private float mDescSize = dp2px(12);


    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * 获取自定义属性
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.ArcView, defStyleAttr, 0);
        // Indices are positions in the ArcView styleable array; each read falls back to the
        // field's initializer when the attribute is absent from the XML.
        mStrokeBgColor = typedArray.getColor(2, mStrokeBgColor);
        mStrokeFgColor = typedArray.getColor(3, mStrokeFgColor);
        mStrokeWidth = typedArray.getDimension(4, mStrokeWidth);
        mAnimatorValueColor = typedArray.getColor(5, mAnimatorValueColor);
        mAnimatorValueSize = typedArray.getDimension(6, mAnimatorValueSize);
        mDescColor = typedArray.getColor(0, mDescColor);
        mDescSize = typedArray.getDimension(1, mDescSize);
        typedArray.recycle();
    }

    /**
     * Runs on every onDraw because drawText switches the shared text paint to the description's
     * colour and size; recreating the paints restores the number's colour and size before the next
     * frame.
     */
    private void initPaint() {
        //初始化画笔对象
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setAlpha(100);
        //将边界设为圆角
        mArcPaint.setStrokeJoin(Paint.Join.ROUND);
        //把画笔的笔头设为圆点。
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔模式为空心
        mArcPaint.setStyle(Paint.Style.STROKE);
        //设置画笔宽度
        mArcPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mAnimatorValueColor);
        mTextPaint.setTextSize(mAnimatorValueSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
        initPaint();
        drawArc(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        Rect result = new Rect();
        String t = String.valueOf(mAnimatorValue);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.getTextBounds(t, 0, t.length(), result);
        // Adding half the measured text height to the centre moves the baseline down so the digits
        // sit vertically centred.
        canvas.drawText(String.valueOf(mAnimatorValue), mCenterX, mCenterY + result.height() / 2, mTextPaint);


        mTextPaint.setFakeBoldText(false);
        mTextPaint.setColor(mDescColor);
        mTextPaint.setTextSize(mDescSize);
        mTextPaint.getTextBounds(mDesc, 0, mDesc.length(), result);
        // The description's baseline sits half its text height above the bottom padding, inside
        // the gap the arc leaves at the bottom.
        canvas.drawText(mDesc, mCenterX, getHeight() - result.height() / 2 - getPaddingBottom(), mTextPaint);

    }

    private void drawArc(Canvas canvas) {
        //背景
        mArcPaint.setColor(mStrokeBgColor);
        // A stroke is centred on the oval's outline, so insetting by the full stroke width plus
        // padding keeps the thick line and its round caps inside the view; a 300px-wide view with
        // a 9px stroke and no padding gives left 9 and right 291.
        RectF rectF = new RectF(mStrokeWidth + getPaddingLeft(),
                mStrokeWidth + getPaddingTop(),
                getWidth() - mStrokeWidth - getPaddingRight(),
                getHeight() - mStrokeWidth - getPaddingBottom());
        canvas.drawArc(rectF, mStartAngle, mAngle, false, mArcPaint);
        //绘制前景
        mArcPaint.setColor(mStrokeFgColor);
        canvas.drawArc(rectF, mStartAngle, mIncludedAngle, false, mArcPaint);

    }

    private void setAnimation(float last, float current, int target, int length) {
        // This animator uses the given length with the default interpolator, while the number
        // animator below uses mAnimatorDuration with a linear interpolator; both are started in
        // the same call.
        ValueAnimator mAngleAnimator = ValueAnimator.ofFloat(last, current);
        mAngleAnimator.setDuration(length);
        mAngleAnimator.setTarget(mIncludedAngle);
        mAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIncludedAngle = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mAngleAnimator.start();

        // Counts from the number now on screen to the clamped target, one integer step per update.
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(mAnimatorValue, target);
        mValueAnimator.setDuration(mAnimatorDuration);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatorValue = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mValueAnimator.start();
    }

    public void setValues(int min, int max, int value, String desc) {
        mDesc = desc;
        mMaxValue = max;
        mMinValue = min;
        if (value > max) {
            value = max;
        }
        if (value < min) {
            value = min;
        }
        // Values outside min..max are clamped. The sweep is (value - min) / (max - min) * 270, so
        // value 50 with min 0 and max 200 gives 67.5 degrees. The sweep always restarts from 0.
        setAnimation(0, (float) (value - min) / (max - min) * mAngle, value, mAnimatorDuration);
    }


    /**
     * dp转换px
     */
    private float dp2px(float dp) {
        // Example: on a screen with density 3, dp2px(3) returns 9 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dp * scale;
    }


}
