/*
 * Handles taps on the rows of the device's more-menu list by matching the tapped row's left-hand
 * label against localized string resources and running the action tied to that label. Actions come
 * in a few kinds: opening a settings screen with the activity's own intent extras or a
 * purpose-built bundle, showing a dialog or bottom sheet whose listener is a further nested class,
 * sending a property map through EqSettingHelp.setDeviceStatus, or copying a value to the
 * clipboard. Shared state such as subDevice, deviceNames, popupWindow and the cached setting
 * values lives on the enclosing activity, and most branches read subDevice directly. A label that
 * matches no branch does nothing.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.feedback.FeedbackActivity;
import com.calrezo.commonlibrary.activity.share.ShareDeviceActivity;
import com.calrezo.commonlibrary.activity.wifigas.GasTempAlarmSettingActivity;
import com.calrezo.commonlibrary.activity.wifigas.GasVolumeSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.air.TempCompanyActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.RemoteUnlockSettinsActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.UserIdentitySettingsActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2SecuritySettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.thp.TempHumAlarmSettingActivity;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.calrezo.commonlibrary.fragment.occupancy.CountDownTimeSettingDialogFragment;
import com.calrezo.commonlibrary.fragment.occupancy.LightLevelSettingDialogFragment;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener for the more-menu list; it keeps no state of its own beyond the activity
 * reference, so one instance serves the whole list.
 */
class MoreMenuActivity$4 implements FamiliarRecyclerView.OnItemClickListener {
    /**
     * Enclosing activity; every field and helper used below is reached through it, and the nested
     * listener classes are handed this listener so they can reach it as well.
     */
    final MoreMenuActivity this$0;

