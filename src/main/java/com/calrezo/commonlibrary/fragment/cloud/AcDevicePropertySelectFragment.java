/*
 * Shows an air conditioner's four properties (power, mode, target temperature and fan speed) as a
 * list in a dialog, and labels each row with its current value. The caller fills the fields
 * through chained setters before the dialog is shown. onViewCreated then reads those fields to set
 * the title and bind the rows. Tapping a row sends the chosen property key, the device identifiers
 * and all four current values to the listener, then closes the dialog. Values left at their
 * defaults show the not-set text.
 */
package com.calrezo.commonlibrary.fragment.cloud;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnAcDevicePropertySelectedListener;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AcDevicePropertySelectFragment extends BaseDialogFragment {

    private View mainContainer;
    private TextView txtAcDeviceName;
    private FamiliarRecyclerView recyclerActions;
    private FamiliarEasyAdapter<String> mAdapter;
    private OnAcDevicePropertySelectedListener onAcDevicePropertySelectedListener;
    private List<String> properties;
    private String acDeviceName;
    private int acDeviceId;
    private String deviceName;

    /**
     * Device state that is both displayed and forwarded on tap. The default -1 matches no switch
     * case or power branch, so the row keeps the not-set label.
     */
    private int mode = -1;
    // 31.9 marks the target temperature as not set
    private double targetTemperature = 31.9;
    private int windspeed = -1;
    private int powerstate = -1;

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_device_ability_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtAcDeviceName = view.findViewById(R.id.txt_ability_name);
        recyclerActions = view.findViewById(R.id.recycler_ability_setting);
        mainContainer = view.findViewById(R.id.main_container);

        // acDeviceName must be set before the view is created, because the title is written only
        // here.
        txtAcDeviceName.setText(acDeviceName);

        // The list order is the display order. These strings are also the keys matched in the bind
        // switch below and the value handed to the listener, so changing one means changing the
        // matching case too.
        properties = new ArrayList<>();
        properties.add("powerstate");
        properties.add("mode");
        properties.add("targetTemperature");
        properties.add("windspeed");
        mAdapter = new FamiliarEasyAdapter<String>(getContext(), R.layout.common_item_device_ability, properties) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                // Position guard. The list holds exactly these four entries once built.
                if (position < 0 || position >= properties.size()){
                    return;
                }
                TextView txtAbilityName = (TextView) viewHolder.findView(R.id.txt_ability_name);
                TextView txtAbilityStatus = (TextView) viewHolder.findView(R.id.txt_ability_status);

                String property = properties.get(position);
                // Default status text, replaced only when the stored value matches a known code.
                // For example, mode 5 or windspeed -1 keeps this text.
                txtAbilityStatus.setText(R.string.devicecommon_not_settings);
                switch (property){
                    case "mode":
                        txtAbilityName.setText(R.string.ac_commands_model);
                        // Mode codes map to labels: 2 auto, 9 cool, 10 heating, 12 fan, 13
                        // dehumidify. These are the same codes that AcDevicePropertySetFragment
                        // offers.
                        switch (mode){
                            case 2:
                                txtAbilityStatus.setText(R.string.txt_ac_mode_auto);
                                break;
                            case 9:
                                txtAbilityStatus.setText(R.string.txt_ac_mode_cool);
                                break;

                            case 10:
                                txtAbilityStatus.setText(R.string.txt_ac_mode_heating);
                                break;

                            case 12:
                                txtAbilityStatus.setText(R.string.txt_ac_mode_fan);
                                break;

                            case 13:
                                txtAbilityStatus.setText(R.string.txt_ac_mode_dehumidify);
                                break;
                        }
                        break;
                    case "targetTemperature":
                        txtAbilityName.setText(R.string.thermostat_control);
                        // Exact comparison with the marker value. Any other temperature is cast to
                        // int, which truncates toward zero, so 24.7 shows as 24 followed by the
                        // unit string.
                        if(targetTemperature != 31.9){
                            txtAbilityStatus.setText(((int)targetTemperature) + getString(R.string.cCompany));
                        }
                        break;
                    case "windspeed":
                        txtAbilityName.setText(R.string.allone_btn_fan_speed);
                        // 255 is the auto label. 0x97 to 0x9b run from the low label up to the
                        // high label, with 0x98 and 0x9a as the lower and higher steps.
                        switch (windspeed){
                            case 255:
                                txtAbilityStatus.setText(R.string.txt_ac_wind_speed_auto_fan);
                                break;
                            case 0x9b:
                                txtAbilityStatus.setText(R.string.txt_ac_wind_speed_high_fan);
                                break;
                            case 0x9a:
                                txtAbilityStatus.setText(R.string.txt_ac_wind_speed_higher_fan);
                                break;
                            case 0x99:
                                txtAbilityStatus.setText(R.string.txt_ac_wind_speed_middle_fan);
                                break;
                            case 0x98:
                                txtAbilityStatus.setText(R.string.txt_ac_wind_speed_lower_fan);
                                break;
                            case 0x97:
                                txtAbilityStatus.setText(R.string.txt_ac_wind_speed_low_fan);
                                break;
                        }
                        break;
                    case "powerstate":
                        txtAbilityName.setText(R.string.power_switch);
                        // Only 0 and 1 are recognised. Any other value keeps the not-set text.
                        if(powerstate == 1){
                            txtAbilityStatus.setText(R.string.devicecommon_Power_on);
                        }else if(powerstate == 0){
                            txtAbilityStatus.setText(R.string.devicecommon_Power_off);
                        }
                        break;
                }

            }
        };
        recyclerActions.setAdapter(mAdapter);
        recyclerActions.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= properties.size()){
                    return;
                }
                String property = properties.get(position);
                // The listener receives the tapped key plus the full current state. Without a
                // listener, the tap only closes the dialog.
                if (onAcDevicePropertySelectedListener != null){
                    onAcDevicePropertySelectedListener.onAcDevicePropertySelected(deviceName, property, acDeviceId, powerstate, mode, windspeed, targetTemperature);
                }
                AcDevicePropertySelectFragment.this.dismiss();
            }
        });
    }

    @Override
    public int getTheme(){
        return R.style.choose_gateway_dialog_fragment;
    }


    /**
     * Every setter returns this, so the dialog can be configured in one chain. Values must be set
     * before onViewCreated for them to appear.
     */
    public AcDevicePropertySelectFragment setAcDeviceName(String acDeviceName) {
        this.acDeviceName = acDeviceName;
        return this;
    }

    public AcDevicePropertySelectFragment setAcDeviceId(int acDeviceId) {
        this.acDeviceId = acDeviceId;
        return this;
    }

    public AcDevicePropertySelectFragment setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AcDevicePropertySelectFragment setTargetTemperature(double targetTemperature) {
        this.targetTemperature = targetTemperature;
        return this;
    }

    public AcDevicePropertySelectFragment setWindspeed(int windspeed) {
        this.windspeed = windspeed;
        return this;
    }

    public AcDevicePropertySelectFragment setPowerstate(int powerstate) {
        this.powerstate = powerstate;
        return this;
    }

    public AcDevicePropertySelectFragment setOnAcDevicePropertySelectedListener(OnAcDevicePropertySelectedListener onAcDevicePropertySelectedListener) {
        this.onAcDevicePropertySelectedListener = onAcDevicePropertySelectedListener;
        return this;
    }

    /**
     * deviceName is only forwarded to the listener, while acDeviceName is only shown as the title.
     */
    public AcDevicePropertySelectFragment setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }
}
