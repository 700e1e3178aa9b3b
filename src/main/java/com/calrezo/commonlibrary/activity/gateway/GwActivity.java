/*
 * Hosts the gateway device screen: a title bar plus a fragment container that setSelect fills with
 * GwHomeFragment or AlarmDiaryFragment. A public static instance, set in onCreate and cleared in
 * onDestroy or finishGWActivity, lets other code finish this screen or show and hide its HUD
 * progress without holding a reference. onCreate also writes the user name to the device as a
 * property. onResume refreshes the title and, at most once per activity instance, shows an offline
 * dialog when the device status is not 1.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.fragment.DeviceOfflineDialogFragment;
import com.calrezo.commonlibrary.fragment.gateway.AlarmDiaryFragment;
import com.calrezo.commonlibrary.fragment.gateway.GwHomeFragment;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;

public class GwActivity extends DeviceBaseActivity implements View.OnTouchListener {

	/** 当前实例，供静态方法使用 */
	public static GwActivity instance;

	public static void finishGWActivity() {
		if (instance != null) {
			instance.finish();
			instance = null;
		}
	}

	public static void hideHUMProgress() {
		if (instance != null) {
			instance.dismissHUMProgress();
		}
	}

	public static void showProgress() {
		if (instance != null) {
			instance.showHUDProgress();
		}
	}

	public static void showProgress(String hint) {
		if (instance != null) {
			instance.showHUDProgress(hint);
		}
	}

	private FrameLayout layFragme;
	private FrameLayout titleBar;
	private ImageView titleBarReturn;
	private TextView titleBarTitle;
	private ImageView titleBarMore;
	private ImageView titleBarRedpoint;
	private ImageView titleBarShare;

	private Fragment mTab01;
	private Fragment mTab02;

	private boolean offlineDialogShowed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.gateway_activity_gw);

		StatusBarUtil.setTranslucent(this, 50);

		initView();
		initEven();

		// After recreation the fragment manager has already restored the home fragment, so it is
		// adopted into mTab01; otherwise setSelect(0) would add a second copy to the container.
		if (savedInstanceState != null) {
			Fragment restored = getSupportFragmentManager().findFragmentById(R.id.layFragme);
			if (restored instanceof GwHomeFragment) {
				mTab01 = restored;
				((GwHomeFragment) mTab01).setDeviceMac(deviceMac);
			}
		}
		setSelect(0);

		if (device == null) {
			return;
		}

		// 把用户名设置到设备中
		HashMap<String, Object> hashMap = new HashMap<>();
		// Writes the current user name to the device's UserName property; SetUserNameCallback
		// ignores the result.
		hashMap.put("UserName", SmartHomeUtils.getUserName2());
		EqSettingHelp.setDeviceStatus(device.getIotId(), hashMap, new SetUserNameCallback());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Without a device the screen closes on every resume.
		if (device == null) {
			finish();
			return;
		}

		String title = device.getNickName();
		// The device's nickname is used as the title, falling back to the product name when the
		// nickname is empty.
		if (TextUtils.isEmpty(title)) {
			title = device.getProductName();
		}
		titleBarTitle.setText(title);

		// 离线状态，提示不可操作
		if (device.getStatus() != 1) {

			// This flag stops the dialog from reappearing on later resumes; nothing here resets
			// it.
			if (offlineDialogShowed) {
				return;
			}
			// The offline dialog is centered, has a margin of 12 and cannot be cancelled by the
			// user.
			DeviceOfflineDialogFragment dialogFragment = new DeviceOfflineDialogFragment();
			dialogFragment.setProductKey(device.getProductKey());
			dialogFragment.setDevice(device);
			dialogFragment.setmMargin(12);
			dialogFragment.setLayoutGravity(Gravity.CENTER);
			dialogFragment.setmCancelAble(false);
			dialogFragment.show(getSupportFragmentManager());
			offlineDialogShowed = true;
			return;
		}
	}

	@Override
	protected void onDestroy() {
		instance = null;

		super.onDestroy();
	}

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
			case MotionEvent.ACTION_MOVE:
				break;
		}
		// Returning false lets the click listeners still fire after the press-scale feedback.
		return false;
	}

	private void initEven() {
		// Device type 424 hides the more button; INVISIBLE keeps the button's space, so the title
		// bar layout does not shift.
		if (device != null && SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 424) {
			titleBarMore.setVisibility(View.INVISIBLE);
		} else {
			titleBarMore.setVisibility(View.VISIBLE);
		}

		titleBarReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleBarMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The more-menu screen receives the device name under the "device-mac" key.
				bundle.putString("device-mac", device.getDeviceName());
				openActivity(GwMoreMenuActivity.class, bundle);
			}
		});

		titleBarShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		titleBarTitle.setTextSize(15);
		titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
		titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
		titleBarReturn.setOnTouchListener(this);
		titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
		titleBarMore.setOnTouchListener(this);
	}

	private void initView() {
		layFragme = (FrameLayout) findViewById(R.id.layFragme);
		titleBar = (FrameLayout) findViewById(R.id.title_bar);
		titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
		titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
		titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
		titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
		titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
	}

	/**
	 * 切换显示的Fragment
	 *
	 * @param i 0 为主页，1 为报警日志
	 */
	private void setSelect(int i) {
		// Every existing tab is hidden first, then the chosen one is shown, or created and added.
		// An index other than 0 or 1 leaves every tab hidden.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideFragment(transaction);
		switch (i) {
			case 0: {
				if (mTab01 == null) {
					mTab01 = new GwHomeFragment();
					((GwHomeFragment) mTab01).setDeviceMac(deviceMac);
					transaction.add(R.id.layFragme, mTab01);
				} else {
					transaction.show(mTab01);
				}
			}
			break;

			case 1: {
				if (mTab02 == null) {
					mTab02 = new AlarmDiaryFragment();
					transaction.add(R.id.layFragme, mTab02);
				} else {
					transaction.show(mTab02);
				}
			}
			break;
		}

		// commit() schedules the transaction to run later on the main thread rather than applying
		// it at once.
		transaction.commit();
	}

	/**
	 * 隐藏所有的Fragment
	 *
	 * @param transaction 当前的Fragment事务
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (mTab01 != null) {
			transaction.hide(mTab01);
		}
		if (mTab02 != null) {
			transaction.hide(mTab02);
		}
	}

	/**
	 * 设置用户名到设备的回调，结果不做处理
	 */
	private static class SetUserNameCallback implements IoTCallback {

		/**
		 * Both methods are empty, so neither the success nor the failure of the user-name write is
		 * reported.
		 */
		@Override
		public void onFailure(IoTRequest ioTRequest, Exception e) {

		}

		@Override
		public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

		}
	}

}
