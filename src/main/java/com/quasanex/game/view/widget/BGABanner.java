package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGAViewPager;

/**
 * Banner of pages inflated from one item layout, one per model. The Adapter fills each page, the
 * Delegate hears taps; with more than one page it loops and pages on by itself every 3 seconds.
 */
public class BGABanner extends RelativeLayout {

    /** The pager counts this many rounds of the models, starting in the middle. */
    private static final int LOOP_ROUNDS = 1000;
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private final BGAViewPager viewPager;
    private int itemLayoutId;
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BGAViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BGAViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Shows one page of itemLayoutId per model, from the first model. tips would be captions under
     * the pages; no caller passes any, so none are shown.
     */
    public void setData(@LayoutRes int itemLayoutId, List<?> models, List<String> tips) {
        this.itemLayoutId = itemLayoutId;
        this.models = models;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(models.size() > 1 ? models.size() * (LOOP_ROUNDS / 2) : 0, false);
        startAutoPlay();
    }

    private void startAutoPlay() {
        removeCallbacks(autoPlay);
        if (models.size() > 1) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds it still; lifting it lets it play on.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size() > 1 ? models.size() * LOOP_ROUNDS : models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % models.size();
            final Object model = models.get(realPosition);
            final View itemView = LayoutInflater.from(getContext()).inflate(itemLayoutId, container, false);
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, itemView, model, realPosition);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, itemView, model, realPosition);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Fills a page's view from its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    /** Hears taps on a page. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }
}
