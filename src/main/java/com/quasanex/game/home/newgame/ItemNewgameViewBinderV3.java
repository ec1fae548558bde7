/*
 * Binds one entry of a list of newly opened games. The multitype list adapter asks this binder for
 * a holder, which inflates the item_newgame_v3 layout through data binding, and then passes each
 * HomeMaterielDataBean to bindItem. bindItem sends the nested GameDataBean to the binding and to
 * the download view. It also wires the icon so that a click reports against the module given to
 * the constructor and then routes to the item's jump target. Finally it sets the timeline point's
 * selected state from the item's highlight flag.
 */
package com.quasanex.game.home.newgame;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemNewgameV3Binding;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;

import me.drakeet.multitype.ItemViewBinder;

//item 最新开服
public class ItemNewgameViewBinderV3 extends ItemViewBinder {

    /**
     * Module this list belongs to, set once in the constructor and read inside every icon click;
     * when it is null, clicks still navigate but send no reports.
     */
    BaseModuleBean moduleBean;

    // hands the untyped holder and item over to the typed binding below
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((BaseViewHolder) holder, (HomeMaterielDataBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return createItemViewHolder(inflater, root);
    }

    public ItemNewgameViewBinderV3(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    protected BaseViewHolder<ItemNewgameV3Binding> createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // attachToParent is false because the RecyclerView adds the item view to itself.
        ItemNewgameV3Binding binding = DataBindingUtil.inflate(inflater, R.layout.item_newgame_v3, root, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindItem(@NonNull final BaseViewHolder<ItemNewgameV3Binding> holder, @NonNull HomeMaterielDataBean bean) {
        final HomeMaterielDataBean itemBsean = bean;
        if(itemBsean == null || holder == null ){
            return;
        }
        // Items without game data return before any view is touched, so a recycled holder keeps
        // the values from its previous bind.
        if(itemBsean.getGameDataBean() == null){
            return;
        }
        final GameDataBean gameDataBean = itemBsean.getGameDataBean();

        holder.getBinding().setGameData(gameDataBean);
        holder.getBinding().gameDownView.setGameBean(gameDataBean);
        holder.getBinding().iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moduleBean != null){
                    HomeFunTags.reportModuleClick(holder.getContext2(), moduleBean);
                    // The game id becomes a String by concatenation with an empty string; position
                    // and slot id are read from the game data, not from the adapter position.
                    HomeFunTags.reportAcEventWithTag(holder.getContext2(), "" + gameDataBean.getGameid(), moduleBean.getType(), gameDataBean.getPosition(), gameDataBean.getGamename(),gameDataBean.getSlotId());
                }
                // Navigation runs whether or not reporting ran, and passes an empty title as the
                // second argument.
                RouterManager.getInstance().jumpTarget(itemBsean.getJumpTarget(), "");
            }
        });
        // Both branches are needed because holders are recycled: a holder that last showed a
        // highlighted item must be reset to unselected.
        if(itemBsean.isHighlight()) {
            holder.getBinding().timelinePointView.setSelected(true);
        }else{
            holder.getBinding().timelinePointView.setSelected(false);
        }
    }


}
