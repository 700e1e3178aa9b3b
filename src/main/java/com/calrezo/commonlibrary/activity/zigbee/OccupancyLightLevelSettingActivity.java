/*
 * Shows the seven light-level thresholds of a ZigBee occupancy sensor as a checkable list, marks
 * the one matching the device's reported "LVL" value, and sends a new level when a row is tapped.
 * Status pushes reach onDeviceStatus, which stores the raw value and rebuilds the rows through
 * initMenuData. A tap turns the row index into a numeric level and sends it through
 * setLightLevelCmd, either at once or from an activation dialog. SetLightLevelCallback then closes
 * the progress HUD after a delay. onCreate must call initView before initEven, because initEven
 * uses the views found there and creates the list and adapter that initMenuData later fills.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.help.AboutOccupancyLightLevelActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @描述: 人体亮度等级设置
 */
public class OccupancyLightLevelSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;

    private FamiliarRecyclerView recyclerView;
    private TextView txtSettingTips;
    private TextView txtAbout;

    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    /**
     * Raw string from the last status report that carried "LVL". Callers convert it with -1 as the
     * fallback, and initMenuData matches no row for -1, so nothing is checked and the tips text
     * stays empty.
     */
    private String lightLevel;

    /**
     * Has no message cases and only serves the delayed runnable posted by SetLightLevelCallback.
     * It is created with the activity, so posted work runs on the main thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what){
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_occupancy_light_level_setting);
        StatusBarUtil.setTranslucent(this);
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

    /**
     * values2 is parsed as JSON and only the "LVL" object's "value" string is read. If parsing
     * fails, the previous lightLevel is kept and the menu is still rebuilt from it. Example:
     * {"LVL":{"value":"120"}} gives 120, which falls in 50 < x ≤ 150 and checks the third row.
     */
    @Override
    protected void onDeviceStatus(String values2) {
        try {
            JSONObject jsonObject=new JSONObject(values2);

            if(jsonObject.has("LVL")){
                lightLevel=jsonObject.getJSONObject("LVL").getString("value");
            }

        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        initMenuData(UsefullUtill.stringToInt(lightLevel,-1));
    }

    /**
     * Handles the device's answer to a set command. An RC of 0 shows an error toast and 1 shows a
     * success toast. Other RC values are ignored, and a missing RC throws, which is only logged.
     */
    @Override
    protected void onDeviceEvents(JSONObject eventsJson) {
        try {

            if (eventsJson.has("setResponse")) {
                JSONObject setResponseJson = eventsJson.getJSONObject("setResponse");
                int RC = setResponseJson.getInt("RC");
                if (RC == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else if (RC == 1) {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));

                }
            }
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks on the same view id are gated through judgeClick with 300. A rejected
        // click is only logged and dropped.
        if (!UsefullUtill.judgeClick(v.getId(), 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        int id = v.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.txt_about) {
            openActivity(AboutOccupancyLightLevelActivity.class);
        }
    }

    /**
     * Shrinks the pressed view to 95% and restores it on up or cancel. Returning false lets the
     * event go on to the click listener, which is why both listeners are set on the same views.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);

                break;

            default:
                break;
        }

        return false;
    }


    private void initView(){

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        recyclerView=(FamiliarRecyclerView)findViewById(R.id.recycler_device);
        txtSettingTips=(TextView)findViewById(R.id.txt_setting_tips);
        txtAbout=(TextView)findViewById(R.id.txt_about);
    }

    /**
     * Builds the title bar, the listeners and the list adapter around the empty moreMenuList.
     * initMenuData fills that list later, reusing the same list instance so the adapter sees the
     * new rows.
     */
    private void initEven() {
        moreMenuList=new ArrayList<>();

        //设置标题栏
        titleBarTitle.setText(R.string.txt_light_level_setting);
        titleBarRight.setVisibility(View.INVISIBLE);

        //设置监听器
        titleBarReturn.setOnTouchListener(this);
        txtAbout.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        txtAbout.setOnClickListener(this);

        // Each row shows its label and shows the check icon only when isVRightImage is true, which
        // marks the selected level. The top divider appears only on the first row and the bottom
        // divider on every row but the last. With seven rows, row 0 gets both dividers and row 6
        // gets only the top one.
        mAdapter=new FamiliarEasyAdapter<MoreMenu>(this,R.layout.common_item_more_menu,moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

                if (position < 0 || position >= moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                MoreMenu moreMenu = moreMenuList.get(position);

                //实例化view
                ImageView imageArrowRight = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView txtLeft = (TextView) holder.findView(R.id.tv_Left);
                TextView txtRight = (TextView) holder.findView(R.id.tv_Right);
                View topDivide = holder.findView(R.id.top_divide);
                View bottomDivide = holder.findView(R.id.bottom_divide);

                //设置数据
                txtLeft.setText(moreMenu.getLeftText());
                txtRight.setText(moreMenu.getRightText());
                imageArrowRight.setImageResource(R.drawable.icon_heysmart_exec_status_checked);

                //设置view的显示和隐藏
                imageArrowRight.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);
                topDivide.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                bottomDivide.setVisibility(position == moreMenuList.size() - 1 ? View.GONE : View.VISIBLE);

            }
        };

        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

                // When the device is not online (status other than 1), a tap sends nothing. The
                // error is shown and the list is rebuilt from the last reported level, so the list
                // shows the reported level again.
                if(subDevice.getStatus()!=1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    initMenuData(UsefullUtill.stringToInt(lightLevel,-1));
                    return;
                }

                if (position < 0 || position >= moreMenuList.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                // Maps each row to the upper bound of the range that initMenuData uses to check
                // that same row, so the level the device reports back lands on the tapped row.
                // Example: row 4 sends 500, and 300 < 500 ≤ 500 checks row 4. Row 6 sends 1000,
                // and 1000 > 700 checks row 6. Row 0 sends 0.
                int level=0;
                switch (position){
                    case 0:
                        break;
                    case 1:
                        level=50;
                        break;
                    case 2:
                        level=150;
                        break;
                    case 3:
                        level=300;
                        break;
                    case 4:
                        level=500;
                        break;
                    case 5:
                        level=700;
                        break;
                    case 6:
                        level=1000;
                        break;
                }

                if(subDevice.getStatus()!=1){
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    return;
                }

                // 414 类型设备直接下发，其余设备先弹出激活提示
                if(SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())==414){
                    setLightLevelCmd(level);
                }else {
                    setLightLevel(level);
                }



            }
        });


    }


    /**
     * Rebuilds all seven rows in a fixed order, and each row's check flag comes from a disjoint
     * range. So at most one row is checked, and any negative level checks none. lightLevelStr
     * takes the label of the checked row and feeds the tips text below.
     */
    private void initMenuData(int lightLevel){

        moreMenuList.clear();

        String lightLevelStr="";

        if(lightLevel==0){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level0),"",true));
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level0),"",false));
        }


        if(lightLevel>0&&lightLevel<=50){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level1),"",true));
            lightLevelStr=getString(R.string.txt_light_level1);
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level1),"",false));
        }

        if(lightLevel>50&&lightLevel<=150){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level2),"",true));
            lightLevelStr=getString(R.string.txt_light_level2);
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level2),"",false));
        }

        if(lightLevel>150&&lightLevel<=300){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level3),"",true));
            lightLevelStr=getString(R.string.txt_light_level3);
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level3),"",false));
        }

        if(lightLevel>300&&lightLevel<=500){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level5),"",true));
            lightLevelStr=getString(R.string.txt_light_level5);
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level5),"",false));
        }


        if(lightLevel>500&&lightLevel<=700){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level4),"",true));
            lightLevelStr=getString(R.string.txt_light_level4);
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level4),"",false));
        }


        if(lightLevel>700){
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level6),"",true));
            lightLevelStr=getString(R.string.txt_light_level6);
        }else {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level6),"",false));
        }



        //刷新数据
        try {
            // The adapter is refreshed inside a try block, so a failure is only logged and the
            // tips text is still updated.
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        //设置亮度等级提示
        if(TextUtils.isEmpty(lightLevelStr)) {
            txtSettingTips.setText("");
            txtAbout.setVisibility(View.VISIBLE);
        }else {
            String tipsStr= String.format(getString(R.string.tips_light_level_setting),lightLevelStr);

            txtSettingTips.setText(tipsStr);
            txtAbout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the activation prompt for devices that are not type 414. The level is sent only from
     * the dialog button's callback, which hands the captured lightLevel to setLightLevelCmd.
     */
    private void setLightLevel(int lightLevel){

        ActivationDeviceTipsDialogFragment activationDeviceTipsDialogFragment=new ActivationDeviceTipsDialogFragment();
        activationDeviceTipsDialogFragment.setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
            @Override
            public void onBtnActivationDeviceClick() {
                setLightLevelCmd(lightLevel);
            }
        })
                .setTitle(getString(R.string.txt_light_level_setting))
                .setIconId(R.drawable.gif_occupancy_active)
                .setIconUrl("")
                .setDialogTips(getString(R.string.tips_light_level_setting_active))
                .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                .setLayoutGravity(Gravity.CENTER)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }


    /**
     * Sends the property map {"LVL": level} to the device identified by subDevice's iotId. The
     * "sending" HUD opened here stays up until SetLightLevelCallback dismisses it, on success or
     * on failure.
     */
    private void setLightLevelCmd(int lightLevel){
        HashMap<String, Object> items = new HashMap<String, Object>();
        items.put("LVL", lightLevel);

        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items,new SetLightLevelCallback(this));

        showHUDProgress(getString(R.string.gateway_Send_in));
    }

    /**
     * Holds the activity only through a WeakReference, so a pending request keeps no strong
     * reference to the screen from this class.
     */
    private static class SetLightLevelCallback extends MyIotCallback {

        private WeakReference<OccupancyLightLevelSettingActivity> occupancyLightLevelSettingActivity;

        public SetLightLevelCallback(OccupancyLightLevelSettingActivity occupancyLightLevelSettingActivity) {
            super(occupancyLightLevelSettingActivity);
            this.occupancyLightLevelSettingActivity = new WeakReference<>(occupancyLightLevelSettingActivity);
        }

        /**
         * Waits 500 ms on the activity's handler before closing the HUD. A type 414 device, which
         * was sent the level directly, gets a success toast and stays on this screen. Other
         * devices, which went through the activation dialog, close the activity. Any exception
         * inside the runnable is logged.
         */
        @Override
        public void onSucceed(String data) {
            occupancyLightLevelSettingActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        occupancyLightLevelSettingActivity.get().dismissHUMProgress();

                        if(SmartHomeUtils.productKeyToDeviceType(occupancyLightLevelSettingActivity.get().subDevice.getProductKey())==414){
                            SmartHomeUtils.shortSucceedTips(occupancyLightLevelSettingActivity.get().getString(R.string.gpio_success));
                        }else {
                            occupancyLightLevelSettingActivity.get().finish();
                        }

                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            },500);
        }

        /**
         * Failure only closes the HUD and leaves the list as it was. Any message comes from
         * onDeviceEvents or elsewhere.
         */
        @Override
        public void onFail() {
            occupancyLightLevelSettingActivity.get().dismissHUMProgress();
        }
    }
}
