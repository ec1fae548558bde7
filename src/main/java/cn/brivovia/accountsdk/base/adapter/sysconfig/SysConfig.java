package cn.brivovia.accountsdk.base.adapter.sysconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The server-sent configuration: service routes, enabled third-party login types, URL schemes
 * handed to the system.
 */
public class SysConfig {

    /**
     * The sign-in server's default address; a route naming it goes to the address of the setting
     * "zky.account.host" when that is set.
     */
    public static final String DEFAULT_URL = "http://127.0.0.1:8081";

    @Expose
    @SerializedName("routes")
    private List<Route> routes;

    @Expose
    @SerializedName("thirdPartyLoginTypes")
    private List<String> thirdPartyLoginTypes;

    @Expose
    @SerializedName("systemSchemes")
    private List<String> systemSchemes;

    public List<Route> getRoutes() {
        return routes;
    }

    public List<String> getThirdPartyLoginTypes() {
        return thirdPartyLoginTypes;
    }

    public List<String> getSystemSchemes() {
        return systemSchemes;
    }

    /**
     * The config used until the server's arrives: every service on the default address.
     */
    public static SysConfig createDefault() {
        Route route = new Route();
        route.url = DEFAULT_URL;
        route.scope = Arrays.asList("account", "user", "config", "device");
        SysConfig config = new SysConfig();
        config.routes = Collections.singletonList(route);
        return config;
    }

    /**
     * A base URL and the services (full names or their first segment) it serves; type "service"
     * marks the preferred route when several match.
     */
    public static class Route {
        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("scope")
        private List<String> scope;

        @Expose
        @SerializedName("type")
        private String type;

        public String getUrl() {
            return DEFAULT_URL.equals(url) ? System.getProperty("zky.account.host", url) : url;
        }

        public List<String> getScope() {
            return scope;
        }

        public String getType() {
            return type;
        }

        public List<String> getServices() {
            return scope;
        }

        public String getMatchType() {
            return type;
        }
    }
}
