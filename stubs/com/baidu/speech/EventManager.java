/* Stand-in for the speech recognition engine. There is no microphone or recognition service here:
 * what the user "says" is the text the run supplies, in the system property "asr.text", else in the
 * UTF-8 file named by the system property "asr.text.file". On "asr.start" the engine posts to the
 * main thread asr.ready, asr.begin, the text as the final result (asr.partial), asr.end and
 * asr.finish, or, with no text supplied, asr.finish with error 6 (no speech); the text is logged
 * as the user's turn in the voice dialogue log. "asr.stop" and
 * "asr.cancel" end the session with asr.exit; other commands (e.g. loading the offline engine) do
 * nothing. */
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import com.aispeech.dca.DialogueManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final List<EventListener> listeners = new ArrayList<>();

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        try {
            if ("asr.start".equals(name)) {
                String text = heard();
                post("asr.ready", "{}");
                post("asr.begin", "{}");
                if (text == null) {
                    post("asr.finish", new JSONObject().put("error", 6).toString());
                    return;
                }
                DialogueManager.log(text, null);
                post("asr.partial", new JSONObject().put("result_type", "final_result")
                        .put("results_recognition", new JSONArray().put(text)).toString());
                post("asr.end", "{}");
                post("asr.finish", new JSONObject().put("error", 0).toString());
            } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
                post("asr.exit", "{}");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String heard() throws Exception {
        String text = System.getProperty("asr.text");
        String file = System.getProperty("asr.text.file");
        if (text == null && file != null) {
            text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).trim();
        }
        return text == null || text.isEmpty() ? null : text;
    }

    private void post(final String name, final String params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onEvent(name, params, new byte[0], 0, 0);
                }
            }
        });
    }
}
