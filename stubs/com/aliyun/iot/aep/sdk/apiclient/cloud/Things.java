/* Stand-in for the cloud's device side: the devices it knows (table "thing", first filled from the
 * data file's devices), their bindings to accounts (table "binding"), properties and services,
 * gateways and their sub-devices, firmware upgrades, property history, the IR code library and
 * camera recordings and plans. A device takes any property the app sets (stored, reported back and kept
 * in the history, then acted on where the device does so: IrHub, Services); a service must be in its
 * product's thing model, and answers the service's output properties, unless the device itself
 * answers it (Services). A device report (property change, status, topology, bind notice) is
 * queued with push and reaches the downstream listeners after the answer. */
package com.aliyun.iot.aep.sdk.apiclient.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Things {

    static void register(Cloud c) {
        try {
            JSONArray devices = c.data.getJSONArray("devices");
            for (int i = 0; i < devices.length(); i++) {
                JSONObject d = new JSONObject(devices.getJSONObject(i).toString());
                String pk = d.getString("productKey");
                String dn = d.getString("deviceName");
                d.put("iotId", UUID.nameUUIDFromBytes((pk + "/" + dn).getBytes()).toString().replace("-", ""));
                d.put("status", d.optBoolean("online") ? 1 : 0).put("thingType", "DEVICE");
                JSONObject props = new JSONObject();
                JSONObject initial = d.optJSONObject("properties");
                for (Iterator<String> k = initial == null ? Collections.<String>emptyIterator() : initial.keys(); k.hasNext(); ) {
                    String key = k.next();
                    props.put(key, Cloud.obj("value", initial.get(key), "time", System.currentTimeMillis()));
                }
                c.add("thing", d.put("props", props));
                JSONArray recordings = (JSONArray) d.remove("recordings");
                for (int j = 0; recordings != null && j < recordings.length(); j++) {
                    recording(c, d.getString("iotId"), recordings.getJSONObject(j));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad devices in the cloud data file", e);
        }

        c.on("/awss/token/user/bind", p -> bind(c, p, true));
        c.on("/awss/time/window/user/bind", p -> bind(c, p, false));
        c.on("/uc/unbindAccountAndDev", p -> {
            unbind(c, mine(c, p), false);
            return null;
        });
        c.on("/awss/subdevice/unbind", p -> {
            JSONObject t = c.need("thing", "productKey", Cloud.str(p, "productKey"), "deviceName", Cloud.str(p, "deviceName"));
            unbind(c, c.need("binding", "iotId", t.getString("iotId"), "identityId", c.user), true);
            return null;
        });
        c.on("/uc/setDeviceNickName", p -> {
            mine(c, p).put("nickName", Cloud.str(p, "nickName"));
            return null;
        });
        c.on("/uc/listBindingByAccount", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : c.rows("binding", "identityId", c.user)) {
                JSONObject v = view(c, thing(c, b.getString("iotId")), b);
                if (p.optString("nodeType").isEmpty() || p.optString("nodeType").equals(v.optString("nodeType"))) {
                    list.add(v);
                }
            }
            return Cloud.page(p, list, "data");
        });
        c.on("/uc/listBindingByDev", p -> {
            mine(c, p);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : c.rows("binding", "iotId", p.getString("iotId"))) {
                if (!p.has("owned") || p.getInt("owned") == b.getInt("owned")) {
                    JSONObject a = c.row("account", "identityId", b.getString("identityId"));
                    list.add(Cloud.obj("identityId", b.getString("identityId"), "owned", b.getInt("owned"),
                            "identityAlias", a.optString("phone", a.optString("email")), "nickName", a.opt("nickName")));
                }
            }
            return Cloud.page(p, list, "data");
        });
        c.on("/thing/info/get", p -> {
            JSONObject b = mine(c, p);
            JSONObject t = thing(c, b.getString("iotId"));
            return view(c, t, b).put("firmwareVersion", t.optString("firmwareVersion"));
        });
        c.on("/thing/properties/get", p -> thing(c, mine(c, p).getString("iotId")).getJSONObject("props"));
        c.on("/thing/properties/set", p -> {
            JSONObject t = online(c, thing(c, mine(c, p).getString("iotId")));
            JSONObject items = p.getJSONObject("items");
            if (items.length() == 0) {
                throw new Cloud.Fault(460, "no properties to set");
            }
            report(c, t, items);
            IrHub.answer(c, t, items);
            Services.set(c, t, items);
            return null;
        });
        c.on("/thing/service/invoke", p -> {
            JSONObject t = online(c, thing(c, mine(c, p).getString("iotId")));
            JSONObject tsl = product(c, t.getString("productKey")).getJSONObject("tsl");
            JSONObject service = find(tsl.optJSONArray("services"), Cloud.str(p, "identifier"));
            if (service == null) {
                throw new Cloud.Fault(460, "service not defined: " + p.getString("identifier"));
            }
            JSONObject args = p.optJSONObject("args");
            JSONObject sets = new JSONObject();
            for (Iterator<String> k = args == null ? Collections.<String>emptyIterator() : args.keys(); k.hasNext(); ) {
                String key = k.next();
                if (find(tsl.getJSONArray("properties"), key) != null) {
                    sets.put(key, args.get(key));
                }
            }
            report(c, t, sets);
            JSONObject done = Services.invoke(c, t, p.getString("identifier"), args == null ? new JSONObject() : args);
            if (done != null) {
                return done;
            }
            JSONObject out = new JSONObject();
            JSONArray outputs = service.optJSONArray("outputData");
            for (int i = 0; outputs != null && i < outputs.length(); i++) {
                String id = outputs.getJSONObject(i).getString("identifier");
                JSONObject prop = t.getJSONObject("props").optJSONObject(id);
                out.put(id, prop == null ? null : prop.get("value"));
            }
            return out;
        });
        c.on("/thing/tsl/getByProducyKey", p -> {
            // the thing model as the cloud gives it: with the built-in services that set and get the properties
            JSONObject tsl = new JSONObject(product(c, Cloud.str(p, "productKey")).getJSONObject("tsl").toString());
            JSONArray properties = tsl.optJSONArray("properties");
            tsl.put("services", (tsl.has("services") ? tsl.getJSONArray("services") : new JSONArray())
                    .put(Cloud.obj("identifier", "set", "name", "set", "inputData", properties, "outputData", new JSONArray()))
                    .put(Cloud.obj("identifier", "get", "name", "get", "inputData", new JSONArray(), "outputData", properties)));
            return tsl;
        });
        c.on("/thing/productInfo/getByAppKey", p -> {
            JSONArray out = new JSONArray();
            JSONArray products = c.data.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject pr = products.getJSONObject(i);
                out.put(Cloud.obj("productKey", pr.get("productKey"), "name", pr.get("name"), "image", pr.opt("image"),
                        "categoryKey", pr.get("categoryKey"), "nodeType", pr.get("nodeType"), "iconNumber", pr.opt("iconNumber"),
                        "netType", "NET_ZIGBEE".equals(pr.get("netType")) ? 4 : 3));
            }
            return out;
        });
        c.on("/awss/enrollee/product/filter", p -> {
            JSONArray out = new JSONArray();
            JSONArray asked = p.getJSONArray("iotDevices");
            for (int i = 0; i < asked.length(); i++) {
                JSONObject pr = product(c, asked.getJSONObject(i).optString("productKey"), false);
                if (pr != null) {
                    out.put(Cloud.obj("productKey", pr.get("productKey"), "productName", pr.get("name"),
                            "deviceName", asked.getJSONObject(i).opt("deviceName"), "netType", pr.get("netType")));
                }
            }
            return out;
        });
        c.on("/thing/gateway/permit", p -> {
            JSONObject gw = online(c, thing(c, mine(c, p).getString("iotId")));
            if (!"GATEWAY".equals(product(c, gw.getString("productKey")).getString("nodeType"))) {
                throw new Cloud.Fault(460, "not a gateway: " + gw.getString("iotId"));
            }
            for (JSONObject t : c.rows("thing", "near", gw.getString("deviceName"), "status", 0)) {
                if (p.optInt("time") > 0 && (p.optString("productKey").isEmpty() || p.optString("productKey").equals(t.getString("productKey")))) {
                    connect(c, t.put("gateway", gw.getString("iotId")));
                    c.push("/thing/topo/add/status", Cloud.obj("gwIotId", gw.get("iotId"), "newGwProductKey", gw.get("productKey"),
                            "newGwDeviceName", gw.get("deviceName"), "subIotId", t.get("iotId"),
                            "subProductKey", t.get("productKey"), "subDeviceName", t.get("deviceName")));
                }
            }
            return null;
        });
        c.on("/living/device/subdevice/query", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : c.rows("thing", "gateway", mine(c, p).getString("iotId"))) {
                list.add(view(c, t, null).put("bound", c.rows("binding", "iotId", t.getString("iotId")).isEmpty() ? 0 : 1));
            }
            return Cloud.page(p, list, "data");
        });
        c.on("/subdevices/list", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : c.rows("thing", "gateway", mine(c, p).getString("iotId"))) {
                list.add(view(c, t, c.row("binding", "iotId", t.getString("iotId"), "identityId", c.user)));
            }
            return Cloud.page(p, list, "data");
        });
        c.on("/thing/virtual/register", p -> {
            JSONObject pr = product(c, Cloud.str(p, "productKey"));
            String dn = "virtual" + c.newId();
            JSONObject t = c.add("thing", Cloud.obj("iotId", UUID.nameUUIDFromBytes(dn.getBytes()).toString().replace("-", ""),
                    "productKey", pr.get("productKey"), "deviceName", dn, "status", 1, "thingType", "VIRTUAL", "props", new JSONObject()));
            return Cloud.obj("productKey", t.get("productKey"), "deviceName", dn, "iotId", t.get("iotId"));
        });
        c.on("/thing/virtual/binduser", p -> {
            JSONObject t = c.need("thing", "productKey", Cloud.str(p, "productKey"), "deviceName", Cloud.str(p, "deviceName"), "thingType", "VIRTUAL");
            return addBinding(c, t, null);
        });

        // firmware upgrades: a data file device may carry a newer "otaVersion" than its "firmwareVersion"
        c.on("/thing/ota/listByUser", p -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : c.rows("binding", "identityId", c.user, "owned", 1)) {
                JSONObject t = thing(c, b.getString("iotId"));
                if (t.has("otaVersion")) {
                    out.put(Cloud.obj("iotId", t.get("iotId"), "productKey", t.get("productKey"), "deviceName", t.get("deviceName"),
                            "currentVersion", t.optString("firmwareVersion"), "version", t.get("otaVersion")));
                }
            }
            return out;
        });
        c.on("/thing/ota/info/queryByUser", p -> {
            JSONObject t = thing(c, mine(c, p).getString("iotId"));
            return Cloud.obj("iotId", t.get("iotId"), "currentVersion", t.optString("firmwareVersion"),
                    "version", t.optString("otaVersion", t.optString("firmwareVersion")));
        });
        c.on("/thing/ota/batchUpgradeByUser", p -> {
            JSONArray ids = p.getJSONArray("iotIds");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject t = online(c, thing(c, c.need("binding", "iotId", ids.getString(i), "identityId", c.user).getString("iotId")));
                if (!t.has("otaVersion")) {
                    throw new Cloud.Fault(460, "no newer firmware for " + ids.getString(i));
                }
                t.put("upgradeStep", 0);
            }
            return null;
        });
        c.on("/thing/ota/progress/getByUser", p -> {
            JSONObject t = thing(c, mine(c, p).getString("iotId"));
            if (!t.has("upgradeStep")) {
                return Cloud.obj("success", Cloud.str(p, "version").equals(t.optString("firmwareVersion")), "step", 0, "upgradeStatus", 0);
            }
            int step = t.getInt("upgradeStep") + 50;
            if (step < 100) {
                t.put("upgradeStep", step);
                return Cloud.obj("success", false, "step", step, "upgradeStatus", 2);
            }
            t.put("firmwareVersion", t.remove("otaVersion")).remove("upgradeStep");
            return Cloud.obj("success", true, "step", 100, "upgradeStatus", 1);
        });

        // property history, aggregated per hour, day or month
        c.on("/datacenter/data/aggregate/query", p -> {
            String table = Cloud.str(p, "tableName");
            String pattern = table.endsWith("_hourly") ? "yyyy-MM-dd HH:00:00" : table.endsWith("_daily") ? "yyyy-MM-dd 00:00:00"
                    : table.endsWith("_monthly") ? "yyyy-MM-01 00:00:00" : null;
            if (pattern == null) {
                throw new Cloud.Fault(460, "unknown table: " + table);
            }
            String iotId = mine(c, p).getString("iotId");
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject h : c.rows("history", "iotId", iotId)) {
                String time = new SimpleDateFormat(pattern, Locale.US).format(new Date(h.getLong("time")));
                String key = h.getString("attribute") + "/" + time;
                JSONObject g = groups.get(key);
                if (g == null) {
                    g = Cloud.obj("iot_id", iotId, "attribute", h.get("attribute"), "date_time", time, "sum_num", 0.0, "count", 0,
                            "max_num", h.getDouble("value"), "min_num", h.getDouble("value"));
                    groups.put(key, g);
                }
                double v = h.getDouble("value");
                g.put("sum_num", g.getDouble("sum_num") + v).put("count", g.getInt("count") + 1)
                        .put("max_num", Math.max(v, g.getDouble("max_num"))).put("min_num", Math.min(v, g.getDouble("min_num")))
                        .put("avg_num", (g.getDouble("sum_num")) / g.getInt("count"));
            }
            JSONObject expr = p.optJSONObject("expr");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : groups.values()) {
                if (expr == null || matches(g, expr)) {
                    rows.add(g);
                }
            }
            JSONArray orderBy = p.optJSONArray("orderBy");
            if (orderBy != null && orderBy.length() > 0) {
                String col = orderBy.getJSONObject(0).getString("col");
                boolean desc = "desc".equalsIgnoreCase(orderBy.getJSONObject(0).optString("type"));
                Collections.sort(rows, (a, b) -> (desc ? -1 : 1) * a.optString(col).compareTo(b.optString(col)));
            }
            JSONArray out = new JSONArray();
            List<String> cols = Cloud.strings(p.optJSONArray("cols"));
            JSONArray paged = Cloud.page(p, rows, "rows").getJSONArray("rows");
            for (int i = 0; i < paged.length(); i++) {
                JSONObject g = paged.getJSONObject(i);
                JSONObject row = new JSONObject();
                for (Iterator<String> k = g.keys(); k.hasNext(); ) {
                    String key = k.next();
                    if (cols.isEmpty() || cols.contains(key)) {
                        row.put(key, g.get(key));
                    }
                }
                out.put(row);
            }
            return out;
        });

        // IR remotes: the library (categories, brands, models) comes from the data file's "ir"
        c.on("/living/ir/legacy/category/query", p -> {
            mine(c, p);
            return Cloud.page(p, list(c.data.getJSONObject("ir").getJSONArray("categories"), null, null), "items");
        });
        c.on("/living/ir/library/catalog/query", p -> {
            mine(c, p);
            return Cloud.page(p, list(c.data.getJSONObject("ir").getJSONArray("brands"), "parentCatalogId", Cloud.str(p, "parentCatalogId")), "items");
        });
        c.on("/living/ir/library/model/query", p -> {
            mine(c, p);
            return Cloud.page(p, list(c.data.getJSONObject("ir").getJSONArray("models"), "parentCatalogId", Cloud.str(p, "parentCatalogId")), "items");
        });
        c.on("/living/ir/legacy/paircode/send", p -> {
            online(c, thing(c, mine(c, p).getString("iotId")));
            model(c, Cloud.str(p, "modelId"));
            return null;
        });
        c.on("/living/ir/legacy/device/bind", p -> {
            JSONObject ir = online(c, thing(c, mine(c, p).getString("iotId")));
            JSONObject model = model(c, Cloud.str(p, "modelId"));
            JSONObject category = find(c.data.getJSONObject("ir").getJSONArray("categories"), model.getString("categoryKey"), "categoryKey");
            String dn = "remote" + c.newId();
            // a remote is a device of the library's product for its category, not of the blaster's
            JSONObject pr = find(c.data.getJSONObject("ir").getJSONArray("products"), model.getString("categoryKey"), "categoryKey");
            JSONObject rc = c.add("thing", Cloud.obj("iotId", UUID.nameUUIDFromBytes(dn.getBytes()).toString().replace("-", ""),
                    "productKey", pr.get("productKey"), "deviceName", dn, "status", 1, "thingType", "VIRTUAL", "parent", ir.get("iotId"),
                    "modelId", model.get("modelId"), "categoryKey", category.get("categoryKey"),
                    "categoryImage", category.get("categoryImage"), "props", new JSONObject()));
            addBinding(c, rc, c.row("binding", "iotId", ir.getString("iotId"), "identityId", c.user).optString("homeId", null));
            return Cloud.obj("iotId", rc.get("iotId"), "deviceName", dn);
        });
        c.on("/living/ir/legacy/device/query", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject rc : c.rows("thing", "parent", mine(c, p).getString("iotId"))) {
                JSONObject b = c.row("binding", "iotId", rc.getString("iotId"), "identityId", c.user);
                if (b != null) {
                    list.add(view(c, rc, b).put("categoryKey", rc.get("categoryKey")).put("categoryImage", rc.get("categoryImage"))
                            .put("modelId", rc.get("modelId")));
                }
            }
            return Cloud.page(p, list, "items");
        });
        c.on("/living/ir/legacy/device/unbind", p -> {
            JSONObject rc = thing(c, mine(c, p).getString("iotId"));
            c.remove("binding", "iotId", rc.getString("iotId"));
            c.table("thing").remove(rc);
            return null;
        });
        c.on("/living/ir/legacy/code/execute", p -> {
            JSONObject rc = thing(c, mine(c, p).getString("iotId"));
            online(c, thing(c, rc.getString("parent")));
            rc.put("lastActionKey", Cloud.str(p, "actionKey"));
            return null;
        });

        // camera recording plans and recordings
        c.on("/vision/customer/record/plan/set", p -> {
            JSONObject plan = c.add("plan", Cloud.obj("planId", c.newId(), "owner", c.user, "name", Cloud.str(p, "name"),
                    "allDay", p.opt("allDay"), "timeSectionList", p.optJSONArray("timeSectionList"), "timeZone", p.opt("timeZone")));
            return Cloud.obj("planId", plan.get("planId"));
        });
        c.on("/vision/customer/record/plan/update", p -> {
            JSONObject plan = c.need("plan", "planId", Cloud.str(p, "planId"), "owner", c.user);
            for (String key : new String[]{"name", "allDay", "timeSectionList", "timeZone"}) {
                if (p.has(key)) {
                    plan.put(key, p.get(key));
                }
            }
            return null;
        });
        c.on("/vision/customer/record/plan/bind", p -> {
            c.need("plan", "planId", Cloud.str(p, "planId"), "owner", c.user);
            String iotId = mine(c, p).getString("iotId");
            c.remove("planbind", "iotId", iotId, "streamType", p.optInt("streamType"));
            c.add("planbind", Cloud.obj("planId", p.get("planId"), "iotId", iotId, "streamType", p.optInt("streamType")));
            return null;
        });
        c.on("/vision/customer/record/plan/getbyiotid", p -> {
            JSONObject bound = c.row("planbind", "iotId", mine(c, p).getString("iotId"), "streamType", p.optInt("streamType"));
            return bound == null ? new JSONObject() : c.need("plan", "planId", bound.get("planId"));
        });
        c.on("/vision/customer/record/query", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : c.rows("recording", "iotId", mine(c, p).getString("iotId"))) {
                if (r.getLong("begin") >= p.optLong("beginTime") && r.getLong("begin") <= p.optLong("endTime")) {
                    list.add(r);
                }
            }
            return Cloud.page(p, "pageStart", list, "recordFileList");
        });
    }

    /** A camera's recording (on its memory card and in the cloud) from the data file, its day given
     * as days before today: kept as the cloud lists it, with begin and end in epoch seconds. */
    private static void recording(Cloud c, String iotId, JSONObject r) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -r.getInt("daysAgo"));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date begin = time.parse(new SimpleDateFormat("yyyy-MM-dd ", Locale.US).format(day.getTime()) + r.getString("time"));
        Date end = new Date(begin.getTime() + r.getLong("seconds") * 1000);
        c.add("recording", Cloud.obj("iotId", iotId, "begin", begin.getTime() / 1000, "end", end.getTime() / 1000,
                "fileName", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(begin) + ".mp4",
                "beginTime", time.format(begin), "endTime", time.format(end)));
    }

    // ---- binding ----

    /** Binds a device that is on the network to the caller: with the token the device got when it
     * was provisioned, or in its bind window (any time it is online and unbound). */
    private static Object bind(Cloud c, JSONObject p, boolean withToken) throws Exception {
        JSONObject t = c.need("thing", "productKey", Cloud.str(p, "productKey"), "deviceName", Cloud.str(p, "deviceName"));
        online(c, t);
        if (withToken && !Cloud.str(p, "token").equals(t.optString("token"))) {
            throw new Cloud.Fault(460, "bind token not valid");
        }
        JSONObject owner = c.row("binding", "iotId", t.getString("iotId"), "owned", 1);
        if (owner != null) {
            throw owner.getString("identityId").equals(c.user) ? new Cloud.Fault(2064, "device already bound")
                    : new Cloud.Fault(6221, "device is bound by another account");
        }
        t.remove("token");
        return addBinding(c, t, p.optString("homeId", null));
    }

    private static String addBinding(Cloud c, JSONObject t, String homeId) throws Exception {
        if (homeId == null || homeId.isEmpty()) {
            homeId = c.me().optString("currentHomeId", null);
        } else {
            c.need("home", "homeId", homeId, "owner", c.user);
        }
        c.add("binding", Cloud.obj("iotId", t.get("iotId"), "identityId", c.user, "owned", 1, "homeId", homeId,
                "gmtCreate", System.currentTimeMillis()));
        bindNotice(c, t, "Bind");
        return t.getString("iotId");
    }

    /** Ends a binding; the owner's unbind ends every binding and share of the device, and a
     * sub-device unbind also takes it off its gateway. */
    static void unbind(Cloud c, JSONObject binding, boolean leaveGateway) throws Exception {
        JSONObject t = thing(c, binding.getString("iotId"));
        if (binding.getInt("owned") == 1) {
            c.remove("binding", "iotId", t.getString("iotId"));
            c.remove("share", "iotId", t.getString("iotId"));
        } else {
            c.table("binding").remove(binding);
        }
        if (leaveGateway) {
            t.remove("gateway");
            t.put("status", 0);
        }
        bindNotice(c, t, "Unbind");
    }

    private static void bindNotice(Cloud c, JSONObject t, String operation) throws Exception {
        c.push("/_thing/event/notify", Cloud.obj("identifier", "awss.BindNotify", "value", Cloud.obj("iotId", t.get("iotId"),
                "productKey", t.get("productKey"), "deviceName", t.get("deviceName"), "identityId", c.user, "operation", operation)));
        String name = product(c, t.getString("productKey")).getString("name");
        Users.message(c, c.user, "NOTICE", "device", t.getString("iotId"), name, operation + " " + t.getString("deviceName"))
                .put("extData", Cloud.obj("device", Cloud.obj("iotId", t.get("iotId"), "productKey", t.get("productKey"), "productName", name)));
    }

    // ---- device state ----

    /** A device comes on the network (provisioned, or joined to its gateway); it reports its status. */
    static void connect(Cloud c, JSONObject t) throws Exception {
        t.put("status", 1);
        c.push("/thing/status", Cloud.obj("iotId", t.get("iotId"), "productKey", t.get("productKey"), "deviceName", t.get("deviceName"),
                "status", Cloud.obj("value", 1, "time", System.currentTimeMillis())));
    }

    /** The device takes the values and reports them back; numbers go into the history. */
    static void report(Cloud c, JSONObject t, JSONObject values) throws Exception {
        if (values.length() == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        JSONObject items = new JSONObject();
        for (Iterator<String> k = values.keys(); k.hasNext(); ) {
            String key = k.next();
            Object v = values.get(key);
            items.put(key, Cloud.obj("value", v, "time", now));
            if (v instanceof Number || v instanceof Boolean) {
                c.add("history", Cloud.obj("iotId", t.get("iotId"), "attribute", key, "time", now,
                        "value", v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v));
            }
        }
        JSONObject props = t.getJSONObject("props");
        for (Iterator<String> k = items.keys(); k.hasNext(); ) {
            String key = k.next();
            props.put(key, items.get(key));
        }
        c.push("/thing/properties", Cloud.obj("iotId", t.get("iotId"), "productKey", t.get("productKey"),
                "deviceName", t.get("deviceName"), "items", items));
    }

    /** The device raises an event of its thing model: it goes to the downstream listeners and
     * leaves a device message, naming the device as each account calls it, for every account bound
     * to the device and is pushed to the phone as an alarm (Push); an event of type "info" carries
     * its values and leaves no message or push. */
    static void event(Cloud c, JSONObject t, String identifier, JSONObject value) throws Exception {
        JSONObject pr = product(c, t.getString("productKey"));
        JSONObject event = find(pr.getJSONObject("tsl").optJSONArray("events"), identifier);
        if (event == null) {
            throw new Cloud.Fault(460, "event not defined: " + identifier);
        }
        c.push("/thing/events", Cloud.obj("iotId", t.get("iotId"), "productKey", t.get("productKey"),
                "deviceName", t.get("deviceName"), "identifier", identifier, "value", value));
        if ("info".equals(event.optString("type"))) {
            return;
        }
        for (JSONObject b : c.rows("binding", "iotId", t.getString("iotId"))) {
            String name = b.isNull("nickName") ? pr.getString("name") : b.getString("nickName");
            Users.message(c, b.getString("identityId"), "MESSAGE", "device", t.getString("iotId"), name,
                    name + " " + event.getString("name")).put("extData", Cloud.obj("device", Cloud.obj("iotId", t.get("iotId"),
                    "productKey", t.get("productKey"), "productName", pr.get("name"), "nickName", b.opt("nickName"))));
            Push.alarm(c, b, name, name + " " + event.getString("name"));
        }
    }

    static void event(Cloud c, JSONObject t, String identifier) throws Exception {
        event(c, t, identifier, new JSONObject());
    }

    // ---- lookups ----

    /** The caller's binding of the request's iotId. */
    static JSONObject mine(Cloud c, JSONObject p) {
        return c.need("binding", "iotId", Cloud.str(p, "iotId"), "identityId", c.user);
    }

    static JSONObject thing(Cloud c, String iotId) {
        return c.need("thing", "iotId", iotId);
    }

    static JSONObject online(Cloud c, JSONObject t) throws Exception {
        if (t.getInt("status") != 1) {
            throw new Cloud.Fault(9201, "device offline: " + t.getString("iotId"));
        }
        return t;
    }

    static JSONObject product(Cloud c, String productKey) throws Exception {
        return product(c, productKey, true);
    }

    static JSONObject product(Cloud c, String productKey, boolean needed) throws Exception {
        JSONObject pr = find(c.data.getJSONArray("products"), productKey, "productKey");
        if (pr == null) {
            // the IR library's products, those of the remotes bound on a blaster
            pr = find(c.data.getJSONObject("ir").getJSONArray("products"), productKey, "productKey");
        }
        if (pr == null && needed) {
            throw new Cloud.Fault(460, "product not found: " + productKey);
        }
        return pr;
    }

    private static JSONObject model(Cloud c, String modelId) throws Exception {
        JSONObject m = find(c.data.getJSONObject("ir").getJSONArray("models"), modelId, "modelId");
        if (m == null) {
            throw new Cloud.Fault(460, "model not found: " + modelId);
        }
        return m;
    }

    static JSONObject find(JSONArray a, String value) throws Exception {
        return find(a, value, "identifier");
    }

    static JSONObject find(JSONArray a, String value, String key) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (value.equals(a.getJSONObject(i).optString(key))) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    private static List<JSONObject> list(JSONArray a, String key, String value) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            if (key == null || value.equals(a.getJSONObject(i).optString(key))) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    /** A device as the lists show it, with the caller's binding (nickname, home, room) when given. */
    static JSONObject view(Cloud c, JSONObject t, JSONObject b) throws Exception {
        JSONObject pr = product(c, t.getString("productKey"));
        JSONObject v = Cloud.obj("iotId", t.get("iotId"), "productKey", t.get("productKey"), "deviceName", t.get("deviceName"),
                "productName", pr.get("name"), "status", t.get("status"), "netType", pr.get("netType"),
                "nodeType", pr.get("nodeType"), "thingType", t.get("thingType"), "categoryKey", pr.get("categoryKey"),
                "categoryImage", pr.opt("image"), "productImage", pr.opt("image"), "image", pr.opt("image"),
                "gatewayIotId", t.opt("gateway"));
        if (b != null) {
            JSONObject home = c.row("home", "homeId", b.opt("homeId"));
            JSONObject room = c.row("room", "roomId", b.opt("roomId"));
            v.put("owned", b.get("owned")).put("identityId", b.get("identityId")).put("nickName", b.opt("nickName"))
                    .put("homeId", b.opt("homeId")).put("homeName", home == null ? null : home.get("name"))
                    .put("roomId", b.opt("roomId")).put("roomName", room == null ? null : room.get("name"));
        }
        return v;
    }

    /** Whether a history row passes the query's filters ({col, comp, val}, joined by "op"). */
    private static boolean matches(JSONObject row, JSONObject expr) throws Exception {
        JSONArray filters = expr.optJSONArray("filters");
        boolean and = !"or".equalsIgnoreCase(expr.optString("op"));
        for (int i = 0; filters != null && i < filters.length(); i++) {
            JSONObject f = filters.getJSONObject(i);
            int cmp = row.optString(f.getString("col")).compareTo(f.optString("val"));
            String comp = f.optString("comp", "=");
            boolean ok = comp.equals("=") ? cmp == 0 : comp.equals("!=") ? cmp != 0 : comp.equals(">") ? cmp > 0
                    : comp.equals(">=") ? cmp >= 0 : comp.equals("<") ? cmp < 0 : comp.equals("<=") && cmp <= 0;
            if (ok != and) {
                return ok;
            }
        }
        return and;
    }
}
