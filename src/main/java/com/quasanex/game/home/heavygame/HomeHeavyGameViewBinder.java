/*
 * Renders the heavy-game card on the home feed. It inflates home_func_heavygame and hides the card
 * when the module has no materiel entries; otherwise it fills the card from the first entry only.
 * That entry supplies a background image, a tips line and at most one game. The game is shown in a
 * nested vertical RecyclerView, whose MultiTypeAdapter binds GameBean rows with
 * HeavyGameItemViewBinder.
 */
package com.quasanex.game.home.heavygame;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.HomeFuncHeavygameBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeHeavyGameViewBinder extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((BaseViewHolder<HomeFuncHeavygameBinding>)holder, (HomeHeavyGameBeanBinder)item);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncHeavygameBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeFuncHeavygameBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_func_heavygame, parent, false);
        return new BaseViewHolder<HomeFuncHeavygameBinding>(binding);
    }

    protected void bindItem(@NonNull BaseViewHolder<HomeFuncHeavygameBinding> holder, @NonNull HomeHeavyGameBeanBinder item) {
        // A null list and an empty list both set the card to GONE and stop, so a reused holder
        // that showed content before is hidden rather than keeping stale views.
        if (item.getMaterielList() == null || item.getMaterielList().size() == 0){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // Visibility is reset on every bind because holders are reused and may have been hidden by
        // an earlier empty module.
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        // Only the first entry is used; any further entries are ignored.
        HomeMaterielDataBean bean = item.getMaterielList().get(0);

        ImageUtil.loadCircleImage(holder.getBinding().bgImage, bean.getBgPicture(), R.mipmap.element_recommend_game_bg);
        String tips = bean.getTips();
        holder.getBinding().tips.setText(tips);
        RecyclerView gameRecyclerView = holder.getBinding().recyclerView;
        final List<Object> mList = new ArrayList<Object>();
        // The nested list holds zero or one element; with no game data the adapter is still
        // attached but has no items.
        if (bean.getGameDataBean() != null){
            mList.add(bean.getGameDataBean());
        }
        // A new layout manager and adapter are created on every bind, replacing whatever the
        // reused holder had.
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.VERTICAL, false));
        final MultiTypeAdapter mAdapter = new MultiTypeAdapter(mList);
        // GameBean is the only class registered, so the game data object is expected to be a
        // GameBean for its row to bind.
        mAdapter.register(GameBean.class, new HeavyGameItemViewBinder());
        gameRecyclerView.setAdapter(mAdapter);
    }
}
