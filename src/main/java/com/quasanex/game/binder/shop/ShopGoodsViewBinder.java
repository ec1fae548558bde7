/*
 * Binds ShopGoods items into list rows inflated from item_shop through data binding, and makes
 * each row open the welfare details screen when tapped. The adapter calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createViewHolder and bindGoods. bindGoods sets the goods on
 * the binding, shows or hides the tag and status views, and installs a click listener. That
 * listener wraps each click in an AspectJ join point and opens the details only when XClickUtil
 * does not count the click as a fast repeat within 500 ms.
 */
package com.quasanex.game.binder.shop;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.XClickUtil;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.shop.ShopGoods;
import com.quasanex.game.databinding.ItemShopBinding;
import com.quasanex.game.ui.welfare.WelfareDetailsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import me.drakeet.multitype.ItemViewBinder;

public class ShopGoodsViewBinder extends ItemViewBinder<ShopGoods,BaseViewHolder<ItemShopBinding>> {

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemShopBinding> viewHolder, @NonNull ShopGoods item) {
        bindGoods(viewHolder, item);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemShopBinding> onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    /**
     * Inflates item_shop with attachToRoot false, because the RecyclerView attaches row views
     * itself; the holder keeps the binding for later rebinds.
     */
    @NonNull
    protected BaseViewHolder<ItemShopBinding> createViewHolder(
            @NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        ItemShopBinding binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.item_shop, viewGroup, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGoods(@NonNull final BaseViewHolder<ItemShopBinding> holder, @NonNull final ShopGoods goods) {
        holder.getBinding().setGoods(goods);
        // Rows are recycled, so both branches are needed: a row that last showed a tagged item
        // must hide the tag view again for an untagged one.
        if(StringUtils.isEmpty(goods.getGame_tag())){
            holder.getBinding().tvType.setVisibility(View.GONE);
        }else{
            holder.getBinding().tvType.setVisibility(View.VISIBLE);
        }
        holder.getBinding().tvType.setText(goods.getGame_tag());

        // The status view shows only when remain_cnt is exactly 0; any other value, negatives
        // included, hides it.
        if (goods.getRemain_cnt() == 0) {
            holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().tvStatus.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and replaces the previous one, so it always captures
        // the current holder and goods.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            // runs the click through the repeat-click filter before opening the details
            private void interceptRepeatClick(View view, JoinPoint point, FilterAllRepeatAspect aspect,
                    ProceedingJoinPoint proceedingPoint) {
                // Takes the first View among the join point's arguments. onClick passes only v, so
                // this is the clicked view; if no View is found, the click is dropped.
                View v = null;
                for (Object o : proceedingPoint.getArgs()) {
                    if (o instanceof View) {
                        v = (View) o;
                        break;
                    }
                }
                if (v == null) {
                    return;
                }
                // The view is checked against a 500 ms window; a click counted as a repeat is only
                // logged, and no screen opens.
                boolean fastDoubleClick = XClickUtil.isFastDoubleClick(v, 500L);
                if (!fastDoubleClick) {
                    openWelfareDetails(view);
                } else {
                    LogUtils.i("拦截了点击事件");
                }
            }

            private void openWelfareDetails(View view) {
                Bundle bundle = new Bundle();
                // goods_id is turned into a string by concatenating it with an empty string, then
                // handed to WelfareDetailsActivity through AppManager.readyGo using the holder's
                // context.
                bundle.putString("goods_id", "" + goods.getGoods_id());
                AppManager.readyGo(holder.getContext(), WelfareDetailsActivity.class, bundle);
            }

            // Static description of onClick, built once per listener in the initializer below and
            // reused for every click's join point.
            private JoinPoint.StaticPart clickPoint;
            {
                Factory factory = new Factory("ShopGoodsViewBinder.java", getClass());
                clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.shop.ShopGoodsViewBinder$1", "android.view.View", "v", "", "void"), 48);
            }


            @Override
            public void onClick(final View v) {
                // Each click builds a fresh join point with this listener as both this and target,
                // and v as its only argument.
                JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
                interceptRepeatClick(v, point, FilterAllRepeatAspect.aspectOf(), (ProceedingJoinPoint) point);
            }

        });
    }


}
