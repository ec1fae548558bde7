/*
 * Presents a PagerAdapter's pages through an internal LoopAdapter that reports a huge item count
 * and maps each position to that position modulo the page count, so the list never runs out in
 * either direction. Setting the adapter jumps to a multiple of the count near LOOP_BASE, which
 * maps to page 0. When scrolling goes idle, or after a jump by setCurrentPage, the current page is
 * recomputed and the listener told.
 */
package cn.brivovia.accountsdk.app.uikit.mosect.looppager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A horizontal pager whose pages repeat without end. Several pages show at once; the current page
 * is the last one in view, and it changes when a scroll settles.
 */
public class LoopPager extends RecyclerView implements AdapterHost {

    /**
     * Pages are laid out from this far into the repeated range, so the user can scroll both ways.
     */
    private static final int LOOP_BASE = Integer.MAX_VALUE / 4;

    private PagerAdapter adapter;
    private OnPageChangedListener pageChangedListener;
    private int itemCountPerPage = 1;
    private int currentPage;
    private final LinearLayoutManager layoutManager;

    public LoopPager(Context context) {
        this(context, null);
    }

    public LoopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentPage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (pageChangedListener != null && adapter != null && adapter.getCount() > 0) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    View view = layoutManager.findViewByPosition(first);
                    int offset = view == null ? 0 : -view.getLeft();
                    pageChangedListener.onPageScrolled(LoopPager.this, first % adapter.getCount(), offset, offset);
                }
            }
        });
    }

    /**
     * Clamped to at least 1, which also keeps the width division in onBindViewHolder from dividing
     * by zero.
     */
    public void setItemCountPerPage(int count) {
        itemCountPerPage = Math.max(1, count);
    }

    /**
     * Keeps this many pages laid out beyond each edge.
     */
    public void setPageLimit(int before, int after) {
        setItemViewCacheSize(before + after);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
        pagerAdapter.setObserver(new Runnable() {
            // Starts at the count when the adapter is set, so only a later change from empty to
            // non-empty triggers the jump below.
            private int lastCount = pagerAdapter.getCount();

            @Override
            public void run() {
                if (getAdapter() != null) {
                    int count = pagerAdapter.getCount();
                    getAdapter().notifyDataSetChanged();
                    if (lastCount == 0 && count > 0) {
                        // While the adapter was empty nothing was laid out, so the first data
                        // needs the same start position that setAdapter uses.
                        layoutManager.scrollToPosition(LOOP_BASE - LOOP_BASE % count);
                    }
                    lastCount = count;
                }
            }
        });
        setAdapter(new LoopAdapter());
        int count = pagerAdapter.getCount();
        if (count > 0) {
            // With count 3, LOOP_BASE is 536870911, which leaves 1 modulo 3, so the start is
            // 536870910, a multiple of 3 and therefore page 0.
            layoutManager.scrollToPosition(LOOP_BASE - LOOP_BASE % count);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page, boolean smooth) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        int first = layoutManager.findFirstVisibleItemPosition();
        // Before the first layout nothing is visible, so the start position is used instead.
        if (first == NO_POSITION) {
            first = LOOP_BASE - LOOP_BASE % count;
        }
        int last = first + itemCountPerPage - 1;
        // floorMod keeps the step within 0..count-1, so the move is always forward by less than
        // one round; with count 5, two per page and first 10, last is 11 (page 1), and page 3
        // gives floorMod(-8, 5) = 2, target 13 and targetFirst 12.
        int target = last + Math.floorMod(page - last, count);
        int targetFirst = target - itemCountPerPage + 1;
        if (smooth) {
            smoothScrollToPosition(targetFirst < first ? targetFirst : target);
        } else {
            layoutManager.scrollToPositionWithOffset(targetFirst, 0);
            // A jump has no scroll that settles to idle, so the page is set here directly instead
            // of by the scroll listener.
            updateCurrentPage(target % count);
        }
    }

    private void updateCurrentPage() {
        // Uses the first completely visible item, so a partly shown page at the left edge is not
        // counted.
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (first != NO_POSITION && adapter != null && adapter.getCount() > 0) {
            updateCurrentPage((first + itemCountPerPage - 1) % adapter.getCount());
        }
    }

    private void updateCurrentPage(int page) {
        currentPage = page;
        if (pageChangedListener != null) {
            pageChangedListener.onPageChanged(this, page);
        }
    }

    private class LoopAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The page holder rides in the view's tag so bind can hand it back to the
            // PagerAdapter; the RecyclerView holder is an empty subclass because ViewHolder is
            // abstract.
            final PageHolder holder = adapter.createViewHolder(parent, viewType);
            ViewHolder viewHolder = new ViewHolder(holder.itemView) {
            };
            holder.itemView.setTag(holder);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Before the pager is measured its width is 0 and the page width is left unchanged; a
            // width of 1080 with three per page gives 360 each.
            if (getWidth() > 0) {
                params.width = getWidth() / itemCountPerPage;
            }
            holder.itemView.setLayoutParams(params);
            adapter.bindViewHolder(position % adapter.getCount(), (PageHolder) holder.itemView.getTag());
        }

        @Override
        public int getItemCount() {
            // Zero when there are no pages, so no bind runs and position % count never divides by
            // zero; otherwise half of Integer.MAX_VALUE, which stays above LOOP_BASE.
            return adapter.getCount() == 0 ? 0 : Integer.MAX_VALUE / 2;
        }
    }

    public interface OnPageChangedListener {
        void onPageChanged(LoopPager pager, int position);

        void onPageScrolled(LoopPager pager, int position, int positionOffset, int positionOffsetPixels);
    }
}
