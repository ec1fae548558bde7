/*
 * Binds a phone number with a code. The send-code text requests an SMS of type bind through
 * UpdateMobileViewModel, and submit sends the number and code through RegisterViewModel. Each
 * click calls the view model again and observes the LiveData it returns, tied to this activity's
 * lifecycle. A non-null status counts as success and is shown by a toast; a successful bind also
 * closes the page.
 */
package com.quasanex.game.ui.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityBindPhoneNumBinding;
import com.quasanex.game.util.T;
import com.quasanex.game.viewmodel.mine.RegisterViewModel;
import com.quasanex.game.viewmodel.mine.UpdateMobileViewModel;

/**
 * 绑定手机：向手机发送验证码，再以验证码绑定
 */
public class BindPhoneNumberActivity extends BaseActivity<ActivityBindPhoneNumBinding> {
    static final String SMS_TYPE_BIND = "bind";

    private UpdateMobileViewModel smsViewModel;
    private RegisterViewModel registerViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_num);
        setTitleText("绑定手机");
        smsViewModel = ViewModelProviders.of(this).get(UpdateMobileViewModel.class);
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        // RegisterViewModel gets this activity as its context before any bind call is made.
        registerViewModel.setContext(this);
        binding.sendCodeText.setOnClickListener(v -> smsViewModel
                .sendSms3(binding.phoneEdit.getText().toString().trim(), SMS_TYPE_BIND)
                .observe(this, status -> {
                    // A null status shows nothing, so the user can tap again.
                    if (status != null) {
                        T.showToast(context, "验证码已发送");
                    }
                }));
        // The number field is read again here, so the bound number is whatever the field holds at
        // submit time.
        binding.submitButton.setOnClickListener(v -> registerViewModel
                .bindMobile2(binding.phoneEdit.getText().toString().trim(),
                        binding.phoneCodeEdit.getText().toString().trim())
                .observe(this, status -> {
                    if (status != null) {
                        T.showToast(context, "绑定成功");
                        finish();
                    }
                }));
    }
}
