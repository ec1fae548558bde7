/*
 * Turns a service name into a request URL by choosing among the routes in the SysConfig held by
 * CommonConst. resolveRouteUrl picks a base URL from the routes whose scope matches either the
 * whole service or its part before the first dot. buildServiceUrl then appends "/" plus the
 * service, and adds a df parameter with value adat through UrlUtil.appendParam. An empty base URL
 * is returned unchanged, without that suffix.
 */
package cn.brivovia.accountsdk.library.network.helper;

import android.text.TextUtils;

import cn.brivovia.accountsdk.base.adapter.CommonConst;
import cn.brivovia.accountsdk.base.adapter.sysconfig.SysConfig;
import cn.brivovia.accountsdk.base.util.CheckUtil;
import cn.brivovia.accountsdk.base.util.UrlUtil;
import cn.brivovia.accountsdk.base.util.log.UCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * sid 转换为 具体 地址
 */
public class ServiceToUrlHelper {

    /**
     * @param service sdk Servicd
     * @return 转换成为的网址
     */
    public static String buildServiceUrl(String service) {
        // An empty or null service is rejected through CheckUtil before any route lookup happens.
        CheckUtil.check(!TextUtils.isEmpty(service), "Service 不能为空");

        String urlRoute = resolveRouteUrl(service);
        if (!TextUtils.isEmpty(urlRoute)) {
            // For service "account.login" resolved to base B, the string passed to appendParam is
            // B + "/account.login".
            return UrlUtil.appendParam(urlRoute + "/" + service, "df", "adat");
        }
        return urlRoute;
    }

    /**
     * 获取对应的 URL.
     *
     * @param service 具体的业务名
     * @return 返回对应的
     */
    private static String resolveRouteUrl(String service) {
        SysConfig sysConfig = CommonConst.getSysConfig();
        if (sysConfig != null) {
            List<SysConfig.Route> scopeRouteList = sysConfig.getRoutes();
            // A config with no route list yields an empty URL, which buildServiceUrl returns as it
            // is.
            if (scopeRouteList == null) {
                return "";
            }
            List<SysConfig.Route> destRoutes = new ArrayList<>();
            for (SysConfig.Route route : scopeRouteList) {
                // A service without a dot is matched by its whole name only. For
                // "account.login", a route matches if its scope contains "account.login" or
                // "account".
                int indexOfC = service.indexOf('.');
                // indexOf finds only the first dot: for "a.b.c" it gives index 1, so scopeFirst is
                // "a".
                String scopeFirst = indexOfC < 0 ? service : service.substring(0, indexOfC);
                if (route.getScope().contains(service) || route.getScope().contains(scopeFirst)) {
                    destRoutes.add(route);
                }
            }
            switch (destRoutes.size()) {
                case 0:
                    // If CheckUtil.fail returns, break falls through to the check below, and the
                    // method returns an empty string.
                    CheckUtil.fail("这下完了，没有下发或者默认的目标url？");
                    break;
                case 1:
                    return destRoutes.get(0).getUrl();
                default:
                    UCLog.logWarn("配置了多个节点，容易造成混乱，建议优化配置");
                    // Starts from the first match and replaces it with each later match whose type
                    // is "service", so the last such route wins; the first match's own type is not
                    // checked. With matches of types web, service and service, the third URL is
                    // used.
                    String url = destRoutes.get(0).getUrl();
                    for (int i = 1; i < destRoutes.size(); i++) {
                        SysConfig.Route route = destRoutes.get(i);
                        if ("service".equals(route.getType())) {
                            url = destRoutes.get(i).getUrl();
                        }
                    }
                    return url;
            }
        }
        CheckUtil.fail("没有配置域名，完犊子 了");
        return "";
    }

}
