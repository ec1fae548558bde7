/*
 * Clips the image content to a rounded rectangle the size of the view before the normal ImageView
 * drawing runs; a radius of 0 or less draws it unclipped.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView clipped to a rectangle with rounded corners.
 */
public class RCImageView extends AppCompatImageView {
    /**
     * Reused on every draw instead of allocating a new one in onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Corner radius in px.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        // The radius only takes effect in the next onDraw, which invalidate requests.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn before onDraw, so only the image content is clipped, not the
        // background.
        if (radius > 0) {
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
