/*
 * Keeps scene objects in memory for four modes per gateway: out-home, at-home, sleeping and
 * cinema. A lazily created singleton holds one HashMap whose key is the gateway MAC plus a mode
 * suffix, so modes of the same gateway never overwrite each other. Nothing is persisted, so the
 * data lasts only as long as the process.
 */
package com.calrezo.aliyun.baselibrary.utils;

import com.calrezo.aliyun.baselibrary.mode.Scene;

import java.util.HashMap;
import java.util.Map;

public class SceneSaveUtils {

    private static SceneSaveUtils instance;
    private Map<String, Scene> sceneMap;

    private SceneSaveUtils() {
        sceneMap = new HashMap<>();
    }

    /**
     * The instance is created on first use and reused afterwards.
     */
    public static SceneSaveUtils getInstance() {
        if (instance == null) {
            instance = new SceneSaveUtils();
        }
        return instance;
    }

    public void saveOutHomeMode(String gwMac, Scene scene) {
        // For gwMac "gw1" the key is "gw1_OutHomeMode". A null gwMac becomes "null_OutHomeMode"
        // through string concatenation. Saving again for the same gateway replaces the previous
        // scene.
        String key = gwMac + "_OutHomeMode";
        sceneMap.put(key, scene);
    }

    public Scene getOutHomeMode(String gwMac) {
        String key = gwMac + "_OutHomeMode";
        // Returns null when nothing was saved for this gateway and mode.
        return sceneMap.get(key);
    }

    public void saveAtHomeMode(String gwMac, Scene scene) {
        String key = gwMac + "_AtHomeMode";
        sceneMap.put(key, scene);
    }

    public Scene getAtHomeMode(String gwMac) {
        String key = gwMac + "_AtHomeMode";
        return sceneMap.get(key);
    }

    public void saveSleepingMode(String gwMac, Scene scene) {
        String key = gwMac + "_SleepingMode";
        sceneMap.put(key, scene);
    }

    public Scene getSleepingMode(String gwMac) {
        String key = gwMac + "_SleepingMode";
        return sceneMap.get(key);
    }

    public void saveCinemaMode(String gwMac, Scene scene) {
        String key = gwMac + "_CinemaMode";
        sceneMap.put(key, scene);
    }

    public Scene getCinemaMode(String gwMac) {
        String key = gwMac + "_CinemaMode";
        return sceneMap.get(key);
    }
}
