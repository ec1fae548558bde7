/*
 * Image view that replaces any bitmap drawable it is given with a RoundImageDrawable, drawn as a
 * circle or a rounded rectangle with an optional border and, for circles, a shadow. The
 * constructors read the border, shape, shadow and corner settings from XML attributes after the
 * parent constructor has run. They then re-apply any drawable already set, so that it is wrapped
 * with those settings. The drawable passed in is kept in sourceDrawable, while the view itself
 * shows the wrapper.
 */
package cn.brivovia.accountsdk.app.uikit.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.brivovia.accountsdk.app.R;

/**
 * 网络图片，可设置边框颜色，宽度，以及图像形状。
 */
public class ARoundImageView extends ImageViewWrapper {

    public ARoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public ARoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    /**
     * This runs after super, so a drawable set during the parent constructor was wrapped with
     * default field values (shapeType was still 0, because field initializers had not yet run).
     * Setting sourceDrawable again at the end rebuilds the wrapper with the loaded settings.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ARoundImageView, defStyle, 0);
        if (typedArray != null) {
            borderWidth = typedArray.getDimensionPixelSize(
                    R.styleable.ARoundImageView_ar_imgBorderWidth, 0);
            borderColor = typedArray.getColor(
                    R.styleable.ARoundImageView_ar_imgBorderColor, 0);
            shapeType = typedArray
                    .getInt(R.styleable.ARoundImageView_ar_shape, shapeType);
            shadowRadius = typedArray
                    .getDimensionPixelSize(R.styleable.ARoundImageView_ar_shadowRadius, 0);
            shadowMoveX = typedArray
                    .getDimensionPixelSize(R.styleable.ARoundImageView_ar_shadowMoveX, 0);
            shadowMoveY = typedArray
                    .getDimensionPixelSize(R.styleable.ARoundImageView_ar_shadowMoveY, 0);
            shadowColor = typedArray
                    .getColor(R.styleable.ARoundImageView_ar_shadowColor, Color.GRAY);
            // The value is -1 when the attribute is absent, and the corner radius only matters for
            // non-circle shapes.
            cornerRadius = typedArray
                    .getDimensionPixelSize(R.styleable.ARoundImageView_ar_cornerRadius, -1);
            typedArray.recycle();
        }
        if (sourceDrawable != null) {
            setImageDrawable(sourceDrawable);
        }
    }

    // 1: circle, any other value: rounded rectangle
    private int shapeType = 1;

    private int borderColor;
    private float borderWidth;
    private float shadowRadius;
    private float shadowMoveX;
    private float shadowMoveY;
    private int shadowColor;
    private float cornerRadius = 0;
    // No initializer, so a drawable set by the parent constructor is kept until attributes load.
    private Drawable sourceDrawable;

    @Override
    public void setImageDrawable(Drawable drawable) {
        sourceDrawable = drawable;
        // Only bitmap drawables are wrapped: shape 1 uses the circle constructor with shadow, and
        // any other value uses the rounded-rectangle constructor without shadow. All other
        // drawables are shown unchanged.
        if (drawable instanceof BitmapDrawable) {
            super.setImageDrawable(shapeType == 1 ?
                    new RoundImageDrawable(
                            ((BitmapDrawable) drawable).getBitmap(),
                            borderColor, borderWidth, shadowMoveX, shadowMoveY, shadowRadius, shadowColor) :
                    new RoundImageDrawable(((BitmapDrawable) drawable).getBitmap(), borderColor, borderWidth,
                            cornerRadius));
        } else {
            super.setImageDrawable(drawable);
        }
    }

    /**
     * This takes effect only on the next setImageDrawable call, because the current wrapper is not
     * rebuilt.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // An existing wrapper has its border stroke width changed in place and is redrawn.
        // Otherwise the new value is only used by the next wrapped drawable.
        if (getDrawable() instanceof RoundImageDrawable) {
            ((RoundImageDrawable) getDrawable()).borderPaint.setStrokeWidth(this.borderWidth);
            invalidate();
        }
    }

}
