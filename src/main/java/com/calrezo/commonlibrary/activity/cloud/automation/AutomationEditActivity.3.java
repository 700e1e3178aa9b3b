package com.calrezo.commonlibrary.activity.cloud.automation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.OptionsPickerView;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.VirtualUserManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.mode.Skill;
import com.calrezo.aliyun.baselibrary.mode.UserList;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.cloud.ActionMessageSendActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionPhoneReminderActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendEmailActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendPhoneSmsActivity;
import com.calrezo.commonlibrary.activity.cloud.ColorTemperatureSettingActivity;
import com.calrezo.commonlibrary.activity.cloud.ConditionTimerActivity;
import com.calrezo.commonlibrary.activity.cloud.CurtainPositionSettingActivity;
import com.calrezo.commonlibrary.activity.cloud.DeviceAbilitySettingActivity;
import com.calrezo.commonlibrary.activity.cloud.PlayVoiceActivity;
import com.calrezo.commonlibrary.activity.cloud.RgbLightLevelSettingActivity;
import com.calrezo.commonlibrary.activity.cloud.SkillControlActivity;
import com.calrezo.commonlibrary.activity.cloud.VoiceSceneActionActivity;
import com.calrezo.commonlibrary.activity.gateway.GwMusicSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2UserManagerActivity;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySelectFragment;
import com.calrezo.commonlibrary.fragment.cloud.RGBColorSettingFragment;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.calrezo.widget.dialog.MLAlertDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Edits one automation as a list of conditions and a list of actions. A tap opens the editor for
 * that kind of item, and a long press asks before deleting it.
 */
public class AutomationEditActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, OnValueSelectedListener, View.OnLongClickListener, OnAcDevicePropertySelectedListener, OnAcDevicePropertySetListener {

    private FamiliarEasyAdapter<CaCondition> mAdapterCaConditions;
    private FamiliarEasyAdapter<Action> mAdapter;


    private FamiliarRecyclerView recyclerCondition;
    private View btnAutomationEnableTime;
    private View btnAddCondition;
    private View btnAddAction;

    private ImageView imgAddCondition;
    private ImageView imgAddAction;

    private TextView txtSceneName;
    private TextView txtConditionExec;
    private ImageView titleBarCancel;
    private TextView titleBarRight;

    private View iconScene;
    private List<CaCondition> caConditions = new ArrayList<>();
    private List<Action> sceneActions = new ArrayList<>();

    private FamiliarRecyclerView recyclerAction;
    private boolean needSave;


    private Action actionModifyMqSend;
    private Action actionModify;
    private Action actionModifyScene;




    /**
     * Wires every click, touch and long-click handler and builds both list adapters. The views
     * must already be found before this runs.
     */
    private void initEven() {
        titleBarCancel.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        iconScene.setOnClickListener(this);
        txtSceneName.setOnClickListener(this);
        txtConditionExec.setOnClickListener(this);

        imgAddCondition.setOnClickListener(this);
        btnAddCondition.setOnClickListener(this);
        imgAddAction.setOnClickListener(this);
        btnAddAction.setOnClickListener(this);
        btnAutomationEnableTime.setOnClickListener(this);


        titleBarCancel.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        txtSceneName.setOnTouchListener(this);
        txtConditionExec.setOnTouchListener(this);

        imgAddCondition.setOnTouchListener(this);
        imgAddAction.setOnTouchListener(this);


        btnAutomationEnableTime.setOnLongClickListener(this);

        // recyclerView事件
        mAdapterCaConditions = new FamiliarEasyAdapter<CaCondition>(this, R.layout.common_item_device_ability_info, caConditions) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                // Positions outside the list are skipped rather than throwing.
                if (position < 0 || position >= AutomationEditActivity.this.caConditions.size())
                    return;

                View deviceIcon = holder.findView(R.id.device_icon);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                TextView txtDeviceRoom = (TextView) holder.findView(R.id.txt_device_room);
                TextView txtAction = (TextView) holder.findView(R.id.txt_action);


                // Rows are recycled, so full opacity is restored before invalid rows are dimmed.
                deviceIcon.setAlpha(1.0f);
                txtDeviceName.setAlpha(1.0f);
                txtDeviceRoom.setAlpha(1.0f);
                txtAction.setAlpha(1.0f);

                CaCondition caCondition = AutomationEditActivity.this.caConditions.get(position);

                // 判断此联动无效时,显示失效状态
                if (caCondition.getStatus() == 0) {
                    // Status 0 dims the icon and every text to 0.46 alpha.
                    deviceIcon.setAlpha(0.46f);
                    txtDeviceName.setAlpha(0.46f);
                    txtDeviceRoom.setAlpha(0.46f);
                    txtAction.setAlpha(0.46f);
                }

                if (caCondition.getUri().equals("condition/device/property")) {
                    CaCondition.ParamsDeviceProperty params = (CaCondition.ParamsDeviceProperty)caCondition.getParams();
                    txtDeviceName.setText(params.getDeviceNickName());
                    HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(params.getIotId());
                    // In this layout txtAction carries the room name and txtDeviceRoom carries the
                    // condition text. An unknown device or room shows as empty.
                    txtAction.setText(homeDevice != null && homeDevice.getRoomName() != null ? homeDevice.getRoomName() : "");

                    // Only "==" comparisons get the generic name:value text here. The branches
                    // below may overwrite it.
                    if("==".equals(params.getCompareType()))
                        txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":" + params.getLocalizedCompareValueName());

                    // For types 21 and 26 with one of these five properties, the text is replaced
                    // by name, operator, number and unit. An example is the name + " " +
                    // greater-than label + " 30" + the humidity unit.
                    int type = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    if(type == 21 || type == 26){
                        if("CurrentTemperature".equals(params.getPropertyName())
                                || "CurrentHumidity".equals(params.getPropertyName())
                                || "HCHO".equals(params.getPropertyName())
                                || "PM25".equals(params.getPropertyName())
                                || "PM10".equals(params.getPropertyName())){

                            String company = "";
                            if("CurrentTemperature".equals(params.getPropertyName()))
                                company = getString(R.string.cCompany);
                            else if("CurrentHumidity".equals(params.getPropertyName()))
                                company = getString(R.string.hCompany);
                            else if("HCHO".equals(params.getPropertyName()))
                                company = "mg/m³";
                            else if("PM25".equals(params.getPropertyName()))
                                company = "ug/m³";
                            else if("PM10".equals(params.getPropertyName()))
                                company = "ug/m³";

                            String compareType = "";
                            // An operator other than "==", ">" or "<" leaves the operator text
                            // empty.
                            if("==".equals(params.getCompareType()))
                                compareType = getString(R.string.txt_compare_equal);
                            else if(">".equals(params.getCompareType()))
                                compareType = getString(R.string.txt_compare_greater);
                            else if("<".equals(params.getCompareType()))
                                compareType = getString(R.string.txt_compare_less);

                            txtDeviceRoom.setText(params.getLocalizedPropertyName() + " " + compareType + " " + params.getCompareValue() + company);


                        }
                    }

                    if(type == 420){
                        if("OpenInfoLink".equals(params.getPropertyName())){
                            String deviceMac = params.getDeviceName();
                            // The compare value is passed as the user id to getVirtualUser,
                            // together with the device name. The nickname is shown only when a
                            // user is found and the nickname is non-empty.
                            String virtualId = params.getCompareValue().toString();
                            UserList userList = VirtualUserManage.getInstance().getVirtualUser(deviceMac,virtualId);
                            if(null != userList && !TextUtils.isEmpty(userList.getNikeName()))
                                txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":" + userList.getNikeName());
                        }
                    }

