/*
 * Shows the account-security screen with the phone number passed in the "phone" intent extra.
 */
package com.quasanex.game.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivitySecurityBinding;

public class SecurityActivity extends BaseActivity<ActivitySecurityBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        setTitleText("账号安全");
        Intent intent = getIntent();
        // A missing extra yields null, which TextView shows as empty text; loadData has nothing to
        // fetch.
        if (intent != null)
            binding.phoneText.setText(intent.getStringExtra("phone"));
    }

    @Override
    protected void loadData() {
    }

}
