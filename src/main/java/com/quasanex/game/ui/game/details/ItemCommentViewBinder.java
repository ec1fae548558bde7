/*
 * Binds the comments module of the game detail page: a title bar with a count, a nested list of
 * comments drawn by GameCommentViewBinder, and a bottom bar that opens the full comment page.
 * onBindViewHolder accepts only a CommentBeanBinder with at least one comment. It remembers that
 * item's game id and pushes the comments into the nested adapter; anything else hides the module.
 * The more actions route to the more_comment page with the game id bound last and the title set
 * through setTitle.
 */
package com.quasanex.game.ui.game.details;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.base.viewbinder.BaseItemViewBinder;
import com.quasanex.game.bean.GameComment;
import com.quasanex.game.databinding.ItemCommonBottomBarMoreBinding;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.game.details.beanbinder.CommentBeanBinder;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.util.DimensionUtil;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 游戏详情-点评
 */
public class ItemCommentViewBinder extends BaseItemViewBinder {

    protected DetailsVModel viewModel;
    /**
     * Created in registerRvAdapter and null before that.
     */
    private GameCommentViewBinder commentBinder;
    private String title;
    /**
     * Overwritten whenever a CommentBeanBinder is bound and read when the more page opens, so it
     * holds the game id of the item bound last.
     */
    protected String gameId;

    public ItemCommentViewBinder(DetailsVModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void registerRvAdapter(MultiTypeAdapter rvAdapter) {
        commentBinder = new GameCommentViewBinder(viewModel);
        commentBinder.setModuleBean(mBaseModuleBean);
        rvAdapter.register(GameComment.class, commentBinder);
    }

    @Override
    public void setBaseModule(BaseModuleBean baseModuleBean) {
        super.setBaseModule(baseModuleBean);
        // Keeps an existing comment binder in step with the new module. If that binder does not
        // exist yet, registerRvAdapter passes mBaseModuleBean when it creates it.
        if(null!=commentBinder){
            commentBinder.setModuleBean(baseModuleBean);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder,
            @NonNull BaseItemBeanBinder item) {
        super.onBindViewHolder(holder, item);
        if(null == item){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        CommentBeanBinder binder = null;

        if(item instanceof CommentBeanBinder){
            binder = (CommentBeanBinder)item;

            gameId = binder.getGameId();
        }

        // Hides the module for an item that is not a CommentBeanBinder, and for a null or empty
        // comment list.
        if(binder == null || binder.getComments() == null || binder.getComments().size() == 0){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        // The count text shown is the binder's getPosition() value.
        holder.getBinding().titleBar.commentNum.setText(String.valueOf(binder.getPosition()));

        updateRvAdapterItemData(binder.getComments());
    }

    @Override
    protected void setMoreText(TextView textView) {
        textView.setText("点评");
    }

    @Override
    protected void setBottomBarLayout(ItemCommonBottomBarMoreBinding binding) {

        // The cast requires the bottom bar's layout params to be LinearLayout.LayoutParams;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)binding.getRoot().getLayoutParams();
        layoutParams.topMargin = DimensionUtil.dpToPx(binding.container.getContext(), 12);
        binding.getRoot().setLayoutParams(layoutParams);

        binding.getRoot().setBackgroundResource(R.drawable.shape_round8_white);
        binding.text.setText("查看全部点评");
        binding.text.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
        binding.arrow.setImageResource(R.mipmap.ng_more_icon_red);
    }

    @Override
    public boolean isShowBottomBarMore() {
        return true;
    }

    @Override
    protected void moreJumpTargetPage(@NonNull BaseItemBeanBinder item) {
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        intentArgsBean.setGameId(gameId);
        intentArgsBean.setTitle(title);
        // title is null if setTitle was never called.
        RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=more_comment", intentArgsBean);
    }

    @Override
    protected boolean isNeedShowCommentNum() {
        return true;
    }

    @Override
    public boolean isShowTitleBarMore() {
        return true;
    }

    @Override
    protected boolean isNeedAddItemDecoration() {
        return true;
    }
}
