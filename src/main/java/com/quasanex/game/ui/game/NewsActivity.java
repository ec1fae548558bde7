/*
 * Loads one article by the id passed in the intent and renders its HTML content in the web view.
 * The id is read in `onCreate` and used later by `loadData`.
 */
package com.quasanex.game.ui.game;

import android.content.Intent;
import android.os.Bundle;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.NewDetailsBean;
import com.quasanex.game.databinding.ActivityNewBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.StringUtil;

/**
 * 资讯文章
 */
public class NewsActivity extends BaseActivity<ActivityNewBinding> {

    /**
     * Null when the intent or its `mNewId` extra is absent; the value is passed to the request as
     * is.
     */
    private String newsId;

    @Override
    protected void loadData() {
        // The success value is cast straight to `NewDetailsBean`. Errors are ignored, so the page
        // stays blank.
        NetworkApi.getInstance().getNewsDetail(newsId).subscribe(new HttpResultCallBack() {
            @Override
            public void onSuccess(Object rs) {
                NewDetailsBean newDetailsBean = (NewDetailsBean) rs;

                showNewsDetail(newDetailsBean);
            }

            @Override
            public void onError(int errorType, String errorMsg) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        setTitleText("活动详情");

        Intent intent = getIntent();
        if (intent != null) {
            newsId = intent.getStringExtra("mNewId");
        }
    }

    protected void showNewsDetail(NewDetailsBean d) {
        // A null detail leaves the web view untouched.
        if (d != null) {
            String html = d.getPost_content();
            StringUtil.loadMobileHtmlContent(this.binding.wvContent, html);
        }
    }
}
