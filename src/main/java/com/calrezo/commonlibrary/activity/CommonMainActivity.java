package com.calrezo.commonlibrary.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.calrezo.commonlibrary.activity.deviceadd.BindAndUseActivity;
import com.aliyun.iot.ilop.demo.page.ilopmain.DefaultFragmentTabAdapter;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.aliyun.iot.ilop.demo.page.ilopmain.MyFragmentTabLayout;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.manage.DeviceIconManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.DrawableIconUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.fragment.HomeFragment3;
import com.calrezo.commonlibrary.fragment.IntelligenceFragment;
import com.calrezo.commonlibrary.fragment.MineFragment;
import com.calrezo.commonlibrary.fragment.NotifyTipsDialogFragment;
import com.calrezo.commonlibrary.fragment.PrivacyPolicyFragment;
import com.calrezo.commonlibrary.provider.HmDeviceAppWidgetProvider;
import com.calrezo.commonlibrary.provider.HmSceneAppWidgetProvider;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 切换fragement的主页
 */
public class CommonMainActivity extends BaseActivity {


    @BindView(R2.id.tab_layout)
    MyFragmentTabLayout tabLayout;
    private Class[] fragmentClass = {HomeFragment3.class, IntelligenceFragment.class
            , MineFragment.class};
    private String[] textViewArray = {"首页", "场景", "我的"};
    private Integer[] drawables = {R.drawable.ilop_home_tab_device_btn, R.drawable.ilop_home_tab_scene_btn, R.drawable.ilop_home_tab_my_btn};

