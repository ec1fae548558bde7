// Stand-in for the account SDK's sign-in server and the stats SDK's upload host (servers.md sections 2 and 3): the encrypted JSON transport and its services.
package com.quasanex.game.stubaccount;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Listens on 127.0.0.1. Start it with {@link #start(int, String, BiConsumer)} (port 0 = any free
 * port, see {@link #getPort()}); each service ticket it issues is handed to the consumer with its
 * account's uid, nickName and mobile (give it the API stand-in's setTokenValid, so the app's API
 * accepts the ticket as the token of that account's user). It makes
 * its own RSA key pair: the clients must use {@link #getPublicKeyInfo()} (the setting
 * "zky.account.key") and this address (the setting "zky.account.host").
 * A request is {"k","d","i","v"}: the AES key and IV wrapped with the public key, the JSON
 * encrypted with them; the answer is {"c": 1, "d": the answer encrypted with the same key and IV},
 * or {"c": 2} when the request was made with another key.
 */
public class StubAccountServer {
    private static final int KEY_VERSION = 7;

    private final StubAccountState state;
    private final KeyPair keyPair;
    private HttpServer server;
    private ExecutorService executor;

    /**
     * One key pair for the process: the SDKs load the key of the setting once per process, so a
     * stand-in started later in the same process (another test class) must still hold that key.
     */
    private static KeyPair processKeyPair;

    private StubAccountServer(JsonObject data, BiConsumer<String, JsonObject> ticketListener) throws Exception {
        state = new StubAccountState(data, ticketListener);
        keyPair = processKeyPair();
    }

    private static synchronized KeyPair processKeyPair() throws Exception {
        if (processKeyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            processKeyPair = generator.generateKeyPair();
        }
        return processKeyPair;
    }

    public static StubAccountServer start(int port, String dataPath, BiConsumer<String, JsonObject> ticketListener) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
        StubAccountServer stub = new StubAccountServer(JsonParser.parseString(json).getAsJsonObject(), ticketListener);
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

    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    /** "version|base64 X.509 public key", the value of the setting "zky.account.key". */
    public String getPublicKeyInfo() {
        return KEY_VERSION + "|" + Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** The last SMS code sent to the mobile number (also printed), or null. */
    public String getSmsCode(String mobile) {
        return state.smsCodes.get(mobile);
    }

    /** What the stats SDK uploaded (log.track.up contentList items), oldest first. */
    public List<String> getTrackLogs() {
        return state.trackLogs;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Usage: StubAccountServer [port] [data file]; defaults 8081 and stubs/com/quasanex/game/stubaccount/data.json. */
    public static void main(String[] args) throws Exception {
        StubAccountServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081,
                args.length > 1 ? args[1] : "stubs/com/quasanex/game/stubaccount/data.json", (ticket, account) -> { });
        System.out.println("StubAccountServer listening on " + stub.getAddress() + "/");
        System.out.println("zky.account.key=" + stub.getPublicKeyInfo());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String service = path.substring(path.lastIndexOf('/') + 1);
            JsonObject request = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject reply = new JsonObject();
            if (request.get("v").getAsInt() != KEY_VERSION) {
                reply.addProperty("c", 2);
                send(exchange, reply);
                return;
            }
            byte[] key = rsaDecrypt(request.get("k").getAsString());
            byte[] iv = rsaDecrypt(request.get("i").getAsString());
            byte[] plain = aes(Cipher.DECRYPT_MODE, key, iv, Base64.getMimeDecoder().decode(request.get("d").getAsString()));
            JsonObject inner = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject data = inner.has("data") && inner.get("data").isJsonObject() ? inner.getAsJsonObject("data") : new JsonObject();
            JsonObject answer = service.equals("config.key.getPublicKey")
                    ? StubAccountState.ok(publicKeyAnswer())
                    : state.answer(service, data, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            reply.addProperty("c", 1);
            reply.addProperty("d", Base64.getEncoder().encodeToString(
                    aes(Cipher.ENCRYPT_MODE, key, iv, answer.toString().getBytes(StandardCharsets.UTF_8))));
            send(exchange, reply);
        } catch (Exception e) {
            e.printStackTrace();
            byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, text.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text);
            }
        }
    }

    private JsonObject publicKeyAnswer() {
        JsonObject key = new JsonObject();
        key.addProperty("publicKey", getPublicKeyInfo());
        return key;
    }

    private byte[] rsaDecrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return cipher.doFinal(Base64.getMimeDecoder().decode(base64));
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }

    private static void send(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
