/*
 * Runs a single-key infrared matching session for a remote-control device, starting from the
 * country, brand, device type and candidate remote ids passed in the intent extras. The power-on
 * dialog's answer starts KKSingleMatchManager.getMatchKey. Each group of test keys comes back
 * through MySingleMatchResult, and the user steps through the group, sending each key with
 * matchCode and saying whether the device responded. A working key is reported with keyIsWorking,
 * and a matched remote id leads to a naming dialog and createRemote. The activity closes once a
 * createRemoteResult event with a non-zero ok arrives, or when matching fails or errors.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.commonlibrary.modle.RcDeviceType;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.hzy.tvmao.KKSingleMatchManager;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kookong.app.data.RcRemoteKeyExt;
import com.kookong.app.data.RcTestRemoteKeyV3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchActivity extends RemoteBaseActivity implements  View.OnClickListener,View.OnTouchListener{
    private int brandId;
    private String brandEnName,brandCnName;//品牌名称
    private String countryCode,countryName;
    private int type;//设备类型id
    /**
     * Candidate remote ids parsed from the "remote_ids" extra, in order; listToStr turns them into
     * the comma-joined string that getMatchKey receives.
     */
    private List<Integer> rids=new ArrayList<>();
    /**
     * Filled in by MySingleMatchResult.onMatchedIR just before matchSucceed reads it for
     * createRemote.
     */
    private String matchedRemoteId;
    /**
     * Current group of test keys, replaced on each onNextGroupKey; it stays null until the first
     * group arrives, so key navigation depends on that callback having run.
     */
    private List<RcTestRemoteKeyV3> testKeyList;
    /**
     * Position in testKeyList; onNextGroupKey resets it to 0, and the arrows and the "no response"
     * answer move it.
     */
    private int mIndex;
    private KKSingleMatchManager singleMatch;
    /**
     * Single listener shared by every KKSingleMatchManager call, so all match outcomes go through
     * one set of handlers.
     */
    private ISingleMatchResult singleMatchResult;

    /**
     * Value of the tag-99999 extension from the last key sent; it is passed on to createRemote
     * when a match succeeds.
     */
    private String remoteKey;


    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private ImageView titleBarShare;


    private TextView txtMatchTips;
    private View containerRcButton;
    private View imgArrowLeft;
    private View imgArrowRight;
    private ImageButton txtRcButton;
    private TextView txtInfoTips;


    /**
     * Overlay asking whether the device responded; it is shown after a key is sent and hidden
     * whenever a new key is displayed or matching ends.
     */
    private View dialogResponseResult;
    private TextView titleResponseResult;
    private TextView txtNotResponse;
    private TextView txtResponse;

    /**
     * Initial overlay whose yes or no answer becomes the isOK argument of the first getRcTestKey
     * call.
     */
    private View dialogPowerOn;
    private TextView titlePowerOn;
    private TextView txtNo;
    private TextView txtYes;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initEven, because initEven writes titles into the views it
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_match);
        initView();
        initEven();
        singleMatch = new KKSingleMatchManager(true);
        singleMatchResult = new MySingleMatchResult(this);
        StatusBarUtil.setTranslucent(this,50);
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
     * Routes all clicks, and the answer buttons drive the matching flow: send a key, then report a
     * response, try the next key, or start matching after the power question.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // When UsefullUtill.judgeClick rejects a click for this view id with the 200 ms argument,
        // the click is logged as too fast and dropped.
        if(!UsefullUtill.judgeClick(id,200L)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();

        } else if (id == R.id.img_arrow_left) {

            // Both arrows change mIndex and redraw; showTestKey hides each arrow at the end of the
            // list, so a visible arrow keeps the index within bounds.
            mIndex--;

            showTestKey(mIndex);

        } else if (id == R.id.img_arrow_right) {

            mIndex++;

            showTestKey(mIndex);

        } else if (id == R.id.txt_rc_button) {
            // 发红外码
            RcTestRemoteKeyV3 testKey = getCurTestKey(mIndex);

            // Sending reads the raw pulse data and the key's extension list; only an extension
            // tagged 99999 leads to a send.
            String pulseData = testKey.pulseData;//发射的红外信号数据内容
            BaseApplication.getMyApplication().getLogger().d("pulseData="+pulseData);
            List<RcRemoteKeyExt> remoteKeyExtList = testKey.remoteKeyExtList;// 扩展键值
            for(int i=0;i<remoteKeyExtList.size();i++){

                RcRemoteKeyExt rcRemoteKeyExt = remoteKeyExtList.get(i);

                // Stops at the first extension tagged 99999, so later matches are ignored because
                // of the break below.
                if (rcRemoteKeyExt.getTag()!= 99999){//不是需要的，跳过
                    continue;
                }
                BaseApplication.getMyApplication().getLogger().d("99999="+rcRemoteKeyExt.getValue());

                String remoteIds = testKey.remoteIds;
                remoteKey=rcRemoteKeyExt.getValue();
                BaseApplication.getMyApplication().getLogger().d( remoteIds);
                // Only the first id of a comma-separated list is used, e.g. "105,220" becomes
                // "105"; a value with no comma is passed unchanged.
                if (remoteIds.contains(",")){
                    String[] splitRemoteIds = remoteIds.split(",");
                    if (splitRemoteIds!=null && splitRemoteIds.length>0){
                        remoteIds = splitRemoteIds[0];
                    }
                }
                BaseApplication.getMyApplication().getLogger().d( remoteIds);
                // MatchCodeCallback's onSucceed has an empty body, so the next step comes from the
                // user's answer in the response dialog, not from this call's result.
                matchCode(remoteIds,remoteKey,pulseData,new MatchCodeCallback(this));
                break;

            }
            // The response dialog appears even when no extension had tag 99999 and nothing was
            // sent.
            dialogResponseResult.setVisibility(View.VISIBLE);
            titleResponseResult.setVisibility(View.VISIBLE);
        } else if (id == R.id.txt_not_response) {
            // 无响应
            getGroupNextKey(testKeyList);

        } else if (id == R.id.txt_response) {
            // 有响应
            reportWorkKey(getCurTestKey(mIndex));

        } else if (id == R.id.txt_no) {
            // "No" passes true and "Yes" passes false to getRcTestKey; either way the power dialog
            // is hidden first.
            dialogPowerOn.setVisibility(View.INVISIBLE);
            getRcTestKey(true);

        } else if (id == R.id.txt_yes) {
            dialogPowerOn.setVisibility(View.INVISIBLE);
            getRcTestKey(false);
        }
    }



    /**
     * Shrinks a pressed view to 95% and restores it on release or cancel, as press feedback for
     * the views registered in initView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // scale effect.
        return false;
    }

    @Override
    protected void onDeviceStatus(String devStatus) {
    }

    /**
     * Handles only events that carry "createRemoteResult"; other device events are ignored.
     */
    @Override
    protected void onDeviceEvents(JSONObject eventObject) {
        try {
            if (eventObject.has("createRemoteResult")){
                // The progress shown in matchSucceed is dismissed before parsing, so it also
                // closes when a field is missing and the exception is only logged.
                dismissHUMProgress();
                JSONObject createRemoteResult = eventObject.getJSONObject("createRemoteResult");
                String name = createRemoteResult.getString("name");
                int id = createRemoteResult.getInt("id");
                int ok = createRemoteResult.getInt("ok");
                // An ok of 0 shows a failure tip and keeps the activity open, so the user can stay
                // on this screen.
                if (ok == 0){
                    SmartHomeUtils.shortInfoTips(getString(R.string.tips_add_rc_device_fail));

                }else {

                    RcDevice rcDevice = new RcDevice();
                    rcDevice.setType(type);
                    rcDevice.setId(id);
                    rcDevice.setNickName(name);
                    // The new device is stored under the inherited deviceMac with the type chosen
                    // for this session, the id from the server and the name typed by the user.
                    RcDeviceManage.getInstance().addReDevice(deviceMac,rcDevice);
                    finish();
                }
            }
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);

        }

    }



    /**
     * Looks up every view and attaches this activity as the click listener; only the back button,
     * the arrows and the send button also get the press-scale touch effect.
     */
    private void initView(){
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);


        txtMatchTips = (TextView) findViewById(R.id.txt_match_tips);
        containerRcButton = findViewById(R.id.container_rc_button);
        imgArrowLeft = findViewById(R.id.img_arrow_left);
        imgArrowRight = findViewById(R.id.img_arrow_right);
        txtRcButton = (ImageButton) findViewById(R.id.txt_rc_button);
        txtInfoTips = (TextView) findViewById(R.id.txt_info_tips);

        dialogResponseResult = findViewById(R.id.dialog_response_result);
        titleResponseResult = (TextView) findViewById(R.id.title_response_result);
        txtNotResponse = (TextView) findViewById(R.id.txt_not_response);
        txtResponse = (TextView) findViewById(R.id.txt_response);

        dialogPowerOn = findViewById(R.id.dialog_power_on);
        titlePowerOn = (TextView) findViewById(R.id.title_power_on);
        txtNo = (TextView) findViewById(R.id.txt_no);
        txtYes = (TextView) findViewById(R.id.txt_yes);

        titleBarReturn.setOnClickListener(this);
        imgArrowLeft.setOnClickListener(this);
        imgArrowRight.setOnClickListener(this);
        txtRcButton.setOnClickListener(this);
        txtNotResponse.setOnClickListener(this);
        txtResponse.setOnClickListener(this);
        txtNo.setOnClickListener(this);
        txtYes.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        imgArrowLeft.setOnTouchListener(this);
        imgArrowRight.setOnTouchListener(this);
        txtRcButton.setOnTouchListener(this);


    }
    /**
     * Reads the session parameters from the intent extras and fills in the screen titles; without
     * extras the fields keep their defaults (type 0, no remote ids) and only the title styling is
     * applied.
     */
    private void initEven(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            countryCode = bundle.getString("country_code");
            countryName = bundle.getString("country_name");
            type = bundle.getInt("type");
            brandId = bundle.getInt("brand_id");
            brandEnName = bundle.getString("brand_en_name");
            brandCnName = bundle.getString("brand_cn_name");

            try {
                // A missing or malformed "remote_ids" string is caught and logged; rids keeps
                // whatever ids were added before the failure.
                JSONArray remoteIds = new JSONArray(bundle.getString("remote_ids"));
                for (int i=0;i<remoteIds.length();i++){
                    rids.add(remoteIds.getInt(i));

                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            String titleStr = getString(R.string.title_add_remote);
            String deviceNameStr = getString(new RcDeviceType(type).getNameRes());
            String brandDeviceName = brandEnName;
            // The Chinese brand name is used when SmartHomeUtils.isZh reports a Chinese locale;
            // otherwise the English name is used.
            if (SmartHomeUtils.isZh(this)) {
                brandDeviceName =brandCnName;
            }
            String tipsTitle =getString(R.string.title_did_device_response);
            String powerTitle = getString(R.string.title_rc_power_on);
            String str = String.format(titleStr, deviceNameStr);
            titleBarTitle.setText(str);
            // Both dialog titles are formatted with the brand name followed by the device-type
            // name, with no separator between them.
            tipsTitle =String.format(tipsTitle, brandDeviceName+getString(new RcDeviceType(type).getNameRes()));
            titleResponseResult.setText(tipsTitle);
            powerTitle = String.format(powerTitle, brandDeviceName+getString(new RcDeviceType(type).getNameRes()));
            titlePowerOn.setText(powerTitle);
        }
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
    }


    /**
     * Redraws the send button for the current key: icon by function id, name with position, and
     * arrow visibility. It also hides the response dialog, so each key starts unanswered.
     */
    private void showTestKey(int index) {
        if (containerRcButton.getVisibility() != View.VISIBLE) {
            containerRcButton.setVisibility(View.VISIBLE);
        }
        txtInfoTips.setVisibility(View.VISIBLE);
        txtMatchTips.setVisibility(View.VISIBLE);

        RcTestRemoteKeyV3 testKey = testKeyList.get(mIndex);
        // Several function ids share one icon; for example 3, 43, 50, 206 and 9387 all show the
        // "add" image.
        switch(testKey.functionId){

            case 136:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_home);
                break;
            case 111:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_input);
                break;
            case 121:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_exit);
                break;
            case 116:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_back);
                break;
            case 3:
            case 43:
            case 50:
            case 206:
            case 9387:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_add);
                break;
            case 4:
            case 44:
            case 51:
            case 201:
            case 9392:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_minus);
                break;
            case 106:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_mute);
                break;
            case 45:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_menu);
                break;

            case 1:
            case 5907:
            case 5912:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_power);
                break;

            case 146:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_play);
                break;

            case 161:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_stop);
                break;

            case 166:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_pause);
                break;
            case 1253:
            case 5842:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_video);
                break;

            // Any function id not listed gets the unknown icon, so a new id still shows a button.
            default:
                txtRcButton.setImageResource(R.drawable.icon_heysmart_rec_unkown);
                break;
        }


        // The position is one-based; the first key of a five-key group named "Power" shows "Power
        // (1/5)".
        txtInfoTips.setText(testKey.displayName + " (" + (index + 1) + "/" + testKeyList.size() + ")");

        dialogResponseResult.setVisibility(View.INVISIBLE);
        titleResponseResult.setVisibility(View.INVISIBLE);

        // 更新箭头的可见状态
        if (mIndex > 0) {
            imgArrowLeft.setVisibility(View.VISIBLE);
        } else {
            imgArrowLeft.setVisibility(View.INVISIBLE);
        }
        // With five keys, index 0 hides only the left arrow, index 4 hides only the right arrow,
        // and indexes 1 to 3 show both.
        if (mIndex >= testKeyList.size() - 1) {
            imgArrowRight.setVisibility(View.INVISIBLE);
        } else {
            imgArrowRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 测试该组的下一个遥控键
     */

    private void getGroupNextKey(List<RcTestRemoteKeyV3> testKeyList) {
        // When the user answers "no response" on the last key of the group, the whole group is
        // reported as not working, and the manager answers through onNextGroupKey, onMatchedIR or
        // onNotMatchIR. For example, with 3 keys, mIndex 2 reports the group, while mIndex 0 or 1
        // moves on; a one-key group is reported at once.
        if (mIndex == testKeyList.size() - 1) {// 该组按键都不工作，上报给服务器
            BaseApplication.getMyApplication().getLogger().d("这一组按键都不工作");
            reportGroupKeyNotWork(testKeyList);

        } else {
            BaseApplication.getMyApplication().getLogger().d("测试这一组的下一个键");
            mIndex++;
            showTestKey(mIndex);
        }
    }
    /**
     * 匹配红外码
     *
     * @param isOK
     */

    private void getRcTestKey(boolean isOK) {
        // Sends the device type and the candidate ids joined by commas, such as "12,34,56",
        // together with the power answer.
        singleMatch.getMatchKey(type, listToStr(rids), isOK, singleMatchResult);
    }

    /**
     * 发射的红外可用，向服务器上报
     *
     * @param testKey
     */

    private void reportWorkKey(RcTestRemoteKeyV3 testKey) {
        // Reports the current key as working; a resulting match arrives through onMatchedIR.
        singleMatch.keyIsWorking(testKey,
                singleMatchResult);
    }

    /**
     * 组的代表红外按键不能用向服务器上报
     *
     * @param testKeyList
     */

    private void reportGroupKeyNotWork(List<RcTestRemoteKeyV3> testKeyList) {
        // Sends the entire current list, not just the last key, when every key in the group
        // failed.
        singleMatch.groupKeyNotWork(testKeyList, singleMatchResult);
    }

    /**
     * 获得当前按键
     *
     * @param index
     */

    private RcTestRemoteKeyV3 getCurTestKey(int index) {
        // Assumes testKeyList is already set and that the index is within range.
        return testKeyList.get(index);
    }

    /**
     * Hides the response dialog and asks for a name, prefilled with the device-type name. A
     * non-empty name starts createRemote, and cancelling closes the activity.
     */
    private void matchSucceed(){
        // 匹配成功，保存到服务器

        dialogResponseResult.setVisibility(View.INVISIBLE);
        titleResponseResult.setVisibility(View.INVISIBLE);

        //保存遥控器数据
        BaseApplication.getMyApplication().getLogger().e("创建遥控器");
        showChangeNameDialog(20, getString(R.string.rc_Set_up), getString(R.string.set_rc_name), getString(new RcDeviceType(type).getNameRes()), new MDDialog.OnMultiClickListener() {
            @Override
            public void onClick(View clickView, View rootView) {
                String name = ((ClearEditText)rootView.findViewById(R.id.edit0)).getText().toString();
                // An empty name shows an error tip and does not call createRemote.
                if (SmartHomeUtils.isEmptyString(name)){
                    SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));

                }else {
                    //创建设备
                    createRemote(type,name,matchedRemoteId,remoteKey,0,new CreateRemoteCallback(MatchActivity.this));
                    // The matching dismissHUMProgress happens in onDeviceEvents when a
                    // createRemoteResult arrives.
                    showHUDProgress();
                }
            }
        }, new MDDialog.OnMultiClickListener(){

            @Override
            public void onClick(View clickView, View rootView) {
                finish();
            }
        });
    }
    /**
     * Runs when the manager finds no matching code; it shows a tip and closes the activity.
     */
    private void matchFail(){
        dialogResponseResult.setVisibility(View.INVISIBLE);
        titleResponseResult.setVisibility(View.INVISIBLE);
        SmartHomeUtils.shortInfoTips(getString(R.string.tips_match_rc_code_fail));
        finish();
    }
    /**
     * Runs when the manager reports an error; it shows an error tip and closes the activity.
     */
    private void matchErr(){
        SmartHomeUtils.shortErrTips(getString(R.string.tips_match_rc_code_error));
        finish();
    }
    /**
     * Joins the ids with commas and no trailing separator: [12, 34, 56] gives "12,34,56", and an
     * empty list gives "".
     */
    private String listToStr(List<Integer> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Holds the activity only weakly. If the activity has been collected, get() returns null and
     * the resulting exception is caught and logged, so the callback does nothing.
     */
    private static class MySingleMatchResult implements ISingleMatchResult {

        private WeakReference<MatchActivity> matchActivity;
        public MySingleMatchResult(MatchActivity matchActivity){
            this.matchActivity = new WeakReference<>(matchActivity);
        }

        @Override
        public void onMatchedIR(String matchedRemoteId){
            try {
                // The id must be stored before matchSucceed, which reads it when the user confirms
                // a name.
                matchActivity.get().matchedRemoteId =matchedRemoteId;
                matchActivity.get().matchSucceed();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onNextGroupKey(List<RcTestRemoteKeyV3> testKeyList) {
            try {
                matchActivity.get().testKeyList =testKeyList;
                // Each new group restarts at its first key before being drawn.
                matchActivity.get().mIndex = 0;
                matchActivity.get().showTestKey(matchActivity.get().mIndex);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onNotMatchIR() {
            try {
                matchActivity.get().matchFail();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError() {
            try {
                matchActivity.get().matchErr();
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    //线程机制
    private Handler mHandler=new Handler(){
        // The handler only logs the message code and takes no other action.
        @Override
        public void handleMessage(Message msg) {
            int what=msg.what;
            BaseApplication.getMyApplication().getLogger().d("msg what:"+msg.what);

        }
    };
    /**
     * Callback for sending a test key; it holds the activity weakly, like MySingleMatchResult.
     */
    private static class MatchCodeCallback extends MyIotCallback {
        private WeakReference<MatchActivity> matchActivity;
        public MatchCodeCallback(MatchActivity activity) {
            super(activity);
            matchActivity = new WeakReference<>(activity);
        }

        /**
         * The success body is empty, so a successful send changes nothing on screen.
         */
        @Override
        public void onSucceed(String s) {

        }
    }

    /**
     * Callback for createRemote; the created device is handled in onDeviceEvents, not here.
     */
    private static class CreateRemoteCallback extends MyIotCallback {
        private WeakReference<MatchActivity> matchActivity;
        public CreateRemoteCallback(MatchActivity activity) {
            super(activity);
            matchActivity = new WeakReference<>(activity);
        }

        /**
         * The success body is empty; the activity closes only after the createRemoteResult event
         * arrives.
         */
        @Override
        public void onSucceed(String s) {

        }
    }
}