                    //灯光的条件处理
                    if(type == 29 || type == 414){
                        if("MeasuredIlluminance".equals(params.getPropertyName())) {
                            String str = params.getLocalizedCompareValueName();
                            // Six fixed thresholds get level labels. Any other value keeps the
                            // localized compare value name. This mapping must stay in step with
                            // captionMap in the click handler.
                            if ("50".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level1);
                            } else if ("150".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level2);
                            } else if ("300".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level3);
                            } else if ("500".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level5);
                            } else if ("700".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level4);
                            } else if ("1000".equals(params.getCompareValue().toString())) {
                                str = getString(R.string.txt_light_level6);
                            }

                            txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":" + str);
                        }
                    }

                    deviceIcon.setBackground(null);
                    int iType = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    // Start from the type's default icon, and switch to the device's own icon when
                    // the device is known locally.
                    int icon = SmartHomeUtils.typeToIconNumber(iType);
                    DeviceInfoBean deviceInfo = DeviceManage.getInstance().getDeviceByIotId(params.getIotId());
                    if (deviceInfo != null)
                        icon = SmartHomeUtils.getIconNumber(deviceInfo);
                    SmartHomeUtils.loadImage(AutomationEditActivity.this, deviceIcon, iType, icon, R.drawable.loading_transparent);

                } else if (caCondition.getUri().equals("condition/timer")) {
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_heysmart_rgb_timer_pressed);
                    txtDeviceName.setText(R.string.txt_automation_condition_timer);
                    String cron = ((CaCondition.ParamsTimer) caCondition.getParams()).getCron();
                    // Fields are split on single spaces. Index 2 is shown before the colon and
                    // index 1 after it. Index 6 equal to "*" marks a weekly repeat, and anything
                    // else is a one-off run. A cron with fewer than seven fields throws inside the
                    // try below and is logged, and the detail text is not set.
                    String[] cronAr = cron.split(" ");
                    // cronAr[6].equals("*") 为按星期重复
                    try {
                        if (cronAr[6].equals("*")) {
                            // Cron day-of-week digits 1 to 7 map to bits: digit 1 gives 64, and
                            // digits 2 to 7 give 1, 2, 4, 8, 16 and 32. For a field of "2,3,4,5,6"
                            // the sum is 1 + 2 + 4 + 8 + 16 = 31, which getWkString turns into the
                            // weekday text.
                            int[] week = new int[]{64, 1, 2, 4, 8, 16, 32};
                            int wv = 0;
                            for (int i = 0; i < week.length; i++) {
                                // Each digit counts if its character appears anywhere in field 5.
                                // Separators and other characters are never looked at.
                                if (cronAr[5].contains("" + (i + 1))) {
                                    wv += week[i];
                                }
                            }
                            // Example: cron "0 30 7 ? * 2,3,4,5,6 *" shows 7 and 30 around the
                            // colon, followed by the weekday text for 31.
                            txtDeviceRoom.setText(numFormat(UsefullUtill.stringToInt(cronAr[2])) + ":" + numFormat(UsefullUtill.stringToInt(cronAr[1])) + " " + SmartHomeUtils.getWkString(AutomationEditActivity.this,wv));
                        } else {
                            txtDeviceRoom.setText(numFormat(UsefullUtill.stringToInt(cronAr[2])) + ":" + numFormat(UsefullUtill.stringToInt(cronAr[1])) + " " + getString(R.string.txt_condition_timer_once));
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                }
            }
        };
        recyclerCondition.setAdapter(mAdapterCaConditions);
        recyclerCondition.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Positions outside the list are ignored.
                if (position < 0 || position >= caConditions.size())
                    return;

                CaCondition caCondition = caConditions.get(position);

                // 判断此联动条件无效时,提示重新设置
                if (caCondition.getStatus() == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_scene_condition_invalid));
                    return;
                }

                if (caCondition.getUri().equals("condition/device/property")) {
                    CaCondition.ParamsDeviceProperty params = (CaCondition.ParamsDeviceProperty)caCondition.getParams();
                    int productKey = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    // Every handled case here opens a local picker or editor and returns. Anything
                    // not matched falls through to the generic model lookup at the end.
                    if(productKey == 21){
                        if("CurrentTemperature".equals(params.getPropertyName())){   //设置温度
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            final String temperature = getString(R.string.cCompany);
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            // Choices run from -15 to 60 in steps of one, each with the unit
                            // appended. The same list backs all three comparison columns, so
                            // secondPos indexes it directly whichever operator was picked.
                            for(int i=-15;i<=60;i++){
                                address.add(i + temperature);
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    // firstPos 0, 1 and 2 become ">", "=" and "<". The initial
                                    // "==" is kept only if firstPos falls outside 0 to 2.
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    // Stripping the unit leaves the bare number: "-15" plus the
                                    // unit becomes "-15". The full label goes along as the display
                                    // name.
                                    String careTmp = address.get(secondPos).replace(temperature,"");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("CurrentHumidity".equals(params.getPropertyName())){    // 设置湿度
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            final String humidity = getString(R.string.hCompany);
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            for(int i=0;i<=100;i++){
                                address.add(i + humidity);
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace(humidity,"");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }
                    }

                    if(productKey == 26 || productKey == 1043){
                        if("CurrentTemperature".equals(params.getPropertyName())){   //设置温度
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            final String temperature = getString(R.string.cCompany);
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            // This range runs from 0 to 45, narrower than the type 21 temperature
                            // picker.
                            for(int i=0;i<=45;i++){
                                address.add(i + temperature);
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace(temperature,"");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("CurrentHumidity".equals(params.getPropertyName())){    // 设置湿度
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            final String humidity = getString(R.string.hCompany);
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            for(int i=0;i<=100;i++){
                                address.add(i + humidity);
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace(humidity,"");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("HCHO".equals(params.getPropertyName())){    // 设置甲醛
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            for(int i=0;i<=100;i++){
                                // i/100f gives 0.0 to 1.0 in steps of 0.01 as float text. For
                                // example, i = 5 gives "0.05mg/m³" and i = 10 gives "0.1mg/m³".
                                address.add(i/100f + "mg/m³");
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    // The stored value is the float text without the unit, such as
                                    // "0.05".
                                    String careTmp = address.get(secondPos).replace("mg/m³","");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("PM25".equals(params.getPropertyName())){    // 设置PM2.5
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            // 1001 entries, from 0 to 1000.
                            for(int i=0;i<=1000;i++){
                                address.add(i + "ug/m³");
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace("ug/m³","");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }else if("PM10".equals(params.getPropertyName())){    // 设置PM10
                            List<String> firstStr = new ArrayList<>();
                            firstStr.add(getString(R.string.txt_compare_greater));
                            firstStr.add(getString(R.string.txt_compare_equal));
                            firstStr.add(getString(R.string.txt_compare_less));
                            List<List<String>> addressAll = new ArrayList<>();
                            final List<String> address = new ArrayList<>();
                            // 301 entries, from 0 to 300.
                            for(int i=0;i<=300;i++){
                                address.add(i + "ug/m³");
                            }
                            addressAll.add(address);
                            addressAll.add(address);
                            addressAll.add(address);

                            showOptionsPickerView(firstStr, addressAll, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int firstPos, int secondPos, int third, View v) {
                                    String firstSelect = "==";
                                    switch (firstPos){
                                        case 0: //大于
                                            firstSelect = ">";
                                            break;
                                        case 1: //等于
                                            firstSelect = "=";
                                            break;
                                        case 2: //小于
                                            firstSelect = "<";
                                            break;
                                    }

                                    String careTmp = address.get(secondPos).replace("ug/m³","");
                                    onValueSelected(caCondition,null,null, careTmp ,address.get(secondPos),firstSelect,null);
                                }
                            });
                            return;
                        }
                    }

                    //门锁的条件处理
                    if (productKey == 420) {
                        if("OpenInfoLink".equals(params.getPropertyName())){
                            //开门信息
                            Intent intent = new Intent(AutomationEditActivity.this, Lock2UserManagerActivity.class);
                            // All of this screen's extras are copied first, then device-mac and
                            // flowType 1 are added on top.
                            intent.putExtras(getIntent());
                            intent.putExtra("device-mac", params.getDeviceName());
                            intent.putExtra("flowType", 1);

                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier(params.getPropertyName());
                            deviceAbility.setName(params.getLocalizedPropertyName());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            if(caCondition != null){
                                // The current compare value is passed as the preselected user.
                                intent.putExtra("selected_value", params.getCompareValue().toString());
                            }
                            startActivityForResult(intent,10008);

                            return;
                        }
                    }


                    if (productKey == 29 || productKey == 414) {
                        if("MeasuredIlluminance".equals(params.getPropertyName())) {
                            List<String> address = new ArrayList<>();
                            address.add("50");
                            address.add("150");
                            address.add("300");
                            address.add("500");
                            address.add("700");
                            address.add("1000");

                            HashMap<String, String> captionMap = new HashMap<>();
                            captionMap.put("50", getString(R.string.txt_light_level1));
                            captionMap.put("150", getString(R.string.txt_light_level2));
                            captionMap.put("300", getString(R.string.txt_light_level3));
                            captionMap.put("500", getString(R.string.txt_light_level5));
                            captionMap.put("700", getString(R.string.txt_light_level4));
                            captionMap.put("1000", getString(R.string.txt_light_level6));

                            // Passes the condition and no action, with the current value
                            // preselected and "<=" as the compare type.
                            showDeviceAbilitySettingFragment(caCondition, null, params.getCompareValue().toString(), address, captionMap, "<=", params.getLocalizedPropertyName());
                            return;
                        }
                    }

                    // Generic path: the model is fetched by product key and handled in
                    // ThingTslGetByProducyKeyCallback. The progress HUD is shown once the request
                    // has been started.
                    EqSettingHelp.thingTslGetByProducyKey(params.getProductKey(), params.getDeviceName(), new ThingTslGetByProducyKeyCallback(AutomationEditActivity.this, caCondition, params));
                    showHUDProgress();
                } else if (caCondition.getUri().equals("condition/timer")) {
                    Intent intent = new Intent(AutomationEditActivity.this, ConditionTimerActivity.class);
                    intent.putExtra("automation_condition", UsefullUtill.getJSONStr(caCondition));
                    // The whole condition travels as JSON. Request code 10004 marks the timer
                    // editor's result.
                    startActivityForResult(intent, 10004);
                }
            }

        });

        recyclerCondition.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                // Returns true even for out-of-range positions, so the long press is always
                // consumed.
                if (position < 0 || position >= caConditions.size())
                    return true;

                final CaCondition caCondition = caConditions.get(position);

                MLAlertDialog.Builder builder = new MLAlertDialog.Builder(AutomationEditActivity.this);
                builder.setTitle("");
                String txtTitle = "";
                // Builds the subject for the confirm text. Any other uri leaves it empty.
                if (caCondition.getUri().equals("condition/device/property")) {
                    CaCondition.ParamsDeviceProperty param = (CaCondition.ParamsDeviceProperty)caCondition.getParams();
                    txtTitle = param.getDeviceNickName() + " " + param.getDeviceName() + ":" + param.getLocalizedCompareValueName();
                } else if (caCondition.getUri().equals("condition/timer")) {
                    txtTitle = getString(R.string.txt_automation_condition_timer);
                }
                builder.setMessage(String.format(getString(R.string.msg_sure_delete_thing), txtTitle));
                builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the captured item, not an index, so the choice made at
                        // long-press time is what gets deleted.
                        caConditions.remove(caCondition);
                        showSceneAction();
                        // needSave is set only after the user confirms.
                        needSave = true;
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
                builder.show();
                return true;
            }
        });

        mAdapter = new FamiliarEasyAdapter<Action>(this, R.layout.common_item_device_ability_info, sceneActions) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                if (position < 0 || position >= AutomationEditActivity.this.sceneActions.size())
                    return;

                View deviceIcon = holder.findView(R.id.device_icon);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                TextView txtDeviceRoom = (TextView) holder.findView(R.id.txt_device_room);
                TextView txtAction = (TextView) holder.findView(R.id.txt_action);
                TextView txtDelayInfo = (TextView)holder.findView(R.id.txt_delay_info);
                // Rows are recycled, so text colour, alpha and delay visibility are reset before
                // every bind. The LinkRGBColor branch below changes the text colour.
                txtDeviceRoom.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                deviceIcon.setAlpha(1.0f);
                txtDeviceName.setAlpha(1.0f);
                txtDeviceRoom.setAlpha(1.0f);
                txtAction.setAlpha(1.0f);
                txtDelayInfo.setAlpha(1.0f);
                txtDelayInfo.setVisibility(View.GONE);

                Action action = AutomationEditActivity.this.sceneActions.get(position);

                // 判断此联动无效时,显示失效状态
                if (action.getStatus() == 0) {
                    deviceIcon.setAlpha(0.46f);
                    txtDeviceName.setAlpha(0.46f);
                    txtDeviceRoom.setAlpha(0.46f);
                    txtAction.setAlpha(0.46f);
                    txtDelayInfo.setAlpha(0.46f);
                }

                // Only these uris are drawn. Each one clears the icon background before setting
                // its own.
                if (action.getUri().equals("action/device/setProperty")) {
                    Action.ParamsSetProperty params = (Action.ParamsSetProperty) action.getParams();
                    //根据设备iotId查询出房间名
                    HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(params.getIotId());
                    int dkey = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    int icon = SmartHomeUtils.typeToIconNumber(dkey);
                    txtAction.setText(homeDevice != null && homeDevice.getRoomName() != null ? homeDevice.getRoomName() : "");
                    String strAction;
                    txtDeviceName.setText(params.getDeviceNickName());
                    // For type 418 with targetTemperature, the value plus the Celsius unit is
                    // shown instead of the localized value name.
                    if (dkey == 418 && params.getPropertyName().equals("targetTemperature")) {
                        strAction = params.getLocalizedPropertyName() + ":" + params.getPropertyValue() + getString(R.string.cCompany);
                    } else if (dkey == 422 && params.getPropertyName().equals("Handonoff")) {
                        Map<String, String> status = DeviceStatusManage.getInstance().getDeviceStatus(params.getIotId());
                        // This reads the device's current status: HandType "2" with property value
                        // "0" gets the valve-close wording.
                        if (status != null && "2".equals(status.get("HandType")) && "0".equals(params.getPropertyValue().toString()))
                            strAction = getString(R.string.title_gas720_valve_control) + ":" + getString(R.string.txt_gas720_valve_close);
                        else
                            strAction = params.getLocalizedPropertyName() + ":" + params.getLocalizedCompareValueName();
                    } else {
                        strAction = params.getLocalizedPropertyName() + ":" + params.getLocalizedCompareValueName();
                    }
                    // Delay text appears only when a delay is set. Otherwise the row stays GONE
                    // from the reset above.
                    if(params.getDelayedExecutionSeconds() != null) {
                        int delayTimeSecond = params.getDelayedExecutionSeconds();
                        // Example: 125 seconds gives "2" + minute label + "5" + second label. 120
                        // seconds gives only "2" + minute label. Anything under 60 seconds shows 0
                        // minutes.
                        String delayTime = (delayTimeSecond / 60) + getString(R.string.picker_minite) + (delayTimeSecond % 60 == 0 ? "" : (delayTimeSecond % 60 + getString(R.string.second)));

                        txtDelayInfo.setVisibility(View.VISIBLE);
                        txtDelayInfo.setText(String.format(getString(R.string.txt_delay_exec_info), delayTime));
                    }
                    txtDeviceRoom.setText(strAction);

                    deviceIcon.setBackground(null);
                    DeviceInfoBean deviceInfo = DeviceManage.getInstance().getDeviceByIotId(params.getIotId());
                    if (deviceInfo != null)
                        icon = SmartHomeUtils.getIconNumber(deviceInfo);
                    SmartHomeUtils.loadImage(AutomationEditActivity.this, deviceIcon, dkey, icon, R.drawable.loading_transparent);
                } else if (action.getUri().equals("action/mq/send")) {
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_mine_device_msg);
                    txtDeviceName.setText(R.string.title_automation_action_mq_msg);
                    // All four message-style uris share ParamsMqSend and show its message text.
                    txtDeviceRoom.setText(((Action.ParamsMqSend) action.getParams()).getCustomData().getMessage());
                } else if(action.getUri().equals("action/sms/send")){
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_mine_device_msg);
                    txtDeviceName.setText(R.string.txt_send_messagge_phone);
                    txtDeviceRoom.setText(((Action.ParamsMqSend) action.getParams()).getCustomData().getMessage());
                }else if(action.getUri().equals("action/email/send")){
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_mine_device_msg);
                    txtDeviceName.setText(R.string.txt_send_email_phone);
                    txtDeviceRoom.setText(((Action.ParamsMqSend) action.getParams()).getCustomData().getMessage());
                }else if(action.getUri().equals("action/phone/send")){
                    deviceIcon.setBackground(null);
                    deviceIcon.setBackgroundResource(R.drawable.icon_mine_device_msg);
                    txtDeviceName.setText(R.string.txt_phone_reminder);
                    txtDeviceRoom.setText(((Action.ParamsMqSend) action.getParams()).getCustomData().getMessage());
                }else if (action.getUri().equals("action/scene/trigger")) {
                    txtDeviceName.setText(R.string.txt_automation_action_scene);
                    deviceIcon.setBackground(null);

                    Action.ParamsActionScene params = (Action.ParamsActionScene) action.getParams();
                    String sceneIcon = params.getIcon();
                    // An empty icon falls back to the default scene icon. Names containing
                    // "scen_icon_" are switched to their "scen_component_" form before loading.
                    if (TextUtils.isEmpty(sceneIcon))
                        sceneIcon = "https://cdn.example/icons/scen_icon_1.png";

                    if (sceneIcon.contains("scen_icon_")) {
                        sceneIcon = sceneIcon.replace("scen_icon_", "scen_component_");
                    }
                    SmartHomeUtils.loadImage(AutomationEditActivity.this, deviceIcon, sceneIcon, true);
                    txtDeviceRoom.setText(params.getName());
                } else if (action.getUri().equals("action/device/invokeService")) {
                    Action.ParamsSetProperty params = (Action.ParamsSetProperty) action.getParams();
                    //根据设备iotId查询出房间名
                    HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(params.getIotId());
                    txtAction.setText(homeDevice != null && homeDevice.getRoomName() != null ? homeDevice.getRoomName() : "");
                    txtDeviceName.setText(params.getDeviceNickName());
                    txtDeviceRoom.setText(params.getLocalizedPropertyName());

                    deviceIcon.setBackground(null);

                    int dkey = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    // Types 100002 and 100005 show the property together with the power-switch
                    // label.
                    if (dkey == 100002 || dkey == 100005) {
                        txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":" + getString(R.string.power_switch));
                    } else if (dkey == 12 || dkey == 1 || dkey == 425) {
                        if ("LinkRGBColor".equals(params.getServiceName())) {
                            try {
                                // If Red, Green or Blue is missing or not an Integer, this throws
                                // and is logged, and the row keeps the plain property name set
                                // above.
                                int red = (int) params.getServiceArgs().get("Red") / 255;
                                int green = (int) params.getServiceArgs().get("Green") / 255;
                                int blue = (int) params.getServiceArgs().get("Blue") / 255;
                                txtDeviceRoom.setText(params.getLocalizedPropertyName() + ":■");
                                txtDeviceRoom.setTextColor(Color.rgb(red, green, blue));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }else if (dkey == 419) {
                        if ("ControlDevice".equals(params.getServiceName())) {
                            // Each field starts at a value that marks it as unread:
                            // Integer.MIN_VALUE for id, -1 for mode, windspeed and powerstate, and
                            // 31.9 for temperature. If one read throws, every field after it keeps
                            // its marker and is left out of the text.
                            int id = Integer.MIN_VALUE;
                            int mode = -1;
                            // 31.9 表示未取到目标温度
                            double targetTemperature = 31.9;
                            int windspeed = -1;
                            int powerstate = -1;
                            try {
                                Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
                                id = (int) param.getServiceArgs().get("id");
                                mode = (int) param.getServiceArgs().get("mode");
                                targetTemperature = UsefullUtill.stringToDouble(param.getServiceArgs().get("targetTemperature").toString());
                                windspeed = (int) param.getServiceArgs().get("windspeed");
                                powerstate = (int) param.getServiceArgs().get("powerstate");
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }


                            String acName = SmartHomeUtils.getAcDeviceName(params.getIotId(), id);
                            // Without a readable id, or when no name is known for it, the row
                            // keeps the plain property name set above.
                            if (id != Integer.MIN_VALUE && acName != null) {
                                String value = acName;
                                // A space is added before each part only when text already
                                // precedes it.
                                if (!TextUtils.isEmpty(value) && powerstate != -1)
                                    value += " ";
                                if (powerstate == 1) {
                                    value += getString(R.string.devicecommon_Power_on);
                                } else if (powerstate == 0) {
                                    value += getString(R.string.devicecommon_Power_off);
                                }

                                if (!TextUtils.isEmpty(value) && mode != -1)
                                    value += " ";
                                // Only modes 10, 9, 2, 12 and 13 have labels. Any other mode other
                                // than -1 adds just the separating space.
                                switch (mode) {
                                    case 10:
                                        value += getString(R.string.txt_ac_mode_heating);
                                        break;
                                    case 9:
                                        value += getString(R.string.txt_ac_mode_cool);
                                        break;
                                    case 2:
                                        value += getString(R.string.txt_ac_mode_auto);
                                        break;
                                    case 12:
                                        value += getString(R.string.txt_ac_mode_fan);
                                        break;
                                    case 13:
                                        value += getString(R.string.txt_ac_mode_dehumidify);
                                        break;
                                }

                                // The temperature is cut to whole degrees for display, so 25.5
                                // shows as 25.
                                if (targetTemperature != 31.9) {
                                    if (!TextUtils.isEmpty(value))
                                        value += " ";
                                    value += getString(R.string.thermostat_control) + (int) targetTemperature + getString(R.string.cCompany);
                                }

                                // A windspeed of -1 adds neither the label nor a speed. 255 shows
                                // the automatic label, and 151 to 155 show the five fixed speeds.
                                // Other values add only the label.
                                if (!TextUtils.isEmpty(value) && windspeed != -1)
                                    value += " " + getString(R.string.allone_btn_fan_speed) + " ";

                                if (windspeed != 255) {
                                    switch (windspeed) {
                                        case 151:
                                            value += getString(R.string.txt_ac_wind_speed_low_fan);
                                            break;
                                        case 152:
                                            value += getString(R.string.txt_ac_wind_speed_lower_fan);
                                            break;
                                        case 153:
                                            value += getString(R.string.txt_ac_wind_speed_middle_fan);
                                            break;
                                        case 154:
                                            value += getString(R.string.txt_ac_wind_speed_higher_fan);
                                            break;
                                        case 155:
                                            value += getString(R.string.txt_ac_wind_speed_high_fan);
                                            break;
                                    }
                                } else {
                                    value += getString(R.string.txt_ac_wind_speed_auto_fan);
                                }
                                txtDeviceRoom.setText(value);
                            }
                        }
                    } else if (dkey == 424) {
                        //智能音箱
                        if (Objects.equals("playVoice", params.getServiceName())) {
                            //语音播报
                            String str = params.getLocalizedPropertyName() + ":";
                            str += params.getServiceArgs().get("text").toString();
                            txtDeviceRoom.setText(str);
                        }

                        if (Objects.equals("SkillControl", params.getServiceName())) {
                            String str = params.getLocalizedPropertyName() + ":";
                            str += params.getServiceArgs().get("skill").toString(); //Skill
                            txtDeviceRoom.setText(str);
                        }

                        if (Objects.equals("playMusic", params.getServiceName())) {
                            //播放音乐
                            String str = params.getLocalizedPropertyName() + ":";
                            str += params.getLocalizedCompareValueName();
                            txtDeviceRoom.setText(str);
                        }

                        if (Objects.equals("actionVoiceScene", params.getServiceName())) {
                            //音箱场景
                            String str = params.getLocalizedPropertyName() + ":";
                            str += params.getLocalizedCompareValueName();
                            txtDeviceRoom.setText(str);
                        }
                    }

                    int icon = SmartHomeUtils.typeToIconNumber(dkey);
                    DeviceInfoBean deviceInfo = DeviceManage.getInstance().getDeviceByIotId(params.getIotId());
                    if (deviceInfo != null)
                        icon = SmartHomeUtils.getIconNumber(deviceInfo);
                    SmartHomeUtils.loadImage(AutomationEditActivity.this, deviceIcon, dkey, icon, R.drawable.loading_transparent);
                }
            }
        };
        recyclerAction.setAdapter(mAdapter);
        recyclerAction.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Positions outside the list are ignored.
                if (position < 0 || position >= sceneActions.size())
                    return;

                Action action = sceneActions.get(position);

                // 判断此联动条件无效时,提示重新设置
                if (action.getStatus() == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_scene_condition_invalid));
                    return;
                }

                // The editor defaults to DeviceAbilitySettingActivity, and certain type and
                // identifier pairs swap in a dedicated editor. Identifiers are compared exactly,
                // so "Brightness" and "BrightnessLevel" each route only for their own types.
                if (action.getUri().equals("action/device/setProperty")) {
                    Action.ParamsSetProperty params = (Action.ParamsSetProperty) action.getParams();
                    int dType = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    Intent intent = new Intent(AutomationEditActivity.this, DeviceAbilitySettingActivity.class);
                    intent.putExtra("device-mac", params.getDeviceName());
                    intent.putExtra("productKey", params.getProductKey());
                    DeviceAbility deviceAbility = new DeviceAbility();
                    deviceAbility.setType(1);
                    deviceAbility.setName(params.getLocalizedPropertyName());
                    deviceAbility.setIdentifier(params.getPropertyName());
                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                    // The current value and, when present, the delay are handed to the editor as
                    // its starting values.
                    intent.putExtra("selected_value", params.getPropertyValue().toString());
                    if(params.getDelayedExecutionSeconds() != null) {
                        intent.putExtra("action_delay_time",  params.getDelayedExecutionSeconds());
                    }
                    if (dType == 1 || dType == 12) {
                        if (deviceAbility.getIdentifier().equals("BrightnessLevel"))
                            intent.setClass(AutomationEditActivity.this, RgbLightLevelSettingActivity.class);
                        else if(deviceAbility.getIdentifier().equals("ColorTemperature"))
                            intent.setClass(AutomationEditActivity.this, ColorTemperatureSettingActivity.class);
                    } else if (dType == 69) {
                        if(deviceAbility.getIdentifier().equals("CurtainPosition"))
                            intent.setClass(AutomationEditActivity.this, CurtainPositionSettingActivity.class);
                    } else if (dType == 11) {
                        if(deviceAbility.getIdentifier().equals("ColorTemperature"))
                            intent.setClass(AutomationEditActivity.this, ColorTemperatureSettingActivity.class);
                        else if(deviceAbility.getIdentifier().equals("Brightness"))
                            intent.setClass(AutomationEditActivity.this, RgbLightLevelSettingActivity.class);
                    } else if(dType == 100007){
                       if(deviceAbility.getIdentifier().equals("TargetTemperature"))
                           intent.setClass(AutomationEditActivity.this, ColorTemperatureSettingActivity.class);
                    }
                    startActivityForResult(intent, 10007);
                } else if (action.getUri().equals("action/mq/send") || action.getUri().equals("action/sms/send")
                        ||action.getUri().equals("action/phone/send") || action.getUri().equals("action/email/send")) {//消息通知 联动
                    // Keeps a reference to the action under edit while the editor runs. The editor
                    // itself receives only a JSON string of it.
                    actionModifyMqSend = action;
                    // The condition above limits uri to these four, so this initial class is only
                    // a fallback.
                    Class<?> act = ActionMessageSendActivity.class;
                    switch (action.getUri()){
                        case "action/mq/send":  //推送消息
                            act = ActionMessageSendActivity.class;
                            break;
                        case "action/sms/send":  //短信提醒
                            act = ActionSendPhoneSmsActivity.class;
                            break;
                        case "action/phone/send":  //电话提醒
                            act = ActionPhoneReminderActivity.class;
                            break;
                        case "action/email/send":  //邮箱提醒
                            act = ActionSendEmailActivity.class;
                            break;
                    }
                    Intent intent = new Intent(AutomationEditActivity.this, act);
                    intent.putExtra("scene_action", UsefullUtill.getJSONStr(action));
                    startActivityForResult(intent, 10005);
                } else if (action.getUri().equals("action/scene/trigger")) {//场景
                    // Keeps a reference to the scene action under edit, as above for messages.
                    actionModifyScene = action;
                    Intent intent = new Intent(AutomationEditActivity.this, AutomationActionSceneActivity.class);
                    intent.putExtra("scene_action", UsefullUtill.getJSONStr(action));
                    startActivityForResult(intent, 10006);
                } else if (action.getUri().equals("action/device/invokeService")){
                    Action.ParamsSetProperty params = (Action.ParamsSetProperty) action.getParams();
                    int dType = SmartHomeUtils.productKeyToDeviceType(params.getProductKey());
                    // Both types offer a single ExecuteAction choice: "11" for 100002 and "10" for
                    // 100005. They pass the action and no condition.
                    if (dType == 100002){
                        if (params.getServiceName().equals("ExecuteAction")) {
                            List<String> address = new ArrayList<>();
                            address.add("11"); // List<String> 存 service 属性的 CompareValue
                            HashMap<String, String> captionMap = new HashMap<>();
                            captionMap.put("11", getString(R.string.power_switch)); // HashMap<String, String> 存 service 属性的 CompareValue 的提示
                            showDeviceAbilitySettingFragment(null, action, params.getServiceArgs().get("Action").toString(), address, captionMap, "enum", getString(R.string.scene_mana_add_action));
                        }
                    }else if(dType == 100005){
                        if (params.getServiceName().equals("ExecuteAction")) {
                            List<String> address = new ArrayList<>();
                            address.add("10"); // List<String> 存 service 属性的 CompareValue
                            HashMap<String, String> captionMap = new HashMap<>();
                            captionMap.put("10", getString(R.string.power_switch)); // HashMap<String, String> 存 service 属性的 CompareValue 的提示
                            showDeviceAbilitySettingFragment(null, action, params.getServiceArgs().get("Action").toString(), address, captionMap, "enum", getString(R.string.scene_mana_add_action));
                        }
                    } else if (dType == 1 || dType == 12 || dType == 425) {
                        if ("LinkRGBColor".equals(params.getServiceName())) {
                            // Channels default to 0. If a read fails, the channels read before it
                            // keep their values.
                            int red = 0;
                            int green = 0;
                            int blue = 0;
                            try {
                                Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
                                red = (int) param.getServiceArgs().get("Red");
                                green = (int) param.getServiceArgs().get("Green");
                                blue = (int) param.getServiceArgs().get("Blue");
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            new RGBColorSettingFragment()
                                    .setAbilityName(params.getLocalizedPropertyName())
                                    .setAction(action)
                                    .setRed(red)
                                    .setGreen(green)
                                    .setBlue(blue)
                                    .setOnValueSelectedListener(AutomationEditActivity.this)
                                    .setmMargin(0)
                                    .setLayoutGravity(Gravity.BOTTOM)
                                    .show(getSupportFragmentManager());
                        }
                    }else if (dType == 419) { //空调
                        if ("ControlDevice".equals(params.getServiceName())) {
                            // A missing or wrongly typed argument skips the editor and only logs.
                            // An id with no known name shows the invalid-condition tip instead.
                            try {
                                Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
                                int id = (int) param.getServiceArgs().get("id");
                                int mode = (int) param.getServiceArgs().get("mode");
                                double targetTemperature = UsefullUtill.stringToDouble(param.getServiceArgs().get("targetTemperature").toString());
                                int windspeed = (int) param.getServiceArgs().get("windspeed");
                                int powerstate = (int) param.getServiceArgs().get("powerstate");

                                String acName = SmartHomeUtils.getAcDeviceName(param.getIotId(), id);
                                if (acName == null) {
                                    SmartHomeUtils.shortErrTips(getString(R.string.tips_scene_condition_invalid));
                                    return;
                                }

                                new AcDevicePropertySelectFragment()
                                        .setOnAcDevicePropertySelectedListener(AutomationEditActivity.this)
                                        .setAcDeviceName(acName)
                                        .setAcDeviceId(id)
                                        .setMode(mode)
                                        .setTargetTemperature(targetTemperature)
                                        .setWindspeed(windspeed)
                                        .setPowerstate(powerstate)
                                        .setDeviceName(param.getDeviceName())
                                        .setmMargin(0)
                                        .setLayoutGravity(Gravity.BOTTOM)
                                        .show(getSupportFragmentManager());
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                        }
                    } else if (dType == 424) {
                        if ("playVoice".equals(params.getServiceName())) {
                            //语音播报
                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier("playVoice");
                            deviceAbility.setName(getString(R.string.localized_property_name_play_voice));
                            deviceAbility.setType(2);
                            Intent intent = new Intent(AutomationEditActivity.this, PlayVoiceActivity.class);
                            // This screen's extras are copied in first, then device-mac and the
                            // current text are added on top.
                            intent.putExtras(getIntent());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            intent.putExtra("device-mac", params.getDeviceName());
                            try{
                                intent.putExtra("selected_value", params.getServiceArgs().get("text").toString());
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            // actionModify is set before launch and is shared by all four speaker
                            // editors, which are told apart by request codes 10009 to 10012.
                            actionModify = action;
                            startActivityForResult(intent, 10009);
                        }

                        if (Objects.equals("SkillControl", params.getServiceName())) {
                            //Skill
                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier("SkillControl");
                            deviceAbility.setName(params.getLocalizedPropertyName());
                            deviceAbility.setType(2);
                            Intent intent = new Intent(AutomationEditActivity.this, SkillControlActivity.class);
                            intent.putExtras(getIntent());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            intent.putExtra("device-mac", params.getDeviceName());
                            try{
                                // skill, task, intent and slots must all be present. If any is
                                // missing, selected_value is left out and the editor still opens.
                                Skill skill = new Skill();
                                skill.setSkill(params.getServiceArgs().get("skill").toString());
                                skill.setTask(params.getServiceArgs().get("task").toString());
                                skill.setIntent(params.getServiceArgs().get("intent").toString());
                                skill.setSlots(params.getServiceArgs().get("slots").toString());
                                intent.putExtra("selected_value", UsefullUtill.getJSONStr(skill));
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            actionModify = action;
                            startActivityForResult(intent, 10010);
                        }

                        if (Objects.equals("playMusic", params.getServiceName())) {
                            //播放音乐
                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier("playMusic");
                            deviceAbility.setName(params.getLocalizedPropertyName());
                            deviceAbility.setType(2);
                            Intent intent = new Intent(AutomationEditActivity.this, GwMusicSettingActivity.class);
                            intent.putExtras(getIntent());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            intent.putExtra("device-mac", params.getDeviceName());
                            intent.putExtra("is_link", true);
                            try{
                                // The whole serviceArgs map goes across as JSON.
                                intent.putExtra("selected_value", UsefullUtill.getJSONStr(params.getServiceArgs()));
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            actionModify = action;
                            startActivityForResult(intent, 10011);
                        }

                        if ("actionVoiceScene".equals(params.getServiceName())) {
                            //音箱场景
                            DeviceAbility deviceAbility = new DeviceAbility();
                            deviceAbility.setIdentifier("actionVoiceScene");
                            deviceAbility.setName(params.getLocalizedPropertyName());
                            deviceAbility.setType(2);
                            Intent intent = new Intent(AutomationEditActivity.this, VoiceSceneActionActivity.class);
                            intent.putExtras(getIntent());
                            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
                            intent.putExtra("device-mac", params.getDeviceName());
                            try{
                                // If sceneId is missing, the editor opens with no selected value.
                                intent.putExtra("selected_value", params.getServiceArgs().get("sceneId").toString());
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            actionModify = action;
                            startActivityForResult(intent, 10012);
                        }
                    }
                }
            }
        });
        recyclerAction.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= sceneActions.size())
                    return true;

                final Action action = sceneActions.get(position);
                MLAlertDialog.Builder builder = new MLAlertDialog.Builder(AutomationEditActivity.this);
                builder.setTitle("");
                // Actions other than setProperty use the generic this-action text.
                String txtTitle = getString(R.string.txt_this_action);
                if (action.getUri().equals("action/device/setProperty")) {
                    Action.ParamsSetProperty param = (Action.ParamsSetProperty) action.getParams();
                    txtTitle = param.getDeviceNickName() + " " + param.getLocalizedPropertyName() + ":" + param.getLocalizedCompareValueName();
                }
                builder.setMessage(String.format(getString(R.string.msg_sure_delete_thing), txtTitle));
                builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // As with conditions, the captured action is removed and needSave is set
                        // only on confirm.
                        sceneActions.remove(action);
                        showSceneAction();
                        needSave = true;
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
                builder.show();
                return true;
            }
        });

        // Called last, after both lists have adapters and listeners.
        showAutomationMode();
    }


}
