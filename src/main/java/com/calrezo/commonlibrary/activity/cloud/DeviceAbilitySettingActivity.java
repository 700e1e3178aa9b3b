/*
 * Lets the user pick one value of a device ability, optionally with a delay of minutes and
 * seconds, and hands the choice back to the caller as an activity result. onCreate builds the
 * views, listeners and wheel picker; initData then reads the intent extras and asks EqSettingHelp
 * for the product's thing model. The static callback searches the reply for the entry whose
 * identifier matches the ability and posts its spec keys and names to the main thread. There
 * refreshShowData filters them for some device types and fills the list. Tapping a row sets
 * selectedValue, and the title-bar right button packs the choice, its name, type and delay into
 * the result intent.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.WheelTime;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceAbilitySettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ToggleButton.OnToggleChanged {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;

    /**
     * Tapping anywhere on this row flips the toggle; the toggle in turn shows or hides
     * timePickerView, the layout that hosts the minute and second wheels.
     */
    private View containerEnableDelay;
    private ToggleButton toggleEnableDelay;
    private LinearLayout timePickerView;


    private FamiliarRecyclerView recyclerAbilitySetting;

    private FamiliarEasyAdapter<String> mAdapter;

    private DeviceInfoBean deviceInfoBean;
    private DeviceAbility deviceAbility;


    /**
     * Spec keys in display order; the adapter was built over this exact list object, so
     * refreshShowData clears and refills it rather than replacing it.
     */
    private List<String> values = new ArrayList<>();

    /**
     * Maps each spec key to its display name, used both for the checkbox text and for the
     * selected_value_name result extra.
     */
    private HashMap<String,String> valueNameMap = new HashMap<>();
    /**
     * The dataType "type" string of the matched thing-model entry; it stays empty if the spec
     * never loads, and the result then carries "".
     */
    private String valueType = "";

    private WheelTime wheelTime;
    /**
     * startDate and endDate bound the wheel range; date is the calendar whose minute and second
     * fields carry the delay shown on the wheels.
     */
    private Calendar startDate, endDate, date;
    /**
     * Key of the checked row; initData turns a missing extra into "", and the confirm button
     * refuses to finish while it is empty.
     */
    private String selectedValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_ability_setting);
        StatusBarUtil.setTranslucent(this);
        // The order matters: initWheelTime needs timePickerView from initView, and initData calls
        // setTime and setToggleOn, which need the wheel and the toggle to exist.
        initView();
        initEven();
        initWheelTime();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // UsefullUtill.judgeClick gets the view id and a 200 ms window; a false answer ends
        // handling for this tap.
        if (UsefullUtill.judgeClick(id, 200L) == false) {
            //点击过快
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {

            // A selection is required before confirming; with nothing picked the screen stays open
            // and shows a tip.
            if (TextUtils.isEmpty(selectedValue)) {
                SmartHomeUtils.shortErrTips(getString(R.string.toast_do_not_set_operation));
                return;
            }
            Intent intent = new Intent();
            // The mac is passed through unchanged and the ability is serialized back to JSON, so
            // the caller gets the same pair it sent plus the choice.
            intent.putExtra("device-mac", getIntent().getStringExtra("device-mac"));
            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
            intent.putExtra("selected_value",selectedValue);
            // The name comes from the loaded spec, so a selected_value passed in that the spec
            // does not list yields a null name extra.
            intent.putExtra("selected_value_name",valueNameMap.get(selectedValue));
            intent.putExtra("selected_value_type",valueType);
            if (toggleEnableDelay.isToggleOn() == true) {
                // Only the wheel's minute and second are used; hour and date are ignored. A wheel
                // showing 05:30 gives 5 * 60 + 30 = 330 seconds, and the largest possible value is
                // 59 * 60 + 59 = 3599.
                Date selectedDate = getSelectedDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                int actionDelayTime = minute * 60 + second;
                // A zero delay is left out even with the toggle on, so the caller sees no
                // action_delay_time extra at all.
                if(actionDelayTime > 0){
                    intent.putExtra("action_delay_time",actionDelayTime);
                }
            }
            setResult(RESULT_OK,intent);
            finish();
        } else if (id == R.id.container_enable_delay) {
            // Forwards the tap on the whole row to the toggle through callOnClick.
            toggleEnableDelay.callOnClick();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
        }
        return false;
    }

    @Override
    public void onToggle(View view, boolean on) {
        // INVISIBLE rather than GONE keeps the picker's space in the layout. setTime(0) then
        // resets the wheels to 00:00 on every change, so switching off and on again drops any
        // delay chosen before.
        timePickerView.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        setTime(0);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);

        containerEnableDelay = findViewById(R.id.container_enable_delay);
        toggleEnableDelay = (ToggleButton) findViewById(R.id.toggle_enable_delay);
        timePickerView = (LinearLayout) findViewById(com.calrezo.thirdparty.R.id.timepicker);

        recyclerAbilitySetting = (FamiliarRecyclerView) findViewById(R.id.recycler_ability_setting);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);

        containerEnableDelay.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);



        toggleEnableDelay.setOnToggleChanged(this);

        // The adapter and the item click listener both read the shared values list and
        // selectedValue, so a click only has to change selectedValue and rebind.
        mAdapter = new FamiliarEasyAdapter<String>(this, R.layout.common_item_ability_setting, values) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Guards against a position outside the current list, which can happen while the
                // list is being refilled.
                if(position < 0 || position >= values.size()){
                    return;
                }
                View topLine = holder.findView(R.id.top_line);
                CheckBox cbxAbilityValue = (CheckBox) holder.findView(R.id.cbx_ability_value);
                // The divider above a row is hidden only for the first row.
                if(position == 0){
                    topLine.setVisibility(View.GONE);
                }else{
                    topLine.setVisibility(View.VISIBLE);
                }

                String value = values.get(position);
                // The checked state is derived on every bind from selectedValue, which makes the
                // list single-choice: at most one row matches.
                if(value.equals(selectedValue)){
                    cbxAbilityValue.setChecked(true);
                }else{
                    cbxAbilityValue.setChecked(false);
                }
                // The label is the display name from valueNameMap, not the raw key.
                cbxAbilityValue.setText(valueNameMap.get(value));

            }
        };
        recyclerAbilitySetting.setAdapter(mAdapter);
        recyclerAbilitySetting.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if(position < 0 || position >= values.size()){
                    return;
                }
                // After the new key is stored, notifyDataSetChanged rebinds every row so the
                // previously checked box is cleared.
                selectedValue = values.get(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initWheelTime() {
        // The six flags line up with the six fields passed to setPicker, so only the last two,
        // minute and second, are shown as wheels.
        wheelTime = new WheelTime(timePickerView, new boolean[]{false, false, false, false, true, true}, 17, 18);

        // The range runs from yesterday at 00:00:00 to tomorrow in hour 23, and date is now with
        // minute and second zeroed. For example, at 14:37 date becomes today 14:00:00, which lies
        // inside the range, so setRangDate keeps it.
        startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_MONTH, -1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);

        if (date == null) {
            date = Calendar.getInstance();
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
        }
        endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_MONTH, 1);
        endDate.set(Calendar.HOUR_OF_DAY, 23);

        // setRangDate must run before setTime so that date has already been clamped into the range
        // before its fields are written.
        setRangDate();
        setTime(0);
        wheelTime.setLabels(null, null, null, null, null, null);
        // Cyclic wheels wrap around, for example from minute 59 back to 00.
        wheelTime.setCyclic(true);
        //设置分割线的颜色
        wheelTime.setDividerColor(getResources().getColor(R.color.color_e4e4e4));
        //设置分割线的类型
        wheelTime.setDividerType(WheelView.DividerType.FILL);
        //设置分割线间的距离
        wheelTime.setLineSpacingMultiplier(1.9f);
        //设置选中项的颜色
        wheelTime.setTextColorOut(getResources().getColor(R.color.color_949494));
        wheelTime.setTextColorCenter(getResources().getColor(R.color.color_191919));
        //只显示中间选中项的标签
        wheelTime.isCenterLabel(true);
    }

    private void initData() {
        String deviceMac = getIntent().getStringExtra("device-mac");
        // The device record is looked up only when a mac was passed; without one deviceInfoBean
        // stays null.
        if(TextUtils.isEmpty(deviceMac) == false){
            deviceInfoBean = DeviceManage.getInstance().getWifiDevice(deviceMac);
        }
        String deviceAbilityJson = getIntent().getStringExtra("device_ability");
        if(TextUtils.isEmpty(deviceAbilityJson) == false){
            deviceAbility = UsefullUtill.getModelFromJSONStr(deviceAbilityJson, DeviceAbility.class);
        }
        selectedValue = getIntent().getStringExtra("selected_value");
        // A missing extra becomes "", so the equals check in the adapter and the isEmpty check on
        // confirm both work without null checks.
        if(selectedValue == null){
            selectedValue = "";
        }

        int actionDelayTime = getIntent().getIntExtra("action_delay_time",0);
        // A positive delay starts the screen with the toggle on and the picker shown. setTime then
        // splits it across the wheels, for example 90 seconds becomes minute 1 and second 30.
        if(actionDelayTime > 0){
            toggleEnableDelay.setToggleOn();
            timePickerView.setVisibility(View.VISIBLE);
        }
        setTime(actionDelayTime);

        if(deviceAbility != null){
            titleBarTitle.setText(deviceAbility.getName());

            // The product key comes from the device record when one was found; otherwise it comes
            // from the productKey extra.
            String productKey = "";
            if(deviceInfoBean == null){
                productKey = getIntent().getStringExtra("productKey");
            }else {
                productKey = deviceInfoBean.getProductKey();
            }

            // Without both a product key and a mac the thing model cannot be requested, so the
            // screen closes immediately.
            if(TextUtils.isEmpty(productKey) || TextUtils.isEmpty(deviceMac)){
                finish();
                return;
            }

            // The request answers asynchronously; each path through the callback posts a dismissal
            // of the HUD shown next. Without an ability no request is made and the list stays
            // empty.
            EqSettingHelp.thingTslGetByProducyKey(productKey, deviceMac, new ThingTslGetByProducyKeyCallback(this,deviceAbility));
            showHUDProgress();
        }

    }

    private void setRangDate() {
        // After the range is handed to the wheel, date is clamped into it. When it falls outside,
        // date is set to startDate itself, so from then on both fields refer to one Calendar
        // object and setTime's writes show up in startDate too.
        wheelTime.setRangDate(startDate, endDate);
        if (startDate != null && endDate != null) {
            if (date == null || date.getTimeInMillis() < startDate.getTimeInMillis() || date.getTimeInMillis() > endDate.getTimeInMillis()) {
                date = startDate;
            }
        } else if (startDate != null) {
            date = startDate;
        } else if (endDate != null) {
            date = endDate;
        }
    }

    /**
     * Writes the delay in seconds into the minute and second fields of date, or of a fresh
     * calendar when date is null, keeps year through hour, and moves the wheels to match. For
     * example, 125 gives minute 2 and second 5.
     */
    private void setTime(int actionDelayTime) {
        int year, month, day, hour, minute, second;
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            // Calendar is lenient by default, so a delay of 3600 or more rolls into the hour: 3661
            // gives minute 61, which becomes one hour later, minute 1, second 1.
            calendar.set(Calendar.MINUTE,actionDelayTime/60);
            calendar.set(Calendar.SECOND,actionDelayTime%60);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
        } else {
            date.set(Calendar.MINUTE,actionDelayTime/60);
            date.set(Calendar.SECOND,actionDelayTime%60);
            year = date.get(Calendar.YEAR);
            month = date.get(Calendar.MONTH);
            day = date.get(Calendar.DAY_OF_MONTH);
            hour = date.get(Calendar.HOUR_OF_DAY);
            minute = date.get(Calendar.MINUTE);
            second = date.get(Calendar.SECOND);
        }
        wheelTime.setPicker(year, month, day, hour, minute, second);
    }


    /**
     * Parses the wheel's text with the pattern shown; on any failure the error is logged and null
     * is returned.
     */
    private Date getSelectedDate() {
        Date parse = null;
        try {
            parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(wheelTime.getTime());
        } catch (ParseException e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        return parse;
    }

    /**
     * Created while the activity is constructed on the main thread, so this Handler posts to the
     * main looper. The callback uses it only through post(), which is why handleMessage has no
     * cases.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    /**
     * Static and holding only a WeakReference, so a pending request does not keep the activity
     * alive. Once the activity is gone, get() returns null and the resulting exception is caught
     * and logged.
     */
    private static class ThingTslGetByProducyKeyCallback implements IoTCallback {
        private WeakReference<DeviceAbilitySettingActivity> deviceAbilitySettingActivity;
        private DeviceAbility deviceAbility;

        public ThingTslGetByProducyKeyCallback(DeviceAbilitySettingActivity deviceAbilitySettingActivity, DeviceAbility deviceAbility) {
            this.deviceAbilitySettingActivity = new WeakReference<DeviceAbilitySettingActivity>(deviceAbilitySettingActivity);
            this.deviceAbility = deviceAbility;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                // The error tip and the HUD dismissal are posted to the activity's main-thread
                // handler before they touch the UI.
                deviceAbilitySettingActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(deviceAbilitySettingActivity.get().getString(R.string.operator_error));
                            deviceAbilitySettingActivity.get().dismissHUMProgress();
                        } catch (Exception exp) {
                            BaseApplication.getMyApplication().getLogger().e(exp);
                        }

                    }
                });
            } catch (Exception exp) {
                BaseApplication.getMyApplication().getLogger().e(exp);
            }

        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int code = response.getCode();
                // A non-200 code shows the server's localized message, or the generic error text
                // when that message is empty, and then posts the HUD dismissal.
                if (code != 200) {
                    String errMsg = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(errMsg) ? deviceAbilitySettingActivity.get().getString(R.string.operator_error) : errMsg, deviceAbilitySettingActivity.get());
                    postDismiss();
                    return;
                }
                Object data = response.getData();
                if (data == null) {
                    postDismiss();
                    return;
                }

                BaseApplication.getMyApplication().getLogger().d("onResponse:" + data.toString());
                // The data is expected to be a JSON object with a "services" array. Each service
                // is searched in turn: outputData first, then inputData, then properties. The
                // first entry whose identifier matches the ability wins and ends the method.
                JSONObject oData = new JSONObject(data.toString());
                JSONArray services = oData.getJSONArray("services");
                for (int i = 0; i < services.length(); i++) {
                    JSONObject service = services.getJSONObject(i);

                    if (service.has("outputData")) {
                        JSONArray outputData = service.getJSONArray("outputData");
                        for (int j = 0; j < outputData.length(); j++) {
                            JSONObject output = outputData.getJSONObject(j);
                            if (output.has("identifier")) {
                                String idf = output.getString("identifier");
                                if (deviceAbility.getIdentifier().equals(idf) == true) {
                                    //获取到可设置成员
                                    if(deviceAbility.getType() == 2){
                                        output.getJSONArray("inputData");
                                        postDismiss();
                                    }else{
                                        JSONObject dataType = output.getJSONObject("dataType");
                                        JSONObject specs = dataType.getJSONObject("specs");
                                        // Each key of specs becomes a list entry and its string
                                        // value becomes that key's display name, in the order
                                        // specs.keys() yields them. For example,
                                        // {"0":"Off","1":"On"} gives values [0, 1] and the map
                                        // 0→Off, 1→On.
                                        List<String> values = new ArrayList<String>();
                                        HashMap<String,String> valueNameMap = new HashMap<>();
                                        String valueType = dataType.getString("type");
                                        Iterator<String> iterator = specs.keys();
                                        while (iterator.hasNext()){
                                            String key = iterator.next();
                                            values.add(key);
                                            String keyValue = specs.getString(key);
                                            valueNameMap.put(key,keyValue);
                                        }
                                        // The parsed lists are handed to the main thread, where
                                        // the HUD is dismissed before the list is refreshed.
                                        deviceAbilitySettingActivity.get().mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    deviceAbilitySettingActivity.get().dismissHUMProgress();
                                                    deviceAbilitySettingActivity.get().refreshShowData(values, valueNameMap,valueType);
                                                } catch (Exception exp) {
                                                    BaseApplication.getMyApplication().getLogger().e(exp);
                                                }

                                            }
                                        });
                                    }
                                    return;
                                }

                            }
                        }
                    }

                    if (service.has("inputData")) {
                        JSONArray inputData = service.getJSONArray("inputData");
                        for (int j = 0; j < inputData.length(); j++) {
                            // Unlike the outputData and properties loops, each inputData entry has
                            // its own try, so a malformed entry is logged and skipped and the
                            // search continues. In the other two loops a malformed entry aborts
                            // the whole response into the outer catch.
                            try {
                                JSONObject input = inputData.getJSONObject(j);
                                if (input.has("identifier")) {
                                    String idf = input.getString("identifier");
                                    if (deviceAbility.getIdentifier().equals(idf) == true) {
                                        //获取到可设置成员
                                        JSONObject dataType = input.getJSONObject("dataType");
                                        JSONObject specs = dataType.getJSONObject("specs");
                                        List<String> values = new ArrayList<String>();
                                        HashMap<String,String> valueNameMap = new HashMap<>();
                                        String valueType = dataType.getString("type");
                                        Iterator<String> iterator = specs.keys();
                                        while (iterator.hasNext()){
                                            String key = iterator.next();
                                            values.add(key);
                                            String keyValue = specs.getString(key);
                                            valueNameMap.put(key,keyValue);
                                        }
                                        deviceAbilitySettingActivity.get().mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    deviceAbilitySettingActivity.get().dismissHUMProgress();
                                                    deviceAbilitySettingActivity.get().refreshShowData(values, valueNameMap,valueType);
                                                } catch (Exception exp) {
                                                    BaseApplication.getMyApplication().getLogger().e(exp);
                                                }

                                            }
                                        });
                                        return;
                                    }

                                }
                            } catch (Exception exp) {
                                BaseApplication.getMyApplication().getLogger().e(exp);
                            }
                        }

                    }

                    // Properties are searched last and are parsed the same way as the other two
                    // sections: spec keys become the list and spec values become their names.
                    if (service.has("properties")) {
                        JSONArray properties = service.getJSONArray("properties");
                        for (int j = 0; j < properties.length(); j++) {
                            JSONObject propertie = properties.getJSONObject(j);
                            if (propertie.has("identifier")) {
                                String idf = propertie.getString("identifier");
                                if (deviceAbility.getIdentifier().equals(idf) == true) {
                                    //获取到可设置成员
                                    JSONObject dataType = propertie.getJSONObject("dataType");
                                    JSONObject specs = dataType.getJSONObject("specs");
                                    List<String> values = new ArrayList<String>();
                                    HashMap<String,String> valueNameMap = new HashMap<>();
                                    String valueType = dataType.getString("type");
                                    Iterator<String> iterator = specs.keys();
                                    while (iterator.hasNext()){
                                        String key = iterator.next();
                                        values.add(key);
                                        String keyValue = specs.getString(key);
                                        valueNameMap.put(key,keyValue);
                                    }
                                    deviceAbilitySettingActivity.get().mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                deviceAbilitySettingActivity.get().dismissHUMProgress();
                                                deviceAbilitySettingActivity.get().refreshShowData(values, valueNameMap,valueType);
                                            } catch (Exception exp) {
                                                BaseApplication.getMyApplication().getLogger().e(exp);
                                            }

                                        }
                                    });
                                    return;
                                }

                            }
                        }
                    }

                }
                // Reached when no entry matched the ability in any service; the HUD is dismissed
                // and the list stays empty.
                postDismiss();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                postDismiss();
            }
        }

        /**
         * Posts only the HUD dismissal to the main thread. Both the post and the dismissal are
         * wrapped, so a collected activity leads to log lines and not a crash.
         */
        private void postDismiss() {
            try {
                deviceAbilitySettingActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deviceAbilitySettingActivity.get().dismissHUMProgress();
                        } catch (Exception exp) {
                            BaseApplication.getMyApplication().getLogger().e(exp);
                        }
                    }
                });
            } catch (Exception exp) {
                BaseApplication.getMyApplication().getLogger().e(exp);
            }
        }

    }

    /**
     * Runs on the main thread. It trims the parsed spec for certain device types, then copies the
     * result into the fields the adapter reads and sizes the list to fit.
     */
    private void refreshShowData(List<String> values, Map<String, String> valueNameMap, String valueType) {

        // The filtering needs the device record, so when the product key came from the intent
        // extra the spec is shown unfiltered.
        if(deviceAbility != null && deviceInfoBean != null){
            int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
            // For device type 422 and the Handonoff ability, a cached HandType status of "2"
            // shrinks the choice to the single key "0", named with the close-valve text.
            if(deviceType == 422 && "Handonoff".equals(deviceAbility.getIdentifier())){
                Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                if(deviceStatus != null){
                    String handType = deviceStatus.get("HandType");
                    if("2".equals(handType)){
                        values.clear();
                        values.add("0");
                        valueNameMap.clear();
                        valueNameMap.put("0",getString(R.string.txt_gas720_valve_close));
                    }
                }
            }else if(deviceType == 418){
                if ("windspeed".equals(deviceAbility.getIdentifier())){
                    // List.remove with a String removes by equality, not by index, so absent keys
                    // are simply ignored.
                    values.remove("152");
                    values.remove("154");
                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                    if(deviceStatus != null){
                        String deviceTypeState = deviceStatus.get("deviceType");
                        // Key 255 is dropped only when the cached deviceType status is "2";
                        // without a cached status only 152 and 154 are removed.
                        if("2".equals(deviceTypeState)){
                            values.remove("255");
                        }
                    }
                }else if("mode".equals(deviceAbility.getIdentifier())){
                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                    if(deviceStatus != null){
                       String deviceTypeState = deviceStatus.get("deviceType");
                       // Status "1" drops key 2, status "2" keeps every key, and status "3" drops
                       // keys 2, 9, 12 and 13.
                       if("1".equals(deviceTypeState)){
                           values.remove("2");
                       }else if("2".equals(deviceTypeState)){
                        }else if("3".equals(deviceTypeState)){
                            values.remove("2");
                            values.remove("9");
                            values.remove("12");
                            values.remove("13");
                        }
                    }
                }
            }
        }

        // The field list is refilled in place because the adapter holds a reference to this same
        // list object.
        this.values.clear();
        this.values.addAll(values);
        this.valueNameMap.clear();
        this.valueNameMap.putAll(valueNameMap);
        this.valueType = valueType;

        // Key 99 is never displayed, whatever the device, but it stays in valueNameMap.
        this.values.remove("99");
        mAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams layoutParams = recyclerAbilitySetting.getLayoutParams();
        // The height is the size of the incoming list times 60 dp, for example 4 keys give 240 dp,
        // so the list is laid out at full length instead of scrolling.
        layoutParams.height = values.size() * UsefullUtill.dp2px(this,60);
        recyclerAbilitySetting.setLayoutParams(layoutParams);
    }


}
