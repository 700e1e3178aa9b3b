/* Stand-in for the maker's server: the mirror of each cloud automation's SMS, phone and e-mail
 * actions (one per living scene id, which the cloud cannot send itself), and the gateways' voice
 * scenes (sentences that run actions). Both are kept per user. */
package com.calrezo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class SceneHandlers {

    private final Map<String, Map<String, JsonObject>> scenes = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> voiceScenes = new HashMap<>();
    private int sceneCount;

    SceneHandlers(MakerServer server) {
        server.api("scene/create", req -> {
            JsonObject scene = req.body().deepCopy();
            if (req.str("livingSceneId") == null) {
                return MakerServer.fail(400, "livingSceneId missing");
            }
            scene.addProperty("sceneId", "S" + ++sceneCount);
            // a living scene has one mirror: a new one replaces the old
            of(scenes, req.user).put(req.str("livingSceneId"), scene);
            return MakerServer.ok(scene);
        });
        server.api("scene/update", req -> {
            String livingSceneId = null;
            for (JsonObject scene : of(scenes, req.user).values()) {
                if (scene.get("sceneId").getAsString().equals(req.str("sceneId"))) {
                    livingSceneId = scene.get("livingSceneId").getAsString();
                }
            }
            if (livingSceneId == null) {
                return MakerServer.fail(404, "no such scene");
            }
            of(scenes, req.user).remove(livingSceneId);
            of(scenes, req.user).put(req.str("livingSceneId"), req.body());
            return MakerServer.ok(req.body());
        });
        server.api("scene/delete", req -> of(scenes, req.user).remove(String.valueOf(req.str("livingSceneId"))) == null
                ? MakerServer.fail(404, "no such scene") : MakerServer.ok(null));
        server.api("scene/switch", req -> {
            JsonObject scene = of(scenes, req.user).get(String.valueOf(req.str("livingSceneId")));
            if (scene == null) {
                return MakerServer.fail(404, "no such scene");
            }
            scene.addProperty("enable", req.num("enable", 0));
            return MakerServer.ok(scene);
        });
        server.api("scene/info", req -> {
            JsonArray found = new JsonArray();
            JsonObject scene = of(scenes, req.user).get(String.valueOf(req.str("livingSceneId")));
            if (scene != null) {
                found.add(scene);
            }
            return MakerServer.ok(found);
        });
        server.api("scene/list", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject scene : of(scenes, req.user).values()) {
                JsonObject ids = new JsonObject();
                ids.add("livingSceneId", scene.get("livingSceneId"));
                ids.add("sceneId", scene.get("sceneId"));
                all.add(ids);
            }
            int pageSize = req.num("pageSize", 50);
            return MakerServer.ok(MakerServer.page(all, (req.num("pageNo", 1) - 1) * pageSize, pageSize));
        });

        server.api("voice/scene/list", req -> {
            JsonArray found = new JsonArray();
            for (JsonObject scene : of(voiceScenes, req.user).values()) {
                if (scene.get("deviceId").getAsString().equals(req.str("deviceId"))) {
                    found.add(scene);
                }
            }
            return MakerServer.ok(found);
        });
        server.api("voice/scene/info", req -> {
            JsonObject scene = of(voiceScenes, req.user).get(String.valueOf(req.str("sceneId")));
            return scene == null ? MakerServer.fail(404, "no such voice scene") : MakerServer.ok(scene);
        });
        server.api("voice/scene/create", req -> saveVoiceScene(req, "V" + ++sceneCount));
        server.api("voice/scene/update", req -> of(voiceScenes, req.user).containsKey(String.valueOf(req.str("sceneId")))
                ? saveVoiceScene(req, req.str("sceneId")) : MakerServer.fail(404, "no such voice scene"));
        server.api("voice/scene/updateSelective", req -> {
            JsonObject scene = of(voiceScenes, req.user).get(String.valueOf(req.str("sceneId")));
            if (scene == null) {
                return MakerServer.fail(404, "no such voice scene");
            }
            scene.addProperty("name", req.str("name"));
            scene.addProperty("enable", req.num("enable", 0));
            return MakerServer.ok(scene);
        });
        server.api("voice/scene/delete", req -> of(voiceScenes, req.user).remove(String.valueOf(req.str("sceneId"))) == null
                ? MakerServer.fail(404, "no such voice scene") : MakerServer.ok(null));
    }

    /**
     * A sentence may start only one scene of a gateway.
     */
    private JsonObject saveVoiceScene(MakerServer.Req req, String sceneId) {
        JsonObject scene = req.body().deepCopy();
        if (req.str("deviceId") == null || !scene.has("voiceName")) {
            return MakerServer.fail(400, "deviceId or voiceName missing");
        }
        for (JsonObject other : of(voiceScenes, req.user).values()) {
            if (!other.get("sceneId").getAsString().equals(sceneId)
                    && other.get("deviceId").getAsString().equals(req.str("deviceId"))) {
                for (JsonElement sentence : scene.getAsJsonArray("voiceName")) {
                    if (other.getAsJsonArray("voiceName").contains(sentence)) {
                        return MakerServer.fail(400, "sentence in use: " + sentence.getAsString());
                    }
                }
            }
        }
        scene.addProperty("sceneId", sceneId);
        of(voiceScenes, req.user).put(sceneId, scene);
        return MakerServer.ok(scene);
    }

    private static Map<String, JsonObject> of(Map<String, Map<String, JsonObject>> byUser, String user) {
        Map<String, JsonObject> own = byUser.get(user);
        if (own == null) {
            own = new LinkedHashMap<>();
            byUser.put(user, own);
        }
        return own;
    }
}
