/*
 * Binds one new-game item, marked deprecated. The layout receives the item's GameDataBean, an
 * optional single tag, a number font on the online-day text and a click listener on the icon.
 * ItemNewgameClickListener reads the moduleBean given to the constructor for reporting.
 */
package com.quasanex.game.home.newgame;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemNewgameBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ResUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 新游栏目item
 */
@Deprecated
public class ItemNewgameViewBinder extends ItemViewBinder<HomeMaterielDataBean, RecyclerView.ViewHolder> {

    /**
     * Set only by the constructor; may be null, in which case clicks navigate without reporting.
     */
    BaseModuleBean moduleBean;

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder( inflater,  parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeMaterielDataBean item) {
        bindItem((BaseViewHolder<ItemNewgameBinding>) holder, item);
    }

    public ItemNewgameViewBinder(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    protected BaseViewHolder<ItemNewgameBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemNewgameBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_newgame, parent, false);
        return new BaseViewHolder<>(binding);
    }


    protected void bindItem(@NonNull BaseViewHolder<ItemNewgameBinding> holder, @NonNull HomeMaterielDataBean item) {
        // Items without game data are left untouched, so the holder keeps whatever it showed
        // before.
        if (item == null || holder == null || item.getGameDataBean() == null) {
            return;
        }
        GameDataBean gameDataBean = item.getGameDataBean();
        holder.getBinding().setGameData(gameDataBean);
        TextView singleTagView = holder.getBinding().singleTagView;
        // isEmpty covers both null and an empty string. The tag view is shown and styled only when
        // there is text, and hidden otherwise so a tag from a recycled holder does not stay on
        // screen.
        if (TextUtils.isEmpty(gameDataBean.getSingle_tag())) {
            singleTagView.setVisibility(View.GONE);
        } else {
            singleTagView.setVisibility(View.VISIBLE);
            ResUtil.setItemGameTagStyle(holder.getContext2(), singleTagView,gameDataBean.getSingle_tag(),0);
        }
        ResUtil.setNumberFontStyle(holder.getContext2(),holder.getBinding().onlineDayView);
        // Only the icon is clickable; a new listener on each bind captures the current holder and
        // item.
        holder.getBinding().iconView.setOnClickListener(new ItemNewgameClickListener(this,holder,item));

    }
}
