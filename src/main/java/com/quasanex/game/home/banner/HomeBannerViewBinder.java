/*
 * Renders a home-page carousel row for a MultiType list using BGABanner. onCreateViewHolder
 * inflates the row layout and installs the page adapter once for that holder. onBindViewHolder
 * then hands the module's materiel list and a click delegate to the same banner. Each page shows
 * either a game panel or a topic panel, chosen by whether the entry carries a game object. A click
 * routes to the entry's jump target and reports two analytics events.
 */
package com.quasanex.game.home.banner;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncBannerBinding;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.DecimalUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.BGABanner;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页banner
 */
@Deprecated
public class HomeBannerViewBinder extends ItemViewBinder<HomeBannerBeanBinder, BaseViewHolder<HomeFuncBannerBinding>> {

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<HomeFuncBannerBinding> holder, @NonNull HomeBannerBeanBinder data) {
        bindBanner(holder, data);
    }

    @NonNull
    @Override
    protected BaseViewHolder<HomeFuncBannerBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBannerHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncBannerBinding> createBannerHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the holder's view
        // itself.
        HomeFuncBannerBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_func_banner, parent, false);
        // The adapter is set once per holder and is reused on every later bind. It treats each
        // page root of item_top_banner as a LinearLayout, and the click handler casts it the same
        // way, so that layout's root must stay a LinearLayout.
        binding.banner.setAdapter((BGABanner.Adapter<LinearLayout, HomeMaterielDataBean>) (banner, itemView, model, position) -> {
            if (model == null) {
                return;
            }
            ImageView iv_bg = itemView.findViewById(R.id.iv_bg);
            GameDataBean gameDataBean = model.getGameDataBean();
            // No game object means a topic entry. Both panels' visibility is set on every fill
            // because a page view can be refilled with the other kind of entry.
            if (null == gameDataBean) {
                itemView.findViewById(R.id.rl_game).setVisibility(View.GONE);
                itemView.findViewById(R.id.rl_topic).setVisibility(View.VISIBLE);
                TextView tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
                tv_topic_name.setText(model.getTitle());
                TextView tv_topic_dec = itemView.findViewById(R.id.tv_topic_dec);
                tv_topic_dec.setText(model.getIntroduction());
            } else {
                itemView.findViewById(R.id.rl_game).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.rl_topic).setVisibility(View.GONE);
                ImageView iv_game_icon = itemView.findViewById(R.id.iv_game_icon);
                ImageUtil.loadImage(iv_game_icon, gameDataBean.getIcon());
                TextView tv_game_name = itemView.findViewById(R.id.tv_game_name);
                tv_game_name.setText(gameDataBean.getGamename());
                TextView tv_game_dec = itemView.findViewById(R.id.tv_game_dec);
                tv_game_dec.setText(gameDataBean.getOneword());
                TextView tv_discount = itemView.findViewById(R.id.tv_discount);
                if (gameDataBean.getIs_bt() == 2) {
                    tv_discount.setVisibility(View.GONE);
                }
                //折扣
                float rate = gameDataBean.getRate() * 10;
                if (gameDataBean.getIs_bt() != 2 && 0 < rate && rate < 10) {
                    tv_discount.setVisibility(View.VISIBLE);
                    tv_discount.setText(DecimalUtil.format2(rate) + "折");
                } else {
                    tv_discount.setVisibility(View.GONE);
                }
                GameDownView2 game_down_view = itemView.findViewById(R.id.game_down_view);
                game_down_view.setGameBean(gameDataBean);
            }
            // The background picture is loaded for both game and topic pages.
            String pic = model.getPic();
            ImageUtil.loadImage(iv_bg, pic);
        });
        return new BaseViewHolder<>(binding);
    }

    protected void bindBanner(@NonNull BaseViewHolder<HomeFuncBannerBinding> holder, @NonNull HomeBannerBeanBinder data) {
        // A null module or a null or empty materiel list returns before setData, so no pages or
        // delegate are set by this call.
        if (null == data || null == data.getMaterielList() || 0 == data.getMaterielList().size()) {
            return;
        }
        holder.getBinding().banner.setData(R.layout.item_top_banner, data.getMaterielList(),
                null);
        // A new delegate is set on each bind so that click reports use the module currently bound
        // to this holder.
        holder.getBinding().banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                handleBannerClick(banner, (LinearLayout) itemView, (HomeMaterielDataBean) model, position);
            }

            public void handleBannerClick(BGABanner banner, LinearLayout itemView, HomeMaterielDataBean model, int position) {
                if (null == model) {
                    return;
                }
                // Navigation happens first. Then the module-level click and the per-entry event
                // are reported, using the entry id as a string, the module type, the order number
                // and the title.
                RouterManager.getInstance().jumpTarget(model.getJumpTarget(), model.getTitle());
                HomeFunTags.reportModuleClick(banner.getContext(), data);
                HomeFunTags.reportAcEventSimple(banner.getContext(), "" + model.getId(), data.getType(),
                        model.getOrderNum(), model.getTitle());
            }
        });
    }
}
