/* Part of the music SDK stand-in: the music service's catalogue. It reads music-catalogue.json
 * beside this file (from the class path, else from the path in the system property
 * "music.catalogue", default that file under stubs/ relative to the working directory): songs with
 * their play and picture URLs and length in seconds, rankings, playlists in groups and radios by column. It answers the
 * requests the app makes, by path: songs by id, a song search by key word or singer, the rankings,
 * the playlist ids, one playlist's songs and the radios. Any other path gets null (not found). */
package com.rich.czlylibary.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class MusicCatalogue {
    private static JsonObject data;

    private MusicCatalogue() {
    }

    static JsonElement answer(String path, Map<String, String> params) {
        switch (path) {
            case "/sportMusic/2.0/rest/music/get/batch":
                return songsById(params.get("musicIds"));
            case "/sportMusic/rest/search/voiceBoxSearchSong":
                return search(params);
            case "/sportMusic/1.0/rest/migu/app/rank/get":
                return data().get("ranks");
            case "/sportMusic/1.0/rest/migu/app/radio/get":
                return data().get("radios");
            case "/sportMusic/1.0/rest/migu/app/playlist/get":
                return playlistIds();
            case "/sportMusic/1.0/rest/migu/app/playlist/queryById":
                return playlist(params.get("playListId"));
            default:
                return null;
        }
    }

    /** {"musicInfos": [song...]} for the comma-separated ids the catalogue has, in their order. */
    private static JsonElement songsById(String ids) {
        JsonArray infos = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject song = song(id.trim());
            if (song != null) {
                infos.add(song);
            }
        }
        JsonObject result = new JsonObject();
        result.add("musicInfos", infos);
        return result;
    }

    /**
     * One page (pageIndex from 1, pageSize) of the songs by the singers named in searchRange, or, with
     * none named, of the songs whose name, singer or album holds the text (any case).
     */
    private static JsonElement search(Map<String, String> params) {
        Set<String> singers = new HashSet<>();
        String range = params.get("searchRange");
        JsonElement names = range == null ? null : JsonParser.parseString(range).getAsJsonObject().get("singerName");
        if (names != null && names.isJsonArray()) {
            for (JsonElement name : names.getAsJsonArray()) {
                singers.add(name.getAsString().toLowerCase(Locale.ROOT));
            }
        }
        String text = String.valueOf(params.get("text")).toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("songs")) {
            JsonObject song = element.getAsJsonObject();
            String singer = song.get("singerName").getAsString().toLowerCase(Locale.ROOT);
            boolean match = singers.isEmpty()
                    ? (song.get("musicName").getAsString() + "\n" + singer + "\n" + song.get("albumName").getAsString())
                    .toLowerCase(Locale.ROOT).contains(text)
                    : singers.contains(singer);
            if (match) {
                found.add(song);
            }
        }
        int size = Integer.parseInt(params.get("pageSize"));
        int from = (Integer.parseInt(params.get("pageIndex")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < found.size() && i < from + size; i++) {
            JsonObject song = found.get(i);
            JsonObject singer = new JsonObject();
            singer.add("name", song.get("singerName"));
            JsonObject fullSong = new JsonObject();
            fullSong.add("copyrightId", song.get("musicId"));
            JsonObject item = new JsonObject();
            item.add("name", song.get("musicName"));
            item.add("singers", array(singer));
            item.add("fullSongs", array(fullSong));
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("result", page);
        JsonObject box = new JsonObject();
        box.add("data", data);
        JsonObject result = new JsonObject();
        result.addProperty("resCode", "000000");
        result.add("searchVoiceBox", box);
        return result;
    }

    /** [{"playlistIds": [...]}, ...], one entry per group of playlists. */
    private static JsonElement playlistIds() {
        JsonArray groups = new JsonArray();
        for (JsonElement group : data().getAsJsonArray("playlistGroups")) {
            JsonArray ids = new JsonArray();
            for (JsonElement playlist : group.getAsJsonArray()) {
                ids.add(playlist.getAsJsonObject().get("playListId"));
            }
            JsonObject entry = new JsonObject();
            entry.add("playlistIds", ids);
            groups.add(entry);
        }
        return groups;
    }

    /** {"resCode": "000000", "playlist": {name, image, contentList: [{contentId}...]}}, or resCode 404. */
    private static JsonElement playlist(String id) {
        JsonObject result = new JsonObject();
        for (JsonElement group : data().getAsJsonArray("playlistGroups")) {
            for (JsonElement element : group.getAsJsonArray()) {
                JsonObject playlist = element.getAsJsonObject();
                if (!playlist.get("playListId").getAsString().equals(id)) {
                    continue;
                }
                JsonArray content = new JsonArray();
                for (JsonElement songId : playlist.getAsJsonArray("songIds")) {
                    JsonObject item = new JsonObject();
                    item.add("contentId", songId);
                    content.add(item);
                }
                JsonObject item = playlist.deepCopy();
                item.remove("songIds");
                item.add("contentList", content);
                result.addProperty("resCode", "000000");
                result.add("playlist", item);
                return result;
            }
        }
        result.addProperty("resCode", "404");
        return result;
    }

    private static JsonObject song(String id) {
        for (JsonElement song : data().getAsJsonArray("songs")) {
            if (song.getAsJsonObject().get("musicId").getAsString().equals(id)) {
                return song.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            try {
                InputStream in = MusicCatalogue.class.getResourceAsStream("music-catalogue.json");
                if (in == null) {
                    in = Files.newInputStream(Paths.get(System.getProperty("music.catalogue",
                            "stubs/com/rich/czlylibary/manager/music-catalogue.json")));
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    data = JsonParser.parseReader(reader).getAsJsonObject();
                }
            } catch (Exception e) {
                throw new IllegalStateException("music catalogue not readable", e);
            }
        }
        return data;
    }
}
