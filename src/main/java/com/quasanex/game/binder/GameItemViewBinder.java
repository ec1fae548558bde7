/*
 * Binds game rows for multitype lists by handing the row's game item view four things: the
 * GameBean, its adapter position, a display type and the current module. One binder instance is
 * shared by every row it binds. The type set at construction and the module set later therefore
 * apply to each row bound afterwards. Subclasses can swap the layout or the binding step through
 * the two protected hooks.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemGameBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A game row drawn by GameItemView in the given display type (2 open server, 3 hot, 8 rank, ...),
 * reporting under the module it is shown in.
 */
public class GameItemViewBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {
    private int type;
    private BaseModuleBean moduleBean;

    /**
     * Leaves type at 0.
     */
    public GameItemViewBinder() {
    }

    public GameItemViewBinder(int type) {
        this.type = type;
    }

    public void setModuleBean(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    /**
     * This and the next alias only store the module; whichever setter runs last decides the
     * module.
     */
    public void setMoreData(BaseModuleBean moduleBean) {
        setModuleBean(moduleBean);
    }

    public void setMaterielBean(HomeMaterielDataBean materielBean) {
        setModuleBean(materielBean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Unchecked casts: items must be GameBean and holders must be BaseViewHolder, or a
        // ClassCastException follows.
        bindGame((BaseViewHolder<ItemGameBinding>) holder, (GameBean) item);
    }

    @NonNull
    protected BaseViewHolder<ItemGameBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_game, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGame(@NonNull BaseViewHolder<ItemGameBinding> holder, @NonNull GameBean gameBean) {
        // Type and module go in before the game, so the view already has them when it receives the
        // position and game.
        holder.getBinding().gameItem.setType(type).setBaseModuleBean(moduleBean)
                .setGameBean(getPosition(holder), gameBean);
    }
}
