/*
 * Fills a top banner carousel from the AdImage entries of a TjBannerTop. The banner is sized once,
 * when its holder is created, and given a 3000 ms auto-advance delay. Each bind turns the entries
 * into image URLs with toImageUrls, loads them with Glide and a zoom-out page transition, and
 * starts the carousel. A click looks up the entry at the clicked position and opens a game, a web
 * page or a gift page according to that entry's type_name. Page positions and list positions must
 * therefore stay aligned.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.AdImage;
import com.quasanex.game.bean.TjBannerTop;
import com.quasanex.game.databinding.ItemTjModuleBannerBinding;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.WebViewActivity;
import com.quasanex.game.ui.mine.GiftDetailsActivity;
import com.quasanex.game.util.GlideImageLoader;
import com.quasanex.game.util.ViewHelper;
import com.quasanex.game.view.widget.ZoomOutPageTransformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class TjTopBannerViewBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindBanner((BaseViewHolder<ItemTjModuleBannerBinding>) holder, (TjBannerTop) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemTjModuleBannerBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemTjModuleBannerBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tj_module_banner, parent, false);
        // sized from a 750 x 300 design
        ViewHelper.setViewSize(binding.banner, 750, 300);

        // The 3000 ms page interval is set once per holder in onCreateViewHolder, not on every
        // bind.
        binding.banner.setDelayTime(3000);

        return new BaseViewHolder<>(binding);
    }

    protected void bindBanner(@NonNull final BaseViewHolder<ItemTjModuleBannerBinding> holder, @NonNull final TjBannerTop banner) {
        // URLs are built in list order, so page i shows entry i, and the click handler depends on
        // that match; start() runs again on every bind.
        holder.getBinding().banner.setImages(toImageUrls(banner.getBannerList())).setImageLoader(new GlideImageLoader())
                .setPageTransformer(false, new ZoomOutPageTransformer()).start();

        holder.getBinding().banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The literal comes first in each equals call, so a null or unknown type_name
                // matches none of the branches and the click does nothing.
                if ("game".equals(banner.getBannerList().get(position).getType_name())) {//游戏
                    // Appending "" turns the target id into a String, so for example 42 becomes
                    // "42".
                    AppManager.openGameDetailsById(holder.getContext2(), banner.getBannerList().get(position).getTarget_id() + "");
                } else if ("url".equals(banner.getBannerList().get(position).getType_name())) {

                    // WebViewActivity receives the entry's url, its name as the title, and
                    // showTitle set to true.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", banner.getBannerList().get(position).getUrl());
                    bundle.putString("title", banner.getBannerList().get(position).getName());
                    bundle.putBoolean("showTitle", true);
                    AppManager.readyGo(holder.getContext2(), WebViewActivity.class, bundle);

                } else if ("gift".equals(banner.getBannerList().get(position).getType_name())) {

                    // GiftDetailsActivity receives the target id as a String under the key
                    // "gift_id".
                    Bundle bundle = new Bundle();
                    bundle.putString("gift_id", banner.getBannerList().get(position).getTarget_id() + "");
                    AppManager.readyGo(holder.getContext2(), GiftDetailsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Keeps the size and order of the list, so an empty list gives an empty URL list.
     */
    private List<String> toImageUrls(List<AdImage> bannerList) {
        List<String> imageUrls = new ArrayList<>();
        for (AdImage image : bannerList) {
            // Each stored image value goes through NetworkApi.getImageUrl, which builds the URL
            // that is loaded.
            imageUrls.add(NetworkApi.getImageUrl(image.getImage()));
        }
        return imageUrls;
    }
}
