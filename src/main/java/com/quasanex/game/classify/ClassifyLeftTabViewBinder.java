/*
 * Binds GameClassify items as rows of the left tab list and tracks which tab is highlighted. The
 * highlight is the enabled state of the tab name view. bindTab enables it for an item flagged as
 * default focus or matching selectedClassify, and selectTab disables every row in tabContainer
 * before enabling the clicked one. Clicks reach tabListener through the generated listener class,
 * and clickTab lets the owner simulate a tap by position. selectTab, clickTab and
 * resetTabHighlights do nothing until tabContainer is set.
 */
package com.quasanex.game.classify;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameClassify;
import com.quasanex.game.databinding.ItemTabClassifyBinding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分类左侧Tab
 */

public class ClassifyLeftTabViewBinder extends ItemViewBinder<GameClassify, BaseViewHolder<ItemTabClassifyBinding>> {
    /**
     * Last highlighted item. bindTab compares against it by getId, so the highlight survives
     * rebinding.
     */
    private GameClassify selectedClassify;
    /**
     * Package-private so the click listener class can read it. When it is null, a click only sends
     * the tracking report.
     */
    IClassifyTabListener tabListener;
    private ViewGroup tabContainer;

    /**
     * Stable ids come from the item id, which the owning adapter relies on because it enables
     * stable ids.
     */
    @Override
    protected long getItemId(@NonNull GameClassify gameClassify){
        return getClassifyId(gameClassify);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemTabClassifyBinding> holder, @NonNull GameClassify item) {
        bindTab(holder, item);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemTabClassifyBinding> onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return createTabHolder(inflater, parent);
    }

    public void setTabListener(IClassifyTabListener tabListener) {
        this.tabListener = tabListener;
    }

    @NonNull
    protected BaseViewHolder<ItemTabClassifyBinding> createTabHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        ItemTabClassifyBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tab_classify, parent, false);
        return new BaseViewHolder(binding);
    }

    protected void bindTab(@NonNull BaseViewHolder<ItemTabClassifyBinding> holder, @NonNull GameClassify classification) {
        if(holder == null || classification == null){
            return;
        }
        holder.setIsRecyclable(false);
        holder.getBinding().tabNameView.setText(classification.getType_name());
        holder.getBinding().rootLayout.setOnClickListener(
                new ClassifyLeftTabViewBinder$1(this, holder, classification)
        );
        // A default-focus flag takes effect once, because it is cleared here. After that,
        // rebinding keeps the highlight only through selectedClassify's id. For example, the first
        // bind of an item with focusDef true enables and records it, and a later rebind still
        // matches it by id.
        if (classification.isFocusDef() == true || (selectedClassify!=null && classification.getId() == selectedClassify.getId())) {
            holder.getBinding().tabNameView.setEnabled(true);
            selectedClassify = classification;
            classification.setFocusDef(false);
        } else {
            holder.getBinding().tabNameView.setEnabled(false);
        }
    }

    /**
     * All rows are disabled first, so only the given view stays highlighted.
     */
    public void selectTab(View view, @NonNull GameClassify classification) {
        if(tabContainer==null){
            return;
        }
        resetTabHighlights();
        view.setEnabled(true);
        selectedClassify = classification;
    }

    //获取唯一id
    protected long getClassifyId(@NonNull GameClassify classification) {
        return classification.getId();
    }

    private void resetTabHighlights() {
        if(tabContainer==null || getAdapter()==null){
            return;
        }
        // Loops up to the adapter's item count but indexes the container's children. getChildAt
        // gives null past the attached children, and those are skipped.
        int count = getAdapter().getItemCount();
        for (int start=0;start<count;start++) {
            View childAt = tabContainer.getChildAt(start);
            if(childAt!=null){
                childAt.findViewById(R.id.classify_item_tab_name).setEnabled(false);
            }
        }
    }

    public void setTabContainer(ViewGroup tabContainer) {
        this.tabContainer = tabContainer;
    }

    /**
     * Does nothing when the container is unset or the position has no attached child. Otherwise
     * the row's own click listener runs as if it had been tapped.
     */
    public void clickTab(int position) {
        if(tabContainer==null){
            return;
        }
        View childAt = tabContainer.getChildAt(position);
        if(childAt!=null){
            childAt.performClick();
        }

    }

    public interface IClassifyTabListener{
        void onTabSelected(View view, GameClassify classification);
    }
}
