/*
 * Binds one recommended game to an item_game_recommend row in a MultiType list. onCreateViewHolder
 * inflates the data-binding layout. onBindViewHolder fills the row from a GameBean and attaches
 * four click listeners, ItemRecommendViewBinder$1 to $4, for the activity, gift and discount texts
 * and the whole row. moduleBean, set through setModuleBean, is shared by all rows and read by
 * those listeners at click time. It can therefore be set before or after rows are bound.
 */
package com.quasanex.game.welfare.recommend;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemGameRecommendBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.util.ResUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ItemRecommendViewBinder extends ItemViewBinder<GameBean, BaseViewHolder<ItemGameRecommendBinding>> {
    private static final String TAG = "ItemRecommendViewBinder";
    /**
     * Package-private so the click listeners can read it; while it is null they send no reports.
     */
    BaseModuleBean moduleBean;
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemGameRecommendBinding> holder, @NonNull GameBean bean) {
        bindViewHolder(holder,bean);
    }
    @NonNull
    @Override
    protected BaseViewHolder<ItemGameRecommendBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return  inflateViewHolder(inflater,parent);
    }
    public void setModuleBean(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }
    @NonNull
    protected BaseViewHolder<ItemGameRecommendBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemGameRecommendBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_game_recommend, parent, false);
        return new BaseViewHolder<ItemGameRecommendBinding>(binding);
    }
    protected void bindViewHolder(@NonNull final BaseViewHolder<ItemGameRecommendBinding> holder, @NonNull final GameBean bean) {
     // Guard against a null bean despite the annotation; the row then keeps whatever it showed
     // before.
     if(bean==null){
         return;
     }
        holder.getBinding().setGameBean(bean);
        holder.getBinding().gameDownView.setGameBean(bean);
        // Only a count of exactly 0 hides the label. Any other value, negative included, shows it;
        // for example, 3 shows the prefix followed by 3.
        if ( bean.getGiftcnt() == 0){
            holder.getBinding().giftsText.setVisibility(View.GONE);
        }else {
            holder.getBinding().giftsText.setVisibility(View.VISIBLE);
            holder.getBinding().giftsText.setText(" 礼包 "+ bean.getGiftcnt());
        }
        // Same rule as the gift label: only 0 hides it.
        if ( bean.getActivityCount() == 0){
            holder.getBinding().activityText.setVisibility(View.GONE);
        }else {
            holder.getBinding().activityText.setVisibility(View.VISIBLE);
            holder.getBinding().activityText.setText(" 活动 "+ bean.getActivityCount());
        }
        ResUtil.setGameDiscountTextView(holder.getBinding().discountText,bean.getRate());

        // New listeners are created on every bind and replace those from the row's previous item,
        // so a recycled view clicks through to the bean it currently shows.
        holder.getBinding().activityText.setOnClickListener(new ItemRecommendViewBinder$1(this, holder, bean));
        holder.getBinding().giftsText.setOnClickListener(new ItemRecommendViewBinder$2(this, holder, bean));
        holder.getBinding().discountText.setOnClickListener(new ItemRecommendViewBinder$3(this, holder, bean));
        holder.getBinding().getRoot().setOnClickListener(new ItemRecommendViewBinder$4(this, holder, bean));
    }

}
