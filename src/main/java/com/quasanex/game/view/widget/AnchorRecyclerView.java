/*
 * Keeps a vertical list and a TabLayout in step, with list item i matching tab i. The flag
 * mIsRecyclerScroll tells touch-driven scrolling from tab-driven scrolling. Touch down or move
 * sets it true, a handler message 500 ms after finger up clears it, and selecting a tab clears it
 * at once. While it is true, onScrolled moves the tab indicator to the first visible item and
 * swaps the selected tab by reflection. While it is false, selecting a tab scrolls the list, and
 * scroll events select the tab at the first visible item. setTabLayout must be called before any
 * syncing happens; tracking events go through DetailsFunTags when the tab changes by click or by
 * scroll.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.DetailsFunTags;
import com.quasanex.game.util.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * description:
 * 触摸AppBar中的TableLayout，切换Tab页，RecyclerView列表对应位置
 * recyclerView再次滑动，滚动到对应的Tab
 */
@Keep
public class AnchorRecyclerView extends RecyclerView {
    private static final String TAG = "AnchorRecyclerView";
    private LinearLayoutManager mLayoutManager;
    private TabLayout mTabLayout;
    private AppBarLayout mAppBarLayout;
    /**
     * True while the user's own touch drives the list. Written only by onTabSelected (false),
     * touch down/move (true) and the delayed handler message (false).
     */
    private boolean mIsRecyclerScroll;
    private Context mContext;
    /**
     * Posts and cancels the delayed message that clears mIsRecyclerScroll after a finger lift.
     */
    private RvMsgHandler mRvMsgHandler;
    private static final int HANDLER_MSG_TYPE_DISABLE_RV_SCROLL = 1;
    /**
     * Last first-visible position sent to tracking during touch scrolling, so a tracking event
     * fires only when that position changes.
     */
    private int mLastScrollPos;
    private BaseModuleBean mBaseModuleBean;
    /**
     * True until the first onTabSelected, which then repeats its scroll with offset 0.
     */
    private boolean mIsFirstClickTab = true;
    /**
     * Direction of the last tab-driven scroll. It is set true when dy > 0 and the first visible
     * position is within the tab count, and false when dy < 0. It picks the offset onTabSelected
     * scrolls with and starts false.
     */
    private boolean mYDy;
    /**
     * Tab chosen by the last selection, reset to 0 on every finger lift; it drives the last-tab
     * case in onScrolled.
     */
    private int mClickedTabPos;
    /**
     * X of the last ACTION_DOWN for the horizontal swipe check; 0 means no down was recorded.
     */
    private int mScrollLrDownX = 0;
    /**
     * Once true, onScrolled returns before doing any tab syncing.
     */
    private boolean mIsScrollLR = false;
    /**
     * Last tab sent as a click to tracking, so the same tab is not tracked twice in a row.
     */
    private int mLastClickedTabPos;
    /**
     * Per-position pixel offsets cached by rvMoveToPosition, sized to the tab count on first
     * write; 0 means nothing stored.
     */
    private int[] mTabItemLocArrays;
    private int mLastTabCount;
    /**
     * Set when rvMoveToPosition had to smooth-scroll to an off-screen target; the next scroll
     * state change consumes it once, together with mScrollToPosition.
     */
    private boolean mCanScroll;
    private int mScrollToPosition;

    public AnchorRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AnchorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnchorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The handler is created before initEvent because the touch listener posts to it.
     */
    private void init(Context context) {
        mContext = context;
        mRvMsgHandler = new RvMsgHandler(this);
        initParams();
        initEvent();
    }

    private void initParams() {
        // A vertical LinearLayoutManager is installed here, and every position query in this class
        // reads from this instance.
        mLayoutManager = new LinearLayoutManager(mContext);
        setLayoutManager(mLayoutManager);
        setHasFixedSize(true);
    }

