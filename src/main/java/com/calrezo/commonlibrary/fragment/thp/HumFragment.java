package com.calrezo.commonlibrary.fragment.thp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.thp.TempHumThirdActivity;
import com.calrezo.widget.divisionCircle.DivisionCircle;

/**
 * Shows the current humidity on a dial from 0 to 100 %. The value comes from
 * TempHumThirdActivity.getHum.
 */
public class HumFragment extends BaseFragment {

    private DivisionCircle circleHum;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_temphum_frag_hum, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        circleHum = (DivisionCircle) view.findViewById(R.id.circle_hum);
    }

    @Override
    public void onResume() {
        super.onResume();
        updata();
    }

    /**
     * Does nothing until the dial is created; onResume shows the value then.
     */
    public void updata() {
        if (circleHum == null) {
            return;
        }
        circleHum.setCurrentDegreeScale(TempHumThirdActivity.getHum(), "%", 100, 0);
    }
}
