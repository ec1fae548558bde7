/*
 * Sends a one-off GET by building a fresh HttpRequest for the URL and handing the body to
 * executeDirect. An IOException from the transport reaches the caller.
 */
package cn.brivovia.accountsdk.library.network;

import cn.brivovia.accountsdk.library.network.http.HttpRequest;
import cn.brivovia.accountsdk.library.network.http.HttpResponse;

import java.io.IOException;

public class HttpGet {

    public static HttpResponse doGet(String url, byte[] body) throws IOException {
        return new HttpRequest()
                .setUrl(url)
                .setMethod(HttpRequest.RequestMethod.GET)
                .executeDirect(body);
    }
}
