/*
 * Scrolls a horizontal RecyclerView of strings without stopping, as a marquee. Construction sets
 * up a horizontal LinearLayoutManager and a MultiTypeAdapter that draws each String through
 * ScrollTextViewBinder. Message lists are handed to that adapter. A looping ValueAnimator drives
 * the motion: start() or startWithList begins it, attaching the view to a window begins it again,
 * and detaching cancels it. Item clicks reach the OnItemClickListener through the binder.
 */
package com.quasanex.game.view.widget.marqueeview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.quasanex.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HorizontalScrollMarqueeView extends RecyclerView {
    private static final String TAG = "HorizontalScrollMarqueeView";

    /**
     * Every constructor chains down to this one, so init runs exactly once for each instance.
     */
    public HorizontalScrollMarqueeView(Context context, @Nullable AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HorizontalScrollMarqueeView(Context context) {
        this(context,null);
    }

    public HorizontalScrollMarqueeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }


    private MultiTypeAdapter mMultiTypeAdapter;
    private ScrollTextViewBinder mScrollTextViewBinder;
    private ValueAnimator mAnimator;
    /**
     * Null until setMessageList runs; start() refuses to animate while it is null or empty.
     */
    private List<String> mMessageList;

    protected void init() {
        setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        mMultiTypeAdapter = new MultiTypeAdapter();
        mScrollTextViewBinder = new ScrollTextViewBinder();
        mMultiTypeAdapter.register(String.class,mScrollTextViewBinder);
        setAdapter(mMultiTypeAdapter);
    }


    /**
     * Pixels moved per animation frame, not per second.
     */
    private int mScrollSpeed = 2;

    public void setScrollSpeed(int scrollSpeed) {
        // Values outside 1 to 10 are reset to the default instead of being clamped, so both 0 and
        // 15 give 2.
        if(scrollSpeed<1||scrollSpeed>10){
            scrollSpeed = 2;
        }
        mScrollSpeed = scrollSpeed;
    }

    public List<String> getMessageList() {
        return mMessageList;
    }

    public void setMessageList(List<String> mMessageList) {
        this.mMessageList = mMessageList;
        // A null list becomes an empty one, so the adapter and start() never get null from here.
        if(this.mMessageList==null){
            this.mMessageList = new ArrayList<>();
        }
        if(mMultiTypeAdapter!=null){
            mMultiTypeAdapter.setItems(this.mMessageList);
            // Every item is rebound because the whole list may have changed.
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    public void startWithList(List<String> messages){
        setMessageList(messages);
        start();
    }

    /**
     * Returns false and does not animate when there is nothing to show. The animator is built on
     * the first successful call and reused afterwards, including by onAttachedToWindow.
     */
    public boolean start(){

        if(mMessageList==null||mMessageList.size()==0){
            return false;
        }
        if(mAnimator==null){
            // The animator only serves as a per-frame tick: scroll a few pixels, jump back to the start at the end
            mAnimator = ValueAnimator.ofInt(0,1);
            mAnimator.setDuration(1000L);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // canScrollHorizontally(1) checks for room toward the right. At speed 2 on a
                    // display drawing 60 frames a second, the text moves about 120 px each second.
                    if (HorizontalScrollMarqueeView.this.canScrollHorizontally(1)) {
                        scrollBy(mScrollSpeed,0);
                    }else{
                        scrollToPosition(0);
                    }
                }
            });
            // Infinite restarts keep update callbacks coming. The 0-to-1 values themselves are
            // never read.
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        mAnimator.start();
        return true;
    }

    /**
     * Cancelling stops the callbacks but keeps the animator, so a later start() reuses it.
     */
    private void stop() {
        if(mAnimator!=null){
            mAnimator.cancel();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if(mScrollTextViewBinder!=null) {
            mScrollTextViewBinder.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.logDebug(TAG,"onAttachedToWindow");
        // Resumes scrolling on reattach; if no messages are set yet, start() simply returns false.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.logDebug(TAG,"onDetachedFromWindow");
        // Cancels the frame callbacks, so a view no longer in a window stops being scrolled.
        stop();
    }

    public interface OnItemClickListener {
        /**
         * Gets the item's adapter position read at click time, along with its TextView.
         */
        void onItemClick(int position,TextView view);
    }
}
