/*
 * Binds a welfare game-zone row of a MultiType list. Each bind clears the row's container and
 * inflates one card per materiel bean; a title containing 礼包 (gift pack) or 折扣 (discount) picks
 * the card background and how its game rows describe each game. Each card shows at most two game
 * rows from the bean's game list, with a thin divider after the first slot. The card gets a
 * GiftPackClickListener and each game row a GameClickListener, both built from the same bean,
 * holder and zone item.
 */
package com.quasanex.game.welfare.gamezone;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemGameStyle1Binding;
import com.quasanex.game.databinding.ItemGamezoneBinding;
import com.quasanex.game.databinding.WelfareGamezoneBinding;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ResUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class WelfareGameZoneViewBinder extends ItemViewBinder<WelfareGameZoneBeanBinder, BaseViewHolder<WelfareGamezoneBinding>> {
    @NonNull
    @Override
    protected BaseViewHolder<WelfareGamezoneBinding> onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createBindingHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected BaseViewHolder<WelfareGamezoneBinding> createBindingHolder(
            @NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
       WelfareGamezoneBinding welfareGamezoneBinding = DataBindingUtil.inflate(
               layoutInflater, R.layout.welfare_gamezone, viewGroup, false);
       return new BaseViewHolder<>(welfareGamezoneBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<WelfareGamezoneBinding> holder, @NonNull WelfareGameZoneBeanBinder item) {
        bindGameZone(holder, item);
    }

    protected void bindGameZone(@NonNull final BaseViewHolder<WelfareGamezoneBinding> holder, @NonNull final WelfareGameZoneBeanBinder item) {
        // Holders are reused, so a missing item or an empty list hides the root, and a filled list
        // sets it back to VISIBLE before drawing.
        if(item == null){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        List<HomeMaterielDataBean> materielList = item.getMaterielList();
        if(materielList == null || materielList.size() == 0){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);

        // An empty title leaves the text view as it is, which on a reused holder is the previous
        // bind's title.
        if(!TextUtils.isEmpty(item.getTitle())){
            holder.getBinding().titleText.setText(item.getTitle());
        }

        LinearLayout zoneList = holder.getBinding().zoneList;
        // The container still holds the cards of the previous bind; without clearing, cards would
        // pile up on each rebind.
        zoneList.removeAllViews();
        int tipType = -1;

        List<HomeMaterielDataBean> beans = item.getMaterielList();
        if(beans != null) {

            for (final HomeMaterielDataBean bean : beans) {
                // Reset per card: -1 means no keyword matched, 1 gift pack, 2 discount.
                tipType = -1;
                // Inflated against zoneList but not attached, so the root is added explicitly
                // below.
                ItemGamezoneBinding binding = DataBindingUtil.inflate(LayoutInflater.from(holder.getContext()),
                        R.layout.item_gamezone,
                        zoneList,
                        false);
                binding.discText.setText(bean.getTitle());
                binding.titleText.setText(bean.getIntroduction());

                // The cast requires shadowLayout to sit inside a LinearLayout in item_gamezone.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.shadowLayout.getLayoutParams();
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    // The gift-pack test runs first, so a title holding both keywords counts as a
                    // gift pack.
                    if (bean.getTitle().contains("礼包")) {
                        tipType = 1;
                        binding.rootLayout.setBackgroundResource(R.mipmap.bg_gift_pack);
                        binding.shadowLayout.setLayoutParams(params);
                    } else if (bean.getTitle().contains("折扣")) {
                        tipType = 2;
                        binding.rootLayout.setBackgroundResource(R.mipmap.bg_gift_discount);
                        binding.shadowLayout.setLayoutParams(params);
                    }
                }

                zoneList.addView(binding.getRoot());
                binding.getRoot().setOnClickListener(new GiftPackClickListener(
                                this,
                                bean,
                                holder,
                                item
                        )
                );
                List<GameDataBean> gameList = bean.getGameList();
                if (gameList != null && gameList.size() > 0) {
                    // index counts every entry seen, nulls included, and stops at 2; for [null, A,
                    // B] only A is drawn, and since the divider goes after index 0, no divider
                    // appears.
                    int index = 0;
                    for (GameDataBean gameDataBean : gameList) {
                        if (index >= 2) {
                            break;
                        }
                        if (gameDataBean == null) {
                            index++;
                            continue;
                        }

                        // gamesLayout belongs to the card inflated for this bean, so it starts
                        // empty.
                        LinearLayout gamesLayout = binding.gamesLayout;
                        ItemGameStyle1Binding gameStyle1Binding = DataBindingUtil.inflate(
                                LayoutInflater.from(holder.getContext()),
                                R.layout.item_game_style1,
                                gamesLayout,
                                false);
                        gamesLayout.addView(gameStyle1Binding.getRoot());
                        gameStyle1Binding.setGameData(gameDataBean);
                        // Discount cards show the rate through ResUtil; gift-pack cards and cards
                        // with no keyword both show the gift count, e.g. 3 gives "3个礼包".
                        if (tipType == 1) {
                            gameStyle1Binding.gameDescText.setText(gameDataBean.getGiftcnt() + "个礼包");
                        } else if (tipType == 2) {
                            ResUtil.setGameDiscountTextView(gameStyle1Binding.gameDescText, gameDataBean.getRate());
                        } else {
                            gameStyle1Binding.gameDescText.setText(gameDataBean.getGiftcnt() + "个礼包");
                        }

                        // The listener carries the card's bean, not gameDataBean, so the row
                        // routes and reports like the card itself.
                        gameStyle1Binding.getRoot()
                                .setOnClickListener(new GameClickListener(
                                                this,
                                                bean,
                                                holder,
                                                item
                                        )
                                );
                        if (index < 1) {
                            View view = new View(holder.getContext());
                            // -1 is MATCH_PARENT width; the height is half a dip in pixels, and
                            // the colour is opaque light grey.
                            view.setLayoutParams(new LinearLayout.LayoutParams(-1, DimensionUtil.dip2px(holder.getContext(), 0.5f)));
                            view.setBackgroundColor(0xfff3f3f3);
                            view.setPadding(DimensionUtil.dip2px(holder.getContext(), 4),
                                    DimensionUtil.dip2px(holder.getContext(), 4),
                                    DimensionUtil.dip2px(holder.getContext(), 4),
                                    DimensionUtil.dip2px(holder.getContext(), 4));
                            gamesLayout.addView(view);
                        }
                        index++;
                    }
                }
            }
        }
    }
}
