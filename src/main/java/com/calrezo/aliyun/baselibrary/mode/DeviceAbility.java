package com.calrezo.aliyun.baselibrary.mode;

/**
 * One ability of a device's thing model (a property, event or service) that a scene can use.
 */
public class DeviceAbility {

    private String identifier;
    private String name;
    private int type;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
