/* Part of the IR code library stand-in: the code table, read from ir-codes.json beside this file
 * (from the class path, else from the path in the system property "ir.codes", default that file
 * under stubs/ relative to the working directory). It holds key names, the key layout of each
 * device type (function id -> command byte), countries, areas, TV operators (with the set-top boxes
 * of IPTV operators), brands and remotes. A remote has an id, device type, brand, the countries and
 * operators it is sold for, its code ("code": address byte, or the header bytes of an air
 * conditioner) and either layout overrides or, for an air conditioner, what it can do ("ac").
 * A key's code is address, ~address, command, ~command; an air conditioner's code is its header,
 * then power (0 on, 1 off), mode, temperature, wind speed, up/down wind (0 swing, 1 fixed) and the
 * low byte of their sum. */
package com.hzy.tvmao;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kookong.app.data.IrData;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IrCodeTable {
    static final int EXT_CODE = 99999;
    private static JsonObject data;

    private IrCodeTable() {
    }

    static JsonArray list(String name) {
        return data().getAsJsonArray(name);
    }

    static String keyName(int fid) {
        JsonElement name = data().getAsJsonObject("keyNames").get(String.valueOf(fid));
        return name == null ? "" : name.getAsString();
    }

    static JsonObject remote(int rid) {
        for (JsonElement remote : list("remotes")) {
            if (remote.getAsJsonObject().get("rid").getAsInt() == rid) {
                return remote.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean contains(JsonElement array, JsonElement value) {
        return array != null && array.getAsJsonArray().contains(value);
    }

    /** Function id -> code of each key of a remote that is not an air conditioner, in layout order. */
    static Map<Integer, byte[]> keys(JsonObject remote) {
        Map<Integer, byte[]> keys = new LinkedHashMap<>();
        JsonElement layout = data().getAsJsonObject("layouts").get(remote.get("type").getAsString());
        if (layout == null) {
            return keys;
        }
        JsonObject overrides = remote.has("overrides") ? remote.getAsJsonObject("overrides") : new JsonObject();
        int address = hex(remote.get("code").getAsString())[0] & 0xFF;
        for (Map.Entry<String, JsonElement> key : layout.getAsJsonObject().entrySet()) {
            JsonElement command = overrides.has(key.getKey()) ? overrides.get(key.getKey()) : key.getValue();
            int value = hex(command.getAsString())[0] & 0xFF;
            keys.put(Integer.parseInt(key.getKey()), new byte[]{(byte) address, (byte) ~address, (byte) value, (byte) ~value});
        }
        return keys;
    }

    static byte[] acCode(byte[] header, int power, int mode, int temp, int speed, int ud) {
        byte[] code = new byte[header.length + 6];
        System.arraycopy(header, 0, code, 0, header.length);
        int[] state = {power, mode, temp, speed, ud};
        int sum = 0;
        for (int i = 0; i < state.length; i++) {
            code[header.length + i] = (byte) state[i];
            sum += state[i];
        }
        code[code.length - 1] = (byte) sum;
        return code;
    }

    /**
     * The remote's IrData. An air conditioner's keys are its states, named M{mode}_T{temp}_S{speed}
     * (power on), and power_on / power_off, and only given when stateKeys is set.
     */
    static IrData irData(JsonObject remote, boolean stateKeys) {
        IrData irData = new IrData();
        irData.rid = remote.get("rid").getAsInt();
        irData.exts = new HashMap<>();
        irData.exts.put(EXT_CODE, remote.get("code").getAsString());
        irData.keys = new ArrayList<>();
        if (!remote.has("ac")) {
            for (Map.Entry<Integer, byte[]> key : keys(remote).entrySet()) {
                irData.keys.add(key(key.getKey(), keyName(key.getKey()), null, key.getValue()));
            }
        } else if (stateKeys) {
            byte[] header = hex(remote.get("code").getAsString());
            JsonObject ac = remote.getAsJsonObject("ac");
            int min = ac.get("minTemp").getAsInt();
            int max = ac.get("maxTemp").getAsInt();
            int ud = defaultUd(ac);
            for (JsonElement mode : ac.getAsJsonArray("modes")) {
                for (int temp = min; temp <= max; temp++) {
                    for (int speed = 0; speed <= 3; speed++) {
                        irData.keys.add(key(0, "", "M" + mode.getAsInt() + "_T" + temp + "_S" + speed,
                                acCode(header, 0, mode.getAsInt(), temp, speed, ud)));
                    }
                }
            }
            int mode = ac.getAsJsonArray("modes").get(0).getAsInt();
            int temp = defaultTemp(ac);
            irData.keys.add(key(1, keyName(1), "power_on", acCode(header, 0, mode, temp, 0, ud)));
            irData.keys.add(key(1, keyName(1), "power_off", acCode(header, 1, mode, temp, 0, ud)));
        }
        return irData;
    }

    static int defaultTemp(JsonObject ac) {
        return Math.max(ac.get("minTemp").getAsInt(), Math.min(ac.get("maxTemp").getAsInt(), 26));
    }

    static int defaultUd(JsonObject ac) {
        return "UDDIRECT_ONLY_FIX".equals(ac.get("ud").getAsString()) ? 1 : 0;
    }

    private static IrData.IrKey key(int fid, String fname, String fkey, byte[] code) {
        IrData.IrKey key = new IrData.IrKey();
        key.fid = fid;
        key.fname = fname;
        key.fkey = fkey;
        key.pulse = hex(code);
        return key;
    }

    static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            try {
                InputStream in = IrCodeTable.class.getResourceAsStream("ir-codes.json");
                if (in == null) {
                    in = Files.newInputStream(Paths.get(System.getProperty("ir.codes",
                            "stubs/com/hzy/tvmao/ir-codes.json")));
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    data = JsonParser.parseReader(reader).getAsJsonObject();
                }
            } catch (Exception e) {
                throw new IllegalStateException("IR code table not readable", e);
            }
        }
        return data;
    }
}
