/*
 * Binds one hot-collection entry from a HomeMaterielDataBean into a card: header title,
 * introduction, background image, a more-view listener and a nested vertical list of at most three
 * games. Every bind gives the nested list a fresh layout manager and MultiTypeAdapter whose
 * ItemGameViewBinder rows share this binder's module. The module given to the constructor is read
 * by the listeners at click time, not at bind time.
 */
package com.quasanex.game.home.hotcollection;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemHotcollectionContentBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 热门合集->内容1
 */
public class ItemContentViewBinder extends ItemViewBinder<HomeMaterielDataBean, BaseViewHolder<ItemHotcollectionContentBinding>> {
    /**
     * May be null; listeners then skip their analytics but still navigate.
     */
    BaseModuleBean module;

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemHotcollectionContentBinding> holder, @NonNull HomeMaterielDataBean bean) {
        bindItem(holder, bean);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemHotcollectionContentBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    public ItemContentViewBinder(BaseModuleBean module) {
        this.module = module;
    }

    @NonNull
    protected BaseViewHolder<ItemHotcollectionContentBinding> inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemHotcollectionContentBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_hotcollection_content, parent, false);
        return new BaseViewHolder(binding);
    }

    protected void bindItem(@NonNull BaseViewHolder<ItemHotcollectionContentBinding> holder, @NonNull HomeMaterielDataBean bean) {
        // A missing game list is treated as empty, so the card shows this collection with no
        // game rows.
        if (bean == null || holder == null) {
            return;
        }
        List<GameDataBean> list = bean.getGameList() == null ? new ArrayList<GameDataBean>() : bean.getGameList();

        holder.getBinding().topBinding.titleText.setText(bean.getTitle());
        holder.getBinding().topBinding.introText.setText(bean.getIntroduction());

        if (TextUtils.isEmpty(bean.getBgPicture())) {
            // With no picture URL, a bundled red background resource is used instead of loading an
            // image.
            holder.getBinding().topBinding.bgImage.setBackgroundResource(R.mipmap.n_home_bg_collection_red);
        } else {
            ImageUtil.loadCornerImage(holder.getBinding().topBinding.bgImage, bean.getBgPicture(), 8, 1);
        }

        // A new listener captures this binder, the holder and the current bean, so a recycled
        // holder's more view targets the bean of its latest bind.
        holder.getBinding().topBinding.moreView.setOnClickListener(new ItemContentViewBinder$1(this, holder, bean));

        RecyclerView recyclerView = holder.getBinding().gameRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext2(), LinearLayoutManager.VERTICAL, false));
        List<GameDataBean> targetList = null;
        // Only the first three games are shown: a list of seven becomes a new list of indices 0 to
        // 2, while three or fewer are handed to the adapter as the bean's own list object.
        if (list.size() > 3) {
            targetList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                targetList.add(list.get(i));
            }
        } else {
            targetList = list;
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(targetList);
        // Rows get the same module, so their clicks report under this module when it is set.
        adapter.register(GameDataBean.class, new ItemGameViewBinder(module));
        recyclerView.setAdapter(adapter);
    }
}
