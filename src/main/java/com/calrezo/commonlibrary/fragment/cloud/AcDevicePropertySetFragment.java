/*
 * Lets the user pick one value for a single air-conditioner property (power, mode or fan speed)
 * from a checkable list in a dialog. The caller sets the property key, current state and option
 * flags before the view is created. initData then builds the candidate codes and labels from those
 * flags, and the adapter checks the row equal to the current value. A tap stores the chosen code
 * in the matching state field, sends the whole state to the listener, and closes the dialog.
 * Target temperature is passed through unchanged, and any other key leaves the list empty.
 */
package com.calrezo.commonlibrary.fragment.cloud;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySetListener;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcDevicePropertySetFragment extends BaseDialogFragment {

    private View mainContainer;
    private TextView txtPropertyName;
    private FamiliarRecyclerView recyclerAbilitySetting;
    private FamiliarEasyAdapter<Integer> mAdapter;
    private OnAcDevicePropertySetListener onAcDevicePropertySetListener;
    /**
     * values holds the selectable codes in display order, and valueNameMap gives each code its
     * label. initData fills both, and the adapter and click handler read them.
     */
    private List<Integer> values = new ArrayList<>();
    private Map<Integer, String> valueNameMap = new HashMap<>();
    private int acDeviceId;
    private String deviceName;
    private String property;

    /**
     * Current state. Each field defaults to -1, so no row starts checked unless the caller sets a
     * code that appears in the list.
     */
    private int mode = -1;
    // 31.9 marks the target temperature as not set
    private double targetTemperature = 31.9;
    private int windspeed = -1;
    private int powerstate = -1;

    /**
     * Option flags read only by initData. Auto mode is hidden by default, while the other four
     * modes are shown.
     */
    private boolean showAutoMode;

    private boolean showCoolMode = true;
    private boolean showHeatingMode = true;
    private boolean showFanMode = true;
    private boolean showDehumidifyMode = true;

    /**
     * With both flags false there are three speeds: 0x97, 0x99 and 0x9b. supportAutoFan adds 255
     * at the front, and supportFan5 inserts 0x98 and 0x9a for five steps.
     */
    private boolean supportAutoFan;
    private boolean supportFan5;

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_device_ability_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtPropertyName = view.findViewById(R.id.txt_ability_name);
        recyclerAbilitySetting = view.findViewById(R.id.recycler_ability_setting);
        mainContainer = view.findViewById(R.id.main_container);


        // Must run before the adapter is built, because the adapter wraps the list it fills.
        // property must already be set, since a switch on a null String throws
        // NullPointerException.
        initData();

        mAdapter = new FamiliarEasyAdapter<Integer>(getContext(), R.layout.common_item_ability_setting, values) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
                if(i<0||i>=values.size()){
                    return;
                }
                View topLine = viewHolder.findView(R.id.top_line);
                CheckBox cbxValueName = (CheckBox) viewHolder.findView(R.id.cbx_ability_value);
                TextView txtDeviceAction = (TextView) viewHolder.findView(R.id.txt_device_action);
                txtDeviceAction.setVisibility(View.GONE);
                // The divider above the first row is hidden, so the list has no leading line.
                if(i == 0){
                    topLine.setVisibility(View.GONE);
                }else{
                    topLine.setVisibility(View.VISIBLE);
                }
                int value = values.get(i);
                // Checks the row whose code equals the current state. Only the three listed keys
                // set the check state here.
                switch (property){
                    case "powerstate":
                        cbxValueName.setChecked(powerstate == value);
                        break;
                    case "mode":
                        cbxValueName.setChecked(mode == value);
                        break;
                    case "windspeed":
                        cbxValueName.setChecked(windspeed == value);
                        break;
                }
                // Looks up the label by code. Codes and labels are added together in initData, so
                // every listed code has a name.
                cbxValueName.setText(valueNameMap.get(value));
                cbxValueName.setVisibility(View.VISIBLE);
            }
        };
        recyclerAbilitySetting.setAdapter(mAdapter);
        recyclerAbilitySetting.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if(position<0||position>=values.size()){
                    return;
                }
                int value = values.get(position);
                // Only the state field for the current property is replaced. For example, choosing
                // 0x99 under windspeed leaves powerstate and mode as they were, and all four
                // values are then sent.
                switch (property){
                    case "powerstate":
                        powerstate = value;
                        break;
                    case "mode":
                        mode = value;
                        break;
                    case "windspeed":
                        windspeed = value;
                        break;
                }
                if(onAcDevicePropertySetListener != null){
                    onAcDevicePropertySetListener.onAcDevicePropertySet(deviceName, acDeviceId, powerstate, mode, windspeed, targetTemperature);
                }
                // The dialog closes whether or not a listener is set.
                AcDevicePropertySetFragment.this.dismiss();
            }
        });
    }

    @Override
    public int getTheme(){
        return R.style.choose_gateway_dialog_fragment;
    }

    /**
     * Builds the header text and the code list in row order, adding each code together with its
     * label. getString needs the fragment to be attached, which holds here because this is called
     * from onViewCreated.
     */
    private void initData() {
        switch (property){
            case "powerstate":
                txtPropertyName.setText(R.string.power_switch);
                values.add(0);
                valueNameMap.put(0, getString(R.string.devicecommon_Power_off));
                values.add(1);
                valueNameMap.put(1, getString(R.string.devicecommon_Power_on));
                break;
            case "mode":
                txtPropertyName.setText(R.string.ac_commands_model);
                // With the default flags the list is 9, 10, 12, 13, shown as cool, heating, fan
                // and dehumidify.
                if(showAutoMode){
                    values.add(2);
                    valueNameMap.put(2, getString(R.string.txt_ac_mode_auto));
                }
                if(showCoolMode){
                    values.add(9);
                    valueNameMap.put(9, getString(R.string.txt_ac_mode_cool));
                }
                if(showHeatingMode){
                    values.add(10);
                    valueNameMap.put(10, getString(R.string.txt_ac_mode_heating));
                }
                if(showFanMode){
                    values.add(12);
                    valueNameMap.put(12, getString(R.string.txt_ac_mode_fan));
                }
                if(showDehumidifyMode){
                    values.add(13);
                    valueNameMap.put(13, getString(R.string.txt_ac_mode_dehumidify));
                }
                break;
            // Speeds are listed low to high. With both flags true the list is 255, 0x97, 0x98,
            // 0x99, 0x9a, 0x9b.
            case "windspeed":
                txtPropertyName.setText(R.string.allone_btn_fan_speed);
                if(supportAutoFan){
                    values.add(255);
                    valueNameMap.put(255, getString(R.string.txt_ac_wind_speed_auto_fan));
                }
                values.add(0x97);
                valueNameMap.put(0x97, getString(R.string.txt_ac_wind_speed_low_fan));
                if(supportFan5){
                    values.add(0x98);
                    valueNameMap.put(0x98, getString(R.string.txt_ac_wind_speed_lower_fan));
                }
                values.add(0x99);
                valueNameMap.put(0x99, getString(R.string.txt_ac_wind_speed_middle_fan));
                if(supportFan5){
                    values.add(0x9a);
                    valueNameMap.put(0x9a, getString(R.string.txt_ac_wind_speed_higher_fan));
                }
                values.add(0x9b);
                valueNameMap.put(0x9b, getString(R.string.txt_ac_wind_speed_high_fan));
                break;
        }
    }

    /**
     * Chained setters, to be called before the dialog is shown. The state values are sent back to
     * the listener, with only the chosen property changed.
     */
    public AcDevicePropertySetFragment setAcDeviceId(int acDeviceId) {
        this.acDeviceId = acDeviceId;
        return this;
    }

    public AcDevicePropertySetFragment setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AcDevicePropertySetFragment setTargetTemperature(double targetTemperature) {
        this.targetTemperature = targetTemperature;
        return this;
    }

    public AcDevicePropertySetFragment setWindspeed(int windspeed) {
        this.windspeed = windspeed;
        return this;
    }

    public AcDevicePropertySetFragment setPowerstate(int powerstate) {
        this.powerstate = powerstate;
        return this;
    }

    public AcDevicePropertySetFragment setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public AcDevicePropertySetFragment setProperty(String property) {
        this.property = property;
        return this;
    }

    public AcDevicePropertySetFragment setOnAcDevicePropertySetListener(OnAcDevicePropertySetListener onAcDevicePropertySetListener) {
        this.onAcDevicePropertySetListener = onAcDevicePropertySetListener;
        return this;
    }

    /**
     * Unlike the setters above, these flag setters return void, so they cannot be chained. They
     * only affect the list if called before onViewCreated runs initData.
     */
    public void setShowAutoMode(boolean showAutoMode) {
        this.showAutoMode = showAutoMode;
    }

    public void setShowCoolMode(boolean showCoolMode) {
        this.showCoolMode = showCoolMode;
    }

    public void setShowHeatingMode(boolean showHeatingMode) {
        this.showHeatingMode = showHeatingMode;
    }

    public void setShowFanMode(boolean showFanMode) {
        this.showFanMode = showFanMode;
    }

    public void setShowDehumidifyMode(boolean showDehumidifyMode) {
        this.showDehumidifyMode = showDehumidifyMode;
    }

    public void setSupportAutoFan(boolean supportAutoFan) {
        this.supportAutoFan = supportAutoFan;
    }

    public void setSupportFan5(boolean supportFan5) {
        this.supportFan5 = supportFan5;
    }
}
