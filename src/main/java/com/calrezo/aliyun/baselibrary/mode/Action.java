package com.calrezo.aliyun.baselibrary.mode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One action of a cloud scene or automation: the uri says what it does ("action/device/setProperty",
 * "action/device/invokeService", "action/mq/send", "action/scene/trigger", ...) and params holds
 * the matching Params* object. A generic JSON parse leaves params as a plain map, so callers parse
 * params again into the class the uri names.
 */
public class Action {

    private String uri;
    /**
     * 0 marks an action that cannot run (its device is gone); 1 a valid one.
     */
    private int status;
    private Object params;

    public Action(String uri, int status, Object params) {
        this.uri = uri;
        this.status = status;
        this.params = params;
    }

    public String getUri() {
        return uri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    /**
     * Params of a device action: a property to set, or a service to invoke with its arguments.
     */
    public static class ParamsSetProperty {
        private String iotId;
        private String productKey;
        private String deviceName;
        private String deviceNickName;
        private String propertyName;
        private Object propertyValue;
        private String serviceName;
        private HashMap<String, Object> serviceArgs;
        private Integer delayedExecutionSeconds;
        private String localizedProductName;
        private String localizedPropertyName;
        private String localizedCompareValueName;

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceNickName() {
            return deviceNickName;
        }

        public void setDeviceNickName(String deviceNickName) {
            this.deviceNickName = deviceNickName;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public Object getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(Object propertyValue) {
            this.propertyValue = propertyValue;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public HashMap<String, Object> getServiceArgs() {
            return serviceArgs;
        }

        public void setServiceArgs(HashMap<String, Object> serviceArgs) {
            this.serviceArgs = serviceArgs;
        }

        /**
         * Takes the arguments as the cloud's JSON gives them; whole numbers stay Integer, nested
         * objects and arrays become maps and lists. A null object clears the arguments.
         */
        public void setServiceArgs(JSONObject serviceArgs) {
            this.serviceArgs = serviceArgs == null ? null : toMap(serviceArgs);
        }

        public Integer getDelayedExecutionSeconds() {
            return delayedExecutionSeconds;
        }

        public void setDelayedExecutionSeconds(Integer delayedExecutionSeconds) {
            this.delayedExecutionSeconds = delayedExecutionSeconds;
        }

        public String getLocalizedProductName() {
            return localizedProductName;
        }

        public void setLocalizedProductName(String localizedProductName) {
            this.localizedProductName = localizedProductName;
        }

        public String getLocalizedPropertyName() {
            return localizedPropertyName;
        }

        public void setLocalizedPropertyName(String localizedPropertyName) {
            this.localizedPropertyName = localizedPropertyName;
        }

        public String getLocalizedCompareValueName() {
            return localizedCompareValueName;
        }

        public void setLocalizedCompareValueName(String localizedCompareValueName) {
            this.localizedCompareValueName = localizedCompareValueName;
        }

        private static HashMap<String, Object> toMap(JSONObject object) {
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toValue(object.opt(key)));
            }
            return map;
        }

        private static Object toValue(Object value) {
            if (value instanceof JSONObject) {
                return toMap((JSONObject) value);
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(toValue(array.opt(i)));
                }
                return list;
            }
            return value == JSONObject.NULL ? null : value;
        }
    }

    /**
     * Params of "action/mq/send" (and the contact actions): a message pushed to the phone.
     */
    public static class ParamsMqSend {
        private CustomData customData;
        private String msgTag;

        public CustomData getCustomData() {
            return customData;
        }

        public void setCustomData(CustomData customData) {
            this.customData = customData;
        }

        public String getMsgTag() {
            return msgTag;
        }

        public static class CustomData {
            private String message;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }

    /**
     * Params of "action/scene/trigger": the scene to run, with its name and icon for display.
     */
    public static class ParamsActionScene {
        private String sceneId;
        private String name;
        private String icon;

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
