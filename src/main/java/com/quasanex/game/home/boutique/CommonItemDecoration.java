/*
 * Draws solid divider bars between RecyclerView items and reserves the room they occupy.
 * getItemOffsets adds dividerSize pixels below each item for a vertical list, or to its right
 * otherwise. onDrawOver then paints bars into exactly that gap. Both methods read orientation and
 * dividerSize, so the reserved space and the drawn bar always match. All bars share one paint and
 * one reused bounds rectangle.
 */
package com.quasanex.game.home.boutique;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();//绘制分隔线的画笔
    private Rect bounds = new Rect();//分隔线绘制的具体位置
    private int orientation;//列表显示方向，水平或者垂直
    private int dividerSize;//分隔线的宽度


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to measure, so nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        // Any value other than LinearLayoutManager.VERTICAL falls through to the column dividers.
        if (orientation == LinearLayoutManager.VERTICAL) {
            //绘制纵向RecyclerView分隔线
            drawVertical(c, parent);
        } else {
            //绘制横向RecyclerView分隔线
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();//分隔线绘制到布局最左，相当于没有padding时父布局的paddingLeft
        final int right = parent.getWidth() - parent.getPaddingRight();
        //parent.getChildCount()是当前界面显示的列表项数目，减去最后一个列表项，因为不需要绘制。这里可以不用-1的，但是最后一个列表项底下会会有留白
        final int childCount = parent.getChildCount() - 1;
        // With N visible children the loop covers the first N-1, so no bar is drawn under the last
        // visible row. With 0 or 1 children the count is -1 or 0 and nothing is drawn.
        for (int i = 0; i < childCount; i++) {
            //获取第i个列表项在RecyclerView中的位置，所以这里已经包含了子布局的偏移量
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just past the child's bottom margin, which is where the dividerSize
            // strip reserved in getItemOffsets begins.
            final int top = child.getBottom() + params.bottomMargin;//分隔线的top坐标
            final int bottom = top + dividerSize;//分隔线的bottom坐标
            // bounds is shared by every bar, so drawRect must use it before the next iteration
            // overwrites it.
            bounds.set(left, top, right, bottom);
            c.drawRect(bounds, paint);
        }

    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();//分隔线绘制到布局顶部，相当于没有padding时父布局的paddingTop
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        // Unlike drawVertical, every visible child is covered, so a bar also follows the last
        // visible column.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar begins after the child's right margin, where the right-hand inset from
            // getItemOffsets starts.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            bounds.set(left, top, right, bottom);
            c.drawRect(bounds, paint);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // For example, with dividerSize 2 each row gets a 2px bottom inset and no other inset.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
