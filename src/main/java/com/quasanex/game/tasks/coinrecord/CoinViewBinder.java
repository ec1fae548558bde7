/*
 * MultiType item binder for the coin balance row. onCreateViewHolder inflates viewbinder_coin into
 * a data-binding holder. onBindViewHolder casts the item to CoinBeanBinder, writes the coin number
 * as a whole-number string, keeps the number TextView for later updates and attaches a click
 * listener to the record entry. setCoinText can then refresh the shown number without a rebind,
 * and setBaseModuleBean supplies the bean that the click reports with.
 */
package com.quasanex.game.tasks.coinrecord;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ViewbinderCoinBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.tasks.coinrecord.bean.CoinBeanBinder;
import com.quasanex.game.util.LogUtil;

import me.drakeet.multitype.ItemViewBinder;

public class CoinViewBinder extends ItemViewBinder {

    private static final String LOG_TAG = "CoinViewBinder";
    /**
     * Holds the last bound coin TextView and is null until the first bind, in which case
     * setCoinText does nothing. Only one view is kept, so with several rows only the most recently
     * bound one is updated.
     */
    private TextView coinTextView;
    BaseModuleBean baseModuleBean;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindCoinBean((BaseViewHolder<ViewbinderCoinBinding>)viewHolder,(CoinBeanBinder)item);

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingViewHolder(inflater,parent);
    }


    public void setBaseModuleBean(BaseModuleBean baseModuleBean) {
        this.baseModuleBean = baseModuleBean;
    }

    @NonNull
    protected BaseViewHolder<ViewbinderCoinBinding> createBindingViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
           ViewbinderCoinBinding binding  = DataBindingUtil.inflate(inflater, R.layout.viewbinder_coin,parent,false);
        LogUtil.logDebug(LOG_TAG," new BaseViewHolder ");
            return new BaseViewHolder<ViewbinderCoinBinding>(binding);
    }


    protected void bindCoinBean(@NonNull final BaseViewHolder<ViewbinderCoinBinding> holder, @NonNull final CoinBeanBinder item){
        LogUtil.logDebug(LOG_TAG," onBindViewHolder ... ");
        if (item==null||holder==null){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        LogUtil.logWarning(LOG_TAG,"getCoinNumber = "+item.getCoinNumber());
        // The cast truncates toward zero, so 12.9 shows as "12" and -0.5 as "0".
        holder.getBinding().setCoinNumber(""+(int)item.getCoinNumber());
        coinTextView=holder.getBinding().coinNumberText;
        holder.getBinding().coinRecordEntry.setOnClickListener(new CoinViewBinder$1(this, holder));
    }

    public void setCoinText(float coinNum) {
        if(null != coinTextView){
            coinTextView.setText(""+(int)coinNum);
        }
    }
}
