/*
 * Draws the normal horizontal bar, then writes the percentage in white 10dp text centred over it.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.quasanex.game.util.DimensionUtil;

/**
 * A horizontal progress bar with its percentage written in the middle.
 */
public class ProgressBarTip extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressBarTip(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DimensionUtil.dip2px(context, 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer arithmetic rounds down: progress 37 of max 200 gives 3700 / 200 = 18%. A max of
        // 0 is treated as 1, so there is no division by zero.
        String tip = getProgress() * 100 / Math.max(1, getMax()) + "%";
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the middle of the text sits on the middle of the view.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(tip, getWidth() / 2f, y, textPaint);
    }
}
