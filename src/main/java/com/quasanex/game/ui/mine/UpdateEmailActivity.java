/*
 * Reuses the bind-email layout to unbind the current address, taken from the email extra and shown
 * read-only. The send-code text asks for an unbind code for that address. Submit sends the address
 * with the entered code, and on success BindEmailActivity replaces this page to take the new
 * address. Changing an email is thus an unbind followed by a bind.
 */
package com.quasanex.game.ui.mine;

import android.os.Bundle;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.databinding.ActivityBindEmailBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.T;

/**
 * 更换邮箱：以发到原邮箱（extra "email"）的验证码解绑（app//user/mail/unbind），再去绑定新邮箱
 */
public class UpdateEmailActivity extends BaseActivity<ActivityBindEmailBinding> {
    static final String EMAIL_TYPE_UNBIND = "unbind";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        setTitleText("更换邮箱");
        // Final so both click lambdas capture the value given at launch; a missing extra leaves it
        // null.
        final String email = getIntent().getStringExtra("email");
        binding.emailEdit.setText(email);
        // Disabled because both requests send the extra's value, not the field's text; the field
        // only displays it.
        binding.emailEdit.setEnabled(false);
        binding.sendCodeText.setOnClickListener(v -> NetworkApi.getInstance()
                .sendEmail(email, EMAIL_TYPE_UNBIND)
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean statusBean) {
                        T.showToast(context, "验证码已发送");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(context, msg);
                    }
                }));
        binding.submitButton.setOnClickListener(v -> NetworkApi.getInstance()
                .unbindEmail(email, binding.codeEdit.getText().toString().trim())
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean statusBean) {
                        // Opened before finish so the user lands on the bind page and not on the
                        // screen before this one.
                        openActivity(BindEmailActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(context, msg);
                    }
                }));
    }
}
