/*
 * Turns a service name into a request URL. buildUrl asks resolveBaseUrl for the base address,
 * which matches the service against the routes of the SysConfig held in NetworkConfigure, then
 * appends "/" plus the service and a df=adat query parameter. When no base address is found, the
 * empty or null value is returned without the service appended.
 */
package com.bralenia.sdk.library.network.adapter.protocol;

import android.text.TextUtils;

import com.bralenia.sdk.library.network.adapter.NetworkConfigure;
import com.bralenia.sdk.library.network.adapter.protocol.sysconfig.SysConfig;
import com.bralenia.sdk.library.network.base.util.CheckUtil;
import com.bralenia.sdk.library.network.base.util.UCLog;
import com.bralenia.sdk.library.network.base.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Service Name到Url的解析工具
 */
public class ServiceUrlBuilder {

	/**
	 * 通过service来生成url
	 *
	 * @param service service
	 * @return url
	 */
	public static String buildUrl(String service) {
		CheckUtil.assertTrue(!TextUtils.isEmpty(service), "Service 不能为空");

		String baseUrl = resolveBaseUrl(service);

		if (!TextUtils.isEmpty(baseUrl)) {
			// 域名和service不为空
			String rawUrl = baseUrl + "/" + service;
			return UrlUtil.addParam(rawUrl, "df", "adat");
		} else {
			// SimpleRequest.post later rejects an empty URL, so a missing route ends as a -9999
			// response there.
			return baseUrl;
		}
	}


	/**
	 * 根据service解析出其对应的应该请求的baseUrl
	 *
	 * @param service service
	 * @return baseUrl
	 */
	private static String resolveBaseUrl(String service) {
		String baseUrl = "";

		SysConfig sysConfig = NetworkConfigure.getSysConfig();
		if (sysConfig == null) {
			// If CheckUtil.fail returns, an empty base URL is passed back.
			CheckUtil.fail("没有配置域名，完犊子了");
			return "";
		}

		// 取得所有的路由表
		List<SysConfig.Route> targetRoutes = sysConfig.getRoutes();
		if (targetRoutes == null) {
			CheckUtil.fail("没有配置域名，完犊子了");
			return "";
		}

		// 取得符合条件的路由
		List<SysConfig.Route> targets = new ArrayList<>();
		// A route matches on the full service or on the part before the first dot; for
		// "log.track.up" both "log.track.up" and "log" are looked up. Each route's service list
		// must be non-null.
		for (SysConfig.Route route : targetRoutes) {
			String shortService = service.indexOf('.') >= 0 ? service.substring(0, service.indexOf('.')) : service;
			if (route.getServices().contains(service) || route.getServices().contains(shortService)) {
				targets.add(route);
			}
		}

		switch (targets.size()) {
			case 0:
				// 没有匹配的路由
				CheckUtil.fail("这下完了，没有下发或者默认的目标url？");
				break;
			case 1:
				// 只有一个，直接返回
				SysConfig.Route route = targets.get(0);
				// A single match supplies the base URL directly.
				baseUrl = route.getUrl();
				break;
			default:
				// 有多个，取得通配，并且警告
				UCLog.warn("配置了多个节点，容易造成混乱，建议优化配置");
				// With several matches the first is the default, and the last later match whose
				// matchType is "service" overrides it; for matches A, B(service), C(service) the
				// result is C's URL. The first match's own matchType is never checked.
				baseUrl = targets.get(0).getUrl();
				for (int i = 1; i < targets.size(); i++) {
					SysConfig.Route currentRoute = targets.get(i);
					String matchType = currentRoute.getMatchType();
					if ("service".equals(matchType)) {
						baseUrl = targets.get(i).getUrl();
					}
				}
				break;
		}

		return baseUrl;
	}
}
