/*
 * Displays the state of one gang of a wall switch device and refreshes it from JSON property
 * payloads. A factory stores the device, a caller-owned click listener and which gang (1–3) this
 * fragment shows. Callers push data through refreshData, which first paints the timer indicator
 * from any LocalTimer entries. It then maps the product key to a device type, reads the
 * PowerSwitch property for this gang and passes its on/off value to updateOnOffState. Payloads are
 * ignored until onViewCreated has found the views.
 */
package com.calrezo.commonlibrary.fragment.onoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnOffFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Set by the factory or replaced by the two-argument refreshData. refreshData(String) logs and
     * returns while it is null.
     */
    protected DeviceInfoBean subDevice = null;
    //view
    private View mainContainer = null;
    private ImageView imgLightOnBg = null;
    private ImageView imgLightOnOffState = null;
    private TextView txtSwitchLightState= null;

    private TextView txtSwitchLightPowerState = null;

    private ImageView imgSwitchOnOffControl = null;
    private ImageView imgTimingOnOffControl = null;

    private TextView txtSwitchOnOffState = null;
    private TextView txtSwitchTimeState = null;


    private View.OnClickListener onClickListener = null;
    /**
     * Set once the views are looked up in onViewCreated and never cleared. refreshData checks it
     * so it does not touch views that have not been found yet.
     */
    private boolean isCreate = false;


    //on off state
    private boolean timeOnOffState = false;
    /**
     * Which gang this fragment shows, one of the INDEX_ constants. refreshData uses it to choose
     * PowerSwitch_1, _2 or _3.
     */
    private int indexSwitch;

    public static final int INDEX_FIRST_SWITCH = 1;
    public static final int INDEX_SECOND_SWITCH = 2;
    public static final int INDEX_THREED_SWITCH = 3;

    /**
     * Stores the values directly in fields. The same click listener is later attached to the
     * switch, lamp and timer images, so one listener receives clicks from all three.
     */
    public static OnOffFragment createOnOffFragment(DeviceInfoBean device, View.OnClickListener clickListener, int indexSwitch) {
        OnOffFragment onOffFragment = new OnOffFragment();
        onOffFragment.subDevice = device;
        onOffFragment.onClickListener = clickListener;
        onOffFragment.indexSwitch = indexSwitch;
        return onOffFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_onoff_fragment_on_off,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainContainer = view.findViewById(R.id.ll_main_container);
        imgLightOnBg  = (ImageView) view.findViewById(R.id.img_on_off_light_on_bg);
        imgLightOnOffState = (ImageView) view.findViewById(R.id.img_on_off_light_state);
        txtSwitchLightState = (TextView) view.findViewById(R.id.txt_switch_light_state);
        txtSwitchLightPowerState = (TextView) view.findViewById(R.id.txt_switch_power_state);
        imgSwitchOnOffControl = (ImageView) view.findViewById(R.id.img_switch_on_off_control);
        imgTimingOnOffControl = (ImageView) view.findViewById(R.id.txt_timing);
        txtSwitchOnOffState = (TextView) view.findViewById(R.id.txt_switch_on_off_state);
        txtSwitchTimeState = (TextView) view.findViewById(R.id.txt_switch_time_state);

        // set listener
        imgSwitchOnOffControl.setOnClickListener(onClickListener);
        imgLightOnOffState.setOnClickListener(onClickListener);
        imgTimingOnOffControl.setOnClickListener(onClickListener);

        // set touch
        imgLightOnOffState.setOnTouchListener(this);
        imgSwitchOnOffControl.setOnTouchListener(this);
        imgTimingOnOffControl.setOnTouchListener(this);
        isCreate = true;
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
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 90% on down and restores it on up or cancel. Handling cancel
        // matters: an interrupted gesture would otherwise leave the view shrunk.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still gets the
        // tap.
        return false;
    }

    /**
     * Throws JSONException for a malformed payload or for a missing required field, such as
     * IsValid in a timer entry or value in a PowerSwitch object. Views updated before the throw
     * keep their new state.
     */
    public void refreshData(String payLoad) throws JSONException {
        if (null == subDevice){
            BaseApplication.getMyApplication().getLogger().e("subDevice is null!");
            return ;
        }

        if (false == isCreate){
            BaseApplication.getMyApplication().getLogger().e("view is not create!");
            return ;
        }

        JSONObject jsonObject = new JSONObject(payLoad);

        // local timer
        if (jsonObject.has("LocalTimer")){
            // The timer flag is reset only when the payload carries LocalTimer. A payload without
            // it repaints the indicator from the flag left by the previous call.
            timeOnOffState = false;
            JSONObject jsonObjectSwitch = jsonObject.getJSONObject("LocalTimer");
            JSONArray valueArray = jsonObjectSwitch.getJSONArray("value");
            // An entry counts only if IsValid is 1 and Enable is present and 1; the first such
            // entry ends the scan. For example,
            // [{IsValid:0,Enable:1},{IsValid:1,Enable:0},{IsValid:1,Enable:1}] skips the first
            // entry, sets false on the second and stops with true on the third.
            for (int i = 0; i < valueArray.length(); i++){
                JSONObject itemObject = valueArray.getJSONObject(i);

                // IsValid
                int valuePower = itemObject.getInt("IsValid");
                if (1 == valuePower){
                    // Enable
                    if (itemObject.has("Enable")){
                        valuePower = itemObject.getInt("Enable");
                        // Enable values other than 1 count as off.
                        timeOnOffState = (1 == valuePower?true: false);
                    }

                    // stop at the first enabled timer
                    if (timeOnOffState){
                        break;
                    }
                }
            }
        }
        // update timeOnOffState
        if (timeOnOffState){
            imgTimingOnOffControl.setImageResource(R.drawable.img_on_on_timing_bg_2);
            txtSwitchTimeState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_4e4e4e));
        }else{
            imgTimingOnOffControl.setImageResource(R.drawable.img_on_off_timing_bg_2);
            txtSwitchTimeState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_c6c6c6));
        }

        // product
        switch (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())){
            // three-gang switches
            case 4:
            case 404:
            case 411:
            case 417:

                // Each gang reads its own PowerSwitch_N property, and when that key is absent the
                // power views keep their earlier state. A value of 1 means on; anything else, such
                // as 0 or 2, means off.
                if (indexSwitch == INDEX_FIRST_SWITCH){
                    //value
                    if (jsonObject.has("PowerSwitch_1") ){
                        JSONObject jsonPrmeter = jsonObject.getJSONObject("PowerSwitch_1");
                        final int value = jsonPrmeter.getInt("value");

                        if (value == 1){
                            updateOnOffState(true);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_two_switch_left_on_2);
                        }else {
                                updateOnOffState(false);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_one_switch_off_2);
                        }
                    }
                } else if (indexSwitch == INDEX_SECOND_SWITCH){
                    //value
                    if (jsonObject.has("PowerSwitch_2") ){
                        JSONObject jsonPrmeter = jsonObject.getJSONObject("PowerSwitch_2");
                        final int value = jsonPrmeter.getInt("value");

                        if (value == 1){
                            updateOnOffState(true);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_two_switch_left_on_2);
                        }else {
                            updateOnOffState(false);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_one_switch_off_2);
                        }
                    }
                } else if (indexSwitch == INDEX_THREED_SWITCH){
                    if (jsonObject.has("PowerSwitch_3") ){
                        JSONObject jsonPrmeter = jsonObject.getJSONObject("PowerSwitch_3");
                        final int value = jsonPrmeter.getInt("value");

                        if (value == 1){
                            updateOnOffState(true);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_two_switch_left_on_2);
                        }else {
                            updateOnOffState(false);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_one_switch_off_2);
                        }
                    }
                }
                break;
            // two-gang switches
            case 3:
            case 6:
            case 403:
            case 410:
            case 416:

                // Only the first two gangs are read for these types, so a fragment built with
                // INDEX_THREED_SWITCH updates nothing here.
                if (indexSwitch == INDEX_FIRST_SWITCH){
                    //value
                    if (jsonObject.has("PowerSwitch_1") ){
                        JSONObject jsonPrmeter = jsonObject.getJSONObject("PowerSwitch_1");
                        final int value = jsonPrmeter.getInt("value");

                        if (value == 1){
                            updateOnOffState(true);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_two_switch_left_on_2);
                        }else {
                            updateOnOffState(false);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_one_switch_off_2);
                        }
                    }
                } else if (indexSwitch == INDEX_SECOND_SWITCH){
                    //value
                    if (jsonObject.has("PowerSwitch_2") ){
                        JSONObject jsonPrmeter = jsonObject.getJSONObject("PowerSwitch_2");
                        final int value = jsonPrmeter.getInt("value");

                        if (value == 1){
                            updateOnOffState(true);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_two_switch_left_on_2);
                        }else {
                            updateOnOffState(false);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_one_switch_off_2);
                        }
                    }
                }
                break;
            // one-gang switches
            case 2:
            case 402:
            case 409:
            case 415: {
                // The property is read before the index check, so its value field is parsed, and a
                // missing one throws, even for a fragment that is not the first gang. Fragments
                // for other gangs then ignore the value.
                if (jsonObject.has("PowerSwitch_1")) {
                    JSONObject jsonPrmeter = jsonObject.getJSONObject("PowerSwitch_1");
                    final int value = jsonPrmeter.getInt("value");

                    if (indexSwitch == INDEX_FIRST_SWITCH) {
                        if (value == 1){
                            updateOnOffState(true);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_two_switch_left_on_2);
                        }else {
                            updateOnOffState(false);
                            imgSwitchOnOffControl.setImageResource(R.drawable.icon_one_switch_off_2);
                        }
                    }
                }
                break;
            }

        }
    }

    /**
     * Applies the on or off look to the three text colors, the power label, the lamp halo's
     * visibility and the container background. The switch image itself is set by the caller in
     * refreshData.
     */
    private void updateOnOffState(boolean state){
        if (state) {
            txtSwitchLightPowerState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.bg_main_scene));
            txtSwitchLightState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.bg_main_scene));
            txtSwitchOnOffState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_4e4e4e));
            txtSwitchLightPowerState.setText(R.string.switch_power_on_1);

            imgLightOnBg.setVisibility(View.VISIBLE);
            imgLightOnOffState.setImageResource(R.drawable.icon_on_off_light_off_2);
            mainContainer.setBackgroundResource(R.drawable.bg_on_off_on_2);

        }else {
            txtSwitchLightPowerState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.txt_on_off_switch_off_state_color_2));
            txtSwitchLightState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.txt_on_off_switch_off_state_color_2));
            txtSwitchOnOffState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_c6c6c6));
            txtSwitchLightPowerState.setText(R.string.switch_power_off_1);

            imgLightOnBg.setVisibility(View.INVISIBLE);
            imgLightOnOffState.setImageResource(R.drawable.icon_on_off_light_off_2);
            mainContainer.setBackgroundResource(R.drawable.bg_on_off_off_2);

        }
    }
    /**
     * Replaces the stored device before parsing, so passing a device here satisfies the null
     * check. JSON errors are printed and swallowed, and any views already updated stay as they
     * are.
     */
    public void refreshData(DeviceInfoBean mDeviceInfoBean, String payLoadData) {
        subDevice = mDeviceInfoBean;
        try {
            refreshData(payLoadData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
