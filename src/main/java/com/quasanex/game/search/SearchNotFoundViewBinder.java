/*
 * Binds the search not-found card: a title and vertical game list from the module's like-game
 * subject, plus submit and refresh buttons whose listeners call back into this binder's page
 * listener. Views come from data binding, and each bind builds a fresh layout manager and adapter
 * for the inner list. Exposure of the module, and of the subject when it has games, is reported
 * through SearchFunTags on every bind.
 */
package com.quasanex.game.search;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ViewSearchNotfoundBinding;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.gamerecommend.ItemMoreGameViewBinder;
import com.quasanex.game.search.bean.SearchNotfoundBeanBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchNotFoundViewBinder extends ItemViewBinder<SearchNotfoundBeanBinder, BaseViewHolder<ViewSearchNotfoundBinding>> {

    /**
     * Read directly by SubmitClickListener and RefreshClickListener. It stays null with the
     * no-argument constructor, so their callbacks are then skipped while their reports still
     * happen.
     */
    SearchNotFoundPageListener pageListener;

    public SearchNotFoundViewBinder() {
    }

    public SearchNotFoundViewBinder(SearchNotFoundPageListener pageListener) {
        this.pageListener = pageListener;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ViewSearchNotfoundBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ViewSearchNotfoundBinding> createViewHolder(@NonNull LayoutInflater inflater,
                                                                         @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        ViewSearchNotfoundBinding viewSearchNotfoundBinding = DataBindingUtil.inflate(inflater, R.layout.view_search_notfound, parent, false);
        return new BaseViewHolder<>(viewSearchNotfoundBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ViewSearchNotfoundBinding> holder,
                                    @NonNull SearchNotfoundBeanBinder module) {
        bindNotFound(holder, module);
    }

    protected void bindNotFound(@NonNull final BaseViewHolder<ViewSearchNotfoundBinding> holder,
                                @NonNull final SearchNotfoundBeanBinder module) {
        // Guard despite @NonNull; returning here also leaves the buttons without new listeners.
        if (module == null) {
            return ;
        }

        // 上报数据
        SearchFunTags.showBlock(holder.getContext2(), module);

        HomeMaterielDataBean subject = module.getLikeGameMateriel();
        // A null subject leaves the title and list as they were, but the listeners below are still
        // set. The refresh listener then gets a null subject, and its handler does nothing.
        if (subject != null) {
            List<GameDataBean> gameDatas = subject.getGameList();
            // A null game list binds as an empty one, so the title, list and click listeners are
            // still set.
            if (gameDatas == null) {
                gameDatas = new ArrayList<>();
            }
            holder.getBinding().tvTitle.setText(subject.getTitle());
            RecyclerView recyclerView = holder.getBinding().rvNotfound;
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext2()));
            ItemMoreGameViewBinder gameViewBinder = new ItemMoreGameViewBinder();
            gameViewBinder.setMaterielBean(subject);
            MultiTypeAdapter adapter = new MultiTypeAdapter(gameDatas);
            adapter.register(GameBean.class, gameViewBinder);
            recyclerView.setAdapter(adapter);

            // Only reported when the subject has at least one game.
            if (gameDatas.size() > 0) {
                SearchFunTags.showBlock(holder.getContext2(), subject);
            }
        }

        // Holders are reused, so both listeners are replaced on each bind to point at the current
        // module and subject.
        holder.getBinding().btnSubmit.setOnClickListener(new SubmitClickListener(this, module, holder));

        // 换一批
        holder.getBinding().rvRefresh.setOnClickListener(new RefreshClickListener(this, subject, holder));
    }

    public interface SearchNotFoundPageListener {

        /**
         * 关键字提交
         *
         * @param keyword
         */
        void onKeywordSubmit(String keyword, String mobile);

        /**
         * 换一批
         *
         * @param subjectId
         */
        void onChangeBatch(int subjectId);
    }
}
