// Stand-in for FlycoTabLayout's SlidingTabLayout: a scrolling row of tab titles with an indicator, tied to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    /** Page and offset of the running scroll, which the indicator follows. */
    private int scrollPosition;
    private float scrollOffset;
    private boolean tabSpaceEqual;
    private float tabPaddingDp = 20;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = Color.argb(0xAA, 0xFF, 0xFF, 0xFF);
    private int indicatorColor = Color.WHITE;
    private int underlineColor = Color.TRANSPARENT;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only these three tl_ attributes are read from XML; the library also reads indicator
        // size, tab padding, spacing, text size and underline attributes, which here keep their
        // defaults or need setters.
        textSelectColor = readColor(attrs, "tl_textSelectColor", textSelectColor);
        textUnselectColor = readColor(attrs, "tl_textUnselectColor", textUnselectColor);
        indicatorColor = readColor(attrs, "tl_indicator_color", indicatorColor);
    }

    /** The colour the layout sets in the named tl_ attribute, or the default when it sets none. */
    private int readColor(AttributeSet attrs, String name, int defaultColor) {
        int attr = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attrs == null || attr == 0) return defaultColor;
        TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{attr});
        int color = array.getColor(0, defaultColor);
        array.recycle();
        return color;
    }

    /** Builds one tab per page from the adapter's page titles and follows the pager from now on. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A null pager fails here with a NullPointerException and a null adapter gives no tabs;
        // the library rejects both with an IllegalStateException.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addTab(adapter.getPageTitle(i));
        }
        selectTab(viewPager.getCurrentItem());
    }

    /** Adds a tab with this title at the end of the row. */
    protected void addTab(CharSequence title) {
        final int position = tabsContainer.getChildCount();
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        // Fixed at 14sp; the library's text size attribute and setter have no counterpart here.
        titleView.setTextSize(14);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        tabsContainer.addView(titleView);
        updateTabLayouts();
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
            return;
        }
        setCurrentTab(position);
        if (listener != null) listener.onTabSelect(position);
    }

    /** Selects a tab: pages the pager there, or marks the tab when no pager is attached. */
    public void setCurrentTab(int currentTab) {
        // With no pager, no adapter or an index past the pages, this stub just marks the tab; the
        // library pages the pager in every case.
        if (viewPager != null && viewPager.getAdapter() != null && currentTab < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(currentTab);
        } else {
            selectTab(currentTab);
        }
    }

    /** Marks the tab as current, recolours the titles and scrolls it into the middle. */
    protected void selectTab(int position) {
        currentTab = position;
        scrollPosition = position;
        scrollOffset = 0;
        updateTabStyles();
        final View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    /** The title of the tab at this index, or null when there is no such tab. */
    public TextView getTitleView(int tab) {
        return (TextView) tabsContainer.getChildAt(tab);
    }

    /** True shares the whole width equally between the tabs; false sizes each tab to its title. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateTabLayouts();
    }

    /** Left and right padding of each tab, in dp. */
    public void setTabPadding(float tabPadding) {
        this.tabPaddingDp = tabPadding;
        updateTabLayouts();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /** Colour of a one-pixel line along the bottom of the whole row; transparent draws none. */
    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    private void updateTabLayouts() {
        int padding = dp2px(tabPaddingDp);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setPadding(padding, 0, padding, 0);
            tab.setLayoutParams(tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            getTitleView(i).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Height is fixed at one pixel; the library's underline has a settable height and gravity
        // and draws nothing at its default height of zero.
        if (Color.alpha(underlineColor) != 0) {
            paint.setColor(underlineColor);
            canvas.drawRect(getPaddingLeft(), height - 1, tabsContainer.getWidth() + getPaddingLeft(), height, paint);
        }
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) return;
        float left = tab.getLeft() + tab.getPaddingLeft();
        float right = tab.getRight() - tab.getPaddingRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            left += scrollOffset * (next.getLeft() + next.getPaddingLeft() - left);
            right += scrollOffset * (next.getRight() - next.getPaddingRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left + getPaddingLeft(), height - dp2px(2), right + getPaddingLeft(), height, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the indicator follows the drag here; the library also scrolls the row during the
        // drag, while this stub scrolls it only when a page is selected.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
