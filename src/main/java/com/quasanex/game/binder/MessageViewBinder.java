/*
 * Binds a `MessageBean` to an `item_rv_message` row. `onCreateViewHolder` inflates the
 * data-binding layout into a `BaseViewHolder`, and `onBindViewHolder` casts it back and calls
 * `bindMessage`. `bindMessage` sets the bean, picks the icon and label from the message type,
 * renders the content as HTML and installs a listener that opens the message's web page.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.MessageBean;
import com.quasanex.game.databinding.ItemRvMessageBinding;

import me.drakeet.multitype.ItemViewBinder;

public class MessageViewBinder extends ItemViewBinder<MessageBean, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull MessageBean item) {
        // Every holder here comes from this binder's `onCreateViewHolder`, so the cast matches.
        BaseViewHolder<ItemRvMessageBinding> baseViewHolder = (BaseViewHolder<ItemRvMessageBinding>)holder;
        bindMessage(baseViewHolder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemRvMessageBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvMessageBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_message,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindMessage(@NonNull BaseViewHolder<ItemRvMessageBinding> holder, @NonNull final MessageBean bean){
        holder.getBinding().setMessage(bean);
        // Applies bindings now, so the manual icon, label and content settings below are not
        // overwritten by a later pending binding pass.
        holder.getBinding().executePendingBindings();

        ImageView iconTypeView = holder.getBinding().iconTypeView;
        // Only type "2" gets the settings icon and system label; any other value, null included,
        // gets the activity icon and label. Calling equals on the literal avoids a null type
        // throwing.
        if("2".equals(bean.getType())){
            iconTypeView.setImageResource(R.mipmap.n_setting);
            holder.getBinding().titleLabelView.setText("系统消息");
        } else {
            iconTypeView.setImageResource(R.mipmap.n_activity);
            holder.getBinding().titleLabelView.setText("活动消息");
        }

        // The content is parsed as HTML, so markup such as `<b>` shows as styled text rather than
        // raw tags.
        holder.getBinding().contentView.setText(Html.fromHtml(bean.getContent()));

        // A new listener per bind keeps a recycled row from opening the previous message's URL.
        holder.getBinding().rootLayout.setOnClickListener(new MessageViewBinder$1(this, holder, bean));
    }

}
