/*
 * Binds one game row of a hot-collection card: name, icon, discount text, the download view and a
 * click listener, plus a single label in a FlowLayout. The label is the game's first colored tag
 * when it has any, otherwise its one-word description as gray 11sp text. Both label helpers clear
 * the FlowLayout first, because holders are reused and views added during an earlier bind would
 * otherwise stay.
 */
package com.quasanex.game.home.hotcollection;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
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
import com.quasanex.game.databinding.ItemHotcollectionGameBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.GameTagView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ItemGameViewBinder extends ItemViewBinder<GameDataBean, BaseViewHolder<ItemHotcollectionGameBinding>> {
    private static final String TAG = "ItemGameViewBinder";
    /**
     * Handed in by the card binder; the row listener reads it at click time to decide whether to
     * report analytics.
     */
    BaseModuleBean module;

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemHotcollectionGameBinding> holder, @NonNull GameDataBean bean) {
        bindItem(holder, bean);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemHotcollectionGameBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    public ItemGameViewBinder(BaseModuleBean module) {
        this.module = module;
    }

    @NonNull
    protected BaseViewHolder<ItemHotcollectionGameBinding> inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemHotcollectionGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_hotcollection_game, parent, false);
        return new BaseViewHolder(binding);
    }

    protected void bindItem(@NonNull BaseViewHolder<ItemHotcollectionGameBinding> holder, @NonNull GameDataBean bean) {
        if (holder == null || bean == null) {
            return;
        }

        holder.getBinding().titleText.setText(bean.getGamename());
        ImageUtil.loadImage(holder.getBinding().headIcon, bean.getIcon());
        ResUtil.setGameDiscountTextView(holder.getBinding().discountText, bean.getRate());
        holder.getBinding().gameDownView.setGameBean(bean);
        // Each bind installs a new listener tied to this bean, replacing the one left by the
        // holder's previous bean.
        holder.getBinding().rootLayout.setOnClickListener(new ItemGameViewBinder$1(this, holder, bean));

        // A non-empty colored tag list wins; a null or empty one falls back to the one-word text.
        if (bean.getGameTagsWithColor() != null && bean.getGameTagsWithColor().size() > 0) {
            addGameTags(holder.getContext2(), holder.getBinding().gameFlowLayout, bean.getGameTagsWithColor());
        } else {
            addOnelineTag(holder.getContext2(), holder.getBinding().gameFlowLayout, bean.getOneword());
        }
    }


    private void addOnelineTag(Context context, FlowLayout layout, String oneword) {
        layout.removeAllViews();
        // With no text the layout is left empty and its visibility is not changed.
        if (TextUtils.isEmpty(oneword)) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        FlowLayout.MarginLayoutParams param = new FlowLayout.MarginLayoutParams(FlowLayout.MarginLayoutParams.WRAP_CONTENT, FlowLayout.MarginLayoutParams.WRAP_CONTENT);
        // Margins are 2dp on top and 5dp on the right, converted to pixels by SizeUtils.
        param.setMargins(0, SizeUtils.dp2px(2f), SizeUtils.dp2px(5f), 0);

        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.text_light_gray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setSingleLine(true);
        // The text passes through StringUtil.limitedTextEms with 11 and is kept to a single line.
        textView.setText(StringUtil.limitedTextEms(oneword, 11));
        layout.addView(textView, param);
    }

    //添加游戏标签
    private void addGameTags(Context context, FlowLayout layout, List<GameBean.GameTag> tags) {
        layout.removeAllViews();
        // Null tags leave the layout empty.
        if (tags == null) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // The j < 1 bound allows at most one tag: with three tags only index 0 is added.
        for (int j = 0; j < tags.size() && j < 1; j++) {
            FlowLayout.MarginLayoutParams param = new FlowLayout.MarginLayoutParams(FlowLayout.MarginLayoutParams.WRAP_CONTENT, FlowLayout.MarginLayoutParams.WRAP_CONTENT);
            // Tags get only a 5dp right margin, with no top margin, unlike the one-word text.
            param.setMargins(0, 0, SizeUtils.dp2px(5f), 0);

            GameTagView tagView = new GameTagView(context);
            tagView.setText(tags.get(j).getName());
            tagView.setColor(tags.get(j).getColor());
            layout.addView(tagView, param);
        }
    }


}
