/*
 * Binds GameBean tiles of a fixed 80dp width. spanCount, which is 4 unless given to the
 * constructor, switches the layout: a value of 5 shows the info layout and a discount label, and
 * any other value hides both. Each bind also attaches a listener that opens the game's details.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemTjItemNewServerBinding;
import com.quasanex.game.util.DecimalUtil;
import com.quasanex.game.util.DimensionUtil;

import me.drakeet.multitype.ItemViewBinder;

public class NewServerHorizonViewBinder extends ItemViewBinder<GameBean,RecyclerView.ViewHolder> {

    private int spanCount = 4;

    public NewServerHorizonViewBinder() {

    }


    public NewServerHorizonViewBinder(int count) {
        this.spanCount = count;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull GameBean gameBean) {
        bindItem((BaseViewHolder<ItemTjItemNewServerBinding>) holder, gameBean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemTjItemNewServerBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemTjItemNewServerBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tj_item_new_server, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindItem(@NonNull final BaseViewHolder<ItemTjItemNewServerBinding> holder, @NonNull GameBean bean) {

        LinearLayout  v = holder.getBinding().rootLayout;
        // The width is always 80dp converted to pixels for the device, whatever spanCount is.
        int contentWidth = DimensionUtil.dip2px(holder.getContext(), 80);

        ViewGroup.LayoutParams  param = v.getLayoutParams();
        // Changes the existing params object in place rather than assigning new params.
        param.width = contentWidth;

        holder.getBinding().setGame(bean);

        if(spanCount == 5){
            // The rate is scaled by ten; for example, 0.65 becomes 6.5, which falls in (0, 10] and
            // is shown followed by 折.
            float rate = bean.getRate() * 10;
            // A rate of 0, or one above 1, gives a value outside (0, 10] and hides the label.
            if(rate <= 10 && rate > 0){
                holder.getBinding().discountText.setVisibility(View.VISIBLE);
                holder.getBinding().discountText.setText(String.format("%s折", DecimalUtil.format2(rate)));
            }else {
                holder.getBinding().discountText.setVisibility(View.GONE);
            }
            holder.getBinding().infoLayout.setVisibility(View.VISIBLE);
        }else {
            holder.getBinding().infoLayout.setVisibility(View.GONE);
            // Both views are set in each branch, so a recycled holder never keeps the visibility
            // from an earlier item.
            holder.getBinding().discountText.setVisibility(View.GONE);
        }

        holder.getBinding().rootLayout.setOnClickListener(new NewServerHorizonViewBinder$1(this, holder, bean));
    }
}
