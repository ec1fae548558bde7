/*
 * Binds one welfare order to a list row, showing its image, name, code and validity period, and
 * sets what the action button and the row do when tapped. The button's label and whether it works
 * depend first on the get-way value, then on status and remaining times, and last on the end time.
 * Later steps can overwrite the label and clear the listener set earlier, so the expiry check must
 * stay last.
 */
package com.quasanex.game.binder.shop;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.shop.WelfareOrderBean;
import com.quasanex.game.databinding.ItemShopOrderBinding;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.ui.welfare.WelfareDetailsActivity;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.dialog.GetTipDialog;

import me.drakeet.multitype.ItemViewBinder;

public class GoodsOrderViewBinder extends ItemViewBinder<WelfareOrderBean, BaseViewHolder<ItemShopOrderBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ItemShopOrderBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemShopOrderBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_shop_order, parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * 绑定订单内容
     * @param holder              ViewHolder对象
     * @param bean             订单对象
     */
    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemShopOrderBinding> holder,
                                    @NonNull final WelfareOrderBean bean) {
        ImageUtil.loadImage(holder.getBinding().ivPic, bean.getOriginal_img());
        holder.getBinding().tvTitle.setText(bean.getGoods_name());
        // Rows are recycled, so the button is re-enabled before every bind; otherwise a row reused
        // from an expired or used-up order would stay disabled.
        holder.getBinding().tvCopy.setEnabled(true);
        holder.getBinding().tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get way "2" opens the details screen, or the login screen when not logged in;
                // any other value shows the code in a tip dialog.
                if ("2".equals(bean.getGetWay())) {
                    if (LoginControl.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", bean.getGoods_id());
                        AppManager.readyGo(holder.getContext2(), WelfareDetailsActivity.class, bundle);
                    } else {
                        AppManager.startActivityByClass(holder.getContext2(), LoginActivity.class);
                    }
                } else {
                    GetTipDialog.show(holder.getContext2(), bean.getCode());
                }
            }
        });
        // Tapping anywhere on the row opens the details screen whatever the get way or expiry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", bean.getGoods_id());
                AppManager.readyGo(holder.getContext2(), WelfareDetailsActivity.class, bundle);
            }
        });
        //兑换方式
        if ("2".equals(bean.getGetWay())) {
            // Get way "2" has no code to show, so the text is cleared rather than left over from a
            // recycled row.
            holder.getBinding().tvCode.setText("");
            holder.getBinding().tvTime.setText("期限：" + StringUtil.formatTime3(bean.getStart_time()) + "至" +
                    StringUtil.formatTime3(bean.getEnd_time()));
            // With status 2, more than zero remaining times keeps "兑换"; zero or fewer shows "已兑换",
            // disabled and without a listener.
            if (bean.getStatus() == 2) {
                if (bean.getRemainMemTimes() > 0) {
                    holder.getBinding().tvCopy.setText("兑换");
                } else {
                    holder.getBinding().tvCopy.setText("已兑换");
                    holder.getBinding().tvCopy.setEnabled(false);
                    holder.getBinding().tvCopy.setOnClickListener(null);
                }
            } else {
                holder.getBinding().tvCopy.setText("兑换");
            }
        } else {
            holder.getBinding().tvCode.setText("兑换码：" + bean.getCode());
            holder.getBinding().tvTime.setText("期限：" + StringUtil.formatTime3(bean.getStart_time())+ "至" +
                    StringUtil.formatTime3(bean.getEnd_time()));
            // The click handler above shows the code in a tip dialog for this case.
            holder.getBinding().tvCopy.setText("复制");
        }
        //判断礼包是否过期
        try {
            // When isOverDate reports the formatted end time as past, "已过期" replaces any label set
            // above and the button stops responding.
            if (BaseAppUtil.isOverDate(StringUtil.formatTime2(bean.getEnd_time()))) {
                holder.getBinding().tvCopy.setText("已过期");
                holder.getBinding().tvCopy.setEnabled(false);
                holder.getBinding().tvCopy.setOnClickListener(null);
            }
        } catch (Exception e) {
            // A failed date parse is only logged, so the button keeps the label set above.
            LogUtil.logDebug("goods", "parse date exception: " + e.getMessage());
        }
    }
}
