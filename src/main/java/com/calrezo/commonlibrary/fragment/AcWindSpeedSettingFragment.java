/*
 * Dialog that lets the user pick a wind speed, either as auto mode or as a position on a seek bar,
 * and reports each choice as a speed code through OnWindSpeedChangeListener. The caller configures
 * it with the chained setters before it is shown. onViewCreated reads those values once to hide
 * the auto row, size the bar to five or three steps and place the thumb. After that, the toggle
 * and the bar hold all the state: onToggle and onStopTrackingTouch send codes to the listener, and
 * showSpeedStatus rebuilds the label from both whenever either changes. In five-step mode a bar
 * position maps to WIND_SPEED_LOW plus the position; in three-step mode positions 0, 1 and 2 map
 * to LOW, MIDDLE and HIGH.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;
import com.calrezo.widget.togglebutton.ToggleButton;

/**
 * 风速设置的Fragment
 */
public class AcWindSpeedSettingFragment extends BaseDialogFragment implements ToggleButton.OnToggleChanged, SeekBar.OnSeekBarChangeListener, View.OnClickListener {


    /**
     * 低风速
     */
    private static final int WIND_SPEED_LOW = 0x97;

    /**
     * 较低风速
     */
    private static final int WIND_SPEED_LOWER = 0x98;

    /**
     * 中等风速
     */
    private static final int WIND_SPEED_MIDDLE = 0x99;

    /**
     * 较高风速
     */
    private static final int WIND_SPEED_HIGHER = 0x9A;

    /**
     * 高风速
     */
    private static final int WIND_SPEED_HIGH = 0x9B;
    /**
     * 风速自动
     */
    private static final int WIND_SPEED_AUTO = 0xFF;
    private TextView titleAuto;
    private ToggleButton toggleWindSpeedAuto;
    private TextView titleWindSpeed;
    /**
     * Label that showSpeedStatus rewrites with the name of the current step or of auto mode.
     */
    private TextView txtWindSpeed;
    private SeekBar seekBarWindSpeed;
    private TextView txtAcWindSpeedLow;
    private TextView txtAcWindSpeedLower;
    private TextView txtAcWindSpeedMiddle;
    private TextView txtAcWindSpeedHigher;
    private TextView txtAcWindSpeedHigh;
    private TextView txtCancel;
    /**
     * Hidden together with viewLine when supportAuto is false.
     */
    private View containerTitle;
    private View viewLine;
    /**
     * Starting speed code from setWindSpeed, read only in onViewCreated to set the toggle and
     * thumb, so changing it after the view exists changes nothing on screen.
     */
    private int windSpeed;

    /**
     * May be null; then toggle and bar changes only update the label, and turning auto off does
     * not move the thumb to the middle.
     */
    private OnWindSpeedChangeListener onWindSpeedChangeListener;

