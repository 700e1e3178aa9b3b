/*
 * Lets the user choose what a smart scene should make one gateway do: one of three arming modes
 * and, for a device of type 770, a light on or off state. onCreate binds the views and listeners,
 * then posts MSG_INIT_DATA so the handler reads the scene, the existing exec entry and the device
 * MAC from the intent extras, and then fills in the title, the icon and the saved choices. The
 * three check boxes act as a single-choice group through onCheckedChanged, and onToggle keeps the
 * light choice in lightOnOff. Tapping the right-hand title text builds a new exec entry and
 * returns it as JSON under "exec" with RESULT_OK.
 */
package com.calrezo.commonlibrary.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.SEBean;
import com.calrezo.aliyun.baselibrary.mode.Scene;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

/**
 * 类描述：智能场景：当前界面是设置 网关 执行时需要执行的操作；
 */
public class GatewayExecActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, ToggleButton.OnToggleChanged, View.OnTouchListener {

	private ImageView titleBarReturn;
	private TextView titleBarTitle;
	private TextView txtTitleRight;

	private CheckBox cbxGatewayHomeAlarm;
	private CheckBox cbxGatewayOutAlarm;
	private CheckBox cbxGatewayDisAlarm;

	private View containerGatewayLightOnOff;
	private TextView txtGatewayLightState;
	private TextView txtGatewayLightOnOff;

	private ToggleButton toggleGatewayLightOnOff;

	/**
	 * Null means no light state was loaded or chosen, and then LO is left out of the submitted
	 * SEBean.
	 */
	private Boolean lightOnOff;

	private Scene scene;
	private Scene.ExecListBean execListBean;
	private DeviceInfoBean device;

