/*
 * Binds a TabViewpageBeanBinder row by inflating item_tab_viewpage and giving its tab view the
 * row's titles and fragments. onCreateViewHolder stores the hosting Activity in a field, and
 * bindTabViewpage later passes that Activity to the adapter, so binding relies on a view holder
 * having been created first.
 */
package com.quasanex.game.welfare.tabviewpage;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemTabViewpageBinding;
import com.quasanex.game.util.dialog.base.DUtils;

import me.drakeet.multitype.ItemViewBinder;

public class TabViewPageViewBinder extends ItemViewBinder {


    private Activity activity;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindTabViewpage((BaseViewHolder<ItemTabViewpageBinding>) holder, (TabViewpageBeanBinder) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The Activity is taken from the parent's context and kept for the binds that follow;
        // every holder this binder creates overwrites it.
        activity = DUtils.getActivity(parent.getContext());
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemTabViewpageBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemTabViewpageBinding binding = (ItemTabViewpageBinding) DataBindingUtil.inflate(inflater, R.layout.item_tab_viewpage, parent, false);
        return new BaseViewHolder<ItemTabViewpageBinding>(binding);
    }

    protected void bindTabViewpage(@NonNull BaseViewHolder<ItemTabViewpageBinding> viewHolder, @NonNull TabViewpageBeanBinder bean) {
        // Guards against a null row despite the @NonNull annotation; a null bean leaves the
        // holder's views as they were.
        if(bean == null) {
            return;
        }

        // The titles and fragments are passed through as they are, so their lengths and order must
        // already match.
        viewHolder.getBinding().tabViewpage.setViewPageAdapter(activity, bean.getTabTitles(), bean.getFragments());
    }
}
