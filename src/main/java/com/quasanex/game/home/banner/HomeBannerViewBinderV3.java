/*
 * Renders the newer home carousel, which shows adjacent pages peeking at the sides and scales them
 * during swipes. createBannerHolder inflates home_func_banner_v3 and installs a page adapter once.
 * It fills each page either with a topic title and introduction or with a GameItemView styled for
 * a dark background. bindBanner supplies the module's materiel list, sets a click delegate that
 * navigates and reports analytics, and then configures the inner view pager's margins and
 * transformer. Because this pager setup sits inside bindBanner, it runs again on every bind of a
 * non-empty module, after the data has been set.
 */
package com.quasanex.game.home.banner;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncBannerV3Binding;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.BGABanner;
import com.quasanex.game.view.widget.GameItemView;
import com.quasanex.game.view.widget.viewpager.transformer.ScaleInTransformer;

import me.drakeet.multitype.ItemViewBinder;

public class HomeBannerViewBinderV3 extends ItemViewBinder<HomeBannerBeanBinder, BaseViewHolder<HomeFuncBannerV3Binding>> {

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<HomeFuncBannerV3Binding> holder, @NonNull HomeBannerBeanBinder data) {
        bindBanner(holder, data);
    }

    @NonNull
    @Override
    protected BaseViewHolder<HomeFuncBannerV3Binding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBannerHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncBannerV3Binding> createBannerHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated unattached, as the RecyclerView adds holder views itself.
        HomeFuncBannerV3Binding binding = DataBindingUtil.inflate(inflater, R.layout.home_func_banner_v3, parent, false);
        // The page root of item_top_banner_v3 is treated as a RelativeLayout here and in the click
        // handler, so the two must agree.
        binding.banner.setAdapter((BGABanner.Adapter<RelativeLayout, HomeMaterielDataBean>) (banner, itemView, model, position) -> {
            if (model == null) {
                return;
            }
            ImageView iv_bg = itemView.findViewById(R.id.iv_bg);
            // The background is loaded before choosing the game or topic panel, so every page gets
            // it whichever panel shows.
            ImageUtil.loadImage(iv_bg, model.getPic());

            GameDataBean gameDataBean = model.getGameDataBean();
            // With no game object the page is a topic entry. Both roots have their visibility set
            // each time because page views can be refilled with either kind of entry.
            if (null == gameDataBean) {
                itemView.findViewById(R.id.root_game).setVisibility(View.GONE);
                itemView.findViewById(R.id.root_topic).setVisibility(View.VISIBLE);
                TextView tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
                tv_topic_name.setText(model.getTitle());
                TextView tv_topic_dec = itemView.findViewById(R.id.tv_topic_dec);
                tv_topic_dec.setText(model.getIntroduction());
            } else {
                itemView.findViewById(R.id.root_game).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.root_topic).setVisibility(View.GONE);
                // These style settings are written onto the game bean's item style object rather
                // than the view. They must be set before setGameBean, which is when GameItemView
                // receives the bean. The result is a transparent background, a 44 by 44 icon with
                // radius 8, white name text, a one-line intro in white with alpha 0xC0, size/type
                // and tag flow hidden, and a white download control with a red label.
                gameDataBean.getItemStyle().setBackgroundColor(Color.TRANSPARENT);
                gameDataBean.getItemStyle().setIconSize(new int[]{44, 44});
                gameDataBean.getItemStyle().setRadius(8);
                gameDataBean.getItemStyle().setGameNameTextColor(Color.WHITE);
                gameDataBean.getItemStyle().setHideOneWordText(false);
                gameDataBean.getItemStyle().setOneWordTextColor(Color.parseColor("#C0FFFFFF"));
                gameDataBean.getItemStyle().setHideSizeType(true);
                gameDataBean.getItemStyle().setHideFlowLayout(true);
                gameDataBean.getItemStyle().setGdvStartColor(Color.WHITE);
                gameDataBean.getItemStyle().setGdvEndColor(Color.WHITE);
                gameDataBean.getItemStyle().setGdvStrokeWidth(0.5f);
                gameDataBean.getItemStyle().setGdvTextColor(itemView.getContext().getResources().getColor(R.color.colorRed));
                GameItemView gameItemView = itemView.findViewById(R.id.gameItemView);
                // The view gets the materiel entry as its module bean and then the game, through
                // the chained setters.
                gameItemView.setBaseModuleBean(model)
                        .setGameBean(gameDataBean);
            }
        });
        return new BaseViewHolder<>(binding);
    }

    protected void bindBanner(@NonNull BaseViewHolder<HomeFuncBannerV3Binding> holder, @NonNull HomeBannerBeanBinder data) {
        // A null module or a null or empty list returns early, which also skips the pager setup
        // below.
        if (null == data || null == data.getMaterielList() || 0 == data.getMaterielList().size()) {
            return;
        }
        holder.getBinding().banner.setData(R.layout.item_top_banner_v3, data.getMaterielList(),
                null);
        // The delegate is replaced on every bind so reports refer to the module now bound.
        holder.getBinding().banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                handleBannerClick(banner, (RelativeLayout) itemView, (HomeMaterielDataBean) model, position);
            }

            public void handleBannerClick(BGABanner banner, RelativeLayout itemView, HomeMaterielDataBean model, int position) {
                if (null == model) {
                    return;
                }
                RouterManager.getInstance().jumpTarget(model.getJumpTarget(), model.getTitle());
                HomeFunTags.reportModuleClick(banner.getContext(), data);
                // Unlike the older banner, this event is reported with the whole module, plus the
                // entry id as a string and its title.
                HomeFunTags.reportModuleEventWithTitle(banner.getContext(), data, "" + model.getId(), model.getTitle());
            }
        });
        // Runs after setData on each non-empty bind, reapplying the same margins and transformer.
        setupBannerPager(holder.getBinding().banner);
    }

    private void setupBannerPager(BGABanner banner) {
        // Turning off clipping lets neighbouring pages draw into the pager's side margins, so they
        // peek in.
        banner.setClipChildren(false);
        BGAViewPager viewPager = banner.getViewPager();
        // An 8 dp gap separates pages.
        viewPager.setPageMargin(DimensionUtil.dpToPx(banner.getContext(), 8));
        // The cast requires the pager's parent inside BGABanner to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // A 20 dp inset on each side narrows the current page, leaving room for the neighbouring
        // pages to show.
        lp.leftMargin = DimensionUtil.dpToPx(banner.getContext(), 20);
        lp.rightMargin = DimensionUtil.dpToPx(banner.getContext(), 20);
        viewPager.setLayoutParams(lp);

        // The first argument asks for reverse drawing order while ScaleInTransformer animates
        // pages during swipes.
        viewPager.setPageTransformer(true, new ScaleInTransformer());
    }
}