	private static final int MSG_INIT_DATA = 10000;
	/**
	 * The no-argument Handler uses the looper of the thread that creates the activity, here the
	 * main thread, so the view updates below run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_INIT_DATA) {

				//解析传递过来的数据
				Bundle extras = getIntent().getExtras();
				// Without extras, scene, execListBean and device all stay null, so a later submit
				// just finishes with no result.
				if (extras == null) {
					return;
				}

				String sceneJSON = extras.getString("scene");
				scene = UsefullUtill.getModelFromJSONStr(sceneJSON, Scene.class);

				String execJSON = extras.getString("execListBean");
				execListBean = UsefullUtill.getModelFromJSONStr(execJSON, Scene.ExecListBean.class);

				String deviceMac = extras.getString("device-mac", "");
				// An empty MAC skips the lookup, so device stays null and the rest of the setup is
				// skipped.
				if (!TextUtils.isEmpty(deviceMac)) {
					device = DeviceManage.getInstance().getWifiDevice(deviceMac);
				}

				if (device == null) {
					return;
				}

				// Falls back to the product name when the device has no nickname.
				String nickName = device.getNickName();
				if (TextUtils.isEmpty(nickName)) {
					nickName = device.getProductName();
				}
				titleBarTitle.setText(nickName);

				// The device type picks both the icon and whether the light row is shown.
				int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
				int number = SmartHomeUtils.getIconNumber(device);
				String icon = SmartHomeUtils.typeToIcon(type, number);
				SmartHomeUtils.loadImageToTextLeft(BaseApplication.getMyApplication(), txtGatewayLightOnOff, icon, R.drawable.main_right_image_head, true);

				if (execListBean != null && execListBean.getSE() != null) {

					// Integer.MAX_VALUE marks an unset mode, and any value other than 0, 1 or 2
					// leaves every box unchecked. These programmatic checks are not pressed, so
					// onCheckedChanged ignores them.
					if (execListBean.getSE().getAT() != Integer.MAX_VALUE){

						if (execListBean.getSE().getAT() == 0){
							cbxGatewayDisAlarm.setChecked(true);

						}else if (execListBean.getSE().getAT() == 1){
							cbxGatewayOutAlarm.setChecked(true);

						}else if (execListBean.getSE().getAT() == 2){
							cbxGatewayHomeAlarm.setChecked(true);
						}
					}
				}

				//带灯网关才显示开关灯选项
				if (type == 770){
					containerGatewayLightOnOff.setVisibility(View.VISIBLE);

					if (execListBean != null && execListBean.getSE() != null) {
						if (execListBean.getSE().getLO() != Integer.MAX_VALUE){

							// Setting lightOnOff here means a loaded light state is submitted
							// again even if the user never touches the toggle.
							if (execListBean.getSE().getLO() == 0){
								String tips = BaseApplication.getMyApplication().getString(R.string.gateway_rgb_off);
								txtGatewayLightState.setText(tips);
								lightOnOff = false;
								toggleGatewayLightOnOff.setToggleOff();
							}else if (execListBean.getSE().getLO() == 1){
								String tips = BaseApplication.getMyApplication().getString(R.string.gateway_rgb_on);
								txtGatewayLightState.setText(tips);
								lightOnOff = true;
								toggleGatewayLightOnOff.setToggleOn();
							}
						}
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_gateway_exec);

		StatusBarUtil.setTranslucent(this, 50);
		initView();
		initEven();

		// The setup is posted to the queue rather than run inline, so it runs after onCreate has
		// returned and every view field has been assigned.
		mHandler.sendEmptyMessage(MSG_INIT_DATA);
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

	private void initView() {

		titleBarReturn = findViewById(R.id.title_bar_return);
		titleBarTitle = findViewById(R.id.title_bar_title);
		txtTitleRight = findViewById(R.id.txt_right);

		cbxGatewayHomeAlarm = findViewById(R.id.cbx_exec_gateway_at_home);
		cbxGatewayOutAlarm = findViewById(R.id.cbx_gateway_out_alarm);
		cbxGatewayDisAlarm = findViewById(R.id.cbx_gateway_dis_alarm);

		txtGatewayLightState = findViewById(R.id.txt_gateway_light_state);

		toggleGatewayLightOnOff = findViewById(R.id.toggle_gateway_light_on_off);
		containerGatewayLightOnOff = findViewById(R.id.container_gateway_light_on_off);

		txtGatewayLightOnOff = findViewById(R.id.txt_gateway_light_on_off);

		//默认显示的图标（用户修改前）
		int type = 770;
		// A placeholder icon shown until the device is known; MSG_INIT_DATA replaces it once a
		// device is found.
		int num = 0x03;
		String icon = SmartHomeUtils.typeToIcon(type, num);
		SmartHomeUtils.loadImageToTextLeft(BaseApplication.getMyApplication(), txtGatewayLightOnOff, icon, R.drawable.main_right_image_head, true);
	}

	private void initEven() {

		titleBarReturn.setOnClickListener(this);
		txtTitleRight.setOnClickListener(this);

		titleBarReturn.setOnTouchListener(this);
		txtTitleRight.setOnTouchListener(this);

		cbxGatewayHomeAlarm.setOnCheckedChangeListener(this);
		cbxGatewayOutAlarm.setOnCheckedChangeListener(this);
		cbxGatewayDisAlarm.setOnCheckedChangeListener(this);

		toggleGatewayLightOnOff.setOnToggleChanged(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks that UsefullUtill.judgeClick rejects for this id are logged and ignored.
		if (!UsefullUtill.judgeClick(id, 200)){
			BaseApplication.getMyApplication().getLogger().e("点击过快！");
			return;
		}

		if (id == R.id.title_bar_return) {
			finish();

		} else if (id == R.id.txt_right) {
			BaseApplication.getMyApplication().getLogger().e("点击提交！");
			if (device == null) {
				BaseApplication.getMyApplication().getLogger().e("device = null!");
				finish();
				return;
			}

			// At least one arming mode or a light state must be set, otherwise only an error tip
			// is shown and the screen stays open.
			if (cbxGatewayHomeAlarm.isChecked() || cbxGatewayOutAlarm.isChecked() || cbxGatewayDisAlarm.isChecked() || lightOnOff != null) {
				SEBean se = new SEBean();

				//布撤防模式：0 撤防，1 离家布防，2 在家布防
				if (cbxGatewayDisAlarm.isChecked()) {
					se.setAT(0);
				}else if (cbxGatewayHomeAlarm.isChecked()){
					se.setAT(2);
				}else if (cbxGatewayOutAlarm.isChecked()){
					se.setAT(1);
				}

				//灯的on/off
				if (lightOnOff != null) {
					if (lightOnOff) {
						se.setLO(1);
					} else {
						se.setLO(0);
					}
				}
				// Replaces the loaded entry rather than editing it, so any SE fields not set above
				// are not carried over.
				execListBean = new Scene.ExecListBean();
				execListBean.setType(1);
				// The device's name from DeviceManage is stored as the MAC of the exec entry.
				execListBean.setDeviceMac(device.getDeviceName());
				execListBean.setSE(se);

				Intent intent = new Intent();
				// The caller reads the new entry back as JSON from the "exec" extra.
				intent.putExtra("exec", UsefullUtill.getJSONStr(execListBean));
				setResult(Activity.RESULT_OK, intent);
				finish();

			} else {
				SmartHomeUtils.shortErrTips(getString(R.string.toast_do_not_set_operation));
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		int action = motionEvent.getAction();
		switch (action){
			case MotionEvent.ACTION_DOWN:
				view.setScaleX(0.95f);
				view.setScaleY(0.95f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				view.setScaleX(1);
				view.setScaleY(1);
				break;
			default:
				break;
		}
		// Returning false lets the touch go on to the click handling, so the scale effect does not
		// block onClick.
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

		// Only presses by the user get past this check, so the setChecked calls made in this
		// method and in the handler do not re-enter the grouping logic.
		if (!compoundButton.isPressed()) {//判断是否是人为操作（手动打钩/取消）
			return;
		}

		// When the user unchecks a box, all three stay unchecked and no arming mode is submitted.
		if (isChecked) {
			// All boxes are cleared first and the pressed one is checked again, so at most one
			// mode stays selected.
			cbxGatewayHomeAlarm.setChecked(false);
			cbxGatewayOutAlarm.setChecked(false);
			cbxGatewayDisAlarm.setChecked(false);

			int id = compoundButton.getId();
			if (id == R.id.cbx_exec_gateway_at_home) {
				cbxGatewayHomeAlarm.setChecked(true);

			} else if (id == R.id.cbx_gateway_out_alarm) {
				cbxGatewayOutAlarm.setChecked(true);

			} else if (id == R.id.cbx_gateway_dis_alarm) {
				cbxGatewayDisAlarm.setChecked(true);
			}
		}
	}

	@Override
	public void onToggle(View view, boolean toggleOn) {

		int id = view.getId();
		if (id == R.id.toggle_gateway_light_on_off){//网关开关灯

			// Records the user's choice so that the submit step adds LO 1 or 0 to the SEBean.
			lightOnOff = toggleOn;
			if (toggleOn) {
				txtGatewayLightState.setText(BaseApplication.getMyApplication().getString(R.string.gateway_rgb_on));
			} else {
				txtGatewayLightState.setText(BaseApplication.getMyApplication().getString(R.string.gateway_rgb_off));
			}
		}
	}

}
