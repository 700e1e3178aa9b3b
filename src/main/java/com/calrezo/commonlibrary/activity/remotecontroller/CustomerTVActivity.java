/*
 * Shows a learnable infrared TV remote for one remote entry (rcDeviceId) and either sends its key
 * codes or, when opened with is_rc_link, hands the tapped key back to the caller as a scene action
 * and closes. initEven reads the launch extras and wires every view. The key list arrives as a
 * getRcKeyResult event in onDeviceEvents, which rebuilds mainList, sorts it and splits it into
 * currencyList (ids above 25) and otherList (ids below 21) for two adapters, while ids 21 to 25
 * belong to fixed buttons. On device type 5 a built-in key with no learned entry opens
 * RCStudyActivity instead of sending, and long presses open a popup to rename, re-learn or delete
 * a key. Results of rename and delete come back as learningResult and deleteRcKeyResult events
 * that patch the shared lists in place.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.github.skydoves.ElasticAction;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.utils.AntiShake;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaeger.library.StatusBarUtil;
import com.kookong.app.data.IrData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the click, touch and long-click listener for its own views in initEven, so each
 * handler below dispatches on the view id.
 */
public class CustomerTVActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;

    /**
     * Starts the add-custom-key flow; hidden in rc-link mode.
     */
    private View containerAddButton;

    /**
     * Shared container for the digit panel and the extra-keys list; visible while either of them
     * is open.
     */
    private RelativeLayout bottomRelativeLayout;
    /**
     * Extra-keys list bound to otherList through otherAdapter.
     */
    private FamiliarRefreshRecyclerView mRecyclerView;
    /**
     * Icon-key list bound to currencyList through currencyAdapter.
     */
    private FamiliarRefreshRecyclerView currencyRecyclerView;
    /**
     * Every key of this remote as last reported by getRcKeyResult, plus on device type 5 the
     * built-in keys 21 to 30 appended when their flag is false; sorted so ids above 20 come first
     * in descending order. Its size is what the add button checks against the key limit.
     */
    private ArrayList<IrData.IrKey> mainList = new ArrayList<>();
    /**
     * Filled by DeviceAbilityListCallback in rc-link mode; linkAction reads it to set
     * localizedPropertyName.
     */
    private ArrayList<DeviceAbility> deviceAbilities = new ArrayList<>();

    /**
     * Keys with id above 25, shown with icons in currencyRecyclerView; holds the same IrKey
     * objects as mainList, so renaming a key in mainList changes it here too.
     */
    private List<IrData.IrKey> currencyList = new ArrayList<>();
    /**
     * Keys with id below 21, that is custom keys and any entry whose id was missing and defaulted
     * to -1, shown as text cards in mRecyclerView.
     */
    private List<IrData.IrKey> otherList = new ArrayList<>();

    //底部
    private ImageButton irDigit;
    private ImageButton irMore;
    private LinearLayout btnVoiceUp;
    private LinearLayout btnVoiceDown;
    private LinearLayout btnProgramAdd;
    private LinearLayout btnProgramMinus;

    /**
     * Digit panel toggled by btn_bottom_one; shares bottomRelativeLayout with mRecyclerView.
     */
    private LinearLayout digitLinearLayout;

    private boolean control;

    /**
     * The most recent long-press menu; kept in a field so the menu's item listener can dismiss it
     * before acting on the choice.
     */
    private CommonPopupWindow popupWindow;

    /**
     * These flags are set to true in onDeviceEvents when the reported key list holds the matching
     * built-in id on device type 5 (29 Open, 30 Close, 28 menu, 27 mute, 26 back, 25 and 24
     * volume, 23 and 22 channel, 21 OK). A false flag makes a tap on that key open RCStudyActivity
     * instead of sending it.
     */
    private boolean isOpen = false;
    private boolean isClose = false;
    private boolean isMenu = false;
    private boolean isMute = false;
    private boolean isBack = false;
    private boolean isVolumePlus = false;
    private boolean isVolumeDown = false;
    private boolean isProgramAdd = false;
    private boolean isProgramMinus = false;
    private boolean isOk = false;

    /**
     * Id of this remote entry from the rc_device_id extra; every send, learn and delete call
     * passes it, and events carrying another id are ignored.
     */
    private int rcDeviceId;
    /**
     * Looked up in initEven; while null the title is not set and onResume does not request device
     * info.
     */
    private RcDevice rcDevice;

    private FamiliarEasyAdapter<IrData.IrKey> currencyAdapter;
    private FamiliarEasyAdapter<IrData.IrKey> otherAdapter;

    /**
     * From the is_rc_link extra: when true, taps return a scene action through linkAction instead
     * of sending, and the settings, add and long-press editing controls are left out.
     */
    private boolean is_rc_link = false;
    /**
     * True means the digit panel is hidden and the next tap on btn_bottom_one opens it.
     */
    private boolean isdigit = true;
    /**
     * True means the extra-keys list is hidden and the next tap on btn_bottom_more opens it; both
     * flags start true to match the GONE views set in initView.
     */
    private boolean ismore = true;

    /**
     * Rebuilt on each linkAction call as a one-element array that is handed back as the
     * scene_action extra.
     */
    private JSONArray actionInvokeServices = new JSONArray();

    //handler
    private Handler mHandler = new Handler() {
        // No message codes are handled; the handler is only used through post() in
        // DeviceAbilityListCallback.onFailure, which runs the error tip on the thread that created
        // this activity.
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {

            }
        }
    };


    /**
     * initView must run before initEven, because initEven attaches listeners and adapters to the
     * views that initView looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_customer_tv);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
    }

    /**
     * Runs on first show and again each time the screen returns to the foreground, re-reading the
     * nickname from rcDevice and requesting the device info again; the key list itself is applied
     * when a getRcKeyResult event reaches onDeviceEvents.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rcDevice != null) {
            titleBarTitle.setText(rcDevice.getNickName());
            getRcDeviceInfo(rcDeviceId, new GetRcDeviceInfoCallback(this));
        }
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
     * Handles title-bar, add-key, panel-toggle and fixed remote-button taps; judgeClick with a 200
     * ms window is checked before any branch runs, and a rejected tap is only logged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            RCvDeviceMoreActivity.setOnRcDeviceDeleteListener(new OnRcDeviceDeleteListener(this));
            openActivity(RCvDeviceMoreActivity.class, getIntent().getExtras());
        } else if (id == R.id.container_add_button) {
            // Key limit is 10, or 30 for device type 5. mainList includes the appended built-in
            // keys, so on type 5 ten of the 30 slots go to ids 21 to 30: 10 built-ins plus 20
            // custom keys gives size 30 and blocks the add.
            int keyMax = 10;
            int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            if (deviceType == 5) {
                keyMax = 30;
            }
            if (mainList.size() >= keyMax) {
                // The tip shows whichever limit applied, 10 or 30.
                SmartHomeUtils.shortInfoTips(String.format(getString(R.string.ir_key_max_tips), keyMax + ""));
                return;
            }

            // The entered name only becomes the name extra for RCStudyActivity, which does the
            // learning; nothing is added to mainList here.
            showChangeNameDialog(18, getResources().getString(R.string.Custom_button), getResources().getString(R.string.set_rc_btn_name), null,
                    new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View v, View root) {
                            String edit0 = ((ClearEditText) root.findViewById(R.id.edit0)).getText().toString();
                            if (SmartHomeUtils.isEmptyString(edit0)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                return;
                            }

                            //判断名称不能重复
                            for (int i = 0; i < mainList.size(); i++) {
                                IrData.IrKey irKey = mainList.get(i);
                                if (edit0.equals(irKey.fname)) {
                                    SmartHomeUtils.shortErrTips(getString(R.string.rc_custom_The_key_name_cannot_be_the_same));
                                    return;
                                }
                            }
                            // The bundle copies every launch extra, so RCStudyActivity receives
                            // rc_device_id and the rest along with name; no key_id is put for a
                            // new custom key.
                            Bundle bundle = new Bundle();
                            bundle.putAll(getIntent().getExtras());
                            bundle.putString("name", edit0);
                            openActivity(RCStudyActivity.class, bundle);
                        }
                    });

        } else if (id == R.id.btn_bottom_more) {
            // ismore false means the list is open, so this branch closes it: the shared container
            // and the list are hidden and a slide-out animation is attached to the list.
            if (!ismore) {
                bottomRelativeLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                Animation slide_out_bottom = AnimationUtils.loadAnimation(this,R.anim.slide_out_bottom);
                slide_out_bottom.setInterpolator(new AccelerateInterpolator());
                slide_out_bottom.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                mRecyclerView.setAnimation(slide_out_bottom);
                ismore = true;
                irMore.setImageResource(R.drawable.icon_heysmart_rec_more);
            } else {
                // Opening the list first closes the digit panel if it is open, because both live
                // in bottomRelativeLayout and only one is shown at a time.
                bottomRelativeLayout.setVisibility(View.VISIBLE);
                if (!isdigit){
                    digitLinearLayout.setVisibility(View.GONE);
                    Animation slide_out_bottom = AnimationUtils.loadAnimation(this,R.anim.slide_out_bottom);
                    slide_out_bottom.setInterpolator(new AccelerateInterpolator());
                    slide_out_bottom.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                    digitLinearLayout.setAnimation(slide_out_bottom);
                    isdigit = true;
                    irDigit.setImageResource(R.drawable.icon_heysmart_rec_number);
                }
                irMore.setImageResource(R.drawable.icon_heysmart_rec_down);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A fresh in-animation from the bottom is created on each open.
                mRecyclerView.setAnimation(AnimationUtils.makeInChildBottomAnimation(this));
                //将动画置于最上层
                mRecyclerView.bringToFront();
                ismore = false;
            }
        } else if (id == R.id.btn_bottom_one) {
            // Mirror of the btn_bottom_more branch for the digit panel: closing hides the shared
            // container, opening first closes the extra-keys list.
            if (!isdigit) {
                bottomRelativeLayout.setVisibility(View.GONE);
                digitLinearLayout.setVisibility(View.GONE);
                Animation slide_out_bottom = AnimationUtils.loadAnimation(this,R.anim.slide_out_bottom);
                slide_out_bottom.setInterpolator(new AccelerateInterpolator());
                slide_out_bottom.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                digitLinearLayout.setAnimation(slide_out_bottom);
                isdigit = true;
                irDigit.setImageResource(R.drawable.icon_heysmart_rec_number);
            } else {
                bottomRelativeLayout.setVisibility(View.VISIBLE);
                if (!ismore){
                    mRecyclerView.setVisibility(View.GONE);
                    Animation slide_out_bottom = AnimationUtils.loadAnimation(this,R.anim.slide_out_bottom);
                    slide_out_bottom.setInterpolator(new AccelerateInterpolator());
                    slide_out_bottom.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                    mRecyclerView.setAnimation(slide_out_bottom);
                    ismore = true;
                    irMore.setImageResource(R.drawable.icon_heysmart_rec_more);
                }
                irDigit.setImageResource(R.drawable.icon_heysmart_rec_down);
                digitLinearLayout.setVisibility(View.VISIBLE);
                digitLinearLayout.setAnimation(AnimationUtils.makeInChildBottomAnimation(this));
                //将动画置于最上层
                digitLinearLayout.bringToFront();
                isdigit = false;
            }
        } else {
            // Fixed remote buttons; the elastic press animation is only played outside rc-link
            // mode.
            if (!is_rc_link) {
                ElasticAction.doAction(v, 400, 0.85f, 0.85f);
            }

            // This global debounce applies only to the remote buttons, on top of the judgeClick
            // check at the top of onClick.
            if (AntiShake.isFastDoubleClick()) {//防抖
                return;
            }

            // Each fixed button maps to a built-in key id: volume up 25, volume down 24, channel
            // up 23, channel down 22, OK 21. In rc-link mode the id goes to linkAction; otherwise
            // on device type 5 an unlearned key opens RCStudyActivity with its localized name and
            // key_id, and every other case sends the id with sendRemote.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            if (id == R.id.btn_voice_up) {
                if (is_rc_link) {
                    linkAction(25);
                } else {
                    // Example: with isVolumePlus false on type 5 the tap opens learning for key
                    // 25; on any other device type the flag is not consulted and 25 is sent.
                    if (!isVolumePlus && deviceType == 5) {
                        Bundle bundle = new Bundle();
                        bundle.putAll(getIntent().getExtras());
                        bundle.putString("name", getString(R.string.volume) + "+");
                        bundle.putInt("key_id", 25);
                        openActivity(RCStudyActivity.class, bundle);
                    } else {
                        sendRemote(25);
                    }
                }
            } else if (id == R.id.btn_voice_down) {
                if (is_rc_link) {
                    linkAction(24);
                } else {
                    if (!isVolumeDown && deviceType == 5) {
                        Bundle bundle = new Bundle();
                        bundle.putAll(getIntent().getExtras());
                        bundle.putString("name", getString(R.string.volume) + "-");
                        bundle.putInt("key_id", 24);
                        openActivity(RCStudyActivity.class, bundle);
                    } else {
                        sendRemote(24);
                    }
                }
            } else if (id == R.id.btn_program_add) {
                if (is_rc_link) {
                    linkAction(23);
                } else {
                    if (!isProgramAdd && deviceType == 5) {
                        Bundle bundle = new Bundle();
                        bundle.putAll(getIntent().getExtras());
                        bundle.putString("name", getString(R.string.tv_channel) + "+");
                        bundle.putInt("key_id", 23);
                        openActivity(RCStudyActivity.class, bundle);
                    } else {
                        sendRemote(23);
                    }
                }
            } else if (id == R.id.btn_program_minus) {
                if (is_rc_link) {
                    linkAction(22);
                } else {
                    if (!isProgramMinus && deviceType == 5) {
                        Bundle bundle = new Bundle();
                        bundle.putAll(getIntent().getExtras());
                        bundle.putString("name", getString(R.string.tv_channel) + "-");
                        bundle.putInt("key_id", 22);
                        openActivity(RCStudyActivity.class, bundle);
                    } else {
                        sendRemote(22);
                    }
                }
            } else if (id == R.id.irButtonOk) {
                if (is_rc_link) {
                    linkAction(21);
                } else {
                    if (!isOk && deviceType == 5) {
                        Bundle bundle = new Bundle();
                        bundle.putAll(getIntent().getExtras());
                        bundle.putString("name", getString(R.string.OK));
                        bundle.putInt("key_id", 21);
                        openActivity(RCStudyActivity.class, bundle);
                    } else {
                        sendRemote(21);
                    }
                }
            }
        }
    }

    /**
     * Scales a title-bar icon to 95% while pressed and back to full size on release or cancel;
     * returning false leaves the event unconsumed so the click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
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

    /**
     * Registered only outside rc-link mode. For device types other than 5 it returns false and
     * leaves the long press unconsumed; for type 5 each fixed button opens the key menu with its
     * built-in id and localized name.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();

        int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
        if (deviceType != 5) {
            return false;
        }

        if (id == R.id.btn_voice_up) {
            rcDeviceOnLongClick(v, 25, getString(R.string.volume) + "+");
        } else if (id == R.id.btn_voice_down) {
            rcDeviceOnLongClick(v, 24, getString(R.string.volume) + "-");
        } else if (id == R.id.btn_program_add) {
            rcDeviceOnLongClick(v, 23, getString(R.string.tv_channel) + "+");
        } else if (id == R.id.btn_program_minus) {
            rcDeviceOnLongClick(v, 22, getString(R.string.tv_channel) + "-");
        } else if (id == R.id.irButtonOk) {
            rcDeviceOnLongClick(v, 21, getString(R.string.OK));
        } else {
            // Any other view id is still reported as consumed.
            return true;
        }

        return true;
    }

    /**
     * Handles three event kinds, each acted on only when its id matches rcDeviceId. A missing
     * required field makes getInt or getString throw; the exception is caught at the end and
     * logged, which also skips any later event kind in the same object.
     */
    @Override
    protected void onDeviceEvents(JSONObject object) {
        try {
            if (object.has("getRcKeyResult")) {
                // The HUD is dismissed as soon as a key-list result arrives, even one for another
                // remote id.
                dismissHUMProgress();
                JSONObject json = object.getJSONObject("getRcKeyResult");
                int id = json.getInt("id");
                // NU must be present or the event is dropped; its value is not used.
                json.getInt("NU");
                String vdl = json.optString("VDL", "");
                // A missing or empty VDL is treated as an empty key array, which on device type 5
                // still yields the built-in keys through the block after the loop.
                if (TextUtils.isEmpty(vdl)) {
                    vdl = "[]";
                }

                if (id == rcDeviceId) {
                    // VDL is itself a JSON string holding an array of objects with id and NA; a
                    // string that is not an array throws and the event is dropped.
                    JSONArray array = new JSONArray(vdl);
                    // The list is rebuilt from scratch for each result, so a key absent from VDL
                    // disappears unless it is re-added as a built-in below.
                    mainList.clear();

                    int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                    for (int i = 0; i < array.length(); i++) {
                        IrData.IrKey key = new IrData.IrKey();

                        JSONObject data = array.getJSONObject(i);

                        // A key without an id gets -1, which sorts among the custom keys and lands
                        // in otherList.
                        key.fid = data.optInt("id", -1);
                        key.fname = data.optString("NA", "");
                        // On device type 5 ids 21 to 30 are built-in keys: their reported names
                        // are replaced by localized labels and the matching presence flag is set.
                        // On other device types names are kept as reported.
                        if (deviceType == 5) {
                            if (key.fid == 29) {
                                isOpen = true;
                                key.fname = getString(R.string.Open);
                            } else if (key.fid == 30) {
                                isClose = true;
                                key.fname = getString(R.string.Close);
                            } else if (key.fid == 28) {
                                isMenu = true;
                                key.fname = getString(R.string.allone_menu);
                            } else if (key.fid == 27) {
                                isMute = true;
                                key.fname = getString(R.string.Mute);
                            } else if (key.fid == 26) {
                                isBack = true;
                                key.fname = getString(R.string.allone_back);
                            } else if (key.fid == 25) {
                                isVolumePlus = true;
                                key.fname = getString(R.string.volume) + "+";
                            } else if (key.fid == 24) {
                                isVolumeDown = true;
                                key.fname = getString(R.string.volume) + "-";
                            } else if (key.fid == 23) {
                                isProgramAdd = true;
                                key.fname = getString(R.string.tv_channel) + "+";
                            } else if (key.fid == 22) {
                                isProgramMinus = true;
                                key.fname = getString(R.string.tv_channel) + "-";
                            } else if (key.fid == 21) {
                                isOk = true;
                                key.fname = getString(R.string.OK);
                            }
                        }

                        mainList.add(key);


                        // After the last reported key, every built-in id whose flag is still false
                        // is appended with its localized label. Example: a VDL holding only id 25
                        // sets isVolumePlus, then appends 21, 22, 23, 24, 26, 27, 28, 29 and 30.
                        if (i == array.length() - 1 && deviceType == 5) {
                            if (!isOk) {
                                IrData.IrKey keyOK = new IrData.IrKey();
                                keyOK.fid = 21;
                                keyOK.fname = getString(R.string.OK);
                                mainList.add(keyOK);
                            }
                            if (!isProgramMinus) {
                                IrData.IrKey keyTVC = new IrData.IrKey();
                                keyTVC.fid = 22;
                                keyTVC.fname = getString(R.string.tv_channel) + "-";
                                mainList.add(keyTVC);
                            }
                            if (!isProgramAdd) {
                                IrData.IrKey keyADC = new IrData.IrKey();
                                keyADC.fid = 23;
                                keyADC.fname = getString(R.string.tv_channel) + "+";
                                mainList.add(keyADC);
                            }
                            if (!isVolumeDown) {
                                IrData.IrKey keyVOLUME = new IrData.IrKey();
                                keyVOLUME.fid = 24;
                                keyVOLUME.fname = getString(R.string.volume) + "-";
                                mainList.add(keyVOLUME);
                            }
                            if (!isVolumePlus) {
                                IrData.IrKey keyVOLUME = new IrData.IrKey();
                                keyVOLUME.fid = 25;
                                keyVOLUME.fname = getString(R.string.volume) + "+";
                                mainList.add(keyVOLUME);
                            }
                            if (!isBack) {
                                IrData.IrKey keyBACK = new IrData.IrKey();
                                keyBACK.fid = 26;
                                keyBACK.fname = getString(R.string.allone_back);
                                mainList.add(keyBACK);
                            }
                            if (!isMute) {
                                IrData.IrKey keyMUTE = new IrData.IrKey();
                                keyMUTE.fid = 27;
                                keyMUTE.fname = getString(R.string.Mute);
                                mainList.add(keyMUTE);
                            }
                            if (!isMenu) {
                                IrData.IrKey keyMENU = new IrData.IrKey();
                                keyMENU.fid = 28;
                                keyMENU.fname = getString(R.string.allone_menu);
                                mainList.add(keyMENU);
                            }
                            if (!isOpen) {
                                IrData.IrKey keyON = new IrData.IrKey();
                                keyON.fid = 29;
                                keyON.fname = getString(R.string.Open);
                                mainList.add(keyON);
                            }
                            if (!isClose) {
                                IrData.IrKey keyOFF = new IrData.IrKey();
                                keyOFF.fid = 30;
                                keyOFF.fname = getString(R.string.Close);
                                mainList.add(keyOFF);
                            }
                        }

                    }


                    // The loop above never runs for an empty array, so this repeats the same
                    // appends for that case.
                    if (deviceType == 5) {
                        if (array.length() == 0) {
                            if (!isOk) {
                                IrData.IrKey keyOK = new IrData.IrKey();
                                keyOK.fid = 21;
                                keyOK.fname = getString(R.string.OK);
                                mainList.add(keyOK);
                            }
                            if (!isProgramMinus) {
                                IrData.IrKey keyTVC = new IrData.IrKey();
                                keyTVC.fid = 22;
                                keyTVC.fname = getString(R.string.tv_channel) + "-";
                                mainList.add(keyTVC);
                            }
                            if (!isProgramAdd) {
                                IrData.IrKey keyADC = new IrData.IrKey();
                                keyADC.fid = 23;
                                keyADC.fname = getString(R.string.tv_channel) + "+";
                                mainList.add(keyADC);
                            }
                            if (!isVolumeDown) {
                                IrData.IrKey keyVOLUME = new IrData.IrKey();
                                keyVOLUME.fid = 24;
                                keyVOLUME.fname = getString(R.string.volume) + "-";
                                mainList.add(keyVOLUME);
                            }
                            if (!isVolumePlus) {
                                IrData.IrKey keyVOLUME = new IrData.IrKey();
                                keyVOLUME.fid = 25;
                                keyVOLUME.fname = getString(R.string.volume) + "+";
                                mainList.add(keyVOLUME);
                            }
                            if (!isBack) {
                                IrData.IrKey keyBACK = new IrData.IrKey();
                                keyBACK.fid = 26;
                                keyBACK.fname = getString(R.string.allone_back);
                                mainList.add(keyBACK);
                            }
                            if (!isMute) {
                                IrData.IrKey keyMUTE = new IrData.IrKey();
                                keyMUTE.fid = 27;
                                keyMUTE.fname = getString(R.string.Mute);
                                mainList.add(keyMUTE);
                            }
                            if (!isMenu) {
                                IrData.IrKey keyMENU = new IrData.IrKey();
                                keyMENU.fid = 28;
                                keyMENU.fname = getString(R.string.allone_menu);
                                mainList.add(keyMENU);
                            }
                            if (!isOpen) {
                                IrData.IrKey keyON = new IrData.IrKey();
                                keyON.fid = 29;
                                keyON.fname = getString(R.string.Open);
                                mainList.add(keyON);
                            }
                            if (!isClose) {
                                IrData.IrKey keyOFF = new IrData.IrKey();
                                keyOFF.fid = 30;
                                keyOFF.fname = getString(R.string.Close);
                                mainList.add(keyOFF);
                            }
                        }
                    }


                        // Built-in keys (id > 20) first in descending order, custom keys after in ascending order
                        Collections.sort(mainList, new Comparator<IrData.IrKey>() {
                            // Example: ids 3, 25, 1, 30 compare as 3, -25, 1, -30, which order as
                            // -30, -25, 1, 3, giving the list 30, 25, 1, 3.
                            @Override
                            public int compare(IrData.IrKey o1, IrData.IrKey o2) {
                                int left;
                                int right;
                                if (o1.fid > 20) {
                                    left = -o1.fid;
                                } else {
                                    left = o1.fid;
                                }
                                if (o2.fid > 20) {
                                    right = -o2.fid;
                                } else {
                                    right = o2.fid;
                                }
                                return left - right;
                            }
                        });
                        // Splits the sorted list: ids above 25 go to currencyList, ids below 21 to
                        // otherList, and ids 21 to 25 to neither, because the fixed buttons cover
                        // them; both lists keep the sorted order.
                        currencyList.clear();
                        otherList.clear();
                        for (int i = 0; i < mainList.size(); i++){
                            IrData.IrKey key = mainList.get(i);
                            if (key.fid > 25){
                                currencyList.add(key);
                            }
                            if (key.fid < 21){
                                otherList.add(key);
                            }
                        }
                }

                // Both adapters are notified even when the id did not match, which only redraws
                // the unchanged lists.
                currencyAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
            }

            // ok other than 0 means the delete succeeded; the first key with that id is removed
            // from mainList and from whichever display list holds it, the other remove being a
            // no-op.
            if (object.has("deleteRcKeyResult")) {
                dismissHUMProgress();
                JSONObject json = object.getJSONObject("deleteRcKeyResult");
                int id = json.getInt("id");
                int keyId = json.getInt("key_id");
                int ok = json.getInt("ok");

                if (id == rcDeviceId) {
                    if (ok != 0) {
                        for (int x = 0; x < mainList.size(); x++) {
                            IrData.IrKey key = mainList.get(x);
                            if (key.fid == keyId) {
                                mainList.remove(key);
                                otherList.remove(key);
                                currencyList.remove(key);
                                break;
                            }
                        }
                        currencyAdapter.notifyDataSetChanged();
                        otherAdapter.notifyDataSetChanged();
                    } else {
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    }
                }
            }

            // ok 1 renames the first key with that id in mainList, and the display lists share
            // those IrKey objects so they carry the new name; ok 0, 2 or any other value only
            // shows the error tip.
            if (object.has("learningResult")) {
                dismissHUMProgress();
                JSONObject json = object.getJSONObject("learningResult");
                int id = json.getInt("id");
                int keyId = json.getInt("key_id");
                int ok = json.getInt("ok");
                String key_name = json.getString("key_name");

                if (id == rcDeviceId) {
                    if (ok == 0) {
                        //失败
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    } else if (ok == 1) {
                        //成功
                        for (int x = 0; x < mainList.size(); x++) {
                            IrData.IrKey key = mainList.get(x);
                            if (key.fid == keyId) {
                                key.fname = key_name;
                                break;
                            }
                        }
                        otherAdapter.notifyDataSetChanged();
                    } else if (ok == 2) {
                        //失败
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    } else {
                        //失败
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    }
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Status payloads are ignored; only device events drive this screen.
     */
    @Override
    protected void onDeviceStatus(String payload) {

    }

    /**
     * This callback and the three below hold the activity only through a WeakReference, so a
     * pending request does not keep a closed activity in memory. Their onSucceed bodies are empty,
     * so list changes are made only by onDeviceEvents.
     */
    private static class GetRcDeviceInfoCallback extends MyIotCallback {

        private WeakReference<CustomerTVActivity> customerTVActivity;

        public GetRcDeviceInfoCallback(CustomerTVActivity activity) {
            super(activity);
            customerTVActivity = new WeakReference<CustomerTVActivity>(activity);
        }

        @Override
        public void onSucceed(String responseData) {

        }

    }

    /**
     * Used by sendRemote for every key send.
     */
    private static class IrSendCallback extends MyIotCallback {

        private WeakReference<CustomerTVActivity> customerTVActivity;

        public IrSendCallback(CustomerTVActivity activity) {
            super(activity);
            customerTVActivity = new WeakReference<CustomerTVActivity>(activity);
        }

        @Override
        public void onSucceed(String responseData) {
        }

    }

    /**
     * Used by modifyKeyName; keyId and keyName are kept with the request, and the visible rename
     * happens when a learningResult event with ok 1 arrives.
     */
    private static class ModifyIrKeyNameCallback extends MyIotCallback {

        private WeakReference<CustomerTVActivity> customerTVActivity;
        private int keyId;
        private String keyName;

        public ModifyIrKeyNameCallback(CustomerTVActivity activity, int keyId, String keyName) {
            super(activity);
            customerTVActivity = new WeakReference<CustomerTVActivity>(activity);
            this.keyId = keyId;
            this.keyName = keyName;
        }

        @Override
        public void onSucceed(String responseData) {

        }

    }

    /**
     * Used by deleteIrKey; the key leaves the lists only when a deleteRcKeyResult event reports ok
     * other than 0.
     */
    private static class DeleteIrKeyCallback extends MyIotCallback {

        private WeakReference<CustomerTVActivity> customerTVActivity;
        private int keyId;

        public DeleteIrKeyCallback(CustomerTVActivity activity, int keyId) {
            super(activity);
            customerTVActivity = new WeakReference<CustomerTVActivity>(activity);
            this.keyId = keyId;
        }

        @Override
        public void onSucceed(String responseData) {

        }

    }

    /**
     * 初始化view
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);

        containerAddButton = findViewById(R.id.container_add_button);

        irMore = findViewById(R.id.btn_bottom_more);
        irDigit = findViewById(R.id.btn_bottom_one);
        currencyRecyclerView = findViewById(R.id.currency_RecyclerView);

        digitLinearLayout = findViewById(R.id.digitLinearLayout);

        btnVoiceUp = findViewById(R.id.btn_voice_up);
        btnVoiceDown = findViewById(R.id.btn_voice_down);
        btnProgramAdd = findViewById(R.id.btn_program_add);
        btnProgramMinus = findViewById(R.id.btn_program_minus);


        // Both panel views start hidden, matching ismore and isdigit starting true; onClick
        // toggles them afterwards.
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setVisibility(View.GONE);
        bottomRelativeLayout = findViewById(R.id.bottomRelativeLayout);
        bottomRelativeLayout.setVisibility(View.GONE);
        // INVISIBLE hides this container but keeps its space in the layout.
        findViewById(R.id.container_bottom_one).setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initEven() {
        // Without extras rcDeviceId stays 0, rcDevice stays null and rc-link mode stays off; the
        // listeners and adapters below are attached either way.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            control = bundle.getBoolean("control");
            is_rc_link = bundle.getBoolean("is_rc_link", false);
            rcDeviceId = bundle.getInt("rc_device_id");
            // Looks the remote up by deviceMac and rcDeviceId; a failed lookup leaves the title
            // unset.
            rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac, rcDeviceId);
            if (rcDevice != null) {
                titleBarTitle.setText(rcDevice.getNickName());
            }

            // In rc-link mode a tap only picks a key for the caller, so settings and add-key are
            // hidden and the device's scene abilities are fetched with product type 2 for
            // linkAction's label.
            if (is_rc_link) {
                titleBarMore.setVisibility(View.INVISIBLE);
                containerAddButton.setVisibility(View.INVISIBLE);

                getDeviceAbilityList(device.getIotId(), 2, new DeviceAbilityListCallback(this));
            }
        }

        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);

        containerAddButton.setOnClickListener(this);
        btnVoiceUp.setOnClickListener(this);
        btnVoiceDown.setOnClickListener(this);
        btnProgramAdd.setOnClickListener(this);
        btnProgramMinus.setOnClickListener(this);
        irMore.setOnClickListener(this);
        findViewById(R.id.irButtonOk).setOnClickListener(this);

        // Long-press editing is attached only outside rc-link mode.
        if (!is_rc_link) {
            btnVoiceUp.setOnLongClickListener(this);
            btnVoiceDown.setOnLongClickListener(this);
            btnProgramAdd.setOnLongClickListener(this);
            btnProgramMinus.setOnLongClickListener(this);
            findViewById(R.id.irButtonOk).setOnLongClickListener(this);
        }

        // Only the two title-bar icons get the press-scale touch effect.
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        //禁用效果
        findViewById(R.id.irButtonUp).setEnabled(false);
        findViewById(R.id.irButtonDown).setEnabled(false);
        findViewById(R.id.irButtonLeft).setEnabled(false);
        findViewById(R.id.irButtonRight).setEnabled(false);

        // Both lists are fixed grids: pull-to-refresh and load-more are turned off.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        currencyRecyclerView.setLoadMoreEnabled(false);
        currencyRecyclerView.setPullRefreshEnabled(false);

        // Binds keys with id above 25 to an icon and a label. The inner button is disabled and not
        // clickable, so the tap goes to the row and is handled by currencyRecyclerView's item
        // listener.
        currencyAdapter = new FamiliarEasyAdapter<IrData.IrKey>(this, R.layout.common_item_currency, currencyList) {

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                if (position >= 0 && position < currencyList.size()) {
                    IrData.IrKey ir = currencyList.get(position);
                    ImageButton button = holder.findView(R.id.image_icon);
                    TextView textView = holder.findView(R.id.tv_txt);
                    textView.setText(ir.fname);
                    button.setEnabled(false);
                    button.setClickable(false);
                    button.setBackgroundResource(R.drawable.bg_heysmart_rc_btn);
                    // Ids 29 and 30 share the power icon; an id with no case keeps whatever image
                    // the reused view already shows.
                    switch (ir.fid) {
                        case 29:
                        case 30:
                            button.setImageResource(R.drawable.icon_heysmart_rec_power);
                            break;
                        case 28:
                            button.setImageResource(R.drawable.icon_heysmart_rec_menu);
                            break;
                        case 27:
                            button.setImageResource(R.drawable.icon_heysmart_rec_mute);
                            break;
                        case 26:
                            button.setImageResource(R.drawable.icon_heysmart_rec_back);
                            break;
                    }
                }

            }

        };
        currencyRecyclerView.setAdapter(currencyAdapter);

        // Taps on icon keys: rc-link mode returns the id through linkAction; on device type 5 an
        // unlearned key among 26 to 30 opens RCStudyActivity with its name and key_id; everything
        // else is sent with sendRemote.
        currencyRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < currencyList.size()) {
                    IrData.IrKey key = currencyList.get(position);

                    if (is_rc_link) {
                        linkAction(key.fid);
                    } else {
                        ElasticAction.doAction(view, 400, 0.85f, 0.85f);

                        if (AntiShake.isFastDoubleClick()) {//防抖
                            return;
                        }

                        int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                        if (key.fid == 29 && deviceType == 5) {
                            if (!isOpen) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", key.fname);
                                bundle.putInt("key_id", key.fid);
                                openActivity(RCStudyActivity.class, bundle);
                            } else {
                                sendRemote(key.fid);
                            }
                        } else if (key.fid == 30 && deviceType == 5) {
                            if (!isClose) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", key.fname);
                                bundle.putInt("key_id", key.fid);
                                openActivity(RCStudyActivity.class, bundle);
                            } else {
                                sendRemote(key.fid);
                            }
                        } else if (key.fid == 27 && deviceType == 5) {
                            if (!isMute) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", key.fname);
                                bundle.putInt("key_id", key.fid);
                                openActivity(RCStudyActivity.class, bundle);
                            } else {
                                sendRemote(key.fid);
                            }
                        } else if (key.fid == 26 && deviceType == 5) {
                            if (!isBack) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", key.fname);
                                bundle.putInt("key_id", key.fid);
                                openActivity(RCStudyActivity.class, bundle);
                            } else {
                                sendRemote(key.fid);
                            }
                        } else if (key.fid == 28 && deviceType == 5) {
                            if (!isMenu) {
                                Bundle bundle = new Bundle();
                                bundle.putAll(getIntent().getExtras());
                                bundle.putString("name", key.fname);
                                bundle.putInt("key_id", key.fid);
                                openActivity(RCStudyActivity.class, bundle);
                            } else {
                                sendRemote(key.fid);
                            }
                        } else {
                            sendRemote(key.fid);
                        }
                    }
                }
            }

        });

        // Long press on an icon key opens the same key menu as the fixed buttons; on device type 5
        // it offers only re-learning because these ids are above 20.
        if (!is_rc_link) {
            currencyRecyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                    if (position >= 0 && position < currencyList.size()) {
                        IrData.IrKey key = currencyList.get(position);
                        rcDeviceOnLongClick(view, key.fid, key.fname);
                    }
                    return true;
                }
            });
        }

        // Binds custom keys as text cards with the selector background.
        otherAdapter = new FamiliarEasyAdapter<IrData.IrKey>(this, R.layout.common_item_rc_grid, otherList) {

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                if (position >= 0 && position < otherList.size()) {
                    IrData.IrKey ir = otherList.get(position);
                    TextView textView = holder.findView(R.id.rc_button);
                    CardView cardView = holder.findView(R.id.card_view_button);
                    cardView.setBackground(getResources().getDrawable(R.drawable.selector));
                    textView.setText(ir.fname);
                }

            }

        };
        mRecyclerView.setAdapter(otherAdapter);

        // Custom keys never go through learning on tap: they are sent directly, or returned
        // through linkAction in rc-link mode.
        mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < otherList.size()) {
                    IrData.IrKey key = otherList.get(position);

                    if (is_rc_link) {
                        linkAction(key.fid);
                    } else {
                        ElasticAction.doAction(view, 400, 0.85f, 0.85f);

                        if (AntiShake.isFastDoubleClick()) {//防抖
                            return;
                        }

                        sendRemote(key.fid);
                    }
                }
            }

        });

        // Long press on a custom key offers rename, re-learn and delete, since its id is 20 or
        // lower.
        if (!is_rc_link) {
            mRecyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                    if (position >= 0 && position < otherList.size()) {
                        IrData.IrKey key = otherList.get(position);
                        rcDeviceOnLongClick(view, key.fid, key.fname);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 发送红外命令
     *
     * @param id
     */
    private void sendRemote(int id) {
        // Sends the key id under this remote with an empty third argument; IrSendCallback takes no
        // action on success.
        irSend(rcDeviceId, id, "", new IrSendCallback(this));
    }

    /**
     * modify key name
     *
     * @param code
     * @param keyName
     */
    private void modifyKeyName(int code, String keyName) {
        // Renaming goes through learning with the new name and the existing key code;
        // onDeviceEvents applies the name when a learningResult with ok 1 arrives.
        learning(rcDeviceId, keyName, code, new ModifyIrKeyNameCallback(this, code, keyName));
    }

    /**
     * delete key
     *
     * @param code
     */
    private void deleteIrKey(int code) {
        // The key is removed locally only after a deleteRcKeyResult event, which also dismisses
        // the HUD shown by the caller.
        deleteRcKey(rcDeviceId, code, new DeleteIrKeyCallback(this, code));
    }

    /**
     * Receives the scene abilities requested in initEven for rc-link mode; it implements
     * IoTCallback directly and holds the activity weakly.
     */
    private static class DeviceAbilityListCallback implements IoTCallback {

        private WeakReference<CustomerTVActivity> deviceAbilityActivity;

        public DeviceAbilityListCallback(CustomerTVActivity activity) {
            deviceAbilityActivity = new WeakReference<CustomerTVActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // The error tip is posted through mHandler so it runs on that handler's thread; if
                // the activity has been collected, get() returns null and the resulting exception
                // is caught and logged.
                deviceAbilityActivity.get().mHandler.post(new Runnable() {
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(deviceAbilityActivity.get().getString(R.string.operator_error));
                        } catch (Exception ee) {
                            BaseApplication.getMyApplication().getLogger().e(ee);
                        }
                    }
                });
            } catch (Exception ee2) {
                BaseApplication.getMyApplication().getLogger().e(ee2);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                final int code = ioTResponse.getCode();
                // Any code other than 200 shows the response's localized message, or the generic
                // error text when that is empty, and stops.
                if (code != 200) {
                    final String localizedMsg = ioTResponse.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? deviceAbilityActivity.get().getString(R.string.operator_error) : localizedMsg, deviceAbilityActivity.get());
                    return;
                }

                Object obj = ioTResponse.getData();
                // Null data leaves deviceAbilities unchanged.
                if (obj == null) {
                    return;
                }

                BaseApplication.getMyApplication().getLogger().d("onResponse:" + obj.toString());
                // The data's string form must be a JSON array; each element string is turned into
                // a DeviceAbility and appended in order.
                JSONArray array = new JSONArray(obj.toString());
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(array.getString(i), DeviceAbility.class);
                    deviceAbilityActivity.get().deviceAbilities.add(deviceAbility);
                }
            } catch (Exception e2) {
                BaseApplication.getMyApplication().getLogger().e(e2);
            }
        }

    }

    /**
     * 联动动作运行
     *
     * @param id
     */
    private void linkAction(int id) {


        // Builds one scene action for the key and returns it to the caller as the scene_action
        // extra with RESULT_OK, then finishes; nothing is sent to the remote here. Shape: uri, and
        // params holding iotId, serviceName IRSendCode, serviceArgs with id, key_id and userName,
        // deviceNickName, deviceName, localizedPropertyName and productKey.
        try {
            JSONObject paramsBean = new JSONObject();

            JSONObject serviceArgsBean = new JSONObject();

            paramsBean.put("uri", "action/device/invokeService");
            serviceArgsBean.put("iotId", device.getIotId());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", rcDeviceId);
            jsonObject.put("key_id", id);
            // JSONObject.put with a null value removes the key, so a null user name becomes an
            // empty string and userName is always present.
            if (SmartHomeUtils.getUserName2() == null) {
                jsonObject.put("userName", "");
            } else {
                jsonObject.put("userName", SmartHomeUtils.getUserName2());
            }
            serviceArgsBean.put("serviceArgs", jsonObject);
            serviceArgsBean.put("serviceName", "IRSendCode");
            // params is attached before the remaining fields are added; JSONObject keeps the
            // reference, so the later puts still appear inside paramsBean.
            paramsBean.put("params", serviceArgsBean);
            String deviceNickName = device.getNickName();
            // The device nickname falls back to the product name when empty.
            serviceArgsBean.put("deviceNickName", TextUtils.isEmpty(deviceNickName) ? device.getProductName() : deviceNickName);
            serviceArgsBean.put("deviceName", device.getDeviceName());
            serviceArgsBean.put("localizedPropertyName", "虚拟设备动作");
            serviceArgsBean.put("productKey", device.getProductKey());
            // Each ability overwrites localizedPropertyName, so the last entry in deviceAbilities
            // wins; with no abilities the fixed default label set above stays.
            for (int i = 0; i < deviceAbilities.size(); i++) {
                DeviceAbility deviceAbility = deviceAbilities.get(i);
                serviceArgsBean.put("localizedPropertyName", deviceAbility.getName());
            }
            BaseApplication.getMyApplication().getLogger().d("paramsBean:" + paramsBean.toString());

            // A new array on each call, so the returned result holds exactly one action.
            actionInvokeServices = new JSONArray();
            actionInvokeServices.put(paramsBean);
            Intent intent = new Intent();
            intent.putExtra("scene_action", actionInvokeServices.toString());
            BaseApplication.getMyApplication().getLogger().d("actionInvokeServices:" + actionInvokeServices.toString());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {

        }
    }

    //自定义按键长按
    private void rcDeviceOnLongClick(View view, int id, String keyName) {
        // Menu entries: built-in keys (id above 20) on device type 5 offer only Restudy; every
        // other key offers Modify name, Restudy and Delete, in that order.
        List<String> strings = new ArrayList<>();
        int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
        if (id > 20 && deviceType == 5) {
            strings.add(getString(R.string.Restudy));
        } else {
            strings.add(getString(R.string.Modify_name));
            strings.add(getString(R.string.Restudy));
            strings.add(getString(R.string.Delete_device));
        }

        // The menu is a small list inflated without a parent and shown in a CommonPopupWindow
        // sized to its content.
        View contentViewT = LayoutInflater.from(CustomerTVActivity.this).inflate(R.layout.layout_familiar_recycler, null);
        FamiliarRecyclerView threeRecyclerView = contentViewT.findViewById(R.id.recycler_conditions);

        FamiliarEasyAdapter<String> threeAdapter = new FamiliarEasyAdapter<String>(CustomerTVActivity.this, R.layout.item_condition, strings) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                TextView tv_id = holder.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i(strings.get(position));
                tv_id.setText(strings.get(position));
            }
        };

        // The choice is matched by its localized label text, so the comparisons below must use the
        // same string resources as the entries added above.
        threeRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                popupWindow.dismiss();
                String title = strings.get(position);

                BaseApplication.getMyApplication().getLogger().i("点击那个？" + title);
                if (title.equals(getResources().getString(R.string.Modify_name))) {
                    // Renaming shows the current name in the dialog, rejects an empty entry before
                    // the HUD appears, then calls modifyKeyName with the key id.
                    showChangeNameDialog(20, getString(R.string.chage_device), getString(R.string.home_shared_device_name), keyName,
                            new MDDialog.OnMultiClickListener() {
                                @Override
                                public void onClick(View v, View root) {
                                    String edit0 = ((ClearEditText) root.findViewById(R.id.edit0)).getText().toString();
                                    if (SmartHomeUtils.isEmptyString(edit0)) {
                                        SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                        return;
                                    }
                                    showHUDProgress();
                                    modifyKeyName(id, edit0);
                                }
                            });
                } else if (title.equals(getResources().getString(R.string.Delete_device))) {
                    // Delete asks for confirmation first; the negative button does nothing.
                    showDeleteDialog(getString(R.string.msg_sure_delete_button), keyName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showHUDProgress();
                            deleteIrKey(id);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else if (title.equals(getResources().getString(R.string.Restudy))) {
                    // Re-learning reuses the launch extras and passes the key's current name and
                    // id to RCStudyActivity.
                    Bundle bundle = new Bundle();
                    bundle.putAll(getIntent().getExtras());
                    bundle.putString("name", keyName);
                    bundle.putInt("key_id", id);
                    openActivity(RCStudyActivity.class, bundle);
                }
            }
        });
        threeRecyclerView.setAdapter(threeAdapter);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(contentViewT)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        // Places the popup above the pressed view and centred on it, using the sizes the window
        // reports: showAsDropDown anchors at the view's bottom edge, so moving up by popup height
        // plus view height puts the popup's bottom at the view's top. Example: popup 160 by 120
        // and view 200 by 80 give offY -200 and offX 20.
        int offY = -(popupWindow.getHeight() + view.getMeasuredHeight());
        int offX = (view.getMeasuredWidth() - popupWindow.getWidth()) / 2;
        popupWindow.showAsDropDown(view, offX, offY);
    }

    /**
     * Handed to RCvDeviceMoreActivity before that screen opens; when the remote is deleted there
     * it finishes this activity, and if the activity is already collected the exception is caught
     * and logged.
     */
    private static class OnRcDeviceDeleteListener implements RCvDeviceMoreActivity.OnRcDeviceDeleteListener {
        private WeakReference<CustomerTVActivity> customerTVActivity;

        public OnRcDeviceDeleteListener(CustomerTVActivity activity) {
            customerTVActivity = new WeakReference<>(activity);
        }

        @Override
        public void onRcDeviceDelete() {
            try {
                customerTVActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Delegates to EqSettingHelp.iotIdSceneAbilityList; initEven calls it, with product type 2,
     * only in rc-link mode.
     */
    private void getDeviceAbilityList(String iotId, int productType, IoTCallback callback) {
        EqSettingHelp.iotIdSceneAbilityList(iotId, productType, callback);
    }
}
