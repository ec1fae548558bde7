/*
 * Holds one shared instance whose init wires the SDK together in order: it keeps the app's
 * configuration, seeds CommonConst with the app's keys, starts the network layer with a web
 * container that opens WebActivity, initialises the AccountController, and asks the server for its
 * initial SysConfig. Until init runs, the configuration getters return null or an empty list. The
 * login-type checks combine three independent tests: the app's keys, the server's switch and the
 * presence of the third party's library.
 */
package cn.brivovia.accountsdk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.callback.IAccountStatist;
import cn.brivovia.accountsdk.app.callback.IImageLoader;
import cn.brivovia.accountsdk.app.callback.IImageSelector;
import cn.brivovia.accountsdk.app.config.AccountConfiguration;
import cn.brivovia.accountsdk.app.config.CustomizeConfig;
import cn.brivovia.accountsdk.app.config.ThirdPartyConfig;
import cn.brivovia.accountsdk.app.helper.UpdateThirdPartyCfgHelper;
import cn.brivovia.accountsdk.base.adapter.AppContextHelper;
import cn.brivovia.accountsdk.base.adapter.CommonConst;
import cn.brivovia.accountsdk.base.adapter.sysconfig.SysConfig;
import cn.brivovia.accountsdk.base.iface.IExitListener;
import cn.brivovia.accountsdk.base.iface.IWebContainer;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.network.AccountService;
import cn.brivovia.accountsdk.core.network.NetworkServiceIniter;
import cn.brivovia.accountsdk.core.network.ServiceCallback;
import cn.brivovia.accountsdk.library.network.NetWorkIniter;
import cn.brivovia.accountsdk.webview.ui.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * The account SDK's entry: init takes the app's configuration, starts the network layer and the
 * login machinery, and fetches the server's SysConfig; the screens read the settings from here.
 */
public class AccountContext {

    /**
     * Created eagerly when the class loads; getInstance and get both return it.
     */
    private static final AccountContext instance = new AccountContext();

    private final AccountController accountController = new AccountController();
    private AccountConfiguration configuration;
    /**
     * Starts as an empty string rather than null.
     */
    private String loginFrom = "";
    private String loginDatagram = "";
    private int state;

    public static AccountContext getInstance() {
        return instance;
    }

    public static AccountContext get() {
        return instance;
    }

