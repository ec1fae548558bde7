/*
 * Custom download/status button that paints a rounded bar with a coloured background and a centred
 * label chosen by a numeric status code, 100 to 109. onSizeChanged caches the size-dependent
 * objects: the gradients, the full, loaded and remaining rectangles, and the rounded clip path.
 * onDraw clips to that path, then drawSomeThing paints the current status. setProgress,
 * setGameStatus and setApkFileSzie feed the state; the first two invalidate, while the file size
 * shows on the next redraw. The big or small variant, read once from XML, sets the text size and
 * the default measured size.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.util.DimensionUtil;

import java.text.DecimalFormat;

public class GameStatusView extends View{
    /***
     *  100  下载
     *  101  等待下载
     *  102  下载中
     *  103  暂停
     *  104  安装
     *  105  打开
     *  106  点击重试
     *  107  更新
     *  108  预约
     *  109  已预约
     */
    
    private static final int VIEW_TYPE_BIG = 0;
    /**
     * Values of the styleable attribute at index 0; anything other than 0 gives the small variant.
     */
    private static final int VIEW_TYPE_SMALL = 1;

    private boolean mIsBigView;
    /**
     * Starts at 100, so a view with no status set shows the download label with mFileSize.
     */
    private int mStatus = 100;
    private int mWidth;
    private int mHeight;
    private float mProgress;
    private Paint mBgPaint;
    private Paint mTxtPaint;
    private RectF mBgRectf;
    private RectF mLoadedRectF;
    private RectF mNotLoadedRectf;
    private LinearGradient mRedGradient;
    private LinearGradient mGreenGradient;
    private float mTxtSize;
    private int mCornerRadius;
    private Path mRoundPath;
    private float mDescent;
    private float mHalfHeight;
    private int mBgGray ;
    /**
     * Default size text shown for status 100 until setApkFileSzie replaces it.
     */
    private String mFileSize = "328.24";
    private DecimalFormat mDecimalFormat;

    public GameStatusView(Context context) {
        this(context, null);
    }

    public GameStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GameStatusView);
        // A missing attribute or a value of 0 means the big variant.
        mIsBigView = ta.getInt(0, VIEW_TYPE_BIG) == VIEW_TYPE_BIG;
        ta.recycle();

        init(context);
    }

    private void init(Context context){
        // 默认大小 15dp
        mTxtSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mIsBigView ? 15 : 12,
                getResources().getDisplayMetrics());
        // 圆角
        mCornerRadius = DimensionUtil.dip2px(context, 4);

        // The .00 pattern always prints two decimals and no forced integer digit; for example,
        // 25.6 becomes 25.60 and 0 becomes .00.
        mDecimalFormat = new DecimalFormat(".00");
        // 背景画笔
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        // 文字画笔
        mTxtPaint = new Paint();
        mTxtPaint.setAntiAlias(true);
        mTxtPaint.setColor(Color.WHITE);
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
        mTxtPaint.setTextSize(mTxtSize);
        // 预约颜色
        mBgGray = Color.parseColor("#FFEBEBEB");
        // 背景矩阵
        mBgRectf = new RectF();
        mLoadedRectF = new RectF();
        mNotLoadedRectf = new RectF();
        // Path
        mRoundPath = new Path();
    }

    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(float progress){
        // Values outside 0..1 are ignored and the old progress is kept. The split uses the width
        // known at call time, e.g. 0.25 of 200 px gives loaded 0..50 and the rest 50..200.
        // onSizeChanged recomputes these rectangles for the new width.
        if(progress <0 || progress > 1) return;
        mProgress  = progress;
        float width = mProgress * mWidth;
        mLoadedRectF.set(0,0, width,mHeight);
        mNotLoadedRectf.set(width,0,mWidth,mHeight);
        invalidate();
    }
    /**
     * 设置当前状态
     * @param status
     */
    public void setGameStatus(int status){
        mStatus = status;
        invalidate();
    }
    
    public void setApkFileSzie(String size){
        // There is no invalidate here; the new size appears when the view next redraws.
        mFileSize = size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Integer division: a 41 px height gives a half-height of 20.
        mHalfHeight = mHeight/2;

        // 红色渐变色，绿色渐变色
        mRedGradient = new LinearGradient(0,mHeight/2,mWidth,mHeight/2, Color.parseColor("#FF7559"),Color.parseColor("#FF4D4D"),
                Shader.TileMode.CLAMP);
        // Both gradients run horizontally across the full width, so a partly loaded bar shows only
        // the gradient's left part.
        mGreenGradient = new LinearGradient(0,mHeight/2,mWidth,mHeight/2,Color.parseColor("#13BFA3"),Color.parseColor("#13BF94"),
                Shader.TileMode.CLAMP);
        // 设置矩阵
        mBgRectf.set(0,0,mWidth,mHeight);
        // Rebuilt with the stored progress because setProgress may have run before the size was
        // known, when mWidth was still 0.
        mLoadedRectF.set(0,0, mProgress * mWidth, mHeight);
        mNotLoadedRectf.set(mProgress * mWidth, 0, mWidth, mHeight);
        // 设置圆角path
        Path path = new Path();
        // Intersecting the full rectangle with this rounded one leaves the rounded rectangle, with
        // a 4dp corner radius, which onDraw uses as the clip.
        path.addRoundRect(mBgRectf, mCornerRadius, mCornerRadius, Path.Direction.CW);
        mRoundPath.reset();
        mRoundPath.addRect(mBgRectf, Path.Direction.CW);
        mRoundPath.op(path, Path.Op.INTERSECT);
        // descent
        mDescent = mTxtPaint.getFontMetrics().descent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth;
        int measuredHeight;
        // AT_MOST and UNSPECIFIED both fall back to fixed defaults, 282x40 dp for big or 56x24 dp
        // for small, ignoring the parent's limit. Only EXACTLY uses the given size, for width and
        // height alike.
        if(widthMode != MeasureSpec.EXACTLY){
            measuredWidth = mIsBigView ? DimensionUtil.dip2px(getContext(), 282) : DimensionUtil.dip2px(getContext(), 56); // dp
        }else{
            measuredWidth = widthSize;
        }

        if(heightMode != MeasureSpec.EXACTLY){
            measuredHeight = mIsBigView ? DimensionUtil.dip2px(getContext(),40) : DimensionUtil.dip2px(getContext(), 24);
        }else{
            measuredHeight = heightSize;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip gives every status rounded corners; it relies on onSizeChanged having built the
        // path.
        canvas.clipPath(mRoundPath, Region.Op.INTERSECT);
        drawSomeThing(canvas);
    }

    private void drawSomeThing(Canvas canvas){
        // Status 109 uses a solid gray fill and a resource text colour. All other statuses draw
        // white text over a gradient, and the gradient overrides the paint's colour.
        if(mStatus == 109){
            mTxtPaint.setColor(getResources().getColor(R.color.btn_gift_txt_nor));
            mBgPaint.setColor(mBgGray);
        }else{
            mTxtPaint.setColor(Color.WHITE);
        }
        // Each case resets alpha to 255 because 102 and 103 leave the shared paint at 128. An
        // unknown status draws nothing.
        switch (mStatus){
            case 100:
                // 绘制下载 + apk 大小
                mBgPaint.setShader(mRedGradient);
                mBgPaint.setAlpha(255);
                canvas.drawRect(mBgRectf, mBgPaint);
                // The baseline is half the height plus the font descent; for a 40 px height it
                // sits at 20 + descent. x is the centre because the text paint aligns text to the
                // centre.
                canvas.drawText(String.format("下载(%sMB)", mFileSize), mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
            case 101:
                // 等待
                mBgPaint.setShader(mRedGradient);
                mBgPaint.setAlpha(255);
                canvas.drawRect(mBgRectf, mBgPaint);
                canvas.drawText("等待", mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
            case 102:
                // 下载中
                mBgPaint.setShader(mRedGradient);
                mBgPaint.setAlpha(255);
                // The loaded part is drawn opaque and the remaining part at alpha 128 with the
                // same gradient; for example, progress 0.4 fills the left 40% fully.
                canvas.drawRect(mLoadedRectF, mBgPaint);
                mBgPaint.setAlpha(128);
                canvas.drawRect(mNotLoadedRectf,mBgPaint);
                // 绘制进度
                canvas.drawText(String.format("%s%%",mDecimalFormat.format(mProgress *100)), mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
            case 103:
                // 继续
                mBgPaint.setShader(mRedGradient);
                mBgPaint.setAlpha(255);
                canvas.drawRect(mLoadedRectF, mBgPaint);
                mBgPaint.setAlpha(128);
                canvas.drawRect(mNotLoadedRectf, mBgPaint);
                // Paused shows the same split bar as 102, but with the label 继续 instead of a
                // percentage.
                canvas.drawText("继续", mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
            case 104:
                // 安装
                mBgPaint.setShader(mRedGradient);
                mBgPaint.setAlpha(255);
                canvas.drawRect(mBgRectf, mBgPaint);
                canvas.drawText("安装", mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
            case 105:
                // 打开
                mBgPaint.setShader(mRedGradient);
                mBgPaint.setAlpha(255);
                canvas.drawRect(mBgRectf, mBgPaint);
                canvas.drawText("打开", mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
            case 106:
                // 重试
                mBgPaint.setShader(mRedGradient);
                mBgPaint.setAlpha(255);
                canvas.drawRect(mBgRectf, mBgPaint);
                canvas.drawText("重试", mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
            case 107:
                // 更新
                mBgPaint.setShader(mRedGradient);
                mBgPaint.setAlpha(255);
                canvas.drawRect(mBgRectf, mBgPaint);
                canvas.drawText("更新", mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
            case 108:
                // 预约
                mBgPaint.setShader(mGreenGradient);
                mBgPaint.setAlpha(255);
                canvas.drawRect(mBgRectf, mBgPaint);
                canvas.drawText("预约", mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
            case 109:
                // 已预约
                mBgPaint.setShader(null);
                mBgPaint.setAlpha(255);
                canvas.drawRect(mBgRectf, mBgPaint);
                canvas.drawText("已预约", mWidth/2, mHalfHeight+mDescent, mTxtPaint);
                break;
        }
    }
}
