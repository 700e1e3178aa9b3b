package com.calrezo.commonlibrary.fragment.gateway;

import com.calrezo.aliyun.baselibrary.BaseFragment;

/**
 * 报警日记
 */
public class AlarmDiaryFragment extends BaseFragment {

}
