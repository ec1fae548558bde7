/*
 * Base fragment that shows a vertically scrolling multi-type list inside a refresh layout, under a
 * collapsing app bar with a header image. Subclasses supply the view model and register item
 * binders, and init wires the list, refresh layout and adapter to the view model before installing
 * two view listeners. A one-shot pre-draw listener corrects the header image height for the real
 * status bar height and derives the list's top margin from it. An offset listener shows or hides
 * the collapsed bar background as the app bar scrolls, and an optional host callback supplies the
 * tab layout height and the show/hide decision.
 */
package com.quasanex.game.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.databinding.FragmentCommonMrvBinding;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 *<p>通用MRV实现</p>
 * */

public abstract class BaseCommonMRVFragment<T extends BaseRefreshRvViewModel> extends BaseFragment<FragmentCommonMrvBinding> implements AdvRefreshListener {

    /**
     * Built once per fragment in onCreate through the subclass's createViewModel.
     */
    protected T viewModel;
    private RecyclerView recyclerView;
    private BaseRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    /**
     * Set by the host through setCallback; while null, the collapsed bar background is never
     * toggled and the tab layout height counts as 0.
     */
    private IBCMRVCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
    }

    @Override
    protected void init() {
        LogUtil.logDebug(TAG, "init  ");
        recyclerView = bindingView.rv;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The refresh layout wrapper is built with the network-error text and the no-result image,
        // and reports refresh events back to this fragment as its AdvRefreshListener.
        refreshLayout = BaseRefreshLayoutFactory.create(bindingView.refreshLayout, "网络出错！", R.mipmap.noresult);
        refreshLayout.setAdvRefreshListener(this);
        bindingView.refreshLayout.setEnabled(isRefreshEnabled());

        adapter = new MultiTypeAdapter();
        adapter.setHasStableIds(true);
        // Subclasses register their item binders here, before the adapter is handed to the view
        // model.
        setupAdapter(adapter);
        // The refresh layout and adapter go to whatever object a new createViewModel call returns;
        // any exception is printed and init carries on installing the listeners.
        try {
            if (createViewModel() != null) {
                createViewModel().setRefreshLayout(refreshLayout, adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps up to 50 off-screen item views before they are recycled.
        recyclerView.setItemViewCacheSize(50);

        bindingView.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                LogUtil.logDebug(TAG, "appbar onOffsetChanged verticalOffset = "+ i);

                // The offset is 0 when fully expanded and grows more negative as the bar
                // collapses, so a 400 px header at offset -250 leaves a visible height of 150 for
                // the callback to judge.
                int heightBgImg = bindingView.appbarBgImg.getHeight();
                // 减去偏移量的绝对值
                int height = heightBgImg - Math.abs(i);
                LogUtil.logDebug(TAG,  String.format("appbar onOffsetChanged heightBgImg %d - verticalOffset %d = %d ", heightBgImg, i ,height));
                // Only the fragment the user currently sees toggles the bar, and only when its
                // state changes, so repeated offsets with the same answer do nothing.
                if (null != callback && getUserVisibleHint()) {
                    if (callback.shouldShowTabLayout(height)) {
                        if (bindingView.collapsedSystemBarBg.getVisibility() == View.GONE) {
                            // 显示实体条
                            bindingView.collapsedSystemBarBg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (bindingView.collapsedSystemBarBg.getVisibility() == View.VISIBLE) {
                            // 隐藏实体条
                            bindingView.collapsedSystemBarBg.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        /*
         * 状态栏高度与默认固定值48不一致时，需要更新
         * */
        bindingView.getRoot().getRootView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                int imgHeight = bindingView.appbarBgImg.getMeasuredHeight();
                int statusBarH = DimensionUtil.getStatusBarHeight(getContext());
                LogUtil.logDebug(TAG, "onPreDraw src imgHeight = " + imgHeight +", statusBarH = " + statusBarH);
                // The header height is laid out for a 48 px status bar: a 300 px image becomes 324
                // with a 72 px bar and 292 with a 40 px bar, and with exactly 48 it stays as is
                // while only the margin is recomputed.
                if (statusBarH > 48) {
                    imgHeight = imgHeight + statusBarH - 48;
                    setImgHeight(imgHeight);
                    LogUtil.logDebug(TAG, "onPreDraw status bar > standard to update to new imgHeight = " + imgHeight);
                } else if (statusBarH < 48) {
                    imgHeight = imgHeight - (48 - statusBarH);
                    setImgHeight(imgHeight);
                    LogUtil.logDebug(TAG, "onPreDraw status bar < standard to update to new imgHeight = " + imgHeight);
                }

                calcMarginTop(imgHeight);
                // Removing itself makes this run once, on the first frame; returning true lets
                // that frame draw.
                bindingView.getRoot().getRootView().getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }

    /**
     * Requests a new layout only when the height actually changes.
     */
    private void setImgHeight(int imgHeight) {
        if (bindingView.appbarBgImg.getHeight() != imgHeight) {
            ViewGroup.LayoutParams layoutParams = bindingView.appbarBgImg.getLayoutParams();
            layoutParams.height =  imgHeight;
            bindingView.appbarBgImg.setLayoutParams(layoutParams);
        }
    }

    protected void setHeaderBackground(int resId) {
        // A resource id of 0 leaves the current background.
        if (0 != resId) bindingView.appbarBgImg.setBackgroundResource(resId);
    }

    /**
     * Skips the work while the image has no height, as before measurement.
     */
    protected void calcMarginTop(int imgHeight) {
        if (imgHeight > 0) {
            int tabLayoutH = 0;
            if (null != callback) {
                tabLayoutH = callback.getTabLayoutHeight();
            }
            LogUtil.logDebug(TAG, "calMarginPosition tabLayoutHeightPx = " + tabLayoutH);
            int statusBarHeight = DimensionUtil.getStatusBarHeight(getContext());

            LogUtil.logDebug(TAG, "calMarginPosition statusBarHeightPx = "  + statusBarHeight);
            // Status bar 60, tab layout 120 and image 400 give -220; the margin is negative
            // whenever the image is taller than the status bar plus the tab layout.
            int marginTop = statusBarHeight + tabLayoutH - imgHeight;
            LogUtil.logDebug(TAG, "calMarginPosition  marginTop = " + marginTop);
            setTopMargin(marginTop);
        }
    }

    protected void setTopMargin(int marginTop) {
        ViewGroup.LayoutParams layoutParams1 = bindingView.refreshLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams rlp;
        // Existing margin params are changed in place; other param types are copied into new
        // margin params so that a top margin can be set.
        if (layoutParams1 != null && layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
            rlp = (ViewGroup.MarginLayoutParams) layoutParams1;
        } else {
            rlp = new ViewGroup.MarginLayoutParams(layoutParams1);
        }
        rlp.topMargin  = marginTop;
        bindingView.refreshLayout.setLayoutParams(rlp);
    }

    /**
     * Does nothing before the binding exists; expanding also jumps the list back to its first
     * item.
     */
    public void setAppBarExpanded(boolean expand) {
        if (null != bindingView && null != bindingView.appBar) {
            LogUtil.logDebug(TAG, "tabLayout expanded");
            bindingView.appBar.setExpanded(expand);
            if (expand && null != this.recyclerView) this.recyclerView.scrollToPosition(0);
        }
    }
  
    public void setCallback(IBCMRVCallback callback) {
        this.callback = callback;
    }

    protected abstract T createViewModel();
    protected abstract void setupAdapter(MultiTypeAdapter adapter);

    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_common_mrv;
    }

    /**
     * Host-supplied hooks: getTabLayoutHeight gives the pixel height added into the list's top
     * margin, and shouldShowTabLayout receives the visible header height and returns whether the
     * collapsed bar background should show.
     */
    public interface IBCMRVCallback {
        int getTabLayoutHeight();
        boolean shouldShowTabLayout(int i);
    }
}
