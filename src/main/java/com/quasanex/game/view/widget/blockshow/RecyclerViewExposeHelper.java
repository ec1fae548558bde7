/*
 * After each scroll and each global layout, recomputes which adapter positions are at least half
 * shown and compares them with the set from the previous check. The listener gets true for newly
 * shown positions and false for positions that dropped out. The set of positions last reported
 * visible is the only state kept between checks.
 */
package com.quasanex.game.view.widget.blockshow;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells a listener when a list item comes into sight and when it leaves it, after every scroll
 * and layout of the list. An item counts as in sight when at least half of it shows.
 */
public class RecyclerViewExposeHelper {
    private final Rect visibleRect = new Rect();
    /**
     * Replaced, not edited, at the end of every check.
     */
    private Set<Integer> visiblePositions = new HashSet<>();

    public interface OnItemExposeListener {
        void onItemViewVisible(boolean isVisible, int position);
    }

    /**
     * Both listeners stay registered on the list; nothing here removes them.
     */
    public void setRecyclerItemExposeListener(final RecyclerView recyclerView, final OnItemExposeListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkVisibleItems(rv, listener);
            }
        });
        // Catches layout changes that come without a scroll, such as the first data load or items
        // changing.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkVisibleItems(recyclerView, listener);
            }
        });
    }

    private void checkVisibleItems(RecyclerView recyclerView, OnItemExposeListener listener) {
        Set<Integer> nowVisible = new HashSet<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            // While the list itself is hidden no child counts, so every earlier visible position
            // is reported as gone. Children with NO_POSITION are skipped.
            if (position != RecyclerView.NO_POSITION && recyclerView.isShown()
                    && child.getLocalVisibleRect(visibleRect)
                    && visibleRect.height() * 2 >= child.getHeight() && visibleRect.width() * 2 >= child.getWidth()) {
                nowVisible.add(position);
            }
        }
        for (Integer position : nowVisible) {
            if (!visiblePositions.contains(position)) {
                listener.onItemViewVisible(true, position);
            }
        }
        // Each check compares against the previous set, so a position that stays visible is
        // reported only once, when it first appears.
        for (Integer position : visiblePositions) {
            if (!nowVisible.contains(position)) {
                listener.onItemViewVisible(false, position);
            }
        }
        visiblePositions = nowVisible;
    }
}
