// Stands in for the shop's HTTP API server (POST /api.index.php/api/v1/<name>): the JDK's HttpServer in front of Shop.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {
    private static final String PATH = "/api.index.php/api/";
    /** The app's sign salt (MyApplication.getSign): sign = upper-case hex MD5 of time + salt. */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Shop shop;
    private final Map<String, String> lastData = new ConcurrentHashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    private ShopServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
    }

    /** Starts on 127.0.0.1 (port 0: a free one) with the seed from the class path's /seed.json. */
    public static ShopServer start(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            return start(port, new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    public static ShopServer start(int port, String seedJson) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ShopServer server = new ShopServer(http, new Shop(seedJson));
        http.createContext(PATH + "v1/", server::handle);
        http.start();
        return server;
    }

    /** Starts on the port args[0] (default 8080), with the seed at args[1] if given, and runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = args.length > 1
                ? start(port, new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8))
                : start(port);
        System.out.println("Shop server running; start the app with -Dshop.api.url=" + server.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's system property shop.api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public void stop() {
        http.stop(0);
    }

    /** Reseeds the state: users, tokens, codes, carts, orders and stock as in the seed. */
    public void reset() {
        shop.reset();
        lastData.clear();
        failing.clear();
    }

    public String lastCode(String phone) {
        return shop.lastCode(phone);
    }

    /** Logs a user in as v1/login does; gives the token, or null when refused. */
    public String login(String phone, String password) {
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        data.addProperty("password", password);
        data.addProperty("status", 1);
        JsonObject answer = shop.call("login", data, null);
        return "200".equals(answer.get("code").getAsString())
                ? answer.getAsJsonObject("data").get("token").getAsString() : null;
    }

    public Integer orderStatus(String orderNo) {
        return shop.orderStatus(orderNo);
    }

    /** Test hook for what the app has no endpoint for: a confirmed payment (1) or a shipment (2). */
    public void setOrderStatus(String orderNo, int status) {
        shop.setOrderStatus(orderNo, status);
    }

    public List<String> orderNos(String phone) {
        return shop.orderNos(phone);
    }

    public Map<String, Integer> cart(String phone) {
        return shop.cart(phone);
    }

    public int stock(String goodsId, String code) {
        return shop.stock(goodsId, code);
    }

    /** Test hook: the app version that v1/checkVersion serves, until the next reset. */
    public void setVersion(String version) {
        shop.setVersion(version);
    }

    /** Test hook: the next call to the endpoint (such as "search") answers code 400, as a busy server would. */
    public void failNext(String name) {
        failing.add(name);
    }

    /** The data of the latest call to the endpoint, as JSON, or null. */
    public String lastData(String name) {
        return lastData.get(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String name = exchange.getRequestURI().getPath().substring((PATH + "v1/").length());
            JsonObject request = JsonParser.parseString(
                    new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            String time = Shop.str(request, "time"), sign = Shop.str(request, "sign");
            lastData.put(name, String.valueOf(request.get("data")));
            if (time == null || !md5(time + SIGN_SALT).equals(sign)) {
                answer = Shop.reply("400", "签名错误", null);
            } else if (failing.remove(name)) {
                answer = Shop.reply("400", "服务器繁忙", null);
            } else {
                answer = shop.call(name, request.get("data"), exchange.getRequestHeaders().getFirst("token"));
            }
        } catch (RuntimeException e) {
            answer = Shop.reply("400", "参数错误", null);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
