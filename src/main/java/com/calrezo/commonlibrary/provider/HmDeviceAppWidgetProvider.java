/*
 * Drives a home-screen widget that lists up to eight IoT devices in two rows of four and lets the
 * user expand one device into a row of control buttons that send property commands. Its state is
 * static and shared by every instance: the device list, the iotId whose control row is open, and
 * the keys of commands still awaiting a reply, with property values cached in DeviceStatusManage.
 * Each construction registers the instance as a runtime receiver for the widget's two custom
 * actions, starts a fetch of the widget device list and replaces the downstream message listener.
 * State changes in this class end in refreshScenes, which posts to the main thread and calls
 * onUpdate; onUpdate rebuilds the whole RemoteViews through setDevicesInfo,
 * showDeviceControlLine1/2 and the two button builders. Taps come back as broadcasts to onReceive,
 * which marks the command pending, redraws and sends it, and DeviceControlCallback later clears
 * the mark and redraws again.
 */
package com.calrezo.commonlibrary.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.Constant;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.setting.DeviceWidgetProviderManagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shared list controlKeys holds strings of the form iotId_property_value, one per command sent
 * from the widget and not yet answered; a button whose key is present is drawn as a spinner with
 * no click handler. The two custom actions reach this class through the runtime registration done
 * in the constructor.
 */
public class HmDeviceAppWidgetProvider extends AppWidgetProvider {

	/**
	 * Most recently constructed instance. The constructor unregisters the previous receiver
	 * through this field, and static callbacks pass it to refreshScenes, which builds a fresh
	 * instance when it is still null.
	 */
	private static HmDeviceAppWidgetProvider hmDeviceAppWidgetProvider;
	/**
	 * Devices shown in the widget, in display order: indexes 0–3 fill the first row and 4–7 the
	 * second, and entries past index 7 are not drawn because setDevicesInfo has no case for them.
	 * Replaced wholesale by setDevices or the list fetch, and edited in place by status and unbind
	 * messages.
	 */
	private static List<DeviceInfoBean> devices = new ArrayList<>();
	/**
	 * iotId of the device whose control row is expanded, or empty when none is. Being a single
	 * value, at most one iotId is expanded at a time, which is why the option request codes 31–36
	 * and 41–46 can be fixed per slot.
	 */
	private static String controlIotId = "";
	/**
	 * 判断状态
	 */
	private static List<String> controlKeys = new ArrayList<>();

	/**
	 * Android can create a new provider object for each broadcast it delivers, so this constructor
	 * may run many times. Each run drops the previous registration, makes this object the
	 * registered receiver, refetches the device list when logged in and swaps the downstream
	 * listener.
	 */
	public HmDeviceAppWidgetProvider() {

		if (hmDeviceAppWidgetProvider != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException when the object is not
				// registered, for example when its own registration had failed; the catch logs it
				// and construction continues.
				BaseApplication.getMyApplication().unregisterReceiver(
						hmDeviceAppWidgetProvider);
			} catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}

		hmDeviceAppWidgetProvider = this;

		// These are the actions set on the PendingIntents built in setDevicesInfo and the two
		// button builders, and the ones onReceive dispatches on.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction(Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW);
		intentFilter
				.addAction(Constant.WidgetProviderAction.CONTROL_DEVICE);

