/*
 * Shows a plug's on/off and timing state and passes taps on its controls to an
 * OnPlugEventListener. Callers set the relay, on/off and timing flags through the setters, and
 * onViewCreated binds the views, attaches the click handlers and draws the flags once. The setters
 * only store values, so the screen changes only when showOnOffStateSafe is called or the view is
 * created again. Each tap is throttled per view id and animated, then routed: the two power
 * controls fire the power or USB callback depending on the relay flag, and the timing control
 * fires the time callback.
 */
package com.calrezo.commonlibrary.fragment.plug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skydoves.ElasticAction;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

public class PlugFragment extends BaseFragment implements View.OnClickListener {

    private ImageButton imgBtnPlugOnOff;
    private TextView txtPlugState;
    private ImageView txtPlugOnOff;
    private ImageView txtPlugTiming;
    private View mainContainer;
    private TextView txtSwitchState;
    private TextView txtTimeState;

    /**
     * Read by showOnOffState and onClick; changing them through the setters does not redraw
     * anything.
     */
    private boolean onOffStatus = false;
    private boolean onOffTimeStatus = false;
    /**
     * Chooses which callback the power controls fire and which extra view showOnOffState styles.
     */
    private boolean isRelay = false;

    private OnPlugEventListener onPlugEventListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_plug, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEven();

        // Draws any flags set before the view existed, since the setters never touch views.
        showOnOffState();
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
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        // Taps that UsefullUtill.judgeClick rejects for this id, with 200 as the interval, are
        // logged and dropped before any animation or callback runs.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // Plays a 400 ms press animation that scales the view to 85% on both axes.
        ElasticAction.doAction(view, 400, 0.85f, 0.85f);

        // The image button and the power image act as one power control.
        if (id == R.id.img_btn_plugin_on_off || id == R.id.txt_plugin_power_onoff) {
            if (onPlugEventListener != null) {

                // Relay devices get onPowerSwitchClick; every other device gets onUsbSwitchClick.
                if (isRelay) {
                    onPlugEventListener.onPowerSwitchClick();
                } else {
                    onPlugEventListener.onUsbSwitchClick();
                }

            }
        } else if (id == R.id.txt_plugin_timing) {

            if (onPlugEventListener != null) {
                onPlugEventListener.onTimeClick();
            }
        }
    }

    /**
     * Only stores the flag; call showOnOffStateSafe to redraw.
     */
    public void setRelay(boolean relay) {
        isRelay = relay;
    }

    public void setOnOffStatus(boolean onOffStatus) {
        this.onOffStatus = onOffStatus;
    }

    public void setOnOffTime(boolean onOffTimeStatus) {
        this.onOffTimeStatus = onOffTimeStatus;
    }

    public void setOnPlugEventListener(OnPlugEventListener onPlugEventListener) {
        this.onPlugEventListener = onPlugEventListener;
    }

    private void initView(@NonNull View view) {
        imgBtnPlugOnOff = (ImageButton) view.findViewById(R.id.img_btn_plugin_on_off);
        txtPlugState = (TextView) view.findViewById(R.id.txt_plugin_state);
        txtPlugOnOff = (ImageView) view.findViewById(R.id.txt_plugin_power_onoff);
        txtPlugTiming = (ImageView) view.findViewById(R.id.txt_plugin_timing);
        mainContainer = view.findViewById(R.id.ll_bg);
        txtSwitchState = (TextView) view.findViewById(R.id.txt_switch_on_off_state);
        txtTimeState = (TextView) view.findViewById(R.id.txt_switch_time_state);
    }

    private void initEven() {
        imgBtnPlugOnOff.setOnClickListener(this);
        txtPlugOnOff.setOnClickListener(this);
        txtPlugTiming.setOnClickListener(this);
    }

    /**
     * Needs initView to have run first, because before onViewCreated the view fields are null and
     * this method throws; showOnOffStateSafe guards against that.
     */
    private void showOnOffState() {
        // The timing flag alone picks the timing image and the dark or light label colour,
        // whatever the relay mode.
        if (onOffTimeStatus) {
            txtPlugTiming.setImageResource(R.drawable.img_on_on_timing_bg_2);
            txtTimeState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_4e4e4e));
        } else {
            txtPlugTiming.setImageResource(R.drawable.img_on_off_timing_bg_2);
            txtTimeState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_c6c6c6));
        }

        // Both modes set the same state text, background and switch image. Relay mode also colours
        // the switch label by state, while non-relay mode puts the USB icon on the button in both
        // states.
        if (isRelay) {

            if (onOffStatus) {
                txtPlugState.setText(R.string.switch_power_on_1);
                mainContainer.setBackgroundResource(R.drawable.bg_on_off_on_2);
                txtPlugOnOff.setImageResource(R.drawable.icon_two_switch_left_on_2);
                txtSwitchState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_4e4e4e));
            } else {
                txtPlugState.setText(R.string.switch_power_off_1);
                mainContainer.setBackgroundResource(R.drawable.bg_on_off_off_2);
                txtPlugOnOff.setImageResource(R.drawable.icon_one_switch_off_2);
                txtSwitchState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_c6c6c6));
            }

        } else {
            if (onOffStatus) {
                txtPlugState.setText(R.string.switch_power_on_1);
                mainContainer.setBackgroundResource(R.drawable.bg_on_off_on_2);
                txtPlugOnOff.setImageResource(R.drawable.icon_two_switch_left_on_2);
                imgBtnPlugOnOff.setImageResource(R.drawable.icon_usb_power);
            } else {
                txtPlugState.setText(R.string.switch_power_off_1);
                mainContainer.setBackgroundResource(R.drawable.bg_on_off_off_2);
                txtPlugOnOff.setImageResource(R.drawable.icon_one_switch_off_2);
                imgBtnPlugOnOff.setImageResource(R.drawable.icon_usb_power);
            }
        }
    }

    /**
     * Public redraw entry point: any exception, such as one from a call made before the views are
     * bound, is logged instead of being thrown.
     */
    public void showOnOffStateSafe() {
        try {
            showOnOffState();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }
}
