/*
 * Binds the hot-collection module card: a title and a horizontal RecyclerView with one cell per
 * materiel entry, each bound by ItemContentViewBinder, which is also given the whole module bean.
 * The card's root layout is hidden when the module has no entries and shown otherwise. A spacing
 * decoration from RvItemDecoration is added only once per RecyclerView, however often the holder
 * is rebound.
 */
package com.quasanex.game.home.hotcollection;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncHotcollectionBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.boutique.RvItemDecoration;
import com.quasanex.game.util.LogUtil;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeHotCollectionViewBinder extends ItemViewBinder {
    private static final String TAG = HomeHotCollectionViewBinder.class.getSimpleName();
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((BaseViewHolder<HomeFuncHotcollectionBinding>)holder, (HomeHotCollectionBeanBinder)item);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncHotcollectionBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeFuncHotcollectionBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_func_hotcollection, parent, false);
        return new BaseViewHolder<HomeFuncHotcollectionBinding>(binding);
    }

    protected void bindItem(@NonNull BaseViewHolder<HomeFuncHotcollectionBinding> holder, @NonNull HomeHotCollectionBeanBinder item) {
        final LinearLayout layout = holder.getBinding().rootLayout;
        // If the binding's rootLayout is null, nothing is bound.
        if(layout==null){
            return;
        }
        // A null module, a null list and an empty list all hide the card and stop.
        if(item==null || item.getMaterielList()==null || item.getMaterielList().size()==0){
            layout.setVisibility(View.GONE);
            return;
        }
        // Reset to visible because a reused holder may have been hidden by an earlier empty
        // module.
        layout.setVisibility(View.VISIBLE);
        holder.getBinding().title.setText(item.getTitle());
        LogUtil.logDebug(TAG, "item size = "+item.getMaterielList().size());
        final RecyclerView recyclerView = holder.getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter takes the module's list directly, so the cells follow its order.
        final MultiTypeAdapter mAdapter = new MultiTypeAdapter(item.getMaterielList());
        // Each cell binder is built with the whole module bean, in addition to receiving its own
        // entry.
        mAdapter.register(HomeMaterielDataBean.class, new ItemContentViewBinder(item));
        // Decorations accumulate on a RecyclerView, so without this count check every rebind of a
        // reused holder would add another and stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RvItemDecoration(holder.getContext()));
        }
        // The adapter and layout manager are replaced on every bind.
        recyclerView.setAdapter(mAdapter);
    }

}
