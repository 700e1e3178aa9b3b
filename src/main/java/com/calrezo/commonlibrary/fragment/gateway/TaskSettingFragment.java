/*
 * Shows an automation's actions as a list of one-line descriptions and passes taps on a row or on
 * the add button to an OnTaskOperateListener. The host fills the list through setTasks, either
 * before or after the view exists. The shared tasks list is created lazily in setTasks or
 * initEven, and it is refilled in place so that the adapter always reads the current contents.
 * Each row's text comes from getActionStr, which picks a builder by the action's URI. The device
 * builders prefix the device nickname from DeviceManage when the iotId is found there. Clicks go
 * through UsefullUtill.judgeClick before any callback runs.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TaskSettingFragment extends BaseFragment implements View.OnClickListener {

    private FamiliarRecyclerView recyclerTasks;
    private FamiliarEasyAdapter<Action> mAdapter;
    /**
     * This is the single list the adapter is built over. setTasks clears and refills this same
     * object rather than replacing it, so the adapter created in initEven keeps reading the
     * current actions.
     */
    private List<Action> tasks;

    private View containerAddTask;
    private ImageView imgAddTask;
    private TextView txtAddTask;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout attributes on the layout's root are
        // not resolved against the container.
        return inflater.inflate(R.layout.common_fragment_task_setting, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first, because initEven uses the views it looks up.
        initView(view);
        initEven();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When judgeClick rejects this view id for the 300 ms window, the click is only logged and
        // nothing else happens.
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // Only the add container routes through this handler. Row taps arrive through the
        // recycler's item listener set in initEven.
        if (id == R.id.container_add_task) {
            if (onTaskOperateListener != null) {
                onTaskOperateListener.onTaskAddClick();
            }
        }
    }

    private void initView(View view) {
        recyclerTasks = (FamiliarRecyclerView) view.findViewById(R.id.recycler_task);
        containerAddTask = view.findViewById(R.id.container_add_task);
        imgAddTask = (ImageView) view.findViewById(R.id.img_add_task);
        txtAddTask = (TextView) view.findViewById(R.id.txt_add_task);
    }

    private void initEven() {
        imgAddTask.setColorFilter(getResources().getColor(R.color.color_2c74fb));
        containerAddTask.setOnClickListener(this);

        // The list may already exist and hold actions if setTasks ran before the view was created.
        // Keeping it lets those actions appear on the first bind.
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        mAdapter = new FamiliarEasyAdapter<Action>(getContext(), R.layout.common_item_statement, tasks) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // A position outside the list is logged, and the row's text is left as it was.
                if (position < 0 || position >= tasks.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                Action item = tasks.get(position);
                TextView txtStatement = (TextView) holder.findView(R.id.txt_statement);
                txtStatement.setText(getActionStr(item));
            }
        };
        recyclerTasks.setAdapter(mAdapter);
        // A row tap hands the matching Action to the listener. With no listener set, the tap has
        // no effect.
        recyclerTasks.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= tasks.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                Action item = tasks.get(position);
                if (onTaskOperateListener != null) {
                    onTaskOperateListener.onTaskItemClick(item);
                }
            }
        });
    }

    //设置接口=================================================================================================================
    private OnTaskOperateListener onTaskOperateListener;

    /**
     * The setter returns this so calls can be chained. A null listener is allowed and turns both
     * callbacks into no-ops.
     */
    public TaskSettingFragment setOnTaskOperateListener(OnTaskOperateListener onTaskOperateListener) {
        this.onTaskOperateListener = onTaskOperateListener;
        return this;
    }

    /**
     * The given actions are copied into the shared list. Passing null makes ArrayList.addAll
     * throw. If the adapter does not exist yet, nothing is notified, and initEven later binds the
     * filled list.
     */
    public TaskSettingFragment setTasks(List<Action> actions) {
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        tasks.clear();
        tasks.addAll(actions);


        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public interface OnTaskOperateListener {
        void onTaskItemClick(Action action);

        void onTaskAddClick();
    }


    /**
     * The builder is chosen by exact URI match. Objects.equals lets a null URI fall through to the
     * empty string, just as an unknown URI does, so that row shows blank text.
     */
    private CharSequence getActionStr(Action action) {
        if (Objects.equals(action.getUri(), "action/device/setProperty")) {
            //设备控制
            return getPropertyActionStr(action);
        } else if (Objects.equals(action.getUri(), "action/device/invokeService")) {
            //设备服务
            return getServiceActionStr(action);
        } else if (Objects.equals(action.getUri(), "action/mq/send")) {
            //发送应用推送
            return getMqActionStr(action);
        } else if (Objects.equals(action.getUri(), "action/sms/send")) {
            //发送短信
            return getSmsActionStr(action);
        } else if (Objects.equals(action.getUri(), "action/email/send")) {
            //发送邮箱
            return getEmailActionStr(action);
        } else if (Objects.equals(action.getUri(), "action/phone/send")) {
            //拨打电话
            return getPhoneSendActionStr(action);
        } else {
            return "";
        }
    }

    /**
     * The params are cast to ParamsSetProperty, and the device type is derived from the product
     * key. For example, type 418 with property targetTemperature and value 26 gives the localized
     * name + ":26" + the cCompany string. Unmatched types use the localized name and the localized
     * compare-value name.
     */
    private CharSequence getPropertyActionStr(Action action) {
        Action.ParamsSetProperty actionParams = (Action.ParamsSetProperty) action.getParams();
        int deviceType = SmartHomeUtils.productKeyToDeviceType(actionParams.getProductKey());

        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(actionParams.getIotId());
        String propertyActionStr = "";
        if (deviceType == 418 && actionParams.getPropertyName().equals("targetTemperature")) {
            propertyActionStr = actionParams.getLocalizedPropertyName() + ":" + actionParams.getPropertyValue() + getString(R.string.cCompany);
        } else if (deviceType == 422 && actionParams.getPropertyName().equals("Handonoff")) {
            // The live status map decides the 422 text. With HandType "2" and value "0", the
            // valve-close wording is shown. Any other case, including a missing status map, uses
            // the generic name:value text.
            Map status = DeviceStatusManage.getInstance().getDeviceStatus(actionParams.getIotId());
            if (status != null) {
                if ("2".equals((String) status.get("HandType")) && "0".equals(actionParams.getPropertyValue().toString())) {
                    propertyActionStr = getString(R.string.title_gas720_valve_control) + ":" + getString(R.string.txt_gas720_valve_close);
                } else {
                    propertyActionStr = actionParams.getLocalizedPropertyName() + ":" + actionParams.getLocalizedCompareValueName();
                }
            } else {
                propertyActionStr = actionParams.getLocalizedPropertyName() + ":" + actionParams.getLocalizedCompareValueName();
            }
        } else if (deviceType == 100007) {
            // For type 100007, only TargetTemperature produces text. Other properties leave the
            // string empty, so the row can read just "nickname -- ".
            if ("TargetTemperature".equals(actionParams.getPropertyName())) {
                propertyActionStr = actionParams.getLocalizedPropertyName() + ":" + actionParams.getPropertyValue() + getString(R.string.cCompany);
            }
        } else {
            propertyActionStr = actionParams.getLocalizedPropertyName() + ":" + actionParams.getLocalizedCompareValueName();
        }

        // A device unknown to DeviceManage gets no nickname prefix.
        if (deviceInfoBean == null) {
            return propertyActionStr;
        } else {
            return deviceInfoBean.getNickName() + " -- " + propertyActionStr;
        }
    }

    /**
     * The text starts as the localized property name and is replaced only by the matching branches
     * below. Every path ends with the nickname prefix except the RGB branch, which returns its own
     * styled text.
     */
    private CharSequence getServiceActionStr(Action action) {
        Action.ParamsSetProperty actionParams = (Action.ParamsSetProperty) action.getParams();
        int deviceType = SmartHomeUtils.productKeyToDeviceType(actionParams.getProductKey());

        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(actionParams.getIotId());
        String servicActionStr = actionParams.getLocalizedPropertyName();
        if (deviceType == 100002
                || deviceType == 100005) {
            servicActionStr = actionParams.getLocalizedPropertyName() + ":" + getString(R.string.power_switch);
        } else if (deviceType == 12
                || deviceType == 1
                || deviceType == 425) {
            // A match on either the service name or the property name selects the RGB text.
            if (Objects.equals(actionParams.getServiceName(), "LinkRGBColor") ||
                    Objects.equals(actionParams.getPropertyName(), "LinkRGBColor")) {
                // Casting a missing key to int throws NullPointerException on unboxing, and a
                // non-Integer throws ClassCastException. Either one is logged, and the default
                // text with the nickname prefix is returned instead.
                try {
                    int valueR = (int) actionParams.getServiceArgs().get("Red");
                    int valueG = (int) actionParams.getServiceArgs().get("Green");
                    int valueB = (int) actionParams.getServiceArgs().get("Blue");
                    servicActionStr = actionParams.getLocalizedPropertyName() + ":" + "■";
                    int textColor = Color.rgb(valueR / 255, valueG / 255, valueB / 255);

                    // This branch always adds " -- ", even with an empty nickname when the device
                    // is unknown, so the text then starts with " -- ".
                    servicActionStr = (deviceInfoBean != null ? deviceInfoBean.getNickName() : "") + " -- " + servicActionStr;
                    //末尾的方块显示为所设颜色
                    SpannableString message = new SpannableString(servicActionStr);
                    // The span covers only the last character, the square, so only it takes the
                    // computed color.
                    message.setSpan(new ForegroundColorSpan(textColor),
                            servicActionStr.length() - 1,
                            servicActionStr.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    return message;

                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        } else if (deviceType == 419) {
            if (Objects.equals(actionParams.getServiceName(), "ControlDevice") ||
                    Objects.equals(actionParams.getPropertyName(), "ControlDevice")) {
                // Sentinels mark each field that was not read. The keys are read in order, so if
                // "windspeed" is missing, id, mode and targetTemperature keep their parsed values
                // while windspeed and powerstate stay -1.
                int id = Integer.MIN_VALUE;
                int mode = -1;
                //31.9 表示未设置温度
                double targetTemperature = 31.9;
                int windspeed = -1;
                int powerstate = -1;
                try {
                    Action.ParamsSetProperty controlParams = (Action.ParamsSetProperty) action.getParams();
                    id = (int) controlParams.getServiceArgs().get("id");
                    mode = (int) controlParams.getServiceArgs().get("mode");
                    targetTemperature = UsefullUtill.stringToDouble(controlParams.getServiceArgs().get("targetTemperature").toString());
                    windspeed = (int) controlParams.getServiceArgs().get("windspeed");
                    powerstate = (int) controlParams.getServiceArgs().get("powerstate");
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                // If id was never read or no name is found, the branch below is skipped, and the
                // text stays as the localized property name.
                String allOneDeviceName = SmartHomeUtils.getAcDeviceName(actionParams.getIotId(), id);

                if (id != Integer.MIN_VALUE && allOneDeviceName != null) {
                    // Parts are appended in the order name, power, mode, temperature, fan speed,
                    // with a space only when text already exists. For example, name "AC",
                    // powerstate 1, mode 9, temperature 26 and windspeed 153 give "AC" + power-on
                    // + cool + thermostat label + "26" + unit + fan-speed label + middle.
                    String operationStr = allOneDeviceName;
                    //任务设置中使用
                    if (!TextUtils.isEmpty(operationStr) && powerstate != -1) {
                        operationStr += " ";
                    }
                    if (powerstate == 1) {
                        //打开开关
                        operationStr += getString(R.string.devicecommon_Power_on);
                    } else if (powerstate == 0) {
                        //关闭开关
                        operationStr += getString(R.string.devicecommon_Power_off);
                    }


                    if (!TextUtils.isEmpty(operationStr) && mode != -1) {
                        operationStr += " ";
                    }
                    switch (mode) {
                        case 10:      //热
                            operationStr += getString(R.string.txt_ac_mode_heating);
                            break;
                        case 13:      //除湿
                            operationStr += getString(R.string.txt_ac_mode_dehumidify);
                            break;
                        case 12:       //风
                            operationStr += getString(R.string.txt_ac_mode_fan);
                            break;
                        case 2:      //自动
                            operationStr += getString(R.string.txt_ac_mode_auto);
                            break;
                        case 9:      //冷
                            operationStr += getString(R.string.txt_ac_mode_cool);
                            break;
                    }

                    if (targetTemperature != 31.9) {
                        if (!TextUtils.isEmpty(operationStr)) {
                            operationStr += " ";
                        }
                        // The cast to int truncates, so 25.7 is shown as 25.
                        operationStr = operationStr + getString(R.string.thermostat_control) + (int) targetTemperature + getString(R.string.cCompany);
                    }

                    // The fan-speed label is added only after some earlier text exists. On its
                    // own, a speed value gets no label.
                    if (!TextUtils.isEmpty(operationStr) && windspeed != -1) {
                        operationStr += " ";
                        operationStr += getString(R.string.allone_btn_fan_speed);
                        operationStr += " ";
                    }
                    switch (windspeed) {
                        case 255://自动
                            operationStr += getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                        case 155:  //强
                            operationStr += getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                        case 154: //较强
                            operationStr += getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case 153: //中
                            operationStr += getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case 152: //较弱
                            operationStr += getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case 151: //弱
                            operationStr += getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                    }
                    servicActionStr = operationStr;
                }

            }
        } else if (deviceType == 424) {
            // These are separate ifs, not else-ifs. If more than one name matches, the last
            // matching block sets the text.
            if (Objects.equals(actionParams.getServiceName(), "playVoice") ||
                    Objects.equals(actionParams.getPropertyName(), "playVoice")) {
                try {
                    // A missing "text" argument makes toString throw NullPointerException. It is
                    // caught, and the earlier text is kept.
                    servicActionStr = actionParams.getLocalizedPropertyName() + ":" + actionParams.getServiceArgs().get("text").toString();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            if (Objects.equals(actionParams.getServiceName(), "SkillControl") ||
                    Objects.equals(actionParams.getPropertyName(), "SkillControl")) {
                try {
                    servicActionStr = actionParams.getLocalizedPropertyName() + ":" + actionParams.getServiceArgs().get("skill").toString();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            if (Objects.equals(actionParams.getServiceName(), "playMusic") ||
                    Objects.equals(actionParams.getPropertyName(), "playMusic")) {
                try {
                    servicActionStr = actionParams.getLocalizedPropertyName() + ":" + actionParams.getLocalizedCompareValueName();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
            if (Objects.equals(actionParams.getServiceName(), "actionVoiceScene") ||
                    Objects.equals(actionParams.getPropertyName(), "actionVoiceScene")) {
                try {
                    servicActionStr = actionParams.getLocalizedPropertyName() + ":" + actionParams.getLocalizedCompareValueName();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
        // The nickname prefix is applied here for every branch except the RGB one, which has
        // already returned.
        if (deviceInfoBean == null) {
            return servicActionStr;
        } else {
            return deviceInfoBean.getNickName() + " -- " + servicActionStr;
        }
    }

    /**
     * The params are cast to ParamsMqSend, and the result is the localized label + " -- " + the
     * custom message.
     */
    private String getMqActionStr(Action action) {
        Action.ParamsMqSend actionParams = (Action.ParamsMqSend) action.getParams();
        return getString(R.string.title_automation_action_mq_msg) + " -- " + actionParams.getCustomData().getMessage();
    }

    /**
     * The SMS, email and phone builders have the same shape as the MQ one. They read ParamsMqSend
     * too and differ only in the label string.
     */
    private String getSmsActionStr(Action action) {
        Action.ParamsMqSend actionParams = (Action.ParamsMqSend) action.getParams();
        return getString(R.string.txt_send_messagge_phone) + " -- " + actionParams.getCustomData().getMessage();
    }

    private String getEmailActionStr(Action action) {
        Action.ParamsMqSend actionParams = (Action.ParamsMqSend) action.getParams();
        return getString(R.string.txt_send_email_phone) + " -- " + actionParams.getCustomData().getMessage();
    }

    private String getPhoneSendActionStr(Action action) {
        Action.ParamsMqSend actionParams = (Action.ParamsMqSend) action.getParams();
        return getString(R.string.txt_phone_reminder) + " -- " + actionParams.getCustomData().getMessage();
    }
}
