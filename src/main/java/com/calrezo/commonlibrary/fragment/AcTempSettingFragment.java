/*
 * Shows a one-column wheel of whole temperatures from minTemp to maxTemp, preselects currentTemp,
 * and on confirm reports minTemp plus the chosen index to a listener. The range and current value
 * are plain fields set by chainable setters and read in onViewCreated, so they must be set before
 * the view is created; minTemp is read again on confirm to turn the index back into a temperature.
 * Both buttons dismiss the dialog, and only confirm reports.
 */
package com.calrezo.commonlibrary.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.WheelOptions;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 空调设置温度Fragment
 */
public class AcTempSettingFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * 当前温度
     */
    private int currentTemp;
    /**
     * 最低温度
     */
    private int minTemp = 16;
    /**
     * 最高温度
     */
    private int maxTemp = 32;
    /**
     * 滚轮的父视图
     */
    private View containerWheel;
    private TextView txtCancel;
    private TextView txtConfirm;
    /**
     * 滚轮
     */
    private WheelOptions<String> wheelOptions;
    /**
     * 动态选取温度回调
     */
    private OnTemperatureSetListener onTemperatureSetListener;

    @Override
    public int getDialogLayout() {
        // Reuses the countdown dialog's layout, which provides container_wheel, txt_cancel and
        // txt_confirm.
        return R.layout.common_dialog_fragment_ac_timer_setting_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerWheel = view.findViewById(R.id.container_wheel);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtConfirm = view.findViewById(R.id.txt_confirm);

        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        wheelOptions = new WheelOptions<>(containerWheel, true);
        wheelOptions.setTextContentSize(20);
        // Empty labels and non-cyclic wheels, so scrolling stops at both ends of the range.
        wheelOptions.setLabels("", "", "");
        wheelOptions.setCyclic(false, false, false);

        wheelOptions.setTypeface(Typeface.MONOSPACE);
        wheelOptions.setDividerColor(BaseApplication.getMyApplication().getResources().getColor(R.color.main_bg));
        wheelOptions.setDividerType(WheelView.DividerType.FILL);
        wheelOptions.setLineSpacingMultiplier(2f);
        wheelOptions.setTextColorCenter(BaseApplication.getMyApplication().getResources().getColor(R.color.color_4e4e4e));

        wheelOptions.isCenterLabel(true);

        List<String> tempTimes = new ArrayList<>();

        int selectedIndex = 0;
        // The range is inclusive: with the defaults 16 and 32 the list holds 17 entries, and
        // currentTemp 24 gives selectedIndex 8. A currentTemp outside the range, including the
        // unset default 0, leaves index 0, so minTemp is shown. If minTemp exceeds maxTemp the
        // list is empty.
        for (int i = 0; (minTemp + i) <= maxTemp; i++) {
            if (minTemp + i == currentTemp) {
                selectedIndex = i;
            }
            tempTimes.add((minTemp+i) + BaseApplication.getMyApplication().obtainString(R.string.cCompany));
        }

        // Only the first wheel is filled; the other two get null lists.
        wheelOptions.setPicker(tempTimes, null, null);
        wheelOptions.setCurrentItems(selectedIndex, 0, 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // If UsefullUtill.judgeClick returns false for this id, the click is logged and dropped
        // without dismissing.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // Dismissed before the listener runs; cancel does nothing more.
        dismiss();
        if (id == R.id.txt_cancel) {

        } else if (id == R.id.txt_confirm) {
            if (null != onTemperatureSetListener) {
                int[] currentItems = wheelOptions.getCurrentItems();
                // Index 8 with minTemp 16 reports 24; minTemp must not change after the wheel was
                // built or the result shifts.
                onTemperatureSetListener.onTemperatureSet(minTemp + currentItems[0]);
            }
        }
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    /**
     * 设置当前温度
     *
     * @param currentTemp
     */
    public AcTempSettingFragment setCurrentTemp(int currentTemp) {
        this.currentTemp = currentTemp;
        return this;
    }

    /**
     * 设置最小温度
     *
     * @param minTemp
     */
    public AcTempSettingFragment setMinTemp(int minTemp) {
        this.minTemp = minTemp;
        return this;
    }

    /**
     * 设置最大温度
     *
     * @param maxTemp
     */
    public AcTempSettingFragment setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
        return this;
    }

    /**
     * 设置温度选中回调
     *
     * @param listener
     */
    public AcTempSettingFragment setOnTemperatureSetListener(OnTemperatureSetListener listener) {
        this.onTemperatureSetListener = listener;
        return this;
    }

    /**
     * 温度选中的回调接口
     */
    public interface OnTemperatureSetListener {
        void onTemperatureSet(int temp);
    }
}
