/* Stand-in for the maker's own HTTP server (the one HttpManage talks to): a small working
 * replacement on the JDK's HttpServer, bound to 127.0.0.1. It keeps its state in memory (pushes,
 * orders, scene mirrors, voice scenes, favourites, tokens, uploaded files) and reads its fixed data
 * (prices, cloud storage packages, songs and lyrics, weather, device icons, voice sentences) from
 * stubs/com/calrezo/server/server-data.json, looked up from the working directory (the project).
 * Each request names its user in the "userId" header. JSON requests are POSTs; the answer is
 * {"code":200,"data":...} or {"code":<error>,"msg":...}; an unknown path answers HTTP 404 and a
 * body that is not JSON HTTP 400.
 * Tests and the start runner: MakerServer.start(0), then System.setProperty("http_server_url",
 * server.url()). Orders start unpaid; only payOrder, which no endpoint calls, marks one paid. */
package com.calrezo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MakerServer {

    private final HttpServer server;
    final JsonObject data;
    private final PayHandlers pay;

    private MakerServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/com/calrezo/server/server-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pay = new PayHandlers(this);
        new SceneHandlers(this);
        new VoiceHandlers(this);
        new MediaHandlers(this);
        server.start();
    }

    /**
     * Starts the server on the port (0 picks a free one).
     */
    public static MakerServer start(int port) throws IOException {
        return new MakerServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * For tests only (stands for the payment provider's notice): marks an unpaid order paid and
     * credits what it bought. False when there is no unpaid order with this id.
     */
    public synchronized boolean payOrder(String id) {
        return pay.pay(id);
    }

    /*---------------- requests and answers ----------------*/

    static class Req {
        final String user;
        final String token;
        final String base;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final byte[] bytes;
        JsonObject body;

        Req(HttpExchange exchange) throws IOException {
            String userId = exchange.getRequestHeaders().getFirst("userId");
            user = userId == null ? "" : userId;
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
            base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            bytes = exchange.getRequestBody().readAllBytes();
        }

        JsonObject body() {
            if (body == null) {
                body = bytes.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            return body;
        }

        String str(String name) {
            return MakerServer.str(body(), name);
        }

        int num(String name, int fallback) {
            JsonElement value = body().get(name);
            return value == null || value.isJsonNull() ? fallback : value.getAsInt();
        }
    }

    interface Api {
        JsonObject answer(Req req) throws Exception;
    }

    interface Raw {
        byte[] answer(Req req) throws Exception;
    }

    void api(final String path, final Api api) {
        server.createContext("/" + path, exchange -> {
            if (!exchange.getRequestURI().getPath().equals("/" + path)) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            byte[] answer;
            try {
                Req req = new Req(exchange);
                synchronized (MakerServer.this) {
                    answer = api.answer(req).toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (RuntimeException e) {
                send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", answer);
        });
    }

    /**
     * A path prefix whose answer is not JSON; null answers HTTP 404.
     */
    void raw(String path, final String type, final Raw raw) {
        server.createContext("/" + path, exchange -> {
            byte[] answer;
            try {
                Req req = new Req(exchange);
                synchronized (MakerServer.this) {
                    answer = raw.answer(req);
                }
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, type, answer);
            }
        });
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Items from..from+size of the array, as {"total", "list"}.
     */
    static JsonObject page(JsonArray all, int from, int size) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && list.size() < size; i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.add("list", list);
        return page;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
