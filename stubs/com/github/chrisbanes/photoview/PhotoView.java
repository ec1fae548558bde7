// Stand-in for PhotoView: an ImageView that zooms by pinch or double tap, pans when zoomed and reports taps on the photo.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zooming scales and moves the whole view (pivot at its top left corner) inside its parent, which
 * clips it; the image keeps its scale type. The view always covers its own bounds.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private float lastRawX, lastRawY;
    private int lastPointerCount;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPivotX(0);
        setPivotY(0);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getScaleX() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF photo = getDisplayRect();
                if (photoTapListener != null && photo != null && photo.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - photo.left) / photo.width(),
                            (e.getY() - photo.top) / photo.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /** Where the drawable is shown, in this view's own (unzoomed) coordinates; null without a drawable. */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    /** Scales to scale (1 to 3) keeping the point (x, y) of the view where it is on screen. */
    private void zoomTo(float scale, float x, float y) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        float oldScale = getScaleX();
        setScaleX(scale);
        setScaleY(scale);
        moveTo(getTranslationX() + (oldScale - scale) * x, getTranslationY() + (oldScale - scale) * y);
    }

    private void moveTo(float translationX, float translationY) {
        float scale = getScaleX();
        setTranslationX(Math.max(getWidth() * (1 - scale), Math.min(0, translationX)));
        setTranslationY(Math.max(getHeight() * (1 - scale), Math.min(0, translationY)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Screen coordinates: the view's own ones move with it while it is dragged.
        float rawX = event.getRawX(), rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // While zoomed, drags pan the photo instead of paging the parent.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && lastPointerCount == 1
                        && getScaleX() > 1f) {
                    moveTo(getTranslationX() + rawX - lastRawX, getTranslationY() + rawY - lastRawY);
                }
                break;
        }
        lastRawX = rawX;
        lastRawY = rawY;
        lastPointerCount = event.getPointerCount();
        return true;
    }
}
