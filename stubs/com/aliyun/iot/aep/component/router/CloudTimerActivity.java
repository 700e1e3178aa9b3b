/* Stand-in for the IoT SDK's device-timer page (link://router/cloudtime, opened with the device's
 * "iotId"): lists the device's timers (/scene/timing/list/get) and deletes one (/living/scene/delete);
 * adds one (/living/scene/create) as an automation of the device's home with a timer condition at a
 * time of day on the chosen days (none: once, at the next such time) whose action sets one of the
 * device's properties to one of the values its thing model lists. Adding with nothing chosen is
 * refused. */
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudTimerActivity extends Activity {
    /** Cron's days of the week, 1 (Sunday) to 7. */
    private static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private interface Answer {
        void on(Object data) throws Exception;
    }

    private String iotId;
    private String homeId;
    /** "property value" to its label, for the values the thing model lists. */
    private final Map<String, String> labels = new HashMap<>();
    /** The choices' property and value, in the order shown. */
    private final List<String[]> picks = new ArrayList<>();
    private final CheckBox[] days = new CheckBox[7];
    private LinearLayout list;
    private RadioGroup choices;
    private NumberPicker hour;
    private NumberPicker minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iotId = getIntent().getStringExtra("iotId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        TextView title = new TextView(this);
        title.setText("Timers");
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setTag("timers");
        LinearLayout time = new LinearLayout(this);
        hour = picker(23, "hour");
        minute = picker(59, "minute");
        time.addView(hour);
        time.addView(minute);
        // Monday to Friday on one line, the weekend on the next
        LinearLayout[] week = {new LinearLayout(this), new LinearLayout(this)};
        for (int i = 1; i <= 7; i++) {
            int d = i % 7;
            days[d] = new CheckBox(this);
            days[d].setText(DAYS[d]);
            days[d].setTag(DAYS[d]);
            week[i <= 5 ? 0 : 1].addView(days[d]);
        }
        choices = new RadioGroup(this);
        Button add = new Button(this);
        add.setText("Add");
        add.setOnClickListener(v -> add());
        for (View v : new View[]{title, list, time, week[0], week[1], choices, add}) {
            root.addView(v);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);

        call("/thing/info/get", params("iotId", iotId), info -> {
            homeId = ((JSONObject) info).optString("homeId");
            call("/thing/tsl/getByProducyKey", params("productKey", ((JSONObject) info).getString("productKey")), tsl -> {
                showChoices(((JSONObject) tsl).optJSONArray("properties"));
                load();
            });
        });
    }

    private NumberPicker picker(int max, String tag) {
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setTag(tag);
        return picker;
    }

    /** One choice for each value the model lists for a property (its bool and enum specs). */
    private void showChoices(JSONArray properties) throws Exception {
        for (int i = 0; properties != null && i < properties.length(); i++) {
            JSONObject property = properties.getJSONObject(i);
            JSONObject dataType = property.getJSONObject("dataType");
            JSONObject specs = dataType.optJSONObject("specs");
            if (specs == null || !dataType.optString("type").matches("bool|enum")) {
                continue;
            }
            String id = property.getString("identifier");
            for (Iterator<String> k = specs.keys(); k.hasNext(); ) {
                String value = k.next();
                String label = property.optString("name", id) + ": " + specs.getString(value);
                labels.put(id + " " + value, label);
                picks.add(new String[]{id, value});
                RadioButton choice = new RadioButton(this);
                choice.setText(label);
                choice.setTag(label);
                choices.addView(choice);
            }
        }
    }

    private void load() {
        call("/scene/timing/list/get", params("pageNo", 1, "pageSize", 100, "associatedId", iotId, "idType", "DEVICE"), page -> {
            list.removeAllViews();
            JSONArray timers = ((JSONObject) page).getJSONArray("data");
            for (int i = 0; i < timers.length(); i++) {
                JSONObject timer = timers.getJSONObject(i);
                LinearLayout row = new LinearLayout(this);
                TextView text = new TextView(this);
                text.setText(describe(timer));
                Button delete = new Button(this);
                delete.setText("Delete");
                delete.setOnClickListener(v -> call("/living/scene/delete", params("sceneId", timer.optString("id")), done -> load()));
                row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                row.addView(delete);
                list.addView(row);
            }
        });
    }

    /** "07:30 Mon Tue Wed Thu Fri Light: on", from the timer's cron ("0 30 7 ? * 2,3,4,5,6 *", or
     * a day, month and year for once) and its action on this device. */
    private String describe(JSONObject timer) throws Exception {
        StringBuilder out = new StringBuilder();
        JSONArray conditions = timer.getJSONArray("caConditions");
        for (int i = 0; i < conditions.length(); i++) {
            String[] cron = conditions.getJSONObject(i).getJSONObject("params").getString("cron").split(" ");
            out.append(String.format("%02d:%02d", Integer.parseInt(cron[2]), Integer.parseInt(cron[1])));
            String[] week = cron[5].split(",");
            if ("?".equals(cron[5]) || week.length == 7) {
                out.append("?".equals(cron[5]) ? " Once" : " Every day");
            } else {
                for (String d : week) {
                    out.append(' ').append(DAYS[Integer.parseInt(d) - 1]);
                }
            }
        }
        JSONArray actions = timer.getJSONArray("actions");
        for (int i = 0; i < actions.length(); i++) {
            JSONObject params = actions.getJSONObject(i).getJSONObject("params");
            if (iotId.equals(params.optString("iotId"))) {
                String key = params.optString("propertyName") + " " + params.opt("propertyValue");
                out.append(' ').append(labels.containsKey(key) ? labels.get(key) : key);
            }
        }
        return out.toString();
    }

    private void add() {
        int picked = choices.indexOfChild(choices.findViewById(choices.getCheckedRadioButtonId()));
        if (picked < 0) {
            Toast.makeText(this, "Choose what the timer sets", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] pick = picks.get(picked);
        String cron = "0 " + minute.getValue() + " " + hour.getValue();
        StringBuilder week = new StringBuilder();
        for (int d = 0; d < 7; d++) {
            if (days[d].isChecked()) {
                week.append(week.length() == 0 ? "" : ",").append(d + 1);
            }
        }
        if (week.length() > 0) {
            cron += " ? * " + week + " *";
        } else {
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, hour.getValue());
            at.set(Calendar.MINUTE, minute.getValue());
            at.set(Calendar.SECOND, 0);
            if (!at.after(Calendar.getInstance())) {
                at.add(Calendar.DATE, 1);
            }
            cron += " " + at.get(Calendar.DAY_OF_MONTH) + " " + (at.get(Calendar.MONTH) + 1) + " ? " + at.get(Calendar.YEAR);
        }
        try {
            Map<String, Object> scene = params("homeId", homeId, "catalogId", "1", "enable", true,
                    "name", labels.get(pick[0] + " " + pick[1]), "sceneType", "CA", "mode", "all");
            scene.put("caConditions", new JSONArray().put(new JSONObject().put("uri", "condition/timer")
                    .put("params", new JSONObject().put("cron", cron))));
            scene.put("actions", new JSONArray().put(new JSONObject().put("uri", "action/device/setProperty")
                    .put("params", new JSONObject().put("iotId", iotId).put("propertyName", pick[0])
                            .put("propertyValue", Integer.parseInt(pick[1])))));
            call("/living/scene/create", scene, id -> {
                choices.clearCheck();
                for (CheckBox day : days) {
                    day.setChecked(false);
                }
                load();
            });
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> out = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }

    /** Sends the request; a failure is told in a message, an answer handed on. */
    private void call(String path, Map<String, ?> params, Answer answer) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth").setPath(path).setApiVersion("1.0.0")
                .setParams(params).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                runOnUiThread(() -> Toast.makeText(CloudTimerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                runOnUiThread(() -> {
                    try {
                        if (response.getCode() != 200) {
                            throw new Exception(response.getLocalizedMsg());
                        }
                        answer.on(response.getData());
                    } catch (Exception e) {
                        Toast.makeText(CloudTimerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
