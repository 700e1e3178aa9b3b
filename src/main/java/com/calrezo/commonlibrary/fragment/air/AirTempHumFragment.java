/*
 * Shows a temperature reading and a humidity reading, each with a text level. The host pushes
 * values through setCurrentData. The inited flag, set in onViewCreated after the views are bound,
 * decides whether initData redraws at once or the values wait until onViewCreated draws them.
 * initData picks the temperature label and value from the unit flag, formats humidity, and maps
 * each reading onto one of three level strings using fixed bounds. onTouch gives a pressed view a
 * slight shrink.
 */
package com.calrezo.commonlibrary.fragment.air;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

public class AirTempHumFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private View containerTop;
    private View containerTopTemp;
    private TextView txtTmepAndUnit;
    private TextView txtCurrentTemp;
    private TextView txtCurrentTempLevel;

    private View containerTopHum;
    private TextView txtHumAndUnit;
    private TextView txtCurrentHum;
    private TextView txtCurrentHumLevel;

    /**
     * Stays false until onViewCreated has bound the TextViews, which keeps initData from running
     * on null views.
     */
    private boolean inited;
    /**
     * This is the unit flag: 0 selects the converted value with the Fahrenheit label, and any
     * other value shows currentTemp as given.
     */
    private int currentTUI = 0;
    private DeviceInfoBean subDevice;
    private double currentTemp;
    private double currentHum;

    /**
     * These are the inclusive bounds of the middle temperature band (18 to 29) and the middle
     * humidity band (30 to 67).
     */
    private final int coldTemp = 18;
    private final int hotTemp = 29;
    private final int dryHum = 30;
    private final int dampHum = 67;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_air_temp_hum, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initEven();

        // Set after initView so the views are non-null, and before initData so that later
        // setCurrentData calls redraw.
        inited = true;

        initData();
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
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case, so the touch is not consumed and normal click handling can
        // still follow the scale effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //手指压下屏幕
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
            }
            break;
            //移动事件
            case MotionEvent.ACTION_MOVE:
                break;
            // ACTION_UP has no break and falls through to the cancel case, so both restore full
            // scale.
            case MotionEvent.ACTION_UP:
                //手指离开屏幕
            case MotionEvent.ACTION_CANCEL: {
                //其他类似取消事件
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
            break;
            default:
                break;
        }
        return false;
    }

    private void initEven() {

    }

    private void initView(View view) {

        containerTop = view.findViewById(R.id.container_top);

        containerTopTemp = view.findViewById(R.id.container_top_temp);
        txtTmepAndUnit = view.findViewById(R.id.txt_temp_and_unit);
        txtCurrentTemp = view.findViewById(R.id.txt_current_temp);
        txtCurrentTempLevel = view.findViewById(R.id.txt_current_temp_level);

        containerTopHum = view.findViewById(R.id.container_top_hum);
        txtHumAndUnit = view.findViewById(R.id.txt_hum_and_unit);
        txtCurrentHum = view.findViewById(R.id.txt_current_hum);
        txtCurrentHumLevel = view.findViewById(R.id.txt_current_hum_level);

    }

    private void initData() {
        // Unit 0 shows the temperature converted by SmartHomeUtils.getTemp with the Fahrenheit label
        if (currentTUI == 0) {
            txtTmepAndUnit.setText(R.string.txt_temp_and_unit_fcompany);
            txtCurrentTemp.setText(UsefullUtill.numFormat(SmartHomeUtils.getTemp((float) currentTemp, false),0));
        } else {
            txtTmepAndUnit.setText(R.string.txt_temp_and_unit);
            txtCurrentTemp.setText(UsefullUtill.numFormat(currentTemp,0));
        }
        txtCurrentHum.setText(UsefullUtill.numFormat(currentHum, 2));

        // The levels compare the raw currentTemp, not the converted display value, so the level is
        // the same for either unit. For example, 17.9 gives state1, 18 and 29 give state2, and
        // 29.5 gives state3. A NaN matches no branch and leaves the previous text.
        if (currentTemp < coldTemp) {
            txtCurrentTempLevel.setText(R.string.txt_temp_hum_state_temp_state1);
        } else if (currentTemp >= coldTemp && currentTemp <= hotTemp) {
            txtCurrentTempLevel.setText(R.string.txt_temp_hum_state_temp_state2);
        } else if (currentTemp > hotTemp) {
            txtCurrentTempLevel.setText(R.string.txt_temp_hum_state_temp_state3);
        }

        // Humidity uses the same three-way split: 29.9 gives state1, 30 through 67 give state2,
        // and 67.1 gives state3.
        if (currentHum < dryHum) {
            txtCurrentHumLevel.setText(R.string.txt_temp_hum_state_hum_state1);
        } else if (currentHum >= dryHum && currentHum <= dampHum) {
            txtCurrentHumLevel.setText(R.string.txt_temp_hum_state_hum_state2);
        } else if (currentHum > dampHum) {
            txtCurrentHumLevel.setText(R.string.txt_temp_hum_state_hum_state3);
        }

    }

    public void setSubDevice(DeviceInfoBean subDevice) {
        this.subDevice = subDevice;
    }

    /**
     * Always stores the values but redraws only once the views exist; before that, onViewCreated
     * shows them.
     */
    public void setCurrentData(int tui,double temp,double hum) {
        this.currentTUI = tui;
        this.currentTemp = temp;
        this.currentHum = hum;
        if (inited) {
            initData();
        }
    }
}