    /**
     * Synchronized so two init calls cannot interleave; a second call replaces the stored
     * configuration and runs every step again.
     */
    public synchronized void init(AccountConfiguration configuration) {
        this.configuration = configuration;
        // getAppId, getChannel and getClientId read back the values stored here.
        CommonConst.init(configuration.getAppKey(), configuration.getAppSecret(), configuration.getChannelId(),
                configuration.getUtdidFetcher(), false);
        // A failure here is only printed, and init still goes on to the controller and the config
        // query.
        try {
            NetworkServiceIniter.init(configuration.getDnsFetcher(), new IWebContainer() {
                @Override
                public void open(String url, Bundle bundle, final IExitListener exitListener) {
                    // WebActivity broadcasts finish_action with its exit params when it closes.
                    final String finishAction = "cn.brivovia.accountsdk.web.exit." + System.nanoTime();
                    // The action carries System.nanoTime, so each opened page has its own
                    // broadcast and two open pages never receive each other's result.
                    final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContextHelper.getContext());
                    manager.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Unregistering on the first broadcast makes the receiver one-shot, so
                            // the listener hears one exit per opened page.
                            manager.unregisterReceiver(this);
                            JSONObject result = null;
                            try {
                                String params = intent.getStringExtra("exit_params");
                                // Missing params give a null result; malformed JSON is printed and
                                // also gives null, so onExit is called either way.
                                result = params == null ? null : new JSONObject(params);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            exitListener.onExit(result);
                        }
                    }, new IntentFilter(finishAction));
                    // The receiver is registered before the page starts, so it is already in place
                    // when the page sends its finish broadcast.
                    Intent intent = new Intent(AppContextHelper.getContext(), WebActivity.class);
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    // These three extras are set after the caller's bundle, so they override any
                    // entries of the same name in it.
                    intent.putExtra("_url", url);
                    intent.putExtra("finish_action", finishAction);
                    intent.putExtra("show_top_bar", true);
                    // Lets the page start from a context that is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHelper.getContext().startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        accountController.init(configuration);
        // Asynchronous: init returns before the result arrives, and a failure or null data changes
        // nothing.
        AccountService.getInstance().queryInitialConfig(new ServiceCallback<SysConfig>() {
            @Override
            public void onResult(boolean success, int code, String message, SysConfig data) {
                if (success && data != null) {
                    CommonConst.setSysConfig(data);
                    NetWorkIniter.preResolveDomains(data);
                    // Runs after setSysConfig, so anything it reads from CommonConst already holds
                    // the new SysConfig.
                    UpdateThirdPartyCfgHelper.updateThirdPartyConfigs(true, getThirdPartyConfigs());
                }
            }
        });
    }

    public AccountController getAccountController() {
        return accountController;
    }

    /**
     * Each configuration getter returns null before init, except getThirdPartyConfigs, which
     * returns an empty list.
     */
    public Context getContext() {
        return configuration == null ? null : configuration.getContext();
    }

    public List<ThirdPartyConfig> getThirdPartyConfigs() {
        return configuration == null ? Collections.<ThirdPartyConfig>emptyList() : configuration.getThirdPartyConfigs();
    }

    public CustomizeConfig getCustomizeConfig() {
        return configuration == null ? null : configuration.getCustomizeConfig();
    }

    public IImageLoader getImageLoader() {
        return configuration == null ? null : configuration.getImageLoader();
    }

    public IImageSelector getImageSelector() {
        return configuration == null ? null : configuration.getImageSelector();
    }

    public IAccountStatist getStatist() {
        return configuration == null ? null : configuration.getStatist();
    }

    /**
     * These three read what init passed to CommonConst.init, not the configuration field.
     */
    public String getAppId() {
        return CommonConst.getAppKey();
    }

    public String getChannel() {
        return CommonConst.getChannel();
    }

    public String getClientId() {
        return CommonConst.getUtdid();
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    public void setLoginDatagram(String loginDatagram) {
        this.loginDatagram = loginDatagram;
    }

    /**
     * The pull-up flow's state: 100 started, 101 failed, 102 finished.
     */
    public void setState(int state) {
        this.state = state;
    }

    public boolean isLoginInProgress() {
        return accountController.isSessionValid();
    }

    /**
     * Linear search that returns the first entry of the given type; null when none matches or
     * before init.
     */
    private ThirdPartyConfig findConfig(LoginType type) {
        for (ThirdPartyConfig config : getThirdPartyConfigs()) {
            if (config.loginType == type) {
                return config;
            }
        }
        return null;
    }

    /**
     * The app gave keys for the type.
     */
    public boolean isLoginTypeConfigured(LoginType type) {
        ThirdPartyConfig config = findConfig(type);
        // Mobile auth counts as configured with an entry alone; other types also need a non-empty
        // appKey, so a WECHAT entry with an empty appKey gives false.
        return config != null && (type == LoginType.MOBILE_AUTH || !TextUtils.isEmpty(config.appKey));
    }

    /**
     * The server's config switched the type on.
     */
    public boolean isLoginTypeEnabled(LoginType type) {
        ThirdPartyConfig config = findConfig(type);
        // Independent of the appKey check, so a type can be enabled yet not configured.
        return config != null && config.enabled;
    }

    /**
     * The third party's library is in the app.
     */
    public boolean isLoginTypeSupported(LoginType type) {
        // Each listed case probes one class from that third party's library; unlisted types need
        // no library and pass.
        switch (type) {
            case WECHAT:
                return hasClass("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            case QQ:
                return hasClass("com.tencent.tauth.Tencent");
            case MOBILE_AUTH:
                return hasClass("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper");
            default:
                return true;
        }
    }

    public boolean isLoginTypeAvailable(LoginType type) {
        // The server switch from isLoginTypeEnabled is not part of this test.
        return isLoginTypeSupported(type) && isLoginTypeConfigured(type);
    }

    /**
     * Alias of isLoginTypeEnabled; isThirdPartyAvailable below is likewise an alias of
     * isLoginTypeAvailable.
     */
    public boolean isThirdPartyEnabled(LoginType type) {
        return isLoginTypeEnabled(type);
    }

    public boolean isThirdPartyAvailable(LoginType type) {
        return isLoginTypeAvailable(type);
    }

    private static boolean hasClass(String name) {
        try {
            // Class.forName also initialises the class when it is found; only
            // ClassNotFoundException counts as absent, and other errors propagate.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
