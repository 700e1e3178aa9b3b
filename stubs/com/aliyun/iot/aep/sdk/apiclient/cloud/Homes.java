/* Stand-in for the cloud's homes: an account's homes (the first one created is its current home),
 * their rooms, which of the account's devices sit in which room, and control groups (devices of one
 * product set as one). */
package com.aliyun.iot.aep.sdk.apiclient.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class Homes {

    static void register(Cloud c) {
        c.on("/living/home/create", p -> {
            JSONObject home = c.add("home", Cloud.obj("homeId", c.newId(), "name", Cloud.str(p, "name"), "owner", c.user,
                    "createMillis", System.currentTimeMillis()));
            if (c.row("home", "homeId", c.me().opt("currentHomeId")) == null) {
                c.me().put("currentHomeId", home.get("homeId"));
            }
            return Cloud.obj("homeId", home.get("homeId"));
        });
        c.on("/living/home/query", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject home : c.rows("home", "owner", c.user)) {
                list.add(view(c, home));
            }
            return Cloud.page(p, list, "data");
        });
        c.on("/living/home/get", p -> view(c, home(c, p)));
        c.on("/living/home/current/update", p -> {
            c.me().put("currentHomeId", home(c, p).get("homeId"));
            return null;
        });
        c.on("/living/home/update", p -> {
            home(c, p).put("name", Cloud.str(p, "name"));
            return null;
        });
        c.on("/living/home/delete", p -> {
            JSONObject home = home(c, p);
            for (JSONObject b : c.rows("binding", "homeId", home.get("homeId"), "identityId", c.user)) {
                Things.unbind(c, b, false);
            }
            c.remove("room", "homeId", home.get("homeId"));
            c.remove("group", "homeId", home.get("homeId"));
            c.table("home").remove(home);
            if (home.get("homeId").equals(c.me().opt("currentHomeId"))) {
                List<JSONObject> left = c.rows("home", "owner", c.user);
                c.me().put("currentHomeId", left.isEmpty() ? null : left.get(0).get("homeId"));
            }
            return null;
        });
        c.on("/living/home/device/query", p -> {
            String homeId = p.has("homeId") ? home(c, p).getString("homeId") : c.me().optString("currentHomeId");
            return Cloud.page(p, devices(c, "homeId", homeId), "data");
        });

        c.on("/living/home/room/create", p -> {
            JSONObject home = home(c, p);
            String roomId = c.newId();
            c.add("room", Cloud.obj("roomId", roomId, "homeId", home.get("homeId"), "name", Cloud.str(p, "name"),
                    "createMillis", System.currentTimeMillis(), "order", c.rows("room", "homeId", home.get("homeId")).size()));
            return Cloud.obj("roomId", roomId);
        });
        c.on("/living/home/room/query", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject room : c.rows("room", "homeId", home(c, p).get("homeId"))) {
                list.add(roomView(c, room));
            }
            Collections.sort(list, (a, b) -> a.optInt("order") - b.optInt("order"));
            return Cloud.page(p, list, "items");
        });
        c.on("/living/home/room/get", p -> roomView(c, room(c, p)));
        c.on("/living/home/room/update", p -> {
            JSONObject room = room(c, p);
            if (p.has("name")) {
                room.put("name", Cloud.str(p, "name"));
            }
            if (p.has("backgroudImage")) {
                room.put("backgroudImage", p.get("backgroudImage"));
            }
            return null;
        });
        c.on("/living/home/room/delete", p -> {
            JSONObject room = room(c, p);
            for (JSONObject b : c.rows("binding", "roomId", room.get("roomId"))) {
                b.remove("roomId");
            }
            c.table("room").remove(room);
            return null;
        });
        c.on("/living/home/room/order/refresh", p -> {
            JSONObject home = home(c, p);
            List<String> ids = Cloud.strings(p.getJSONArray("roomIdList"));
            for (int i = 0; i < ids.size(); i++) {
                c.need("room", "roomId", ids.get(i), "homeId", home.get("homeId")).put("order", i);
            }
            return null;
        });
        c.on("/living/home/room/device/query", p -> Cloud.page(p, devices(c, "roomId", room(c, p).getString("roomId")), "data"));
        c.on("/living/home/room/device/full/update", p -> {
            JSONObject room = room(c, p);
            List<String> ids = Cloud.strings(p.getJSONArray("iotIdList"));
            for (String iotId : ids) {
                c.need("binding", "iotId", iotId, "identityId", c.user, "homeId", room.get("homeId"));
            }
            for (JSONObject b : c.rows("binding", "identityId", c.user, "homeId", room.get("homeId"))) {
                if (ids.contains(b.getString("iotId"))) {
                    b.put("roomId", room.get("roomId"));
                } else if (room.get("roomId").equals(b.opt("roomId"))) {
                    b.remove("roomId");
                }
            }
            return null;
        });

        c.on("/living/home/element/reorder", p -> {
            reorder(c, c.rows("binding", "identityId", c.user, "homeId", home(c, p).get("homeId")), Cloud.str(p, "elementId"), p.getInt("targetOrder"));
            return null;
        });
        c.on("/living/home/room/device/reorder", p -> {
            reorder(c, c.rows("binding", "identityId", c.user, "roomId", room(c, p).get("roomId")), Cloud.str(p, "iotId"), p.getInt("targetOrder"));
            return null;
        });

        c.on("/living/home/controlgroup/product/query", p -> {
            List<JSONObject> list = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JSONObject d : devices(c, "homeId", home(c, p).getString("homeId"))) {
                if (!seen.contains(d.getString("productKey"))) {
                    seen.add(d.getString("productKey"));
                    list.add(Cloud.obj("productKey", d.get("productKey"), "productName", d.get("productName"),
                            "categoryKey", d.get("categoryKey"), "image", d.opt("image")));
                }
            }
            return Cloud.page(p, list, "data");
        });
        c.on("/living/home/controlgroup/create", p -> {
            JSONObject home = home(c, p);
            JSONArray ids = members(c, home, Cloud.str(p, "productKey"), p.getJSONArray("iotIdList"));
            String id = c.newId();
            c.add("group", Cloud.obj("controlGroupId", id, "homeId", home.get("homeId"), "name", Cloud.str(p, "name"),
                    "productKey", p.get("productKey"), "iotIdList", ids));
            return id;
        });
        c.on("/living/home/controlgroup/update", p -> {
            group(c, p).put("name", Cloud.str(p, "name"));
            return null;
        });
        c.on("/living/home/controlgroup/device/full/update", p -> {
            JSONObject group = group(c, p);
            group.put("iotIdList", members(c, home(c, p), group.getString("productKey"), p.getJSONArray("iotIdList")));
            return null;
        });
        c.on("/living/home/controlgroup/device/query", p -> {
            JSONObject group = group(c, p);
            List<String> wanted = Cloud.strings(p.optJSONArray("propertyIdentifiers"));
            List<JSONObject> list = new ArrayList<>();
            for (String iotId : Cloud.strings(group.getJSONArray("iotIdList"))) {
                JSONObject t = Things.thing(c, iotId);
                JSONObject props = new JSONObject();
                for (Iterator<String> k = t.getJSONObject("props").keys(); k.hasNext(); ) {
                    String key = k.next();
                    if (wanted.contains(key)) {
                        props.put(key, t.getJSONObject("props").get(key));
                    }
                }
                list.add(Things.view(c, t, c.row("binding", "iotId", iotId, "identityId", c.user)).put("propertyList", props));
            }
            return Cloud.page(p, list, "items");
        });
        c.on("/living/home/controlgroup/query", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject group : c.rows("group", "homeId", home(c, p).get("homeId"))) {
                List<String> ids = Cloud.strings(group.getJSONArray("iotIdList"));
                int online = 0;
                for (String iotId : ids) {
                    online += Things.thing(c, iotId).getInt("status") == 1 ? 1 : 0;
                }
                list.add(Cloud.obj("elementId", group.get("controlGroupId"), "elementType", "CONTROL_GROUP", "name", group.get("name"),
                        "productKey", group.get("productKey"), "productImage", Things.product(c, group.getString("productKey")).opt("image"),
                        "deviceCnt", ids.size(), "deviceOnlineCnt", online));
            }
            return Cloud.page(p, list, "data");
        });
        c.on("/living/controlgroup/properties/set", p -> {
            JSONObject group = c.need("group", "controlGroupId", Cloud.str(p, "controlGroupId"));
            c.need("home", "homeId", group.get("homeId"), "owner", c.user);
            for (String iotId : Cloud.strings(group.getJSONArray("iotIdList"))) {
                JSONObject t = Things.thing(c, iotId);
                if (t.getInt("status") == 1) {
                    Things.report(c, t, p.getJSONObject("items"));
                }
            }
            return null;
        });
    }

    private static JSONObject home(Cloud c, JSONObject p) {
        return c.need("home", "homeId", Cloud.str(p, "homeId"), "owner", c.user);
    }

    private static JSONObject room(Cloud c, JSONObject p) {
        return c.need("room", "roomId", Cloud.str(p, "roomId"), "homeId", home(c, p).opt("homeId"));
    }

    private static JSONObject group(Cloud c, JSONObject p) {
        return c.need("group", "controlGroupId", Cloud.str(p, "controlGroupId"), "homeId", home(c, p).opt("homeId"));
    }

    private static JSONObject view(Cloud c, JSONObject home) throws Exception {
        return Cloud.obj("homeId", home.get("homeId"), "name", home.get("name"), "myRole", "ADMIN",
                "createMillis", home.get("createMillis"), "currentHome", home.get("homeId").equals(c.me().opt("currentHomeId")),
                "roomCnt", c.rows("room", "homeId", home.get("homeId")).size(),
                "deviceCnt", c.rows("binding", "homeId", home.get("homeId"), "identityId", c.user).size());
    }

    private static JSONObject roomView(Cloud c, JSONObject room) throws Exception {
        return new JSONObject(room.toString()).put("deviceCnt", c.rows("binding", "roomId", room.get("roomId"), "identityId", c.user).size());
    }

    /** The caller's devices whose binding has the given home or room. */
    private static List<JSONObject> devices(Cloud c, String key, String id) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : c.rows("binding", "identityId", c.user, key, id)) {
            list.add(Things.view(c, Things.thing(c, b.getString("iotId")), b));
        }
        return list;
    }

    /** Moves the binding of that device to place target (from 0) among the given bindings, which
     * keep the places they hold in the table: the order the device queries answer in. */
    private static void reorder(Cloud c, List<JSONObject> bindings, String iotId, int target) {
        List<JSONObject> table = c.table("binding");
        List<Integer> places = new ArrayList<>();
        JSONObject moved = null;
        for (JSONObject b : bindings) {
            places.add(table.indexOf(b));
            moved = iotId.equals(b.optString("iotId")) ? b : moved;
        }
        if (moved == null || target < 0 || target >= bindings.size()) {
            throw new Cloud.Fault(460, "no device " + iotId + " to move to " + target);
        }
        bindings.remove(moved);
        bindings.add(target, moved);
        for (int i = 0; i < places.size(); i++) {
            table.set(places.get(i), bindings.get(i));
        }
    }

    /** Checks that each device is the caller's, in the home and of the group's product. */
    private static JSONArray members(Cloud c, JSONObject home, String productKey, JSONArray ids) throws Exception {
        for (String iotId : Cloud.strings(ids)) {
            c.need("binding", "iotId", iotId, "identityId", c.user, "homeId", home.get("homeId"));
            if (!productKey.equals(Things.thing(c, iotId).getString("productKey"))) {
                throw new Cloud.Fault(460, "device of another product: " + iotId);
            }
        }
        return ids;
    }
}
