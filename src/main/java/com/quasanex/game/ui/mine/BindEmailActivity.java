/*
 * Binds an email to the account in two steps on one screen. The send-code text asks the server to
 * mail a code of type bind to the entered address. Submit then sends the address with the entered
 * code. Both requests read the email field at click time, not once. Results go through
 * ToastCallBack, and only the bind call asks it to close the page.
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
 * 绑定邮箱：向邮箱发送验证码（app//mail/send），再以验证码绑定（app//user/mail/bind）
 */
public class BindEmailActivity extends BaseActivity<ActivityBindEmailBinding> {
    /**
     * Type sent with the code request; UpdateEmailActivity sends unbind instead.
     */
    static final String EMAIL_TYPE_BIND = "bind";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        setTitleText("绑定邮箱");
        binding.sendCodeText.setOnClickListener(v -> NetworkApi.getInstance()
                .sendEmail(email(), EMAIL_TYPE_BIND)
                .subscribe(new ToastCallBack("验证码已发送", false)));
        binding.submitButton.setOnClickListener(v -> NetworkApi.getInstance()
                .bindEmail(email(), binding.codeEdit.getText().toString().trim())
                .subscribe(new ToastCallBack("绑定成功", true)));
    }

    /**
     * Trimmed, so spaces typed around the address are not sent.
     */
    private String email() {
        return binding.emailEdit.getText().toString().trim();
    }

    /**
     * Toasts the given text on success (and then closes the page if asked), the server's message
     * on error.
     */
    class ToastCallBack extends HttpResultCallBack<StatusBean> {
        private final String successText;
        private final boolean finishOnSuccess;

        ToastCallBack(String successText, boolean finishOnSuccess) {
            this.successText = successText;
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onSuccess(StatusBean statusBean) {
            // context and finish() belong to the enclosing activity; the class is a non-static
            // inner class so it can reach them.
            T.showToast(context, successText);
            if (finishOnSuccess) {
                finish();
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Shows the server's message as it comes, and the page stays open for another try.
            T.showToast(context, msg);
        }
    }
}
