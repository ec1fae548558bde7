/*
 * Renders the home page operation area, a block of two to five promotional slots, from one
 * HomeOperaBeanBiner whose materiel list holds the slot entries in display order. bindItem first
 * hides the four prebuilt layouts for two, three, four and five slots, then shows only the one
 * that matches the list size. It fills each slot in list order: bindMaterielText sets the title,
 * the introduction and the icon, loadBackground sets an optional background image, and
 * setClickListener handles reporting and navigation. The holder's context is stored in a field
 * during binding and read later by the click listeners, so they use the context of the holder
 * bound most recently.
 */
package com.quasanex.game.home.operation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.HomeFuncOperationBinding;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;

import me.drakeet.multitype.ItemViewBinder;

//首页操作区：运营位
public class HomeOperaViewBinder extends ItemViewBinder {


    /**
     * Overwritten on every bindItem call and read only when a slot is clicked, so a click reports
     * with whatever context was bound last, not necessarily the clicked holder's.
     */
    Context context;
    static final String TAG = "HomeOperaViewBinder";

    // hands the untyped holder and item over to the typed binding below
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((BaseViewHolder) holder, (HomeOperaBeanBiner) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return createItemViewHolder(inflater, root);
    }

    @NonNull
    protected BaseViewHolder<HomeFuncOperationBinding> createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {

        // The layout holds one included sub-layout for each supported slot count, and each of them
        // exposes its own per-slot item bindings.
        HomeFuncOperationBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_func_operation, root, false);
        return new BaseViewHolder<>(binding);
    }


    protected void bindItem(@NonNull BaseViewHolder<HomeFuncOperationBinding> holder, @NonNull HomeOperaBeanBiner bean) {
        // Assigned before the empty check, so even an empty module updates the shared context used
        // by the click listeners.
        context = holder.getContext2();
        // An empty or missing list returns before the layouts are hidden, so a recycled holder
        // keeps showing the slots from its previous item.
        if(bean == null || bean.getMaterielList() == null || bean.getMaterielList().size() == 0){
               return;
        }
        LogUtil.logDebug(TAG,"onBindViewHolder todl");

        // All four layouts are hidden first so that only the one chosen by the switch ends up
        // visible on a recycled holder; a list size outside 2 to 5 leaves the whole area blank.
        hideView(holder.getBinding().operationTwo.getRoot());
        hideView(holder.getBinding().operationThree.getRoot());

        hideView(holder.getBinding().operationFour.getRoot());
        hideView(holder.getBinding().operationFive.getRoot());
        int itemCount = bean.getMaterielList().size();
        if(itemCount <= 0){
            return;
        }

        // Each case reads indexes 0 up to size minus 1, so the chosen layout's slot count always
        // equals the list size and no get call runs past the end. For example, a list of 3 shows
        // operationThree and fills itemFirst, itemSecond and itemThird with entries 0, 1 and 2.
        switch(itemCount){
            case 2://2个运营位配置的时候
                holder.getBinding().operationTwo.getRoot().setVisibility(View.VISIBLE);
                bindMaterielText(holder.getBinding().operationTwo.itemFirst.tvName, holder.getBinding().operationTwo.itemFirst.tvInfo, holder.getBinding().operationTwo.itemFirst.ivIcon,bean.getMaterielList().get(0));
                loadBackground(context, holder.getBinding().operationTwo.itemFirst.bgView, bean.getMaterielList().get(0));
                setClickListener(holder.getBinding().operationTwo.itemFirst.getRoot(), bean, bean.getMaterielList().get(0));

                bindMaterielText(holder.getBinding().operationTwo.itemSecond.tvName,holder.getBinding().operationTwo.itemSecond.tvInfo,holder.getBinding().operationTwo.itemSecond.ivIcon,bean.getMaterielList().get(1));
                loadBackground(context, holder.getBinding().operationTwo.itemSecond.bgView, bean.getMaterielList().get(1));
                setClickListener(holder.getBinding().operationTwo.itemSecond.getRoot(), bean, bean.getMaterielList().get(1));
                break;
            case 3://三个运营位配置的时候
                holder.getBinding().operationThree.getRoot().setVisibility(View.VISIBLE);
                bindMaterielText(holder.getBinding().operationThree.itemFirst.tvName, holder.getBinding().operationThree.itemFirst.tvInfo, holder.getBinding().operationThree.itemFirst.ivIcon,bean.getMaterielList().get(0));
                loadBackground(context, holder.getBinding().operationThree.itemFirst.bgView, bean.getMaterielList().get(0));
                // In the three-slot layout the first slot takes its click on its itemLayout view;
                // every other slot in every layout uses the root of its item binding.
                setClickListener(holder.getBinding().operationThree.itemFirst.itemLayout, bean, bean.getMaterielList().get(0));

                bindMaterielText(holder.getBinding().operationThree.itemSecond.tvName,holder.getBinding().operationThree.itemSecond.tvInfo,holder.getBinding().operationThree.itemSecond.ivIcon,bean.getMaterielList().get(1));
                loadBackground(context, holder.getBinding().operationThree.itemSecond.bgView, bean.getMaterielList().get(1));
                setClickListener(holder.getBinding().operationThree.itemSecond.getRoot(), bean, bean.getMaterielList().get(1));

                bindMaterielText(holder.getBinding().operationThree.itemThird.tvName,holder.getBinding().operationThree.itemThird.tvInfo,holder.getBinding().operationThree.itemThird.ivIcon,bean.getMaterielList().get(2));
                loadBackground(context, holder.getBinding().operationThree.itemThird.bgView, bean.getMaterielList().get(2));
                setClickListener(holder.getBinding().operationThree.itemThird.getRoot(), bean, bean.getMaterielList().get(2));
                break;

            case 4://4个运营位配置的时候
                 holder.getBinding().operationFour.getRoot().setVisibility(View.VISIBLE);
                bindMaterielText(holder.getBinding().operationFour.itemFirst.tvName,holder.getBinding().operationFour.itemFirst.tvInfo,holder.getBinding().operationFour.itemFirst.ivIcon,bean.getMaterielList().get(0));
                loadBackground(context, holder.getBinding().operationFour.itemFirst.bgView, bean.getMaterielList().get(0));
                setClickListener (holder.getBinding().operationFour.itemFirst.getRoot(), bean, bean.getMaterielList().get(0));

                bindMaterielText(holder.getBinding().operationFour.itemSecond.tvName,holder.getBinding().operationFour.itemSecond.tvInfo,holder.getBinding().operationFour.itemSecond.ivIcon,bean.getMaterielList().get(1));
                loadBackground(context, holder.getBinding().operationFour.itemSecond.bgView, bean.getMaterielList().get(1));
                setClickListener (holder.getBinding().operationFour.itemSecond.getRoot(), bean, bean.getMaterielList().get(1));


                bindMaterielText(holder.getBinding().operationFour.itemThird.tvName,holder.getBinding().operationFour.itemThird.tvInfo,holder.getBinding().operationFour.itemThird.ivIcon,bean.getMaterielList().get(2));
                loadBackground(context, holder.getBinding().operationFour.itemThird.bgView, bean.getMaterielList().get(2));

                setClickListener (holder.getBinding().operationFour.itemThird.getRoot(), bean, bean.getMaterielList().get(2));

                bindMaterielText(holder.getBinding().operationFour.itemFourth.tvName,holder.getBinding().operationFour.itemFourth.tvInfo,holder.getBinding().operationFour.itemFourth.ivIcon,bean.getMaterielList().get(3));
                loadBackground(context, holder.getBinding().operationFour.itemFourth.bgView, bean.getMaterielList().get(3));
                setClickListener (holder.getBinding().operationFour.itemFourth.getRoot(), bean, bean.getMaterielList().get(3));
                break;
            case 5://5个运营位配置的时候
                holder.getBinding().operationFive.getRoot().setVisibility(View.VISIBLE);
                bindMaterielText(holder.getBinding().operationFive.itemFirst.tvName,holder.getBinding().operationFive.itemFirst.tvInfo,holder.getBinding().operationFive.itemFirst.ivIcon,bean.getMaterielList().get(0));
                loadBackground(context, holder.getBinding().operationFive.itemFirst.bgView, bean.getMaterielList().get(0));
                setClickListener (holder.getBinding().operationFive.itemFirst.getRoot(), bean, bean.getMaterielList().get(0));

                bindMaterielText(holder.getBinding().operationFive.itemSecond.tvName,holder.getBinding().operationFive.itemSecond.tvInfo,holder.getBinding().operationFive.itemSecond.ivIcon,bean.getMaterielList().get(1));
                loadBackground(context, holder.getBinding().operationFive.itemSecond.bgView, bean.getMaterielList().get(1));
                setClickListener (holder.getBinding().operationFive.itemSecond.getRoot(), bean, bean.getMaterielList().get(1));


                bindMaterielText(holder.getBinding().operationFive.itemThird.tvName,holder.getBinding().operationFive.itemThird.tvInfo,holder.getBinding().operationFive.itemThird.ivIcon,bean.getMaterielList().get(2));
                loadBackground(context, holder.getBinding().operationFive.itemThird.bgView, bean.getMaterielList().get(2));
                setClickListener (holder.getBinding().operationFive.itemThird.getRoot(), bean, bean.getMaterielList().get(2));

                bindMaterielText(holder.getBinding().operationFive.itemFourth.tvName,holder.getBinding().operationFive.itemFourth.tvInfo,holder.getBinding().operationFive.itemFourth.ivIcon,bean.getMaterielList().get(3));
                loadBackground(context, holder.getBinding().operationFive.itemFourth.bgView, bean.getMaterielList().get(3));
                setClickListener (holder.getBinding().operationFive.itemFourth.getRoot(), bean, bean.getMaterielList().get(3));

                bindMaterielText(holder.getBinding().operationFive.itemFifth.tvName,holder.getBinding().operationFive.itemFifth.tvInfo,holder.getBinding().operationFive.itemFifth.ivIcon,bean.getMaterielList().get(4));
                loadBackground(context, holder.getBinding().operationFive.itemFifth.bgView, bean.getMaterielList().get(4));
                setClickListener (holder.getBinding().operationFive.itemFifth.getRoot(), bean, bean.getMaterielList().get(4));
                break;
            // A single entry has no matching layout, so it leaves all four layouts hidden and
            // nothing is shown.
            case 1://1个运营位配置的时候
                break;
        }
    }

    /**
     * Sets GONE only when a view is passed; a null view is ignored.
     */
    private void hideView(View viewPage) {
        if (viewPage != null) {
            viewPage.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one slot's title, introduction and icon; a null entry leaves the slot with whatever
     * content it had before. The title is set as plain text, while the introduction goes through
     * ResUtil.setTextHtmlStyle instead of a plain setText.
     */
    private void bindMaterielText(TextView tvName, TextView tvInfo, ImageView iconView,HomeMaterielDataBean itemBeann) {
        if (itemBeann != null) {
            tvName.setText(itemBeann.getTitle());
            ResUtil.setTextHtmlStyle(tvInfo,itemBeann.getIntroduction());
            ImageUtil.loadImage(iconView,itemBeann.getIcon());
        }
    }


    /**
     * Loads only when the entry has a non-empty background URL; otherwise the view keeps the
     * background it already had, which may come from an earlier bind of a recycled holder.
     */
    private void loadBackground(Context context, View view, HomeMaterielDataBean itemBeann) {
        if (itemBeann != null && view != null && !TextUtils.isEmpty(itemBeann.getBgPicture())) {
            String url = itemBeann.getBgPicture();
            ImageUtil.loadBackground(context, url, view);
        }
    }

    /**
     * The module passed in is the whole HomeOperaBeanBiner, accepted here as a BaseModuleBean; it
     * supplies the module type that goes into the click report.
     */
    private void setClickListener(View viewPage, final BaseModuleBean moduleBean, final HomeMaterielDataBean itemBeann) {
        // A null view gets no listener, only a debug log entry.
        if (viewPage == null) {
            LogUtil.logDebug(TAG, "onclick viewPage is null ");
            return;
        }
        viewPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is logged for debugging only; nothing in this class sets a tag on these
                // views.
                LogUtil.logDebug(TAG, "onclick item tag = " + v.getTag());
                // A null entry makes the click a no-op, with no report and no navigation.
                if (itemBeann == null) {
                    return;
                }
                // Reporting needs the module. The entry id becomes a String by concatenation, and
                // the entry's order number is sent as its position.
                if (moduleBean != null) {
                    HomeFunTags.reportModuleClick(context, moduleBean);
                    HomeFunTags.reportAcEventSimple(context, "" + itemBeann.getId(), moduleBean.getType(), itemBeann.getOrderNum(), itemBeann.getTitle());
                }

                // Navigation runs even when the module is null, and, unlike the new-game item, it
                // passes the entry's title as the second argument.
                RouterManager.getInstance().jumpTarget(itemBeann.getJumpTarget(), itemBeann.getTitle());

            }
        });

    }
}
