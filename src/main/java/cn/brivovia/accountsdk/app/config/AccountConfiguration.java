/*
 * Holds the settings and host-supplied hooks the account SDK is set up with: app credentials,
 * channel, login policy flags, third-party login configs, UI customisation, and fetchers for DNS,
 * utdid and datagrams. A Builder creates one instance bound to a Context. Each setter writes
 * straight into that instance and returns the Builder for chaining, and build() hands back that
 * same object. The fields are private, so after construction they change only through the Builder.
 */
package cn.brivovia.accountsdk.app.config;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.app.callback.AccountHistoryMigrationCallback;
import cn.brivovia.accountsdk.app.callback.IAccountStatist;
import cn.brivovia.accountsdk.app.callback.IAccountStorageExecutor;
import cn.brivovia.accountsdk.app.callback.IDNSFetcher;
import cn.brivovia.accountsdk.app.callback.IDatagramFetcher;
import cn.brivovia.accountsdk.app.callback.IImageLoader;
import cn.brivovia.accountsdk.app.callback.IImageSelector;
import cn.brivovia.accountsdk.app.callback.IPullUpLoginListener;
import cn.brivovia.accountsdk.app.callback.IUtdidFetcher;
import cn.brivovia.accountsdk.app.callback.OnAccountStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class AccountConfiguration {
    private IAccountStorageExecutor storageExecutor;
    private Context configContext;
    /**
     * Credentials and channel start as empty strings rather than null, but the setters store
     * whatever is passed, null included.
     */
    private String appKey = "";
    private String appSecret = "";
    private String channelId = "";
    /**
     * The constructor creates this list empty, and addThirdPartyConfig fills it in call order,
     * keeping duplicates.
     */
    private List<ThirdPartyConfig> thirdPartyConfigs;
    /**
     * forceLogin and allowGuest stay false unless their Builder setters are called.
     */
    private boolean forceLogin;
    private boolean autoLogin;
    private boolean allowGuest;
    private OnAccountStateChangeListener accountStateListener;
    private IImageLoader imageLoader;
    private IImageSelector imageSelector;
    private IAccountStatist statist;
    private IDNSFetcher dnsFetcher;
    private IUtdidFetcher utdidFetcher;
    private IDatagramFetcher datagramFetcher;
    private AccountHistoryMigrationCallback historyMigrationCallback;
    private IPullUpLoginListener pullUpLoginListener;
    private CustomizeConfig customizeConfig;

    /**
     * autoLogin is set false explicitly, which is also its Java default. The list is created here
     * so that addThirdPartyConfig never sees null.
     */
    public AccountConfiguration() {
        autoLogin = false;
        thirdPartyConfigs = new ArrayList<>();
    }

    public IAccountStorageExecutor getStorageExecutor() {
        return storageExecutor;
    }

    public Context getContext() {
        return configContext;
    }

    public OnAccountStateChangeListener getAccountStateListener() {
        return accountStateListener;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public IImageSelector getImageSelector() {
        return imageSelector;
    }

    public IAccountStatist getStatist() {
        return statist;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public boolean isAllowGuest() {
        return allowGuest;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * Returns the live list, not a copy, so any changes the caller makes are seen by the
     * configuration.
     */
    public List<ThirdPartyConfig> getThirdPartyConfigs() {
        return thirdPartyConfigs;
    }

    public IDNSFetcher getDnsFetcher() {
        return dnsFetcher;
    }

    public AccountHistoryMigrationCallback getHistoryMigrationCallback() {
        return historyMigrationCallback;
    }

    public IDatagramFetcher getDatagramFetcher() {
        return datagramFetcher;
    }

    public IPullUpLoginListener getPullUpLoginListener() {
        return pullUpLoginListener;
    }

    public IUtdidFetcher getUtdidFetcher() {
        return utdidFetcher;
    }

    public CustomizeConfig getCustomizeConfig() {
        return customizeConfig;
    }

    public static final class Builder {

        /**
         * The single instance this Builder writes into and returns.
         */
        private AccountConfiguration configuration;

        public Builder(@NonNull Context context) {
            configuration = new AccountConfiguration();
            configuration.configContext = context;
        }

        public Builder setDnsFetcher(IDNSFetcher fetcher) {
            configuration.dnsFetcher = fetcher;
            return this;
        }

        public Builder setDatagramFetcher(IDatagramFetcher datagramFetcher) {
            configuration.datagramFetcher = datagramFetcher;
            return this;
        }

        /**
         * 登陆态变化 listener
         */
        @NonNull
        public Builder setAccountStateListener(OnAccountStateChangeListener callback) {
            configuration.accountStateListener = callback;
            return this;
        }

        @NonNull
        public Builder setUtdidFetcher(IUtdidFetcher utdidFetcher) {
            configuration.utdidFetcher = utdidFetcher;
            return this;
        }

        @NonNull
        public Builder setAppKey(String key) {
            configuration.appKey = key;
            return this;
        }

        @NonNull
        public Builder setAppSecret(String secret) {
            configuration.appSecret = secret;
            return this;
        }

        @NonNull
        public Builder setChannelId(String channelId) {
            configuration.channelId = channelId;
            return this;
        }

        /**
         * Returns the same object each time without copying, so calling a setter after build()
         * still changes the configuration already returned.
         */
        public AccountConfiguration build() {
            return configuration;
        }

        public Builder setForceLogin(boolean isForce) {
            configuration.forceLogin = isForce;
            return this;
        }

        public Builder addThirdPartyConfig(ThirdPartyConfig config) {
            // Appends without any null or duplicate check, so adding the same type twice leaves
            // two entries.
            configuration.thirdPartyConfigs.add(config);
            return this;
        }

        /**
         * 是否支持游客模式
         *
         */
        public Builder setAllowGuest(boolean allowGuest) {
            configuration.allowGuest = allowGuest;
            return this;
        }

        /**
         * Stored by reference, so later changes made through CustomizeConfig's setters show
         * through getCustomizeConfig().
         */
        public Builder setCustomizeConfig(CustomizeConfig cfg) {
            configuration.customizeConfig = cfg;
            return this;
        }
    }
}