    private boolean supportAuto;


    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_ac_wind_speed_setting;
    }

    /**
     * 是否支持五档风速
     */
    private boolean supportFan5;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleAuto = view.findViewById(R.id.title_auto);
        toggleWindSpeedAuto = view.findViewById(R.id.toggle_wind_speed_auto);
        titleWindSpeed = view.findViewById(R.id.title_wind_speed);
        txtWindSpeed = view.findViewById(R.id.txt_wind_speed);
        seekBarWindSpeed = view.findViewById(R.id.seekBar_wind_speed);
        txtAcWindSpeedLow = view.findViewById(R.id.txt_ac_wind_speed_low);
        txtAcWindSpeedLower = view.findViewById(R.id.txt_ac_wind_speed_lower);
        txtAcWindSpeedMiddle = view.findViewById(R.id.txt_ac_wind_speed_middle);
        txtAcWindSpeedHigher = view.findViewById(R.id.txt_ac_wind_speed_higher);
        txtAcWindSpeedHigh = view.findViewById(R.id.txt_ac_wind_speed_high);
        txtCancel = view.findViewById(R.id.txt_cancel);
        containerTitle = view.findViewById(R.id.container_title);
        viewLine = view.findViewById(R.id.view_line);

        // Without auto support, the title container and divider line of the auto row are hidden.
        if (!supportAuto) {
            containerTitle.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        txtCancel.setOnClickListener(this);

        // In auto mode the toggle is turned on only when auto is supported; auto has no bar step
        // of its own.
        if (windSpeed == WIND_SPEED_AUTO) {
            if (supportAuto) {
                toggleWindSpeedAuto.setToggleOn();
            }
            if (supportFan5) {
                // Five positions, 0 to 4, one for each speed from LOW to HIGH.
                seekBarWindSpeed.setMax(4);
                seekBarWindSpeed.setEnabled(false);
            } else {
                seekBarWindSpeed.setMax(2);
                // Locked only while the auto toggle is shown on; without it the bar is the only
                // way to leave auto.
                seekBarWindSpeed.setEnabled(!supportAuto);
                // Three-step mode hides the lower and higher labels, so only low, middle and high
                // stay under the bar.
                txtAcWindSpeedHigher.setVisibility(View.GONE);
                txtAcWindSpeedLower.setVisibility(View.GONE);
                switch (windSpeed) {
                    case WIND_SPEED_LOW:
                        seekBarWindSpeed.setProgress(0);
                        break;
                    case WIND_SPEED_MIDDLE:
                        seekBarWindSpeed.setProgress(1);
                        break;
                    case WIND_SPEED_HIGH:
                        seekBarWindSpeed.setProgress(2);
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (supportFan5) {
                seekBarWindSpeed.setMax(4);
                seekBarWindSpeed.setEnabled(true);
                // Position is the offset from WIND_SPEED_LOW, e.g. 0x99 (middle) gives 2; codes
                // outside the range are clamped, so 0x90 gives 0 and 0xA0 gives 4.
                int progress = windSpeed - WIND_SPEED_LOW;
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 4) {
                    progress = 4;
                }
                seekBarWindSpeed.setProgress(progress);
            } else {
                seekBarWindSpeed.setMax(2);
                seekBarWindSpeed.setEnabled(true);
                txtAcWindSpeedHigher.setVisibility(View.GONE);
                txtAcWindSpeedLower.setVisibility(View.GONE);
                // Only LOW, MIDDLE and HIGH have a position here; LOWER, HIGHER or any other code
                // leaves the thumb where it is.
                switch (windSpeed) {
                    case WIND_SPEED_LOW:
                        seekBarWindSpeed.setProgress(0);
                        break;
                    case WIND_SPEED_MIDDLE:
                        seekBarWindSpeed.setProgress(1);
                        break;
                    case WIND_SPEED_HIGH:
                        seekBarWindSpeed.setProgress(2);
                        break;
                    default:
                        break;
                }
            }
        }

        // Listeners are attached after the initial setToggleOn and setProgress calls, so this
        // fragment gets no callbacks while the starting state is restored.
        toggleWindSpeedAuto.setOnToggleChanged(this);
        seekBarWindSpeed.setOnSeekBarChangeListener(this);

        // Sets the label once from the restored toggle and bar state.
        showSpeedStatus();
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click that UsefullUtill.judgeClick rejects for this view id (called with 200) is
        // logged and ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.txt_cancel) {
            dismiss();
            return;
        }
    }

    @Override
    public void onToggle(View v, boolean isToggleOn) {
        // Auto locks the bar; turning auto off unlocks it.
        seekBarWindSpeed.setEnabled(!isToggleOn);
        if (null != onWindSpeedChangeListener) {
            if (isToggleOn) {
                onWindSpeedChangeListener.onWindSpeedChange(WIND_SPEED_AUTO);
            } else {
                // Turning auto off resets the speed to middle. The bar listener is detached while
                // the thumb moves to the middle position (2 of 4 in five-step mode, 1 of 2
                // otherwise), so the move reaches no callback here, and is then reattached.
                seekBarWindSpeed.setOnSeekBarChangeListener(null);
                onWindSpeedChangeListener.onWindSpeedChange(WIND_SPEED_MIDDLE);
                if (supportFan5) {
                    seekBarWindSpeed.setProgress(2);
                } else {
                    seekBarWindSpeed.setProgress(1);
                }
                seekBarWindSpeed.setOnSeekBarChangeListener(this);
            }
        }
        // Runs whether or not a listener is set, so the label always follows the toggle.
        showSpeedStatus();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Moves made in code are ignored. During a drag only the label updates; the speed is sent
        // once, on release, in onStopTrackingTouch.
        if (!fromUser) {
            return;
        }
        showSpeedStatus();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null != onWindSpeedChangeListener) {
            if (supportFan5) {
                // Five steps send WIND_SPEED_LOW plus the position, e.g. position 3 gives 0x9A
                // (higher).
                onWindSpeedChangeListener.onWindSpeedChange(WIND_SPEED_LOW + seekBarWindSpeed.getProgress());
            } else {
                // Three steps skip LOWER and HIGHER: positions 0, 1 and 2 send LOW, MIDDLE and
                // HIGH.
                switch (seekBarWindSpeed.getProgress()) {
                    case 0:
                        onWindSpeedChangeListener.onWindSpeedChange(WIND_SPEED_LOW);
                        break;
                    case 1:
                        onWindSpeedChangeListener.onWindSpeedChange(WIND_SPEED_MIDDLE);
                        break;
                    case 2:
                        onWindSpeedChangeListener.onWindSpeedChange(WIND_SPEED_HIGH);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 显示当前风速的状态
     */
    private void showSpeedStatus() {
        // The label is derived from the widgets, not from the windSpeed field, so it shows what
        // the user has chosen since the dialog opened.
        if (toggleWindSpeedAuto.isToggleOn()) {
            txtWindSpeed.setText(R.string.txt_ac_wind_speed_auto_fan);
        } else {
            // This local code hides the field; it starts at LOW, so a position without a match
            // shows the low label.
            int windSpeed = WIND_SPEED_LOW;
            if (supportFan5) {
                windSpeed = WIND_SPEED_LOW + seekBarWindSpeed.getProgress();
            } else {
                switch (seekBarWindSpeed.getProgress()) {
                    case 0:
                        windSpeed = WIND_SPEED_LOW;
                        break;
                    case 1:
                        windSpeed = WIND_SPEED_MIDDLE;
                        break;
                    case 2:
                        windSpeed = WIND_SPEED_HIGH;
                        break;
                    default:
                        break;
                }
            }

            switch (windSpeed) {
                case WIND_SPEED_LOW:
                    txtWindSpeed.setText(R.string.txt_ac_wind_speed_low_fan);
                    break;
                case WIND_SPEED_LOWER:
                    txtWindSpeed.setText(R.string.txt_ac_wind_speed_lower_fan);
                    break;
                case WIND_SPEED_MIDDLE:
                    txtWindSpeed.setText(R.string.txt_ac_wind_speed_middle_fan);
                    break;
                case WIND_SPEED_HIGHER:
                    txtWindSpeed.setText(R.string.txt_ac_wind_speed_higher_fan);
                    break;
                case WIND_SPEED_HIGH:
                    txtWindSpeed.setText(R.string.txt_ac_wind_speed_high_fan);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The chained setters must run before the view is created, because onViewCreated reads their
     * values only once.
     */
    public AcWindSpeedSettingFragment setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
        return this;
    }

    public AcWindSpeedSettingFragment setOnWindSpeedChangeListener(OnWindSpeedChangeListener onWindSpeedChangeListener) {
        this.onWindSpeedChangeListener = onWindSpeedChangeListener;
        return this;
    }

    public AcWindSpeedSettingFragment setSupportAuto(boolean supportAuto) {
        this.supportAuto = supportAuto;
        return this;
    }

    /**
     * Selects a five-step bar when true and a three-step bar when false.
     */
    public AcWindSpeedSettingFragment setSupportFan5(boolean supportFan5) {
        this.supportFan5 = supportFan5;
        return this;
    }


    /**
     * Receives a step code from 0x97 to 0x9B, or WIND_SPEED_AUTO when the toggle turns on.
     */
    public interface OnWindSpeedChangeListener {
        void onWindSpeedChange(int windSpeed);
    }

}
