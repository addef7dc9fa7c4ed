/*
 * Serves canned topics and articles from a JSON file over HTTP on a loopback port the OS picks,
 * running from construction until stop. Both list handlers prefix each imageAbs with this server's
 * URL, so picture fetches reach the /images/ handler, which returns the same PNG for any path.
 * Articles come newest first, after startId when given, cut to pageSize. Any handler exception
 * gives a bodiless 500. pointAppHere writes url() plus "/app" into BaseApi.baseUrl by reflection.
 */
package apistub;

import com.lordevex.mmbb.api.BaseApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's API server at BaseApi.baseUrl, which can't be had. It listens on a free
 * loopback port, answers the form POSTs that AQuery sends from a JSON data file, and serves a
 * placeholder picture under /images/, where the data's picture paths point.
 */
public class ApiServer {
    public static final String DEFAULT_DATA = "stubs/host/api-data.json";
    static final String PICTURE = "stubs/host/placeholder.png";

    private final HttpServer server;
    private final JSONArray topics;
    private final byte[] picture;

    public ApiServer(String dataFile) throws IOException, JSONException {
        topics = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getJSONArray("topics");
        picture = Files.readAllBytes(Paths.get(PICTURE));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/topic/list", exchange -> answer(exchange, () -> topicList()));
        server.createContext("/app/content/list_by_topic", exchange -> answer(exchange, () -> contents(form(exchange))));
        server.createContext("/images/", exchange -> send(exchange, "image/png", picture));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Points the app's BaseApi.baseUrl at this server, as a setting would.
     */
    public void pointAppHere() throws ReflectiveOperationException {
        Field baseUrl = BaseApi.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(null, url() + "/app");
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject topicList() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.getJSONObject(i);
            list.put(new JSONObject().put("id", topic.get("id")).put("name", topic.get("name"))
                    .put("imageAbs", url() + topic.getString("imageAbs")));
        }
        return success(new JSONObject().put("topics", list));
    }

    /**
     * The topic's articles, newest first, at most pageSize of them, after the one startId names
     * when it is given. isNew asks for the newest, which a request without startId gets anyway.
     */
    private JSONObject contents(Map<String, String> form) throws JSONException {
        JSONObject topic = null;
        for (int i = 0; i < topics.length(); i++) {
            if (topics.getJSONObject(i).getString("name").equals(form.get("topicName"))) {
                topic = topics.getJSONObject(i);
            }
        }
        if (topic == null) {
            return new JSONObject().put("success", false).put("message", "No such topic: " + form.get("topicName"));
        }
        List<JSONObject> articles = new ArrayList<>();
        JSONArray all = topic.getJSONArray("content");
        for (int i = 0; i < all.length(); i++) {
            articles.add(all.getJSONObject(i));
        }
        articles.sort((a, b) -> Long.compare(b.optLong("publishTime"), a.optLong("publishTime")));
        int from = 0;
        String startId = form.get("startId");
        if (startId != null) {
            from = articles.size();
            for (int i = 0; i < articles.size(); i++) {
                if (articles.get(i).optString("id").equals(startId)) {
                    from = i + 1;
                }
            }
        }
        int pageSize = form.containsKey("pageSize") ? Integer.parseInt(form.get("pageSize")) : articles.size();
        JSONArray page = new JSONArray();
        for (int i = from; i < articles.size() && i < from + pageSize; i++) {
            JSONObject article = new JSONObject(articles.get(i).toString());
            article.put("imageAbs", url() + article.getString("imageAbs"));
            page.put(article);
        }
        return success(new JSONObject().put("content", page));
    }

    private static JSONObject success(JSONObject data) throws JSONException {
        return new JSONObject().put("success", true).put("data", data);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private interface Answer {
        JSONObject get() throws Exception;
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        byte[] body;
        try {
            body = answer.get().toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
