package com.quasanex.game.view.widget;

import android.content.Context;
import android.graphics.Color;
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

    private final TextView[] mTabs = new TextView[ConstUI.tabTitles.length];
    private OnTabSelectListener mOnTabSelectListener;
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
            tab.setTag(i);
            tab.setOnClickListener(this);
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
        if (position < 0 || position >= mTabs.length || position == mCurrentTab) {
            return;
        }
        mCurrentTab = position;
        for (int i = 0; i < mTabs.length; i++) {
            boolean selected = i == position;
            mTabs[i].setCompoundDrawablesWithIntrinsicBounds(0,
                    selected ? ConstUI.tabSelectedIcons[i] : ConstUI.tabIcons[i], 0, 0);
            mTabs[i].setTextColor(selected ? Color.parseColor("#FF6A00") : Color.parseColor("#666666"));
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        setCurrentTab(position);
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelect(position);
        }
    }
}
