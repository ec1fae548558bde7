/*
 * Sends one request body over HttpURLConnection and wraps the status and reply body in an
 * HttpResponse. Callers set the URL, Host, method and timeout through chaining setters, then call
 * execute. execute checks that a network is available and opens the connection through the system
 * proxy when one is set. It then adds JSON, User-Agent and Host headers and turns I/O failures
 * into negative result codes. executeDirect follows the same path without the extra headers or the
 * network check, and lets IOException escape. The live connection is kept in a field so that
 * cancel() can disconnect it.
 */
package cn.brivovia.accountsdk.library.network.http;

import android.text.TextUtils;

import cn.brivovia.accountsdk.base.util.CheckUtil;
import cn.brivovia.accountsdk.base.util.NetworkUtil;
import cn.brivovia.accountsdk.base.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 基于 HttpURLConnection 的网络访问实现
 */
public class HttpRequest {

    /**
     * Set only while a request is in progress; both execute paths clear it when they finish, so
     * cancel() called outside a request just nulls it.
     */
    private HttpURLConnection connection;  // 主要是的用于取消网络访问
    /**
     * execute reads this flag after an IOException to tell a cancel apart from a timeout;
     * executeWithHeaders resets it to false before each send.
     */
    private boolean cancelled = false;

    /**
     * 最终的网址
     */
    private String url;

    private RequestMethod method;
    /**
     * 超时
     */
    private int timeoutMillis;
    /**
     * 请求头中的 Host
     */
    private String host;

    private String userAgent;

    public HttpRequest() {
        // The default of 10 seconds becomes a 10000 ms connect timeout and read timeout; POST is
        // the default method.
        setTimeoutSeconds(10);  // 默认超时10秒
        setMethod(RequestMethod.POST);
    }

    public HttpRequest setTimeoutSeconds(int timeoutSeconds) {
        // Zero or negative values are ignored and keep the previous timeout; for example, 30 sets
        // 30000 ms.
        if (timeoutSeconds <= 0)
            return this;
        this.timeoutMillis = timeoutSeconds * 1000;
        return this;
    }

    public HttpRequest setUrl(String url) {
        // A null or empty URL is ignored, so a request never given a URL ends with the -20
        // empty-address result.
        if (TextUtils.isEmpty(url))
            return this;
        this.url = url;
        return this;
    }

    public HttpRequest setHost(String host) {
        // Null or empty is ignored, and the Host header is sent only when a value was stored.
        if (TextUtils.isEmpty(host))
            return this;
        this.host = host;
        return this;
    }

    /**
     * The method must not be null: a null method throws NullPointerException from method.name()
     * when the request runs.
     */
    public HttpRequest setMethod(RequestMethod method) {
        this.method = method;
        return this;
    }

    /**
     * 取消本节请求
     */
    public void cancel() {
        // Disconnects only while a request holds a connection and has not already been cancelled;
        // the connection reference is cleared in every case.
        if (isActive()) {
            cancelled = true;
            connection.disconnect();
        }
        connection = null;
    }

    private boolean isActive() {
        return !cancelled && connection != null;
    }

