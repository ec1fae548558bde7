/*
 * Draws a drawable divider below each visible RecyclerView child except the last one, inset
 * horizontally by an optional padding. Each item also gets a bottom offset equal to the drawable's
 * height.
 */
package com.quasanex.game.view.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasanex.game.base.HuoApplication;

public class RecyDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDrawable;
    /**
     * Stays 0 when the one-argument constructor is used, so dividers span the full width.
     */
    private int padding;  //分割线左右两边间距

    public RecyDecoration(int divider) {
        mDrawable = ResCompat.getDrawable(HuoApplication.getUpgradeApplication(),divider);
    }

    public RecyDecoration(int divider, int padding) {
        mDrawable = ResCompat.getDrawable(HuoApplication.getUpgradeApplication(),divider);
        this.padding = padding;
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With a width of 1080 and a padding of 30, the divider runs from x 30 to x 1050.
        int left = padding; //控制分隔线左边距离
        int right = parent.getWidth() - padding;//控制分隔线右边距离
        int childCount = parent.getChildCount();
        // Stops one child early, so the last visible child gets no line even though getItemOffsets
        // reserved space under it.
        for (int i = 0; i < childCount-1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just below the child's bottom margin, inside the gap that getItemOffsets
            // reserves.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDrawable.getIntrinsicHeight();

            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //设置item偏移，为item之间添加边距区域
        outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
    }
}
