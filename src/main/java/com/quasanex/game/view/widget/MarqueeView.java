/*
 * Builds one TextView per message and lets ViewFlipper switch between them every 3 s with a
 * slide-up animation. A click anywhere on the view is reported with the line currently shown.
 * startWithList replaces all children, so the displayed child index always matches that message's
 * index in the last list passed in.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows one line of a list at a time and rolls up to the next one every few seconds. A click
 * reports the line shown.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Delay in milliseconds between two flips, passed to setFlipInterval.
     */
    private static final int INTERVAL = 3000;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The new line enters from one own-height below and the old one leaves one own-height
        // upward, so the lines roll up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list there is no current view, so the click is dropped. The cast
                // below holds because only TextViews are ever added as children.
                if (onItemClickListener != null && getCurrentView() != null) {
                    onItemClickListener.onItemClick(getDisplayedChild(), (TextView) getCurrentView());
                }
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        // Only the Y offset moves, in fractions of the view's own height: 1f is one full height
        // below and -1f one full height above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Replaces the lines, keeping their order, and starts rolling when there is more than one.
     */
    public void startWithList(List<String> messages) {
        // Flipping is stopped before children are removed, so no flip runs against a half-rebuilt
        // set of views.
        stopFlipping();
        removeAllViews();
        for (String message : messages) {
            TextView textView = new TextView(getContext());
            textView.setText(message);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView);
        }
        // A single line stays still, and an empty list leaves the view blank.
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
