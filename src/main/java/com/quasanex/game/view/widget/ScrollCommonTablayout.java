package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * A scrolling tab row without a pager: tabs are added one title at a time, a tap selects the tab
 * and reports it to the OnTabSelectListener.
 */
public class ScrollCommonTablayout extends SlidingTabLayout {

    public ScrollCommonTablayout(Context context) {
        this(context, null);
    }

    public ScrollCommonTablayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollCommonTablayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addNewTab(String title) {
        addTab(title);
    }

    /** Marks the tab at position as selected and scrolls it into view, without telling the listener. */
    public void todoSelectedTab(int position) {
        selectTab(position);
    }
}
