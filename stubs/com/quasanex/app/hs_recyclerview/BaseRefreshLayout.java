// Stand-in for the maker's hs_recyclerview list library: pull-to-refresh, paging and empty/error/loading rows over a RecyclerView.
package com.quasanex.app.hs_recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.app.hs_recyclerview.recyclerview.HFRecyclerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Pages are asked from the AdvRefreshListener (page 1 on refresh, the next page when the footer row
 * scrolls into view); each answer comes back through resultLoadData.
 */
public class BaseRefreshLayout {
    private static final String TEXT_LOADING = "正在加载…";
    private static final String TEXT_NO_MORE = "没有更多了";
    private static final String TEXT_ERROR = "加载失败，点击重试";

    private final ViewGroup refreshView;
    private final String emptyText;
    private final int emptyImgRes;
    private final RecyclerView recyclerView;
    private final LinearLayout stateView;
    private final ImageView stateImage;
    private final TextView stateText;
    private HFRecyclerAdapter adapter;
    private AdvRefreshListener listener;
    /** The page asked last; the next result belongs to it. */
    private int page = 1;
    private boolean hasMore;
    private boolean error;
    private boolean loading;

    protected BaseRefreshLayout(ViewGroup refreshView, String emptyText, int emptyImgRes) {
        this.refreshView = refreshView;
        this.emptyText = emptyText;
        this.emptyImgRes = emptyImgRes;
        this.recyclerView = findRecyclerView(refreshView);
        Context context = refreshView.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setPadding(padding, padding, padding, padding);
        stateImage = new ImageView(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateView.addView(stateImage);
        stateView.addView(stateText);
        stateView.setOnClickListener(v -> {
            if (error && !loading) loadPage(page);
        });
        if (refreshView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) refreshView).setOnRefreshListener(() -> loadPage(1));
        } else if (refreshView instanceof SmartRefreshLayout) {
            // Loading more is done by the footer row here, not by the SmartRefreshLayout.
            ((SmartRefreshLayout) refreshView).setEnableLoadMore(false);
            ((SmartRefreshLayout) refreshView).setOnRefreshListener(layout -> loadPage(1));
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void setAdvRefreshListener(AdvRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows the adapter's items in the RecyclerView inside the refresh view, followed by the state row. */
    public void setAdapter(RecyclerView.Adapter innerAdapter) {
        adapter = new HFRecyclerAdapter(innerAdapter, () -> {
            if (hasMore && !loading && !error) loadPage(page + 1);
        });
        if (recyclerView != null) recyclerView.setAdapter(adapter);
    }

    /** Shows the refresh indicator and asks the listener for page 1. */
    public void refresh() {
        if (listener == null) return;
        if (refreshView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) refreshView).setRefreshing(true);
        } else if (refreshView instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) refreshView).autoRefreshAnimationOnly();
        }
        loadPage(1);
    }

    private void loadPage(int page) {
        if (listener == null) {
            stopRefreshing();
            return;
        }
        this.page = page;
        loading = true;
        error = false;
        listener.getPageData(page);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Answer to the page asked last: page 1 replaces the items, later pages are appended. maxPage is
     * the number of pages there are; null (or null newData) means the load failed.
     */
    @SuppressWarnings("unchecked")
    public void resultLoadData(List items, List newData, Integer maxPage) {
        loading = false;
        stopRefreshing();
        if (page == 1) items.clear();
        if (newData != null) items.addAll(newData);
        error = newData == null || maxPage == null;
        hasMore = !error && page < maxPage;
        if (adapter != null) adapter.getInnerAdapter().notifyDataSetChanged();
        boolean empty = items.isEmpty();
        if (empty || error || hasMore || page > 1) {
            showState(empty, empty && emptyImgRes != 0, error ? TEXT_ERROR : empty ? emptyText : hasMore ? TEXT_LOADING : TEXT_NO_MORE);
        } else if (adapter != null) {
            adapter.setFooterView(null);
        }
    }

    private void showState(boolean fill, boolean withImage, String text) {
        stateImage.setVisibility(withImage ? View.VISIBLE : View.GONE);
        if (withImage) stateImage.setImageResource(emptyImgRes);
        stateText.setText(text);
        // The footer row holds the state view in a FrameLayout.
        stateView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        if (adapter != null) adapter.setFooterView(stateView);
    }

    private void stopRefreshing() {
        if (refreshView instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) refreshView).setRefreshing(false);
        } else if (refreshView instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) refreshView).finishRefresh();
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (adapter != null) adapter.notifyItemRangeChanged(positionStart, itemCount);
    }
}
