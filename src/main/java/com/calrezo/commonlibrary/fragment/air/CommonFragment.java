/*
 * Shows one air-quality reading with its unit label and a level text, and sets the top container's
 * background by level. The host passes the reading through setCurrentData. The inited flag, set in
 * onViewCreated, decides whether initData runs at once or the value waits for the view. initData
 * switches on getAirDataType, which subclasses override to choose HCHO, PM2.5 or TVOC. Each show
 * method applies its own band bounds to the same currentData field.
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
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

public class CommonFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private View containerTop;
    private TextView txtDataUnit;
    private TextView txtAirCurrentData;
    private TextView txtAirLevelCurrent;

    /**
     * Set in onViewCreated after initView; until then setCurrentData only stores the value.
     */
    private boolean inited;
    private double currentData;
    private DeviceInfoBean subDevice;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent and attachToRoot false, so no container's layout params are
        // applied to the layout root.
        return inflater.inflate(R.layout.common_fragment_air, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initEven();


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
        // Scales the pressed view to 95% on down and back on up or cancel. Returning false leaves
        // the event for other listeners.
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
        txtDataUnit = view.findViewById(R.id.txt_data_unit);
        txtAirCurrentData = view.findViewById(R.id.txt_air_current_data);
        txtAirLevelCurrent = view.findViewById(R.id.txt_air_level_current);

    }

    private void initData() {
        // A type string other than the three cases matches default and leaves every view as it
        // was.
        switch (getAirDataType()) {
            case "HCHO":
                showHCHO();
                break;
            case "PM2.5":
                showPM25();
                break;
            case "TVOC":
                showTVOC();
                break;
            default:
                break;
        }

    }

    /**
     * Subclasses override this to pick the band table. The base returns HCHO, so a plain
     * CommonFragment behaves as HCHO.
     */
    public String getAirDataType() {
        return "HCHO";
    }

    private void showHCHO() {

        txtDataUnit.setText(R.string.txt_hcho_and_unit);
        txtAirCurrentData.setText(UsefullUtill.numFormat(currentData,2));
        // There are five HCHO bands, each with an inclusive upper bound except the fourth. For
        // example, 0.3 falls in (0.05, 0.5] and shows the slightly-higher text on the mild
        // background, and exactly 30.0 shows txt_death. The top two bands share the severe
        // background. Negative values land in the first band, and NaN matches none, leaving the
        // old text and background.
        if (currentData <= 0.05) {
            txtAirLevelCurrent.setText(R.string.excellent);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_good);
        } else if (currentData > 0.05 && currentData <= 0.5) {
            txtAirLevelCurrent.setText(R.string.txt_slightly_higher_concentration);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_mild_pollution);
        } else if (currentData > 0.5 && currentData <= 1.0) {
            txtAirLevelCurrent.setText(R.string.txt_higher_concentration);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_moderate_pollution);
        } else if (currentData > 1.0 && currentData < 30.0) {
            txtAirLevelCurrent.setText(R.string.txt_super_high_concentration);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_severe_pollution);
        } else if (currentData >= 30.0) {
            txtAirLevelCurrent.setText(R.string.txt_death);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_severe_pollution);
        }
    }

    private void showPM25() {
        txtDataUnit.setText(R.string.txt_pm25_and_unit);
        txtAirCurrentData.setText(UsefullUtill.numFormat(currentData,2));
        // The PM2.5 bands split at 75, 115, 150 and 250 with inclusive upper bounds. For example,
        // 115 gives TOVC_S on the mild background, while 115.01 moves to the moderate one.
        if (currentData <= 75) {
            txtAirLevelCurrent.setText(R.string.excellent);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_good);
        } else if (currentData > 75 && currentData <= 115) {
            txtAirLevelCurrent.setText(R.string.TOVC_S);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_mild_pollution);
        } else if (currentData > 115 && currentData <= 150) {
            txtAirLevelCurrent.setText(R.string.Moderatelypolluted);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_moderate_pollution);
        } else if (currentData > 150 && currentData <= 250) {
            txtAirLevelCurrent.setText(R.string.TOVC_H);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_severe_pollution);
        } else if (currentData > 250) {
            txtAirLevelCurrent.setText(R.string.Seriouspollution);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_severe_pollution);
        }
    }

    private void showTVOC() {
        txtDataUnit.setText(R.string.txt_tvoc_and_unit);
        txtAirCurrentData.setText(UsefullUtill.numFormat(currentData, 2));
        // The TVOC bands split at 0.3, 1.0, 3.0 and 9.0 with inclusive upper bounds. For example,
        // 1.0 shows good on the mild background and 9.0 shows the higher-concentration text on the
        // severe one. Anything above 9.0 shows the super-high text on the same severe background.
        if (currentData <= 0.3) {
            txtAirLevelCurrent.setText(R.string.excellent);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_good);
        } else if (currentData > 0.3 && currentData <= 1.0) {
            txtAirLevelCurrent.setText(R.string.good);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_mild_pollution);
        } else if (currentData > 1.0 && currentData <= 3.0) {
            txtAirLevelCurrent.setText(R.string.txt_slightly_higher_concentration);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_moderate_pollution);
        } else if (currentData > 3.0 && currentData <= 9.0) {
            txtAirLevelCurrent.setText(R.string.txt_higher_concentration);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_severe_pollution);
        } else if (currentData > 9.0) {
            txtAirLevelCurrent.setText(R.string.txt_super_high_concentration);
            containerTop.setBackgroundResource(R.drawable.bg_heysmart_air_severe_pollution);
        }
    }

    /**
     * Stores the reading and redraws only after the views are bound; a value set earlier is drawn
     * by onViewCreated.
     */
    public void setCurrentData(double currentData) {
        this.currentData = currentData;
        if (inited) {
            initData();
        }
    }

    public void setSubDevice(DeviceInfoBean subDevice) {
        this.subDevice = subDevice;
    }
}
