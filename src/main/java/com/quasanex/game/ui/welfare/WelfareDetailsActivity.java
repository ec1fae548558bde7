/*
 * Shows one coin-shop goods, fetched by its goods_id extra, and lets a logged-in user exchange it.
 * loadData fetches the detail. showGoodsDetail stores it, fills the header, and builds a new
 * description list from whichever of game name, exchange period and intro are present. The button
 * acts only after a detail has been shown and sends logged-out users to login. Otherwise it calls
 * exchangeGoods on GetShopViewModel and reloads the detail when a result arrives.
 */
package com.quasanex.game.ui.welfare;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.ItemGiftDesc;
import com.quasanex.game.bean.shop.ShopGoodsDetail;
import com.quasanex.game.binder.ItemGiftDescViewBinder;
import com.quasanex.game.databinding.ActivityWelfareDetailsBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.viewmodel.shop.GetShopViewModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 商品详情: a coin-shop goods opened with its "goods_id"; the button exchanges one for coins. The
 * server refuses an exchange when the goods is gone or the coins do not suffice.
 */
public class WelfareDetailsActivity extends BaseActivity<ActivityWelfareDetailsBinding> implements View.OnClickListener {

    private String goodsId;
    /**
     * Null until the first successful load; onClick ignores taps until then.
     */
    private ShopGoodsDetail goodsDetail;
    private GetShopViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_details);
        setTitleText("商品详情");
        viewModel = ViewModelProviders.of(this).get(GetShopViewModel.class);
        // Null when the extra is missing; loadData sends it as is.
        goodsId = getIntent().getStringExtra("goods_id");
        binding.lookText.setOnClickListener(this);
        // Only the layout manager is fixed here; showGoodsDetail sets a new adapter on each load.
        binding.descList.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void loadData() {
        NetworkApi.getInstance().getShopGoodsDetail(goodsId)
                .subscribe(new HttpResultCallBack<ShopGoodsDetail>() {
                    @Override
                    public void onSuccess(ShopGoodsDetail data) {
                        showGoodsDetail(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(context, msg);
                    }
                });
    }

    private void showGoodsDetail(ShopGoodsDetail data) {
        // A null detail keeps whatever was shown before, including the stored goodsDetail.
        if (data == null) {
            return;
        }
        goodsDetail = data;
        ImageUtil.loadImage(binding.gameIcon, data.getOriginalImg());
        binding.gameNameText.setText(data.getGoodsName());
        binding.goodsPriceText.setText(data.getIntegral() + "金币");
        binding.timeText.setText("剩余：" + data.getRemainCnt());
        // Button text and enabled state both follow the remaining count. For example, 0 left shows
        // 已兑完 and disables the button, so onClick never fires.
        binding.lookText.setText(data.getRemainCnt() > 0 ? "立即兑换" : "已兑完");
        binding.lookText.setEnabled(data.getRemainCnt() > 0);

        List<Object> items = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getGameName())) {
            items.add(new ItemGiftDesc("适用游戏", data.getGameName()));
        }
        // The period row needs both ends above 0, so a missing start or end hides it.
        if (data.getStartTime() > 0L && data.getEndTime() > 0L) {
            items.add(new ItemGiftDesc("兑换期限", StringUtil.formatTime2(data.getStartTime()) + "至" + StringUtil.formatTime2(data.getEndTime())));
        }
        if (!TextUtils.isEmpty(data.getGoodsIntro())) {
            items.add(new ItemGiftDesc("商品说明", data.getGoodsIntro()));
        }
        // A new adapter on each load, so rows from an earlier load do not stay.
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(ItemGiftDesc.class, new ItemGiftDescViewBinder());
        binding.descList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (goodsDetail == null) {
            return;
        }
        // A logged-out user is sent to login and nothing is exchanged; the tap must be repeated
        // after login.
        if (!LoginControl.isLogin()) {
            AppManager.startActivityByClass(context, LoginActivity.class);
            return;
        }
        // The result value is not read; any emission triggers loadData, which refetches the goods
        // and redraws the count and button. Each tap adds one more observer, tied to this
        // activity.
        viewModel.exchangeGoods(goodsDetail.getGoodsId(), 1, null).observe(this, result -> loadData());
    }
}
