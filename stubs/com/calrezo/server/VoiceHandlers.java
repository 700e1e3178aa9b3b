/* Stand-in for the maker's server: sign-in authorisation for voice control (a plain stand-in: any
 * non-empty password gets tokens, an access token lasts two hours and a refresh token renews it),
 * the voice sentences of each device (the data file's sentence patterns for its product, filled
 * with its name) and voice control, which only matches the spoken sentence against the sentences
 * handed to the user: the stand-in commands no device. */
package com.calrezo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class VoiceHandlers {

    private static final long TOKEN_LIFE = 7200 * 1000L;

    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, Long> accessTokenEnds = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Map<String, JsonArray>> sentences = new HashMap<>();

    VoiceHandlers(final MakerServer server) {
        MakerServer.Api authorize = req -> {
            String password = req.str("password");
            return password == null || password.isEmpty() ? MakerServer.fail(400, "password missing") : tokens(req.user);
        };
        server.api("authorize/login", authorize);
        server.api("authorize/modifypw", authorize);
        server.api("authorize/refresh", req -> {
            String user = refreshTokens.remove(String.valueOf(req.str("refresh_token")));
            return user == null ? MakerServer.fail(401, "unknown refresh token") : tokens(user);
        });

        server.api("voice/instructions", req -> {
            String productKey = req.str("productKey");
            String deviceName = req.str("deviceName");
            JsonObject patterns = server.data.getAsJsonObject("voiceSentences");
            JsonArray forProduct = patterns.has(productKey) ? patterns.getAsJsonArray(productKey) : patterns.getAsJsonArray("default");
            JsonArray filled = new JsonArray();
            for (JsonElement pattern : forProduct) {
                filled.add(String.format(pattern.getAsString(), deviceName));
            }
            if (!sentences.containsKey(req.user)) {
                sentences.put(req.user, new LinkedHashMap<String, JsonArray>());
            }
            sentences.get(req.user).put(deviceName, filled);
            JsonObject instruction = new JsonObject();
            instruction.addProperty("productKey", productKey);
            instruction.addProperty("deviceName", deviceName);
            instruction.addProperty("instruction", filled.toString());
            JsonArray list = new JsonArray();
            list.add(instruction);
            JsonObject data = new JsonObject();
            data.add("data", list);
            return MakerServer.ok(data);
        });

        server.api("voice/control", req -> {
            Long end = accessTokenEnds.get(String.valueOf(req.token));
            if (end == null || end < System.currentTimeMillis() || !req.user.equals(accessTokens.get(req.token))) {
                return MakerServer.fail(401, "not authorised");
            }
            String speech = String.valueOf(req.str("speech")).trim();
            JsonArray deviceInfo = new JsonArray();
            Map<String, JsonArray> known = sentences.containsKey(req.user) ? sentences.get(req.user) : new HashMap<String, JsonArray>();
            for (Map.Entry<String, JsonArray> device : known.entrySet()) {
                for (JsonElement sentence : device.getValue()) {
                    if (sentence.getAsString().equalsIgnoreCase(speech)) {
                        JsonObject payload = new JsonObject();
                        payload.addProperty("deviceName", device.getKey());
                        payload.addProperty("speech", speech);
                        JsonObject data = new JsonObject();
                        data.add("payload", payload);
                        return MakerServer.ok(data);
                    }
                }
                JsonObject info = new JsonObject();
                info.addProperty("deviceName", device.getKey());
                info.add("controlSpeech", device.getValue());
                deviceInfo.add(info);
            }
            JsonObject payload = new JsonObject();
            payload.add("deviceInfo", deviceInfo);
            JsonObject data = new JsonObject();
            data.add("payload", payload);
            JsonObject answer = MakerServer.fail(434756, "no device understood the sentence");
            answer.add("data", data);
            return answer;
        });
    }

    private JsonObject tokens(String user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        accessTokenEnds.put(access, System.currentTimeMillis() + TOKEN_LIFE);
        refreshTokens.put(refresh, user);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", access);
        data.addProperty("refresh_token", refresh);
        data.addProperty("expires_in", TOKEN_LIFE / 1000);
        return MakerServer.ok(data);
    }
}
