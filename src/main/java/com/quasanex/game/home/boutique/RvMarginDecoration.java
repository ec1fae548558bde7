/*
 * Gives every RecyclerView item the same fixed inset on each side, taken from one shared Rect. The
 * four-int constructor wraps its values in that Rect. A null Rect leaves outRect as RecyclerView
 * passed it.
 */
package com.quasanex.game.home.boutique;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能：RecyclerView(LayoutMager)的外边距（仅由单一外边距构成）上下左右
 */
public class RvMarginDecoration extends RecyclerView.ItemDecoration {
    protected Rect margins;

    public RvMarginDecoration(int left, int top, int right, int bottom) {
        this(new Rect(left, top, right, bottom));
    }

    public RvMarginDecoration(Rect margins) {
        this.margins = margins;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (margins != null) {
            outRect.set(margins);
        }
    }
}