    /**
     * The bean is passed to every tracking call and stays null until this is called.
     */
    public void setBaseModule(BaseModuleBean baseModule) {
        mBaseModuleBean = baseModule;
    }

    /**
     * Used to collapse the header when a tab other than 0 is chosen, and as a gate in scrollForLR.
     */
    public void setAppBarLayout(AppBarLayout appBarLayout) {
        mAppBarLayout = appBarLayout;
    }

    /**
     * Bolds or unbolds the tab_name text in the tab's custom view. Every tab must have a custom
     * view with that id, or the cast chain throws.
     */
    private void updateIndicatorView(int tabPosition, boolean isSelected) {
        Log.i(TAG, "onScrolled ACTION_UP updateIndicatorView tabPos =  " + tabPosition + ", isSelected = " + isSelected);
        if (mTabLayout != null) {
            TextView tabNameTextView = (TextView) mTabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.tab_name);
            View tabIndicatorView = mTabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.tab_indicator);
            if (isSelected) {
                tabNameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabNameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Only tabPosition ends up bold. For example, with 4 tabs and tabPosition 2, tab 2 is bold and
     * tabs 0, 1 and 3 are normal.
     */
    private void updateAllIndicatorView(int tabPosition) {
        Log.i(TAG, "onScrolled updateAllIndicatorView begin ");
        if (mTabLayout != null) {
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                updateIndicatorView(i, tabPosition == i);
            }
        }
    }

