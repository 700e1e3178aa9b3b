package com.calrezo.commonlibrary.activity.help;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

/**
 * Help page of the occupancy sensor's light level setting: what the levels mean.
 */
public class AboutOccupancyLightLevelActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_about_occupancy_light_level);
        StatusBarUtil.setTranslucent(this);
        findViewById(R.id.title_bar_return).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }
}
