/*
 * Unbinds the phone number from the phone extra, which is shown locked in the bind-phone layout.
 * Send-code asks the view model for an unbind SMS. Submit unbinds with the entered code and, on a
 * non-null status, opens BindPhoneNumberActivity and closes. Changing a number is thus an unbind
 * followed by a bind.
 */
package com.quasanex.game.ui.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityBindPhoneNumBinding;
import com.quasanex.game.viewmodel.mine.UpdateMobileViewModel;

/**
 * 更换手机：以发到原手机（extra "phone"）的验证码解绑，再去绑定新手机
 */
public class UpdateMobileActivity extends BaseActivity<ActivityBindPhoneNumBinding> {
    static final String SMS_TYPE_UNBIND = "unbind";

    private UpdateMobileViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_num);
        setTitleText("更换手机");
        viewModel = ViewModelProviders.of(this).get(UpdateMobileViewModel.class);
        // Final so both click lambdas use the number given at launch; a missing extra leaves it
        // null.
        final String mobile = getIntent().getStringExtra("phone");
        binding.phoneEdit.setText(mobile);
        binding.phoneEdit.setEnabled(false);
        binding.sendCodeText.setOnClickListener(v -> viewModel.sendSms3(mobile, SMS_TYPE_UNBIND));
        binding.submitButton.setOnClickListener(v -> viewModel
                .unbindMobile2(mobile, binding.phoneCodeEdit.getText().toString().trim())
                .observe(this, status -> {
                    if (status != null) {
                        openActivity(BindPhoneNumberActivity.class);
                        finish();
                    }
                }));
    }
}
