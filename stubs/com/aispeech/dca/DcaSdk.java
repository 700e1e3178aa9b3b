/* Stand-in for the voice assistant SDK's entry: its device and dialogue managers and the current
 * device. The keys given to initialize are taken and not checked. */
package com.aispeech.dca;

import android.content.Context;

public final class DcaSdk {
    private static final DeviceManager DEVICE_MANAGER = new DeviceManager();
    private static final DialogueManager DIALOGUE_MANAGER = new DialogueManager();
    private static String currentDeviceId;

    private DcaSdk() {
    }

    public static void initialize(Context context, String apiKey, String apiSecret) {
    }

    public static DeviceManager getDeviceManager() {
        return DEVICE_MANAGER;
    }

    public static DialogueManager getDialogueManager() {
        return DIALOGUE_MANAGER;
    }

    public static String getCurrentDeviceId() {
        return currentDeviceId;
    }

    public static void setCurrentDeviceId(String deviceId) {
        currentDeviceId = deviceId;
    }
}
