/*
 * Shows an about screen that fills the version label's format text with the app version name and a
 * fixed build string, and binds the shared about data when it is present. Two buttons, for the
 * user agreement and the privacy policy, open WebViewActivity on the same policy URL, differing
 * only in the title and a type parameter of 1 or 2. Each click also records a tag against a module
 * bean created at the end of onCreate.
 */
package com.quasanex.game.mine.setting;

import android.os.Bundle;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.SdkConstant;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityAboutBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.mine.MineFunTags;
import com.quasanex.game.mine.MineModuleCfg;
import com.quasanex.game.ui.WebViewActivity;
import com.quasanex.game.util.BaseAppUtil;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    /**
     * The click listeners read this field only when they run, and by then onCreate has already
     * assigned it.
     */
    BaseModuleBean userPolicyModule;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleBar(0);
        setTitleText("关于");

        String content_ = binding.tvVersion.getText().toString();
        // The layout text is used as a format string with two placeholders: the version name
        // first, then a fixed build string.
        binding.tvVersion.setText(String.format(content_, "" + BaseAppUtil.getVersionName(this), "202012210911"));
        if (SdkConstant.aboutInfo != null) {
            binding.setAboutBean(SdkConstant.aboutInfo);
        }
        binding.policyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage("用户协议","1");
                MineFunTags.tagBlockClick(context,userPolicyModule,"1","Setting:goPolicyContent");
            }
        });
        binding.privateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage("隐私政策","2");
                MineFunTags.tagBlockClick(context,userPolicyModule,"2","Settings:goPrivacyContent");
            }
        });
        if(userPolicyModule == null){
            userPolicyModule = MineModuleCfg.createBean("2011", "userPolicy", 0, 0);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getPageName() {
        return "about";
    }

    @Override
    public String getPageCode() {
        return "gy";
    }

    /**
     * The type goes into a HashMap under url_params, and the cast lets Bundle store it as a
     * Serializable.
     */
    private void openWebPage(String title,String type){
        Bundle bundle = new Bundle();
        bundle.putString("url", NetworkApi.policy_privacy_statement);
        bundle.putString("title", title);
        bundle.putBoolean("showTitle", true);
        Map<String,String> urlParams = new HashMap<>();
        urlParams.put("type",type);
        bundle.putSerializable("url_params", (HashMap<String,String>)urlParams);
        AppManager.readyGo(context, WebViewActivity.class, bundle);
    }
}
