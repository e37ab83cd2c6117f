// Stand-in for the app's backend (api.newsapp.example), which cannot be had here: a small HTTP
// server that takes the app's form posts at the paths of modules/bean/ReqAction and answers JSON in
// the shape the response beans read. Its state lives in memory, seeded from the plain data files in
// backend/data/ (one JSON file a table). Each area of the app has its own class of routes.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

public class BackendServer {

    public static final int OK = 0;
    public static final int FAIL = 1;

    /** The answer's status that HttpUtil takes as the end of the session. */
    public static final int SESSION_OVER = 150001;

    private final HttpServer server;
    // the test thread reads the tables while the server's threads answer
    private final Map<String, Object> tables = new ConcurrentHashMap<>();
    private final Map<String, Function<Map<String, String>, JSONObject>> routes = new HashMap<>();
    public final Users users;
    public final Catalog catalog;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        users = new Users(this);
        catalog = new Catalog(this);
        route("app/app/protect", p -> ok(object("app").getJSONObject("protect")));
        new UserApi(this);
        new ArticleApi(this);
        new AuthorApi(this);
        new MatchApi(this);
        new MineApi(this);
        new PayApi(this);
    }

    /** Adds the answer for one ReqAction path. */
    public void route(String path, Function<Map<String, String>, JSONObject> answer) {
        routes.put(path, answer);
    }

    /** Adds the answer for a path that needs the user of the request's token; without one the session is over. */
    public void userRoute(String path, BiFunction<Map<String, String>, JSONObject, JSONObject> answer) {
        route(path, p -> {
            JSONObject user = users.of(p);
            return user == null ? sessionOver() : answer.apply(p, user);
        });
    }

    /** A table of the seed data, backend/data/NAME.json, read once and then kept in memory. */
    public JSONArray table(String name) {
        return (JSONArray) tables.computeIfAbsent(name, BackendServer::load);
    }

    public JSONObject object(String name) {
        return (JSONObject) tables.computeIfAbsent(name, BackendServer::load);
    }

    /** The row of a table whose key field holds the id, or null. */
    public JSONObject find(String name, String key, String id) {
        for (Object row : table(name)) {
            if (id != null && id.equals(((JSONObject) row).getString(key))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    private static Object load(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data/" + name + ".json")) {
            return JSON.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no data file backend/data/" + name + ".json", e);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL that HttpUtil's setting (system property wwesports.api.url) takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Function<Map<String, String>, JSONObject> route = routes.get(path);
        JSONObject answer;
        synchronized (this) {
            answer = route == null ? fail("未知接口: " + path) : route.apply(params);
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Page n (from 1) of page_size rows, as the list screens ask for them. */
    public static <T> List<T> page(List<T> rows, Map<String, String> params, int defaultSize) {
        int page = Math.max(1, number(params.get("page"), 1));
        int size = Math.max(1, number(params.get("page_size"), defaultSize));
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    public static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("status", OK);
        answer.put("message", "成功");
        answer.put("data", data);
        return answer;
    }

    public static JSONObject fail(String message) {
        JSONObject answer = new JSONObject();
        answer.put("status", FAIL);
        answer.put("message", message);
        return answer;
    }

    public static JSONObject sessionOver() {
        JSONObject answer = fail("登录已过期，请重新登录");
        answer.put("status", SESSION_OVER);
        return answer;
    }

    /** Starts the server alone: port from the first argument, 8080 by default. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("backend listening at " + backend.getUrl());
    }

    /** Adds a handler of its own for the requests under /PATH that are no form posts (e.g. a multipart upload). */
    public void handler(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext("/" + path, handler);
    }
}
