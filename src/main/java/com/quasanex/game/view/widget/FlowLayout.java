/*
 * onMeasure and onLayout walk the visible children in order with the same kind of wrap rule. A
 * child stays on the current line unless that line already holds something and the child, margins
 * included, would pass the right edge inside the padding. onMeasure adds up line heights into the
 * wanted size. onLayout places each child, counts lines into countLineNum and reports heights to
 * the listener. Children must carry this class's MarginLayoutParams, which the generate and check
 * overrides supply.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them onto new lines. After each layout the
 * listener gets the height of one line and the height of all lines.
 */
public class FlowLayout extends ViewGroup {
    private IFlowLayoutListener listener;
    /**
     * Reset and recounted on every layout. It is 0 before the first layout or when no child is
     * visible.
     */
    private int countLineNum;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIFlowLayoutListener(IFlowLayoutListener listener) {
        this.listener = listener;
    }

    public int getCountLineNum() {
        return countLineNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width left for children. x starts at 0 here, so the padding is taken off the limit
        // instead.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and start no line.
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Worked example: with maxWidth 300 and widths 120, 120, 120, the first two fill 240
            // and the third wraps because 360 > 300. The x > 0 test puts a child wider than
            // maxWidth on the current, still empty line instead of opening an empty line before
            // it.
            if (x > 0 && x + childWidth > maxWidth) {
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += childWidth;
            // width tracks the widest line, so the wanted width can be smaller than the spec's
            // size.
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line's height is added here, because the loop only adds a line's height when
        // the next line starts.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        // resolveSize caps the wanted size under an AT_MOST spec and uses the spec's size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in this view's own coordinates, since children are placed relative to its
        // left edge.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, firstLineHeight = 0;
        countLineNum = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (countLineNum == 0) {
                countLineNum = 1;
            } else if (x > getPaddingLeft() && x + childWidth > maxRight) {
                y += lineHeight;
                x = getPaddingLeft();
                lineHeight = 0;
                countLineNum++;
            }
            // Margins offset the child inside its slot; x then moves on by the full width, margins
            // included.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            if (countLineNum == 1) firstLineHeight = lineHeight;
        }
        if (listener != null) {
            // y is the top of the last line, so y + lineHeight is the bottom of all lines,
            // counting top padding but not bottom padding. With no visible children the first
            // value is 0.
            listener.cbFlowLayoutParams(firstLineHeight, y + lineHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When this returns false, ViewGroup converts the params through
        // generateLayoutParams(LayoutParams), so the MarginLayoutParams casts above hold.
        return p instanceof MarginLayoutParams;
    }

    public static class MarginLayoutParams extends ViewGroup.MarginLayoutParams {
        public MarginLayoutParams(int width, int height) {
            super(width, height);
        }

        public MarginLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MarginLayoutParams(LayoutParams source) {
            super(source);
        }
    }

    /**
     * Told after each layout: the height of the first line and the height of all lines.
     */
    public abstract static class IFlowLayoutListener {
        public abstract void cbFlowLayoutParams(int lineHeight, int layoutHeight);
    }
}
