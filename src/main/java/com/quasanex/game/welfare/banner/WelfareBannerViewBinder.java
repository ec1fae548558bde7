/*
 * Renders a welfare module as a carousel row inside a multi-type list. Each view holder gets a
 * banner adapter once, when it is created; that adapter loads each item's picture and then calls
 * the onBannerItemBind hook. Binding an item either hides the whole row when it has no materiel
 * entries, or feeds the list into the banner and installs a click delegate. That delegate
 * navigates to the item's jump target and then reports a module event. Subclasses can swap the
 * item layout and decorate each banner item.
 */
package com.quasanex.game.welfare.banner;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.WelfareBannerBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.BGABanner;
import com.quasanex.game.welfare.WelfareFunTags;

import me.drakeet.multitype.ItemViewBinder;

public class WelfareBannerViewBinder extends ItemViewBinder<WelfareBannerBeanBinder, BaseViewHolder<WelfareBannerBinding>> {

    @Override
    @NonNull
    protected BaseViewHolder<WelfareBannerBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                      @NonNull ViewGroup parent) {
        return createBannerHolder(inflater, parent);

    }

    @NonNull
    protected BaseViewHolder<WelfareBannerBinding> createBannerHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        WelfareBannerBinding binding = DataBindingUtil.inflate(inflater, R.layout.welfare_banner, parent, false);
        // The adapter is set once per holder, so it serves every bean later bound into this
        // recycled holder; it reads only the model the banner passes in.
        binding.banner.setAdapter(new BGABanner.Adapter<LinearLayout, HomeMaterielDataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, @Nullable HomeMaterielDataBean model, int position) {
                // The banner may pass a null model; such slots get no image and no hook call.
                if (model == null) {
                    return;
                }
                ImageView imageView = (ImageView) itemView.findViewById(R.id.item_img);
                ImageUtil.loadImage(imageView, model.getPic());
                onBannerItemBind(itemView, model, position);
            }
        });
        return new BaseViewHolder<>(binding);

    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<WelfareBannerBinding> holder,
                                    @NonNull WelfareBannerBeanBinder item) {
        bindBanner(holder, item);

    }

    /**
     * Does nothing by default; it is called after the picture request so a subclass can fill extra
     * views in each banner item.
     */
    protected void onBannerItemBind(View itemView, HomeMaterielDataBean model, int position) {

    }

    protected void bindBanner(@NonNull final BaseViewHolder<WelfareBannerBinding> holder,
                              @NonNull final WelfareBannerBeanBinder bannerBean) {
        // A null or empty list hides the row instead of removing it. Visibility is set back to
        // VISIBLE below because the holder may be recycled from a hidden row.
        if (bannerBean == null || bannerBean.getMaterielList() == null || bannerBean.getMaterielList().size() == 0) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        // The item layout comes from getItemLayoutId, so a subclass can change the layout and keep
        // this binding logic.
        holder.getBinding().banner.setData(getItemLayoutId(), bannerBean.getMaterielList(), null);
        // A fresh delegate is set on every bind and captures this bannerBean, so click reports
        // name the module currently shown.
        holder.getBinding().banner.setDelegate(new BGABanner.Delegate<LinearLayout, HomeMaterielDataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, LinearLayout itemView, @Nullable HomeMaterielDataBean model, int position) {
                // Null models are ignored; navigation runs before the event report.
                if (model != null) {
                    //打点
                    RouterManager.getInstance().jumpTarget(model.getJumpTarget(), model.getTitle());
                    WelfareFunTags.reportModuleEvent(banner.getContext(), bannerBean,
                            Integer.toString(model.getId()), model.getTitle());
                }
            }
        });
    }

    protected int getItemLayoutId() {
        return R.layout.item_welfare_banner;
    }
}
