/*
 * Shows one lamp switch's on/off state and turns taps into requests for the opposite state without
 * changing that state itself. The host sets the state with setPowerOn, and the index and listener
 * with setOnLampSwitchChangeListener. onViewCreated finds the views, then initEven wires click and
 * touch handling and draws the current state through showPowerStatus. A tap reports switchIndex
 * and !isPowerOn to the listener; the display changes only when the host calls setPowerOn with the
 * new value.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

/**
 * <p>
 * 灯光控制 Fragment
 * </p>
 *
 */
public class LampControlFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private View mainContainer;
    private View containerBottom;
    private View containerLampControl;
    private ImageView imgLampControl;
    private TextView txtLampState;
    private ImageView imgLampControlState;
    private TextView txtLampControlState;

    //是否已经初始化完成
    private boolean isInit;
    //开关状态 true-开，false-关
    private boolean isPowerOn;

    //当前开关的位置
    private int switchIndex;

    //开关状态改变的监听
    private OnLampSwitchChangeListener onLampSwitchChangeListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the container argument is not used.
        return inflater.inflate(R.layout.common_fragment_lamp_control,null,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView has to come first, because it assigns the views that initEven and
        // showPowerStatus use and it sets isInit.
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

        //点击过快，则返回
        if (!UsefullUtill.judgeClick(v.getId(),300)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        // The container and the state icon trigger the same action. For example, with isPowerOn
        // false and switchIndex 2, either tap calls onLampSwitchChanged(2, true); isPowerOn stays
        // false and the off look remains until setPowerOn(true) arrives.
        if (v.getId() == R.id.container_lamp_control || v.getId() == R.id.img_lamp_control_state){

            if (onLampSwitchChangeListener != null){
                onLampSwitchChangeListener.onLampSwitchChanged(switchIndex, !isPowerOn);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:

                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;

            default:break;
        }
        return false;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(@NonNull View view) {

        mainContainer = view.findViewById(R.id.main_container);
        containerBottom = view.findViewById(R.id.container_bottom);
        containerLampControl = view.findViewById(R.id.container_lamp_control);

        imgLampControl = view.findViewById(R.id.img_lamp_control);
        txtLampState = view.findViewById(R.id.txt_lamp_state);

        imgLampControlState = view.findViewById(R.id.img_lamp_control_state);
        txtLampControlState = view.findViewById(R.id.txt_lamp_control_state);

        // Set only after every view is assigned, so setPowerOn can tell whether showPowerStatus
        // may run.
        isInit = true;
    }

    /**
     * 初始化控件事件
     */
    private void initEven() {

        containerLampControl.setOnClickListener(this);
        imgLampControlState.setOnClickListener(this);

        containerLampControl.setOnTouchListener(this);
        imgLampControlState.setOnTouchListener(this);

        // Draws any state passed to setPowerOn before the view existed, since that call only
        // stored the value.
        showPowerStatus();
    }


    //展示开关状态
    private void showPowerStatus() {

        // Both branches set the same five properties (icon, two text colors, state text and
        // background), so each state fully overwrites the other's look.
        if (isPowerOn){
            //显示打开

            imgLampControl.setImageResource(R.drawable.icon_two_switch_left_on_2);

            txtLampState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_4e4e4e));

            txtLampControlState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.bg_main_scene));
            txtLampControlState.setText(R.string.switch_power_on_1);

            mainContainer.setBackgroundResource(R.drawable.bg_on_off_on_2);
        }else {
            //显示关闭

            imgLampControl.setImageResource(R.drawable.icon_one_switch_off_2);

            txtLampState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_c6c6c6));

            txtLampControlState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.txt_on_off_switch_off_state_color_2));
            txtLampControlState.setText(R.string.switch_power_off_1);

            mainContainer.setBackgroundResource(R.drawable.bg_on_off_off_2);
        }
    }

    /**
     * 设置灯控当前开关状态
     *
     * @param isPowerOn 灯控开关状态
     */
    public LampControlFragment setPowerOn(boolean isPowerOn){

        // Before view creation only the field changes; initEven draws the stored value later.
        this.isPowerOn = isPowerOn;

        if (isInit) {
            //更新状态显示
            showPowerStatus();
        }

        return this;
    }

    /**
     * 开关状态改变的监听
     *
     * @param switchIndex                       当前开关的位置
     * @param onLampSwitchChangeListener
     */
    public LampControlFragment setOnLampSwitchChangeListener(int switchIndex, OnLampSwitchChangeListener onLampSwitchChangeListener){

        // switchIndex is stored only to be echoed in callbacks. If this setter is never called,
        // switchIndex stays 0 and no callback fires.
        this.switchIndex = switchIndex;
        this.onLampSwitchChangeListener = onLampSwitchChangeListener;

        return this;
    }

    /**
     * 开关状态改变监听接口
     */
    public interface OnLampSwitchChangeListener {

        /**
         * 灯控开关状态改变的监听
         *
         * @param switchIndex   当前开关位置
         * @param isPowerOn     开、关状态
         */
        void onLampSwitchChanged(int switchIndex, boolean isPowerOn);
    }
}
