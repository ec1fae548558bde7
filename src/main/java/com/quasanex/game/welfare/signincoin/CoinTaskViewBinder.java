/*
 * Binds a coin-task bean into item_cointask, in either a compact dialog style (itemType 1) or the
 * normal style. The button's text and state depend on the login state and on the status of the
 * task's first gift. Each bind attaches a fresh CoinTaskViewBinder$1 click listener. Binding a
 * gift with status 1 also claims its coins through the listener. A DownInstallGame task is raised
 * to status 1 once a game has been downloaded, if the "coinTask" preference has not been written
 * yet. The shared textView field holds whichever button the latest bind chose.
 */
package com.quasanex.game.welfare.signincoin;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemCointaskBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.viewmodel.game.DownLoadViewModel;
import com.quasanex.game.welfare.WelfareFunTags;

import me.drakeet.multitype.ItemViewBinder;

public class CoinTaskViewBinder extends ItemViewBinder<HomeMaterielDataBean, BaseViewHolder<ItemCointaskBinding>>{

    /**
     * Also used by CoinTaskViewBinder$1 for its debug logs.
     */
    static final String logTag = "CoinTaskViewBinder";
    /**
     * Overwritten on every bind, so it is shared by all holders and refers only to the button of
     * the most recent bind.
     */
    TextView textView;
    /**
     * May be null; then no coins are claimed and the dialog-close request is skipped.
     */
    BaseUIView.IReqHttpDataListener listener;
    //类型：1 弹窗内的精简样式，其他为普通样式
    int itemType;


    public CoinTaskViewBinder(BaseUIView.IReqHttpDataListener listener, int itemType) {
        this.listener = listener;
        this.itemType = itemType;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemCointaskBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemCointaskBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_cointask,parent,false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCointaskBinding> holder, @NonNull HomeMaterielDataBean item) {
        /**
         * 任务的礼品列表可能为空，此时设置VIEW 不可见
         */

        if(item == null || item.getActivityGiftList() == null || item.getActivityGiftList().size() == 0){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so a view hidden for an earlier item with no gifts must be made
        // visible again here.
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        if(itemType == 1){
            // Compact style: shows the small layout, fixes the root width to 296dp, uses the small
            // layout's button and hides the normal layout.
            holder.getBinding().minBinding.getRoot().setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.getBinding().rootLayout.getLayoutParams();
            params.width = DimensionUtil.dp2px(holder.getContext2(),296);
            holder.getBinding().rootLayout.setLayoutParams(params);
            textView = holder.getBinding().minBinding.buttonText;
            holder.getBinding().normalLayout.setVisibility(View.GONE);
        }else{
            holder.getBinding().minBinding.getRoot().setVisibility(View.GONE);
            textView = holder.getBinding().buttonText;
            holder.getBinding().normalLayout.setVisibility(View.VISIBLE);
        }
        holder.getBinding().setMaterielData(item);

        // The introduction is rendered as HTML; when it is empty the text is cleared so a recycled
        // view does not keep the previous task's text.
        if(!TextUtils.isEmpty(item.getIntroduction())) {
            holder.getBinding().descText.setText(Html.fromHtml(item.getIntroduction()));
        } else {
            holder.getBinding().descText.setText("");
        }
        // Resets alpha and enabled state, since a recycled button may still look disabled from a
        // completed task.
        textView.setAlpha(1.0f);
        textView.setEnabled(true);
        textView.setOnClickListener(new CoinTaskViewBinder$1(this, item, holder));

        // Logged out: the button reads "未登录" and stays enabled, so a click leads to login; the
        // gift status is never checked.
        if(!LoginControl.isLogin()){
            textView.setText( "未登录");
            return;
        }

        // Only the first gift decides the button state.
        GiftBean giftBean = item.getActivityGiftList().get(0);
        if(giftBean == null){
            return ;
        }

        if("DownInstallGame".equals(item.getActivityType())){
            // This runs only while the "coinTaskStatus" preference still has its default of -1 and
            // a downloaded game exists. Writing 1 makes it happen at most once for the whole
            // preference store, whichever task item triggers it. For example, the first bind after
            // a download sees -1, so the gift gets status 1 and the preference becomes 1; later
            // binds see 1 and keep the status the gift already has.
            if( SPUtils.getInstance("coinTask").getInt("coinTaskStatus", -1)  == -1 &&  DownLoadViewModel.hasDownloadedGame() ){
                giftBean.setStatus(1);
                SPUtils.getInstance("coinTask").put("coinTaskStatus",1);
            }
        }

        if(giftBean != null){

            switch (giftBean.getStatus()){
                case 1: //可领取
                    textView.setText( "已完成");
                    textView.setEnabled(false);
                    textView.setAlpha(0.3f);
                    // Binding itself claims the coins: the first bind of a status-1 item sends
                    // reqHttpGetCoin and marks the gift claimed (2), so a rebind of the same item
                    // does not claim again. With no listener, the button only shows completed.
                    if(listener != null){
                        IntentArgsBean bean = new IntentArgsBean();
                        bean.setActivityId(giftBean.getActivityId());
                        bean.setGiftId(giftBean.getGift_id());
                        // Gold amount as a decimal string, for example 50 becomes "50";
                        // CoinTaskFragment forwards it as the desc for reqHttpGetCoin.
                        bean.setDesc(Integer.toString(giftBean.getGolds()));
                        listener.requestHttpData("reqHttpGetCoin",bean);
                        WelfareFunTags.reportModuleClickWithExtra(holder.getContext2(),item,"奖励金币");
                        giftBean.setStatus(2);
                    }
                    break;
                case 2:// 已领取
                    textView.setText( "已完成");
                    textView.setAlpha(0.3f);
                    textView.setEnabled(false);
                    break;
                case 3://未达成
                    // Status 3 sets no text and keeps the enabled, full-opacity state from the
                    // reset above.
                    break;
                case 4://未达成
                    // Status 4 sets the "去完成" text and keeps the button enabled; any status
                    // outside 1 to 5 changes nothing.
                    textView.setText( "去完成");
                    textView.setEnabled(true);
                    break;
                case 5: //未登录
                    textView.setText( "未登录");
                    break;
            }

        }

    }
}
