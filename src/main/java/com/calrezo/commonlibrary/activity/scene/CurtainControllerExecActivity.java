/*
 * Lets the user set up the scene action for a curtain controller, either as a command (open or
 * close) from a list or as a position on a 0–100 seek bar. A message posted in onCreate reads the
 * intent extras and finds the ZigBee sub-device. When the sub-device is found, it sets the title
 * and builds the command list, preselecting from any existing action. Picking a command and
 * dragging the bar exclude each other: each one clears the other's state. Submit packs the choice
 * into a new Scene.ExecListBean and returns it as JSON in the "exec" result extra.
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.SEBean;
import com.calrezo.aliyun.baselibrary.mode.Scene;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.ExecAdapter;
import com.calrezo.commonlibrary.modle.DeviceCondition;
import com.calrezo.widget.view.DeviceActionDecoration;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CurtainControllerExecActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {


    private static final int MSG_INIT_DATA = 10000;
    private DeviceInfoBean subDevice, device;
    private Scene scene;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView txtTitleRight;
    private RecyclerView recyclerDeviceExec;
    private SeekBar seekBar;

    /**
     * Seek-bar position 0–100 sent as the MA value. Null means no position is chosen, and it is
     * cleared whenever a command is picked.
     */
    private Integer limit;

    /**
     * Created only in initDeviceExec, which runs only when subDevice was found. Submit checks
     * subDevice first, so the adapter exists by the time it is read.
     */
    private ExecAdapter execAdapter;
    private Scene.ExecListBean execListBean;

    /**
     * Posted from onCreate so the views are already bound when the extras are applied.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_DATA:
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        String sceneStr = bundle.getString("scene");
                        scene = UsefullUtill.getModelFromJSONStr(sceneStr, Scene.class);
                        String execListBeanStr = bundle.getString("execListBean");
                        execListBean = UsefullUtill.getModelFromJSONStr(execListBeanStr, Scene.ExecListBean.class);
                        String deviceMac =bundle.getString("device-mac","");
                        if(!TextUtils.isEmpty(deviceMac)){
                            device = DeviceManage.getInstance().getWifiDevice(deviceMac);
                        }
                        String zigbeeMac = bundle.getString("zigbee-mac","");
                        // Both MACs are needed for the sub-device lookup. Without it, no title or
                        // command list is built and submit is refused.
                        if(!TextUtils.isEmpty(deviceMac) && !TextUtils.isEmpty(zigbeeMac)){
                            subDevice = DeviceManage.getInstance().getZigBeeDevice(deviceMac,zigbeeMac);
                        }

                        if(subDevice !=null){
                            String devName = subDevice.getNickName();
                            if(TextUtils.isEmpty(devName)){
                                devName = subDevice.getProductName();
                            }
                            titleBarTitle.setText(devName);
                            initDeviceExec();
                        }
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_curtain_controller_exec);
        StatusBarUtil.setTranslucent(this,50);
        initView();
        initEven();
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;

        }
        if (id == R.id.title_bar_return) {
            finish();
        }else if (id == R.id.txt_right) {//提交
            BaseApplication.getMyApplication().getLogger().e("点击提交！");
            if(subDevice == null){
                SmartHomeUtils.shortInfoTips(getString(R.string.sync_data_error));
                return;
            }

            // Submit is refused when neither a command nor a position is chosen.
            if(TextUtils.isEmpty(execAdapter.getSelectedExec()) && limit ==null){//动作为空
               SmartHomeUtils.shortErrTips(getString(R.string.toast_do_not_set_operation));
               return;
            }
            Scene.ExecListBean execListBean = new Scene.ExecListBean();
            execListBean.setType(0);
            execListBean.setDeviceMac(subDevice.getDeviceName());
            execListBean.setSE(new SEBean());
            // A selected command takes priority over the position, and only one of Onoff or MA is
            // written. Labels map to codes: open 1, close 0, pause 2, change direction 3, clear 4.
            // A label that matches none of these leaves the SE empty.
            if(! TextUtils.isEmpty(execAdapter.getSelectedExec())){
                String selectedExec = execAdapter.getSelectedExec();
                if(selectedExec.equals(getString(R.string.curtain_controller_exec_status_open))){
                    execListBean.getSE().setOnoff(1);
                }else if(selectedExec.equals(getString(R.string.curtain_controller_exec_status_close))){
                    execListBean.getSE().setOnoff(0);
                }else if(selectedExec.equals(getString(R.string.curtain_controller_exec_status_pause))){
                    execListBean.getSE().setOnoff(2);
                }else if(selectedExec.equals(getString(R.string.curtain_controller_exec_status_change_direction))){
                    execListBean.getSE().setOnoff(3);
                }else if(selectedExec.equals(getString(R.string.curtain_controller_exec_status_clear))){
                    execListBean.getSE().setOnoff(4);
                }
            }else{
                if(limit !=null){
                    execListBean.getSE().setMA(limit);
                }
            }
            BaseApplication.getMyApplication().getLogger().e("jsonStr:"+ UsefullUtill.getJSONStr(execListBean));
            Intent intent = new Intent();
            intent.putExtra("exec", UsefullUtill.getJSONStr(execListBean));
            setResult(Activity.RESULT_OK,intent);
            finish();

        }else if(id == R.id.txt_device_exec){
            if(v.getTag() !=null){
                String exec = v.getTag().toString();
                BaseApplication.getMyApplication().getLogger().e("选中了："+exec);
                execAdapter.setSelectedExec(exec);
                if(exec.equals(getString(R.string.curtain_controller_exec_status_open))){
                    // Moves the bar to match open (100) or close (0) for display only. These calls
                    // happen while the bar is not pressed, so onProgressChanged does not turn them
                    // into a position.
                    seekBar.setProgress(100);
                }else if(exec.equals(getString(R.string.curtain_controller_exec_status_close))){
                    seekBar.setProgress(0);
                }
                // A picked command discards any dragged position.
                limit =null;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        BaseApplication.getMyApplication().getLogger().e("progress:" + progress
                + "\t" + "fromUser:" + fromUser);
        BaseApplication.getMyApplication().getLogger().e("progress:" + seekBar.getProgress());
        if (seekBar.isPressed()) {
            limit = seekBar.getProgress();
            if (execAdapter != null) {
                execAdapter.setSelectedExec("");
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void initView() {
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        txtTitleRight = (TextView) findViewById(R.id.txt_right);
        recyclerDeviceExec = (RecyclerView) findViewById(R.id.recycler_device_exec);
        seekBar = (SeekBar) findViewById(R.id.seekBar_brightness);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        txtTitleRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        txtTitleRight.setOnTouchListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Fixes the range to 0–100 before data loads, which matches the MA range accepted in
        // initDeviceExec.
        seekBar.setMax(100);
    }

    /**
     * Builds the command list and preselects from the existing action's SE. Onoff 1 selects open
     * and moves the bar to 100, and 0 selects close and moves it to 0. Any other Onoff value
     * instead reads MA, which is kept as limit only when it lies within 0–100.
     */
    private void initDeviceExec(){
        List<DeviceCondition> conditions = new ArrayList<>();
        String selectedExec="";
        if(execListBean !=null && execListBean.getSE()!=null) {
            int onoff = execListBean.getSE().getOnoff();
            if (onoff == 1) {
                selectedExec = getString(R.string.curtain_controller_exec_status_open);
                seekBar.setProgress(100);
            } else if(onoff ==0){
				selectedExec = getString(R.string.curtain_controller_exec_status_close);
				seekBar.setProgress(0);
			}else{
                int ma = execListBean.getSE().getMA();
                if(ma>=0 && ma<=100){
                    limit = ma;
                    seekBar.setProgress(ma);
                }
            }
        }
        // Only open and close are offered as rows, although submit also recognises pause, change
        // direction and clear labels.
        conditions.add(new DeviceCondition(0, getString(R.string.curtain_controller_exec_status_open)));
        conditions.add(new DeviceCondition(0, getString(R.string.curtain_controller_exec_status_close)));

        // No command row is disabled.
        ArrayList<String> disableds = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        execAdapter = new ExecAdapter(this,conditions, this);
        execAdapter.setDisableds(disableds);
        execAdapter.setSelectedExec(selectedExec);
        recyclerDeviceExec.addItemDecoration(new DeviceActionDecoration(this));
        recyclerDeviceExec.setAdapter(execAdapter);
        recyclerDeviceExec.setLayoutManager(manager);
    }
}
