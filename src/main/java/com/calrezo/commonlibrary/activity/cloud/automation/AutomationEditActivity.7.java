package com.calrezo.commonlibrary.activity.cloud.automation;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutomationEditActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, OnValueSelectedListener, View.OnLongClickListener, OnAcDevicePropertySelectedListener,OnAcDevicePropertySetListener {

    /**
     * Empty until the scene exists. SceneCreateCallback checks it to choose between create and
     * update.
     */
    private String calrezoSceneId;
    /**
     * Filled from the response data of the first successful scene call and kept on later saves.
     */
    private String livingSceneId;

    /**
     * The callbacks post their UI work through this handler. It is bound to the looper of the
     * thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Looks up a property's data type and specs in a product's thing model, then opens the setting
     * fragment. The class is static and holds the activity through a WeakReference, so a pending
     * request does not keep the activity alive.
     */
    private static class ThingTslGetByProducyKeyCallback implements IoTCallback {

        private WeakReference<AutomationEditActivity> automationEditActivity;
        /**
         * Set only by the action constructor.
         */
        private Action.ParamsSetProperty paramsSetProperty;
        private Action action;

        /**
         * Set only by the condition constructor.
         */
        private CaCondition.ParamsDeviceProperty paramsDeviceProperty;
        private CaCondition caCondition;

        /**
         * Use this for an action. caCondition and paramsDeviceProperty stay null and are passed on
         * as null.
         */
        public ThingTslGetByProducyKeyCallback(AutomationEditActivity automationEditActivity, Action action, Action.ParamsSetProperty paramsSetProperty) {
            this.automationEditActivity = new WeakReference<>(automationEditActivity);
            this.action = action;
            this.paramsSetProperty = paramsSetProperty;
        }

        /**
         * Use this for a condition. action and paramsSetProperty stay null and are passed on as
         * null.
         */
        public ThingTslGetByProducyKeyCallback(AutomationEditActivity automationEditActivity, CaCondition caCondition, CaCondition.ParamsDeviceProperty paramsDeviceProperty) {
            this.automationEditActivity = new WeakReference<>(automationEditActivity);
            this.caCondition = caCondition;
            this.paramsDeviceProperty = paramsDeviceProperty;
        }

        /**
         * The error tip and the progress dismissal are posted through mHandler so they run on the
         * handler's thread.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // If the activity has already been collected, get() returns null and the resulting
                // exception is only logged.
                automationEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(automationEditActivity.get().getString(R.string.operator_error));
                            automationEditActivity.get().dismissHUMProgress();
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {


            // Only code 200 is handled as success. Any other code shows a toast and ends the
            // progress.
            try {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    Object data = ioTResponse.getData();
                    // A 200 response with no data just ends the progress. No fragment and no error
                    // tip are shown.
                    if (data == null) {
                        automationEditActivity.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    automationEditActivity.get().dismissHUMProgress();
                                } catch (Exception ex) {
                                    BaseApplication.getMyApplication().getLogger().e(ex);
                                }
                            }
                        });
                    } else {
                        BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());
                        // The data is reparsed from its string form and must contain a "services"
                        // array. If it does not, getJSONArray throws and the exception is only
                        // logged.
                        JSONObject dataObject = new JSONObject(data.toString());
                        JSONArray services = dataObject.getJSONArray("services");
                        // If both params objects are set, the condition's property name wins
                        // because it is assigned last.
                        String propertyName = "";
                        if (paramsSetProperty != null) {
                            propertyName = paramsSetProperty.getPropertyName();
                        }
                        if (paramsDeviceProperty != null) {
                            propertyName = paramsDeviceProperty.getPropertyName();
                        }

                        // Look up the property's spec in the service outputs, inputs and properties
                        JSONObject jsonObject;
                        // Within each service, outputData is searched first, then inputData, then
                        // properties. The first identifier that matches ends the whole search, so
                        // a name that appears more than once resolves to its earliest occurrence.
                        for (int i = 0; i < services.length(); i++) {
                            jsonObject = services.getJSONObject(i);
                            if (jsonObject.has("outputData")) {
                                JSONArray outputData = jsonObject.getJSONArray("outputData");
                                JSONObject dataObject2;
                                for (int j = 0; j < outputData.length(); j++) {
                                    dataObject2 = outputData.getJSONObject(j);
                                    if (dataObject2.has("identifier")) {
                                        String identifier = dataObject2.getString("identifier");
                                        if (propertyName.equals(identifier)) {
                                            // A matched entry must have a dataType object with a
                                            // specs object and a type string. Otherwise the JSON
                                            // call throws and the exception is only logged by the
                                            // outer catch.
                                            JSONObject dataType = dataObject2.getJSONObject("dataType");
                                            JSONObject specs = dataType.getJSONObject("specs");
                                            List<String> specsList = new ArrayList<>();
                                            HashMap<String, String> specsHashMap = new HashMap<>();
                                            String type = dataType.getString("type");
                                            // Each spec key is kept both in order and as a lookup.
                                            // For example, specs {"min":0,"max":100} gives
                                            // specsList [min, max] and specsHashMap min→"0",
                                            // max→"100", because getString turns numbers into
                                            // strings.
                                            Iterator<String> iterator = specs.keys();
                                            String key;
                                            while (iterator.hasNext()) {
                                                key = iterator.next();
                                                specsList.add(key);
                                                specsHashMap.put(key, specs.getString(key));
                                            }
                                            // specsList, specsHashMap and type are locals captured
                                            // by the runnable and are not changed after posting.
                                            automationEditActivity.get().mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        automationEditActivity.get().dismissHUMProgress();
                                                        automationEditActivity.get().showDeviceAbilitySettingFragment(caCondition, paramsDeviceProperty, action, paramsSetProperty, specsList, specsHashMap, type);
                                                    } catch (Exception ex) {
                                                        BaseApplication.getMyApplication().getLogger().e(ex);
                                                    }
                                                }
                                            });
                                            // Returning here skips the dismissal after the loop,
                                            // because the posted runnable already dismisses the
                                            // progress.
                                            return;
                                        }
                                    }
                                }
                            }
                            // Same extraction as for outputData, applied to the service's
                            // inputData entries.
                            if (jsonObject.has("inputData")) {
                                JSONArray outputData = jsonObject.getJSONArray("inputData");
                                JSONObject dataObject2;
                                for (int j = 0; j < outputData.length(); j++) {
                                    dataObject2 = outputData.getJSONObject(j);
                                    if (dataObject2.has("identifier")) {
                                        String identifier = dataObject2.getString("identifier");
                                        if (propertyName.equals(identifier)) {
                                            JSONObject dataType = dataObject2.getJSONObject("dataType");
                                            JSONObject specs = dataType.getJSONObject("specs");
                                            List<String> specsList = new ArrayList<>();
                                            HashMap<String, String> specsHashMap = new HashMap<>();
                                            String type = dataType.getString("type");
                                            Iterator<String> iterator = specs.keys();
                                            String key;
                                            while (iterator.hasNext()) {
                                                key = iterator.next();
                                                specsList.add(key);
                                                specsHashMap.put(key, specs.getString(key));
                                            }
                                            automationEditActivity.get().mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        automationEditActivity.get().dismissHUMProgress();
                                                        automationEditActivity.get().showDeviceAbilitySettingFragment(caCondition, paramsDeviceProperty, action, paramsSetProperty, specsList, specsHashMap, type);
                                                    } catch (Exception ex) {
                                                        BaseApplication.getMyApplication().getLogger().e(ex);
                                                    }
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }
                            }
                            // Same extraction again for the service's properties entries.
                            if (jsonObject.has("properties")) {
                                JSONArray properties = jsonObject.getJSONArray("properties");
                                JSONObject property;
                                for (int j = 0; j < properties.length(); j++) {
                                    property = properties.getJSONObject(j);
                                    if (property.has("identifier")) {
                                        String identifier = property.getString("identifier");
                                        if (propertyName.equals(identifier)) {
                                            JSONObject dataType = property.getJSONObject("dataType");
                                            JSONObject specs = dataType.getJSONObject("specs");
                                            List<String> specsList = new ArrayList<>();
                                            HashMap<String, String> specsHashMap = new HashMap<>();
                                            String type = dataType.getString("type");
                                            Iterator<String> iterator = specs.keys();
                                            String key;
                                            while (iterator.hasNext()) {
                                                key = iterator.next();
                                                specsList.add(key);
                                                specsHashMap.put(key, specs.getString(key));
                                            }
                                            automationEditActivity.get().mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        automationEditActivity.get().dismissHUMProgress();
                                                        automationEditActivity.get().showDeviceAbilitySettingFragment(caCondition, paramsDeviceProperty, action, paramsSetProperty, specsList, specsHashMap, type);
                                                    } catch (Exception ex) {
                                                        BaseApplication.getMyApplication().getLogger().e(ex);
                                                    }
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when no identifier matched. The progress is dismissed
                        // without opening a fragment or showing an error tip.
                        automationEditActivity.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    automationEditActivity.get().dismissHUMProgress();
                                } catch (Exception ex) {
                                    BaseApplication.getMyApplication().getLogger().e(ex);
                                }
                            }
                        });

                    }
                } else {
                    // Falls back to the generic operator_error text when the server gives no
                    // localized message.
                    String msg1 = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg1)) {
                        msg1 = automationEditActivity.get().getString(R.string.operator_error);
                    }
                    // The toast is raised directly from this callback, while the progress
                    // dismissal below goes through mHandler.
                    SmartHomeUtils.aliErrCodeToast(code, msg1, automationEditActivity.get());
                    automationEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                automationEditActivity.get().dismissHUMProgress();
                            } catch (Exception ex) {
                                BaseApplication.getMyApplication().getLogger().e(ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }
    }

    /**
     * Handles the scene save result. On success it chains to creating or updating the calrezo
     * scene.
     */
    private static class SceneCreateCallback implements IoTCallback {
        private WeakReference<AutomationEditActivity> automationEditActivity;

        public SceneCreateCallback(AutomationEditActivity automationEditActivity) {
            this.automationEditActivity = new WeakReference<>(automationEditActivity);
        }

        /**
         * On failure the generic error tip is shown and the progress is dismissed. No scene ID is
         * changed.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                automationEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(automationEditActivity.get().getString(R.string.operator_error));
                            automationEditActivity.get().dismissHUMProgress();
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    automationEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                automationEditActivity.get().dismissHUMProgress();
                                SmartHomeUtils.shortSucceedTips(automationEditActivity.get().getString(R.string.gpio_success));
                                // The response data becomes the scene ID only when none is stored
                                // yet, so a later save keeps the existing ID.
                                if (TextUtils.isEmpty(automationEditActivity.get().livingSceneId)) {
                                    automationEditActivity.get().livingSceneId = ioTResponse.getData().toString();
                                }
                                // An empty calrezoSceneId means that scene has not been created
                                // yet, so it is created. Otherwise the existing one is updated.
                                // This second step runs after the success tip has already been
                                // shown.
                                if (TextUtils.isEmpty(automationEditActivity.get().calrezoSceneId)) {
                                    automationEditActivity.get().calrezoSceneCreate();
                                } else {
                                    automationEditActivity.get().calrezoSceneUpdate();
                                }

                            } catch (Exception ex) {
                                BaseApplication.getMyApplication().getLogger().e(ex);
                            }
                        }
                    });
                } else {
                    // The same fallback applies here: use the localized message, else
                    // operator_error.
                    String msg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = automationEditActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(code, msg, automationEditActivity.get());
                    automationEditActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                automationEditActivity.get().dismissHUMProgress();
                            } catch (Exception ex) {
                                BaseApplication.getMyApplication().getLogger().e(ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }
    }

    /**
     * Holds the activity weakly, like the other callbacks. Failure shows only the generic error
     * tip.
     */
    private static class SceneInfoGetCallback implements IoTCallback {
        private WeakReference<AutomationEditActivity> automationEditActivity;

        public SceneInfoGetCallback(AutomationEditActivity automationEditActivity) {
            this.automationEditActivity = new WeakReference<>(automationEditActivity);
        }


        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                automationEditActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(automationEditActivity.get().getString(R.string.operator_error));
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }


    }
}
