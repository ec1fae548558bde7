/*
 * Renders the hot-tag module. The whole block is hidden when there are no games; otherwise it
 * shows the title and one tag for each game that has a non-empty single tag. A tag click maps the
 * tag text back to its game, routes to that game's jump target through RouterManager, and reports
 * the click through SearchFunTags.clickBlock. Building the tags and resolving clicks both use the
 * game list captured at bind time, so both see the same entries.
 */
package com.quasanex.game.search;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ViewSearchModuleTaggroupsBinding;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.search.bean.SearchHotTagsBeanBinder;
import com.quasanex.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.gujun.android.taggroup.TagGroup;

/**
 * 热门 Tag ViewBinder
 */
public class SearchHotTagViewBinder extends ItemViewBinder<SearchHotTagsBeanBinder, BaseViewHolder<ViewSearchModuleTaggroupsBinding>> {

    private static final String TAG = "SearchHotTagViewBinder";

    @NonNull
    @Override
    protected BaseViewHolder<ViewSearchModuleTaggroupsBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        return inflateViewHolder(inflater, parent);
    }

    /**
     * 实例化 新的ViewHolder 实例
     * @param inflater 布局填充器
     * @param parent 父容器
     * @return 新的ViewHolder 实例
     */
    @NonNull
    protected BaseViewHolder<ViewSearchModuleTaggroupsBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        final ViewSearchModuleTaggroupsBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_search_module_taggroups, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ViewSearchModuleTaggroupsBinding> holder, @NonNull SearchHotTagsBeanBinder item) {

        bindTags(holder, item);
    }

    protected void bindTags(@NonNull final BaseViewHolder<ViewSearchModuleTaggroupsBinding> holder, @NonNull final SearchHotTagsBeanBinder binder) {

        final List<GameDataBean> gameList = binder.getListGame();
        // An empty module collapses to GONE so it takes no space in the list.
        if (binder == null || gameList == null || gameList.size() == 0) {

            holder.getBinding().rootLayout.setVisibility(View.GONE);
            return;
        }

        // Visibility is reset on every bind because a recycled holder may have been hidden by an
        // earlier empty item.
        holder.getBinding().rootLayout.setVisibility(View.VISIBLE);
        holder.getBinding().titleBinding.tvTitle.setText(binder.getTitle());
        List<String> tags = new ArrayList<String>();
        for(GameDataBean gameDataBean : gameList) {
            // Null games and games without a tag are skipped, so the tag list can be shorter than
            // the game list.
            if(gameDataBean != null && !TextUtils.isEmpty(gameDataBean.getSingle_tag()))
                tags.add(gameDataBean.getSingle_tag());
        }

        TagGroup tagGroup = holder.getBinding().tagGroup;
        tagGroup.setTags(tags);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {

            @Override
            public void onTagClick(String tag) {

                LogUtil.logDebug(TAG, "OnTagClickListener tag " + tag);
                // pos counts every entry scanned, including null or untagged games, so it is the
                // index in gameList, not in the tag list. For [A "rpg", null, B "card"], a click
                // on "card" gives 2. Duplicate tags resolve to the first matching game. If nothing
                // matches, no route is taken and pos ends at gameList.size().
                int pos = 0;
                for(GameDataBean gameDataBean : gameList) {
                    if(gameDataBean != null && tag.equals(gameDataBean.getSingle_tag())) {

                        String jumpUrl = gameDataBean.getJumpTarget();
                        // 页面路由
                        RouterManager.getInstance().jumpTarget(jumpUrl, tag);
                        break;
                    }
                    pos++;
                }

                // The click is reported whether or not a game matched the tag.
                SearchFunTags.clickBlock(holder.getContext(), binder, Integer.toString(pos), tag);
            }
        });
    }
}
