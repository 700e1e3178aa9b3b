/*
 * Shows the current temperature on a DivisionCircle dial in Celsius or Fahrenheit. update stores
 * the unit code and redraws only if the dial exists, and onResume replays the last stored code. An
 * update that arrives before the view is created therefore still takes effect on resume. The
 * reading comes from TempHumThirdActivity.getTemp, and the dial spans -10 to 70 in Celsius.
 */
package com.calrezo.commonlibrary.fragment.thp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.thp.TempHumThirdActivity;
import com.calrezo.widget.divisionCircle.DivisionCircle;

public class TempFragment extends BaseFragment {

    private DivisionCircle circleTemp;
    /**
     * Fetched once, when the field is initialised, from the application context.
     */
    private SettingTool settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
    // 当前单位
    private String currentTUI;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_temphum_frag_temp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        circleTemp = (DivisionCircle) view.findViewById(R.id.circle_temp);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays the last unit code; on the first resume it is null, so the saved setting decides
        // the unit.
        update(currentTUI);
    }

    public void update(String tui) {
        // Stored before the null check so that a call made before onViewCreated is remembered for
        // onResume.
        this.currentTUI = tui;
        if (circleTemp == null) {
            return;
        }
        boolean isC = true;
        // An empty or null code falls back to the setting_temp_company value, which defaults to
        // "on" and means Celsius. Otherwise only "1" means Celsius and any other code gives
        // Fahrenheit.
        if (TextUtils.isEmpty(tui)) {
            isC = "on".equals(settingTool.getSettingValue("setting_temp_company", "on"));
        } else {
            isC = "1".equals(tui);
        }
        int temp = TempHumThirdActivity.getTemp();
        if (isC) {
            String c = BaseApplication.getMyApplication().getString(R.string.cCompany);
            circleTemp.setCurrentDegreeScale(temp, c, 70, -10);
        } else {
            // The reading and both ends of the range go through the same SmartHomeUtils.getTemp
            // call, so all three stay in one unit.
            circleTemp.setCurrentDegreeScale(SmartHomeUtils.getTemp(temp, false),
                    BaseApplication.getMyApplication().getString(R.string.fCompany),
                    SmartHomeUtils.getTemp(70, false),
                    SmartHomeUtils.getTemp(-10, false)
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
