/* Stand-in for the cloud's scenes and automations: stored per home (catalogId "0" scenes, "1"
 * automations) with their conditions and actions; running one sets the devices' properties or
 * invokes their services and writes a run log. Also what a scene can use: the home's devices and
 * each device's abilities (from its product's thing model), and the scenes shown on the widget. */
package com.aliyun.iot.aep.sdk.apiclient.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Scenes {

    static void register(Cloud c) {
        c.on("/living/scene/create", p -> {
            c.need("home", "homeId", Cloud.str(p, "homeId"), "owner", c.user);
            String id = c.newId();
            c.add("scene", fill(p, Cloud.obj("id", id, "homeId", p.get("homeId"), "catalogId", p.optString("catalogId", "0"),
                    "order", c.rows("scene", "homeId", p.get("homeId")).size(), "enable", p.optBoolean("enable", true))));
            return id;
        });
        c.on("/living/scene/update", p -> {
            fill(p, scene(c, p));
            return null;
        });
        c.on("/living/scene/delete", p -> {
            JSONObject scene = scene(c, p);
            c.table("scene").remove(scene);
            return scene.getString("id");
        });
        c.on("/living/scene/switch", p -> scene(c, p).put("enable", p.getBoolean("enable")).getString("id"));
        c.on("/living/scene/info/get", p -> {
            JSONObject scene = new JSONObject(scene(c, p).toString());
            scene.put("actionsJson", texts(scene.optJSONArray("actions"))).put("caConditionsJson", texts(scene.optJSONArray("caConditions")));
            return scene;
        });
        c.on("/living/scene/query", p -> {
            List<JSONObject> list = c.rows("scene", "homeId", Cloud.str(p, "homeId"), "catalogId", p.optString("catalogId", "0"));
            c.need("home", "homeId", p.get("homeId"), "owner", c.user);
            Collections.sort(list, (a, b) -> a.optInt("order") - b.optInt("order"));
            return Cloud.page(p, list, "scenes");
        });
        c.on("/scene/list/reorder", p -> {
            JSONArray moves = p.optJSONArray("newOrders");
            if (moves == null) {
                // one scene moves to the target place and the others of its list close up around it
                JSONObject moved = scene(c, Cloud.obj("sceneId", Cloud.str(p, "sceneId")));
                List<JSONObject> list = c.rows("scene", "homeId", moved.get("homeId"), "catalogId", moved.get("catalogId"));
                Collections.sort(list, (a, b) -> a.optInt("order") - b.optInt("order"));
                list.remove(moved);
                list.add(Math.min(Math.max(p.getInt("targetOrder"), 0), list.size()), moved);
                moves = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    moves.put(Cloud.obj("sceneId", list.get(i).get("id"), "toOrder", i));
                }
            }
            for (int i = 0; i < moves.length(); i++) {
                JSONObject move = moves.getJSONObject(i);
                scene(c, Cloud.obj("sceneId", move.get("sceneId"))).put("order", move.getInt("toOrder"));
            }
            return null;
        });
        c.on("/scene/fire", p -> {
            JSONObject scene = scene(c, p);
            fire(c, scene);
            return scene.getString("id");
        });
        c.on("/scene/log/list/get", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject log : c.rows("scenelog", "identityId", c.user, "groupId", p.opt("groupId"))) {
                if (!p.has("nowTime") || log.getLong("time") <= p.getLong("nowTime")) {
                    list.add(0, log);
                }
            }
            return Cloud.page(p, list, "logs");
        });
        c.on("/scene/failedlog/get", p -> {
            JSONObject log = c.need("scenelog", "id", Cloud.str(p, "logId"), "identityId", c.user);
            return Cloud.page(p, Cloud.list(log.getJSONArray("details")), "details");
        });
        c.on("/scene/timing/list/get", p -> {
            List<JSONObject> list = new ArrayList<>();
            String iotId = Cloud.str(p, "associatedId");
            for (JSONObject scene : c.table("scene")) {
                boolean timer = false;
                boolean acts = false;
                for (JSONObject condition : Cloud.list(scene.optJSONArray("caConditions"))) {
                    timer |= "condition/timer".equals(condition.optString("uri"));
                }
                for (JSONObject action : Cloud.list(scene.optJSONArray("actions"))) {
                    acts |= action.optJSONObject("params") != null && iotId.equals(action.getJSONObject("params").optString("iotId"));
                }
                if (timer && acts && c.row("home", "homeId", scene.opt("homeId"), "owner", c.user) != null) {
                    list.add(scene);
                }
            }
            return Cloud.page(p, list, "data");
        });
        c.on("/scene/thing/list", p -> {
            c.need("home", "homeId", Cloud.str(p, "homeId"), "owner", c.user);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : c.rows("binding", "identityId", c.user, "homeId", p.get("homeId"))) {
                list.add(Things.view(c, Things.thing(c, b.getString("iotId")), b));
            }
            return Cloud.page(p, "pageNum", list, "data");
        });
        c.on("/iotid/scene/ability/list", p -> {
            JSONObject t = Things.thing(c, Things.mine(c, p).getString("iotId"));
            JSONObject tsl = Things.product(c, t.getString("productKey")).getJSONObject("tsl");
            int flow = p.optInt("flowType");
            JSONArray out = new JSONArray();
            String[] kinds = {"properties", "services", "events"};
            for (int type = 1; type <= 3; type++) {
                JSONArray items = tsl.optJSONArray(kinds[type - 1]);
                // conditions (flowType 1) use properties and events, actions (2) properties and services
                boolean wanted = type == 1 || (type == 2 && flow == 2) || (type == 3 && flow == 1);
                for (int i = 0; wanted && items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    out.put(Cloud.obj("identifier", item.get("identifier"), "name", item.optString("name"), "type", type));
                }
            }
            return out;
        });

        c.on("/living/appwidget/create", p -> {
            for (String id : Cloud.strings(p.getJSONArray("sceneIds"))) {
                scene(c, Cloud.obj("sceneId", id));
            }
            c.me().put("widgetScenes", p.getJSONArray("sceneIds"));
            return null;
        });
        c.on("/living/appwidget/list", p -> {
            JSONArray out = new JSONArray();
            for (String id : Cloud.strings(c.me().optJSONArray("widgetScenes"))) {
                JSONObject scene = c.row("scene", "id", id);
                if (scene != null) {
                    out.put(scene);
                }
            }
            return out;
        });
    }

    /** The request's scene, when it is in one of the caller's homes. */
    private static JSONObject scene(Cloud c, JSONObject p) {
        JSONObject scene = c.need("scene", "id", Cloud.str(p, "sceneId"));
        c.need("home", "homeId", scene.opt("homeId"), "owner", c.user);
        return scene;
    }

    private static JSONObject fill(JSONObject p, JSONObject scene) throws Exception {
        scene.put("name", Cloud.str(p, "name"));
        for (String key : new String[]{"icon", "iconColor", "description", "enable", "mode", "sceneType", "actions", "caConditions"}) {
            if (p.has(key)) {
                scene.put(key, p.get(key));
            }
        }
        return scene;
    }

    private static JSONArray texts(JSONArray items) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            out.put(items.get(i).toString());
        }
        return out;
    }

    /** Runs the scene's actions and logs the run; an action on a device that is offline or no
     * longer the caller's fails and is listed in the log's details. */
    private static void fire(Cloud c, JSONObject scene) throws Exception {
        JSONArray details = new JSONArray();
        JSONArray actions = scene.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            JSONObject params = action.optJSONObject("params");
            String uri = action.optString("uri");
            try {
                if (uri.equals("action/scene/trigger")) {
                    JSONObject other = scene(c, Cloud.obj("sceneId", params.get("sceneId")));
                    if (other != scene) {
                        fire(c, other);
                    }
                } else if (uri.startsWith("action/device/")) {
                    JSONObject t = Things.online(c, Things.thing(c, Things.mine(c, params).getString("iotId")));
                    if (uri.equals("action/device/setProperty")) {
                        Things.report(c, t, Cloud.obj(params.getString("propertyName"), params.get("propertyValue")));
                    } else {
                        JSONObject args = params.optJSONObject("serviceArgs");
                        c.routes.get("/thing/service/invoke").answer(Cloud.obj("iotId", t.get("iotId"),
                                "identifier", params.get("serviceName"), "args", args));
                    }
                }
            } catch (Cloud.Fault f) {
                details.put(Cloud.obj("detail", uri, "aliasName", params == null ? null : params.opt("iotId"), "failedReason", f.getMessage()));
            }
        }
        c.add("scenelog", Cloud.obj("id", c.newId(), "identityId", c.user, "groupId", scene.get("homeId"),
                "sceneId", scene.get("id"), "sceneName", scene.get("name"), "icon", scene.opt("icon"),
                "time", System.currentTimeMillis(), "result", details.length() == 0 ? 1 : 0, "details", details));
    }
}
