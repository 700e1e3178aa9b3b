/*
 * Shows a dialog that lists a device ability's possible values as checkable rows and reports the
 * tapped value. Callers supply the value list and a value-to-label map through setters, which copy
 * them into the fragment's own collections. onViewCreated drops certain values depending on the
 * ability identifier, enlarges the container for long lists and binds the list to a
 * FamiliarRecyclerView. With a listener set, tapping a row sends the value and its label and
 * closes the dialog. Without one, the tap only moves the check mark to that row.
 */
package com.calrezo.commonlibrary.fragment.cloud;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceAbilitySettingFragment extends BaseDialogFragment {

    private CaCondition            caCondition;
    private Action                 action;
    private String                 valueType;
    private DeviceAbility          ability;
    private String                 abilityName;
    /**
     * Fragment-owned collections. setValues and setValueNameMap replace their contents instead of
     * keeping the caller's objects, so the removals in onViewCreated leave the caller's list
     * unchanged.
     */
    private List<String>           values             = new ArrayList<>();
    private HashMap<String, String> valueNameMap      = new HashMap<>();
    /**
     * Value whose row is checked. It is compared with equals, so null checks no row.
     */
    private String                 selectedValue;
    private OnValueSelectedListener onValueSelectedListener;


    private TextView txtAbilityName;
    private FamiliarRecyclerView recyclerAbilitySetting;
    private FamiliarEasyAdapter<String> mAdapter;
    private View mainContainer;


    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_device_ability_setting;
    }


    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtAbilityName = view.findViewById(R.id.txt_ability_name);
        recyclerAbilitySetting = view.findViewById(R.id.recycler_ability_setting);
        mainContainer = view.findViewById(R.id.main_container);


        txtAbilityName.setText(abilityName);
        // List.remove(Object) drops only the first equal entry, so a duplicated value would still
        // appear once. "99" is removed for every ability; the other values are removed only for
        // the identifiers tested below.
        values.remove("99");
        if (ability != null){
            if ("CurtainOperation".equals(ability.getIdentifier())){
                values.remove("2");
                values.remove("3");
                values.remove("4");
            }
            if ("Alarm".equals(ability.getIdentifier())){
                values.remove("0");
            }
            if ("RingSwitch".equals(ability.getIdentifier())){
                values.remove("0");
            }
        }

        // Lists longer than five rows grow the container from a 386 dp base by 55 dp per extra
        // row. For example, 7 values give 386 + 2 × 55 = 496 dp, which is then converted to
        // pixels.
        if (values.size() > 5) {
            ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
            layoutParams.height = UsefullUtill.dp2px(BaseApplication.getMyApplication(),386 + (values.size() - 5) * 55);
            mainContainer.setLayoutParams(layoutParams);
        }

        mAdapter = new FamiliarEasyAdapter<String>(getContext(), R.layout.common_item_ability_setting, values) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                // Guards against positions outside values.
                if (position >= 0 && position < values.size()) {
                    View topLine = holder.findView(R.id.top_line);
                    CheckBox cbxAbilityValue = (CheckBox) holder.findView(R.id.cbx_ability_value);


                    // The divider above the first row is hidden, so lines appear only between
                    // rows.
                    if (position == 0){
                        topLine.setVisibility(View.GONE);
                    } else {
                        topLine.setVisibility(View.VISIBLE);
                    }


                    String value = values.get(position);

                    if (value.equals(selectedValue)){
                        cbxAbilityValue.setChecked(true);
                    } else {
                        cbxAbilityValue.setChecked(false);
                    }
                    // The row label comes from valueNameMap; a value with no entry gets a null
                    // label.
                    cbxAbilityValue.setText(valueNameMap.get(value));
                }
            }
        };

        recyclerAbilitySetting.setAdapter(mAdapter);



        recyclerAbilitySetting.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Two modes. Without a listener, the tap only records the selection and redraws
                // every row so the check mark moves. With a listener, the tap reports the value
                // and closes the dialog.
                if (position >= 0 && position < values.size()) {
                    if (onValueSelectedListener == null){
                        selectedValue = values.get(position);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // caCondition and action are forwarded as set and may be null, followed by
                        // the value and its label from valueNameMap.
                        onValueSelectedListener.onValueSelected(caCondition, action, ability, values.get(position), valueNameMap.get(values.get(position)), valueType, null);
                        dismiss();
                    }
                }
            }
        });

    }



    public DeviceAbilitySettingFragment setCaCondition(@Nullable CaCondition caCondition) {
        this.caCondition = caCondition;
        return this;
    }

    public DeviceAbilitySettingFragment setAction(@Nullable Action action) {
        this.action = action;
        return this;
    }

    public DeviceAbilitySettingFragment setValueType(String valueType) {
        this.valueType = valueType;
        return this;
    }

    public DeviceAbilitySettingFragment setAbility(DeviceAbility ability) {
        this.ability = ability;
        return this;
    }

    public DeviceAbilitySettingFragment setAbilityName(String abilityName) {
        this.abilityName = abilityName;
        return this;
    }

    public DeviceAbilitySettingFragment setSelectedValue(@Nullable String selectedValue) {
        this.selectedValue = selectedValue;
        return this;
    }

    public DeviceAbilitySettingFragment setValues(List<String> values) {
        this.values.clear();
        this.values.addAll(values);
        return this;
    }

    public DeviceAbilitySettingFragment setValueNameMap(HashMap<String, String> valueNameMap) {
        this.valueNameMap.clear();
        this.valueNameMap.putAll(valueNameMap);
        return this;
    }

    public DeviceAbilitySettingFragment setOnValueSelectedListener(OnValueSelectedListener onValueSelectedListener) {
        this.onValueSelectedListener = onValueSelectedListener;
        return this;
    }
}
