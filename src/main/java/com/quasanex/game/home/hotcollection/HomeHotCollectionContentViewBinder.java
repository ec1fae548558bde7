/*
 * Binds one hot-collection content row from a HomeHotCollectionContentBeanBinder. The row has a
 * header with title, introduction and a more button, a featured game taken from the first game in
 * the list, and a nested vertical list of up to five games. Clicks on the icon and on the more
 * button go through the $1 and $2 listeners, which run their bodies via FilterAllRepeatAspect.
 * GameItemViewBinder renders the nested list after the first game's item style is adjusted.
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
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * ============================================================
 * 热门收藏V3
 * ============================================================
 **/
public class HomeHotCollectionContentViewBinder extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((BaseViewHolder<ItemHotcollectionContentV3Binding>)holder, (HomeHotCollectionContentBeanBinder)item);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemHotcollectionContentV3Binding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemHotcollectionContentV3Binding binding = DataBindingUtil.inflate(inflater, R.layout.item_hotcollection_content_v3, parent, false);
        return new BaseViewHolder<ItemHotcollectionContentV3Binding>(binding);
    }

    protected void bindItem(@NonNull final BaseViewHolder<ItemHotcollectionContentV3Binding> holder, @NonNull final HomeHotCollectionContentBeanBinder binder) {
        final HomeMaterielDataBean item = binder.getMaterielData();
        // A null materiel leaves the holder untouched, so a reused holder keeps whatever it showed
        // before.
        if (item == null) {
            return;
        }
        holder.getBinding().topBinding.titleText.setText(item.getTitle());
        holder.getBinding().topBinding.introText.setText(item.getIntroduction());
        List<GameDataBean> list = item.getGameList();
        // bean stays null for a null or empty game list; the icon image, name text and click
        // listener below then receive null.
        GameDataBean bean = null;
        if (list!=null && list.size()>0){
            bean = list.get(0);
        }
        ImageUtil.loadImage(holder.getBinding().gameIconView, bean!=null?bean.getHot_image():null);
        holder.getBinding().gameNameText.setText(bean!=null?bean.getOneword():null);
        // Passing null removes any handler left from an earlier bind, so a reused holder's icon
        // cannot open a stale game.
        holder.getBinding().gameIconView.setOnClickListener(bean!=null?new HomeHotCollectionContentViewBinder$1(this, holder, bean):null);

        holder.getBinding().topBinding.moreView.setOnClickListener(new HomeHotCollectionContentViewBinder$2(this, holder, item));


        final RecyclerView recyclerView = holder.getBinding().gameRecyclerView;

        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.VERTICAL, false));
        // Caps the nested list at five by copying into a new list; for example, 8 games keep
        // indices 0 to 4. A list of five or fewer is used as is.
        if (list!=null && list.size()>5){//限制条目数
            List<GameDataBean> dataBeanList = new ArrayList<>();
            for(int i=0; i<5; i++){
                dataBeanList.add(list.get(i));
            }
            list = dataBeanList;
        }
        if (list!=null && list.size()>0){
            // These changes act on the first game's bean, which is the same object as the featured
            // game above, and they are applied again on every bind.
            list.get(0).getItemStyle().setIconSize(new int[]{40,40});
            list.get(0).getItemStyle().setRadius(8);
            list.get(0).getItemStyle().setShowDividerLine(true);
            //设置不显示
            list.get(0).getItemStyle().setHideOneWordText(true);
        }
        // The adapter and layout manager are rebuilt on each bind; with a null list no items are
        // set on the new adapter.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(GameDataBean.class, new GameItemViewBinder());
        if (list != null) {
            adapter.setItems(list);
        }
        recyclerView.setAdapter(adapter);

    }
}
