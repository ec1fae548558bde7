/*
 * Renders the top banner block of a list of modules. createBindingHolder inflates the layout and
 * installs, once per holder, a banner adapter that fills each page from an AdImage. A page is
 * either a topic card or a game card with icon, text, discount and download view. bindTop feeds
 * the banner list from the TjAdTop item and sets a click delegate. The delegate records the click
 * through ZKYSdkHelper and then opens the topic or the game details.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.AdImage;
import com.quasanex.game.bean.TjAdTop;
import com.quasanex.game.databinding.ItemTjModuleTopBinding;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.widget.BGABanner;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import me.drakeet.multitype.ItemViewBinder;

public class TjAdTopViewBinder extends ItemViewBinder<TjAdTop, RecyclerView.ViewHolder> {
    /**
     * Log tag used for the debug message written when a topic page is clicked.
     */
    private final String TAG = TjAdTopViewBinder.class.getSimpleName();

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull TjAdTop item) {
        bindTop((BaseViewHolder<ItemTjModuleTopBinding>) holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    /**
     * 用于实现创建ViewHolder
     *
     * @param inflater LayoutInflater
     * @param parent   可以直接使用的ViewGroup
     * @return ViewHolder
     */
    @NonNull
    protected BaseViewHolder<ItemTjModuleTopBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemTjModuleTopBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tj_module_top, parent, false);
        // The adapter is set when the holder is created, not on each bind, so it is shared by
        // every page this banner shows across rebinds.
        binding.banner.setAdapter((BGABanner.Adapter<LinearLayout, AdImage>) (banner, itemView, model, position) -> {
            ImageView imageView = itemView.findViewById(R.id.iv_bg);
            // Only the type name "topic" selects the topic card. Any other type, including null,
            // shows the game card.
            if ("topic".equals(model.getType_name())) {
                itemView.findViewById(R.id.rl_game).setVisibility(View.GONE);
                itemView.findViewById(R.id.rl_topic).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.tv_topic_name)).setText(model.getName());
                ((TextView) itemView.findViewById(R.id.tv_topic_dec)).setText(model.getDesc());
            } else {
                itemView.findViewById(R.id.rl_game).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.rl_topic).setVisibility(View.GONE);
                // With no game bean, the game card is made visible but none of its views are
                // filled.
                if (model.getGameBean() != null) {
                    ImageUtil.loadImage((ImageView) itemView.findViewById(R.id.iv_game_icon), model.getGameBean().getIcon());
                    ((TextView) itemView.findViewById(R.id.tv_game_name)).setText(model.getGameBean().getGamename());
                    ((TextView) itemView.findViewById(R.id.tv_game_dec)).setText(model.getGameBean().getOneword());
                    TextView tvDiscount = itemView.findViewById(R.id.tv_discount);
                    // An is_bt value of 2 hides the discount label.
                    if (model.getGameBean().getIs_bt() == 2) {
                        tvDiscount.setVisibility(View.GONE);
                    }
                    // The rate is scaled by 10 to get the shown discount. For example, a rate of
                    // 0.5 gives 5.0 and shows "5.0折". A result of 0 or less, or 10 or more, leaves
                    // the label text as it was.
                    float discount = 10 * model.getGameBean().getRate();
                    if (discount > 0.0f && discount < 10.0f) tvDiscount.setText(discount + "折");

                    GameDownView2 gameDownView = itemView.findViewById(R.id.game_down_view);
                    gameDownView.setGameBean(model.getGameBean());
                }
            }
            // The background image loads for both card types, after the type-specific views are
            // filled.
            ImageUtil.loadImage(imageView, model.getImage());
        });
        return new BaseViewHolder<ItemTjModuleTopBinding>(binding);
    }

    /**
     * 绑定数据到Binding
     *
     * @param holder ViewHolder
     * @param item   数据项
     */
    protected void bindTop(@NonNull BaseViewHolder<ItemTjModuleTopBinding> holder, @NonNull TjAdTop item) {
        // Gives the banner the page layout and the item's list. Each page is then filled by the
        // adapter installed in createBindingHolder.
        holder.getBinding().banner.setData(R.layout.item_top_banner, item.getBannerList(), null);
        // The delegate is replaced on each bind, so clicks use the holder and item of the current
        // binding.
        holder.getBinding().banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                openAdTarget(banner, (LinearLayout) itemView, (AdImage) model, position);
            }

            public void openAdTarget(BGABanner banner, LinearLayout itemView, AdImage model, int position) {
                if (model != null) {
                    // The tracking parameter is built from the ad's tag and position, and the same
                    // one serves both branches.
                    AcParam param = new AcParam(model.getTag(),model.getPosition());
                    if ("topic".equals(model.getType_name())) {
                        LogUtil.logDebug(TAG, "click top goto ...");
                        // For a topic, the target id is reported as a string, and the topic is
                        // opened by name and id.
                        ZKYSdkHelper.trackGameClick(banner.getContext(), Integer.toString(model.getTarget_id()), param);
                        AppManager.openSpecialTopic(model.getTopic_name(), model.getTarget_id());
                    } else {
                        if (model.getGameBean() != null) {
                            // For a game, the click is tracked by the game's uc_id but details are
                            // opened by gameid. A page with no model or no game bean ignores the
                            // click.
                            ZKYSdkHelper.trackGameClick(banner.getContext(), model.getGameBean().getUc_id(), param);
                            AppManager.openGameDetailsById(holder.getContext2(), model.getGameBean().getGameid());
                        }
                    }
                }
            }
        });
    }
}
