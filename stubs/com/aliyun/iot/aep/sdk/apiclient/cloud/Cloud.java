/* Stand-in for the cloud behind the API client (a server that commands devices): one in-memory
 * state kept as tables of JSON objects (accounts, homes, rooms, the devices the cloud knows and their
 * bindings to accounts, scenes, messages, feedback, shares, ...) and one handler per API path, which
 * answers from that state and the request's parameters. Homes, Things, Scenes and Users hold the
 * handlers. What the cloud knows before any call (products with their thing models, the devices
 * near the phone or near a gateway, the IR code library) comes from cloud-data.json beside this
 * file: read from the class path, else from the path in the system property "cloud.data" (default:
 * that file under stubs/, relative to the working directory, i.e. the project). An unknown path
 * answers 404, a missing or bad parameter 460, a call with nobody signed in 401; the signed-in user
 * comes from the sign-in stand-in. Device reports go to the downstream listeners (MobileChannel). */
package com.aliyun.iot.aep.sdk.apiclient.cloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class Cloud {

    interface Route {
        Object answer(JSONObject p) throws Exception;
    }

    static class Fault extends RuntimeException {
        final int code;

        Fault(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Cloud cloud;

    final JSONObject data;
    final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private long seq = 1000;
    private final List<String[]> outbox = new ArrayList<>();
    /** The identity of the request being answered. */
    String user;

    public static synchronized Cloud get() {
        if (cloud == null) {
            restart();
        }
        return cloud;
    }

    public static synchronized void restart() {
        cloud = new Cloud();
    }

    private Cloud() {
        data = readData();
        Things.register(this);
        Homes.register(this);
        Scenes.register(this);
        Users.register(this);
    }

    private static JSONObject readData() {
        try (InputStream in = Cloud.class.getResourceAsStream("cloud-data.json")) {
            if (in != null) {
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            File file = new File(System.getProperty("cloud.data",
                    "stubs/com/aliyun/iot/aep/sdk/apiclient/cloud/cloud-data.json"));
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cloud data file not readable", e);
        }
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    public synchronized IoTResponse answer(String path, Map<String, Object> params) {
        Route route = routes.get(path);
        if (route == null) {
            return new IoTResponse(404, "request path not found: " + path, null);
        }
        UserInfo info = LoginBusiness.isLogin() ? LoginBusiness.getUserInfo() : null;
        if (info == null) {
            return new IoTResponse(401, "identity not signed in", null);
        }
        try {
            user = info.userId;
            JSONObject account = account(info);
            info.userNick = account.optString("nickName", null);
            info.userAvatarUrl = account.optString("avatarUrl", null);
            Object answer = route.answer((JSONObject) json(params));
            return new IoTResponse(200, "success", answer == null ? new JSONObject() : answer);
        } catch (Fault f) {
            return new IoTResponse(f.code, f.getMessage(), null);
        } catch (Exception e) {
            return new IoTResponse(460, "request parameter error: " + e.getMessage(), null);
        }
    }

    /** Queues a device report for the downstream listeners. */
    void push(String topic, JSONObject message) {
        outbox.add(new String[]{topic, message.toString()});
    }

    /** Delivers the queued reports to the downstream listeners on the main looper. */
    public synchronized void flush() {
        for (final String[] report : outbox) {
            new Handler(Looper.getMainLooper()).post(() -> MobileChannel.getInstance().deliver(report[0], report[1]));
        }
        outbox.clear();
    }

    /** For the device-center stand-ins: the devices near the phone that are off the network
     * (waiting to be provisioned) or on it and not bound (announcing themselves on the LAN). */
    public synchronized List<JSONObject> nearPhone(boolean online) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : rows("thing", "near", "phone", "status", online ? 1 : 0)) {
            if (!online || rows("binding", "iotId", t.opt("iotId")).isEmpty()) {
                out.add(t);
            }
        }
        return out;
    }

    /** Provisioning: the waiting device of that product (and name, when given) joins the network
     * and gets a bind token; null when no such device waits. */
    public synchronized JSONObject provision(String productKey, String deviceName) throws Exception {
        for (JSONObject t : nearPhone(false)) {
            if (t.getString("productKey").equals(productKey) && (deviceName == null || deviceName.equals(t.getString("deviceName")))) {
                Things.connect(this, t.put("token", UUID.randomUUID().toString().replace("-", "")));
                return t;
            }
        }
        return null;
    }

    /** The device of that product near the phone leaves the network to wait for provisioning
     * again, as a gateway reset into its own hotspot does, and is reported offline; null when
     * there is none. */
    public synchronized JSONObject reset(String productKey) throws Exception {
        JSONObject t = row("thing", "near", "phone", "productKey", productKey);
        if (t != null) {
            push("/thing/status", obj("iotId", t.get("iotId"), "productKey", productKey, "deviceName", t.get("deviceName"),
                    "status", obj("value", 0, "time", System.currentTimeMillis())));
        }
        return t == null ? null : t.put("status", 0);
    }

    /** The device reports values of its own (a reading, a state change) as a device does:
     * stored, kept in the history and reported to the downstream listeners. */
    public synchronized void report(String iotId, JSONObject values) throws Exception {
        Things.report(this, Things.thing(this, iotId), values);
        flush();
    }

    /** The device raises an event of its thing model (an alarm): see Things.event. */
    public synchronized void event(String iotId, String identifier) throws Exception {
        Things.event(this, Things.thing(this, iotId), identifier);
        flush();
    }

    /** The maker's support desk answers a feedback ticket; the ticket then has an unread answer. */
    public synchronized void answerFeedback(long ticketId, String content) throws Exception {
        JSONObject ticket = need("feedback", "id", ticketId);
        Users.reply(this, ticket, content, 2);
        ticket.put("replyStatus", 0);
    }

    /** The account row of the signed-in user; its phone and e-mail follow the sign-in service. */
    private JSONObject account(UserInfo info) throws Exception {
        JSONObject account = row("account", "identityId", info.userId);
        if (account == null) {
            account = add("account", obj("identityId", info.userId, "nickName", info.userNick,
                    "avatarUrl", info.userAvatarUrl, "noticeMode", "MESSAGE_AND_NOTICE"));
        }
        account.put("phone", info.userPhone).put("email", info.userEmail);
        return account;
    }

    JSONObject me() {
        return row("account", "identityId", user);
    }

    // ---- the tables ----

    List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** Rows whose fields equal the given key/value pairs (compared as text). */
    List<JSONObject> rows(String name, Object... kv) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(name)) {
            boolean match = true;
            for (int i = 0; i < kv.length && match; i += 2) {
                match = String.valueOf(o.opt((String) kv[i])).equals(String.valueOf(kv[i + 1]));
            }
            if (match) {
                out.add(o);
            }
        }
        return out;
    }

    JSONObject row(String name, Object... kv) {
        List<JSONObject> r = rows(name, kv);
        return r.isEmpty() ? null : r.get(0);
    }

    /** The matching row, or a parameter error naming what was not found. */
    JSONObject need(String name, Object... kv) {
        JSONObject o = row(name, kv);
        if (o == null) {
            throw new Fault(460, name + " not found: " + kv[1]);
        }
        return o;
    }

    JSONObject add(String name, JSONObject o) {
        table(name).add(o);
        return o;
    }

    void remove(String name, Object... kv) {
        table(name).removeAll(rows(name, kv));
    }

    String newId() {
        return String.valueOf(++seq);
    }

    // ---- parameters and answers ----

    /** A request value as org.json: maps and beans become objects, collections arrays. */
    private static Object json(Object v) throws Exception {
        if (v instanceof Map) {
            JSONObject o = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.put(String.valueOf(e.getKey()), json(e.getValue()));
            }
            return o;
        }
        if (v instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object item : (Collection<?>) v) {
                a.put(json(item));
            }
            return a;
        }
        if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean
                || v instanceof JSONObject || v instanceof JSONArray) {
            return v;
        }
        Object bean = JSON.toJSON(v);
        return bean instanceof Map || bean instanceof Collection ? json(bean) : String.valueOf(v);
    }

    static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A required text parameter. */
    static String str(JSONObject p, String key) {
        String s = p.optString(key, "");
        if (s.isEmpty()) {
            throw new Fault(460, "missing parameter: " + key);
        }
        return s;
    }

    static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optString(i));
        }
        return out;
    }

    /** One page of a list: {total, pageNo, pageSize, <listKey>: [...]}, paged by the request's
     * pageKey (1-based) and pageSize. */
    static JSONObject page(JSONObject p, String pageKey, List<JSONObject> list, String listKey) throws Exception {
        int pageNo = Math.max(1, p.optInt(pageKey, 1));
        int pageSize = Math.max(1, p.optInt("pageSize", 20));
        JSONArray items = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < list.size() && i < pageNo * pageSize; i++) {
            items.put(list.get(i));
        }
        return obj("total", list.size(), "pageNo", pageNo, "pageSize", pageSize, listKey, items);
    }

    static JSONObject page(JSONObject p, List<JSONObject> list, String listKey) throws Exception {
        return page(p, "pageNo", list, listKey);
    }
}
