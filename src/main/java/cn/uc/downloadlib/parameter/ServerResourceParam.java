/*
 * Holds one server URL for a download, its resource type and priority, and the Referer, Cookie and
 * User-Agent values sent with requests to it, plus an optional map of extra headers.
 */
package cn.uc.downloadlib.parameter;

import java.util.Map;

/**
 * One server address of a download and the request headers sent to it.
 */
public class ServerResourceParam {
    public String url;
    public String referer;
    public String cookie;
    public String userAgent;
    public Constant.ResourceType resourceType;
    public int priority;
    /**
     * Null until setHeaders is called, since the constructor does not set it.
     */
    public Map<String, String> headers;

    public ServerResourceParam(String url, String referer, String cookie, String userAgent,
                               Constant.ResourceType resourceType, int priority) {
        this.url = url;
        this.referer = referer;
        this.cookie = cookie;
        this.userAgent = userAgent;
        this.resourceType = resourceType;
        this.priority = priority;
    }

    public void setHeaders(Map<String, String> headers) {
        // Keeps the caller's map reference as is, so later changes to that map show through here.
        this.headers = headers;
    }
}
