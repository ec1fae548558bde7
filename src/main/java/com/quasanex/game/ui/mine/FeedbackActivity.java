/*
 * Sends feedback text with a contact number from one form. Submit trims the content and, when it
 * is empty, shows a toast and sends nothing. Otherwise it posts content and phone, closes the page
 * on success and shows the server's message on error.
 */
package com.quasanex.game.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityFeedbackBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.T;

/**
 * 意见反馈：内容与联系方式提交到 app/game/feedback
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleText("意见反馈");
        binding.submitButton.setOnClickListener(v -> {
            String content = binding.contentEdit.getText().toString().trim();
            // Checked after trimming, so input of only spaces counts as empty.
            if (TextUtils.isEmpty(content)) {
                T.showToast(context, "请输入反馈内容");
                return;
            }
            // The phone field is not checked; when it is blank an empty string goes with the
            // content.
            NetworkApi.getInstance().feedback(content, binding.phoneEdit.getText().toString().trim())
                    .subscribe(new HttpResultCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            T.showToast(context, "提交成功");
                            finish();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            T.showToast(context, msg);
                        }
                    });
        });
    }
}
