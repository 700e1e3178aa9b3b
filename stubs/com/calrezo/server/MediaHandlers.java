/* Stand-in for the maker's server: gateway music (the data file's singers and songs, each song's
 * lyrics at music/lrc/<musicid>, each gateway's play list, at first those songs, and each gateway's
 * favourites), weather by city from the data file, the device icon list with plain drawn icons,
 * and uploaded photos (kept in memory and served back at files/<name>). */
package com.calrezo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class MediaHandlers {

    private final MakerServer server;
    private final Map<String, Map<String, JsonObject>> favourites = new HashMap<>();
    private final Map<String, JsonArray> playLists = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    MediaHandlers(final MakerServer server) {
        this.server = server;
        server.api("music/singers", req -> {
            JsonObject page = MakerServer.page(server.data.getAsJsonArray("singers"), req.num("offset", 0), req.num("limit", 100));
            JsonObject data = new JsonObject();
            data.add("totalCount", page.get("total"));
            data.add("singerList", page.get("list"));
            return MakerServer.ok(data);
        });
        server.api("music/playList", req -> {
            if (req.str("deviceMac") == null) {
                return MakerServer.fail(400, "deviceMac missing");
            }
            // each gateway's own play list, its first one being the catalogue's songs
            if (!playLists.containsKey(req.str("deviceMac"))) {
                JsonArray songs = new JsonArray();
                for (JsonElement song : server.data.getAsJsonArray("songs")) {
                    songs.add(brief(song.getAsJsonObject()));
                }
                playLists.put(req.str("deviceMac"), songs);
            }
            JsonArray list = playLists.get(req.str("deviceMac"));
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", list.size());
            data.add("musicList", list);
            return MakerServer.ok(data);
        });
        server.api("music/like", req -> {
            if (req.str("deviceMac") == null || req.str("musicId") == null) {
                return MakerServer.fail(400, "deviceMac or musicId missing");
            }
            JsonObject song = new JsonObject();
            song.addProperty("musicid", req.str("musicId"));
            song.addProperty("song", req.str("song"));
            song.addProperty("singer", req.str("singer"));
            favourites(req.str("deviceMac")).put(req.str("musicId"), song);
            return MakerServer.ok(null);
        });
        server.api("music/dislike", req -> favourites(String.valueOf(req.str("deviceMac"))).remove(String.valueOf(req.str("musicId"))) == null
                ? MakerServer.fail(404, "not a favourite") : MakerServer.ok(null));
        server.api("music/likeList", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject song : favourites(String.valueOf(req.str("deviceMac"))).values()) {
                all.add(song);
            }
            JsonObject page = MakerServer.page(all, req.num("offset", 0), req.num("limit", 100));
            JsonObject data = new JsonObject();
            data.add("totalCount", page.get("total"));
            data.add("musicList", page.get("list"));
            return MakerServer.ok(data);
        });
        server.raw("music/lrc/", "text/plain; charset=utf-8", req -> {
            JsonObject song = song(req.path.substring("/music/lrc/".length()));
            return song == null ? null : MakerServer.str(song, "lrc").getBytes(StandardCharsets.UTF_8);
        });

        server.api("weather", req -> {
            String city = String.valueOf(req.str("city")).replaceAll("市$", "");
            String text = "";
            for (JsonElement element : server.data.getAsJsonArray("weather")) {
                if (city.equals(MakerServer.str(element.getAsJsonObject(), "city"))) {
                    JsonArray result = new JsonArray();
                    result.add(element);
                    JsonObject weather = new JsonObject();
                    weather.add("result", result);
                    text = weather.toString();
                }
            }
            JsonObject answer = MakerServer.ok(null);
            answer.addProperty("data", text);
            return answer;
        });

        server.api("device/icons", req -> {
            JsonArray list = new JsonArray();
            JsonObject counts = server.data.getAsJsonObject("deviceIcons");
            int id = 0;
            for (String type : counts.keySet()) {
                JsonArray icons = new JsonArray();
                for (int number = 1; number <= counts.get(type).getAsInt(); number++) {
                    JsonObject icon = new JsonObject();
                    icon.addProperty("id", ++id);
                    icon.addProperty("deviceType", Integer.parseInt(type));
                    icon.addProperty("deviceNumber", number);
                    icon.addProperty("deviceUrl", req.base + "device/icon/" + type + "_" + number + ".png");
                    icons.add(icon);
                }
                JsonObject ofType = new JsonObject();
                ofType.add("deviceIcon", icons);
                list.add(ofType);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.add("list", list);
            return answer;
        });
        server.raw("device/icon/", "image/png", req -> {
            // a disc whose colour follows the icon's name, on a clear ground
            String name = req.path.substring("/device/icon/".length());
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
            for (int x = 0; x < 96; x++) {
                for (int y = 0; y < 96; y++) {
                    if ((x - 48) * (x - 48) + (y - 48) * (y - 48) < 44 * 44) {
                        image.setRGB(x, y, rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });

        server.api("files/upload", req -> {
            String name = (files.size() + 1) + "_" + String.valueOf(req.query.get("name")).replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, req.bytes);
            JsonObject data = new JsonObject();
            data.addProperty("url", req.base + "files/" + name);
            return MakerServer.ok(data);
        });
        server.raw("files/", "application/octet-stream", req -> files.get(req.path.substring("/files/".length())));
    }

    private JsonObject song(String musicId) {
        for (JsonElement song : server.data.getAsJsonArray("songs")) {
            if (song.getAsJsonObject().get("musicid").getAsString().equals(musicId)) {
                return song.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject brief(JsonObject song) {
        JsonObject brief = new JsonObject();
        brief.add("musicid", song.get("musicid"));
        brief.add("song", song.get("song"));
        brief.add("singer", song.get("singer"));
        return brief;
    }

    private Map<String, JsonObject> favourites(String deviceMac) {
        if (!favourites.containsKey(deviceMac)) {
            favourites.put(deviceMac, new LinkedHashMap<String, JsonObject>());
        }
        return favourites.get(deviceMac);
    }
}
