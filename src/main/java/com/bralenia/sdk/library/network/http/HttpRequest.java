/*
 * Sends one synchronous HTTP request with a JSON body through HttpURLConnection and returns the
 * reply as an HttpResponse. Setters configure the URL, Host header, method and timeout. send
 * checks connectivity, then execute opens the connection (through the system proxy if one is set)
 * and stores it in the connection field. writeAndRead then writes the body and reads the status
 * and the full reply. The stored connection is shared with cancel, which disconnects a request in
 * flight; IOExceptions come back as a response with a negative code, not as a thrown exception.
 */
package com.bralenia.sdk.library.network.http;

import android.text.TextUtils;

import com.bralenia.sdk.library.network.base.util.NetworkUtil;
import com.bralenia.sdk.library.network.base.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class HttpRequest {
    public enum RequestMethod {
        GET, POST
    }

    /**
     * Set by cancel and never reset; send reads it to tell a cancelled request from a timeout.
     */
    private boolean cancelled = false;
    private String url;
    private String host;
    private String userAgent;
    /**
     * Stored in milliseconds; the constructor's default of 10 seconds becomes 10000.
     */
    private int timeout;
    private RequestMethod method;

    private HttpURLConnection connection;

    public HttpRequest() {
        setTimeout(10);
        setMethod(RequestMethod.POST);
    }

    /**
     * 设置超时，单位为秒
     *
     * @param timeout 以秒为单位，如设置为5，则为5秒
     */
    public HttpRequest setTimeout(int timeout) {
        // Zero or negative values are ignored, so the previous timeout stays; setTimeout(5) stores
        // 5000 ms.
        if (timeout <= 0) {
            return this;
        }
        this.timeout = timeout * 1000;
        return this;
    }

    public HttpRequest setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        this.url = url;
        return this;
    }

    public HttpRequest setHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return this;
        }
        this.host = host;
        return this;
    }

    public HttpRequest setMethod(RequestMethod method) {
        this.method = method;
        return this;
    }

    public void cancel() {
        // Read before cancelled is set, because isActive turns false once cancelled is true and
        // the disconnect would then be skipped.
        boolean active = isActive();
        cancelled = true;
        if (active) {
            connection.disconnect();
        }
        // The field is cleared even when the request was already inactive, so a repeated cancel
        // does nothing more.
        connection = null;
    }

    private boolean isActive() {
        return !cancelled && connection != null;
    }

    /**
     * 同步执行请求
     *
     * @param buffer byte[]     请求参数
     */
    public HttpResponse send(byte[] buffer) {
        HttpResponse response = null;
        // Without connectivity no connection is attempted and ERR_NO_NETWORK is returned.
        boolean isSuccess = NetworkUtil.isNetworkAvailable();
        if (isSuccess) {
            try {
                response = execute(buffer);
            } catch (IOException e) {
                // Every IOException, including one thrown while building the URL, maps to
                // ERR_CANCELED if cancel ran first, otherwise to ERR_NETWORK_TIMEOUT.
                if (cancelled) {
                    response = HttpResponse.ofMessage(ClientErrorResCode.ERR_CANCELED, "取消请求");
                } else {
                    response = HttpResponse.ofMessage(ClientErrorResCode.ERR_NETWORK_TIMEOUT, "连接超时");
                }
            }
        } else {
            response = HttpResponse.ofMessage(ClientErrorResCode.ERR_NO_NETWORK, "没有网络");
        }
        return response;
    }

    /**
     * 执行请求
     *
     * @param buffer byte[]     请求参数
     */
    private HttpResponse execute(byte[] buffer) throws IOException {
        HttpResponse httpResponse;

        // An unset URL yields code -20 with a message, and no connection is opened.
        if (TextUtils.isEmpty(url)) {
            httpResponse = HttpResponse.ofMessage(-20, "请求地址为空");
            return httpResponse;
        }

        URL url = new URL(this.url);
        Proxy proxy = createProxy();
        HttpURLConnection connection;
        if (proxy != null) {
            connection = (HttpURLConnection) url.openConnection(proxy);
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        // The same timeout applies separately to connecting and to reading, so one request can
        // take up to twice that long.
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // Output is enabled for both methods because writeAndRead always writes the buffer.
        connection.setDoOutput(true);
        connection.setUseCaches(false);

        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("User-Agent", userAgent);
        if (!TextUtils.isEmpty(host)) {
            connection.setRequestProperty("Host", host);
        }
        // Stored before writeAndRead because that method reads the field, and so that cancel can
        // reach the connection while the call blocks.
        this.connection = connection;

        try {
            httpResponse = writeAndRead(buffer);
        } catch (IOException e) {
            // On failure the connection is dropped here and the exception rethrown for send to map
            // to an error code.
            connection.disconnect();
            this.connection = null;
            throw e;
        }
        // After a normal reply cancel disconnects and clears the connection; it also leaves
        // cancelled true for this object.
        cancel();
        return httpResponse;
    }

    private HttpResponse writeAndRead(byte[] buffer) throws IOException {
        HttpURLConnection connection = this.connection;
        DataOutputStream out = new DataOutputStream(connection
                .getOutputStream());
        // The buffer must be non-null; its bytes form the request body and are sent before the
        // status is read.
        out.write(buffer);
        out.flush();
        out.close();

        // Blocks until the status line arrives or the read timeout ends.
        int netCode = connection.getResponseCode();

        // For status codes of 400 and above getInputStream throws IOException, so the reply is read
        // from the error stream (null when it has no body) and the real status reaches ofBody.
        InputStream in = netCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] data = in == null ? null : readStream(in);
        StreamUtil.close(in);

        return HttpResponse.ofBody(netCode, data);
    }

    /**
     * 把从服务器获取的数据存入ByteArrayOutputStream，存入成功后，
     * 再调用toByteArray()即可转换为byte[]数组
     */
    private byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // Copies in 1024-byte chunks until read returns -1; a 2500-byte reply takes reads of 1024,
        // 1024 and 452 bytes.
        byte[] buf = new byte[1024];
        int len;
        while ((len = is.read(buf, 0, 1024)) != -1) {
            bao.write(buf, 0, len);
        }
        byte[] data = bao.toByteArray();
        StreamUtil.close(bao);
        return data;
    }

    /**
     * 代理
     */
    private Proxy createProxy() {
        // The system default proxy; a null host or port -1 means none is set, and the connection
        // then goes direct.
        String proxyHost = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();

        Proxy proxy = null;
        if (proxyHost != null && -1 != port) {
            InetSocketAddress inetSocketAddress = new InetSocketAddress(proxyHost, port);
            proxy = new Proxy(Proxy.Type.HTTP, inetSocketAddress);
        }
        return proxy;
    }
}
