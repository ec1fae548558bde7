/*
 * Binds the top text-ad strip. A MarqueeView cycles through the names of the AdImage entries in a
 * TjTextAdTop, and a rank text opens the game ranking screen. With an empty list, the marquee is
 * hidden and gets no click handler. Otherwise it is shown and started with the names from toNames,
 * and a click reads the entry at the clicked index to open a game, a web page or a gift page
 * according to its type_name. The rank click is set in both cases.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.AdImage;
import com.quasanex.game.bean.TjTextAdTop;
import com.quasanex.game.databinding.ItemTjModuleTextadBinding;
import com.quasanex.game.ui.WebViewActivity;
import com.quasanex.game.ui.game.GameRankActivity;
import com.quasanex.game.ui.mine.GiftDetailsActivity;
import com.quasanex.game.view.widget.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class TjTopTextAdViewBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The cast requires this binder to be registered for TjTextAdTop; any other item throws
        // ClassCastException.
        bindTop((BaseViewHolder<ItemTjModuleTextadBinding>) holder, (TjTextAdTop) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemTjModuleTextadBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemTjModuleTextadBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tj_module_textad, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindTop(@NonNull final BaseViewHolder<ItemTjModuleTextadBinding> holder, @NonNull final TjTextAdTop top) {
        MarqueeView marqueeView = holder.getBinding().marquee;
        if (top.getTexthomeList().isEmpty()) {
            marqueeView.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because a recycled holder may have been hidden by an
            // earlier bind with an empty list.
            marqueeView.setVisibility(View.VISIBLE);
            // Names keep list order, so marquee position i matches entry i, and the click handler
            // indexes the same list.
            marqueeView.startWithList(toNames((top.getTexthomeList())));
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    // The literal comes first in each equals call, so a null or unknown type_name
                    // opens nothing.
                    if ("game".equals(top.getTexthomeList().get(position).getType_name())) {//游戏
                        // Appending "" turns the target id into a String, so for example 7 becomes
                        // "7".
                        AppManager.openGameDetailsById(holder.getContext2(), top.getTexthomeList().get(position).getTarget_id() + "");
                    } else if ("url".equals(top.getTexthomeList().get(position).getType_name())) {

                        // WebViewActivity receives the entry's url, its name as the title, and
                        // showTitle set to true.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", top.getTexthomeList().get(position).getUrl());
                        bundle.putString("title", top.getTexthomeList().get(position).getName());
                        bundle.putBoolean("showTitle", true);
                        AppManager.readyGo(holder.getContext2(), WebViewActivity.class, bundle);

                    } else if ("gift".equals(top.getTexthomeList().get(position).getType_name())) {

                        // GiftDetailsActivity receives the target id as a String under the key
                        // "gift_id".
                        Bundle bundle = new Bundle();
                        bundle.putString("gift_id", top.getTexthomeList().get(position).getTarget_id() + "");
                        AppManager.readyGo(holder.getContext2(), GiftDetailsActivity.class, bundle);
                    }
                }
            });
        }


        // The listener is set outside the empty check, so the rank text stays clickable even when
        // the marquee is hidden; it starts the activity from the clicked view's own context.
        holder.getBinding().rankText.setOnClickListener(v -> {
            AppManager.startActivityByClass(v.getContext(), GameRankActivity.class);
        });
    }

    /**
     * Produces one name per entry in the same order, so an empty list yields an empty list.
     */
    private List<String> toNames(List<AdImage> texthomeList) {
        List<String> names = new ArrayList<>();
        for (AdImage image : texthomeList) {
            names.add(image.getName());
        }

        return names;
    }

}
