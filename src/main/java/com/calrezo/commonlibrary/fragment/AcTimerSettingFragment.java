/*
 * Shows a linked two-column wheel where the first column picks one of three timer actions and the
 * second a delay in half-hour steps up to 24 hours, then on confirm reports an action code and a
 * delay in minutes to a listener. The first column's index is remapped to the listener's action
 * code, and the second column's index is converted to minutes. The wheel always opens on its first
 * entries, and both buttons dismiss the dialog.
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
 * 空调倒计时设置
 */
public class AcTimerSettingFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * 滚轮父布局
     */
    private View containerWheel;
    private TextView txtCancel;
    private TextView txtConfirm;
    /**
     * 滚轮
     */
    private WheelOptions<String> wheelOptions;
    /**
     * 动态倒计时设定回调
     */
    private OnCountdownSettingListener onCountdownSettingListener;

    @Override
    public int getDialogLayout() {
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
        wheelOptions.setLabels("", "", "");
        wheelOptions.setCyclic(false, false, false);

        wheelOptions.setTypeface(Typeface.MONOSPACE);
        wheelOptions.setDividerColor(BaseApplication.getMyApplication().getResources().getColor(R.color.main_bg));
        wheelOptions.setDividerType(WheelView.DividerType.FILL);
        wheelOptions.setLineSpacingMultiplier(2f);
        wheelOptions.setTextColorCenter(BaseApplication.getMyApplication().getResources().getColor(R.color.color_4e4e4e));
        wheelOptions.isCenterLabel(true);

        // Order matters: index 0 is the cancel string, 1 and 2 the two power strings, and onClick
        // remaps these indexes.
        List<String> actions = new ArrayList<>();
        actions.add(BaseApplication.getMyApplication().obtainString(R.string.txt_ac_timer_cancel));
        actions.add(BaseApplication.getMyApplication().obtainString(R.string.txt_ac_timer_power_of));
        actions.add(BaseApplication.getMyApplication().obtainString(R.string.txt_ac_timer_power_on));

        List<List<String>> times = new ArrayList<>();
        // The second column is linked to the first: index 0 (cancel) gets a single blank entry,
        // while indexes 1 and 2 share the same list of delays.
        List<String> tempActions = new ArrayList<>();
        tempActions.add("");
        times.add(tempActions);

        List<String> tempTimes = new ArrayList<>();
        // Steps of 0.5 are exact in binary, so the loop yields exactly 48 entries from 0.5 to
        // 24.0; each double concatenates as "0.5", "1.0", "1.5" and so on.
        for (double i = 0.5; i <= 24; i += 0.5) {
            tempTimes.add(i + BaseApplication.getMyApplication().obtainString(R.string.txt_ac_timer_countdown_hour));
        }
        times.add(tempTimes);
        times.add(tempTimes);
        wheelOptions.setPicker(actions, times, null);
        // No preset value: the dialog always opens on the cancel action.
        wheelOptions.setCurrentItems(0, 0, 0);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // If UsefullUtill.judgeClick returns false, the click is logged and ignored and the dialog
        // stays open.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        dismiss();
        if (id == R.id.txt_cancel) {

        } else if (id == R.id.txt_confirm) {
            if (null != onCountdownSettingListener) {
                int[] currentItems = wheelOptions.getCurrentItems();

                // 0: 定时关机, 1: 定时开机, 2: 取消定时
                int action;
                // First-column index to action code: 1 gives 0, 2 gives 1, and 0 or anything else
                // gives 2.
                switch (currentItems[0]) {
                    case 1:
                        action = 0;
                        break;
                    case 2:
                        action = 1;
                        break;
                    case 0:
                    default:
                        action = 2;
                        break;
                }

                // Minutes are 30 plus 30 per step: index 0 gives 30, index 3 gives 120, and the
                // last index 47 gives 1440. On the cancel action the blank entry is index 0, so 30
                // is still sent.
                int time = (int) (30 + currentItems[1] * 0.5 * 60);
                onCountdownSettingListener.onCountdownSetting(action, time);
            }
        }
    }

    /**
     * 设置倒计时设定监听器
     *
     * @param listener
     */
    public AcTimerSettingFragment setOnCountdownSettingListener(OnCountdownSettingListener listener) {
        this.onCountdownSettingListener = listener;
        return this;
    }

    /**
     * 倒计时设定监听器
     */
    public interface OnCountdownSettingListener {
        /**
         * 倒计时设定
         *
         * @param action
         * @param minute 分钟数
         */
        void onCountdownSetting(int action, int minute);
    }
}
