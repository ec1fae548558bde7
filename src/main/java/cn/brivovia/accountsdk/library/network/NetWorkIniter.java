/*
 * Sets up the network layer's shared state in NetworkConst and keeps it current. init copies the
 * config's interceptors and DNS fetcher into NetworkConst, then loads the RSA key asynchronously
 * on the NETWORK task pool. preResolveDomains later turns each new SysConfig's route hosts into a
 * host-to-IP map. SimpleRequest reads that map when it picks an IP for a timeout retry.
 * preResolveDomains does nothing until init has supplied a DNS fetcher.
 */
package cn.brivovia.accountsdk.library.network;

import android.text.TextUtils;

import cn.brivovia.accountsdk.base.adapter.sysconfig.SysConfig;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.UrlUtil;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.library.network.common.NetworkConst;
import com.bralenia.sdk.library.network.security.exception.UpdateSubKeyFailException;
import cn.brivovia.accountsdk.library.network.config.NetworkConfig;
import cn.brivovia.accountsdk.library.network.security.RSAKeySpecLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网络库的初始化
 */
public class NetWorkIniter {

    /**
     * 配置网络库, 这些配置可以对网络库的做一些特殊的行为，比如拦截器等
     */
    public static void init(NetworkConfig config) {
        // config must be non-null here.
        NetworkConst.setResponseInterceptor(config.getResponseInterceptor());
        NetworkConst.setRequestInterceptor(config.getRequestInterceptor());
        NetworkConst.setDnsFetcher(config.getDnsFetcher());

        // 初始化RSA密钥
        TaskPool.execute(TaskMode.NETWORK, new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the NETWORK thread, which RSAKeyRequest checks for. init returns
                    // before the key is loaded, and a load failure is only printed.
                    RSAKeySpecLoader.getInstance().loadKey();
                } catch (UpdateSubKeyFailException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 预解析域名
     */
    public static void preResolveDomains(SysConfig sysConfig) {
        UCLog.logInfo("BG-NETWORK", "获取到新的配置，要预解析route里的域名的ip");
        if (sysConfig == null
                || NetworkConst.getDnsFetcher() == null
                || sysConfig.getRoutes() == null) {
            return;
        }

        // A set, so routes that share a host cause one lookup; for example, three routes on two
        // hosts give two preResolve calls.
        Set<String> domains = new HashSet<>();
        for (SysConfig.Route route : sysConfig.getRoutes()) {
            String host = UrlUtil.getHost2(route.getUrl());
            if (!TextUtils.isEmpty(host)) {
                domains.add(host);
            }
        }

        Map<String, List<String>> hostIpPairs = new HashMap<>();
        for (String host : domains) {
            hostIpPairs.put(host, NetworkConst.getDnsFetcher().preResolve(host));
        }

        // The map holds only the current routes' hosts. Hosts from earlier configs are not carried
        // into it.
        NetworkConst.setDnsMap(hostIpPairs);
    }
}
