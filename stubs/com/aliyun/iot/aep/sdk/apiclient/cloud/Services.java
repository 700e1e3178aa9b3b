/* Stand-in for what devices do when the app invokes a service of theirs or sets a property they act
 * on (the devices themselves are not rebuilt), on the state the cloud keeps of them:
 * - A door lock keeps its keys in the property LockKeys ([{KeyID, LockType, UserLimit, IsValid,
 *   KeyNickName, tm}]). AddKey enrols a key at once under the lowest free KeyID and raises
 *   KeyAddedNotification; DeleteKey removes the key of that KeyID and LockType and raises
 *   KeyDeletedNotification (KeyID "-1" when the lock has no such key); IsValid and SetKeyPermission
 *   enable (1) or disable (0) a key; timeKey sets a key's valid time and answers with the event
 *   setResponse (RC 1, or 0 when there is no such key).
 * - Door lock v1 keeps a remote-unlock password of its own (the data file's "remotePassword", set at
 *   the lock). The app's PWS carries a password sealed as the app seals it (AES/ECB/PKCS5, the key
 *   the lock's name in UTF-8 zero-padded to 16 bytes, in Base64); with RemoteEnable 1 and that
 *   password the lock opens: it reports LockState 1, UserUnlockType 4 and the sender's UserID and
 *   UserName and raises Unlock with them. Otherwise it stays locked. Turning RemoteEnable on or off
 *   is answered with the event setResponse (RC 1).
 * - The central air conditioner gateway keeps its indoor units in the property getList1 ([{id, na,
 *   ol, ot, of, mode, windspeed, targetTemperature}]). ControlDevice sets a unit's power (of), mode,
 *   wind speed and target temperature (-1, and 31.9 for the temperature, leave a value as it is) and
 *   answers Code 1, or 2 for a unit that is offline and 0 for no such unit; the unit's state then
 *   follows as the event deviceStatusUpdate, which getDeviceState asks for. SyncList reports the
 *   list again and raises currentListStatus.
 * - The voice gateway plays a song by its id (playMusic, MusicListPlay): it fetches the song from
 *   the music service and, once it has it, reports it as currentMusic with MusicPlayControl 0
 *   (playing) and raises PlayStatus with the song's length and the address of its lyrics on the
 *   maker's server (system property http_server_url; none without it).
 * - A camera answers QueryRecordList with the recordings on its memory card (table "recording"). */
package com.aliyun.iot.aep.sdk.apiclient.cloud;

