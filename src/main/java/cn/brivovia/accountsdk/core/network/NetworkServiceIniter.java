/*
 * Sets up the network library with a DNS fetcher and a ChallengeInterceptor for responses. The
 * interceptor is created on the first init call and kept in a static field. Later init calls reuse
 * it and ignore their web container. A native container can be attached only after init has
 * created the interceptor.
 */
package cn.brivovia.accountsdk.core.network;

import cn.brivovia.accountsdk.base.iface.INativeContainer;
import cn.brivovia.accountsdk.base.iface.IWebContainer;
import cn.brivovia.accountsdk.core.network.interceptor.ChallengeInterceptor;
import cn.brivovia.accountsdk.library.network.NetWorkIniter;
import com.bralenia.sdk.library.network.security.exception.UpdateSubKeyFailException;
import cn.brivovia.accountsdk.library.network.config.NetworkConfig;
import com.bralenia.sdk.library.network.hijack.IDNSFetcher;

public class NetworkServiceIniter {

    /**
     * Static, so the interceptor is shared by every init call and by attachNativeContainer.
     */
    private static ChallengeInterceptor interceptor;

    public static void init(IDNSFetcher dnsFetcher, IWebContainer webContainer) throws UpdateSubKeyFailException {

        // A later init with a different webContainer keeps the first interceptor and its original
        // container.
        if (interceptor == null) {
            interceptor = new ChallengeInterceptor(webContainer);
        }

        NetWorkIniter.init(new NetworkConfig.Builder()
                .setDnsFetcher(dnsFetcher)
                .setResponseInterceptor(interceptor)
                .build());

    }

    public static void attachNativeContainer(INativeContainer nativeContainer) {
        // Before init this call does nothing, and the container is not kept for later.
        if (interceptor != null) {
            interceptor.setNativeContainer(nativeContainer);
        }
    }
}
