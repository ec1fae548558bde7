/*
 * Binds a WelfareRecomdBeanBinder header into a welfare_recommend row. onCreateViewHolder inflates
 * the data-binding layout. onBindViewHolder hides the row for a null bean; otherwise it stores the
 * bean as the module bean and shows its title when one is present.
 */
package com.quasanex.game.welfare.recommend;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.WelfareRecommendBinding;
import com.quasanex.game.home.bean.BaseModuleBean;

import me.drakeet.multitype.ItemViewBinder;

public class WelfareRecommdViewBinder extends ItemViewBinder<WelfareRecomdBeanBinder, BaseViewHolder<WelfareRecommendBinding>> {


    private BaseModuleBean moduleBean;
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<WelfareRecommendBinding> holder, @NonNull WelfareRecomdBeanBinder welfareRecomdBeanBinder) {
        bindViewHolder(holder,welfareRecomdBeanBinder);
    }
    @NonNull
    @Override
    protected BaseViewHolder<WelfareRecommendBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return  inflateViewHolder(inflater,parent);
    }

    @NonNull
    protected BaseViewHolder<WelfareRecommendBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        WelfareRecommendBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.welfare_recommend, parent, false);
        return new BaseViewHolder<WelfareRecommendBinding>(binding);
    }

    protected void bindViewHolder(@NonNull final BaseViewHolder<WelfareRecommendBinding> holder, @NonNull final WelfareRecomdBeanBinder bean) {
        if(bean==null){
            // Hiding the root collapses the row when there is no bean to show.
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // This assignment compiles only because WelfareRecomdBeanBinder is a BaseModuleBean.
        this.moduleBean=bean;
        // A null or empty title leaves titleText holding whatever text it already had.
        if(!TextUtils.isEmpty(bean.getTitle())){
            holder.getBinding().titleText.setText(bean.getTitle());
        }
    }

}