import com.rich.czlylibary.manager.b;
import com.rich.czlylibary.sdk.MiguResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Services {

    /** The device's answer to the service, or null where the thing model's output data answers. */
    static JSONObject invoke(Cloud c, JSONObject t, String service, JSONObject args) throws Exception {
        switch (service) {
            case "AddKey":
                addKey(c, t, args);
                return null;
            case "DeleteKey":
                deleteKey(c, t, args);
                return null;
            case "IsValid":
            case "SetKeyPermission": {
                JSONArray keys = list(t, "LockKeys");
                JSONObject key = Things.find(keys, Cloud.str(args, "KeyID"), "KeyID");
                if (key == null) {
                    throw new Cloud.Fault(460, "no such key: " + args.get("KeyID"));
                }
                key.put("IsValid", args.getInt("IsValid"));
                Things.report(c, t, Cloud.obj("LockKeys", keys));
                return null;
            }
            case "timeKey": {
                JSONArray keys = list(t, "LockKeys");
                JSONObject key = Things.find(keys, Cloud.str(args, "KeyID"), "KeyID");
                if (key != null) {
                    key.put("tm", Cloud.str(args, "tm"));
                    Things.report(c, t, Cloud.obj("LockKeys", keys));
                }
                Things.event(c, t, "setResponse", Cloud.obj("RC", key == null ? 0 : 1));
                return null;
            }
            case "ControlDevice":
                return controlDevice(c, t, args);
            case "getDeviceState": {
                JSONObject unit = Things.find(list(t, "getList1"), String.valueOf(args.getInt("id")), "id");
                if (unit == null) {
                    throw new Cloud.Fault(460, "no such unit: " + args.get("id"));
                }
                unitState(c, t, unit);
                return null;
            }
            case "SyncList":
                Things.report(c, t, Cloud.obj("getList1", list(t, "getList1")));
                Things.event(c, t, "currentListStatus", Cloud.obj("code", 1));
                return null;
            case "playMusic":
                play(c, t, Cloud.str(args, "id"));
                return null;
            case "MusicListPlay":
                play(c, t, Cloud.str(args, "MusicId"));
                return null;
            case "QueryRecordList":
                return Cloud.obj("RecordList", cardRecords(c, t, args));
            default:
                return null;
        }
    }

    /** The device's answer to properties the app set on it (already stored and reported). */
    static void set(Cloud c, JSONObject t, JSONObject items) throws Exception {
        if (items.has("PWS") && t.has("remotePassword")) {
            remoteUnlock(c, t, items);
        } else if (items.has("RemoteEnable") && t.has("remotePassword")) {
            Things.event(c, t, "setResponse", Cloud.obj("RC", 1));
        }
    }

    // ---- cameras ----

    /** QueryRecordList: the recordings on the camera's memory card that begin from BeginTime to
     * EndTime (epoch seconds), at most QuerySize of them. */
    private static JSONArray cardRecords(Cloud c, JSONObject t, JSONObject args) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject r : c.rows("recording", "iotId", t.get("iotId"))) {
            if (r.getLong("begin") >= args.getLong("BeginTime") && r.getLong("begin") <= args.getLong("EndTime")
                    && list.length() < args.getInt("QuerySize")) {
                list.put(Cloud.obj("FileName", r.get("fileName"), "BeginTime", r.get("begin"), "EndTime", r.get("end")));
            }
        }
        return list;
    }

    // ---- door locks ----

    private static void addKey(Cloud c, JSONObject t, JSONObject args) throws Exception {
        JSONArray keys = list(t, "LockKeys");
        int id = 1;
        while (Things.find(keys, String.valueOf(id), "KeyID") != null) {
            id++;
        }
        JSONObject key = Cloud.obj("KeyID", String.valueOf(id), "LockType", args.getInt("LockType"),
                "UserLimit", args.getInt("UserLimit"), "IsValid", 1, "KeyNickName", "");
        if (args.has("tm")) {
            key.put("tm", args.getString("tm"));
        }
        Things.report(c, t, Cloud.obj("LockKeys", keys.put(key)));
        Things.event(c, t, "KeyAddedNotification", Cloud.obj("KeyID", key.get("KeyID"), "LockType", key.get("LockType"),
                "UserLimit", key.get("UserLimit")));
    }

    private static void deleteKey(Cloud c, JSONObject t, JSONObject args) throws Exception {
        JSONArray keys = list(t, "LockKeys");
        String keyId = Cloud.str(args, "KeyID");
        int type = args.getInt("LockType");
        for (int i = 0; i < keys.length(); i++) {
            if (keyId.equals(keys.getJSONObject(i).getString("KeyID")) && keys.getJSONObject(i).getInt("LockType") == type) {
                keys.remove(i);
                Things.report(c, t, Cloud.obj("LockKeys", keys));
                Things.event(c, t, "KeyDeletedNotification", Cloud.obj("KeyID", keyId, "LockType", type));
                return;
            }
        }
        Things.event(c, t, "KeyDeletedNotification", Cloud.obj("KeyID", "-1", "LockType", type));
    }

    private static void remoteUnlock(Cloud c, JSONObject t, JSONObject items) throws Exception {
        JSONObject enabled = t.getJSONObject("props").optJSONObject("RemoteEnable");
        if (enabled == null || enabled.optInt("value") != 1
                || !t.getString("remotePassword").equals(unseal(items.getString("PWS"), t.getString("deviceName")))) {
            return;
        }
        JSONObject user = Cloud.obj("UserUnlockType", 4, "UserID", items.opt("UserID"), "UserName", items.opt("UserName"));
        Things.report(c, t, new JSONObject(user.toString()).put("LockState", 1));
        Things.event(c, t, "Unlock", user);
    }

    /** The password in PWS, or null when it was not sealed with this lock's name. */
    private static String unseal(String pws, String deviceName) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(deviceName.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(pws)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- central air conditioner ----

    private static JSONObject controlDevice(Cloud c, JSONObject t, JSONObject args) throws Exception {
        JSONArray units = list(t, "getList1");
        JSONObject unit = Things.find(units, String.valueOf(args.getInt("id")), "id");
        if (unit == null || unit.optInt("ol") != 1) {
            return Cloud.obj("Code", unit == null ? 0 : 2);
        }
        if (args.getInt("powerstate") != -1) {
            unit.put("of", args.getInt("powerstate"));
        }
        for (String key : new String[]{"mode", "windspeed"}) {
            if (args.getInt(key) != -1) {
                unit.put(key, args.getInt(key));
            }
        }
        if (args.getDouble("targetTemperature") != 31.9) {
            unit.put("targetTemperature", args.getDouble("targetTemperature"));
        }
        Things.report(c, t, Cloud.obj("getList1", units));
        unitState(c, t, unit);
        return Cloud.obj("Code", 1);
    }

    private static void unitState(Cloud c, JSONObject t, JSONObject unit) throws Exception {
        Things.event(c, t, "deviceStatusUpdate", Cloud.obj("id", unit.get("id"), "powerstate", unit.get("of"),
                "mode", unit.get("mode"), "windspeed", unit.get("windspeed"), "targetTemperature", unit.get("targetTemperature")));
    }

    // ---- voice gateway ----

    private static void play(final Cloud c, final JSONObject t, final String musicId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("musicIds", musicId);
        b.a("/sportMusic/2.0/rest/music/get/batch", params, new MiguResultCallback<String>() {
            public void onStart() {
            }

            public void onSuccess(String result) {
                try {
                    JSONArray songs = new JSONObject(result).getJSONArray("musicInfos");
                    if (songs.length() == 0) {
                        return; // not in the catalogue: nothing plays
                    }
                    JSONObject song = songs.getJSONObject(0);
                    String server = System.getProperty("http_server_url", "");
                    synchronized (c) {
                        Things.report(c, t, Cloud.obj("currentMusic", Cloud.obj("musicId", musicId, "musicName", song.get("musicName"),
                                "musicSinger", song.get("singerName"), "musicPicUrl", song.opt("picUrl")), "MusicPlayControl", 0));
                        Things.event(c, t, "PlayStatus", Cloud.obj("currentTimer", 0, "allTimer", song.getInt("duration"),
                                "lrcUrl", server.isEmpty() ? "" : server + (server.endsWith("/") ? "" : "/") + "music/lrc/" + musicId));
                        c.flush();
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("bad song from the music service", e);
                }
            }

            public void onFailed(String code, String message) {
            }

            public void onFinish() {
            }
        });
    }

    /** A copy of the array a property holds (empty when it holds none), to change and report. */
    private static JSONArray list(JSONObject t, String property) throws Exception {
        JSONObject held = t.getJSONObject("props").optJSONObject(property);
        return new JSONArray(held == null ? "[]" : held.get("value").toString());
    }
}
