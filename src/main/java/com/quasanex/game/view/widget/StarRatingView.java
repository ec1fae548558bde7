/*
 * Draws five stars from one pentagram path, grey underneath and filled in orange up to the rate,
 * with each point of the rate worth half a star. The rate is clamped to 0..10 in setRate, which
 * both the public setter and the touch handler use. Touch changes the rate only when a listener is
 * set; otherwise events go to the normal View handling.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quasanex.game.util.DimensionUtil;

/**
 * Five stars showing a rate from 0 to 10, one point per half star. With a listener set, touching
 * the stars picks the rate.
 */
public class StarRatingView extends View {
    private static final int STAR_COUNT = 5;
    /**
     * 10, two points per star.
     */
    private static final int MAX_RATE = STAR_COUNT * 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int rate;
    private OnRateChangeListener onRateChangeListener;

    public interface OnRateChangeListener {
        void onRateChange(int rate);
    }

    public StarRatingView(Context context) {
        super(context);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRate(int rate) {
        this.rate = Math.max(0, Math.min(rate, MAX_RATE));
        invalidate();
    }

    public void setOnRateChangeListener(OnRateChangeListener onRateChangeListener) {
        this.onRateChangeListener = onRateChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 16dp per star, so 80dp wide and 16dp high, unless the parent's spec
        // forces another size.
        int size = DimensionUtil.dip2px(getContext(), 16);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private float starSize() {
        // Each star is a square that fits both the height and a fifth of the width, so a view
        // 200px wide and 30px high gives 30px stars.
        return Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        star.reset();
        // A five-pointed star through every second of ten points around the centre.
        for (int i = 0; i < 5; i++) {
            // Stepping 144 degrees from the top point visits every second corner of a pentagon.
            // The WINDING fill type also fills the pentagon in the middle where the lines cross.
            double angle = Math.PI / 2 + i * 4 * Math.PI / 5;
            float x = size / 2 - (float) Math.cos(angle) * size / 2;
            // Screen y grows downward, so subtracting the sine puts the first point, at 90
            // degrees, at the top edge.
            float y = size / 2 - (float) Math.sin(angle) * size / 2;
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        star.setFillType(Path.FillType.WINDING);
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(i * size, 0);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // For rate 7, stars 0 to 2 get 2 and are full, star 3 gets 1 and is clipped to half
            // its width, and star 4 gets -1 and stays grey.
            int filled = Math.min(2, rate - i * 2);
            if (filled > 0) {
                canvas.clipRect(0, 0, size * filled / 2, size);
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
            }
            // restore undoes both the translation and the clip before the next star is drawn.
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onRateChangeListener == null) {
            return super.onTouchEvent(event);
        }
        // Each half star is starSize/2 wide and the touch x is rounded up. With 48px stars, a
        // touch at x 70 gives ceil(70 / 24) = 3, one and a half stars. The result is kept between
        // 1 and 10.
        int newRate = Math.max(1, Math.min(MAX_RATE, (int) Math.ceil(event.getX() / (starSize() / 2))));
        if (newRate != rate) {
            setRate(newRate);
            onRateChangeListener.onRateChange(newRate);
        }
        // Returning true takes the whole gesture, so moves after the first touch keep updating the
        // rate.
        return true;
    }
}
