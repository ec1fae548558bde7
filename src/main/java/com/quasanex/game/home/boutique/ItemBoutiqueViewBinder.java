/*
 * Renders one materiel entry of the boutique row from the item_boutique layout. bindContent hands
 * the entry to the binding, then fills the game area only when the entry links to a game. The game
 * area holds the game view, the discount text and a FlowLayout tag strip. The strip shows up to
 * two colored tags or, when there are none, one line of text. Every bind installs a fresh click
 * listener carrying the module given to the constructor, so clicks are reported against that
 * module.
 */
package com.quasanex.game.home.boutique;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemBoutiqueBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.GameTagView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ItemBoutiqueViewBinder extends ItemViewBinder<HomeMaterielDataBean, RecyclerView.ViewHolder> {
    /**
     * The parent module, set once in the constructor; the click listener reads it for the module
     * report and its type.
     */
    BaseModuleBean module;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HomeMaterielDataBean item) {
        // The cast relies on onCreateViewHolder returning only what createViewHolder builds.
        bindContent((BaseViewHolder<ItemBoutiqueBinding>) holder, item);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public ItemBoutiqueViewBinder(BaseModuleBean module) {
        this.module = module;
    }

    @NonNull
    protected BaseViewHolder<ItemBoutiqueBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemBoutiqueBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_boutique, parent, false);
        return new BaseViewHolder(binding);
    }

    protected void bindContent(@NonNull BaseViewHolder<ItemBoutiqueBinding> holder,
                               @NonNull HomeMaterielDataBean data) {
        // A null entry hides the whole item, and this call then attaches no click listener.
        if (data == null) {
            holder.getBinding().rootLayout.setVisibility(View.GONE);
            return;
        }
        // The entry goes to the binding first; the game-specific views below are set by hand.
        holder.getBinding().setMaterielData(data);
        GameBean gameBean = data.getGameDataBean();
        //无游戏指向，不显示游戏相关信息
        if (gameBean == null) {
            // Only the game block is hidden, so the entry's own content stays visible.
            holder.getBinding().gameRootLayout.setVisibility(View.GONE);
        } else {
            holder.getBinding().gameRootLayout.setVisibility(View.VISIBLE);
            holder.getBinding().gameView.setGameBean(gameBean);
            ResUtil.setGameDiscountTextView(holder.getBinding().discountText, gameBean.getRate());
            // Colored tags take priority, and the one-line text is used only when there are none,
            // so a game never shows both.
            if (gameBean.getGameTagsWithColor() != null && gameBean.getGameTagsWithColor().size() > 0) {
                addColoredTags(holder.getContext2(), holder.getBinding().flowLayout, gameBean.getGameTagsWithColor());
            } else {
                addOnewordTag(holder.getContext2(), holder.getBinding().flowLayout, gameBean.getOneword());
            }
        }

        // A new listener is attached on every bind, replacing the recycled holder's. A click
        // therefore reports the entry and game bound last; the game may be null.
        holder.getBinding().rootLayout.setOnClickListener(new ItemBoutiqueViewBinder$1(this, data, holder, gameBean));

    }


    /**
     * @param singleWord 一句话
     * @dw  游戏底部一句话
     */
    private void addOnewordTag(Context context, FlowLayout flowLayout, String singleWord) {
        // Clearing first keeps a recycled holder's tags from piling up. An empty text therefore
        // leaves the strip empty without changing its visibility.
        flowLayout.removeAllViews();
        if (TextUtils.isEmpty(singleWord)) {
            return;
        } else {
            flowLayout.setVisibility(View.VISIBLE);
        }
        FlowLayout.MarginLayoutParams params = new FlowLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 2dp above and 5dp to the right, converted to pixels by SizeUtils.dp2px.
        params.setMargins(0, SizeUtils.dp2px(2), SizeUtils.dp2px(5), 0);

        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.text_light_gray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setSingleLine(true);
        // The text passes through StringUtil.limitedTextEms with 11 before display, on a single
        // line at 11sp.
        textView.setText(StringUtil.limitedTextEms(singleWord, 11));
        flowLayout.addView(textView, params);
    }

    /**
     * 添加彩色标签
     */
    private void addColoredTags(Context context, FlowLayout flowLayout, List<GameBean.GameTag> tagList) {
        // Cleared before adding, so tags from an earlier bind don't remain.
        flowLayout.removeAllViews();
        // A null list leaves the strip empty; bindContent itself only calls this with a non-empty
        // list.
        if (null == tagList) {
            return;
        } else {
            flowLayout.setVisibility(View.VISIBLE);
        }

        // Stops at two tags. With three tags only indexes 0 and 1 are shown; with one tag the loop
        // runs once.
        for (int i = 0; (i < tagList.size()) && (i < 2); i++) {
            FlowLayout.MarginLayoutParams params = new FlowLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, SizeUtils.dp2px(5), 0);
            // Each tag view takes its text and its color from the same GameTag.
            GameTagView tagView = new GameTagView(context);
            tagView.setText(tagList.get(i).getName());
            tagView.setColor(tagList.get(i).getColor());
            flowLayout.addView(tagView, params);
        }
    }
}
