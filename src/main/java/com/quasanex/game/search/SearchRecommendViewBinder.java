/*
 * Binds a recommended-games search module as a titled, horizontally scrolling row of games, each
 * drawn by ItemGameSearchViewBinder. A module without games hides its whole root layout instead of
 * showing an empty row.
 */
package com.quasanex.game.search;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ViewSearchModuleRvBinding;
import com.quasanex.game.search.bean.SearchRecommendBeanBinder;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchRecommendViewBinder extends ItemViewBinder<SearchRecommendBeanBinder, BaseViewHolder<ViewSearchModuleRvBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ViewSearchModuleRvBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ViewSearchModuleRvBinding> createViewHolder(@NonNull LayoutInflater inflater,
                                                                         @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        ViewSearchModuleRvBinding viewSearchModuleRvBinding = DataBindingUtil.inflate(inflater, R.layout.view_search_module_rv, parent, false);
        return new BaseViewHolder<>(viewSearchModuleRvBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ViewSearchModuleRvBinding> holder,
                                    @NonNull SearchRecommendBeanBinder module) {
        bindRecommend(holder, module);
    }

    protected void bindRecommend(@NonNull BaseViewHolder<ViewSearchModuleRvBinding> holder,
                                 @NonNull SearchRecommendBeanBinder module) {
        // A null module, a null list or an empty list all hide the card. For example, a module
        // with zero games returns here with rootLayout GONE.
        if (module == null || module.getGameList() == null || module.getGameList().size() == 0) {
            holder.getBinding().rootLayout.setVisibility(View.GONE);
            return ;
        }
        // Needed because a recycled holder may have been hidden by an earlier empty module.
        holder.getBinding().rootLayout.setVisibility(View.VISIBLE);

        String title = module.getTitle();

        holder.getBinding().titleBinding.tvTitle.setText(title);
        RecyclerView recyclerView = holder.getBinding().rvItems;
        // Horizontal and not reversed, so games appear in list order from the start edge.
        recyclerView.setLayoutManager(
                new LinearLayoutManager(
                        holder.getContext2(), LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is built on each bind over the module's own list, and the item binder also
        // receives the module.
        MultiTypeAdapter adapter = new MultiTypeAdapter(module.getGameList());
        adapter.register(GameBean.class, new ItemGameSearchViewBinder(module));
        recyclerView.setAdapter(adapter);
    }
}
