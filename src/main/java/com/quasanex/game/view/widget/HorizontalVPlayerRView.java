/*
 * Horizontal video-player RecyclerView that adds two behaviours to VideoPlayerRecyclerView: debug
 * logging of the visible item range each time scrolling settles, and an optional nudge that
 * scrolls forward and then back after a delay. The constructors and overridden hooks all call the
 * superclass first, so its behaviour runs before any added code.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.quasanex.game.util.LogUtil;

public class HorizontalVPlayerRView extends VideoPlayerRecyclerView {

    /**
     * Nudge distance in pixels, used for both the forward and the return scroll.
     */
    private static final int SCROLL_V = 150;
    /**
     * Delay in milliseconds between starting the forward scroll and starting the return scroll.
     */
    private static final int SCROLL_ST_MS = 440;
    private static final String TAG = HorizontalVPlayerRView.class.getSimpleName();

    public HorizontalVPlayerRView(Context context) {
        super(context);
    }

    public HorizontalVPlayerRView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalVPlayerRView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void scrollToPosition() {
        super.scrollToPosition();
    }

    @Override
    protected void onRvScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onRvScrolled(recyclerView, dx, dy);

    }

    @Override
    protected void onRvScrolledStateChanged(RecyclerView recyclerView, int newState) {
        super.onRvScrolledStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Requires a LinearLayoutManager or a subclass of it; any other layout manager makes
            // this cast fail.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Both positions are RecyclerView.NO_POSITION (-1) when the adapter has no items.
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            LogUtil.logDebug(TAG, "findFirstVisibleItemPosition = " + firstVisibleItemPosition);
            LogUtil.logDebug(TAG, "findLastVisibleItemPosition = " + findLastVisibleItemPosition);
        }
    }

    public void setAutoScrollInFirstVisible(boolean autoScroll) {
        // Passing false does nothing and does not cancel a return scroll that is already posted.
        if (autoScroll) {

            // Captured only so the delayed log can report it; it does not affect either scroll.
            final int curX = (int) getX();
            LogUtil.logDebug(TAG, "setAutoScrollInFirstVisible scrollValue = " + SCROLL_V);
            // smoothScrollBy takes a relative distance in pixels, so this scrolls 150 px forward
            // and then 150 px back wherever the view sits in its parent.
            smoothScrollBy(SCROLL_V, 0);

            // scroll back after a short delay
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logDebug(TAG, "setAutoScrollInFirstVisible back curX = " + curX);
                    // Runs on the UI thread 440 ms after the forward scroll starts.
                    smoothScrollBy(-SCROLL_V, 0);
                }
            }, SCROLL_ST_MS);
        }
    }

}
