/*
 * Provides the shared base for a scrollable section inside a nested-scroll parent. It fetches the
 * activity-scoped NestedScrollViewModel, keeps whichever child RecyclerView that model last
 * reports as selected, and leaves subclasses to react when the parent starts or stops scrolling
 * them. Because the model comes from the activity, the parent view and every container started in
 * the same activity share one instance.
 */
package com.quasanex.game.view.widget.nestedscrollview;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quasanex.game.util.LogUtil;

public abstract class BaseChildScrollContainer extends LinearLayout {

    /**
     * Only the two-argument constructor, the one LayoutInflater uses when inflating from XML,
     * replaces this with the concrete class's simple name for log output.
     */
    protected String TAG = "";

    protected NestedScrollViewModel mNestedScrollViewModel;

    protected RecyclerView mCurrentRecyclerView;

    public BaseChildScrollContainer(Context context) {
        super(context);
    }

    public BaseChildScrollContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TAG = getClass().getSimpleName();
    }

    public BaseChildScrollContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseChildScrollContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing for a null fragment, leaving the model unset. Otherwise the fragment must be
     * attached so that getActivity() returns its activity. The observer is tied to the fragment's
     * lifecycle, so the current RecyclerView updates only while that fragment is active.
     */
    public void start(Fragment fragment){
        if (fragment == null) return;
        mNestedScrollViewModel = ViewModelProviders.of(fragment.getActivity()).get(NestedScrollViewModel.class);
        LogUtil.logDebug(TAG, "start NestedScrollViewModel address = "+mNestedScrollViewModel.hashCode());
        mNestedScrollViewModel.getSelectedChildVpRvMld().observe(fragment, mChildRecyclerView -> {
            LogUtil.logDebug(TAG,"observe getSelected mChildRecyclerView = "+mChildRecyclerView);
            mCurrentRecyclerView = mChildRecyclerView;
        });
    }

    public RecyclerView getCurrentRecyclerView() {
        return mCurrentRecyclerView;
    }

    /**
     * The parent calls this with the pending vertical distance when the container's top is at its
     * parent's top and the inner list takes the scroll.
     */
    public abstract void onStartScroll(int dy);

    /**
     * The parent calls this when the container's top is away from its parent's top and the outer
     * list takes the scroll.
     */
    public abstract void onStopScroll(int dy);
}
