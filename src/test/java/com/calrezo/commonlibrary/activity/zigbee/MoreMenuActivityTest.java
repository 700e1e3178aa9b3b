package com.calrezo.commonlibrary.activity.zigbee;

import static com.calrezo.commonlibrary.DeviceFixture.bind;
import static com.calrezo.commonlibrary.DeviceFixture.idle;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.feedback.FeedbackActivity;
import com.calrezo.commonlibrary.activity.share.ShareDeviceActivity;
import com.calrezo.commonlibrary.activity.zigbee.air.TempCompanyActivity;
import com.calrezo.commonlibrary.activity.zigbee.thp.TempHumAlarmSettingActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The "more" menu of a Zigbee sensor under a gateway, as the gateway screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MoreMenuActivityTest {

    private static final String SENSOR_KEY = "a1bHxp1inRN";
    private static final String SENSOR_NAME = "00158D0001A2B3C4";

    @Test
    public void menuRowsOpenTheirScreensAndAChoiceThereReachesTheSensor() throws Exception {
        OpenAccountSDK.register(BaseApplication.getMyApplication(), "13800000000", "secret1");
        String homeId = data(send(cb -> EqSettingHelp.homeCreate("Home", cb))).getString("homeId");
        DeviceInfo gateway = bindGatewayFoundOnTheLan(homeId);
        String gatewayIotId = data(send(cb -> EqSettingHelp.listByAccount(1, 100, "", cb)))
                .getJSONArray("data").getJSONObject(0).getString("iotId");
        // the sensor joins through the gateway and is bound like any new device
        send(cb -> EqSettingHelp.requestGatewayPermit(gatewayIotId, SENSOR_KEY, 60, cb));
        bind(homeId, SENSOR_KEY, SENSOR_NAME);
        // the device lists as the home list and the gateway screen keep them
        DeviceManage.getInstance().initDevicePanel(JSON.parseArray(data(send(cb -> EqSettingHelp.listByAccount(1, 100, "", cb)))
                .getJSONArray("data").toString(), DeviceInfoBean.class));
        DeviceInfoBean gatewayBean = DeviceManage.getInstance().getWifiDevice(gateway.deviceName);
        List<DeviceInfoBean> subDevices = JSON.parseArray(data(send(cb -> EqSettingHelp.getSubDeviceList(gatewayIotId, 1, 100, cb)))
                .getJSONArray("data").toString(), DeviceInfoBean.class);
        subDevices.get(0).setOwned(gatewayBean.getOwned());
        DeviceManage.getInstance().putZigbeeDevices(gatewayBean, subDevices);

        Intent open = new Intent(BaseApplication.getMyApplication(), MoreMenuActivity.class)
                .putExtra("device-mac", gateway.deviceName).putExtra("zigbee-mac", SENSOR_NAME);
        MoreMenuActivity menu = Robolectric.buildActivity(MoreMenuActivity.class, open).setup().get();
        idle();

        Intent alarm = click(menu, menu.getString(R.string.alarm_condition_setting));
        assertEquals(TempHumAlarmSettingActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals(SENSOR_NAME, alarm.getStringExtra("zigbee-mac"));
        Intent feedback = click(menu, menu.getString(R.string.txt_feed_back));
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(subDevices.get(0).getIotId(), feedback.getStringExtra("iotId"));

        // temperature unit: the second row is Fahrenheit, sent once the user confirms the tip to wake the sensor
        Intent unit = click(menu, menu.getString(R.string.temp_unit));
        assertEquals(TempCompanyActivity.class.getName(), unit.getComponent().getClassName());
        TempCompanyActivity unitScreen = Robolectric.buildActivity(TempCompanyActivity.class, unit).setup().get();
        idle();
        clickRow(unitScreen.findViewById(R.id.recycler_device), 1);
        for (Fragment f : unitScreen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivationDeviceTipsDialogFragment) {
                f.getView().findViewById(R.id.btn_activation_device).performClick();
            }
        }
        idle();
        JSONObject status = data(send(cb -> EqSettingHelp.getDeviceStatus(subDevices.get(0).getIotId(), cb)));
        assertEquals(1, status.getJSONObject("TUI").getInt("value"));

        // a new name is the cloud's name for the sensor
        click(menu, menu.getString(R.string.Modify_name));
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Hallway");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Hallway", data(send(cb -> EqSettingHelp.getSubDeviceList(gatewayIotId, 1, 100, cb)))
                .getJSONArray("data").getJSONObject(0).getString("nickName"));
    }

    @Test
    public void theOccupancyLightSensorsRowsOpenTheirSettingsAndEachChoiceReachesTheSensor() throws Exception {
        String sensor = "a1HS0000414";
        String lamp = "a1HS0000003";
        String curtain = "a1HS0000069";
        SubDeviceRig rig = new SubDeviceRig(sensor, lamp, curtain);
        MoreMenuActivity menu = rig.open(MoreMenuActivity.class, sensor);

        // indicator light off
        Activity light = open(menu, menu.getString(R.string.title_indicator_light), IndicatorLightSettingActivity.class);
        SubDeviceRig.clickRow(light.findViewById(R.id.recycler_device), 0);
        assertEquals(0, rig.props(sensor).getJSONObject("LightSwitch").getInt("value"));
        // do not disturb on
        Activity disturb = open(menu, menu.getString(R.string.title_no_disturb), NoDisturbSettingActivity.class);
        SubDeviceRig.clickRow(disturb.findViewById(R.id.recycler_device), 1);
        assertEquals(1, rig.props(sensor).getJSONObject("Disturb").getInt("value"));
        // saving the sensitivity untouched keeps the sensor's own 65%
        Cloud.get().report(rig.sub(sensor).getIotId(), new JSONObject().put("SensitivitySettings", 65));
        Activity sensitivity = open(menu, menu.getString(R.string.title_sensitivity), SensitivitySettingActivity.class);
        sensitivity.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.idle();
        assertEquals(65, rig.props(sensor).getJSONObject("SensitivitySettings").getInt("value"));
        // notifications: the cloud's default is on; the switch turns them off
        Activity notice = open(menu, menu.getString(R.string.title_notice_setting), NoticeModeSettingActivity.class);
        notice.findViewById(R.id.toggle_setting_notice_mode).performClick();
        SubDeviceRig.idle();
        assertEquals("MESSAGE", send(cb -> EqSettingHelp.getDeviceNoticeSetting(rig.sub(sensor).getIotId(), cb)).getData());
        // the sensor switches the left gang of the two-gang switch
        SubDeviceRig.clickRow(menu, menu.getString(R.string.txt_dimimmer_switch_bind));
        ShadowActivity.IntentForResult forResult = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(10000, forResult.requestCode);
        Activity bind = Robolectric.buildActivity(OccupancyBindDeviceActivity.class, forResult.intent).setup().get();
        SubDeviceRig.idle();
        SubDeviceRig.clickRow(bind.findViewById(R.id.recycler_device), 0);
        SubDeviceRig.later();
        bind.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.idle();
        JSONObject bound = rig.props(sensor).getJSONObject("BindList").getJSONArray("value").getJSONObject(0);
        assertEquals(rig.sub(lamp).getDeviceName(), bound.getString("mac"));
        assertEquals(1, bound.getInt("EP"));
        // the address row copies the address
        SubDeviceRig.clickRow(menu, menu.getString(R.string.device_mac_address));
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(rig.sub(sensor).getDeviceName(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the curtain motor's menu reverses its direction
        MoreMenuActivity curtainMenu = rig.open(MoreMenuActivity.class, curtain);
        SubDeviceRig.clickRow(curtainMenu, curtainMenu.getString(R.string.devicecommon_Direction_of_switch_controller));
        assertEquals(3, rig.props(curtain).getJSONObject("CurtainOperation").getInt("value"));
    }

    /** Taps the menu row with that label and shows the screen it starts, which must be of that class. */
    private static Activity open(MoreMenuActivity menu, String label, Class<? extends Activity> screen) {
        SubDeviceRig.later();
        SubDeviceRig.clickRow(menu, label);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        SubDeviceRig.idle();
        SubDeviceRig.later();
        return activity;
    }

    @Test
    public void theGasDetectorIsSharedFromItsMenuWithAnotherAccount() throws Exception {
        BaseApplication app = BaseApplication.getMyApplication();
        OpenAccountSDK.register(app, "13900000000", "secret2");
        send(cb -> EqSettingHelp.homeCreate("Flat", cb));
        HomeRig rig = new HomeRig("a1HS0001044");
        Activity detector = rig.openFromHomeList("a1HS0001044");
        HomeRig.tap(detector.findViewById(R.id.title_bar_more));
        MoreMenuActivity menu = (MoreMenuActivity) HomeRig.start(shadowOf(detector).getNextStartedActivity());
        ShareDeviceActivity share = (ShareDeviceActivity) HomeRig.start(click(menu, menu.getString(R.string.Device_sharing)));
        // the lone device is chosen already, with the notice for gas detectors
        assertEquals(View.VISIBLE, share.findViewById(R.id.txt_notice).getVisibility());
        ((EditText) share.findViewById(R.id.edit_invited_user)).setText("13900000000");
        HomeRig.tap(share.findViewById(R.id.btn_submit));
        assertTrue(share.isFinishing());

        OpenAccountSDK.login(app, "13900000000", "secret2");
        JSONArray notices = data(send(cb -> EqSettingHelp.getShareList(1, 20, cb))).getJSONArray("data");
        assertEquals(rig.device("a1HS0001044").getIotId(), notices.getJSONObject(0).getString("iotId"));
    }

    @Test
    public void aPlugAndASingleGangSwitchAreRenamedFromTheirMenus() throws Exception {
        SubDeviceRig rig = new SubDeviceRig("a1HS0000067", "a1HS0000002");
        for (String productKey : new String[]{"a1HS0000067", "a1HS0000002"}) {
            MoreMenuActivity menu = rig.open(MoreMenuActivity.class, productKey);
            SubDeviceRig.clickRow(menu, menu.getString(R.string.Modify_name));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText("Hall");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            SubDeviceRig.idle();
            // the device takes the name as its channel name, and the menu shows it
            assertEquals("Hall", rig.props(productKey).getJSONObject("DeviceName").getJSONArray("value").getString(0));
            assertEquals("Hall", menu.moreMenuList.get(0).getRightText());
        }
    }

    /** Taps the menu row with that label and returns the screen it starts. */
    private static Intent click(MoreMenuActivity menu, String label) {
        for (int i = 0; i < menu.moreMenuList.size(); i++) {
            if (label.equals(menu.moreMenuList.get(i).getLeftText())) {
                clickRow(menu.findViewById(R.id.recycler_device), i);
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void clickRow(RecyclerView recycler, int position) {
        // laid out tall enough for every row
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static DeviceInfo bindGatewayFoundOnTheLan(String homeId) {
        List<DeviceInfo> found = new ArrayList<>();
        LocalDeviceMgr.getInstance().startDiscovery(BaseApplication.getMyApplication(), new IDiscoveryListener() {
            public void onLocalDeviceFound(DeviceInfo deviceInfo) {
                if ("a1HS0000770".equals(deviceInfo.productKey)) {
                    found.add(deviceInfo);
                }
            }

            public void onEnrolleeDeviceFound(List<DeviceInfo> list) {
            }
        });
        idle();
        LocalDeviceMgr.getInstance().stopDiscovery();
        bind(homeId, found.get(0).productKey, found.get(0).deviceName);
        return found.get(0);
    }
}
