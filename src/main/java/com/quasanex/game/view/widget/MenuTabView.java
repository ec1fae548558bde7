/*
 * Bottom tab bar that builds one equal-width TextView per entry of ConstUI.tabTitles, with the
 * icon above the text. The selected index and one red-dot flag per tab are kept in fields. Any
 * change to either redraws every tab in refreshTabs, which picks the selected or normal icon,
 * overlays the dot and sets the text colour. A tap selects the tab and then reports it to the
 * listener. ConstUI.tabIcons and tabSelectedIcons are indexed by the same positions, so each needs
 * at least as many entries as tabTitles.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.constants.ConstUI;
import com.quasanex.game.util.DimensionUtil;

/**
 * 首页底部的Tab栏：首页、分类、福利、我的（ConstUI 的文本和图标）
 */
public class MenuTabView extends LinearLayout implements View.OnClickListener {

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    /**
     * One slot per title; every array in this class has this length.
     */
    private final TextView[] mTabs = new TextView[ConstUI.tabTitles.length];
    private OnTabSelectListener mOnTabSelectListener;
    private final boolean[] mRedDots = new boolean[ConstUI.tabTitles.length];
    /**
     * Starts at -1 so the constructor's setCurrentTab(0) is not skipped by the same-tab check and
     * the first refresh runs.
     */
    private int mCurrentTab = -1;

    public MenuTabView(Context context) {
        this(context, null);
    }

    public MenuTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int padding = DimensionUtil.dip2px(context, 4);
        for (int i = 0; i < mTabs.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(ConstUI.tabTitles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setCompoundDrawablePadding(padding / 2);
            // The index is stored as a boxed Integer and read back in onClick to know which tab
            // was hit.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 shares the bar's width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs[i] = tab;
        }
        setCurrentTab(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions and the tab already selected are ignored, so nothing is redrawn
        // for them.
        if (position < 0 || position >= mTabs.length || position == mCurrentTab) {
            return;
        }
        mCurrentTab = position;
        refreshTabs();
    }

    /**
     * 显示或隐藏某个Tab的小红点
     */
    public void showRedDot(int position, boolean visible) {
        // Unlike setCurrentTab, this always refreshes, even when the flag does not change.
        mRedDots[position] = visible;
        refreshTabs();
    }

    private void refreshTabs() {
        int dotSize = DimensionUtil.dip2px(getContext(), 6);
        int iconSize = DimensionUtil.dip2px(getContext(), 24);
        for (int i = 0; i < mTabs.length; i++) {
            boolean selected = i == mCurrentTab;
            Drawable icon = ContextCompat.getDrawable(getContext(), selected ? ConstUI.tabSelectedIcons[i] : ConstUI.tabIcons[i]);
            icon.setBounds(0, 0, iconSize, iconSize);
            if (mRedDots[i]) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.RED);
                // the dot sits over the icon's top-right corner
                LayerDrawable layers = new LayerDrawable(new Drawable[]{icon, dot});
                // With a 24dp icon and a 6dp dot, the dot layer is inset 18dp from the left and
                // 18dp from the bottom. That leaves it a 6dp square in the top-right corner.
                layers.setLayerInset(1, iconSize - dotSize, 0, 0, iconSize - dotSize);
                // setCompoundDrawables draws with the bounds already set, so the combined drawable
                // needs its own bounds.
                layers.setBounds(0, 0, iconSize, iconSize);
                icon = layers;
            }
            mTabs[i].setCompoundDrawables(null, icon, null, null);
            mTabs[i].setTextColor(selected ? Color.parseColor("#FF6A00") : Color.parseColor("#666666"));
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The listener is called even when the tapped tab was already selected, although no redraw
        // happens then.
        setCurrentTab(position);
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelect(position);
        }
    }
}