		try {
			// From API 33 the flag-taking overload is used with RECEIVER_NOT_EXPORTED, so
			// broadcasts from other apps are not delivered to this receiver while the widget's own
			// PendingIntents, sent as this app, still are; older versions use the two-argument
			// form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				BaseApplication.getMyApplication().registerReceiver(this,
						intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				BaseApplication.getMyApplication().registerReceiver(this,
						intentFilter);
			}
		} catch (Exception e) {
			BaseApplication.getMyApplication().getLogger().e(e);
		}

		// Asynchronous: the fetched list arrives later in GetDeviceWidgetProviderListCallback,
		// which then redraws the widget itself.
		initDevicesInfo();

		// The listener field is static, so the one registered by a previous instance is
		// unregistered before the new one is registered, and repeated construction does not stack
		// listeners from this class.
		if (myMobileDownstreamListener != null) {
			SmartHomeUtils
					.unRegisterDownstreamListener(myMobileDownstreamListener);
		}
		myMobileDownstreamListener = new MyMobileDownstreamListener();
		SmartHomeUtils.registerDownstreamListener(myMobileDownstreamListener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class routes the standard widget actions (update, delete, enable, disable,
		// options change, restore) to the on* callbacks below; the custom actions fall through to
		// the branches here, and any other action ends after the log line.
		super.onReceive(context, intent);

		String action = intent.getAction();
		BaseApplication.getMyApplication().getLogger().e("onReceive action:" + action);

		if (Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW.equals(action)) {

			// Toggles the expanded device: tapping the open device closes it, tapping another
			// moves the panel there, and a missing or empty iotId changes nothing. Example: with
			// controlIotId "A", a tap on A sets "", then a tap on B sets "B".
			String iotId = intent.getStringExtra("iotId");
			if (controlIotId.equals(iotId)) {
				controlIotId = "";
			} else if (!TextUtils.isEmpty(iotId)) {
				controlIotId = iotId;
			}

			// Redraws with this instance; the option row for the new controlIotId is built during
			// that redraw.
			refreshScenes(this);
		} else if (Constant.WidgetProviderAction.CONTROL_DEVICE.equals(action)) {

			String iotId = intent.getStringExtra("iotId");
			String property = intent.getStringExtra("property");
			// A missing value extra defaults to 0. The key built next must use the same format as
			// the lookups in showSwitchControlView and showStatusControlView, or the pending
			// spinner would never appear.
			int property_value = intent.getIntExtra("property_value", 0);
			// Example: iotId "d1", property "PowerSwitch_1" and value 0 give "d1_PowerSwitch_1_0".
			// The key is added and the widget redrawn before the command is sent, so the tapped
			// button turns into a spinner and loses its click handler until DeviceControlCallback
			// removes the key.
			String controlKey = iotId + "_" + property + "_" + property_value;
			controlKeys.add(controlKey);
			refreshScenes(this);

			// The command payload holds the single property being set, plus a UserName entry added
			// below for some device types.
			HashMap<String, Object> properties = new HashMap<>();
			properties.put(property, property_value);

			for (int i = 0; i < devices.size(); i ++) {
				DeviceInfoBean device = devices.get(i);
				if (!iotId.equals(device.getIotId())) {
					continue;
				}

				// For the listed device type codes the current user name is added to the payload;
				// a device not found in the list, or of another type, gets the payload with the
				// one property only.
				int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
				if (deviceType == 770 || deviceType == 771
						|| deviceType == 772
						|| deviceType == 769
						|| deviceType == 424
						|| deviceType == 1042) {
					String userName = SmartHomeUtils.getUserName2();
					properties.put("UserName", userName);
				}
			}

			// Sent asynchronously; the callback receives the same controlKey so it can clear
			// exactly this pending mark on success or failure.
			EqSettingHelp.setDeviceStatus(iotId,
					properties, new DeviceControlCallback(controlKey));

		}

	}

	/**
	 * Can be called from any thread, including network and downstream callbacks, because the work
	 * is posted to the main looper. It reads the ids of all placed widgets of this provider and
	 * does nothing when there are none; with no instance yet it constructs one, which also
	 * re-registers the receiver, refetches devices and swaps the listener, before calling
	 * onUpdate.
	 */
	private static void refreshScenes(final HmDeviceAppWidgetProvider hmDeviceAppWidgetProvider) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					AppWidgetManager appWidgetManager = AppWidgetManager
							.getInstance(BaseApplication.getMyApplication());
					ComponentName componentName = new ComponentName(
							BaseApplication.getMyApplication(),
							HmDeviceAppWidgetProvider.class);
					int[] appWidgetIds = appWidgetManager
							.getAppWidgetIds(componentName);

					BaseApplication.getMyApplication().getLogger().d("length:" + appWidgetIds.length +
							" size:" + devices.size());

					// No placed widgets means nothing to draw, and it also prevents the instance
					// construction below while the widget is on no home screen.
					if (appWidgetIds.length <= 0) {
						return;
					}

					// A null argument lets static callers redraw before any instance exists; the
					// new instance stores itself in the static field, so later static calls pass
					// it through.
					if (hmDeviceAppWidgetProvider == null) {
						new HmDeviceAppWidgetProvider().onUpdate(
								BaseApplication.getMyApplication(),
								appWidgetManager, appWidgetIds);
					} else {
						hmDeviceAppWidgetProvider.onUpdate(
								BaseApplication.getMyApplication(),
								appWidgetManager, appWidgetIds);
					}
				} catch (Exception e) {
					// A failure while drawing is logged and dropped; the next refresh rebuilds
					// everything from the shared state.
					BaseApplication.getMyApplication().getLogger().e(e);
				}
			}
		});
	}

	/**
	 * One RemoteViews is built and pushed to every id passed in, so all placed copies of the
	 * widget show the same content. updateAppWidget replaces the previous views, which is why each
	 * redraw starts from defaults and rebuilds every cell and button.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(
				BaseApplication.getMyApplication().getPackageName(),
				R.layout.common_hm_device_app_widget_provider_layout);

		// The settings entry opens DeviceWidgetProviderManagerActivity; FLAG_IMMUTABLE is set
		// because apps targeting Android 12 or later must state the mutability of every
		// PendingIntent.
		Intent setIntent = new Intent(context, DeviceWidgetProviderManagerActivity.class);
		PendingIntent setPendingIntent = PendingIntent.getActivity(context, 0, setIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.txt_set, setPendingIntent);

		// With no devices the placeholder container is shown and the device grid hidden, and
		// setDevicesInfo is skipped.
		if (SmartHomeUtils.isEmptyList(devices)) {
			remoteViews.setViewVisibility(R.id.container_no_device,
					View.VISIBLE);
			remoteViews.setViewVisibility(R.id.container_devices,
					View.GONE);
		} else {
			remoteViews.setViewVisibility(R.id.container_no_device,
					View.GONE);
			remoteViews.setViewVisibility(R.id.container_devices,
					View.VISIBLE);

			setDevicesInfo(context, remoteViews, appWidgetIds);
		}

		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		BaseApplication.getMyApplication().getLogger().e("onUpdate");
	}

	/**
	 * Size changes are only logged and trigger no redraw.
	 */
	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
				newOptions);

		BaseApplication.getMyApplication().getLogger().e("onAppWidgetOptionsChanged");
	}

	/**
	 * Only logs: the static device list, the expanded iotId and the pending keys are left as they
	 * are, so a widget placed later shows the same state.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		BaseApplication.getMyApplication().getLogger().e("onDeleted");
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		BaseApplication.getMyApplication().getLogger().e("onEnabled");
	}

	/**
	 * Called when the last placed widget is removed; it only logs, so the runtime receiver and
	 * downstream listener registered by the constructor stay registered.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		BaseApplication.getMyApplication().getLogger().e("onDisabled");
	}

	/**
	 * Restored ids need no remapping here because every id receives the same views; the next
	 * refresh draws them like any other.
	 */
	@Override
	public void onRestored(Context context, int[] oldWidgetIds,
			int[] newWidgetIds) {
		super.onRestored(context, oldWidgetIds, newWidgetIds);

		BaseApplication.getMyApplication().getLogger().e("onRestored");
	}

	/**
	 * Fills the two rows of four device cells from the shared list and expands the option line
	 * under the row holding controlIotId. Every element is reset first, then cell i (0–7) is
	 * filled by case i. Each cell's tap PendingIntent has its own request code 20–27, since
	 * PendingIntents differing only in extras count as the same one and FLAG_UPDATE_CURRENT would
	 * otherwise overwrite one cell's iotId with another's.
	 */
	private void setDevicesInfo(Context context, RemoteViews remoteViews, int[]
			appWidgetIds) {
		// Rows stay GONE until a device at index 0 or 4 reveals them, and the option lines until
		// the expanded device is found in their row.
		remoteViews.setViewVisibility(R.id.container_devices_line1, View.GONE);
		remoteViews.setViewVisibility(R.id.container_device_option_line1, View.GONE);
		remoteViews.setViewVisibility(R.id.container_devices_line2, View.GONE);
		remoteViews.setViewVisibility(R.id.container_device_option_line2, View.GONE);

		// Cells are INVISIBLE rather than GONE, so an unfilled cell still takes up its space in
		// its row.
		remoteViews.setViewVisibility(R.id.container_device1, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device2, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device3, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device4, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device5, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device6, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device7, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device8, View.INVISIBLE);

		// Option slots 1–6 belong to the first row's control line and 7–12 to the second, as
		// filled by showDeviceControlLine1 and showDeviceControlLine2.
		remoteViews.setViewVisibility(R.id.container_device_option1, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option2, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option3, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option4, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option5, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option6, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option7, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option8, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option9, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option10, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option11, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.container_device_option12, View.INVISIBLE);

		// A device's position in the list decides its cell; icon, label, online dot and tap action
		// are set per cell below.
		for (int i = 0; i < devices.size(); i ++) {
			DeviceInfoBean deviceInfoBean = devices.get(i);
			int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
			int iconNumber = SmartHomeUtils.getIconNumber(deviceInfoBean);
			String iconImage = SmartHomeUtils.typeToIcon(deviceType, iconNumber);

			// intent and pendingIntent are declared in case 0 but scoped to the whole switch
			// block, so the later cases reassign them without redeclaring; each case assigns
			// before use, as Java's definite-assignment rule requires.
			switch (i) {
				case 0:
					// Index 0 also reveals the first row; indexes 1–3 only need their own cell
					// shown.
					remoteViews.setViewVisibility(R.id.container_devices_line1, View.VISIBLE);
					remoteViews.setViewVisibility(R.id.container_device1, View.VISIBLE);

					SmartHomeUtils.loadImage(context, remoteViews, iconImage,
							R.drawable.loading_transparent, R.id.icon_device1,
							HmDeviceAppWidgetProvider.class);

					// The label is the bean's toString(), so the text shown is whatever
					// DeviceInfoBean renders.
					remoteViews.setTextViewText(R.id.txt_device_name1, deviceInfoBean.toString());

					Intent intent = new Intent(Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW);
					intent.putExtra("iotId", deviceInfoBean.getIotId());
					intent.putExtra("appWidgetIds", appWidgetIds);
					PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 20,
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					// Status 1 counts as online: only then is the cell clickable and the dot
					// green. Other values clear the click handler, yet a device that was expanded
					// before going offline still shows its control row, because that check does
					// not look at status.
					if (deviceInfoBean.getStatus() == 1) {
						remoteViews.setOnClickPendingIntent(R.id.container_device1, pendingIntent);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name1,
								R.drawable.icon_round_green, 0, 0, 0);
					} else {
						remoteViews.setOnClickPendingIntent(R.id.container_device1, null);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name1,
								R.drawable.icon_round_grey, 0, 0, 0);
					}

					// Only the device equal to controlIotId gets its control row; cells 0–3 use
					// the first option line.
					if (controlIotId.equals(deviceInfoBean.getIotId())) {
						showDeviceControlLine1(deviceInfoBean, context, remoteViews, appWidgetIds);
					}
					break;
				case 1:
					remoteViews.setViewVisibility(R.id.container_device2, View.VISIBLE);

					SmartHomeUtils.loadImage(context, remoteViews, iconImage,
							R.drawable.loading_transparent, R.id.icon_device2,
							HmDeviceAppWidgetProvider.class);

					remoteViews.setTextViewText(R.id.txt_device_name2, deviceInfoBean.toString());

					intent = new Intent(Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW);
					intent.putExtra("iotId", deviceInfoBean.getIotId());
					intent.putExtra("appWidgetIds", appWidgetIds);
					pendingIntent = PendingIntent.getBroadcast(context, 21,
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					if (deviceInfoBean.getStatus() == 1) {
						remoteViews.setOnClickPendingIntent(R.id.container_device2, pendingIntent);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name2,
								R.drawable.icon_round_green, 0, 0, 0);
					} else {
						remoteViews.setOnClickPendingIntent(R.id.container_device2, null);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name2,
								R.drawable.icon_round_grey, 0, 0, 0);
					}

					if (controlIotId.equals(deviceInfoBean.getIotId())) {
						showDeviceControlLine1(deviceInfoBean, context, remoteViews, appWidgetIds);
					}
					break;
				case 2:
					remoteViews.setViewVisibility(R.id.container_device3, View.VISIBLE);

					SmartHomeUtils.loadImage(context, remoteViews, iconImage,
							R.drawable.loading_transparent, R.id.icon_device3,
							HmDeviceAppWidgetProvider.class);

					remoteViews.setTextViewText(R.id.txt_device_name3, deviceInfoBean.toString());

					intent = new Intent(Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW);
					intent.putExtra("iotId", deviceInfoBean.getIotId());
					intent.putExtra("appWidgetIds", appWidgetIds);
					pendingIntent = PendingIntent.getBroadcast(context, 22,
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					if (deviceInfoBean.getStatus() == 1) {
						remoteViews.setOnClickPendingIntent(R.id.container_device3, pendingIntent);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name3,
								R.drawable.icon_round_green, 0, 0, 0);
					} else {
						remoteViews.setOnClickPendingIntent(R.id.container_device3, null);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name3,
								R.drawable.icon_round_grey, 0, 0, 0);
					}

					if (controlIotId.equals(deviceInfoBean.getIotId())) {
						showDeviceControlLine1(deviceInfoBean, context, remoteViews, appWidgetIds);
					}
					break;
				case 3:
					remoteViews.setViewVisibility(R.id.container_device4, View.VISIBLE);

					SmartHomeUtils.loadImage(context, remoteViews, iconImage,
							R.drawable.loading_transparent, R.id.icon_device4,
							HmDeviceAppWidgetProvider.class);

					remoteViews.setTextViewText(R.id.txt_device_name4, deviceInfoBean.toString());

					intent = new Intent(Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW);
					intent.putExtra("iotId", deviceInfoBean.getIotId());
					intent.putExtra("appWidgetIds", appWidgetIds);
					pendingIntent = PendingIntent.getBroadcast(context, 23,
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					if (deviceInfoBean.getStatus() == 1) {
						remoteViews.setOnClickPendingIntent(R.id.container_device4, pendingIntent);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name4,
								R.drawable.icon_round_green, 0, 0, 0);
					} else {
						remoteViews.setOnClickPendingIntent(R.id.container_device4, null);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name4,
								R.drawable.icon_round_grey, 0, 0, 0);
					}

					if (controlIotId.equals(deviceInfoBean.getIotId())) {
						showDeviceControlLine1(deviceInfoBean, context, remoteViews, appWidgetIds);
					}
					break;
				case 4:
					// Index 4 starts the second row, which stays hidden for lists of four or fewer
					// devices.
					remoteViews.setViewVisibility(R.id.container_devices_line2, View.VISIBLE);
					remoteViews.setViewVisibility(R.id.container_device5, View.VISIBLE);

					SmartHomeUtils.loadImage(context, remoteViews, iconImage,
							R.drawable.loading_transparent, R.id.icon_device5,
							HmDeviceAppWidgetProvider.class);

					remoteViews.setTextViewText(R.id.txt_device_name5, deviceInfoBean.toString());

					intent = new Intent(Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW);
					intent.putExtra("iotId", deviceInfoBean.getIotId());
					intent.putExtra("appWidgetIds", appWidgetIds);
					pendingIntent = PendingIntent.getBroadcast(context, 24,
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					if (deviceInfoBean.getStatus() == 1) {
						remoteViews.setOnClickPendingIntent(R.id.container_device5, pendingIntent);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name5,
								R.drawable.icon_round_green, 0, 0, 0);
					} else {
						remoteViews.setOnClickPendingIntent(R.id.container_device5, null);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name5,
								R.drawable.icon_round_grey, 0, 0, 0);
					}

					if (controlIotId.equals(deviceInfoBean.getIotId())) {
						// Cells 4–7 put their controls in the second option line, slots 7–12.
						showDeviceControlLine2(deviceInfoBean, context, remoteViews, appWidgetIds);
					}
					break;
				case 5:
					remoteViews.setViewVisibility(R.id.container_device6, View.VISIBLE);

					SmartHomeUtils.loadImage(context, remoteViews, iconImage,
							R.drawable.loading_transparent, R.id.icon_device6,
							HmDeviceAppWidgetProvider.class);

					remoteViews.setTextViewText(R.id.txt_device_name6, deviceInfoBean.toString());

					intent = new Intent(Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW);
					intent.putExtra("iotId", deviceInfoBean.getIotId());
					intent.putExtra("appWidgetIds", appWidgetIds);
					pendingIntent = PendingIntent.getBroadcast(context, 25,
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					if (deviceInfoBean.getStatus() == 1) {
						remoteViews.setOnClickPendingIntent(R.id.container_device6, pendingIntent);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name6,
								R.drawable.icon_round_green, 0, 0, 0);
					} else {
						remoteViews.setOnClickPendingIntent(R.id.container_device6, null);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name6,
								R.drawable.icon_round_grey, 0, 0, 0);
					}

					if (controlIotId.equals(deviceInfoBean.getIotId())) {
						showDeviceControlLine2(deviceInfoBean, context, remoteViews, appWidgetIds);
					}
					break;
				case 6:
					remoteViews.setViewVisibility(R.id.container_device7, View.VISIBLE);

					SmartHomeUtils.loadImage(context, remoteViews, iconImage,
							R.drawable.loading_transparent, R.id.icon_device7,
							HmDeviceAppWidgetProvider.class);

					remoteViews.setTextViewText(R.id.txt_device_name7, deviceInfoBean.toString());

					intent = new Intent(Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW);
					intent.putExtra("iotId", deviceInfoBean.getIotId());
					intent.putExtra("appWidgetIds", appWidgetIds);
					pendingIntent = PendingIntent.getBroadcast(context, 26,
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					if (deviceInfoBean.getStatus() == 1) {
						remoteViews.setOnClickPendingIntent(R.id.container_device7, pendingIntent);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name7,
								R.drawable.icon_round_green, 0, 0, 0);
					} else {
						remoteViews.setOnClickPendingIntent(R.id.container_device7, null);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name7,
								R.drawable.icon_round_grey, 0, 0, 0);
					}

					if (controlIotId.equals(deviceInfoBean.getIotId())) {
						showDeviceControlLine2(deviceInfoBean, context, remoteViews, appWidgetIds);
					}
					break;
				case 7:
					remoteViews.setViewVisibility(R.id.container_device8, View.VISIBLE);

					SmartHomeUtils.loadImage(context, remoteViews, iconImage,
							R.drawable.loading_transparent, R.id.icon_device8,
							HmDeviceAppWidgetProvider.class);

					remoteViews.setTextViewText(R.id.txt_device_name8, deviceInfoBean.toString());

					intent = new Intent(Constant.WidgetProviderAction.SHOW_DEVICE_CONTROL_VIEW);
					intent.putExtra("iotId", deviceInfoBean.getIotId());
					intent.putExtra("appWidgetIds", appWidgetIds);
					pendingIntent = PendingIntent.getBroadcast(context, 27,
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					if (deviceInfoBean.getStatus() == 1) {
						remoteViews.setOnClickPendingIntent(R.id.container_device8, pendingIntent);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name8,
								R.drawable.icon_round_green, 0, 0, 0);
					} else {
						remoteViews.setOnClickPendingIntent(R.id.container_device8, null);

						remoteViews.setTextViewCompoundDrawables(R.id.txt_device_name8,
								R.drawable.icon_round_grey, 0, 0, 0);
					}

					if (controlIotId.equals(deviceInfoBean.getIotId())) {
						showDeviceControlLine2(deviceInfoBean, context, remoteViews, appWidgetIds);
					}
					break;
			}
		}
	}

	/**
	 * Fills option slots 1–6 under the first row for the expanded device, chosen by its type code.
	 * Slot ids and request codes 31–36 go with slot numbers, so no two buttons share a code.
	 * Cached property values come from DeviceStatusManage. A type code not listed in the switch
	 * gets no buttons, but the option line is still made visible at the end, leaving it empty.
	 */
	private void showDeviceControlLine1(DeviceInfoBean deviceInfoBean, Context context,
                                        RemoteViews remoteViews, int[] appWidgetIds) {

		int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());

		Map<String, String> deviceStatus = DeviceStatusManage.getInstance()
				.getDeviceStatus(deviceInfoBean.getIotId());
		// A device added to the widget after its statuses were loaded has none cached yet.
		if (deviceStatus == null) {
			deviceStatus = new HashMap<>();
		}

		// Each case decides which properties get buttons: showSwitchControlView for on/off toggles
		// and showStatusControlView for buttons that send one fixed value.
		switch (deviceType) {
			case 1:
			case 12:
			case 425:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "LightSwitch",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 31, R.id.icon_option_status1);
				break;
			case 2:
			case 402:
			case 409:
			case 415:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_1",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 31, R.id.icon_option_status1);
				break;
			case 3:
			case 6:
			case 403:
			case 410:
			case 416:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_1",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 31, R.id.icon_option_status1);
				// These types get one toggle per numbered channel, PowerSwitch_1 and
				// PowerSwitch_2; the next group adds PowerSwitch_3 in slot 3.
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_2",
						R.id.container_device_option2, R.id.container_icon_option2,
						R.id.icon_option2, R.id.progress_option2, R.id.txt_option_name2,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 32, R.id.icon_option_status2);
				break;
			case 4:
			case 404:
			case 411:
			case 417:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_1",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 31, R.id.icon_option_status1);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_2",
						R.id.container_device_option2, R.id.container_icon_option2,
						R.id.icon_option2, R.id.progress_option2, R.id.txt_option_name2,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 32, R.id.icon_option_status2);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_3",
						R.id.container_device_option3, R.id.container_icon_option3,
						R.id.icon_option3, R.id.progress_option3, R.id.txt_option_name3,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 33, R.id.icon_option_status3);
				break;
			case 23:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "AlarmSwitch",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.sound_and_light_alarm_activated,
						R.string.sound_and_light_alarm_inactivated, 31, R.id.icon_option_status1);
				break;
			case 11:
			case 32:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "LightSwitch",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 31, R.id.icon_option_status1);
				break;
			case 67:
			case 405:
			case 421:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.switch_power_on, R.string
								.switch_power_off, 31, R.id.icon_option_status1);

				// A USBSwitch_1 toggle is added for type 67, and for type 405 only when its icon
				// number is 7 or 8; type 421 and other 405 icons get the power toggle alone.
				int iconNumber = SmartHomeUtils.getIconNumber(deviceInfoBean);
				if (deviceType == 67 || (deviceType == 405 && (iconNumber == 7 || iconNumber == 8))) {
					showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
							deviceStatus, "USBSwitch_1",
							R.id.container_device_option2, R.id.container_icon_option2,
							R.id.icon_option2, R.id.progress_option2, R.id.txt_option_name2,
							R.drawable.icon_heysmart_widget_provider_power_on,
							R.drawable.icon_heysmart_widget_provider_power_off,
							R.string.UN, R.string.UF, 32, R.id.icon_option_status2);
				}
				break;
			case 68:
			case 431:
			case 71:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.switch_power_on, R.string
								.switch_power_off, 31, R.id.icon_option_status1);
				break;
			case 69:
				// Three fixed-value buttons on the one CurtainOperation property, sending 0, 1 and
				// 2 under the close, open and pause labels; selection marks are off, so none is
				// highlighted whatever the cached value.
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "CurtainOperation",
						0, R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.id.icon_option_status1, false, R.drawable.curtain_motor_close,
						R.string.curtain_controller_exec_status_close, 31);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "CurtainOperation",
						1, R.id.container_device_option2, R.id.container_icon_option2,
						R.id.icon_option2, R.id.progress_option2, R.id.txt_option_name2,
						R.id.icon_option_status2, false, R.drawable.curtain_motor_open,
						R.string.curtain_controller_exec_status_open, 32);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "CurtainOperation",
						2, R.id.container_device_option3, R.id.container_icon_option3,
						R.id.icon_option3, R.id.progress_option3, R.id.txt_option_name3,
						R.id.icon_option_status3, false, R.drawable.curtain_motor_stop,
						R.string.curtain_controller_exec_status_pause, 33);
				break;
			case 424:
			case 769:
			case 770:
			case 771:
			case 772:
				// ArmModeControl buttons send 2, 1 and 0 with selection marks on, so the button
				// whose value equals the cached mode shows its status icon; example: cached "1"
				// shows the mark on slot 2 only. Commands for these five types also get UserName
				// added in onReceive.
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ArmModeControl",
						2, R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.id.icon_option_status1, true, R.drawable.icon_heysmart_widget_provider_home_mode,
						R.string.gateway_at_home, 31);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ArmModeControl",
						1, R.id.container_device_option2, R.id.container_icon_option2,
						R.id.icon_option2, R.id.progress_option2, R.id.txt_option_name2,
						R.id.icon_option_status2, true, R.drawable.icon_heysmart_widget_provider_out_mode,
						R.string.OutAway, 32);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ArmModeControl",
						0, R.id.container_device_option3, R.id.container_icon_option3,
						R.id.icon_option3, R.id.progress_option3, R.id.txt_option_name3,
						R.id.icon_option_status3, true, R.drawable.icon_heysmart_widget_provider_disalarm_mode,
						R.string.Disarm, 33);

				// Types 769 and 771 get the two ZigbeeLightSwitch buttons in slots 4 and 5; 770,
				// 772 and 424 get a NightlightSet toggle in slot 4, labelled differently for 770,
				// and the light buttons move to slots 5 and 6.
				if (deviceType != 772 && deviceType != 770 && deviceType != 424) {
					showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
							deviceStatus, "ZigbeeLightSwitch",
							1, R.id.container_device_option4, R.id.container_icon_option4,
							R.id.icon_option4, R.id.progress_option4, R.id.txt_option_name4,
							R.id.icon_option_status4, false, R.drawable.icon_heysmart_widget_all_light_on,
							R.string.FlashLightApp, 34);
					showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
							deviceStatus, "ZigbeeLightSwitch",
							0, R.id.container_device_option5, R.id.container_icon_option5,
							R.id.icon_option5, R.id.progress_option5, R.id.txt_option_name5,
							R.id.icon_option_status5, false, R.drawable.icon_heysmart_widget_all_light_off,
							R.string.One_button_lights_off, 35);
				} else {
					if (deviceType == 770) {
						showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
								deviceStatus, "NightlightSet",
								R.id.container_device_option4, R.id.container_icon_option4,
								R.id.icon_option4, R.id.progress_option4, R.id.txt_option_name4,
								R.drawable.icon_heysmart_widget_night_light_on,
								R.drawable.icon_heysmart_widget_night_light_off, R.string.Turn_on_the_net,
								R.string.Turn_off_the_net, 34, R.id.icon_option_status4);
					} else {
						showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
								deviceStatus, "NightlightSet",
								R.id.container_device_option4, R.id.container_icon_option4,
								R.id.icon_option4, R.id.progress_option4, R.id.txt_option_name4,
								R.drawable.icon_heysmart_widget_night_light_on,
								R.drawable.icon_heysmart_widget_night_light_off, R.string.txt_gateway_indicator_light_on,
								R.string.txt_gateway_indicator_light_off, 34, R.id.icon_option_status4);
					}
					showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
							deviceStatus, "ZigbeeLightSwitch",
							1, R.id.container_device_option5, R.id.container_icon_option5,
							R.id.icon_option5, R.id.progress_option5, R.id.txt_option_name5,
							R.id.icon_option_status5, false, R.drawable.icon_heysmart_widget_all_light_on,
							R.string.FlashLightApp, 35);
					showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
							deviceStatus, "ZigbeeLightSwitch",
							0, R.id.container_device_option6, R.id.container_icon_option6,
							R.id.icon_option6, R.id.progress_option6, R.id.txt_option_name6,
							R.id.icon_option_status6, false, R.drawable.icon_heysmart_widget_all_light_off,
							R.string.One_button_lights_off, 36);
				}
				break;
			// Both buttons send 1 and show no selection mark; while one is pending only that
			// button is disabled, since the other uses a different property.
			case 428:
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "selfCheck",
						1, R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.id.icon_option_status1, false, R.drawable.icon_heysmart_widget_gas_check,
						R.string.txt_self_check, 31);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "Mute",
						1, R.id.container_device_option2, R.id.container_icon_option2,
						R.id.icon_option2, R.id.progress_option2, R.id.txt_option_name2,
						R.id.icon_option_status2, false, R.drawable.icon_heysmart_widget_gas_mute,
						R.string.Mute, 32);
				break;
			// A single toggle on a property named ON; commands for this type also get UserName
			// added in onReceive.
			case 1042:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ON",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.switch_power_on, R.string
								.switch_power_off, 31, R.id.icon_option_status1);
				break;
			case 1044:
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "Check",
						1, R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.id.icon_option_status1, false, R.drawable.icon_heysmart_widget_gas_check,
						R.string.txt_self_check, 31);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "Mute",
						1, R.id.container_device_option2, R.id.container_icon_option2,
						R.id.icon_option2, R.id.progress_option2, R.id.txt_option_name2,
						R.id.icon_option_status2, false, R.drawable.icon_heysmart_widget_gas_mute,
						R.string.Mute, 32);
				break;
			// Five toggles whose on and off labels are the same string, so only the icon shows the
			// state; the last one uses the generic power icons.
			case 2049:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "AlarmSwitch",
						R.id.container_device_option1, R.id.container_icon_option1,
						R.id.icon_option1, R.id.progress_option1, R.id.txt_option_name1,
						R.drawable.icon_heysmart_widget_ipc_alarm_on,
						R.drawable.icon_heysmart_widget_ipc_alarm_off,
						R.string.txt_ipc_alarm_switch, R.string.txt_ipc_alarm_switch, 31, R.id.icon_option_status1);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "MicSwitch",
						R.id.container_device_option2, R.id.container_icon_option2,
						R.id.icon_option2, R.id.progress_option2, R.id.txt_option_name2,
						R.drawable.icon_heysmart_widget_ipc_mike_on,
						R.drawable.icon_heysmart_widget_ipc_mike_off,
						R.string.txt_ipc_mic_switch, R.string.txt_ipc_mic_switch, 32, R.id.icon_option_status2);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "SpeakerSwitch",
						R.id.container_device_option3, R.id.container_icon_option3,
						R.id.icon_option3, R.id.progress_option3, R.id.txt_option_name3,
						R.drawable.icon_heysmart_widget_ipc_speaker_on,
						R.drawable.icon_heysmart_widget_ipc_speaker_off,
						R.string.txt_ipc_speaker_switch, R.string.txt_ipc_speaker_switch, 33, R.id.icon_option_status3);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "EncryptSwitch",
						R.id.container_device_option4, R.id.container_icon_option4,
						R.id.icon_option4, R.id.progress_option4, R.id.txt_option_name4,
						R.drawable.icon_heysmart_widget_ipc_encryp_on,
						R.drawable.icon_heysmart_widget_ipc_encryp_off,
						R.string.txt_ipc_encrypt_switch, R.string.txt_ipc_encrypt_switch, 34, R.id.icon_option_status4);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "AlarmPromptSwitch",
						R.id.container_device_option5, R.id.container_icon_option5,
						R.id.icon_option5, R.id.progress_option5, R.id.txt_option_name5,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off,
						R.string.txt_ipc_alarm_prompt_switch, R.string.txt_ipc_alarm_prompt_switch,
						35, R.id.icon_option_status5);
				break;
		}

		// Shown whatever case matched, since setDevicesInfo only calls this method for the
		// expanded device.
		remoteViews.setViewVisibility(R.id.container_device_option_line1, View.VISIBLE);
	}

	/**
	 * Same choices as showDeviceControlLine1 for a device in the second row, using option slots
	 * 7–12 and request codes 41–46 so its buttons stay apart from the first line's. The gateway
	 * types are laid out differently here: the NightlightSet toggle goes in slot 10 for 770, 772
	 * and 424, while the light buttons sit in slots 11 and 12 for all five gateway types, so for
	 * 769 and 771 slot 10 stays hidden.
	 */
	private void showDeviceControlLine2(DeviceInfoBean deviceInfoBean, Context context,
                                        RemoteViews remoteViews, int[] appWidgetIds) {

		int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());

		Map<String, String> deviceStatus = DeviceStatusManage.getInstance()
				.getDeviceStatus(deviceInfoBean.getIotId());
		// A device added to the widget after its statuses were loaded has none cached yet.
		if (deviceStatus == null) {
			deviceStatus = new HashMap<>();
		}

		switch (deviceType) {
			case 1:
			case 12:
			case 425:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "LightSwitch",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 41, R.id.icon_option_status7);
				break;
			case 2:
			case 402:
			case 409:
			case 415:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_1",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 41, R.id.icon_option_status7);
				break;
			case 3:
			case 6:
			case 403:
			case 410:
			case 416:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_1",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 41, R.id.icon_option_status7);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_2",
						R.id.container_device_option8, R.id.container_icon_option8,
						R.id.icon_option8, R.id.progress_option8, R.id.txt_option_name8,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 42, R.id.icon_option_status8);
				break;
			case 4:
			case 404:
			case 411:
			case 417:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_1",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 41, R.id.icon_option_status7);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_2",
						R.id.container_device_option8, R.id.container_icon_option8,
						R.id.icon_option8, R.id.progress_option8, R.id.txt_option_name8,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 42, R.id.icon_option_status8);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch_3",
						R.id.container_device_option9, R.id.container_icon_option9,
						R.id.icon_option9, R.id.progress_option9, R.id.txt_option_name9,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 43, R.id.icon_option_status9);
				break;
			case 23:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "AlarmSwitch",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.sound_and_light_alarm_activated,
						R.string.sound_and_light_alarm_inactivated, 41, R.id.icon_option_status7);
				break;
			case 11:
			case 32:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "LightSwitch",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.devicecommon_Power_on, R.string
								.devicecommon_Power_off, 41, R.id.icon_option_status7);
				break;
			case 67:
			case 405:
			case 421:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.switch_power_on, R.string
								.switch_power_off, 41, R.id.icon_option_status7);

				int iconNumber = SmartHomeUtils.getIconNumber(deviceInfoBean);
				if (deviceType == 67 || (deviceType == 405 && (iconNumber == 7 || iconNumber == 8))) {
					showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
							deviceStatus, "USBSwitch_1",
							R.id.container_device_option8, R.id.container_icon_option8,
							R.id.icon_option8, R.id.progress_option8, R.id.txt_option_name8,
							R.drawable.icon_heysmart_widget_provider_power_on,
							R.drawable.icon_heysmart_widget_provider_power_off,
							R.string.UN, R.string.UF, 42, R.id.icon_option_status8);
				}
				break;
			case 68:
			case 431:
			case 71:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "PowerSwitch",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.switch_power_on, R.string
								.switch_power_off, 41, R.id.icon_option_status7);
				break;
			case 69:
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "CurtainOperation",
						0, R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.id.icon_option_status7, false, R.drawable.curtain_motor_close,
						R.string.curtain_controller_exec_status_close, 41);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "CurtainOperation",
						1, R.id.container_device_option8, R.id.container_icon_option8,
						R.id.icon_option8, R.id.progress_option8, R.id.txt_option_name8,
						R.id.icon_option_status8, false, R.drawable.curtain_motor_open,
						R.string.curtain_controller_exec_status_open, 42);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "CurtainOperation",
						2, R.id.container_device_option9, R.id.container_icon_option9,
						R.id.icon_option9, R.id.progress_option9, R.id.txt_option_name9,
						R.id.icon_option_status9, false, R.drawable.curtain_motor_stop,
						R.string.curtain_controller_exec_status_pause, 43);
				break;
			case 424:
			case 769:
			case 770:
			case 771:
			case 772:
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ArmModeControl",
						2, R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.id.icon_option_status7, true, R.drawable.icon_heysmart_widget_provider_home_mode,
						R.string.gateway_at_home, 41);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ArmModeControl",
						1, R.id.container_device_option8, R.id.container_icon_option8,
						R.id.icon_option8, R.id.progress_option8, R.id.txt_option_name8,
						R.id.icon_option_status8, true, R.drawable.icon_heysmart_widget_provider_out_mode,
						R.string.OutAway, 42);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ArmModeControl",
						0, R.id.container_device_option9, R.id.container_icon_option9,
						R.id.icon_option9, R.id.progress_option9, R.id.txt_option_name9,
						R.id.icon_option_status9, true, R.drawable.icon_heysmart_widget_provider_disalarm_mode,
						R.string.Disarm, 43);

				if (deviceType == 770) {
					showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
							deviceStatus, "NightlightSet",
							R.id.container_device_option10, R.id.container_icon_option10,
							R.id.icon_option10, R.id.progress_option10, R.id.txt_option_name10,
							R.drawable.icon_heysmart_widget_night_light_on,
							R.drawable.icon_heysmart_widget_night_light_off, R.string.Turn_on_the_net,
							R.string.Turn_off_the_net, 44, R.id.icon_option_status10);
				} else if (deviceType == 772 || deviceType == 424) {
					showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
							deviceStatus, "NightlightSet",
							R.id.container_device_option10, R.id.container_icon_option10,
							R.id.icon_option10, R.id.progress_option10, R.id.txt_option_name10,
							R.drawable.icon_heysmart_widget_night_light_on,
							R.drawable.icon_heysmart_widget_night_light_off, R.string.txt_gateway_indicator_light_on,
							R.string.txt_gateway_indicator_light_off, 44, R.id.icon_option_status10);
				}
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ZigbeeLightSwitch",
						1, R.id.container_device_option11, R.id.container_icon_option11,
						R.id.icon_option11, R.id.progress_option11, R.id.txt_option_name11,
						R.id.icon_option_status11, false, R.drawable.icon_heysmart_widget_all_light_on,
						R.string.FlashLightApp, 45);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ZigbeeLightSwitch",
						0, R.id.container_device_option12, R.id.container_icon_option12,
						R.id.icon_option12, R.id.progress_option12, R.id.txt_option_name12,
						R.id.icon_option_status12, false, R.drawable.icon_heysmart_widget_all_light_off,
						R.string.One_button_lights_off, 46);
				break;
			case 428:
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "selfCheck",
						1, R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.id.icon_option_status7, false, R.drawable.icon_heysmart_widget_gas_check,
						R.string.txt_self_check, 41);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "Mute",
						1, R.id.container_device_option8, R.id.container_icon_option8,
						R.id.icon_option8, R.id.progress_option8, R.id.txt_option_name8,
						R.id.icon_option_status8, false, R.drawable.icon_heysmart_widget_gas_mute,
						R.string.Mute, 42);
				break;
			case 1042:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "ON",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off, R.string.switch_power_on, R.string
								.switch_power_off, 41, R.id.icon_option_status7);
				break;
			case 1044:
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "Check",
						1, R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.id.icon_option_status7, false, R.drawable.icon_heysmart_widget_gas_check,
						R.string.txt_self_check, 41);
				showStatusControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "Mute",
						1, R.id.container_device_option8, R.id.container_icon_option8,
						R.id.icon_option8, R.id.progress_option8, R.id.txt_option_name8,
						R.id.icon_option_status8, false, R.drawable.icon_heysmart_widget_gas_mute,
						R.string.Mute, 42);
				break;
			case 2049:
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "AlarmSwitch",
						R.id.container_device_option7, R.id.container_icon_option7,
						R.id.icon_option7, R.id.progress_option7, R.id.txt_option_name7,
						R.drawable.icon_heysmart_widget_ipc_alarm_on,
						R.drawable.icon_heysmart_widget_ipc_alarm_off,
						R.string.txt_ipc_alarm_switch, R.string.txt_ipc_alarm_switch, 41, R.id.icon_option_status7);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "MicSwitch",
						R.id.container_device_option8, R.id.container_icon_option8,
						R.id.icon_option8, R.id.progress_option8, R.id.txt_option_name8,
						R.drawable.icon_heysmart_widget_ipc_mike_on,
						R.drawable.icon_heysmart_widget_ipc_mike_off,
						R.string.txt_ipc_mic_switch, R.string.txt_ipc_mic_switch, 42, R.id.icon_option_status8);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "SpeakerSwitch",
						R.id.container_device_option9, R.id.container_icon_option9,
						R.id.icon_option9, R.id.progress_option9, R.id.txt_option_name9,
						R.drawable.icon_heysmart_widget_ipc_speaker_on,
						R.drawable.icon_heysmart_widget_ipc_speaker_off,
						R.string.txt_ipc_speaker_switch, R.string.txt_ipc_speaker_switch, 43, R.id.icon_option_status9);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "EncryptSwitch",
						R.id.container_device_option10, R.id.container_icon_option10,
						R.id.icon_option10, R.id.progress_option10, R.id.txt_option_name10,
						R.drawable.icon_heysmart_widget_ipc_encryp_on,
						R.drawable.icon_heysmart_widget_ipc_encryp_off,
						R.string.txt_ipc_encrypt_switch, R.string.txt_ipc_encrypt_switch, 44, R.id.icon_option_status10);
				showSwitchControlView(deviceInfoBean, context, remoteViews, appWidgetIds,
						deviceStatus, "AlarmPromptSwitch",
						R.id.container_device_option11, R.id.container_icon_option11,
						R.id.icon_option11, R.id.progress_option11, R.id.txt_option_name11,
						R.drawable.icon_heysmart_widget_provider_power_on,
						R.drawable.icon_heysmart_widget_provider_power_off,
						R.string.txt_ipc_alarm_prompt_switch, R.string.txt_ipc_alarm_prompt_switch,
						45, R.id.icon_option_status11);
				break;
		}

		remoteViews.setViewVisibility(R.id.container_device_option_line2, View.VISIBLE);
	}

	/**
	 * Draws an on/off toggle for one property. A cached value of exactly "1" shows the high icon
	 * and text and makes the tap send 0; anything else, including a missing value, shows the low
	 * icon and text and sends 1. Example: PowerSwitch_1 cached as "1" shows the on icon, and a tap
	 * sends PowerSwitch_1=0.
	 */
	private void showSwitchControlView(final DeviceInfoBean deviceInfoBean, Context context,
                                       RemoteViews remoteViews, int[] appWidgetIds,
                                       Map<String, String> deviceStatus, String deviceProperty,
                                       int containerLLViewId, int containerFLViewId,
                                       int iconImageViewId, int progressBarViewId,
                                       int textViewId, int highImageRId, int lowImageRId,
                                       int highTipsRId, int lowTipsRId, int requestCode,
                                       int selectedViewId) {
		// null when the property was never cached, which the check below treats as off.
		String deviceValue = deviceStatus.get(deviceProperty);

		remoteViews.setViewVisibility(containerLLViewId, View.VISIBLE);

		Intent intent = new Intent(Constant.WidgetProviderAction.CONTROL_DEVICE);
		intent.putExtra("iotId", deviceInfoBean.getIotId());
		intent.putExtra("appWidgetIds", appWidgetIds);
		intent.putExtra("property", deviceProperty);

		if ("1".equals(deviceValue)) {
			intent.putExtra("property_value", 0);

			remoteViews.setImageViewResource(iconImageViewId, highImageRId);
			remoteViews.setTextViewText(textViewId, BaseApplication.getMyApplication().obtainString(highTipsRId));
		} else {
			intent.putExtra("property_value", 1);

			remoteViews.setImageViewResource(iconImageViewId, lowImageRId);
			remoteViews.setTextViewText(textViewId, BaseApplication.getMyApplication().obtainString(lowTipsRId));
		}

		// The request code is fixed per slot, so redrawing the slot for another device or value
		// updates the one PendingIntent in place through FLAG_UPDATE_CURRENT.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Both possible keys are checked because the pending command may have sent either value,
		// and the value the toggle would send flips once the new state is cached; a match shows
		// the spinner and drops the click handler so the toggle cannot be sent again meanwhile.
		if (controlKeys.contains(deviceInfoBean.getIotId() + "_" + deviceProperty + "_0") ||
				controlKeys.contains(deviceInfoBean.getIotId() + "_" + deviceProperty + "_1")) {
			remoteViews.setOnClickPendingIntent(containerLLViewId, null);

			remoteViews.setViewVisibility(progressBarViewId, View.VISIBLE);
			remoteViews.setViewVisibility(containerFLViewId, View.GONE);
		} else {
			remoteViews.setOnClickPendingIntent(containerLLViewId, pendingIntent);

			remoteViews.setViewVisibility(progressBarViewId, View.GONE);
			remoteViews.setViewVisibility(containerFLViewId, View.VISIBLE);
		}

		// Toggles never show the selection mark; only showStatusControlView can.
		remoteViews.setViewVisibility(selectedViewId, View.INVISIBLE);
	}

	/**
	 * Draws a button that sends the fixed propertyValue. Only its own key iotId_property_value
	 * marks it pending, so sibling buttons on the same property stay clickable; example: a pending
	 * "d1_CurtainOperation_1" disables only the open button. With isShowSelected the mark appears
	 * when the cached string equals the value, e.g. propertyValue 2 against cached "2"; a missing
	 * value matches nothing.
	 */
	private void showStatusControlView(final DeviceInfoBean deviceInfoBean, Context context,
                                       RemoteViews remoteViews, int[] appWidgetIds,
                                       Map<String, String> deviceStatus, String deviceProperty,
                                       int propertyValue, int containerLLViewId, int containerFLViewId,
                                       int iconImageViewId, int progressBarViewId, int textViewId,
                                       int selectedViewId, boolean isShowSelected, int imageRId,
                                       int strId, int requestCode) {
		String deviceValue = deviceStatus.get(deviceProperty);

		remoteViews.setViewVisibility(containerLLViewId, View.VISIBLE);
		remoteViews.setImageViewResource(iconImageViewId, imageRId);
		remoteViews.setTextViewText(textViewId,
				BaseApplication.getMyApplication().obtainString(strId));

		Intent intent = new Intent(Constant.WidgetProviderAction.CONTROL_DEVICE);
		intent.putExtra("iotId", deviceInfoBean.getIotId());
		intent.putExtra("appWidgetIds", appWidgetIds);
		intent.putExtra("property", deviceProperty);
		intent.putExtra("property_value", propertyValue);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		if (controlKeys.contains(deviceInfoBean.getIotId() + "_" + deviceProperty + "_" +
				propertyValue)) {
			remoteViews.setOnClickPendingIntent(containerLLViewId, null);

			remoteViews.setViewVisibility(progressBarViewId, View.VISIBLE);
			remoteViews.setViewVisibility(containerFLViewId, View.GONE);
		} else {
			remoteViews.setOnClickPendingIntent(containerLLViewId, pendingIntent);

			remoteViews.setViewVisibility(progressBarViewId, View.GONE);
			remoteViews.setViewVisibility(containerFLViewId, View.VISIBLE);
		}

		if (isShowSelected) {
			if (("" + propertyValue).equals(deviceValue)) {
				remoteViews.setViewVisibility(selectedViewId, View.VISIBLE);
			} else {
				remoteViews.setViewVisibility(selectedViewId, View.INVISIBLE);
			}
		} else {
			remoteViews.setViewVisibility(selectedViewId, View.INVISIBLE);
		}

	}

	/**
	 * Handles the reply to the widget device-list request. A non-200 code leaves the current list
	 * as it is; on 200 the list is rebuilt in the order of the JSON array and each entry's
	 * properties are cached. A missing required field throws, which the catch logs, leaving the
	 * list with only the entries parsed so far and skipping the redraw.
	 */
	private static class GetDeviceWidgetProviderListCallback implements IoTCallback {
		@Override
		public void onFailure(IoTRequest request, Exception e) {
			BaseApplication.getMyApplication().getLogger().d("获取设备小组件信息失败");
			BaseApplication.getMyApplication().getLogger().e(e);
		}

		@Override
		public void onResponse(IoTRequest request, IoTResponse response) {
			BaseApplication.getMyApplication().getLogger().d("code:" +
					response.getCode());
			try {
				BaseApplication.getMyApplication().getLogger().d("code:" +
						response.getCode() + " data:" + response.getData());
				if (response.getCode() != 200) {
					return;
				}

				// The data is parsed as a JSON array before the list is cleared, so a reply that
				// is not an array keeps the old list.
				JSONArray array = new JSONArray(response.getData().toString());

				int length = array.length();
				devices.clear();

				for (int i = 0; i < length; i ++) {
					JSONObject deviceObject = array.getJSONObject(i);

					String deviceName = deviceObject.getString("deviceName");
					// A bean already known to DeviceManage by deviceName is reused, so the widget
					// shares its object with the rest of the app; only unknown devices are built
					// from the JSON, where nickName is optional and the other fields are required.
					DeviceInfoBean deviceInfoBean = DeviceManage.getInstance()
							.getWifiDevice(deviceName);

					if (deviceInfoBean == null) {
						deviceInfoBean = new DeviceInfoBean();
						deviceInfoBean.setDeviceName(deviceName);
						deviceInfoBean.setIotId(deviceObject.getString("iotId"));

						if (deviceObject.has("nickName")) {
							deviceInfoBean.setNickName(deviceObject.getString("nickName"));
						}

						deviceInfoBean.setProductKey(deviceObject.getString("productKey"));
						deviceInfoBean.setProductName(deviceObject.getString("productName"));
						deviceInfoBean.setStatus(deviceObject.getInt("deviceStatus"));
					}

					devices.add(deviceInfoBean);

					// properties is an array of objects; each key in each object is saved as a
					// string for the device's iotId, feeding the values the button builders read.
					if (deviceObject.has("properties")) {
						JSONArray propertiesArray = deviceObject.getJSONArray("properties");
						int arrayLength = propertiesArray.length();

						for (int j = 0; j < arrayLength; j ++) {
							JSONObject propertiesObject = propertiesArray.getJSONObject(j);
							Iterator<String> propertiesObjectKeys = propertiesObject.keys();

							while (propertiesObjectKeys.hasNext()) {
								String key = propertiesObjectKeys.next();
								DeviceStatusManage.getInstance().saveDeviceStatus(deviceInfoBean.getIotId(),
										key, propertiesObject.getString(key));
							}
						}
					}
				}

				// Redraws now and again 10000 ms later; the second pass uses whatever list and
				// cached values are current by then.
				refreshScenes(hmDeviceAppWidgetProvider);

				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshScenes(hmDeviceAppWidgetProvider);
					}
				}, 10000);
			} catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}
	}

	/**
	 * Replaces the widget's device list with the given one, or empties it for null or empty input,
	 * then redraws. The elements are copied into the shared list, so later changes to the caller's
	 * list do not reach the widget, though the beans themselves are shared.
	 */
	public static void setDevices(List<DeviceInfoBean> devices1) {
		if (SmartHomeUtils.isEmptyList(devices1)) {
			devices.clear();
		} else {
			devices.clear();
			devices.addAll(devices1);
		}

		refreshScenes(hmDeviceAppWidgetProvider);
	}

	/**
	 * Without a login no request is made and the list keeps what it held, which is empty at
	 * process start unless setDevices filled it.
	 */
	private void initDevicesInfo() {
		if (!LoginBusiness.isLogin()) {
			return;
		}

		EqSettingHelp.getDeviceWidgetProviderList(new
				GetDeviceWidgetProviderListCallback());
	}

	/**
	 * Applies downstream IoT messages to the shared state: property and event messages update the
	 * status cache, status messages update a listed device's online state, and unbind
	 * notifications drop a device. It redraws only when a device in the widget list is affected.
	 */
	private static class MyMobileDownstreamListener implements IMobileDownstreamListener {

		@Override
		public boolean shouldHandle(String topic) {
			BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
			// Returning false while the widget has no devices makes the listener decline every
			// topic until a list has been loaded.
			return !SmartHomeUtils.isEmptyList(devices);
		}

		@Override
		public void onCommand(final String topic, String msg) {
			try {
				// Two payload shapes are read: "items" maps each property to an object holding
				// "value", while "value" maps each property straight to its value; the second
				// shape is ignored for event messages.
				if (topic.equals("/thing/properties") || topic.equals("/thing/events")) {
					try {
						JSONObject jsonObject = new JSONObject(msg);
						String iotId = jsonObject.getString("iotId");

						if (jsonObject.has("items")) {
							JSONObject items = jsonObject.getJSONObject("items");
							Iterator<String> sIterator = items.keys();
							while (sIterator.hasNext()) {
								String key = sIterator.next();
								BaseApplication.getMyApplication().getLogger().i("key:" + key);
								try {
									// Each key has its own try, so one malformed item is logged
									// and the remaining items are still cached.
									JSONObject valueObject = items.getJSONObject(key);
									String value = valueObject.getString("value");
									DeviceStatusManage.getInstance().saveDeviceStatus(iotId, key,
											value);
								} catch (Exception e) {
									BaseApplication.getMyApplication().getLogger().e(e);
								}
							}
						} else if (jsonObject.has("value")) {
							if (topic.equals("/thing/events")) {
								return;
							}

							JSONObject items = jsonObject.getJSONObject("value");
							Iterator<String> sIterator = items.keys();
							while (sIterator.hasNext()) {
								String key = sIterator.next();
								BaseApplication.getMyApplication().getLogger().i("key:" + key);
								try {
									String value = items.getString(key);
									DeviceStatusManage.getInstance().saveDeviceStatus(iotId, key,
											value);
								} catch (Exception e) {
									BaseApplication.getMyApplication().getLogger().e(e);
								}
							}
						}

						// Values are cached for any iotId, but the redraw happens only when that
						// iotId is in the widget list.
						for (int i = 0; i < devices.size(); i++) {
							DeviceInfoBean device = devices.get(i);
							if (!device.getIotId().equals(iotId)) {
								continue;
							}

							refreshScenes(hmDeviceAppWidgetProvider);

							break;
						}
					} catch (Exception e) {
						BaseApplication.getMyApplication().getLogger().e(e);
					}
				} else if (topic.equals("/thing/status")) {
					try {
						JSONObject jsonObject = new JSONObject(msg);

						// The status topic names the device by productKey and deviceName rather
						// than iotId, with the state nested under status.value; the first matching
						// listed device takes it, and setDevicesInfo treats 1 as online.
						int status = jsonObject.getJSONObject("status").getInt("value");

						String sDeviceKey = jsonObject.getString("productKey");
						String sDeviceName = jsonObject.getString("deviceName");

						for (int i = 0; i < devices.size(); i++) {
							DeviceInfoBean device = devices.get(i);
							if (sDeviceKey.equals(device.getProductKey())
									&& sDeviceName.equals(device.getDeviceName())) {

								device.setStatus(status);

								refreshScenes(hmDeviceAppWidgetProvider);
								break;
							}
						}
					} catch (Exception e) {
						BaseApplication.getMyApplication().getLogger().e(e);
					}
				} else if (topic.equals("/_thing/event/notify")) {
					try {
						JSONObject jsonObject = new JSONObject(msg);

						// Only unbind notifications act: the device is removed from the device and
						// home managers and its first matching widget entry is removed, followed
						// by a redraw; if it was not listed, no redraw happens.
						if (jsonObject.getString("identifier").equals("awss.BindNotify")) {
							JSONObject value = jsonObject.getJSONObject("value");
							String iotId = value.getString("iotId");
							String operation = value.getString("operation");
							String deviceName = value.getString("deviceName");

							if (operation.equals("Unbind")) {
								DeviceManage.getInstance().delDevice(deviceName);
								HomeDeviceManage.getInstance().removeHomeDevice(iotId);

								for (int i = 0; i < devices.size(); i ++) {
									if (devices.get(i).getIotId().equals(iotId)) {
										devices.remove(i);
										refreshScenes(hmDeviceAppWidgetProvider);
										return;
									}
								}
							}
						}
					} catch (Exception e) {
						BaseApplication.getMyApplication().getLogger().e(e);
					}
				}
			} catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}
	}

	/**
	 * Listener registered by the most recent constructor; static so the next constructor can
	 * unregister it.
	 */
	private static MyMobileDownstreamListener myMobileDownstreamListener;

	/**
	 * Clears the pending mark of one command when its reply arrives. Failure or a non-200 code
	 * removes the key at once, shows an error tip and redraws, making the button clickable again.
	 * Success keeps the spinner for 2000 ms before removing the key, redrawing and showing a
	 * success tip; the state drawn then comes from the status cache, which this callback does not
	 * update.
	 */
	private static class DeviceControlCallback implements IoTCallback {

		private String controlKey;

		public DeviceControlCallback(String controlKey) {
			this.controlKey = controlKey;
		}

		@Override
		public void onFailure(IoTRequest request, Exception e) {
			BaseApplication.getMyApplication().getLogger().e(e);

			try {
				// remove(Object) drops one occurrence of the key, matching the one add made in
				// onReceive for this command.
				controlKeys.remove(controlKey);
				SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication()
						.obtainString(R.string.operator_error));
				refreshScenes(hmDeviceAppWidgetProvider);
			} catch (Exception e2) {
				BaseApplication.getMyApplication().getLogger().e(e2);
			}
		}

		@Override
		public void onResponse(IoTRequest request, IoTResponse response) {
			BaseApplication.getMyApplication().getLogger().d("code:" +
					response.getCode());
			try {
				BaseApplication.getMyApplication().getLogger().d("code:" +
						response.getCode() + " data:" + response.getData());
				// A non-200 reply is handled like a transport failure, so the button can be tapped
				// again straight away.
				if (response.getCode() != 200) {
					controlKeys.remove(controlKey);
					SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication()
							.obtainString(R.string.operator_error));
					refreshScenes(hmDeviceAppWidgetProvider);
					return;
				}

				// Until this runs the key stays in controlKeys, so any redraw in the meantime
				// still shows the spinner.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						// Removing the key before redrawing is what turns the spinner back into
						// the clickable button.
						controlKeys.remove(controlKey);
						refreshScenes(hmDeviceAppWidgetProvider);
						SmartHomeUtils.shortSucceedTips(BaseApplication.getMyApplication()
								.getString(R.string.gpio_success));
					}
				}, 2000);
			} catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}
	}

}
