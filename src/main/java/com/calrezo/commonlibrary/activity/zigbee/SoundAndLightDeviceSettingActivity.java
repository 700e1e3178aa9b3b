/*
 * Edits the list of ZigBee sub-devices that an alarm device is linked to, each with a zone value,
 * plus one enable flag, and writes the result back to the device. onCreate builds the views and
 * listeners, then feeds the cached device status to onDeviceStatus. That method parses the
 * "AssociatedDevice" property into soundLightSetting once, and upData turns its DS entries into
 * clothDeviceList, the list the adapter shows. The add button opens ChoiceDeviceActivity and a row
 * tap opens ChoiceAlarmTypeActivity; their results are merged in onActivityResult. The complete
 * button serializes the list back into DS entries and sends them through EqSettingHelp, whose
 * callback reports success after a delay and closes the screen.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.HeaderAndFooterViewUtil;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.commonlibrary.modle.ClothDevice;
import com.calrezo.commonlibrary.modle.SoundLightSetting;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Desc 声光报警器设置
 */
public class SoundAndLightDeviceSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
	//控件
	private TextView subTitleBarTitle;
	private FamiliarRecyclerView recyclerDevice;
	private ImageView titleBarReturn;
	private TextView titleBarTitle;
	private MaterialSpinner titleBarTitleSpinner;
	private ImageView titleBarMore, titleBarRedpoint, titleBarShare;
	private TextView titleTvRight;
	private FloatingActionButton fabAdd;
	private FrameLayout titleBar;
	private RelativeLayout rlEnable;
	private ToggleButton tbEnable;
	private TextView tvName;

	//适配器
	private List<ClothDevice> clothDeviceList;
	/**
	 * Built in initEven around the same clothDeviceList instance, so the list must be changed in
	 * place (clear, add, remove) and never reassigned, or the adapter would keep showing the old
	 * list.
	 */
	private FamiliarEasyAdapter<ClothDevice> mAdapter;


	//变量
	private SoundLightSetting soundLightSetting;
	/**
	 * Set after the first onDeviceStatus call. Later status pushes are then ignored, so edits the
	 * user has not yet sent are not overwritten.
	 */
	private boolean inited = false;
	/**
	 * Request codes that onActivityResult uses to tell an added device from an edited zone.
	 */
	private final int REQUEST_ADD_EXECLIST = 100;
	private final int REQUEST_MODIFY_EXECLIST = 10000;


	/**
	 * Edit-mode flag flipped by the header's edit action; it is copied into every row and into
	 * rows rebuilt by upData.
	 */
	private boolean isView = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_menu);
		StatusBarUtil.setTranslucent(this, 50);
		initView();
		initEven();
		// Fills the screen from the last cached status rather than waiting for a push; initView
		// and initEven must run first because upData uses the adapter and toggle they create.
		if (subDevice != null) {
			String status = DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName());
			onDeviceStatus(status);
		}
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int zone;
		String zigbeeMac;
		String deviceMac;
		// Only RESULT_OK with one of the two request codes changes state; cancelled or other
		// results fall through to the super call.
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					case REQUEST_ADD_EXECLIST:
						if (data == null) {
							break;
						}
						// Zone chosen on the picker screen, defaulting to 0 when the extra is
						// absent.
						zone = data.getIntExtra("Cloice_Alarm", 0);
						zigbeeMac = data.getStringExtra("zigbee-mac");
						deviceMac = data.getStringExtra("device-mac");
						if (SmartHomeUtils.isEmptyString(zigbeeMac)) {
							BaseApplication.getMyApplication().getLogger().i("device is empty!");
							return;
						}
						// When the picker returns no gateway MAC, the current gateway's
						// wifiDeviceMac is used so the sub-device can still be looked up.
						if (TextUtils.isEmpty(deviceMac) && subDevice != null) {
							deviceMac = wifiDeviceMac;
						}
						if (soundLightSetting == null) {
							soundLightSetting = new SoundLightSetting();
						}
						// Linking a device turns the enable flag on, both in the setting and on
						// the visible toggle, so they stay in step.
						soundLightSetting.setEB(1);
						tbEnable.setToggleOn();
						//获取子设备的内存对象
						DeviceInfoBean zigBeeDevice = DeviceManage.getInstance().getZigBeeDevice(deviceMac, zigbeeMac);
						if (zigBeeDevice == null) {
							BaseApplication.getMyApplication().getLogger().e("device is empty!");
							return;
						}

						//查询clothDeviceList列表中是否已经存在同mac设备
						boolean isExist = false;
						int index = 0;
						for (int i = 0; i < clothDeviceList.size(); i++) {
							ClothDevice clothDevice = clothDeviceList.get(i);
							if (clothDevice != null && clothDevice.getSubDevice() != null) {
								if (clothDevice.getSubDevice().getDeviceName().equals(zigBeeDevice.getDeviceName())) {
									isExist = true;
									index = i;
									break;
								}
							}
						}
						// A fresh row is built even when replacing, so its edit-mode flags start
						// cleared.
						ClothDevice clothDevice1 = new ClothDevice();
						clothDevice1.setSubDevice(zigBeeDevice);
						clothDevice1.setZS(zone);
						clothDevice1.setView(false);
						if (isExist) {//已经存在,则替换
							//移除该条数据
							clothDeviceList.remove(index);
							//添加到该位置
							clothDeviceList.add(index, clothDevice1);
						} else {
							clothDeviceList.add(clothDevice1);
						}
						// Hides the list when it is empty so no blank area is left under the
						// header.
						if (SmartHomeUtils.isEmptyList(clothDeviceList)) {
							recyclerDevice.setVisibility(View.GONE);
						} else {
							recyclerDevice.setVisibility(View.VISIBLE);
						}
						// Sorted before notify because the adapter binds by position; every change
						// to the list in this class sorts before refreshing.
						subDeviceSort();
						mAdapter.notifyDataSetChanged();
						break;

					// Edit path: only the zone of an existing row changes. If no row has the
					// returned device name, the list is left as it was.
					case REQUEST_MODIFY_EXECLIST:   //修改关联条件
						if (data == null) {
							break;
						}
						zone = data.getIntExtra("Cloice_Alarm", 0);
						zigbeeMac = data.getStringExtra("zigbee-mac");
						deviceMac = data.getStringExtra("device-mac");
						if (SmartHomeUtils.isEmptyString(zigbeeMac)) {
							BaseApplication.getMyApplication().getLogger().e("device is empty!");
							return;
						}
						if (TextUtils.isEmpty(deviceMac) && subDevice != null) {
							deviceMac = wifiDeviceMac;
						}
						if (soundLightSetting == null) {
							soundLightSetting = new SoundLightSetting();
						}
						soundLightSetting.setEB(1);
						tbEnable.setToggleOn();
						//获取子设备的内存对象
						zigBeeDevice = DeviceManage.getInstance().getZigBeeDevice(deviceMac, zigbeeMac);
						if (zigBeeDevice == null) {
							BaseApplication.getMyApplication().getLogger().e("device is empty!");
							return;
						}
						//查询clothDeviceList列表中是否已经存在同mac设备
						for (int i = 0; i < clothDeviceList.size(); i++) {
							ClothDevice clothDevice = clothDeviceList.get(i);
							if (clothDevice != null && clothDevice.getSubDevice() != null) {
								if (clothDevice.getSubDevice().getDeviceName().equals(zigBeeDevice.getDeviceName())) {
									clothDevice.setZS(zone);
									clothDevice.setView(false);
									break;
								}
							}
						}
						if (SmartHomeUtils.isEmptyList(clothDeviceList)) {
							recyclerDevice.setVisibility(View.GONE);
						} else {
							recyclerDevice.setVisibility(View.VISIBLE);
						}
						subDeviceSort();
						mAdapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
				break;
			case RESULT_CANCELED:
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDeviceStatus(String status) {
		//有这个标记，设备状态改变也不会影响到本地数据
		if (inited) {
			return;
		}
		BaseApplication.getMyApplication().getLogger().d(status);
		try {
			JSONObject jsStatus = new JSONObject(status);

			// The property holds a JSON string under "value", which is parsed again into
			// SoundLightSetting. This is the same shape the complete button sends back.
			if (jsStatus.has("AssociatedDevice")) {
				soundLightSetting = UsefullUtill.getModelFromJSONStr(jsStatus.getJSONObject("AssociatedDevice").getString("value"), SoundLightSetting.class);
			}
		} catch (Exception e) {
			// A parse failure is only logged; soundLightSetting keeps its earlier value and falls
			// back to the default below if still null.
			BaseApplication.getMyApplication().getLogger().e(e);

		}
		// With no usable status, an empty setting with an empty DS list lets the user start from
		// nothing instead of hitting null later.
		if (soundLightSetting == null) {
			soundLightSetting = new SoundLightSetting();
			soundLightSetting.setDS(new ArrayList<SoundLightSetting.DSBean>());
		}
		upData();
		//表示已经初始化过设备状态了，设备状态改变就不会影响到本地数据
		inited = true;
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// Drops repeat taps on the same view within 200 ms.
		if (!UsefullUtill.judgeClick(vId, 200)) {
			BaseApplication.getMyApplication().getLogger().d("点击过快");
			return;
		}
		if (vId == R.id.title_bar_return) {
			finish();
		} else if (vId == R.id.title_tv_Right) {
			// Sending requires the device status to be 1; any other value shows the offline tip
			// and sends nothing.
			if (subDevice.getStatus() != 1) {
				SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
				return;
			}
			if (soundLightSetting == null) {
				return;
			}
			// Rebuilds DS from scratch out of the visible rows: ZS is the zone and ZX the
			// sub-device name. Rows removed on screen therefore drop out of the saved setting.
			List<SoundLightSetting.DSBean> dsBeanList = new ArrayList<>();
			for (ClothDevice cloth : clothDeviceList) {
				SoundLightSetting.DSBean bb = new SoundLightSetting.DSBean();
				bb.setZS(cloth.getZS());
				bb.setZX(cloth.getSubDevice().getDeviceName());
				dsBeanList.add(bb);
				BaseApplication.getMyApplication().getLogger().e("ZS:" + cloth.getZS() + "\nZX:" + cloth.getSubDevice().getDeviceName());
			}
			soundLightSetting.setDS(dsBeanList);
			HashMap<String, Object> params = new HashMap<>();
			// The setting is sent as a JSON string under "AssociatedDevice", matching what
			// onDeviceStatus parses.
			params.put("AssociatedDevice", UsefullUtill.getJSONStr(soundLightSetting));
			EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new SetAlarmSettingCallback(this));
			// The progress HUD stays up until the callback's delayed success handler dismisses it.
			showHUDProgress();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Shrinks a pressed view to 95% and restores it on release or cancel.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setScaleY(0.95f);
				v.setScaleX(0.95f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				v.setScaleY(1.0f);
				v.setScaleX(1.0f);
				break;
			default:
				break;
		}
		// Returning false leaves the event unconsumed, so the click listeners on the same views
		// still fire.
		return false;
	}

	private void initView() {
		recyclerDevice = findViewById(R.id.recycler_device);
		titleBar = findViewById(R.id.title_bar);
		titleBarReturn = findViewById(R.id.title_bar_return);
		titleBarTitle = findViewById(R.id.title_bar_title);
		titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
		subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
		titleBarMore = findViewById(R.id.title_bar_more);
		titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
		titleBarShare = findViewById(R.id.title_bar_share);
		titleTvRight = findViewById(R.id.title_tv_Right);
		rlEnable = findViewById(R.id.rl_enable);
		tbEnable = findViewById(R.id.tb_enable);
		tvName = findViewById(R.id.tv_name);
		fabAdd = findViewById(R.id.fab_add);
		fabAdd.setVisibility(View.VISIBLE);
		titleTvRight.setVisibility(View.VISIBLE);
		//允许设置器件使能
		rlEnable.setVisibility(View.VISIBLE);

		// Created here, before initEven wraps it in the adapter; that call order is required.
		clothDeviceList = new ArrayList<>();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initEven() {
		int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());

		// Device type code 423 gets the valve-manipulator label; every other type gets the
		// alarm-siren label.
		if (deviceType == 423) {
			tvName.setText(R.string.devicecommon_linkage_valve_manipulator);
		} else {
			tvName.setText(R.string.devicecommon_linkage_alarm_siren);
		}

		tvName.setTextColor(getResources().getColor(R.color.txt_color));
		titleBarReturn.setOnClickListener(this);
		titleBarMore.setVisibility(View.GONE);
		titleBarShare.setVisibility(View.GONE);
		titleBarTitle.setText(getString(R.string.devicecommon_Alarm_Device_Setting));
		titleTvRight.setText(getString(R.string.btn_complete));
		titleTvRight.setTextSize(18);
		titleTvRight.setTextColor(getResources().getColor(R.color.color_2680eb));
		titleTvRight.setOnClickListener(this);
		titleTvRight.setOnTouchListener(this);
		fabAdd.setOnTouchListener(this);
		titleBar.setBackgroundColor(getResources().getColor(R.color.white));
		titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
		titleBarTitle.setTextSize(18);
		titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
		titleBarReturn.setOnTouchListener(this);

		// Sorting here is on an empty list, since rows only arrive later through upData or
		// onActivityResult.
		subDeviceSort();
		mAdapter = new FamiliarEasyAdapter<ClothDevice>(this, R.layout.common_item_cloth_setting, clothDeviceList) {
			@Override
			public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
				// Rows come straight from clothDeviceList by position, which is why the list is
				// sorted before each notify.
				ClothDevice clothDevice = clothDeviceList.get(position);
				//获取设备的内存对象
				final DeviceInfoBean subDevice = clothDevice.getSubDevice();

				ImageView image_device = ((ImageView) holder.findView(R.id.image_device));
				ImageView img_new = ((ImageView) holder.findView(R.id.img_new));
				TextView device_state = ((TextView) holder.findView(R.id.device_state));
				TextView device_name = ((TextView) holder.findView(R.id.device_name));
				TextView device_id = ((TextView) holder.findView(R.id.device_id));
				TextView device_offline = ((TextView) holder.findView(R.id.device_offline));
				ImageView lowbattery = ((ImageView) holder.findView(R.id.lowbattery));
				ToggleButton toggle_cloth_enable = ((ToggleButton) holder.findView(R.id.toggle_cloth_enable));

				ImageButton image_Left = ((ImageButton) holder.findView(R.id.image_Left));
				// The delete button removes the row at the position captured when it was bound.
				// The size check keeps a stale position past the end from throwing.
				image_Left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clothDeviceList != null && position < clothDeviceList.size()) {
							clothDeviceList.remove(position);
						}
						subDeviceSort();
						mAdapter.notifyDataSetChanged();
					}
				});

				// The delete button shows only in edit mode, which the header action toggles
				// through the athome flag.
				image_Left.setVisibility(clothDevice.isAthome() ? View.VISIBLE : View.GONE);
				if (null != subDevice) {
					// A type of -1 marks a custom device, whose image is loaded from its own URL;
					// known types use a built-in icon chosen by type and icon number.
					if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == -1) {
						//是自定义设备
						SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), image_device, subDevice.getImage(), R.drawable.icon_white_loading, true, false);
					} else {
						//加载内置设备图片
						SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), image_device,
								SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()), SmartHomeUtils.getIconNumber(subDevice), R.drawable.icon_white_loading);
					}
					String nickName = subDevice.getNickName();
					//如果该子设备没有备注,则显示设备名称
					device_name.setText(TextUtils.isEmpty(nickName) ? subDevice.getProductName() : nickName);
					// The state text is the name of the row's zone value for this device type.
					device_state.setText(SmartHomeUtils.getSoundAlarmName(SoundAndLightDeviceSettingActivity.this, SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()), clothDevice.getZS()));
				}

				// The per-row toggle follows the view flag, which add and edit results set to
				// false.
				toggle_cloth_enable.setVisibility(clothDevice.isView() ? View.VISIBLE : View.GONE);
			}
		};
		subDeviceSort();
		recyclerDevice.setAdapter(mAdapter);
		recyclerDevice.setNestedScrollingEnabled(false);
		recyclerDevice.setHasFixedSize(true);
		recyclerDevice.addHeaderView(HeaderAndFooterViewUtil.getHeadView(this, true, 0, getString(R.string.devicecommon_Alarm_Device), R.color.color_2680eb,
				getString(R.string.Edat), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Flips edit mode and writes it into every row's athome flag. The remove
						// and add at the same index put the same object back in place, so order
						// and size do not change.
						isView = !isView;
						for (int i = 0; i < clothDeviceList.size(); i++) {
							ClothDevice clothDevice = clothDeviceList.get(i);
							clothDevice.setAthome(isView);
							clothDeviceList.remove(i);
							clothDeviceList.add(i, clothDevice);
						}
						subDeviceSort();
						mAdapter.notifyDataSetChanged();
					}
				}));
		recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(FamiliarRecyclerView parent, View itemView, int position) {
				// Positions at or past the list size are ignored, so a tap that maps to no row
				// does nothing.
				if (position < clothDeviceList.size()) {
					//获取设备
					ClothDevice clothDevice = clothDeviceList.get(position);
					if (clothDevice == null || clothDevice.getSubDevice() == null) {
						return;
					}
					//获取设备的内存对象
					DeviceInfoBean subDevice = clothDevice.getSubDevice();
					BaseApplication.getMyApplication().getLogger().e("deviceName:" + subDevice.getDeviceName());
					Bundle bd = new Bundle();
					bd.putInt("device-up-type", SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()));
					String nickName = subDevice.getNickName();
					//如果该子设备没有备注,则显示设备名称
					bd.putString("name", TextUtils.isEmpty(nickName) ? subDevice.getProductName() : nickName);
					// The device name and gateway MAC are passed out so the result can find the
					// same sub-device again in onActivityResult.
					bd.putString("zigbee-mac", subDevice.getDeviceName());
					bd.putString("device-mac", wifiDeviceMac);
					Intent intent = new Intent(SoundAndLightDeviceSettingActivity.this, ChoiceAlarmTypeActivity.class);
					intent.putExtras(bd);
					startActivityForResult(intent, REQUEST_MODIFY_EXECLIST);
				}
			}
		});
		tbEnable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(View view, boolean on) {
				// The switch changes EB only once a setting exists; before the first status is
				// parsed, toggling has no effect on what is sent.
				if (soundLightSetting != null) {
					if (on) {
						soundLightSetting.setEB(1);
					} else {
						soundLightSetting.setEB(0);
					}
				}
			}
		});
		fabAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Adding needs both the gateway device and a ZigBee MAC; otherwise the tap does
				// nothing.
				if (subDevice == null || TextUtils.isEmpty(zigbeeDeviceMac)) {
					return;
				}
				Bundle bd = new Bundle();
				// Forwards all of this screen's launch extras to the picker and adds the linked
				// list on top.
				bd.putAll(getIntent().getExtras());
				if (clothDeviceList != null && clothDeviceList.size() > 0) {
					List<String> zigDevice = new ArrayList<>();
					for (int i = 0; i < clothDeviceList.size(); i++) {
						try {
							ClothDevice cloth = clothDeviceList.get(i);
							if (cloth == null || cloth.getSubDevice() == null) {
								continue;
							}
							// Names of devices already linked are sent as a JSON array under
							// "linkedIndexs" so the picker can tell which are taken.
							zigDevice.add(cloth.getSubDevice().getDeviceName());
						} catch (Exception e) {
							BaseApplication.getMyApplication().getLogger().e(e.getMessage());
						}
					}
					//将已关联的设备传给选择界面
					bd.putString("linkedIndexs", UsefullUtill.getJSONStr(zigDevice));
				}
				//选择添加设备
				Intent intent = new Intent(SoundAndLightDeviceSettingActivity.this, ChoiceDeviceActivity.class);
				intent.putExtras(bd);
				startActivityForResult(intent, REQUEST_ADD_EXECLIST);
			}
		});
	}

	private void upData() {
		// Cleared in place rather than replaced so the adapter keeps the same list.
		clothDeviceList.clear();
		if (soundLightSetting != null) {
			List<SoundLightSetting.DSBean> dsBeanList = soundLightSetting.getDS();
			if (dsBeanList != null) {
				for (SoundLightSetting.DSBean bean : dsBeanList) {
					// Without a gateway MAC no device can be looked up, so every DS entry is
					// skipped and the list ends up empty.
					if (TextUtils.isEmpty(wifiDeviceMac)) {
						continue;
					}
					ClothDevice clothDevice = new ClothDevice();
					//从数据管理层中获取设备的内存对象
					DeviceInfoBean device = DeviceManage.getInstance().getZigBeeDevice(wifiDeviceMac, bean.getZX());
					// Entries whose device is not known to DeviceManage are dropped. Saving then
					// sends only the rows that remain, which removes those entries from the
					// device.
					if (device == null) {
						continue;
					}
					clothDevice.setSubDevice(device);
					clothDevice.setZS(bean.getZS());
					clothDevice.setView(isView);
					clothDevice.setAthome(false);
					clothDeviceList.add(clothDevice);
				}
			}
			// Only EB == 1 counts as enabled; any other value shows the toggle off.
			if (soundLightSetting.getEB() == 1) {
				tbEnable.setToggleOn();
			} else {
				tbEnable.setToggleOff();
			}
		}
		if (SmartHomeUtils.isEmptyList(clothDeviceList)) {
			recyclerDevice.setVisibility(View.GONE);
		} else {
			recyclerDevice.setVisibility(View.VISIBLE);
		}
		subDeviceSort();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 子设备数据进行排序
	 */
	private void subDeviceSort() {
		/**
		 * 适配器数据
		 */
		Collections.sort(clothDeviceList, new Comparator<ClothDevice>() {
			@Override
			public int compare(ClothDevice clothDevice1, ClothDevice clothDevice2) {
				// Null rows or rows without a device compare as equal and keep no defined place in
				// the order.
				if (clothDevice1 == null || clothDevice2 == null) {
					return 0;
				}
				if (clothDevice1.getSubDevice() == null || clothDevice2.getSubDevice() == null) {
					return 0;
				}
				//获取设备类型
				int deviceType1 = SmartHomeUtils.productKeyToDeviceType(clothDevice1.getSubDevice().getProductKey());
				int deviceType2 = SmartHomeUtils.productKeyToDeviceType(clothDevice2.getSubDevice().getProductKey());
				//判断设备是否在线
				boolean status1 = clothDevice1.getSubDevice().getStatus() == 1;
				boolean status2 = clothDevice2.getSubDevice().getStatus() == 1;

				//进行对比
				return SmartHomeUtils.deviceCompare(deviceType1, deviceType2, status1, status2, clothDevice1.getSubDevice().getDeviceName(), clothDevice2.getSubDevice().getDeviceName());

			}
		});
	}


	/**
	 * 设置报警设备的回调
	 */
	private static class SetAlarmSettingCallback extends MyIotCallback {

		/**
		 * Keeps the activity through the base callback, read back with get() when the result
		 * arrives.
		 */
		public SetAlarmSettingCallback(ZigBeeBaseActivity zigBeeBaseActivity) {
			super(zigBeeBaseActivity);
		}

		@Override
		public void onSucceed(String s) {
			//延时提示成功并关闭界面
			try {
				// The success tip, HUD dismissal and finish run on the main thread 2000 ms after
				// success. Any exception, such as the activity reference no longer resolving, is
				// logged instead of crashing.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							SmartHomeUtils.shortSucceedTips(zigBeeBaseActivity.get().getString(R.string.gpio_success));
							zigBeeBaseActivity.get().dismissHUMProgress();
							zigBeeBaseActivity.get().finish();
						} catch (Exception e) {
							BaseApplication.getMyApplication().getLogger().e(e);
						}
					}
				}, 2000);
			} catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}

	}
}