    /**
     * Reapplies the text color selector and indicator background to the first mLastTabCount tabs.
     */
    private void ResetIndicatorView() {
        Log.i(TAG, "onScrolled ResetIndicatorView begin ");
        if (mTabLayout != null) {
            for (int i = 0; i < mLastTabCount; i++) {
                TextView tabNameTextView = (TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_name);
                View tabIndicatorView = mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_indicator);
                tabNameTextView.setTextColor(mContext.getResources().getColor(R.color.selector_text_tab_details));
                tabIndicatorView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_tab_indicator));
            }
        }
    }

    /**
     * Registers the select listener first and only then applies selectedPos, because select() must
     * reach that listener to scroll the list.
     */
    public void setTabLayout(final TabLayout tabLayout, int selectedPos) {
        Log.i(TAG, "setTabLayout Begin ======== ");
        mTabLayout = tabLayout;
        if (tabLayout != null) {
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.i(TAG, "onScrolled ========= onTabSelected  Begin======== ");
                    int tabPos = tab.getPosition();
                    // Marks the scroll as tab-driven, so the scroll events caused by the scroll
                    // below select tabs by position instead of moving the indicator by reflection.
                    updateIndicatorView(tabPos, true);
                    mClickedTabPos = tabPos;
                    setRvScrollEnable(false);
                    if (!getRvScrollEnable()) {
                        // Collapses the app bar for every tab except the first; tab 0 leaves it as
                        // it is.
                        if (mAppBarLayout != null && tabPos != 0) {
                            mAppBarLayout.setExpanded(false);
                        }
                        Log.i(TAG, "onScrolled ========= onTabSelected ======== mYDy = " + mYDy);
                        // When mYDy is true, item tabPos goes to the top with offset 0. Otherwise
                        // the list aims at tabPos + 1 with a 10 px offset: choosing tab 3 after an
                        // upward tab-driven scroll calls scrollToPositionWithOffset(4, 10). mYDy
                        // is then forced true for the next click.
                        if (mLayoutManager != null && mYDy) {
                            Log.d(TAG, "onScrolled onTabSelected: mYDy true mIsFirstClickTab " + mIsFirstClickTab);
                            mLayoutManager.scrollToPositionWithOffset(tabPos, 0);
                            Log.d(TAG, "onScrolled onTabSelected: mYDy true tabPosition " + tabPos);
                        } else if (mLayoutManager != null && !mYDy) {
                            Log.d(TAG, "onScrolled onTabSelected: !mYDy false tabPosition " + tabPos);
                            Log.d(TAG, "onScrolled onTabSelected: !mYDy false mIsFirstClickTab " + mIsFirstClickTab);
                            mLayoutManager.scrollToPositionWithOffset(tabPos + 1, 10);
                        }
                        mYDy = true;
                    }

                    // Click tracking fires only when tabPos differs from the last tracked click,
                    // and the tab's tag goes into the label.
                    if (mLastClickedTabPos != tabPos) {
                        if (mTabLayout.getTabAt(tabPos) != null) {
                            DetailsFunTags.trackModuleClickWithSource(mContext,
                                    mBaseModuleBean, tabPos + "", "Tab 点击" + mTabLayout.getTabAt(tabPos).getTag());
                        }
                        mLastClickedTabPos = tabPos;
                    }
                    // mYDy starts false, so the first click aims at tabPos + 1. This second scroll
                    // puts item tabPos at the top with offset 0 instead, and only on that first
                    // click.
                    if (mIsFirstClickTab) {
                        Log.i(TAG, "onScrolled mIsFirstClickTab true retry selected +" + tabPos);
                        mLayoutManager.scrollToPositionWithOffset(tabPos, 0);
                        mIsFirstClickTab = false;
                    }
                    Log.i(TAG, "onScrolled ========= onTabSelected End ======== ");
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateIndicatorView(tab.getPosition(), false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // An out-of-range selectedPos leaves the tabs untouched; for example, 5 with 3 tabs.
            if (selectedPos < mTabLayout.getTabCount()) {
                updateIndicatorView(selectedPos, true);
            }
            // Position 0 is only bolded and not passed to select(), so no list scroll or tracking
            // runs for it.
            if (selectedPos != 0 && selectedPos < mTabLayout.getTabCount()) {
                Log.i(TAG, "init selected position = " + selectedPos);
                mTabLayout.getTabAt(selectedPos).select();
            }
        }
        Log.i(TAG, "setTabLayout End ======== ");
    }

    /**
     * On finger lift during a touch scroll, this restarts the 500 ms timer, so movement that goes
     * on briefly after the lift still counts as user scrolling. It also clears mClickedTabPos. The
     * check runs before super, so it sees the lift even when a child view handles the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (getRvScrollEnable() && mRvMsgHandler != null) {
                mRvMsgHandler.removeMessages(HANDLER_MSG_TYPE_DISABLE_RV_SCROLL);
                mRvMsgHandler.sendEmptyMessageDelayed(HANDLER_MSG_TYPE_DISABLE_RV_SCROLL, 500);
            }
            mClickedTabPos = 0;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * A horizontal move of more than 100 px selects the next tab when moving right and the
     * previous one when moving left, wrapping at both ends. With 4 tabs and tab 3 selected, a 150
     * px move right selects tab 0; a move left from tab 0 selects tab 3. It needs mAppBarLayout
     * set and mTabLayout non-null.
     */
    private boolean scrollForLR(MotionEvent event) {
        boolean isScrollLR = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mScrollLrDownX = (int) event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Without a recorded down, the first move becomes the start point.
            if (mScrollLrDownX == 0) {
                mScrollLrDownX = (int) event.getX();
            }
            int scrollMX = (int) event.getX();
            LogUtil.logDebug(TAG, "onScrolled scrollForLR scrollMX =  " + scrollMX + ", downX = " + mScrollLrDownX);
            LogUtil.logDebug(TAG, "onScrolled scrollForLR Math.abs(upX - downX) =  " + Math.abs(scrollMX - mScrollLrDownX));
            if (Math.abs(scrollMX - mScrollLrDownX) > 100 && mAppBarLayout != null) {
                int tabPos = mTabLayout.getSelectedTabPosition();
                if (scrollMX > mScrollLrDownX) {
                    tabPos = (tabPos == mTabLayout.getTabCount() - 1) ? 0 : tabPos + 1;
                } else {
                    tabPos = (tabPos == 0) ? mTabLayout.getTabCount() - 1 : tabPos - 1;
                }
                mTabLayout.getTabAt(tabPos).select();
                isScrollLR = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // After this lift, onScrolled no longer syncs tabs.
            mIsScrollLR = true;
        }

        return isScrollLR;
    }

    protected void initEvent() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.logDebug(TAG, "onTouch event = " + event.getAction());
                try {
                    // Any new touch cancels a pending clear and marks the scroll as user-driven.
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (!getRvScrollEnable()) {
                            if (mRvMsgHandler != null) {
                                mRvMsgHandler.removeMessages(HANDLER_MSG_TYPE_DISABLE_RV_SCROLL);
                            }
                            setRvScrollEnable(true);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mRvMsgHandler != null) {
                            mRvMsgHandler.removeMessages(HANDLER_MSG_TYPE_DISABLE_RV_SCROLL);
                            mRvMsgHandler.sendEmptyMessageDelayed(HANDLER_MSG_TYPE_DISABLE_RV_SCROLL, 500);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning false lets RecyclerView's own touch handling and scrolling run as
                // usual.
                return false;
            }
        });

        addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    Log.i(TAG, "onScrollStateChanged: --------- begin --------- ");
                    Log.i(TAG, "onScrollStateChanged IsRecyclerScroll " + getRvScrollEnable());
                    if (getRvScrollEnable()) {
                        if (mCanScroll) {
                            mCanScroll = false;
                            rvMoveToPosition(mLayoutManager, recyclerView, mScrollToPosition);
                        }
                    }
                    Log.i(TAG, "onScrollStateChanged: --------- end --------- ");


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mTabLayout == null) {
                    return;
                }
                try {
                    Log.i(TAG, "onScrolled: ------------------ Begin ---  ");
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    int firstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                    Log.i(TAG, "onScrolled:getTabCount " + mTabLayout.getTabCount());
                    Log.i(TAG, "onScrolled:firstVisibleItemPosition " + firstVisibleItemPosition);
                    Log.i(TAG, "onScrolled:firstCompletelyVisibleItemPosition " + firstCompletelyVisibleItemPosition);
                    Log.i(TAG, "onScrolled:lastCompletelyVisibleItemPosition " + lastCompletelyVisibleItemPosition);
                    Log.i(TAG, "onScrolled:lastVisibleItemPosition " + lastVisibleItemPosition);
                    Log.i(TAG, "onScrolled IsRecyclerScroll " + getRvScrollEnable());
                    // Skips all syncing once a horizontal swipe has ended.
                    if (mIsScrollLR) {
                        return;
                    } else {
                        // During touch scrolling, the tab simply follows the first visible item.
                        if (getRvScrollEnable()) {
                            method1ForScroll(firstVisibleItemPosition);
                        } else {
                            Log.i(TAG, "onScrolled clicked tab mClickedTabPos = " + mClickedTabPos);
                            // Handles a click on the last tab when the list stops with the
                            // second-to-last item first. With 5 tabs, clicking tab 4 can leave
                            // first visible 3 and last visible 4, and method2ForTab would then
                            // select tab 3. Instead the list scrolls to 4 and mClickedTabPos
                            // resets, so this case runs once.
                            if (mClickedTabPos > 0
                                    && mClickedTabPos == mTabLayout.getTabCount() - 1
                                    // while compare position, just rely on first and last visible item position
                                    && firstVisibleItemPosition == mTabLayout.getTabCount() - 2
                                    && lastVisibleItemPosition == mTabLayout.getTabCount() - 1) {
                                scrollToPosition(mClickedTabPos);
                                mClickedTabPos = 0;
                            } else {
                                method2ForTab(dy, firstVisibleItemPosition);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "onScrolled: ------------------ END ---- ");
            }

            // Moves the indicator and, if the selection differs, swaps it by reflection. This does
            // not fire onTabSelected, so the flag stays true and the list is not scrolled back.
            // Tracking fires only when the position changes.
            private void method1ForScroll(int position) {
                Log.i(TAG, "onScrolled: method1ForScroll ------- begin ----- ");
                Log.i(TAG, "onScrolled: method1ForScroll ------- position = " + position + ", getSelectedTabPosition" + mTabLayout.getSelectedTabPosition());
                Log.i(TAG, "onScrolled: method1ForScroll ------- mLastScrollPos = " + mLastScrollPos);
                mTabLayout.setScrollPosition(position, 0, true);
                if (position != mTabLayout.getSelectedTabPosition()) {
                    reflectTabStatus(position);
                }
                if (mLastScrollPos != position) {
                    DetailsFunTags.trackModuleClickWithSource(mContext,
                            mBaseModuleBean, position + "", "Tab 滑动");
                    mLastScrollPos = position;
                }
                Log.i(TAG, "onScrolled: method1ForScroll ------- getSelectedTabPosition = " + mTabLayout.getSelectedTabPosition());
                Log.i(TAG, "onScrolled: method1ForScroll ------- begin ----- ");
            }

            // Records the scroll direction for onTabSelected, then selects the tab at the first
            // visible item. For example, dy = 30 with first visible 2 and 4 tabs sets mYDy true
            // and selects tab 2. dy = 0 leaves mYDy as it was.
            private void method2ForTab(int dy, int firstVisiblePos) throws Exception {
                Log.i(TAG, "onScrolled: method2ForTab ------- begin ----- ");
                if (mTabLayout == null) {
                    return;
                }
                if (firstVisiblePos < mTabLayout.getTabCount() && dy > 0) {
                    mYDy = true;
                } else if (dy < 0) {
                    mYDy = false;
                }
                Log.i(TAG, "onScrolled: method2ForTab ------- mYDy =  " + mYDy);
                if (mTabLayout.getTabAt(firstVisiblePos) != null) {
                    mTabLayout.getTabAt(firstVisiblePos).select();
                }
                Log.i(TAG, "onScrolled: method2ForTab ------- end ----- ");
            }

        });

    }

    /**
     * Scrolls so that position ends at the top, choosing one of three ways by where the target
     * lies against the visible range.
     */
    public void rvMoveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int position) {
        if (manager == null || recyclerView == null) {
            return;
        }
        LogUtil.logDebug(TAG, "rvMoveToPosition ---- begin ----");
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        LogUtil.logDebug("TAG ", " rvMoveToPosition move entry firstItem = " + firstItem + ", lastItem = " + lastItem);
        // A target at or above the first visible item is jumped to without animation.
        if (position <= firstItem) {
            LogUtil.logDebug("TAG ", " rvMoveToPosition position <= firstItem position  = " + position);
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // The child index is the target's offset from the first visible item. With first
            // visible 3 and target 5, child 2 is used, and scrolling by its top brings it to the
            // top. That top is cached for the position.
            int movePosition = position - firstItem;
            LogUtil.logDebug("TAG ", " rvMoveToPosition position <= lastItem position = " + position + " movePosition= " + movePosition);
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                LogUtil.logDebug("TAG ", " rvMoveToPosition top = " + top);
                if (top != 0) {
                    recyclerView.smoothScrollBy(0, top);
                    setTabLocation(position, top);
                } else {
                    // When the child is already at top 0, the cached distance is used instead; it
                    // is 0 when none was stored, which means no scroll.
                    int locLocation = getTabLocation(position);
                    LogUtil.logDebug("TAG ", " rvMoveToPosition get locLocation = " + locLocation);
                    recyclerView.smoothScrollBy(0, locLocation);
                }
            }
        } else {
            // A target below the screen is smooth-scrolled into view, and the pending target is
            // stored for onScrollStateChanged to finish.
            LogUtil.logDebug("TAG ", " rvMoveToPosition get else  smoothScrollToPosition= " + position);
            recyclerView.smoothScrollToPosition(position);
            mScrollToPosition = position;
            mCanScroll = true;
        }
        LogUtil.logDebug(TAG, "rvMoveToPosition ---- end ----");
    }

    /**
     * The array is allocated on the first call, sized to the current tab count. Only the first
     * offset for each position is kept, and positions at or past that count are ignored. With 3
     * tabs, storing 240 for position 1 gives [0, 240, 0], and a later 180 for position 1 is
     * dropped.
     */
    private void setTabLocation(int position, int location) {
        if (mTabLayout != null && mTabItemLocArrays == null) {
            mTabItemLocArrays =  new int[mTabLayout.getTabCount()];
            LogUtil.logDebug(TAG," onScrolled getTabCount = " + mTabLayout.getTabCount());

        }

        if (mTabItemLocArrays != null) {
            int len = mTabItemLocArrays.length;
            LogUtil.logDebug("TAG "," onScrolled mTabItemLocArrays len= " + len + ", position = " + position);
            if (position < len && mTabItemLocArrays[position] == 0) {
                mTabItemLocArrays[position] = location;
                LogUtil.logDebug("TAG "," onScrolled add position " + position + ", location = " + location);
            }
        }

    }

    /**
     * Returns 0 when nothing is cached or the position is out of the array's range.
     */
    private int getTabLocation(int position) {
        if (mTabItemLocArrays != null && mTabItemLocArrays.length > position) {
            return mTabItemLocArrays[position];
        }
        return 0;
    }

    /**
     * If the TabLayout's selection differs from mLastScrollPos, forces the selection there by
     * reflection and then resets mLastScrollPos to 0.
     */
    private void resetUpScrollFocusTab() {
        if (mTabLayout != null) {
            LogUtil.logDebug(TAG, "onScrolled ACTION_UP getSelectedTabPosition = " + mTabLayout.getSelectedTabPosition());
            LogUtil.logDebug(TAG, "onScrolled ACTION_UP mLastScrollPos = " + mLastScrollPos);
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            if (mTabLayout.getSelectedTabPosition() != mLastScrollPos) {
                reflectTabStatus(mLastScrollPos);
                LogUtil.logDebug(TAG, "onScrolled ACTION_UP AFTER Change getSelectedTabPosition = " + mTabLayout.getSelectedTabPosition());
                // reset after reset tab status successful
                mLastScrollPos = 0;
            }
        }
    }

    /**
     * Writes TabLayout's private mSelectedTab field, so getSelectedTabPosition reports position
     * without running the select listeners. If the field lookup or write throws, the stack trace
     * is printed and the bolding is skipped too, since it sits in the same try.
     */
    @Keep
    private void reflectTabStatus(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            try {
                Field field = TabLayout.class.getDeclaredField("mSelectedTab");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(mTabLayout, tab);
                    LogUtil.logDebug(TAG, "onScrolled AFTER reflectTabStatus Change getSelectedTabPosition = " + mTabLayout.getSelectedTabPosition());
                }
                updateAllIndicatorView(position);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setRvScrollEnable(boolean enable) {
        mIsRecyclerScroll = enable;
    }

    private boolean getRvScrollEnable() {
        return mIsRecyclerScroll;
    }

    /**
     * Holds the view only weakly, so a pending delayed message does not keep a detached view
     * alive. It runs on the looper of the thread that built the view and clears the scroll flag
     * only if the view is still reachable.
     */
    static class RvMsgHandler extends Handler {
        private WeakReference<AnchorRecyclerView> rvWeakReference;

        private RvMsgHandler(AnchorRecyclerView recyclerView) {
            this.rvWeakReference = new WeakReference<>(recyclerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MSG_TYPE_DISABLE_RV_SCROLL:
                    if (msg.what == HANDLER_MSG_TYPE_DISABLE_RV_SCROLL) {
                        if (rvWeakReference != null && rvWeakReference.get() != null) {
                            rvWeakReference.get().setRvScrollEnable(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
