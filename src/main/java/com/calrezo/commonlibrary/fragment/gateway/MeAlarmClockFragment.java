package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.commonlibrary.R;

/**
 * 我的闹钟: the alarm clocks the user has added. Adding one from the recommendations does nothing
 * yet, so the page only says there are none.
 */
public class MeAlarmClockFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_me_alarm_clock, container, false);
    }
}
