/*
 * Vertical form of the hot-collection card: the same module bean is shown as a vertical list of
 * materiel entries, each bound by ItemContentViewBinderV3 together with the whole module. The
 * whole root view is hidden when there are no entries. Unlike HomeHotCollectionViewBinder, this
 * binder sets no title and adds no item decoration.
 */
package com.quasanex.game.home.hotcollection;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncHotcollectionV3Binding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.LogUtil;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * ============================================================
 * 热门收藏V3
 * ============================================================
 **/
public class HomeHotCollectionViewBinderV3 extends ItemViewBinder {
    private static final String TAG = HomeHotCollectionViewBinderV3.class.getSimpleName();
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((BaseViewHolder<HomeFuncHotcollectionV3Binding>)holder, (HomeHotCollectionBeanBinder)item);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncHotcollectionV3Binding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeFuncHotcollectionV3Binding binding = DataBindingUtil.inflate(inflater, R.layout.home_func_hotcollection_v3, parent, false);
        return new BaseViewHolder<HomeFuncHotcollectionV3Binding>(binding);
    }

    protected void bindItem(@NonNull BaseViewHolder<HomeFuncHotcollectionV3Binding> holder, @NonNull HomeHotCollectionBeanBinder item) {
        // A null module, a null list and an empty list all hide the root and return.
        if(item==null || item.getMaterielList()==null || item.getMaterielList().size()==0){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // Restores visibility on reused holders that an earlier empty module hid.
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        LogUtil.logDebug(TAG, "item size = "+item.getMaterielList().size());
        final RecyclerView recyclerView = holder.getBinding().recyclerView;
        // A new vertical layout manager and adapter replace the previous ones on each bind, with
        // rows in the order of the materiel list.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.VERTICAL, false));

        final MultiTypeAdapter mAdapter = new MultiTypeAdapter(item.getMaterielList());
        // Each row binder receives the module bean as well as its own entry.
        mAdapter.register(HomeMaterielDataBean.class, new ItemContentViewBinderV3(item));
        recyclerView.setAdapter(mAdapter);
    }
}