    MoreMenuActivity$4(MoreMenuActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        // The position comes from the list view, so moreMenuList must hold the same rows in the
        // same order as the adapter; a list changed without refreshing the adapter maps the tap to
        // the wrong item or throws IndexOutOfBoundsException.
        final MoreMenu mMoreMenu = this$0.moreMenuList.get(position);
        // Every tap logs the row label before dispatch, whether or not a branch below matches it.
        BaseApplication.getMyApplication().getLogger().i("点击：" + mMoreMenu.getLeftText());
        // Branches are tested top to bottom by comparing the row's left text with getString of
        // each resource, so matching follows the current locale's strings and the first equal
        // label wins; two resources that translate to the same text would leave the later branch
        // unreachable.
        if (this$0.getString(R.string.Modify_name).equals(mMoreMenu.getLeftText())) {
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.Modify_name));
            // Passes the row label as the title, an empty hint and the current name from the right
            // text as the starting value; what happens on confirm is left to the nested listener.
            this$0.showChangeNameDialog(mMoreMenu.getLeftText(), "", mMoreMenu.getRightText(), new MoreMenuActivity$4$1(this));
        } else if (this$0.getString(R.string.common_chage_light_name).equals(mMoreMenu.getLeftText())) {
            // The rename-light branch builds a popup list with one row per entry in deviceNames
            // and lets the user pick which name to change.
            View popupView = LayoutInflater.from(this$0).inflate(R.layout.layout_familiar_recycler, null);
            FamiliarRecyclerView familiarRecyclerView = (FamiliarRecyclerView) popupView.findViewById(R.id.recycler_conditions);
            familiarRecyclerView.setOnItemClickListener( (parent2, view2, position2) -> {
                // Debounce keyed on the more-menu layout id with a window of 500; when the helper
                // reports the tap as too fast the pick is logged and dropped, so a quick double
                // tap does not open two rename dialogs.
                if (!UsefullUtill.judgeClick(R.layout.activity_more_menu, 500)) {
                    BaseApplication.getMyApplication().getLogger().i("点击过快！");
                    return;
                }
                //修改对话框名字并关闭窗口
                this$0.showChangeNameDialog(mMoreMenu.getLeftText(), "", this$0.deviceNames.get(position2), (dialogFragment, v) -> {
                    //点击确定事件
                    final ClearEditText dialog_text = v.findViewById(R.id.edit0);
                    // The typed text is taken as is, without trimming or an empty check, so an
                    // empty name is stored and sent like any other.
                    String deviceName = dialog_text.getText().toString();
                    // The local list is changed first because the whole list, not only the edited
                    // entry, is what gets sent below.
                    this$0.deviceNames.set(position2, deviceName);
                    HashMap<String, Object> map = new HashMap<>();
                    // The DeviceName key carries the full list object itself, so every name is
                    // resent on each rename.
                    map.put("DeviceName", this$0.deviceNames);
                    // The response goes to a nested callback; the popup is closed right after the
                    // dialog opens, before the user confirms.
                    EqSettingHelp.setDeviceStatus(this$0.subDevice.getIotId(), map, new MoreMenuActivity$4$3(this));
                });
                // Closing the popup leaves only the rename dialog on screen; the null check covers
                // a popup that was never created or has been cleared.
                if (this$0.popupWindow != null) {
                    this$0.popupWindow.dismiss();
                }
            });
            // Rows come from deviceNames through the nested adapter using the item_condition row
            // layout.
            familiarRecyclerView.setAdapter(new MoreMenuActivity$4$2(this, this$0, R.layout.item_condition, this$0.deviceNames));
            // The new popup replaces the activity's reference, so the dismiss call inside the item
            // listener closes this latest one.
            this$0.popupWindow = new CommonPopupWindow.Builder(this$0)
                    .setView(popupView)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
            // The x offset centres the popup over the tapped row and the negative y offset, equal
            // to the row height, lifts it from below the row to the row's top. Example: a
            // 1080-wide, 150-tall row and a 400-wide popup give xoff (1080-400)/2 = 340 and yoff
            // -150.
            this$0.popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - this$0.popupWindow.getWidth()) / 2, -view.getMeasuredHeight());
        } else if (this$0.getString(R.string.Delete_device).equals(mMoreMenu.getLeftText())) {
            BaseApplication.getMyApplication().getLogger().e(this$0.getString(R.string.Delete_device));
            MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this$0);
            String nickName = this$0.subDevice.getNickName();
            // The title prefers the nickname and falls back to the product name when the nickname
            // is null or empty.
            builder.setTitle(TextUtils.isEmpty(nickName) ? this$0.subDevice.getProductName() : nickName);
            builder.setMessage(this$0.getString(R.string.gateway_Make_sure_the_device_is_deleted2));
            builder.setMessageColor(this$0.getResources().getColor(R.color.red_text_color));
            // Deletion happens only through the positive button's nested listener; showing the
            // dialog changes nothing on its own.
            builder.setPositiveButton(this$0.getString(R.string.ok_button), new MoreMenuActivity$4$4(this));
            builder.setNegativeButton(this$0.getString(R.string.cancel), new MoreMenuActivity$4$5(this));
            builder.create();
            builder.show();
        } else if (this$0.getString(R.string.txt_feed_back).equals(mMoreMenu.getLeftText())) {
            //设备反馈页面
            Bundle bundle = new Bundle();
            // The feedback screen gets a fresh bundle rather than the intent extras: type 1 plus
            // the device name under device-mac, the product key and the iot id.
            bundle.putInt("type", 1);
            bundle.putString("device-mac", this$0.subDevice.getDeviceName());
            bundle.putString("productKey", this$0.subDevice.getProductKey());
            bundle.putString("iotId", this$0.subDevice.getIotId());
            this$0.openActivity(FeedbackActivity.class, bundle);
        } else if (this$0.getString(R.string.devicecommon_device_diary).equals(mMoreMenu.getLeftText())) {
            //设备日记
            this$0.openActivity(RecordActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.devicecommon_Alarm_Device_Setting).equals(mMoreMenu.getLeftText())) {
            //声光报警器设置
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.devicecommon_Alarm_Device_Setting));
            // Most settings rows forward the activity's own intent extras unchanged, so the target
            // screen reads the same device keys this activity was started with.
            this$0.openActivity(SoundAndLightDeviceSettingActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.shock_set_alarm_level).equals(mMoreMenu.getLeftText())) {
            //震动报警等级设置
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.shock_set_alarm_level));
            this$0.openActivity(ShockAlarmLevelSetting.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.devicecommon_Direction_of_switch_controller).equals(mMoreMenu.getLeftText())) {
            //切换控制器方向
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.devicecommon_Direction_of_switch_controller));
            // This branch and the clear-limits branch are the only ones that check subDevice for
            // null; the check returns quietly, with no tip to the user.
            if (this$0.subDevice == null) {
                return;
            }
            // Any status other than 1 is treated as offline and only shows the error tip; no
            // request is sent.
            if (this$0.subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(this$0.getString(R.string.device_offline_operation_failed));
            } else {
                Map<String, Object> map = new HashMap<>();
                // This branch sends CurtainOperation 3, the clear-limits branch sends 4 on the
                // same key, and both report through the activity's SetDeviceStatusCallback.
                map.put("CurtainOperation", 3);
                EqSettingHelp.setDeviceStatus(this$0.subDevice.getIotId(), map, new MoreMenuActivity.SetDeviceStatusCallback(this$0));
                // The progress HUD is shown right after the request is handed off, and nothing in
                // this method hides it.
                this$0.showHUDProgress();
            }
        } else if (this$0.getString(R.string.devicecommon_Clear_controller_limits).equals(mMoreMenu.getLeftText())) {
            //清除控制器限制
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.devicecommon_Clear_controller_limits));
            if (this$0.subDevice == null) {
                return;
            }
            if (this$0.subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(this$0.getString(R.string.device_offline_operation_failed));
            } else {
                Map<String, Object> map = new HashMap<>();
                // Same path as the direction branch, with value 4 instead of 3.
                map.put("CurtainOperation", 4);
                EqSettingHelp.setDeviceStatus(this$0.subDevice.getIotId(), map, new MoreMenuActivity.SetDeviceStatusCallback(this$0));
                this$0.showHUDProgress();
            }
        } else if (this$0.getString(R.string.alarm_condition_setting).equals(mMoreMenu.getLeftText())) {
            //报警条件设置
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.alarm_condition_setting));
            this$0.openActivity(TempHumAlarmSettingActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.devicecommon_Remote_unlock_settings).equals(mMoreMenu.getLeftText())) {
            //远程开锁设置
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.devicecommon_Remote_unlock_settings));
            this$0.openActivity(RemoteUnlockSettinsActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.devicecommon_User_identity_settings).equals(mMoreMenu.getLeftText())) {
            //用户身份设置
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.devicecommon_User_identity_settings));
            this$0.openActivity(UserIdentitySettingsActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.gateway_Device_language).equals(mMoreMenu.getLeftText())) {
            //设备语言
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.gateway_Device_language));
            this$0.openActivity(LanguageActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.temp_unit).equals(mMoreMenu.getLeftText())) {
            //温度单位设置
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.temp_unit));
            this$0.openActivity(TempCompanyActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.Check_firmware_upgrade).equals(mMoreMenu.getLeftText())) {
            //检查固件升级
            this$0.openActivity(CheckFirmwareUpgradeActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.Device_sharing).equals(mMoreMenu.getLeftText())) {
            //设备共享
            BaseApplication.getMyApplication().getLogger().d(this$0.getString(R.string.Device_sharing));
            Bundle bundle = new Bundle();
            bundle.putString("device-mac", this$0.subDevice.getDeviceName());
            // Sharing gets only the device name under device-mac, not the activity's full extras.
            this$0.openActivity(ShareDeviceActivity.class, bundle);
        } else if (this$0.getString(R.string.txt_dimimmer_switch_unbind).equals(mMoreMenu.getLeftText())) {
            // Unbinding needs a bound target: a null or empty bindDeviceMac shows an info tip and
            // stops before the online check.
            if (TextUtils.isEmpty(this$0.bindDeviceMac)) {
                //请先设置绑定的真正控制灯
                SmartHomeUtils.shortInfoTips(this$0.getString(R.string.err_dimimmer_switch_unbind_1));
                return;
            }
            // The online check comes second, so a device that is both unbound and offline gets the
            // bind tip, not the offline tip.
            if (this$0.subDevice.getStatus() != 1) {
                //设备离线，无法操作
                SmartHomeUtils.shortErrTips(this$0.getString(R.string.device_offline_operation_failed));
                return;
            }

            //icon depends on device type: curtain controller, wireless switch or dimmable light
            String tips = this$0.getString(R.string.tips_dimimmer_switch_unbind_set_op);
            // iconId starts as the dimmer-switch drawable and iconUrl as empty; the type checks
            // below override one of them, and a type matching no check keeps the dimmer-switch
            // drawable with no URL.
            int iconId = R.drawable.icon_big_dimimmer_switch;
            String iconUrl = "";
            // Example: a product key that maps to type 13 picks the wireless-switch drawable and
            // leaves iconUrl empty, while type 29 keeps the default drawable and fills iconUrl
            // instead.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(this$0.subDevice.getProductKey());
            if (deviceType == 31 || deviceType == 401
                    || deviceType == 408) {
                iconId = R.drawable.icon_big_wireless_curtain_controller;
            } else if (deviceType == 13 || deviceType == 412) {
                iconId = R.drawable.icon_big_wireless_switch;
            } else if (deviceType == 29) {
                int currentIconNumber = SmartHomeUtils.getIconNumber(this$0.subDevice);
                // Types 29 and 414 leave iconId alone and build a URL from the type and the
                // device's current icon number; both values are handed to the dialog.
                iconUrl = SmartHomeUtils.typeToIcon(29, currentIconNumber);
            } else if (deviceType == 414) {
                int currentIconNumber = SmartHomeUtils.getIconNumber(this$0.subDevice);
                iconUrl = SmartHomeUtils.typeToIcon(414, currentIconNumber);
            }
            // The dialog's activation button is wired to a nested listener; this branch only
            // configures the title, icon, tip and button text and shows the dialog centred with
            // zero margin.
            new ActivationDeviceTipsDialogFragment()
                    .setOnBtnActivationDeviceClickListener(new MoreMenuActivity$4$6(this))
                    .setTitle(this$0.getString(R.string.txt_dimimmer_switch_unbind))
                    .setIconId(iconId)
                    .setIconUrl(iconUrl)
                    .setDialogTips(tips)
                    .setBtnText(this$0.getString(R.string.btn_dimimmer_switch_set_op))
                    .setLayoutGravity(Gravity.CENTER)
                    .setmMargin(0)
                    .show(this$0.getSupportFragmentManager());

        } else if (this$0.getString(R.string.occupancy_light_level_setting).equals(mMoreMenu.getLeftText())) {
            // This and the countdown branch check only the online status, not subDevice for null;
            // lightLevel is kept as a string and parsed with stringToInt before it seeds the
            // bottom sheet.
            if (this$0.subDevice.getStatus() != 1) {
                //设备离线，无法操作
                SmartHomeUtils.shortErrTips(this$0.getString(R.string.device_offline_operation_failed));
                return;
            }
            //光照阈值设置
            new LightLevelSettingDialogFragment().setOnLightLevelSelectedListener(new MoreMenuActivity$4$7(this))
                    .setLightLevel(UsefullUtill.stringToInt(this$0.lightLevel))
                    .setmMargin(5)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .show(this$0.getSupportFragmentManager());

        } else if (this$0.getString(R.string.occupancy_countdown_time).equals(mMoreMenu.getLeftText())) {
            // Same online guard as the light-level branch; the cached countDownTime seeds the
            // picker and the nested listener receives the chosen time.
            if (this$0.subDevice.getStatus() != 1) {
                //设备离线，无法操作
                SmartHomeUtils.shortErrTips(this$0.getString(R.string.device_offline_operation_failed));
                return;
            }
            //延时关灯时间设置
            new CountDownTimeSettingDialogFragment()
                    .setOnTimeSelectedListener(new MoreMenuActivity$4$8(this))
                    .setCountDownTime(this$0.countDownTime)
                    .setmMargin(5)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .show(this$0.getSupportFragmentManager());

        } else if (this$0.getString(R.string.txt_dimimmer_switch_bind).equals(mMoreMenu.getLeftText())) {
            // Binding is started for a result with request code 10000, so the activity's result
            // handler has to match that code to read what was chosen.
            Intent intent = new Intent(this$0, OccupancyBindDeviceActivity.class);
            // putExtras copies the activity's own extras first, so the bind screen sees the same
            // device keys as this one.
            intent.putExtras(this$0.getIntent().getExtras());
            // The current binding is passed along, bindDeviceMac under deviceIndex and
            // bindSwitchIndex under switchIndex, so the chooser can start from it.
            intent.putExtra("deviceIndex", this$0.bindDeviceMac);
            intent.putExtra("switchIndex", this$0.bindSwitchIndex);
            this$0.startActivityForResult(intent, 10000);
        } else if (this$0.getString(R.string.txt_temp_enable_setting).equals(mMoreMenu.getLeftText())) {
            //天然气标志超温报警设置
            this$0.openActivity(GasTempAlarmSettingActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.volume).equals(mMoreMenu.getLeftText())) {
            //喇叭音量设置
            this$0.openActivity(GasVolumeSettingActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.txt_device_icons).equals(mMoreMenu.getLeftText())) {
            this$0.openActivity(DeviceIconSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.txt_select_ring).equals(mMoreMenu.getLeftText())) {
            this$0.openActivity(DoorbellRingSettingActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.setting_show_detail_message).equals(mMoreMenu.getLeftText())) {
            MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this$0);
            // The prompt follows the current disturbEnable value: 0 and 1 pick opposite messages,
            // and any other value leaves the dialog with no message while both buttons still work.
            if (this$0.disturbEnable == 0) {
                builder.setMessage(this$0.getString(R.string.air_open_determined_model));
            } else if (this$0.disturbEnable == 1) {
                builder.setMessage(this$0.getString(R.string.air_air_close_determined_model));
            }
            // The setting changes only in the positive listener; cancel goes to its own nested
            // listener.
            builder.setPositiveButton(this$0.getString(R.string.ok_button), new MoreMenuActivity$4$9(this));
            builder.setNegativeButton(this$0.getString(R.string.cancel), new MoreMenuActivity$4$10(this));
            builder.create();
            builder.show();
        } else if (this$0.getString(R.string.Mute).equals(mMoreMenu.getLeftText())) {
            // Only type 20 adds RemoteMute 1; for any other type the map stays empty and the empty
            // map is still sent.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(this$0.subDevice.getProductKey());
            HashMap<String, Object> map = new HashMap<>();
            if (deviceType == 20) {
                map.put("RemoteMute", 1);
            }
            // The nested callback is given both this listener and the activity.
            EqSettingHelp.setDeviceStatus(this$0.subDevice.getIotId(), map, new MoreMenuActivity$4$11(this, this$0));
        } else if (this$0.getString(R.string.gateway_network_info).equals(mMoreMenu.getLeftText())) {
            this$0.openActivity(NetworkInfoActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.txt_relay_switch_mode).equals(mMoreMenu.getLeftText())) {
            //继电器控制方式
            this$0.openActivity(RelaySwitchModeSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.txt_relay_switch_status_change).equals(mMoreMenu.getLeftText())) {
            //继电器状态变化
            this$0.openActivity(RelaySwitchStatusSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.txt_light_level_setting).equals(mMoreMenu.getLeftText())) {
            //光照阈值设置
            this$0.openActivity(OccupancyLightLevelSettingActivity.class, this$0.getIntent().getExtras());
        } else if (this$0.getString(R.string.title_occupancy_countdown_time).equals(mMoreMenu.getLeftText())) {
            //延时关灯时间设置
            this$0.openActivity(OccupancyCountdownSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.title_low_temp_alarm_value).equals(mMoreMenu.getLeftText())) {
            //低温报警值设置
            this$0.openActivity(LowTemperatureSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.title_notice_setting).equals(mMoreMenu.getLeftText())) {
            //提示设置
            this$0.openActivity(NoticeModeSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.title_indicator_light).equals(mMoreMenu.getLeftText())) {
            //指示灯设置
            this$0.openActivity(IndicatorLightSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.title_sensitivity).equals(mMoreMenu.getLeftText())) {
            //灵敏度设置
            this$0.openActivity(SensitivitySettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.title_difference_value).equals(mMoreMenu.getLeftText())) {
            //差值设置
            this$0.openActivity(DifferenceValueSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.title_no_disturb_timing).equals(mMoreMenu.getLeftText())) {
            //勿扰定时
            this$0.openActivity(NoDisturbTimeSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.title_no_disturb).equals(mMoreMenu.getLeftText())) {
            //勿扰
            this$0.openActivity(NoDisturbSettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.txt_security_setting).equals(mMoreMenu.getLeftText())) {
            //安防设置
            this$0.openActivity(Lock2SecuritySettingActivity.class, this$0.getIntent().getExtras());

        } else if (this$0.getString(R.string.device_mac_address).equals(mMoreMenu.getLeftText())) {
            //复制MAC地址
            ClipboardManager clipboard = (ClipboardManager)
                    this$0.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is the row's right-hand value, labelled with the localized row
            // title, and a copy-succeeded tip follows setPrimaryClip.
            ClipData clip = ClipData.newPlainText(this$0.getString(R.string.device_mac_address), mMoreMenu.getRightText());
            clipboard.setPrimaryClip(clip);
            SmartHomeUtils.shortInfoTips(this$0.getString(R.string.common_copy_succeeded));

        } else if (this$0.getString(R.string.deviceid).equals(mMoreMenu.getLeftText())) {
            ClipboardManager clipboard = (ClipboardManager)
                    this$0.getSystemService(Context.CLIPBOARD_SERVICE);
            // Same clipboard path as the MAC row, here for the device id.
            ClipData clip = ClipData.newPlainText(this$0.getString(R.string.deviceid), mMoreMenu.getRightText());
            clipboard.setPrimaryClip(clip);
            SmartHomeUtils.shortInfoTips(this$0.getString(R.string.common_copy_succeeded));
        } else if (this$0.getString(R.string.title_backlight).equals(mMoreMenu.getLeftText())) {
            Bundle bundle = new Bundle();
            // Copying all extras and adding one property key lets a single generic switch screen
            // serve several settings, chosen by the property string; here BackLight.
            bundle.putAll(this$0.getIntent().getExtras());
            bundle.putString("property", "BackLight");
            this$0.openActivity(CommonSwitchSettingActivity.class, bundle);
        } else if (this$0.getString(R.string.title_power_failure_recovery_status).equals(mMoreMenu.getLeftText())) {
            Bundle bundle = new Bundle();
            bundle.putAll(this$0.getIntent().getExtras());
            // Same generic screen, selected by the powerFailure property.
            bundle.putString("property", "powerFailure");
            this$0.openActivity(CommonSwitchSettingActivity.class, bundle);
        } else if (this$0.getString(R.string.title_temperature_compensation).equals(mMoreMenu.getLeftText())) {
            //温度补偿

            AcTempSettingFragment acTempSettingFragment = new AcTempSettingFragment();
            // The sheet offers offsets from -9 to 9, nineteen steps in all; tempTranslate is
            // parsed from its string form to seed the current value, and the choice goes to the
            // nested listener.
            acTempSettingFragment.setOnTemperatureSetListener(new MoreMenuActivity$4$12(this));
            acTempSettingFragment.setMaxTemp(9);
            acTempSettingFragment.setMinTemp(-9);
            acTempSettingFragment.setCurrentTemp(UsefullUtill.stringToInt(this$0.tempTranslate));
            acTempSettingFragment.setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(this$0.getSupportFragmentManager());
        } else if (this$0.getString(R.string.title_gas720_hand_type).equals(mMoreMenu.getLeftText())) {
            //Gas720 手型设置
            Bundle bundle = new Bundle();
            bundle.putAll(this$0.getIntent().getExtras());
            // Same generic switch screen, selected by the HandType property.
            bundle.putString("property", "HandType");
            this$0.openActivity(CommonSwitchSettingActivity.class, bundle);

        } else if (this$0.getString(R.string.title_inching_level).equals(mMoreMenu.getLeftText())) {
            Bundle bundle = new Bundle();
            bundle.putAll(this$0.getIntent().getExtras());
            bundle.putString("property", "InchingLevelSet");
            // Same generic switch screen, selected by the InchingLevelSet property.
            this$0.openActivity(CommonSwitchSettingActivity.class, bundle);

        } else if (this$0.getString(R.string.title_limit_position_setting).equals(mMoreMenu.getLeftText())) {
            //限制位置设置
            Bundle bundle = new Bundle();
            bundle.putAll(this$0.getIntent().getExtras());
            bundle.putString("property", "InchingLevelSet");
            // Limit position opens its own screen but carries the same property key as the
            // inching-level row.
            this$0.openActivity(LimitPositionSettingActivity.class, bundle);

        } else if (this$0.getString(R.string.title_shutter_direction_change).equals(mMoreMenu.getLeftText())) {
            //电机方向切换
            Bundle bundle = new Bundle();
            bundle.putAll(this$0.getIntent().getExtras());
            bundle.putString("property", "MotorDirectionSet");
            // Same generic switch screen, selected by the MotorDirectionSet property.
            this$0.openActivity(CommonSwitchSettingActivity.class, bundle);

        } else if (this$0.getString(R.string.title_sport_mode_setting).equals(mMoreMenu.getLeftText())) {
            //运动模式设置
            Bundle bundle = new Bundle();
            bundle.putAll(this$0.getIntent().getExtras());
            bundle.putString("property", "SportModeSet");
            // SportModeSet on the generic switch screen; this is the last branch, so a label not
            // matched by then falls through with no action.
            this$0.openActivity(CommonSwitchSettingActivity.class, bundle);

        }
    }
}