    private PrivacyPolicyFragment privacyPolicyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_main);
        instance = new WeakReference<>(this);
        BaseApplication.getMyApplication().setAPILanguage(this);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        setAndroidNativeLightStatusBar(this, true);

        textViewArray[0] = getResources().getString(R.string.Home);
        textViewArray[1] = getResources().getString(R.string.title_intelligence);
        textViewArray[2] = getResources().getString(R.string.me);
        drawables[0] = R.drawable.icon_calrezo_home;
        drawables[1] = R.drawable.icon_calrezo_intellect;
        drawables[2] = R.drawable.icon_calrezo_mine;

        tabLayout.init(getSupportFragmentManager())
                .setFragmentTabLayoutAdapter(new DefaultFragmentTabAdapter(Arrays.asList(fragmentClass), Arrays.asList(textViewArray), Arrays.asList(drawables)) {
                    @Override
                    public View createView(int postion) {
                        // 自定义view
                        View tabView = LayoutInflater.from(CommonMainActivity.this).inflate(R.layout.tab_item, null);
                        ImageView imageView = tabView.findViewById(R.id.img);
                        imageView.setImageResource(drawables[postion]);
                        TextView textView = tabView.findViewById(R.id.tab_text);
                        textView.setText(textViewArray[postion]);
                        if (postion == 2) {
                            indicatorNew = tabView.findViewById(R.id.indicator_new);
                        }
                        return tabView;
                    }

                    @Override
                    public void onClick(int postion) {

                    }
                }).creat();

        CommonMainActivity.this.checkUsePermission();
        HttpManage.getInstance().getDeviceIconList(new GetDeviceIconListCallback());
        getSceneAppWidgetList();
        getDeviceWidgetProviderList();


        checkNotificationSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DrawableIconUtils.getInstance().clearFailUrls();
        if (!LoginBusiness.isLogin()) {
            //登录失败，需要重新登录
            SmartHomeUtils.reLogin(this);
            return;
        }

        if (privacyPolicyFragment != null) {
            privacyPolicyFragment.dismiss();
        }
        UserInfo userInfo = LoginBusiness.getUserInfo();
        String value = SettingTool.getInstance(this).getSettingValue("privacy_policy_" + userInfo.userId, "on");
        if ("on".equals(value)) {
            privacyPolicyFragment = new PrivacyPolicyFragment();
            privacyPolicyFragment.setmMargin(10).setLayoutGravity(Gravity.CENTER).setmCancelAble(false).show(getSupportFragmentManager());
        }
        getNotReadMessageCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            BaseApplication.getMyApplication().getLogger().d("onActivityResult");
            if (data != null && data.getStringExtra("productKey") != null) {
                Bundle bundle = new Bundle();
                bundle.putString("productKey", data.getStringExtra("productKey"));
                bundle.putString("deviceName", data.getStringExtra("deviceName"));
                bundle.putString("token", data.getStringExtra("token"));
                Intent intent = new Intent(CommonMainActivity.this, BindAndUseActivity.class);
                intent.putExtras(bundle);
                CommonMainActivity.this.startActivity(intent);
            }
        }
    }


    /**
     * 权限获取
     */
    private void checkUsePermission() {
        CommonMainActivity.this.checkPermissionsIgnoreDenied(new PerimissionsCallback() {
            @Override
            public void onGranted(ArrayList<PermissionEnum> granteds) {
                boolean openGps = isOpenGps();
                if (!openGps) {
                    MLAlertDialog.Builder normalDialog = new MLAlertDialog.Builder(CommonMainActivity.this);
                    normalDialog.setTitle("");
                    normalDialog.setMessage(getString(R.string.tips_open_gps));
                    normalDialog.setPositiveButton(getString(R.string.ok_button),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 1315);
                                }
                            });
                    normalDialog.setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    // 显示
                    normalDialog.create().show();
                }
            }

            @Override
            public void onDenied(ArrayList<PermissionEnum> denied) {

            }
        }, PermissionEnum.ACCESS_COARSE_LOCATION, PermissionEnum.ACCESS_NETWORK_STATE, PermissionEnum.READ_PHONE_STATE, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.ACCESS_FINE_LOCATION);

    }


    private static WeakReference<CommonMainActivity> instance;

    public static void showProgress() {
        try {
            instance.get().showHUDProgress();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    public static void hideProgress() {
        try {
            instance.get().dismissHUMProgress();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    public static void finishActiviy() {
        try {
            instance.get().finish();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    public static CommonMainActivity getInstance() {
        return instance.get();
    }


    private boolean isOpenGps() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * 获取场景widget列表
     */
    private void getSceneAppWidgetList() {
        if (!LoginBusiness.isLogin()) {
            //登录失败，需要重新登录
            SmartHomeUtils.reLogin(this);
            return;
        }
        EqSettingHelp.getLivingAppwidgetList(new GetSceneAppWidgetListCallback(this));
    }

    private void getDeviceWidgetProviderList() {
        if (!LoginBusiness.isLogin()) {
            //登录失败，需要重新登录
            SmartHomeUtils.reLogin(this);
            return;
        }
        EqSettingHelp.getDeviceWidgetProviderList(new GetDeviceWidgetProviderListCallback());
    }

    public void getNotReadMessageCount() {
        EqSettingHelp.getMessageCount(null, "NOTICE", 0, null, new
                GetNoticeCountCallback(this));
        EqSettingHelp.getMessageCount(null, "MESSAGE", 0, null, new
                GetMessageCountCallback(this));
    }

    /**
     * 检查通知权限
     */
    private void checkNotificationSetting() {
        boolean notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!notificationEnabled) {
            new NotifyTipsDialogFragment().setOnOpenSettingListener(new NotifyTipsDialogFragment.OnOpenSettingListener() {
                @Override
                public void onOnOpenSetting() {
                    enableNotify();
                }
            }).setmMargin(10).setLayoutGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
        }
    }


    private void enableNotify() {
        MLAlertDialog.Builder normalDialog = new MLAlertDialog.Builder(this);
        normalDialog.setTitle(getString(R.string.title_notification_setting_enable));
        normalDialog.setMessage(String.format(getString(R.string.msg_notification_setting_enable), getString(R.string.app_name)));
        normalDialog.setPositiveButton(getString(R.string.ok_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);

                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);

                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 出现异常则跳转到应用设置界面
                            Intent intent = new Intent();

                            //直接跳转到当前应用的设置界面。
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                    }
                });
        normalDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.create();
        // 显示
        normalDialog.show();
    }

    private static class GetSceneAppWidgetListCallback implements IoTCallback {

        private WeakReference<CommonMainActivity> commonMainActivity;

        public GetSceneAppWidgetListCallback(CommonMainActivity commonMainActivity) {
            this.commonMainActivity = new WeakReference<>(commonMainActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            try {
                if (ioTResponse.getCode() != 200) {
                    return;
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                List<SceneInfoBean> sceneInfoBeans = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(data);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    String string = jsonArray.getString(i);
                    SceneInfoBean sceneInfoBean = UsefullUtill.getModelFromJSONStr(string, SceneInfoBean.class);
                    if (sceneInfoBean != null) {
                        sceneInfoBeans.add(sceneInfoBean);
                    }
                }
                HmSceneAppWidgetProvider.setSceneInfoBeans(sceneInfoBeans);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private static class GetDeviceWidgetProviderListCallback implements IoTCallback {

        public GetDeviceWidgetProviderListCallback() {
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            try {
                if (ioTResponse.getCode() != 200) {
                    return;
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(data);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("deviceName")) {
                        String devmac = jsonObject.getString("deviceName");
                        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getWifiDevice(devmac);
                        if (deviceInfoBean == null) {
                            deviceInfoBean = new DeviceInfoBean();
                            deviceInfoBean.setDeviceName(devmac);
                            deviceInfoBean.setIotId(jsonObject.getString("iotId"));
                            if (jsonObject.has("nickName")) {
                                deviceInfoBean.setNickName(jsonObject.getString("nickName"));
                            }
                            deviceInfoBean.setProductKey(jsonObject.getString("productKey"));
                            deviceInfoBean.setProductName(jsonObject.getString("productName"));
                            deviceInfoBean.setStatus(jsonObject.getInt("deviceStatus"));
                        }
                        deviceInfoBeans.add(deviceInfoBean);
                    }
                }

                HmDeviceAppWidgetProvider.setDevices(deviceInfoBeans);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private static class GetDeviceIconListCallback extends JsonCallback<String> {

        @Override
        public void onSuccess(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\t" +
                        "body:" + response.body());
                DeviceIconManage.getInstance().putDeviceIcons(response.body());
                SmartHomeUtils.cacheDevicesIcon(BaseApplication.getMyApplication());
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                super.onError(response);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private class GetNoticeCountCallback implements IoTCallback {
        private WeakReference<CommonMainActivity> commonMainActivity;

        public GetNoticeCountCallback(CommonMainActivity commonMainActivity) {
            this.commonMainActivity = new WeakReference<>(commonMainActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                if (ioTResponse.getCode() != 200) {
                    return;
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("share")) {
                    int share_notice = jsonObject.getInt("share");
                    if (share_notice > 0) {
                        BaseApplication.getMyApplication().setDeviceShareNoticeRed(true);
                    } else {
                        BaseApplication.getMyApplication().setDeviceShareNoticeRed(false);
                    }
                }
                if (jsonObject.has("device")) {
                    int conf = jsonObject.getInt("device");
                    if (conf > 0) {
                        BaseApplication.getMyApplication().setDeviceNoticeRed(true);
                    } else {
                        BaseApplication.getMyApplication().setDeviceNoticeRed(false);
                    }
                }

                commonMainActivity.get().showRemind();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private class GetMessageCountCallback implements IoTCallback {
        private WeakReference<CommonMainActivity> commonMainActivity;

        public GetMessageCountCallback(CommonMainActivity commonMainActivity) {
            this.commonMainActivity = new WeakReference<>(commonMainActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                if (ioTResponse.getCode() != 200) {
                    return;
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("device")) {
                    int conf = jsonObject.getInt("device");
                    if (conf > 0) {
                        BaseApplication.getMyApplication().setDeviceMessageRed(true);
                    } else {
                        BaseApplication.getMyApplication().setDeviceMessageRed(false);
                    }
                }
                commonMainActivity.get().showRemind();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private View indicatorNew;

    public void showRemind() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (BaseApplication.getMyApplication().isDeviceMessageRed()
                            || BaseApplication.getMyApplication().isDeviceNoticeRed()
                            || BaseApplication.getMyApplication().isDeviceShareNoticeRed()
                            || BaseApplication.getMyApplication().isOTARed()
                            || BaseApplication.getMyApplication().isFeedbackRed()) {
                        if (indicatorNew != null) {
                            indicatorNew.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (indicatorNew != null) {
                            indicatorNew.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        });
    }
}
