/*
 * Lists the user's devices so feedback can be filed against one, then opens FeedbackActivity with
 * a type code and the device's identifiers. onCreate inflates the layout, initView binds the
 * widgets, and initEven wires the listeners and fills the list from a copy of DeviceManage's
 * devices. Tapping a row opens DeviceFeedbackChooseDialogFragment, and its choice becomes a Bundle
 * with a type code (1 device, 2 config, 5 other) plus the device name, product key and iot id. The
 * app-level dialog uses codes 4, 3 and 5 with empty device fields. The title bar's right button
 * opens FeedbackHistoryActivity.
 */
package com.calrezo.commonlibrary.activity.feedback;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.AppFeedbackChooseDialogFragment;
import com.calrezo.commonlibrary.fragment.DeviceFeedbackChooseDialogFragment;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备选择界面
 */

public class DeviceChooseActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private ListView listDevices;
    /**
     * Copy of the device list taken in initEven. The adapter and the item click listener both
     * index into it, so it must be set before the list is shown.
     */
    private List<DeviceInfoBean> deviceInfoBeans;

    private TextView titleOther;
    private TextView txtAppFeedback;

    /**
     * Red-dot indicator, made visible in initView when the application reports isFeedbackRed.
     */
    private DragIndicatorView dragIndicatorView;
    private ImageView imgEmptyDevice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_feedback_activity_device_choose);
        StatusBarUtil.setTranslucent(this, 50);
        // initView must run before initEven, because initEven attaches listeners to the views that
        // initView finds.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Throttles repeated taps. judgeClick gets the view id and 200L, and when it returns false
        // the click is logged and dropped before any action runs.
        if (!UsefullUtill.judgeClick(v.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        int id = v.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            openActivity(FeedbackHistoryActivity.class);
        } else if (id == R.id.txt_app_feedback) {
            showAppFeedbackDialog();
        }
    }

    /**
     * Gives the return and right title buttons a press effect by shrinking them to 95% on touch
     * down and restoring full size on up or cancel. Returning false leaves the event unconsumed,
     * so the click listener still fires.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1f);
                view.setScaleY(1f);
                break;
        }
        return false;
    }

    /**
     * 实例化界面控件
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        listDevices = (ListView) findViewById(R.id.list_devices);
        titleOther = (TextView) findViewById(R.id.title_other);
        txtAppFeedback = (TextView) findViewById(R.id.txt_app_feedback);
        dragIndicatorView = (DragIndicatorView) findViewById(R.id.indicator_new);
        imgEmptyDevice = (ImageView) findViewById(R.id.img_empty_devices);

        // This method only ever turns the indicator on; otherwise the layout's own visibility
        // stays.
        if (BaseApplication.getMyApplication().isFeedbackRed()) {
            dragIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        txtAppFeedback.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        // Copies the manager's list so later changes there do not alter the rows the adapter
        // reports.
        deviceInfoBeans = new ArrayList<>(DeviceManage.getInstance().getAllDevices());
        // Inline adapter with one row per device. The item id equals its position, and rows are
        // reused through the recycled view when one is passed in.
        listDevices.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return deviceInfoBeans.size();
            }

            @Override
            public Object getItem(int i) {
                return deviceInfoBeans.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = LayoutInflater.from(DeviceChooseActivity.this).inflate(R.layout.common_item_feedback_device, viewGroup, false);
                }
                ImageView imgDevice = (ImageView) view.findViewById(R.id.icon_device);
                TextView txtDeviceName = (TextView) view.findViewById(R.id.txt_device_name);

                // Fills the row only for a position inside the list.
                if (i >= 0 && i < deviceInfoBeans.size()) {
                    DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);

                    // Picks the icon from the device type derived from the product key and from
                    // the device's icon number, with a transparent loading drawable as the
                    // placeholder.
                    SmartHomeUtils.loadImage(DeviceChooseActivity.this, imgDevice,
                            SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()),
                            SmartHomeUtils.getIconNumber(deviceInfoBean), R.drawable.loading_transparent);
                    txtDeviceName.setText(deviceInfoBean.toString());
                }
                return view;
            }
        });
        ViewGroup.LayoutParams layoutParams = listDevices.getLayoutParams();
        // Fixes the list height at 60.6 dp per device, converted to pixels, so 3 devices give
        // 181.8 dp. With no devices the height is 0, and the empty image takes the list's place
        // further down.
        layoutParams.height = UsefullUtill.dp2px(this, deviceInfoBeans.size() * 60.6f);
        listDevices.setLayoutParams(layoutParams);

        listDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same bounds check as getView before opening the per-device dialog.
                if (i >= 0 && i < deviceInfoBeans.size()) {
                    DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(i);
                    showChooseFeedbackDeviceTypeDialog(deviceInfoBean);
                }
            }
        });

        // Hides the app feedback entry and its heading. INVISIBLE keeps the heading's space in the
        // layout, while GONE removes the entry's.
        txtAppFeedback.setVisibility(View.GONE);
        titleOther.setVisibility(View.INVISIBLE);

        // With no devices, the empty-state image replaces the list.
        if (SmartHomeUtils.isEmptyList(deviceInfoBeans)) {
            imgEmptyDevice.setVisibility(View.VISIBLE);
            listDevices.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a bottom-anchored, cancelable dialog for the chosen device and maps each option to a
     * feedback type: device 1, config 2, other 5.
     */
    private void showChooseFeedbackDeviceTypeDialog(DeviceInfoBean deviceInfoBean) {
        new DeviceFeedbackChooseDialogFragment().setSelectedDevice(deviceInfoBean).setOnItemClickListener(new DeviceFeedbackChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemFeedbackDevice(DeviceInfoBean device) {
                openFeedbackActivity(device, 1);
            }

            @Override
            public void onItemFeedbackConfig(DeviceInfoBean device) {
                openFeedbackActivity(device, 2);
            }

            @Override
            public void onItemFeedbackOther(DeviceInfoBean device) {
                openFeedbackActivity(device, 5);
            }

            private void openFeedbackActivity(DeviceInfoBean device, int feedbackType) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", feedbackType);
                // A null device still gets empty strings for all three keys, so FeedbackActivity
                // receives each of them.
                if (device == null) {
                    bundle.putString("device-mac", "");
                    bundle.putString("productKey", "");
                    bundle.putString("iotId", "");
                } else {
                    bundle.putString("device-mac", device.getDeviceName());
                    bundle.putString("productKey", device.getProductKey());
                    bundle.putString("iotId", device.getIotId());
                }
                openActivity(FeedbackActivity.class, bundle);
            }
        }).setmMargin(0).setLayoutGravity(Gravity.BOTTOM).setmCancelAble(true).show(getSupportFragmentManager());

    }

    /**
     * Uses the same bottom dialog for app feedback: app error maps to 4, feature advice to 3 and
     * other to 5, always with empty device fields.
     */
    private void showAppFeedbackDialog() {
        new AppFeedbackChooseDialogFragment().setOnItemClickListener(new AppFeedbackChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemFeedbackAppErr() {
                openFeedbackActivity(4);
            }

            @Override
            public void onItemFeedbackFunAdvise() {
                openFeedbackActivity(3);
            }

            @Override
            public void onItemFeedbackOther() {
                openFeedbackActivity(5);
            }

            private void openFeedbackActivity(int feedbackType) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", feedbackType);
                bundle.putString("device-mac", "");
                bundle.putString("productKey", "");
                bundle.putString("iotId", "");
                openActivity(FeedbackActivity.class, bundle);
            }
        }).setmMargin(0).setLayoutGravity(Gravity.BOTTOM).setmCancelAble(true).show(getSupportFragmentManager());
    }
}
