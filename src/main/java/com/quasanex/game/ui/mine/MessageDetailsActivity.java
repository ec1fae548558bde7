/*
 * Shows one message. onCreate reads the message HTML and id from the intent, renders the HTML in
 * the wvContent WebView and keeps the id for the messageDetail request in loadData. The lifecycle
 * methods pass resume and pause on to the WebView and tear it down on destroy.
 */
package com.quasanex.game.ui.mine;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityNewBinding;
import com.quasanex.game.http.HttpResultStatusCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.StringUtil;

public class MessageDetailsActivity extends BaseActivity<ActivityNewBinding> {

    private String messageId;

    @Override
    protected void loadData() {
        NetworkApi.getInstance().messageDetail(messageId).subscribe(new HttpResultStatusCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        setTitleText("消息详情");
        if (getIntent() != null) {
            String message = getIntent().getStringExtra("message");
            // Stays null when the intent has no id extra.
            messageId = getIntent().getStringExtra("id");
            // Renders the HTML passed in the intent rather than anything fetched, so the page
            // shows as soon as the screen is created.
            StringUtil.loadMobileHtmlContent(binding.wvContent, message);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding.wvContent != null) {
            // Resumes the WebView processing that onPause paused.
            binding.wvContent.onResume();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.wvContent != null) {
            // Pauses WebView work such as animations while the screen is in the background.
            binding.wvContent.onPause();
        }
    }

    @Override
    public void onDestroy()
    {
        if (binding.wvContent != null) {
            // The WebView is removed from its parent first, as a WebView should not be destroyed
            // while still attached to the view hierarchy.
            ViewParent parent = binding.wvContent.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(binding.wvContent);
            }

            // Stops loading, turns off JavaScript and clears history, content and child views
            // before destroy, so nothing keeps running in it.
            binding.wvContent.stopLoading();
            binding.wvContent.getSettings().setJavaScriptEnabled(false);
            binding.wvContent.clearHistory();
            binding.wvContent.clearView();
            binding.wvContent.removeAllViews();

            binding.wvContent.destroy();
        }

        super.onDestroy();
    }
}
