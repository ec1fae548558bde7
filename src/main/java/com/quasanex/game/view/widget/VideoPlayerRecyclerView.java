/*
 * A horizontal RecyclerView that lists items of several types through a MultiTypeAdapter. The
 * adapter is created in the constructor, but it is attached only when the first item binder is
 * registered, so binders must be registered before setAdapterData can show anything. Scroll
 * callbacks are forwarded to two protected hooks that do nothing here, so subclasses can react to
 * scrolling without adding their own listener.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.quasanex.game.util.LogUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class VideoPlayerRecyclerView<T> extends RecyclerView {
    private static final String TAG = VideoPlayerRecyclerView.class.getSimpleName();
    private MultiTypeAdapter mMultiTypeAdapter;

    public VideoPlayerRecyclerView(Context context) {
        this(context, null);
    }

    public VideoPlayerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // Asks for focus but turns off focus in touch mode, and disables nested scrolling so
        // parents do not receive this list's scroll deltas.
        requestFocus();
        setFocusableInTouchMode(false);
        setNestedScrollingEnabled(false);
        // Lays items out left to right, not reversed.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        mMultiTypeAdapter = new MultiTypeAdapter();
        listenerScroll();
    }

    /**
     * 注册ItemBinder
     */
    public void registerItemBinder(@NonNull Class<? extends T> clazz, @NonNull
                                          ItemViewBinder<T, ?> binder) {
        // Setting the adapter again on each registration is what first attaches it, so the list
        // stays empty until a binder is registered.
        mMultiTypeAdapter.register(clazz, binder);
        setAdapter(mMultiTypeAdapter);
    }

    public void setAdapterData(List<T> list) {
        // Null or empty input hides the list and keeps the old items. A non-empty list makes the
        // list visible again.
        if (list == null || list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.setItems(list);
            // Every visible item is rebound; no finer change events are sent.
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    public void scrollToPosition() {
        // The name aside, it ignores positions and smoothly scrolls 100 pixels to the right.
        smoothScrollBy(100, 0);
    }

    private void listenerScroll() {
        // A single listener is added at construction and forwards every scroll event to the hooks
        // below.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onRvScrolledStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onRvScrolled(recyclerView, dx, dy);
            }
        });
    }

    protected void onRvScrolledStateChanged(RecyclerView recyclerView, int newState) {

    }

    protected void onRvScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.logDebug(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.logDebug(TAG, "onDetachedFromWindow");
    }
}
