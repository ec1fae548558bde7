/*
 * Coordinates vertical scrolling between an outer RecyclerView held directly in this frame and an
 * inner RecyclerView held by a BaseChildScrollContainer. start finds the outer list and subscribes
 * to the shared activity-scoped model for the container and the selected inner list. During each
 * nested pre-scroll, the container's top offset decides the route. While the container is away
 * from its parent's top, the outer list moves; once it sits at the top, the inner list moves and
 * the container is told to show its pinned state. start must run first so that the outer list is
 * set before any scroll reaches onNestedPreScroll.
 */
package com.quasanex.game.view.widget.nestedscrollview;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.quasanex.game.util.LogUtil;

public class NestedScrollParentView extends FrameLayout implements NestedScrollingParent2 {

    private RecyclerView mMainRecyclerView;

    private RecyclerView mCurrentChildRecyclerView;

    private NestedScrollViewModel mNestedScrollVModel;

    private static final String TAG = "NestedScrollParentView";

    private BaseChildScrollContainer mBaseChildScrollContainer;

    public NestedScrollParentView(@NonNull Context context) {
        super(context);
    }

    public NestedScrollParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NestedScrollParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void start(Fragment fragment) {
        // The loop has no break, so if several direct children are RecyclerViews, the last one is
        // kept.
        if(mMainRecyclerView==null) {
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if(childView!=null&&childView instanceof RecyclerView){
                    mMainRecyclerView = (RecyclerView) childView;
                }
            }
        }

        if(mNestedScrollVModel==null){
            mNestedScrollVModel = ViewModelProviders.of(fragment.getActivity()).get(NestedScrollViewModel.class);
            LogUtil.logDebug(TAG,"NestedScrollViewModel address = "+mNestedScrollVModel.hashCode());
        }

        // Each call to start adds another observer, and each observer follows the fragment's
        // lifecycle.
        mNestedScrollVModel.getChildScrollContainerMld().observe(fragment,
                baseNestedScrollView -> {
                    mBaseChildScrollContainer = baseNestedScrollView;
                    LogUtil.logDebug(TAG,"observe baseNestedScrollView = "+baseNestedScrollView);
                });

        // A newly selected inner list is reset to its first item, so switching pages starts the
        // inner scroll from the top. A null selection is ignored and the previous list stays.
        mNestedScrollVModel.getSelectedChildVpRvMld().observe(fragment, mChildRecyclerView -> {
            LogUtil.logDebug(TAG,"observe getSelected mChildRecyclerView = "+mChildRecyclerView);
            if(mChildRecyclerView!=null){
                mCurrentChildRecyclerView = mChildRecyclerView;
                mCurrentChildRecyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Because only vertical sessions are accepted, onNestedPreScroll is never called for
        // horizontal-only scrolling.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL)!=0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        Log.d(TAG,"------------- onNestedPreScroll ---------------");
        // Only RecyclerView targets are routed; any other nested-scrolling child gets nothing
        // consumed.
        if (target instanceof RecyclerView) {
            // 保证现在一直做用的是 childView 中的 RecyclerView
            if(mCurrentChildRecyclerView==null && mBaseChildScrollContainer!=null){
                mCurrentChildRecyclerView = mBaseChildScrollContainer.getCurrentRecyclerView();
            }

            // Positive dy moves content upward. For example, with dy 30 and a container top of
            // 120, the container is told to stop and the outer list takes the 30. Once the top
            // reaches 0, the inner list takes the 30 and consumed[1] becomes 30, so the target
            // applies nothing.
            if (dy > 0) {
                Log.d(TAG, "dy > 0 ");
               if(mBaseChildScrollContainer!=null){
                   Log.d(TAG, "dy > 0 case 1 ChildScrollContainer.getTop() =  "+mBaseChildScrollContainer.getTop());
                   if(mBaseChildScrollContainer.getTop()!=0){
                       mBaseChildScrollContainer.onStopScroll(dy);
                       Log.d(TAG, "dy > 0  getTop() != 0 rootRecyclerView scrollBy = " + dy);
                       // The main list applies its own dy. Another target's dy scrolls the main
                       // list here and is reported as consumed, so the target does not apply it too.
                       if (target != mMainRecyclerView) {
                           mMainRecyclerView.scrollBy(0, dy);
                           consumed[1] = dy;
                       }
                   }else if(mBaseChildScrollContainer.getTop()==0){
                       Log.d(TAG, "dy > 0 getTop() = 0, mChildRecyclerView = "+mCurrentChildRecyclerView);
                       // When the container is at the top but no inner list is known, nothing
                       // moves and nothing is consumed, so the target scrolls by itself.
                       if(mCurrentChildRecyclerView != null){
                           Log.d(TAG, "dy > 0 ChildScrollContainer toDoNestedPreScroll = "+dy);
                           mBaseChildScrollContainer.onStartScroll(dy);
                           Log.d(TAG, "dy > 0 childRecyclerView scrollBy = " + dy);
                           mCurrentChildRecyclerView.scrollBy(0, dy);
                           consumed[1] = dy;
                       }
                   }
               }else{
                   // With no container, the outer list scrolls here, and because nothing is
                   // reported as consumed, the target still applies dy itself.
                   mMainRecyclerView.scrollBy(0, dy);
               }
            }
            // Negative dy moves content downward. When the container is away from the top, the
            // outer list's movement is reported as consumed even if the outer list is itself the
            // target.
            if (dy < 0) {
                Log.d(TAG, "dy < 0 ");
                if(mBaseChildScrollContainer!=null){
                    Log.d(TAG, "dy < 0 case 1 ChildScrollContainer.getTop() =  "+mBaseChildScrollContainer.getTop());
                    if(mBaseChildScrollContainer.getTop()!=0){
                        mBaseChildScrollContainer.onStopScroll(dy);
                        Log.d(TAG, "dy < 0  getTop() != 0 rootRecyclerView scrollBy = " + dy);
                        mMainRecyclerView.scrollBy(0, dy);
                        consumed[1] = dy;
                    }else if(mBaseChildScrollContainer.getTop()==0){
                        Log.d(TAG, "dy < 0 getTop() = 0 mChildRecyclerView = "+mCurrentChildRecyclerView);
                        if(mCurrentChildRecyclerView != null){
                            Log.d(TAG, "dy < 0 ChildScrollContainer toDoNestedPreScroll = "+dy);
                            mBaseChildScrollContainer.onStartScroll(dy);
                            // With a negative dy, canScrollVertically asks whether the inner list
                            // can still move toward its start. For example, dy -20 with the inner
                            // list already at item 0 fails, so the outer list scrolls instead and
                            // the target keeps the unconsumed -20.
                            if (mCurrentChildRecyclerView.canScrollVertically(dy)){
                                Log.d(TAG, "dy < 0 childRecyclerView scrollBy = " + dy);
                                mCurrentChildRecyclerView.scrollBy(0, dy);
                                consumed[1] = dy;
                            }else{
                                Log.d(TAG, "dy < 0 rootRecyclerView scrollBy = " + dy);
                                mMainRecyclerView.scrollBy(0, dy);
                            }
                        }
                    }
                }else{
                    mMainRecyclerView.scrollBy(0, dy);
                }
            }
        }
    }

    /**
     * Distance the target leaves unconsumed after scrolling is not passed on to either list.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }
}
