/* Part of the voice assistant SDK stand-in: the voice dialogue log. The speech stand-ins log each
 * turn: what recognition heard (inputText) and what synthesis spoke (nlg), with seqId the time in
 * microseconds. There is one voice here, so every device's log lists the same turns. */
package com.aispeech.dca;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DialogueManager {
    private static final List<JSONObject> TURNS = new ArrayList<>();

    DialogueManager() {
    }

    public static synchronized void log(String inputText, String nlg) {
        try {
            long seqId = System.currentTimeMillis() * 1000;
            if (!TURNS.isEmpty()) {
                seqId = Math.max(seqId, TURNS.get(TURNS.size() - 1).getLong("seqId") + 1);
            }
            TURNS.add(new JSONObject().put("seqId", seqId).put("inputText", inputText)
                    .put("dmOutput", new JSONObject().put("dm", new JSONObject().put("nlg", nlg))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers 200 with {"result": [...]}: the last count turns before seqId (all turns when seqId
     * is empty), oldest first.
     */
    public void queryDialogRecord(String deviceName, String productId, String seqId, int count,
                                  final DcaListener listener) {
        JSONArray result = new JSONArray();
        synchronized (DialogueManager.class) {
            List<JSONObject> before = new ArrayList<>();
            for (JSONObject turn : TURNS) {
                if (seqId == null || seqId.isEmpty() || turn.optLong("seqId") < Long.parseLong(seqId)) {
                    before.add(turn);
                }
            }
            for (JSONObject turn : before.subList(Math.max(0, before.size() - count), before.size())) {
                result.put(turn);
            }
        }
        final String body = "{\"result\":" + result + "}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(200, body);
            }
        });
    }
}
