/*
 * Shows one exchange order. Its id is read from the ORDERID extra in onCreate and fetched in
 * loadData. The result is set on the binding, whose layout renders it, and an error shows the
 * server's message.
 */
package com.quasanex.game.ui.shop;

import android.os.Bundle;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.shop.ExchangeDetail;
import com.quasanex.game.databinding.ActivityExchangeDetailsBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.T;

/**
 * 兑换详情：一条积分兑换记录（订单号 "ORDERID"）的详情
 */
public class ExchangeDetailsActivity extends BaseActivity<ActivityExchangeDetailsBinding> {

    /**
     * Read from the intent in onCreate; loadData sends it as is, null when the extra is missing.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_details);
        setTitleText(getString(R.string.exchange_details_title));
        orderId = getIntent().getStringExtra("ORDERID");
    }

    @Override
    protected void loadData() {
        NetworkApi.getInstance().getExchangeDetail(orderId)
                .subscribe(new HttpResultCallBack<ExchangeDetail>() {
                    @Override
                    public void onSuccess(ExchangeDetail data) {
                        // The layout takes its values from this object through data binding; a
                        // null result is passed on as well.
                        binding.setExchangeDetail(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(context, msg);
                    }
                });
    }
}
