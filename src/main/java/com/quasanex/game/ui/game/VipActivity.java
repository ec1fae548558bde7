/*
 * Shows VIP details. onCreate sets a fixed title and, when the intent carries a "vipContent"
 * extra, renders that HTML string in the layout's web view through StringUtil. Without the extra
 * the page stays blank, and initData loads nothing.
 */
package com.quasanex.game.ui.game;

import android.content.Intent;
import android.os.Bundle;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityNewBinding;
import com.quasanex.game.util.StringUtil;

public class VipActivity extends BaseActivity<ActivityNewBinding> {

    private String vipContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        setTitleText("VIP详情");
        Intent intent = getIntent();
        if(intent!=null){
            vipContent = intent.getStringExtra("vipContent");
            if(vipContent !=null){
                StringUtil.loadMobileHtmlContent(binding.wvContent, vipContent);
            }
        }
    }

    @Override
    protected void initData() {

    }
}
