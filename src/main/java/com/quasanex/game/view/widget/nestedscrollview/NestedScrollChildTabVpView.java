/*
 * Gives a tab-and-pager section whose tab strip switches between a translucent and a white
 * background as the nested-scroll parent pins or releases the section. start locates the strip
 * once among the direct children. onStartScroll and onStopScroll then flip the isFixTab flag, so
 * the background resource changes only when that state changes and not on every scroll step.
 */
package com.quasanex.game.view.widget.nestedscrollview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.util.LogUtil;
import com.flyco.tablayout.SlidingTabLayout;

public class NestedScrollChildTabVpView extends BaseChildScrollContainer {
    private SlidingTabLayout mTabLayout;

    /**
     * True while the strip shows the white, pinned look; it keeps the background from being reset
     * on every scroll event.
     */
    private boolean isFixTab;

    public NestedScrollChildTabVpView(Context context) {
        super(context);
    }

    public NestedScrollChildTabVpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollChildTabVpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NestedScrollChildTabVpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void start(Fragment fragment) {
        super.start(fragment);
        // Returns once the strip has been found, so later calls only rebind the model through
        // super.start.
        if(mTabLayout!=null) return;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View sourceTabLayout = getChildAt(i);
            // Only a direct child with id mine_tablayout that is a SlidingTabLayout qualifies;
            // deeper descendants are not searched.
            if(sourceTabLayout.getId()!=R.id.mine_tablayout) continue;
            if(sourceTabLayout instanceof SlidingTabLayout){
                mTabLayout = (SlidingTabLayout) sourceTabLayout;
                LogUtil.logDebug(TAG, "set tabLayout background default alpha is 0");
                updateTabLayoutStyle(0);
                return;
            }
        }
    }

    @Override
    public void onStartScroll(int dy) {
        // Pins only when the container's top is at its parent's top and it is not already pinned.
        // For example, getTop() of 0 with isFixTab false gives true, while getTop() of 40 gives
        // false whatever the flag holds.
        boolean fixTab = getTop()==0&&!isFixTab;
        if(fixTab){
            isFixTab = true;
            LogUtil.logDebug(TAG, "set tabLayout background alpha is 255");
            updateTabLayoutStyle(255);
        }
    }

    @Override
    public void onStopScroll(int dy) {
        if(isFixTab){
            isFixTab = false;
            LogUtil.logDebug(TAG, "set tabLayout background alpha is 0");
            updateTabLayoutStyle(0);
        }
    }

    /**
     * Any alpha other than 255 picks the translucent colour, so 0 and 128 look the same; the value
     * only selects a resource and is not applied as an alpha. Does nothing until start has found
     * the strip.
     */
    private void updateTabLayoutStyle(int alpha){
        try {
            if (mTabLayout != null) {
                if(alpha != 255) {
                    mTabLayout.setBackgroundResource(R.color.translucent);
                }else{
                    mTabLayout.setBackgroundResource(R.color.colorWhite);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
