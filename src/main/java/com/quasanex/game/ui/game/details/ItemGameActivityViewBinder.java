/*
 * Binds a game-activity module: when the item is a GameActivityBeanBinder with a non-empty
 * activity list, the list is handed to the base class's nested adapter, whose GameBean.Msg rows
 * are drawn by a GameActivityInfoViewBinder. Otherwise the module root is hidden.
 */
package com.quasanex.game.ui.game.details;

import android.support.annotation.NonNull;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.base.viewbinder.BaseItemViewBinder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.ui.game.details.beanbinder.GameActivityBeanBinder;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 *  游戏活动
 */
public class ItemGameActivityViewBinder extends BaseItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder, @NonNull BaseItemBeanBinder item) {
        super.onBindViewHolder(holder, item);

        if (null == item){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        // This is a local, so an item that is not a GameActivityBeanBinder leaves it null, and the
        // module is hidden below.
        GameActivityBeanBinder gameActivityBeanBinder = null;
        if (item instanceof GameActivityBeanBinder){
            gameActivityBeanBinder = (GameActivityBeanBinder) item;
        }

        if (null != gameActivityBeanBinder && gameActivityBeanBinder.getActivities() != null &&
                gameActivityBeanBinder.getActivities().size() != 0){
            updateRvAdapterItemData(gameActivityBeanBinder.getActivities());
        }else {
            holder.getBinding().getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void registerRvAdapter(MultiTypeAdapter adapter) {
        // Each registration creates a new row binder that carries this module's mBaseModuleBean.
        GameActivityInfoViewBinder activityInfoViewBinder = new GameActivityInfoViewBinder(mBaseModuleBean);
        adapter.register(GameBean.Msg.class,activityInfoViewBinder);
    }
}