    /**
     * 执行一次网络请求
     */
    public HttpResponse execute(byte[] bodyData) {
        // Result codes: -3 means no network and is checked before any connection is opened; -11
        // means an IOException after cancel(); -5 covers every other IOException; -20 means an
        // empty URL. 4xx and 5xx replies keep their status. Runtime exceptions propagate to the
        // caller.
        HttpResponse response;
        // Without a network, no connection is opened and -3 is returned at once.
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                response = executeWithHeaders(bodyData);
            } catch (IOException e) {
                // Any IOException, including a failure to connect or a read timeout, becomes -5
                // unless cancel() set the flag first.
                if (cancelled) {
                    response = HttpResponse.fromMessage(-11, "取消请求");
                } else {
                    response = HttpResponse.fromMessage(-5, "连接超时");
                }
            }
        } else {
            response = HttpResponse.fromMessage(-3, "没有网络");
        }
        return response;
    }

    /**
     * 不设置额外请求头的请求
     */
    public HttpResponse executeDirect(byte[] bodyData) throws IOException {
        HttpResponse response;
        if (TextUtils.isEmpty(url)) {
            response = HttpResponse.fromMessage(-20, "请求地址为空");
        } else {
            URL url = new URL(this.url);
            Proxy proxy = resolveProxy();
            HttpURLConnection connection;
            if (proxy != null) {
                connection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            CheckUtil.verify(RequestMethod.GET.equals(method));
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(timeoutMillis);  // 超时
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);   // 可输出
            connection.setUseCaches(false);
            this.connection = connection;

            try {
                response = sendAndReadResponse(bodyData);
            } finally {
                // Here cancel() disconnects and clears the connection, but leaves cancelled set to
                // true; executeWithHeaders resets that flag before its next request.
                cancel();
            }
        }
        return response;
    }

    /**
     * 设置 Content-Type、User-Agent 和 Host 请求头的请求
     */
    private HttpResponse executeWithHeaders(byte[] bodyData) throws IOException {
        HttpResponse response;
        if (TextUtils.isEmpty(url)) {
            response = HttpResponse.fromMessage(-20, "请求地址为空");
        } else {
            URL url = new URL(this.url);
            Proxy proxy = resolveProxy();
            HttpURLConnection connection;
            if (proxy != null) {
                connection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(timeoutMillis);  // 超时
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);   // 可输出
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("User-Agent", userAgent);
            if (!TextUtils.isEmpty(host)) {
                connection.setRequestProperty("Host", host);
            }
            // Clearing the flag before storing the connection keeps an earlier cancel() from
            // marking this request as cancelled.
            cancelled = false;
            this.connection = connection;

            // Whether sending and reading succeed or throw, the connection is disconnected and
            // released afterwards.
            try {
                response = sendAndReadResponse(bodyData);
            } finally {
                this.connection = null;
                connection.disconnect();
            }
        }
        return response;
    }


    private HttpResponse sendAndReadResponse(byte[] bodyData) throws IOException {
        HttpResponse response;
        HttpURLConnection connection = this.connection;

        // bodyData must not be null, because DataOutputStream.write(null) throws
        // NullPointerException. The output stream is closed before the status is read, so the
        // whole body is sent first.
        DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
        dataOutputStream.write(bodyData);
        dataOutputStream.flush();
        dataOutputStream.close();

        // getResponseCode waits for the status line, bounded by the read timeout, and throws
        // IOException on failure.
        int responseCode = connection.getResponseCode();
        // A 4xx or 5xx reply is read from the error stream (null when it has no body), because
        // getInputStream() throws for it.
        InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] body = in == null ? null : readFully(in);
        StreamUtil.closeQuietly(in);
        response = HttpResponse.fromBody(responseCode, body);

        return response;
    }

    /**
     * Copies the stream into memory in 1024-byte reads. A read may return fewer bytes, so only
     * length bytes are copied each time; a 2500-byte reply might arrive as 1024, 1024 and 452.
     */
    private byte[] readFully(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer, 0, 1024)) != -1) {
            baos.write(buffer, 0, length);
        }
        byte[] datas = baos.toByteArray();
        StreamUtil.closeQuietly(baos);
        return datas;
    }

    /**
     * 获取联网的代理方式
     */
    private Proxy resolveProxy() {
        Proxy proxy = null;
        // Reads the system-wide proxy settings from android.net.Proxy; a null host or a port of -1
        // means no proxy is set.
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        if (host == null || -1 == port) {
            return null;
        } else {
            InetSocketAddress sa = new InetSocketAddress(host, port);
            proxy = new Proxy(Proxy.Type.HTTP, sa);
        }
        return proxy;
    }

    /**
     * The name() of each constant, GET or POST, is what gets sent as the HTTP request method.
     */
    public enum RequestMethod {
        GET,
        POST,
    }
}
