/* Stand-in for the maker's server: paid alarm pushes (switches and pushes left per user), their
 * orders and camera cloud storage packages (a paid one runs for its months from payment). An order's price must be one of the data file's prices;
 * it starts unpaid (status 1), may be cancelled while unpaid (status 10) and only
 * MakerServer.payOrder marks it paid (status 2), crediting its pushes or storage time. The pay
 * channel parameters in a new order are made up here, as no payment provider stands behind them. */
package com.calrezo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class PayHandlers {

    private static final Map<String, String> PUSH_KINDS = new HashMap<>();

    static {
        // paymentContent and push/modify type -> push status name
        PUSH_KINDS.put("1", "Sms");
        PUSH_KINDS.put("2", "Phone");
        PUSH_KINDS.put("3", "Mailbox");
        PUSH_KINDS.put("sms", "Sms");
        PUSH_KINDS.put("phone", "Phone");
        PUSH_KINDS.put("mailbox", "Mailbox");
    }

    private final MakerServer server;
    private final Map<String, JsonObject> pushes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> orderUsers = new HashMap<>();
    private final Map<String, String> deviceUsers = new HashMap<>();
    private int orderCount;

    PayHandlers(MakerServer server) {
        this.server = server;
        server.api("push/status", req -> MakerServer.ok(push(req.user)));
        server.api("push/modify", this::modifyPush);
        server.api("order/create", this::createOrder);
        server.api("order/status", req -> {
            JsonObject order = order(req);
            return order == null ? MakerServer.fail(404, "no such order") : MakerServer.ok(order);
        });
        server.api("order/cancel", this::cancelOrder);
        server.api("order/list", req -> {
            JsonObject custom = req.body().has("custom") ? req.body().getAsJsonObject("custom") : new JsonObject();
            return MakerServer.ok(MakerServer.page(orders(req.user, MakerServer.str(custom, "paymentContent"),
                    MakerServer.str(custom, "iotId"), false), req.num("from", 0), req.num("size", 10)));
        });
        server.api("cloud/packages", req -> MakerServer.ok(server.data.get("cloudPackages")));
        server.api("cloud/check", req -> {
            JsonObject check = new JsonObject();
            check.addProperty("available", req.str("iotId") != null && cloudPackage(req.body()) != null);
            return MakerServer.ok(check);
        });
        server.api("cloud/free", req -> {
            JsonObject storage = new JsonObject();
            storage.addProperty("iotId", req.str("iotId"));
            JsonArray paid = orders(req.user, "12", req.str("iotId"), true);
            // the newest paid package's end, "" when the device has none
            storage.addProperty("endTime", paid.size() == 0 ? "" : MakerServer.str(paid.get(0).getAsJsonObject(), "endTime"));
            return MakerServer.ok(storage);
        });
        server.api("cloud/bindUser", req -> {
            JsonObject bind = new JsonObject();
            bind.addProperty("iotId", req.str("iotId"));
            bind.addProperty("userId", deviceUsers.get(req.str("iotId")));
            return MakerServer.ok(bind);
        });
        server.api("cloud/orders", req -> MakerServer.ok(MakerServer.page(orders(req.user, "12", req.str("iotId"), true),
                req.num("pageStart", 0), req.num("pageSize", 50))));
    }

    private JsonObject push(String user) {
        JsonObject push = pushes.get(user);
        if (push == null) {
            push = new JsonObject();
            for (String kind : new String[]{"Phone", "Sms", "Mailbox"}) {
                push.addProperty("push" + kind + "Status", 0);
                push.addProperty("push" + kind + "Number", 0);
            }
            pushes.put(user, push);
        }
        return push;
    }

    private JsonObject modifyPush(MakerServer.Req req) {
        String kind = PUSH_KINDS.get(String.valueOf(req.str("type")));
        int status = req.num("status", -1);
        if (kind == null || (status != 0 && status != 1)) {
            return MakerServer.fail(400, "bad push type or status");
        }
        push(req.user).addProperty("push" + kind + "Status", status);
        return MakerServer.ok(push(req.user));
    }

    private JsonObject createOrder(MakerServer.Req req) throws Exception {
        String content = req.str("paymentContent");
        BigDecimal payment = new BigDecimal(req.str("payment"));
        int paymentType = req.num("paymentType", 0);
        if (paymentType < 1 || paymentType > 3) {
            return MakerServer.fail(400, "unknown pay channel");
        }
        JsonObject order = new JsonObject();
        if ("12".equals(content)) {
            JsonObject cloudPackage = cloudPackage(req.body());
            if (cloudPackage == null || req.str("iotId") == null
                    || payment.compareTo(new BigDecimal(MakerServer.str(cloudPackage, "price"))) != 0) {
                return MakerServer.fail(400, "unknown package or price");
            }
            order.addProperty("iotId", req.str("iotId"));
            order.addProperty("commodityCode", req.str("commodityCode"));
            order.addProperty("specification", req.str("specification"));
            order.addProperty("months", cloudPackage.get("months").getAsInt());
            if (!deviceUsers.containsKey(req.str("iotId"))) {
                deviceUsers.put(req.str("iotId"), req.user);
            }
        } else {
            JsonObject prices = server.data.getAsJsonObject("pushPrices").getAsJsonObject(String.valueOf(content));
            JsonElement pushNumber = null;
            for (String price : prices == null ? Collections.<String>emptySet() : prices.keySet()) {
                if (payment.compareTo(new BigDecimal(price)) == 0) {
                    pushNumber = prices.get(price);
                }
            }
            if (pushNumber == null) {
                return MakerServer.fail(400, "unknown remind type or price");
            }
            order.add("pushNumber", pushNumber);
        }
        String id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime())
                + String.format(Locale.US, "%04d", ++orderCount);
        order.addProperty("id", id);
        order.addProperty("payId", id);
        order.addProperty("name", req.str("name"));
        order.addProperty("payment", payment.toPlainString());
        order.addProperty("paymentType", paymentType);
        order.addProperty("paymentContent", Integer.parseInt(content));
        order.addProperty("status", 1);
        order.addProperty("registrationTime", MakerServer.now());
        for (String time : new String[]{"paymentTime", "payTime", "endTime", "closeTime"}) {
            order.addProperty(time, "");
        }
        orders.put(id, order);
        orderUsers.put(id, req.user);

        JsonObject answer = order.deepCopy();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (paymentType == 1) {
            answer.addProperty("appid", "stand-in-app");
            answer.addProperty("partnerId", "stand-in-partner");
            answer.addProperty("prepayId", "prepay" + id);
            answer.addProperty("nonceStr", nonce);
            answer.addProperty("timeStamp", timeStamp);
            answer.addProperty("wxPackage", "Sign=WXPay");
            answer.addProperty("sign", sha256("prepay" + id + nonce + timeStamp));
        } else if (paymentType == 2) {
            answer.addProperty("orderString", "out_trade_no=" + id + "&total_amount=" + payment.toPlainString()
                    + "&subject=" + URLEncoder.encode(String.valueOf(req.str("name")), "UTF-8") + "&timestamp=" + timeStamp);
        }
        return MakerServer.ok(answer);
    }

    private JsonObject cancelOrder(MakerServer.Req req) {
        JsonObject order = order(req);
        if (order == null) {
            return MakerServer.fail(404, "no such order");
        }
        if (order.get("status").getAsInt() != 1) {
            return MakerServer.fail(400, "only an unpaid order can be cancelled");
        }
        order.addProperty("status", 10);
        order.addProperty("closeTime", MakerServer.now());
        return MakerServer.ok(order);
    }

    boolean pay(String id) {
        JsonObject order = orders.get(id);
        if (order == null || order.get("status").getAsInt() != 1) {
            return false;
        }
        order.addProperty("status", 2);
        order.addProperty("paymentTime", MakerServer.now());
        if (order.has("pushNumber")) {
            JsonObject push = push(orderUsers.get(id));
            String name = "push" + PUSH_KINDS.get(order.get("paymentContent").getAsString()) + "Number";
            push.addProperty(name, push.get(name).getAsInt() + order.get("pushNumber").getAsInt());
        } else {
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, order.get("months").getAsInt());
            order.addProperty("payTime", MakerServer.now());
            order.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(end.getTime()));
        }
        return true;
    }

    private JsonObject order(MakerServer.Req req) {
        String id = req.str("id");
        return id != null && req.user.equals(orderUsers.get(id)) ? orders.get(id) : null;
    }

    /**
     * The user's orders, newest first, of one payment content and device when given.
     */
    private JsonArray orders(String user, String content, String iotId, boolean paidOnly) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : orders.entrySet()) {
            JsonObject order = entry.getValue();
            if (user.equals(orderUsers.get(entry.getKey()))
                    && (content == null || content.equals(order.get("paymentContent").getAsString()))
                    && (iotId == null || iotId.equals(MakerServer.str(order, "iotId")))
                    && (!paidOnly || order.get("status").getAsInt() == 2)) {
                found.add(0, order);
            }
        }
        JsonArray array = new JsonArray();
        for (JsonObject order : found) {
            array.add(order);
        }
        return array;
    }

    private JsonObject cloudPackage(JsonObject request) {
        for (JsonElement element : server.data.getAsJsonArray("cloudPackages")) {
            JsonObject cloudPackage = element.getAsJsonObject();
            if (cloudPackage.get("commodityCode").getAsString().equals(MakerServer.str(request, "commodityCode"))
                    && cloudPackage.get("specification").getAsString().equals(MakerServer.str(request, "specification"))) {
                return cloudPackage;
            }
        }
        return null;
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
