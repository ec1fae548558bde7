/*
 * Binds server list entries to rows inflated from item_game_server through data binding. Each bind
 * sets the bean on the binding and, when rankMode is 3, shows a numbered rank badge on the first
 * ten rows. It also picks the action label from the bean's classify value. Finally it attaches two
 * listeners, one on the row and one on the label, and both open the game details for the bean's
 * app id.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.ServerBean;
import com.quasanex.game.databinding.ItemGameServerBinding;
import com.quasanex.game.view.widget.HotTag;

import me.drakeet.multitype.ItemViewBinder;

public class ServerItemViewBinder extends ItemViewBinder<ServerBean.ListBean, RecyclerView.ViewHolder> {


    /**
     * Zero when the no-argument constructor is used, which keeps the rank badge hidden; only the
     * value 3 shows it.
     */
    private int rankMode;

    public ServerItemViewBinder() {
    }

    public ServerItemViewBinder(int rankMode) {
        this.rankMode = rankMode;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return inflateHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected BaseViewHolder<ItemGameServerBinding> inflateHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The row is not attached to the parent here, because the RecyclerView attaches it itself.
        ItemGameServerBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_game_server, viewGroup, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ServerBean.ListBean listBean) {
        // The cast holds because every holder this binder creates comes from inflateHolder.
        bindServer((BaseViewHolder<ItemGameServerBinding>) holder,listBean);
    }

    protected void bindServer(@NonNull final BaseViewHolder<ItemGameServerBinding> holder, @NonNull final ServerBean.ListBean bean) {
        holder.getBinding().setListBean(bean);
        // Applies the bean to the views right away, so a recycled row does not show the previous
        // bean when it is drawn.
        holder.getBinding().executePendingBindings();
        HotTag hotTag = holder.getBinding().hotTag;
        // The position is zero-based: position 0 shows badge "1", position 9 shows "10", and
        // position 10 or higher hides the badge.
        int position = holder.getAdapterPosition();
        if(rankMode == 3 && position<10){
            hotTag.setVisibility(View.VISIBLE);
            hotTag.setText(""+(position+1));
            // Ranks 1 to 3 each get their own background with white text; ranks 4 to 10 share a
            // light grey badge with darker grey text.
            if(position == 0){
                hotTag.setBgColor("#F09C12");
                hotTag.setTextColor("#FFFFFF");
            }else if(position == 1){
                hotTag.setBgColor("#1B8DBE");
                hotTag.setTextColor("#FFFFFF");
            }else if(position == 2){
                hotTag.setBgColor("#9C752F");
                hotTag.setTextColor("#FFFFFF");
            }else{
                hotTag.setBgColor("#D6D6D6");
                hotTag.setTextColor("#666666");
            }
        }else{
            // The badge is hidden explicitly because a recycled row may still show a badge from an
            // earlier bind.
            hotTag.setVisibility(View.GONE);
        }
        // A classify value of 5 gets the play label "开玩"; any other value gets the download label
        // "下载".
        if(5 == bean.getClassify()){
            holder.getBinding().remindText.setText("开玩");
        }else{
            holder.getBinding().remindText.setText("下载");
        }
        // New listeners are set on every bind. They replace any earlier ones, so each click uses
        // the bean the row currently shows.
        holder.getBinding().rootLayout.setOnClickListener(new ServerItemViewBinder$1(this, holder, bean));
        holder.getBinding().remindText.setOnClickListener(new ServerItemViewBinder$2(this, holder, bean));
    }
}
