/*
 * Binds a boutique module into a home list row. It inflates home_func_boutique through data
 * binding, sets the title and fills a nested RecyclerView with the module's materiel entries laid
 * out horizontally. Each entry is rendered by an ItemBoutiqueViewBinder that is given the whole
 * module, so item clicks can report the module they came from. A module with no entries collapses
 * the row.
 */
package com.quasanex.game.home.boutique;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncBoutiqueBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.DimensionUtil;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeBoutiqueViewBinder extends ItemViewBinder<HomeBoutiqueBeanBinder, RecyclerView.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeBoutiqueBeanBinder item) {
        // The cast holds because onCreateViewHolder returns only the BaseViewHolder built in
        // createViewHolder.
        bindContent((BaseViewHolder<HomeFuncBoutiqueBinding>) holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncBoutiqueBinding> createViewHolder(@NonNull LayoutInflater inflater,
                                                                       @NonNull ViewGroup parent) {
        HomeFuncBoutiqueBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.home_func_boutique, parent, false);
        return new BaseViewHolder(binding);
    }

    protected void bindContent(@NonNull BaseViewHolder<HomeFuncBoutiqueBinding> holder,
                               @NonNull HomeBoutiqueBeanBinder data) {
        // A null module, a null list and an empty list all set the row to GONE, so a recycled
        // holder never shows stale entries.
        if (null == data || null == data.getMaterielDataList() || data.getMaterielDataList().size() == 0) {
            holder.getBinding().rootLayout.setVisibility(View.GONE);
            return;
        }
        // Set back to VISIBLE because the recycled holder may come from an empty module that hid
        // it.
        holder.getBinding().rootLayout.setVisibility(View.VISIBLE);

        holder.getBinding().title.setText(data.getTitle());
        RecyclerView recyclerView = holder.getBinding().recyclerView;
        // A new horizontal layout manager and a new adapter are created on every bind, replacing
        // whatever the recycled holder carried.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext2(), LinearLayoutManager.HORIZONTAL,
                false));
        MultiTypeAdapter mulAdapter = new MultiTypeAdapter(data.getMaterielDataList());
        // The item binder is given the module itself; it keeps it for click reports.
        ItemViewBinder binder = new ItemBoutiqueViewBinder(data);
        mulAdapter.register(HomeMaterielDataBean.class, binder);
        //recycleview 设置仅仅添加一次间隔样式，重复setAdapter不会再次添加
        if (recyclerView.getItemDecorationCount() == 0) {
            // Adds 8dp to the right of every nested item as the gap; left, top and bottom stay 0.
            RvMarginDecoration marginDecoration =
                    new RvMarginDecoration(0, 0, DimensionUtil.dpToPx(holder.getContext2(), 8), 0);
            recyclerView.addItemDecoration(marginDecoration);
        }
        // The adapter is attached last, after the layout manager and the decoration are in place.
        recyclerView.setAdapter(mulAdapter);
    }
}
