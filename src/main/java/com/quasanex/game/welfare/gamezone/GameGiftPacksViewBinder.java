/*
 * Binds one game's gift-pack card in a multitype list. The card shows the game data, a count text,
 * and a nested RecyclerView that holds the game's gifts followed by its coupons. bindData merges
 * both lists into one Items list and fills the texts for gift mode or welfare mode. It builds a
 * fresh nested adapter with one binder per row type and shows either all rows or the first two,
 * depending on the bean's expend flag. It then attaches the card and expand-button listeners,
 * which share that adapter and Items list so the toggle can swap contents later.
 */
package com.quasanex.game.welfare.gamezone;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.binder.CouponViewBinder;
import com.quasanex.game.databinding.ItemGiftpacksBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ResUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GameGiftPacksViewBinder extends ItemViewBinder {

    /**
     * Package-visible so the click listeners can read it; it is null until setBaseModule is
     * called, and the listeners skip reporting while it is null.
     */
    BaseModuleBean baseModule;
    private int displayMode; // 0表示礼包 1 表示福利
    private BaseUIView.IReqHttpDataListener listener;

    public GameGiftPacksViewBinder(int displayMode,BaseUIView.IReqHttpDataListener listener){
        this.displayMode = displayMode;
        this.listener = listener;
    }

    /**
     * Takes effect for cards bound afterwards, because each bindData copies the module into new
     * child binders.
     */
    public void setBaseModule(BaseModuleBean baseModule) {
        this.baseModule = baseModule;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The list must hold BaseViewHolder and GameDataBean for this binder; any other type fails
        // the cast here.
        bindData((BaseViewHolder) holder, (GameDataBean) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemGiftpacksBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the row view itself.
        ItemGiftpacksBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_giftpacks,parent,false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindData(@NonNull BaseViewHolder<ItemGiftpacksBinding> holder, @NonNull GameDataBean gameDataBean) {
        // The card is hidden, not removed, when the bean is null or both lists are null or empty,
        // so the row keeps its slot in the list.
        if(gameDataBean==null||
                (gameDataBean.getGiftList()==null||gameDataBean.getGiftList().size()==0)&&
                        (gameDataBean.getCouponList()==null||gameDataBean.getCouponList().size()==0)) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        // Visibility is set back explicitly because a recycled holder may have been hidden by an
        // earlier empty bean.
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        holder.getBinding().setGameData(gameDataBean);

        try {
            Items items = new Items();
            List<GiftBean> giftBeanList = gameDataBean.getGiftList();
            List<ShopGoodsBean> couponDescBeanList = gameDataBean.getCouponList();

            // Gifts go first and coupons after, so the collapsed view favours gifts; for example,
            // 1 gift and 3 coupons collapse to that gift and the first coupon.
            if(giftBeanList!=null&&giftBeanList.size()>0){
                items.addAll(giftBeanList);
            }

            if(couponDescBeanList!=null&&couponDescBeanList.size()>0){
                items.addAll(couponDescBeanList);
            }


            // The count covers gifts plus coupons, so 3 gifts and 2 coupons show 5.
            int giftCount = items.size();

            if(displayMode==0){
                holder.getBinding().giftNumText.setText(String.format("全部共 %s 个礼包",giftCount));
                holder.getBinding().expandCountText.setText(String.format("全部礼包(%s)", giftCount));

                // Only gift mode resets the margins, to 10dp below and none above; the cast throws
                // if the root layout's params are not RecyclerView params, and that failure is
                // caught so binding goes on.
                try{
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getBinding().rootLayout.getLayoutParams();

                    params.bottomMargin = DimensionUtil.dp2px(holder.getContext(),10);
                    params.topMargin = 0;

                    holder.getBinding().rootLayout.setLayoutParams(params);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                holder.getBinding().giftNumText.setText(String.format("全部共 %s 个福利",giftCount));
                holder.getBinding().expandCountText.setText(String.format("全部福利(%s)", giftCount));
            }

            // The button is shown only when there are more than two rows, matching the two-row
            // collapsed list below.
            if(giftCount>2){
                // 设置展开按钮
                holder.getBinding().expandButton.setVisibility(View.VISIBLE);
            }else{
                // 显示两条 没有超过两条 就不展开了
                holder.getBinding().expandButton.setVisibility(View.GONE);
                holder.getBinding().expandButton.setOnClickListener(null);
            }

            // 设置礼包适配器
            RecyclerView giftRecyclerView = holder.getBinding().giftRecyclerView;
            // A new layout manager and adapter are built on every bind, so a recycled holder does
            // not keep the previous game's rows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            giftRecyclerView.setLayoutManager(layoutManager);//设置布局管理器

            MultiTypeAdapter giftRecyclerAdapter = new MultiTypeAdapter();
            // Gift rows get the module, the listener and this game's bean; coupon rows get only
            // the module.
            giftRecyclerAdapter.register(GiftBean.class,new ItemGiftViewBinder(baseModule,listener,gameDataBean));
            CouponViewBinder couponViewBinder = new CouponViewBinder();
            couponViewBinder.setBaseModule(baseModule);
            giftRecyclerAdapter.register(ShopGoodsBean.class,couponViewBinder);

            giftRecyclerView.setAdapter(giftRecyclerAdapter);


            // The expend flag lives on the bean, so a card that scrolls off and back keeps its
            // expanded or collapsed state.
            if(gameDataBean.isExpend()) {
                giftRecyclerAdapter.setItems(items);
            }else{
                // 收缩状态
                if(items.size()>2){
                    giftRecyclerAdapter.setItems(items.subList(0, 2));
                }else{
                    giftRecyclerAdapter.setItems(items);
                }
            }

            // Each bind replaces the listeners, so they refer to the current bean, adapter and
            // item list.
            holder.getBinding().getRoot().setOnClickListener(new GameGiftPacksViewBinder$1(this, holder, gameDataBean));

            // The arrow is drawn turned 90 degrees on every bind, whatever the expend flag; the
            // expand listener redraws it at 90 or -90 on later taps.
            holder.getBinding().expandMoreIcon.setImageBitmap(ResUtil.rotateImg(holder.getContext(),R.mipmap.icon_more_right, 90));

            // This listener gets the same adapter and full Items list used above, so toggling
            // swaps between the whole list and its first two entries.
            holder.getBinding().expandButton.setOnClickListener(new GameGiftPacksViewBinder$2(this, holder, gameDataBean, giftRecyclerAdapter, items));

        }catch (Exception e){
            // Any failure while binding is printed and swallowed, which leaves the card partly
            // filled.
            e.printStackTrace();
        }

    }
}
