/*
 * Shows control pages for a ZigBee on/off switch sub-device with one to three channels, one
 * OnOffFragment page per channel in a ViewPager that is kept in step with a radio group. Status
 * JSON arriving through onDeviceStatus is merged key by key into a cached payload string, which
 * sets the channel labels and is pushed to every fragment through refreshView. The activity is
 * handed to each fragment as its click listener. A switch click reads the cached PowerSwitch_n
 * value for the checked channel, sends the inverted value through EqSettingHelp, and shows a
 * progress HUD that a Handler message dismisses. The title bar opens a more-menu screen whose
 * delete callback closes this activity.
 */
package com.calrezo.commonlibrary.activity.zigbee.onoff;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.MusicManger;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.onoff.OnOffFragment;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the radio group's change listener, the click listener given to every OnOffFragment,
 * the more-menu delete listener, and the touch listener that scales the title-bar icons while they
 * are pressed.
 */
public class SecondOnOffActivity extends ZigBeeBaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, MoreMenuActivity.OnDeviceDeleteListener, View.OnTouchListener {

    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R2.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R2.id.sub_title_bar_title)
    TextView subTitleBarTitle;
    @BindView(R2.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R2.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R2.id.title_tv_Right)
    TextView titleTvRight;
    @BindView(R2.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R2.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R2.id.title_bar)
    FrameLayout titleBar;
    @BindView(R2.id.rdo_first_way_switch_control)
    RadioButton rdoFirstWaySwitchControl;
    @BindView(R2.id.rdo_second_way_switch_control)
    RadioButton rdoSecondWaySwitchControl;
    @BindView(R2.id.rdo_third_way_switch_control)
    RadioButton rdoThirdWaySwitchControl;
    @BindView(R2.id.three_way_switch_control)
    RadioGroup threeWaySwitchControl;
    @BindView(R2.id.ll_main_container)
    RelativeLayout llMainContainer;

    private FragmentPagerAdapter mAdapter;
    /**
     * Holds one page per channel in channel order, so pager position i, radio button i and channel
     * number i+1 all refer to the same switch.
     */
    private List<OnOffFragment> mFragments;
    private View viewNew;

    /**
     * Merged status JSON keyed by property name (for example PowerSwitch_1), read by onClick to
     * decide the toggle target. It stays null until the first onDeviceStatus call, and later calls
     * overwrite matching top-level keys.
     */
    private String datas;
    /**
     * This is a Handler message code, not a delay; the delays are chosen where the message is sent
     * (5000 ms after a request, 300 ms after success).
     */
    private static final int MSG_CONTROL_SWITCH_ON_OFF_TIMEOUT = 10000;
    private static final int REQUEST_TIMER = 1000;
    /**
     * Reacts only to the timeout message, by closing the progress HUD; any other message is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONTROL_SWITCH_ON_OFF_TIMEOUT:
                    dismissHUMProgress();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Channel names from DeviceName payloads; a name is appended for every entry of every payload
     * that carries that property.
     */
    private List<String> deviceNames = new ArrayList<>();
    /**
     * Builds the pages before replaying the cached device status, so the fragments exist when
     * refreshView hands them the last known state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_onoff_activity_second);
        // Must follow setContentView, because binding looks the annotated views up in the content
        // view and initView uses them right after.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        //初始化view
        initView();
        //初始化数据
        if (subDevice != null) {
            // 刷新View
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Without a device there is no name or type to show, so the title keeps its layout text
        // and every channel button stays visible.
        if (subDevice == null) {
            return;
        }

        String name = subDevice.getNickName();
        // Falls back to the product name when the nickname is null or empty.
        if (TextUtils.isEmpty(name)) {
            name = subDevice.getProductName();
        }
        titleBarTitle.setText(name);

        // 按钮的可用以及可见
        int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
        // Hides the channel selector by device type: single-page types make the whole radio group
        // INVISIBLE, which keeps its space; two-page types remove only the third button (GONE);
        // three-page types and unlisted types keep all three.
        switch (deviceType) {
            case 2:
            case 402:
                threeWaySwitchControl.setVisibility(View.INVISIBLE);
                break;
            case 3:
            case 6:
                rdoThirdWaySwitchControl.setVisibility(View.GONE);
                break;
            case 4:
                break;
            case 403:
                rdoThirdWaySwitchControl.setVisibility(View.GONE);
                break;
            case 404:
                break;
            case 409:
                threeWaySwitchControl.setVisibility(View.INVISIBLE);
                break;
            case 410:
                rdoThirdWaySwitchControl.setVisibility(View.GONE);
                break;
            case 411:
                break;
            case 415:
                threeWaySwitchControl.setVisibility(View.INVISIBLE);
                break;
            case 416:
                rdoThirdWaySwitchControl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending timeout message so the Handler does not touch the HUD after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        threeWaySwitchControl.setOnCheckedChangeListener(this);
        titleBar.setBackgroundColor(BaseApplication.getMyApplication().getResources().getColor(R.color.transparent));
        titleBarTitle.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.white));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_white);
        titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_white);
        titleBarMore.setVisibility(View.VISIBLE);

        mFragments = new ArrayList<>();

        // The device type decides how many pages exist: 1, 2 or 3 fragments, each given its
        // 1-based channel number. A type matching no case leaves the list empty, so the pager
        // shows no pages.
        int type = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
        switch (type) {
            // 单路
            case 2:
            case 402:
            case 409:
            case 415:
                mFragments.add(OnOffFragment.createOnOffFragment(subDevice, this, 1));
                break;
            // 三路
            case 4:
            case 404:
            case 411:
            case 417:
                mFragments.add(OnOffFragment.createOnOffFragment(subDevice, this, 1));
                mFragments.add(OnOffFragment.createOnOffFragment(subDevice, this, 2));
                mFragments.add(OnOffFragment.createOnOffFragment(subDevice, this, 3));
                break;
            // 两路
            case 3:
            case 6:
            case 403:
            case 410:
            case 416:
                mFragments.add(OnOffFragment.createOnOffFragment(subDevice, this, 1));
                mFragments.add(OnOffFragment.createOnOffFragment(subDevice, this, 2));
                break;

            default:
                break;
        }


        // The adapter reads mFragments directly, so its count and order are those built by the
        // switch above.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        // With at most three pages, a limit of 3 keeps every page alive, so refreshView reaches
        // all fragments whichever page is showing.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mAdapter);

        // A swipe checks the matching radio button. That fires onCheckedChanged, which asks the
        // pager for the page it is already on and then refreshes the fragments.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        rdoFirstWaySwitchControl.setChecked(true);
                        break;
                    case 1:
                        rdoSecondWaySwitchControl.setChecked(true);
                        break;
                    case 2:
                        rdoThirdWaySwitchControl.setChecked(true);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Touch handling only scales the icons and returns false, so the bound click handler still
        // receives the tap.
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
    }


    /**
     * Merges the response into datas. For example, a cache of
     * {"PowerSwitch_1":{"value":1},"PowerSwitch_2":{"value":0}} plus a response of
     * {"PowerSwitch_2":{"value":1}} gives value 1 for both. A key whose value is not a JSON object
     * throws in getJSONObject and is logged and skipped. If either string fails to parse, the
     * cache is left unchanged.
     */
    @Override
    protected void onDeviceStatus(String response) {
        //缓存的数据
        if (TextUtils.isEmpty(datas)) {
            datas = response;
        } else {
            try {
                JSONObject mCacheData = new JSONObject(datas);
                JSONObject mCurrentData = new JSONObject(response);
                Iterator<String> it = mCurrentData.keys();
                // 得到这个JSON Object中存储的所有键
                while (it.hasNext()) {
                    // 拿到每个key
                    String key = it.next();
                    BaseApplication.getMyApplication().getLogger().i("key:" + key);
                    try {
                        mCacheData.put(key, mCurrentData.getJSONObject(key));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
                datas = mCacheData.toString();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
        try {
            // Channel labels come from this response only, not from the merged cache.
            // DeviceName.value entries 0 to 2 label the three buttons; any further entries are
            // only added to deviceNames.
            JSONObject _dataJOBJ = new JSONObject(response);
            if(_dataJOBJ.has("DeviceName")) {
                JSONObject _deviceNamesJOBJ = _dataJOBJ.getJSONObject("DeviceName");
                JSONArray _valueArray = _deviceNamesJOBJ.getJSONArray("value");
                int _size = _valueArray.length();
                for (int i = 0; i < _size; i++) {
                    String _deviceName = _valueArray.getString(i).toString();
                    deviceNames.add(_deviceName);
                    switch (i) {
                        case 0:
                            rdoFirstWaySwitchControl.setText(_deviceName);
                            break;
                        case 1:
                            rdoSecondWaySwitchControl.setText(_deviceName);
                            break;
                        case 2:
                            rdoThirdWaySwitchControl.setText(_deviceName);
                            break;
                    }
                }
            }
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Runs even when parsing failed, so the fragments always get the current merged cache.
        refreshView(subDevice, datas);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id instead of the checkedId argument and scrolls with
        // animation to that channel's page; an unknown id leaves the page unchanged but still
        // refreshes.
        if (group.getCheckedRadioButtonId() == R.id.rdo_first_way_switch_control) {
            viewPager.setCurrentItem(0, true);
        } else if (group.getCheckedRadioButtonId() == R.id.rdo_second_way_switch_control) {
            viewPager.setCurrentItem(1, true);
        } else if (group.getCheckedRadioButtonId() == R.id.rdo_third_way_switch_control) {
            viewPager.setCurrentItem(2, true);
        }
        refreshView(subDevice, datas);
    }

    /**
     * Hands the same device and payload to every page; each fragment picks its own channel from
     * the payload.
     */
    private void refreshView(DeviceInfoBean deviceInfo, String cloudPayload) {
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).refreshData(deviceInfo,cloudPayload);
        }

    }

    @OnClick({R2.id.title_bar_return, R2.id.title_bar_more})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The click is dropped when UsefullUtill.judgeClick rejects this view id with the argument
        // 180.
        if (!UsefullUtill.judgeClick(id,180)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            // Registers this activity on MoreMenuActivity before opening it, so a delete there
            // calls onDeviceDelete and closes this screen.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // Sends the gateway and sub-device addresses when both are known; otherwise forwards
            // this activity's own extras unchanged.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }

            openActivity(MoreMenuActivity.class, bundle);

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The same judgeClick guard as the title bar, but with the argument 500.
        if (!UsefullUtill.judgeClick(id,500)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (id == R.id.img_switch_on_off_control || id == R.id.img_on_off_light_state) {
            // Only status 1 is treated as online; any other status shows an error toast and sends
            // nothing.
            if (subDevice.getStatus() != 1){
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            MusicManger.getInstance().starBtnMusic(this);
            // The checked radio button selects the channel, so the toggle applies to the page
            // chosen in the selector.
            int id1 = threeWaySwitchControl.getCheckedRadioButtonId();
            int powerSwitch = 0;
            HashMap<String, Object> params = new HashMap<>();
            if (id1 == R.id.rdo_first_way_switch_control) {
                try {
                    JSONObject object = new JSONObject(datas);
                    if (object.has("PowerSwitch_1")) {
                        // Inverts the cached value. A cached 0 sends 1, and any other value sends
                        // 0. A missing key or an unparsable cache leaves powerSwitch at 0, which
                        // sends off.
                        powerSwitch = object.getJSONObject("PowerSwitch_1").getInt("value") == 0 ? 1 : 0;
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                params.put("PowerSwitch_1", powerSwitch);
            } else if (id1 == R.id.rdo_second_way_switch_control) {
                try {
                    JSONObject object = new JSONObject(datas);
                    if (object.has("PowerSwitch_2")) {
                        powerSwitch = object.getJSONObject("PowerSwitch_2").getInt("value") == 0 ? 1 : 0;
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                params.put("PowerSwitch_2",powerSwitch);
            } else if (id1 == R.id.rdo_third_way_switch_control) {
                try {
                    JSONObject object = new JSONObject(datas);
                    if (object.has("PowerSwitch_3")) {
                        powerSwitch = object.getJSONObject("PowerSwitch_3").getInt("value") == 0 ? 1 : 0;
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                params.put("PowerSwitch_3",powerSwitch);
            }

            // The callback holds the activity only weakly, so a late reply does not keep a closed
            // screen in memory.
            EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new OnoffStatusCallback(this));

            // Removes an earlier timeout first, so one message is pending per request. If success
            // never arrives, the HUD closes after 5000 ms.
            mHandler.removeMessages(MSG_CONTROL_SWITCH_ON_OFF_TIMEOUT);
            showHUDProgress();
            mHandler.sendEmptyMessageDelayed(MSG_CONTROL_SWITCH_ON_OFF_TIMEOUT, 5000);

        } else if (id == R.id.txt_timing) {

            // The timer list receives only the device's iotId.
            Bundle bundle = new Bundle();
            bundle.putString("iotId",subDevice.getIotId());

            openActivity(LocalTimerListActivity.class,bundle);
        }

    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    /**
     * Shrinks the view to 95% on press and restores it on release or cancel; returning false lets
     * the click still happen.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Success handling: it reposts the timeout message at 300 ms, so the HUD closes shortly after
     * the device accepts the command instead of waiting the full 5000 ms.
     */
    private static class OnoffStatusCallback extends ZigBeeBaseActivity.MyIotCallback {
        private WeakReference<SecondOnOffActivity> secondOnOffActivity;
        private int alarmStatus;

        public OnoffStatusCallback(SecondOnOffActivity activity) {
            super(activity);
            secondOnOffActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            try {
                // When the activity has been collected, get() returns null; the resulting
                // exception is caught and logged, so nothing else runs.
                secondOnOffActivity.get().mHandler.sendEmptyMessageDelayed(MSG_CONTROL_SWITCH_ON_OFF_TIMEOUT, 300);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }

}
