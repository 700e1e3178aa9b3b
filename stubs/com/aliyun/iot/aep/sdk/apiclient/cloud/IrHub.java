/* Stand-in for an IR blaster's own remote list (a device, not rebuilt). It keeps the remotes the app
 * creates on it in its property getRcList ({"GL": "[{id, nickName, type, remoteIds}, ...]"}):
 * createRemote adds one (id 0) or renames one (its id) and answers the event createRemoteResult,
 * deleteRc removes one and answers deleteRcResult, getRcKey answers getRcKeyResult with the
 * remote's code library ids, refreshRcList reports the list again. */
package com.aliyun.iot.aep.sdk.apiclient.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

class IrHub {

    /** The blaster's answer to the properties the app set on it. */
    static void answer(Cloud c, JSONObject t, JSONObject items) throws Exception {
        if (!"IRRemoteController".equals(Things.product(c, t.getString("productKey")).optString("categoryKey"))) {
            return;
        }
        JSONObject held = t.getJSONObject("props").optJSONObject("getRcList");
        JSONArray list = new JSONArray(held == null ? "[]" : held.getJSONObject("value").optString("GL", "[]"));
        JSONObject create = items.optJSONObject("createRemote");
        if (create != null) {
            JSONObject remote = find(list, create.optInt("id"));
            if (remote == null) {
                int id = 1;
                for (int i = 0; i < list.length(); i++) {
                    id = Math.max(id, list.getJSONObject(i).getInt("id") + 1);
                }
                remote = Cloud.obj("id", id, "type", create.getInt("TY"), "remoteIds", create.optString("remoteIds"));
                list.put(remote);
            }
            remote.put("nickName", create.getString("name"));
            event(c, t, "createRemoteResult", Cloud.obj("name", remote.get("nickName"), "id", remote.get("id"), "ok", 1));
        }
        if (items.has("deleteRc")) {
            JSONObject remote = find(list, items.getInt("deleteRc"));
            if (remote != null) {
                list.remove(index(list, remote.getInt("id")));
            }
            event(c, t, "deleteRcResult", Cloud.obj("name", remote == null ? "" : remote.get("nickName"),
                    "id", items.getInt("deleteRc"), "ok", remote == null ? 0 : 1));
        }
        if (items.has("getRcKey")) {
            JSONObject remote = find(list, items.getInt("getRcKey"));
            event(c, t, "getRcKeyResult", Cloud.obj("id", items.getInt("getRcKey"), "remoteIds", remote == null ? "" : remote.optString("remoteIds")));
        }
        if (create != null || items.has("deleteRc") || items.has("refreshRcList")) {
            Things.report(c, t, Cloud.obj("getRcList", Cloud.obj("GL", list.toString())));
        }
    }

    private static JSONObject find(JSONArray list, int id) throws Exception {
        return list.optJSONObject(index(list, id));
    }

    private static int index(JSONArray list, int id) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("id") == id) {
                return i;
            }
        }
        return -1;
    }

    private static void event(Cloud c, JSONObject t, String identifier, JSONObject value) throws Exception {
        c.push("/thing/events", Cloud.obj("iotId", t.get("iotId"), "productKey", t.get("productKey"),
                "deviceName", t.get("deviceName"), "identifier", identifier, "value", value));
    }
}
