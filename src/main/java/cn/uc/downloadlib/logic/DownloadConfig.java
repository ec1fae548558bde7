/*
 * Holds one process-wide set of download tuning values and two host-to-IP tables, reached through
 * getInstance. Other classes in the package read the fields directly; for example, BufferPool
 * sizes its pool from maxBufferSize and blockSize. The tables let a URL be rebuilt with its host
 * replaced by a mapped IP, as plain http or as https.
 */
package cn.uc.downloadlib.logic;

import android.text.TextUtils;

import cn.uc.downloadlib.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadConfig {
    private static final Logger logger = Logger.getLogger(DownloadConfig.class.getName());
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile DownloadConfig instance;
    int maxRedirects;
    int maxRetries;
    int connectTimeout;
    int reconnectDelay;
    int readTimeout;
    int maxWaitTime;
    int threadCount;
    int minSegmentSize;
    int maxBufferSize;
    int blockSize;
    int updateInterval;
    int flushInterval;
    int maxSegmentCount;
    int batchSize;
    Map noDnsHostMap;
    Map httpsHostMap;

    private DownloadConfig() {
        this.maxRedirects = 5;         //redirect maximum
        this.maxRetries = 5;
        this.connectTimeout = 5000;
        this.reconnectDelay = 1000;

        this.readTimeout = 5000;
        this.maxWaitTime = 30000;

        this.threadCount = 3;
        this.minSegmentSize = 256 * 1024;
        // Together with blockSize, this gives BufferPool 768 / 64 = 12 chunks.
        this.maxBufferSize = 768 * 1024;  //buffer size
        this.blockSize = 64 * 1024;    //each received data snapshot size

        this.updateInterval = 1000;
        this.flushInterval = 500;
        this.maxSegmentCount = 50;
        this.batchSize = 10;

        this.httpsHostMap = new HashMap();
        this.noDnsHostMap = new HashMap();
    }

    public static DownloadConfig getInstance() {
        if (instance == null) {
            synchronized (DownloadConfig.class) {
                if (instance == null) {
                    instance = new DownloadConfig();
                }
            }
        }

        return instance;
    }

    public final URL getNoDnsUrl(URL url) {
        String host;

        if (url != null) {
            host = url.getHost();

            String ip;
            // Lookups lock the map itself, so writers must hold the same lock for reads to see
            // consistent entries.
            synchronized (this.noDnsHostMap) {
                ip = (String) this.noDnsHostMap.get(host);
            }

            if (!TextUtils.isEmpty(ip)) {
                try {
                    // Keeps the port and the path with query (getFile) but puts the mapped IP in
                    // place of the host and forces plain http; a port of -1 means the scheme's
                    // default.
                    URL noDnsUrl = new URL("http", ip, url.getPort(), url.getFile());
                    logger.debug("getNoDNSUrl url:%s", new Object[]{noDnsUrl.toString()});
                    return noDnsUrl;
                } catch (MalformedURLException e) {
                    logger.error(e.toString());
                }
            }
        }

        // null when url is null, the host has no mapping or an empty one, or the URL can't be
        // built.
        return null;
    }

    public final URL getHttpsUrl(URL url) {
        String host;

        if (url != null) {
            host = url.getHost();

            String ip;
            synchronized (this.httpsHostMap) {
                ip = (String) this.httpsHostMap.get(host);
            }

            if (!TextUtils.isEmpty(ip)) {
                try {
                    // Same rebuild as getNoDnsUrl, but with the https scheme.
                    URL httpsUrl = new URL("https", ip, url.getPort(), url.getFile());
                    logger.debug("getHttpsURL url:%s", new Object[]{httpsUrl.toString()});
                    return httpsUrl;
                } catch (MalformedURLException e) {
                    logger.error(e.toString());
                }
            }
        }
        return null;
    }

    public final boolean isHttpsMapEmpty() {
        synchronized (this.httpsHostMap) {
            return this.httpsHostMap.isEmpty();
        }
    }
}
