/*
 * Binds one coupon goods item: its face value, a status-driven action button and that button's
 * click listener. Binding also compares the end time with now and turns the button into an
 * expired, unclickable state once that time has passed. The click listener writes the
 * login-pending fields here. After login, the next bind of the same goods id either shows a toast
 * saying it was already claimed or replays the click. FreeGiftFragment reads and clears
 * mIsGotoLogin through isGotoLogin and resetGotoLoginState.
 */
package com.quasanex.game.welfare.center;

import android.databinding.DataBindingUtil;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.databinding.ItemFreegiftBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;

import me.drakeet.multitype.ItemViewBinder;

@Keep
public class ItemFreeGiftViewBinder extends ItemViewBinder<ShopGoodsBean, BaseViewHolder<ItemFreegiftBinding>> {

    private static final String TAG = "ItemFreeGiftViewBinder";

    /**
     * Package-private so the click listener and dialog handlers can read it directly.
     */
    BaseUIView.IReqHttpDataListener mIReqHttpDataListener;
    BaseModuleBean mBaseModuleBean;
    //是否点击了跳转登录
    public boolean mIsGotoLogin;
    Button mCurActionBtn;
    /**
     * -1 means nothing is pending; any other value is a goods id matched in onBindViewHolder.
     */
    int mCurGiftIdSkipLogin = -1;//跳转登录前点击的礼券id，从登录界面回来后自动再点击一次 领取/使用

    public ItemFreeGiftViewBinder(BaseUIView.IReqHttpDataListener dataListener) {
        mIReqHttpDataListener = dataListener;
    }

    public void setBaseModule(BaseModuleBean baseModuleBean) {
        mBaseModuleBean = baseModuleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemFreegiftBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                     @NonNull ViewGroup parent) {
        ItemFreegiftBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_freegift, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemFreegiftBinding> holder,
                                    @NonNull final ShopGoodsBean goods) {
        // A null goods hides the row and skips all other binding.
        if (goods == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().setGoods(goods);

        //面值
        String marketPriceString = goods.getMarketPrice();
        // A null or empty price shows 0.
        if (TextUtils.isEmpty(marketPriceString)) {
            holder.getBinding().number.setText("0");
        } else {
            try {
                // If the helper throws, the assignment never happens, so the catch shows the
                // original string.
                marketPriceString= ResUtil.spiltStrPoint(marketPriceString);
                holder.getBinding().number.setText(marketPriceString);
            } catch (Exception e) {
                holder.getBinding().number.setText(marketPriceString);
            }
        }

        ResUtil.setNumberFontStyle(holder.getContext2(), holder.getBinding().number);
        final Button btn = holder.getBinding().getButton;
        // Re-enabled on every bind because the recycled holder may have been disabled for a
        // previous item.
        btn.setEnabled(true);

        //button状态:-1已过期，1可领取，2可使用，3未到时间
        switch (goods.getStatus()) {
            case -1:
                btn.setText("已过期");
                btn.setEnabled(false);
                break;
            case 1:
                btn.setText("领取");
                break;
            case 2:
                btn.setText("去使用");
                break;
            case 3:
                btn.setText("未到时间");
                btn.setEnabled(false);
                break;
            // Any status outside -1, 1, 2 and 3 shows as not claimable and disabled.
            default:
                btn.setText("不可领取");
                btn.setEnabled(false);
        }
        //领取/去使用
        holder.getBinding().getButton.setOnClickListener(new ItemFreeGiftViewBinder$1(this, goods, holder));
        //截至时间与当前时间对比
        try {
            // A formatting or comparison failure is only logged, which leaves the status-based
            // button as set above.
            String endTime = StringUtil.formatTime2(goods.getEndTime());
            if (BaseAppUtil.isOverDate(endTime)) {
                btn.setText("已过期");
                btn.setEnabled(false);
                // The switch may have left the button enabled with a handler, for example status 1
                // with a past end time, so the listener is removed too.
                btn.setOnClickListener(null);
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "parse date exception: " + e.getMessage());
        }

        // Checked on every bind. The stored id is cleared once the matching gift is bound, so the
        // replay happens at most once.
        if (mCurGiftIdSkipLogin != -1) {
            if (LoginControl.isLogin() && goods.getGoodsId() == mCurGiftIdSkipLogin) {//根据点击时存下的礼券id判断，定位从登录界面回来的状态
                // A goods that is already usable after login was claimed earlier, so a toast
                // replaces the replay.
                if (goods.getStatus() == 2) {
                    DialogFactory.toast("此券您之前已领取过！", DialogManager.ToastTime.LONG);
                } else {
                    // The replayed click goes through the same listener and repeat filter as a
                    // real tap.
                    btn.performClick();
                }
                // Cleared only when the matching goods is bound while logged in; binds of other
                // goods leave it pending.
                mCurGiftIdSkipLogin = -1;
            }
        }

    }


    /**
     * Set by the click listener when it sends the user to login; FreeGiftFragment.onResume checks
     * it and resets it after reloading page 1.
     */
    public boolean isGotoLogin() {
        return mIsGotoLogin;
    }

    public void resetGotoLoginState() {
        mIsGotoLogin = false;
    }

}
