/*
 * Exchanges a typed amount of points for platform coins. The balance shown comes from LoginControl
 * when the page opens. The withdraw text sends the field's trimmed text as a string. The page
 * closes on success and shows the server's message on error.
 */
package com.quasanex.game.ui.shop;

import android.os.Bundle;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.databinding.ActivityRechargePtbBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;

/**
 * 积分兑换：把输入的积分数兑换成平台币（exchangePtb）
 */
public class RechargePtbActivity extends BaseActivity<ActivityRechargePtbBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_ptb);
        setTitleText("积分兑换");
        // Read once at creation; it is not updated while the page is open.
        binding.tvMyScore.setText(String.valueOf(LoginControl.getCoin()));
        binding.tvWithdraw.setOnClickListener(v -> NetworkApi.getInstance()
                .exchangePtb(binding.etCount.getText().toString().trim())
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean statusBean) {
                        T.showToast(context, "兑换成功");
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(context, msg);
                    }
                }));
    }
}
