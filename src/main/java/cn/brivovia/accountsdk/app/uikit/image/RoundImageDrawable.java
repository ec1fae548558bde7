/*
 * Drawable that paints a bitmap clipped to a circle or a rounded rectangle, with an optional
 * border ring and, in circle mode, a shadow cast by that ring. onBoundsChange turns the bounds
 * into a content rectangle, the radii and a bitmap shader stretched to fill that rectangle. draw
 * only paints shapes with these prepared paints, so bounds must be set before the first draw. The
 * seven-argument constructor gives circle mode, and the four-argument one reuses it with zero
 * shadow and switches to rounded-rectangle mode.
 */
package cn.brivovia.accountsdk.app.uikit.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public class RoundImageDrawable extends Drawable {

    protected final Paint borderPaint;

    protected final Paint bgPaint;

    private final Bitmap bitmap;
    private Paint bitmapPaint;
    /**
     * This is the radius of the border stroke's centre line, half a border width beyond radius, so
     * the ring lies just outside the image circle.
     */
    protected float outerRadius;
    protected final RectF contentRect = new RectF();
    /**
     * This is the rounded-rectangle border path: the content rectangle grown by half a border
     * width on each side.
     */
    protected final RectF strokeRect = new RectF();
    protected float radius;
    private float borderWidth;
    private float shadowRadius;
    private float shadowMoveX;
    private float shadowMoveY;
    private int shadowColor;
    protected final RectF bitmapRect;
    private Matrix shaderMatrix;
    // 1: circle, 0: rounded rectangle
    private int shapeType = 1;
    private float cornerRadius = 0;
    private int borderColor = Color.WHITE;

    public RoundImageDrawable(Bitmap bitmap, @ColorInt int borderColor, float borderWidth, float shadowMoveX, float shadowMoveY, float shadowRadius, int shadowColor) {
        this.shapeType = 1;
        this.bitmap = bitmap;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.shadowMoveX = shadowMoveX;
        this.shadowMoveY = shadowMoveY;
        this.shadowRadius = shadowRadius;
        this.shadowColor = shadowColor;
        this.bitmapRect = new RectF(0.0F, 0.0F, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        this.bgPaint = new Paint();
        this.bgPaint.setAntiAlias(true);
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.borderPaint.setAntiAlias(true);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public RoundImageDrawable(Bitmap bitmap, @ColorInt int borderColor, float borderWidth, float cornerRadius) {
        this(bitmap, borderColor, borderWidth, 0, 0, 0, 0);
        this.cornerRadius = cornerRadius;
        this.shapeType = 0;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The content is inset by the border plus a shadow margin. For example, with 100x100
        // bounds, border 4, shadowRadius 3, moveX 2 and moveY 1, the margin is 5 and contentRect
        // spans 9 to 91. That gives radius 41 and outerRadius 43, so the ring reaches 45 from the
        // centre and leaves 5 px for the shadow.
        float contentRadius = shadowRadius + Math.max(this.shadowMoveX, this.shadowMoveY);
        contentRect.set(this.borderWidth + contentRadius,
                this.borderWidth + contentRadius,
                (float) bounds.width() - this.borderWidth - contentRadius,
                (float) bounds.height() - this.borderWidth - contentRadius);
        if (shapeType == 1) {
            this.radius = Math.min(contentRect.width(), contentRect.height()) / 2.0F;
            this.outerRadius = this.radius + this.borderWidth / 2.0F;
        } else {
            // The stroke is centred on its path, so growing the rectangle by half the width puts
            // the whole border outside the content.
            this.strokeRect.set(contentRect.left - this.borderWidth / 2.0F,
                    contentRect.top - this.borderWidth / 2.0F,
                    contentRect.right + this.borderWidth / 2.0F,
                    contentRect.bottom + this.borderWidth / 2.0F);
        }

        this.shaderMatrix = new Matrix();
        // FILL scales each axis on its own to fit the content rectangle, so the bitmap's aspect
        // ratio is not kept.
        this.shaderMatrix.setRectToRect(this.bitmapRect, this.contentRect, Matrix.ScaleToFit.FILL);
        // The shadow is attached to the border paint only, so it shows only when a border is
        // drawn.
        if (this.shadowRadius > 0.0F) {
            this.borderPaint.setShadowLayer(this.shadowRadius, this.shadowMoveX, this.shadowMoveY, this.shadowColor);
        }
        // CLAMP repeats the edge pixels for any area outside the mapped bitmap.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(bitmapShader);
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap is skipped, leaving the area blank.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            if (shapeType == 1) {
                if (this.borderWidth > 0) {
                    canvas.drawCircle(this.contentRect.centerX(), this.contentRect.centerY(), this.outerRadius, this.borderPaint);
                }
                // The image circle is drawn after the ring, so it covers any of the border paint
                // that falls inside radius.
                canvas.drawCircle(this.contentRect.centerX(), this.contentRect.centerY(), this.radius, this.bitmapPaint);
            } else {
                if (this.borderWidth > 0) {
                    canvas.drawRoundRect(this.strokeRect, this.cornerRadius, this.cornerRadius, this.borderPaint);
                }
                canvas.drawRoundRect(this.contentRect, this.cornerRadius, this.cornerRadius, this.bitmapPaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // The alpha and the colour filter apply only to the bitmap paint, not to the border.
        this.bitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.bitmapPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The value -3 is PixelFormat.TRANSLUCENT, since the rounded edges and the shadow leave
        // parts of the bounds transparent.
        return -3;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
