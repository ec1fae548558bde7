/*
 * Binds one hot-subject grid item: the data-bound layout gets the materiel bean, and its item
 * layout gets a click listener. The module bean passed in by HomeHotSubjectViewBinder is kept so
 * that the listener can report the module type.
 */
package com.quasanex.game.home.hotsubject;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemHotsubjectBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 热门专题item
 */
public class ItemHotSubjectViewBinder extends ItemViewBinder<HomeMaterielDataBean, RecyclerView.ViewHolder> {

    /**
     * May be null; ItemHotSubjectClickListener checks it before sending the event report.
     */
    BaseModuleBean moduleBean;
    public ItemHotSubjectViewBinder(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder( inflater,  parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeMaterielDataBean item) {
        bindItem((BaseViewHolder<ItemHotsubjectBinding>) holder, item);
    }

    @NonNull
    protected BaseViewHolder<ItemHotsubjectBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemHotsubjectBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_hotsubject,parent,false);
        return new BaseViewHolder<>(binding);
    }


    protected void bindItem(@NonNull BaseViewHolder<ItemHotsubjectBinding> holder, @NonNull HomeMaterielDataBean item) {
        // On null, the holder keeps whatever data and listener it last had.
        if (item == null) {
            return;
        }
        holder.getBinding().setMaterielData(item);
        // A new listener on each bind captures this item and holder, so clicks go to the item
        // bound last.
        holder.getBinding().itemLayout.setOnClickListener(new ItemHotSubjectClickListener(this,item,holder));
    }
}
