/*
 * RecyclerView item binder for a list of games, each with a checkbox that starts checked. Checked
 * state is kept in a static list shared by all instances, so a game keeps its state when its row
 * is rebound or recycled. getCheckedGames returns that list itself. Rows are inflated with data
 * binding, and the game object is handed to the layout.
 */
package com.quasanex.game.floating.viewbinder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemNewuserFloatGameBinding;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ItemNewUserFloatGameViewBinder extends ItemViewBinder {

    private static final String logTag = ItemNewUserFloatGameViewBinder.class.getSimpleName();

    //自己缓存游戏信息
    private static List<GameDataBean> checkedGames = new ArrayList<>();

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the adapter registers this binder for GameDataBean items and that
        // holders come from inflateViewHolder.
        bindGame((BaseViewHolder) holder, (GameDataBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public List<GameDataBean> getCheckedGames() {
        return checkedGames;
    }

    @NonNull
    protected BaseViewHolder<ItemNewuserFloatGameBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemNewuserFloatGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_newuser_float_game, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGame(@NonNull BaseViewHolder<ItemNewuserFloatGameBinding> holder, @NonNull GameDataBean game) {

        // A null item hides the row and leaves its earlier binding and checkbox listener in place.
        if (null == game) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        // Games are matched by game id, not object identity. The first bind of an id checks the
        // game and caches it; later binds take the cached entry's checked state.
        boolean cacheFlag = false;
        // Example: game 7 is bound first, so it is checked and cached; the user unchecks it; a
        // later bind of a new object with id 7 copies false from the cache.
        for (GameDataBean bean : checkedGames) {
            if (bean.getGameid().equals(game.getGameid())) {
                cacheFlag = true;
                game.setChecked(bean.isChecked());
            }
        }

        if (!cacheFlag) {
            game.setChecked(true);
            checkedGames.add(game);
        }

        holder.getBinding().setGameData(game);

        // The listener is replaced before the setChecked call below, so a recycled checkbox's old
        // listener cannot write this state into the previous game's entry.
        holder.getBinding().checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                LogUtil.logDebug(logTag, "onCheckedChanged " + checked);
                // Updates the bound object and the cached entry with the same id, which may be a
                // different object when the item was rebuilt.
                game.setChecked(checked);
                for (GameDataBean bean : checkedGames) {
                    if (bean.getGameid().equals(game.getGameid())) {
                        bean.setChecked(checked);
                    }
                }
            }
        });
        // CompoundButton calls the listener only when the state changes, and then it only writes
        // back the value just read.
        holder.getBinding().checkBox.setChecked(game.isChecked());
    }

}
