// Part of the replacement shop server used by the tests and by local runs: the HTTP plumbing
// (routes, the app_sign check, replies, placeholder images, the SMS outbox reader).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The shop server the app talks to. Each area of the contract registers its endpoints with
 * {@link #on}; the constructor calls every area's register method.
 */
public class ShopServer {
    public static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Thrown by handlers (and by {@link Request#need}) to answer status "0" with a message. */
    public static class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    /** A JSON object under construction, in insertion order. */
    public static class Fields extends LinkedHashMap<String, Object> {
        public Fields with(String name, Object value) {
            put(name, value);
            return this;
        }
    }

    /** A handler's answer sent as an HTML page instead of JSON. */
    public static class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    private static class Route {
        final Handler handler;
        final String[] jsonSignedKeys;

        Route(Handler handler, String[] jsonSignedKeys) {
            this.handler = handler;
            this.jsonSignedKeys = jsonSignedKeys;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final State state;
    private HttpServer http;
    private String baseUrl;

    public ShopServer() {
        this(State.load());
    }

    public ShopServer(State state) {
        this.state = state;
        SessionApi.register(this, state);
        ProductApi.register(this, state);
        ScanPayApi.register(this, state);
        CartApi.register(this, state);
        AddressApi.register(this, state);
        WalletApi.register(this, state);
        FindApi.register(this, state);
        PersonApi.register(this, state);
        OrderApi.register(this, state);
        HomeApi.register(this, state);
    }

    public State state() {
        return state;
    }

    /**
     * Registers an endpoint. The path is matched without its leading slash. For a JSON endpoint,
     * jsonSignedKeys names the body members its app_sign covers; without them a JSON body's sign
     * is not checked.
     */
    public void on(String path, Handler handler, String... jsonSignedKeys) {
        routes.put(stripSlash(path), new Route(handler, jsonSignedKeys));
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code "sent" to this phone, or null. */
    public String lastCode(String phone) {
        return state.lastCode(phone);
    }

    /** The absolute URL of an image on this server; null for a missing name, a full URL as is. */
    public String imageUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name == null || name.isEmpty() ? null : name;
        }
        return baseUrl + "img/" + name;
    }

    /** Serves these bytes as /img/NAME from now on (e.g. an uploaded head photo) and returns the URL. */
    public String putImage(String name, byte[] bytes) {
        synchronized (images) {
            images.put(name, bytes);
        }
        return imageUrl(name);
    }

    public static Fields ok(String msg) {
        return new Fields().with("status", "1").with("msg", msg);
    }

    public static Fields fail(String msg) {
        return new Fields().with("status", "0").with("msg", msg);
    }

    /** Page number pageNo (1-based; blank or bad means 1) of PAGE_SIZE items. */
    public static <T> List<T> page(List<T> all, String pageNo) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageNo.trim()));
        } catch (RuntimeException e) {
            page = 1;
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** The rule AppUtils.makeApiSign uses: fields sorted by name, "k=v" joined by "&", MD5, upper hex. */
    public static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = stripSlash(exchange.getRequestURI().getPath());
            if (path.startsWith("img/")) {
                serveImage(exchange, path.substring(4));
                return;
            }
            if (path.startsWith("noshop_file/")) {
                servePage(exchange, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                reply(exchange, 404, fail("没有这个接口: " + path));
                return;
            }
            Object answer;
            try {
                Request request = Request.parse(exchange, path);
                synchronized (state) {
                    answer = signIsValid(request, route) ? route.handler.handle(request) : fail("签名错误");
                }
            } catch (Refused e) {
                answer = fail(e.getMessage());
            }
            reply(exchange, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, fail("服务器错误: " + e));
        } finally {
            exchange.close();
        }
    }

    private static boolean signIsValid(Request request, Route route) {
        Map<String, String> signed = new HashMap<>();
        String given;
        if (request.form().containsKey("app_sign")) {
            signed.putAll(request.form());
            given = signed.remove("app_sign");
        } else if (request.json() != null && request.json().has("app_sign") && route.jsonSignedKeys.length > 0) {
            for (String key : route.jsonSignedKeys) {
                String value = request.param(key);
                if (value != null) {
                    signed.put(key, value);
                }
            }
            given = request.param("app_sign");
        } else {
            return true;
        }
        return sign(signed).equalsIgnoreCase(given);
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        byte[] png;
        synchronized (images) {
            png = images.get(name);
        }
        if (png == null && !name.contains("/") && !name.contains("..")) {
            InputStream in = ShopServer.class.getResourceAsStream("img/" + name);
            if (in != null) {
                try {
                    png = Request.readAll(in);
                } finally {
                    in.close();
                }
            }
        }
        if (png == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        OutputStream out = exchange.getResponseBody();
        out.write(png);
        out.close();
    }

    /** The agreement pages the app shows in a WebView: plain HTML under shopserver/noshop_file/. */
    private void servePage(HttpExchange exchange, String path) throws IOException {
        InputStream in = path.contains("..") ? null : ShopServer.class.getResourceAsStream(path);
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] html;
        try {
            html = Request.readAll(in);
        } finally {
            in.close();
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        exchange.sendResponseHeaders(200, html.length);
        OutputStream out = exchange.getResponseBody();
        out.write(html);
        out.close();
    }

    private static void reply(HttpExchange exchange, int code, Object answer) throws IOException {
        if (answer instanceof Html) {
            byte[] html = ((Html) answer).text.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            exchange.sendResponseHeaders(code, html.length);
            exchange.getResponseBody().write(html);
            exchange.getResponseBody().close();
            return;
        }
        JsonElement tree = GSON.toJsonTree(answer);
        if (tree.isJsonObject()) {
            JsonObject object = tree.getAsJsonObject();
            if (!object.has("status")) {
                object.addProperty("status", "1");
            }
            if (!object.has("msg")) {
                object.addProperty("msg", "1".equals(object.get("status").getAsString()) ? "成功" : "失败");
            }
        }
        byte[] body = GSON.toJson(tree).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String stripSlash(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    /** Runs the server alone on the port in the system property market.port (default 8080). */
    public static void main(String[] args) throws IOException {
        String url = new ShopServer().start(Integer.getInteger("market.port", 8080));
        System.out.println("Shop server: " + url);
    }
}
