// Stand-in for the app's own HTTP API host (servers.md section 1): the signed API, its web pages, placeholder images, game downloads and a placeholder video clip.
package com.quasanex.game.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Listens on 127.0.0.1. Start it with {@link #start(int, String)} (port 0 = any free port, see
 * {@link #getPort()}), stop it with {@link #stop()}. Every API and page request must carry the
 * sign that BaseRequestInterceptor computes with the data file's client_key and app_secret.
 */
public class StubApiServer {
    private static final String UNESCAPED = "_-!.~'";

    private final StubApiState state;
    private final String clientKey;
    private final String appSecret;
    private byte[] clip;
    private HttpServer server;
    private ExecutorService executor;

    private StubApiServer(JsonObject data) {
        state = new StubApiState(data);
        clientKey = data.get("client_key").getAsString();
        appSecret = data.get("app_secret").getAsString();
    }

    public static StubApiServer start(int port, String dataPath) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
        StubApiServer stub = new StubApiServer(JsonParser.parseString(json).getAsJsonObject());
        stub.clip = Files.readAllBytes(Paths.get(dataPath).resolveSibling("clip.mp4"));
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::handle);
        stub.executor = Executors.newCachedThreadPool();
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test helper: makes the token count as a logged-in session of the data's user. */
    public void setTokenValid(String token) {
        state.login(token, null);
    }

    /** The sign-in server's ticket listener: the ticket is a token of that account's own user (uid, nickName, mobile). */
    public void setTokenValid(String token, JsonObject account) {
        state.login(token, account);
    }

    /** Test helper: the SMS code last sent to the mobile (app/sms/send), or null. */
    public String getSmsCode(String mobile) {
        return state.smsCodes.get(mobile);
    }

    /** What the crash-log uploads (app/app/crash) sent, oldest first. */
    public List<Map<String, String>> getCrashLogs() {
        return state.crashLogs;
    }

    /** Usage: StubApiServer [port] [data file]; defaults 0 and stubs/com/quasanex/game/stubserver/data.json. */
    public static void main(String[] args) throws IOException {
        StubApiServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/com/quasanex/game/stubserver/data.json");
        System.out.println("StubApiServer listening on http://127.0.0.1:" + stub.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                sendPng(exchange, path);
                return;
            }
            if (path.startsWith("/down/")) {
                sendPackage(exchange, path);
                return;
            }
            if (path.startsWith("/video/")) {
                // Every video address plays the placeholder clip beside the data file.
                sendFile(exchange, "video/mp4", clip);
                return;
            }
            String route = path.replaceAll("/+", "/").replaceFirst("^/", "");
            String token = exchange.getRequestHeaders().getFirst("HS-Token");
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new TreeMap<>();
            // Multipart uploads (app/asset/upload) are not signed by the interceptor.
            boolean multipart = contentType != null && contentType.startsWith("multipart/");
            if (multipart) {
                params.put("size", Integer.toString(body.length));
            } else {
                parse(exchange.getRequestURI().getRawQuery(), params);
                if ("POST".equals(exchange.getRequestMethod())) {
                    parse(new String(body, StandardCharsets.UTF_8), params);
                }
            }
            if (token == null || token.isEmpty()) {
                token = params.get("token");
            }
            String sign = params.remove("sign");
            String method = exchange.getRequestMethod();
            String html = multipart || params.containsKey("format") ? null : state.page(route, params);
            if (html != null) {
                // A page may be opened plainly by link; a signed one (getWebUrlWithParam signs the
                // relative or the absolute target) must carry the right sign.
                boolean signed = sign == null || sign.equals(sign(method, path, params))
                        || sign.equals(sign(method, hostOf(exchange) + path, params));
                send(exchange, signed ? 200 : 403, "text/html; charset=utf-8",
                        (signed ? html : "sign error").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!multipart && !sign(method, path, params).equals(sign)) {
                sendJson(exchange, StubApiState.fail(403, "sign error"), hostOf(exchange));
                return;
            }
            JsonObject answer = state.answer(route, params, token);
            if (answer == null && route.indexOf('/') > 0) {
                // A path prefix in the base address: route on the rest.
                answer = state.answer(route.substring(route.indexOf('/') + 1), params, token);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(exchange, answer, hostOf(exchange));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The sign as BaseRequestInterceptor.getSign computes it. */
    private String sign(String method, String path, Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        String text = method + "&" + encode(path.startsWith("/") ? path.substring(1) : path) + "&"
                + encode(query.toString()) + "&" + clientKey + "&" + appSecret;
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Uri.encode followed by escaping ( ) *. */
    private static String encode(String text) {
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || UNESCAPED.indexOf(c) >= 0) {
                out.append(c);
            } else {
                out.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return out.toString();
    }

    private static void parse(String raw, Map<String, String> params) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String hostOf(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    /** A solid 64x64 PNG; the colour is the name's leading rrggbb hex, or derived from the name. */
    private static void sendPng(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int rgb = name.matches("[0-9a-fA-F]{6}.*") ? Integer.parseInt(name.substring(0, 6), 16) : name.hashCode() & 0xffffff;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /**
     * A package, served whole, by range or as HEAD: /down/N.apk of game N is a minimal package with the game's
     * package_name (made at build time by aapt, see pom.xml); any other name gets bytes generated from it.
     */
    private void sendPackage(HttpExchange exchange, String path) throws IOException {
        String packageName = state.packageName(path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.apk$", ""));
        InputStream built = packageName == null ? null : StubApiServer.class.getResourceAsStream(packageName + ".apk");
        byte[] file;
        if (built != null) {
            try (InputStream in = built) {
                file = readAll(in);
            }
        } else {
            Random random = new Random(path.hashCode());
            file = new byte[32768 + random.nextInt(32768)];
            random.nextBytes(file);
        }
        sendFile(exchange, "application/vnd.android.package-archive", file);
    }

    /** A file served whole, by range or as HEAD, as downloaders and media players ask. */
    private static void sendFile(HttpExchange exchange, String type, byte[] file) throws IOException {
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", type);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = file.length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            to = bounds[1].isEmpty() ? to : Math.min(to, Integer.parseInt(bounds[1]));
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(to - from + 1));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] part = new byte[to - from + 1];
        System.arraycopy(file, from, part, 0, part.length);
        send(exchange, status, null, part);
    }

    /** Writes the answer with "$HOST" replaced by the address the client used. */
    private static void sendJson(HttpExchange exchange, JsonObject answer, String host) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8",
                answer.toString().replace("$HOST", host).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
