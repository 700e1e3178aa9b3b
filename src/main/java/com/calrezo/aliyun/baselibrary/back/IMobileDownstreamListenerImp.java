/*
 * Filters downstream push messages for one device id and routes them by topic to an
 * OnDeviceChangeListener: property reports, event reports, online status and unbind notices.
 * Callers register property and event names with addProperty and addEventName, and only those
 * names are forwarded. Messages for another iotId are dropped, and JSON errors are caught and
 * logged, so a bad payload never reaches the listener. Topic matching ignores case.
 */
package com.calrezo.aliyun.baselibrary.back;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.calrezo.aliyun.baselibrary.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class IMobileDownstreamListenerImp implements IMobileDownstreamListener {

    private String iotId;
    private OnDeviceChangeListener onDeviceChangeListener;
    /**
     * Allow-lists checked with contains. Duplicates do no harm, and an empty list forwards nothing
     * from its branch.
     */
    private List<String> properties;
    private List<String> eventNames;

    public IMobileDownstreamListenerImp(String iotId, OnDeviceChangeListener onDeviceChangeListener) {
        this.iotId = iotId;
        this.onDeviceChangeListener = onDeviceChangeListener;
        properties = new ArrayList<>();
        eventNames = new ArrayList<>();
    }

    @Override
    public void onCommand(String topic, String data) {
        BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);
        // With no listener the message is only logged; shouldHandle reports the same condition.
        if (onDeviceChangeListener == null) {
            return;
        }
        try {
            // Property and event reports share one branch. The payload tells them apart: an
            // "items" object means properties and an "identifier" string means an event, with
            // "items" checked first.
            if (topic.equalsIgnoreCase("/thing/properties") ||
                    topic.equalsIgnoreCase("/thing/events")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String iotIds = jsonObject.getString("iotId");
                    // Objects.equals also covers a null iotId, which then matches only a payload
                    // whose iotId is null.
                    if (!Objects.equals(iotId,iotIds)) {
                        return;
                    }

                    if (jsonObject.has("items")) {
                        JSONObject items = jsonObject.getJSONObject("items");
                        Iterator<String> iterator = items.keys();
                        while (iterator.hasNext()) {
                            String pro = iterator.next();
                            // Each registered key in items is forwarded with its own JSON object,
                            // so one message can cause several onPropertyChange calls;
                            // unregistered keys are skipped.
                            if (properties.contains(pro)) {
                                JSONObject value = items.getJSONObject(pro);
                                onDeviceChangeListener.onPropertyChange(pro,value);
                            }
                        }
                    } else if (jsonObject.has("identifier")) {
                        String identifier = jsonObject.getString("identifier");
                        if (!eventNames.contains(identifier)) {
                            return;
                        }
                        // A missing "value" object throws here and the event is logged, not
                        // forwarded.
                        JSONObject value = jsonObject.getJSONObject("value");
                        onDeviceChangeListener.onEvent(identifier,value);
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            } else if (topic.equalsIgnoreCase("/thing/status")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String iotIds = jsonObject.getString("iotId");
                    if (!Objects.equals(iotId,iotIds)) {
                        return;
                    }
                    JSONObject status = jsonObject.getJSONObject("status");
                    int value = status.getInt("value");
                    onDeviceChangeListener.onDeviceStatusChange(value);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

            } else if (topic.equalsIgnoreCase("/_thing/event/notify")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String identifier = jsonObject.getString("identifier");
                    if (identifier.equals("awss.BindNotify")) {
                        JSONObject value = jsonObject.getJSONObject("value");
                        String iotIds = value.getString("iotId");
                        if (!Objects.equals(iotId,iotIds)) {
                            return;
                        }
                       String operation = value.getString("operation");
                       if (operation.equals("Unbind")) {
                            onDeviceChangeListener.onDeviceDelete();
                       }
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public boolean shouldHandle(String s) {
        BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + s);
        // Accepts every topic whenever a listener is set; filtering by topic happens in onCommand.
        return onDeviceChangeListener != null;
    }

    public void addProperty(String property) {
        properties.add(property);
    }

    public void addEventName(String eventName) {
        eventNames.add(eventName);
    }

    public interface OnDeviceChangeListener {

        void onDeviceDelete();

        void onPropertyChange(String identifier, JSONObject value);

        void onEvent(String identifier, JSONObject value);

        void onDeviceStatusChange(int status);
    }
}
