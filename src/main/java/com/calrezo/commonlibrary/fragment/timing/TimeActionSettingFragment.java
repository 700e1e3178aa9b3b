/*
 * A dialog that lists string values by their display names and reports the one the user taps.
 * Callers configure it with chained setters before it is shown. onViewCreated then reads that
 * state to set the title, grow the container for long lists and build the adapter. The
 * deviceAction field decides both how rows look (checkbox or plain text) and which callback method
 * fires. With no callback a tap only moves the check mark; with one, the dialog reports the choice
 * and dismisses itself.
 */
package com.calrezo.commonlibrary.fragment.timing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeActionSettingFragment extends BaseDialogFragment {
    /**
     * The setters copy entries into these collections, so later changes to the caller's
     * collections do not reach the dialog.
     */
    private List<String> values = new ArrayList<>();
    private Map<String, String> valueNameMap = new HashMap<>();
    /**
     * The value whose row is checked, matched with equals; null checks no row.
     */
    private String selectedValue;
    private String deviceAction;
    private ActionSelectedCallback actionSelectedCallback;

    private String title;

    private FamiliarEasyAdapter<String> mAdapter;

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_device_ability_setting;
    }

    private View mainContainer;
    private TextView txtAbilityName;
    private FamiliarRecyclerView recyclerAbilitySetting;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtAbilityName = (TextView) view.findViewById(R.id.txt_ability_name);
        recyclerAbilitySetting = (FamiliarRecyclerView) view.findViewById(R.id.recycler_ability_setting);
        mainContainer = view.findViewById(R.id.main_container);



        txtAbilityName.setText(title);

        // With more than five values the height becomes 386 dp plus 55 dp for each extra value.
        // For example, 7 values give 386 + 110 = 496 dp, converted to pixels.
        if (values.size() > 5) {
            ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
            layoutParams.height = UsefullUtill.dp2px(
                    BaseApplication.getMyApplication(),
                    386 + 55 * (values.size() - 5));
            mainContainer.setLayoutParams(layoutParams);
        }

        mAdapter = new FamiliarEasyAdapter<String>(getContext(), R.layout.common_item_ability_setting, values) {
            @Override
            public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

                // Ignores positions outside the current list.
                if( position < 0 || position >= values.size()){
                    return;
                }

                View topLine = holder.findView(R.id.top_line);

                final CheckBox box = (CheckBox) holder.findView(R.id.cbx_ability_value);
                TextView txtValue = (TextView) holder.findView(R.id.txt_device_action);

                // Only the first row hides its top divider.
                if (position == 0) {
                    topLine.setVisibility(View.GONE);
                } else {
                    topLine.setVisibility(View.VISIBLE);
                }

                String value = values.get(position);
                // Every row sets the check state explicitly, so a recycled holder never keeps an
                // old check.
                if (value.equals(selectedValue)) {
                    box.setChecked(true);
                } else {
                    box.setChecked(false);
                }
                // A value missing from valueNameMap gets null as its text.
                box.setText(valueNameMap.get(value));


                txtValue.setText(valueNameMap.get(value));
                // Without a deviceAction the rows show plain text; with one they show the
                // checkbox.
                if (TextUtils.isEmpty(deviceAction)) {
                    box.setVisibility(View.GONE);
                    txtValue.setVisibility(View.VISIBLE);
                } else {
                    box.setVisibility(View.VISIBLE);
                    txtValue.setVisibility(View.GONE);
                }
            }
        };
        recyclerAbilitySetting.setAdapter(mAdapter);
        recyclerAbilitySetting.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, final int position) {

                if (position < 0 || position >= values.size()) {
                    return;
                }
                // Set before the branch so that the redraw or the callback sees the new choice.
                selectedValue = values.get(position);
                // With no callback the dialog stays open and only redraws to move the check.
                if (actionSelectedCallback == null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Empty deviceAction reports just the value; otherwise the action and value
                    // are reported together.
                    if (TextUtils.isEmpty(deviceAction)) {
                        actionSelectedCallback.onActionSelected(selectedValue);
                    } else {
                        actionSelectedCallback.onValueSelected(deviceAction, selectedValue);
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    /**
     * The height adjustment runs only in onViewCreated, so values should be set before the dialog
     * is shown.
     */
    public TimeActionSettingFragment setValues(List<String> values) {
        this.values.clear();
        this.values.addAll(values);
        return this;
    }

    public TimeActionSettingFragment setValueNameMap(Map<String, String> valueNameMap) {
        this.valueNameMap.clear();
        this.valueNameMap.putAll(valueNameMap);
        return this;
    }

    public TimeActionSettingFragment setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        return this;
    }

    /**
     * A non-empty action switches rows to checkboxes and sends taps to onValueSelected.
     */
    public TimeActionSettingFragment setDeviceAction(String deviceAction) {
        this.deviceAction = deviceAction;
        return this;
    }

    public TimeActionSettingFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public TimeActionSettingFragment setActionSelectedCallback(ActionSelectedCallback actionSelectedCallback) {
        this.actionSelectedCallback = actionSelectedCallback;
        return this;
    }

    /**
     * Exactly one of these fires per valid tap, chosen by whether deviceAction is empty.
     */
    public interface ActionSelectedCallback {
        void onActionSelected(String value);

        void onValueSelected(String deviceAction, String selectedValue);
    }

}
