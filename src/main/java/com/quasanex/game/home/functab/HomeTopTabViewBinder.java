/*
 * Renders the home top tab row as one item in a multitype list. onCreateViewHolder inflates
 * home_func_tab through data binding, and onBindViewHolder rebuilds its LinearLayout with one
 * equal-width tab for each non-null entry in the item's materiel list. Each tab gets a
 * HomeTopTabClickListener tied to this binder, the item and that entry; on a click it reports the
 * click and calls openTarget, which jumps through RouterManager. The context field is shared
 * state: bindTabs sets it, and both createTabView and the click reporting read it.
 */
package com.quasanex.game.home.functab;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncTabBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.ResUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页顶部Tab模块
 */
public class HomeTopTabViewBinder extends ItemViewBinder {

    /**
     * Reset on every bind, so it holds the context of the holder bound most recently.
     */
    Context context;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the holder came from inflateViewHolder and that the item is a
        // HomeTabBeanBinder; any other type throws ClassCastException.
        bindTabs((BaseViewHolder<HomeFuncTabBinding>) holder, (HomeTabBeanBinder) item);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncTabBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeFuncTabBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_func_tab, parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * Rebuilds the tab row with one tab per non-null entry. A missing or empty list clears the row
     * and returns, so no tabs from an earlier bind stay on screen.
     */
    protected void bindTabs(@NonNull BaseViewHolder<HomeFuncTabBinding> holder, @NonNull HomeTabBeanBinder item) {
        // Set before the empty check, so the context is updated even when the row is only cleared.
        context = holder.getContext2();
        if(item == null || item.getMaterielList() == null ||
                item.getMaterielList().size() == 0) {
            holder.getBinding().linearLayout.removeAllViews();
            return;
        }
        LinearLayout linearLayout = holder.getBinding().linearLayout;
        linearLayout.removeAllViews();
        List<HomeMaterielDataBean> list = item.getMaterielList();
        if (list != null && list.size() > 0) {
            // A null entry yields no view and is skipped. For example, three entries with one null
            // give two tabs, each half the row's width.
            for (HomeMaterielDataBean dataBean : list) {
                View tabView = createTabView(dataBean);
                if (tabView != null) {
                    // Each listener captures this binder, the whole item and its own entry, which
                    // handleClick reads later.
                    tabView.setOnClickListener(new HomeTopTabClickListener(this, item ,dataBean));
                    linearLayout.addView(tabView);
                }
            }
        }
    }

    private View createTabView(HomeMaterielDataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        View view = ResUtil.inflate(context, R.layout.item_home_func_tab);
        // A width of 0 with weight 1 shares the row equally among the tabs; -1 is MATCH_PARENT, so
        // every tab fills the row's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
        params.weight = 1;
        params.width = 0;
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        ImageView imageView = (ImageView) view.findViewById(R.id.home_func_tab_iv_icon);
        // Passes n_home_icon_discount as the placeholder while the icon loads.
        ImageUtil.loadImageWithPlaceholder(context, imageView, dataBean.getIcon(), R.mipmap.n_home_icon_discount);
        ResUtil.setViewText(view, R.id.home_func_tab_tx_name, dataBean.getTitle());
        // Empty or null tips hide the tips view. The else branch never sets the view visible; it
        // relies on each tab view being freshly inflated.
        if(TextUtils.isEmpty(dataBean.getTips())) {
            ResUtil.setViewVisible(view, R.id.home_func_tab_tips, View.GONE);
        } else {
            ResUtil.setViewText(view, R.id.home_func_tab_tips, dataBean.getTips());
        }
        return view;
    }

    /**
     * Called by the click listener after reporting; the title is passed along with the jump
     * target.
     */
    final void openTarget(HomeMaterielDataBean dataBean) {
        RouterManager.getInstance().jumpTarget(dataBean.getJumpTarget(), dataBean.getTitle());
    }

}
