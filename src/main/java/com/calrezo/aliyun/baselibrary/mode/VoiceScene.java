/*
 * Plain bean for a voice-triggered scene: ids for the scene, group and device, an int enable flag,
 * a display name, an icon, an icon color and a list of voice names. No equals or hashCode is
 * defined, so instances compare by identity.
 */
package com.calrezo.aliyun.baselibrary.mode;

import java.util.List;

public class VoiceScene {
    private String sceneId;
    private String groupId;
    private String deviceId;
    /**
     * Defaults to 0 until set.
     */
    private int enable;
    private String name;
    private String icon;
    private String iconColor;
    private List<String> voiceName;

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnable() {
        return enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getVoiceName.
     */
    public void setVoiceName(List<String> voiceName) {
        this.voiceName = voiceName;
    }

    public List<String> getVoiceName() {
        return voiceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
