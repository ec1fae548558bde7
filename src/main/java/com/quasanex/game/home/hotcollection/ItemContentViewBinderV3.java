/*
 * Binds a V3 hot-collection entry: header title and introduction, a featured first game with its
 * hot image and one-line text, and a nested vertical list of up to five games drawn by
 * GameItemViewBinder. Each bind attaches two new listeners, one on the featured icon and one on
 * the more view, each capturing the holder and the data of that bind. Entries without games return
 * before any view is set.
 */
package com.quasanex.game.home.hotcollection;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.databinding.ItemHotcollectionContentV3Binding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 热门合集V3->内容1
 */
public class ItemContentViewBinderV3 extends ItemViewBinder<HomeMaterielDataBean, BaseViewHolder<ItemHotcollectionContentV3Binding>> {
    /**
     * Read by both listeners at click time; a null value turns off only their analytics.
     */
    BaseModuleBean module;

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemHotcollectionContentV3Binding> holder, @NonNull HomeMaterielDataBean bean) {
        bindItem(holder, bean);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemHotcollectionContentV3Binding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    public ItemContentViewBinderV3(BaseModuleBean module) {
        this.module = module;
    }

    @NonNull
    protected BaseViewHolder<ItemHotcollectionContentV3Binding> inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemHotcollectionContentV3Binding binding = DataBindingUtil.inflate(inflater, R.layout.item_hotcollection_content_v3, parent, false);
        return new BaseViewHolder(binding);
    }

    protected void bindItem(@NonNull final BaseViewHolder<ItemHotcollectionContentV3Binding> holder, @NonNull final HomeMaterielDataBean bean) {
        // An empty or missing game list must return here, because the featured game below is read
        // from index 0.
        if (bean == null || holder == null || bean.getGameList() == null || bean.getGameList().size() == 0) {
            return;
        }
        List<GameDataBean> list = bean.getGameList();

        holder.getBinding().topBinding.titleText.setText(bean.getTitle());
        holder.getBinding().topBinding.introText.setText(bean.getIntroduction());


        // The first game fills the featured slot and is also the first row of the list below.
        GameDataBean gameBean = list.get(0);
        ImageUtil.loadImage(holder.getBinding().gameIconView,gameBean.getHot_image());
        holder.getBinding().gameNameText.setText(gameBean.getOneword());
        holder.getBinding().gameIconView.setOnClickListener(new ItemContentViewBinderV3$1(this, holder, gameBean));

        holder.getBinding().topBinding.moreView.setOnClickListener(new ItemContentViewBinderV3$2(this, holder, bean));

        RecyclerView recyclerView = holder.getBinding().gameRecyclerView;
        // A fresh layout manager and adapter each bind replace those from any earlier bind on this
        // holder.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext2(), LinearLayoutManager.VERTICAL, false));
        List<GameDataBean> targetList = null;
        // A list of eight games is cut to a new list of indices 0 to 4; five or fewer are used as
        // the bean's own list.
        if (list.size() > 5) {
            targetList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                targetList.add(list.get(i));
            }
        } else {
            targetList = list;
        }
        // These settings change the first GameDataBean object itself, so they remain on the object
        // the bean's list holds after this bind.
        targetList.get(0).getItemStyle().setIconSize(new int[]{40,40});
        targetList.get(0).getItemStyle().setRadius(8);
        targetList.get(0).getItemStyle().setShowDividerLine(true);
        targetList.get(0).getItemStyle().setHideOneWordText(true);
        MultiTypeAdapter adapter = new MultiTypeAdapter(targetList);
        adapter.register(GameDataBean.class, new GameItemViewBinder());
        recyclerView.setAdapter(adapter);
    }
}
