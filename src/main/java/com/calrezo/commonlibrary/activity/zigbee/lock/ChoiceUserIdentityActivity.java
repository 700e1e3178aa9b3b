/*
 * Builds a new lock user for a sub-device. The user picks an unlock type, a user type, a nickname
 * and, when deviceType is 420, a validity time, then asks the device to add a key. The steps run
 * in a fixed order: the AddKey service call, a tips dialog while the user acts at the lock, a
 * KeyAddedNotification device event carrying the key id, creation of a virtual user holding the
 * nickname, and binding that user to the key. A failed bind deletes the virtual user. The fields
 * keyType, userType, addKey, isCreateKeySend and userId carry state between these asynchronous
 * callbacks.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.adapter.StringTagAdapter;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2TimeSettingActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.calrezo.commonlibrary.fragment.CreateKeyTipsFragment;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.flexbox.interfaces.OnFlexboxSubscribeListener;
import com.calrezo.widget.flexbox.widget.TagFlowLayout;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on ZigBeeBaseActivity for subDevice, the device status and event hooks, and the progress
 * HUD.
 */
public class ChoiceUserIdentityActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Tells the handler to copy typeOP into the lock-type text view.
     */
    private static final int MESSAGE_UP_DATA = 1000;
    /**
     * Tells the handler to copy strUserType into the user-type text view.
     */
    private static final int MSG_CHANGE_USER_TYPE = 10001;
    /**
     * Request code for Lock2TimeSettingActivity, equal to 1000 * 10 = 10000.
     */
    private static final int REQUEST_LOCK2_TIME = MESSAGE_UP_DATA * 10;
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private TextView txtlocktype;
    private TextView txtlocktypetips;
    private ClearEditText etname;
    private TextView txtnikename;
    private TagFlowLayout flowlayout;
    private StringTagAdapter adapter;
    private List<String> sourceData;
    private ArrayList<String> cardItem = new ArrayList<>();
    private OptionsPickerView optionsPickerView;
    /**
     * Text of the last chosen unlock type, held until the handler shows it.
     */
    private String typeOP = "";
    private ArrayList<String> cardItemUserType = new ArrayList<>();
    private View llUserType;
    private View containerUserType;
    private TextView txtUserType;
    private String strUserType;
    private OptionsPickerView optionsPickerViewUserType;
    /**
     * User type sent as UserLimit. It is the picker index plus one, so 1 is member, 2 is admin and
     * 3 is the extra type offered for deviceType 420.
     */
    private int userType = 1;
    /**
     * Unlock type sent as LockType. It defaults to 1, the first picker entry, and is replaced by
     * the device's value once the key is added.
     */
    private int keyType = 1;
    /**
     * Set just before a key request and cleared by the first KeyAddedNotification, so at most one
     * notification is handled per request.
     */
    private boolean addKey;
    /**
     * Id of the virtual user returned by CreateVirtualUserCallback, later used to bind or delete
     * that user.
     */
    private String userId;
    private CreateKeyTipsFragment createKeyTipsFragment;
    /**
     * Becomes true only after AddKey has been sent. Until then onDeviceEvents ignores every event.
     */
    private boolean isCreateKeySend;
    /**
     * Derived from the sub-device's product key in initEven. It stays 0 when subDevice is null.
     */
    private int deviceType;
    private View containerUserTime;
    private TextView txtUserTime;
    /**
     * Start of validity in minutes. It is scaled by 60 * 1000 to milliseconds before formatting.
     */
    private int startTime = 0;
    private int endTime = 0;
    /**
     * Zero together with startTime and endTime means always valid. Values above 128 are shown as a
     * weekly schedule.
     */
    private int weekFlag = 0;
    private TextView txtUserWeekFlag;
    /**
     * Number of keys with UserLimit 2 found in the last status report, used to cap admins at 9.
     */
    private int totalAdmin;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Updates the labels from picker callbacks by posting a message rather than writing the
        // views inside the picker listener.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_UP_DATA:
                    txtlocktype.setText(typeOP);
                    break;
                case MSG_CHANGE_USER_TYPE:
                    txtUserType.setText(strUserType);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags let the screen show over the keyguard and stay on while the user acts at the
        // lock.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // The layout must be set before initView looks up views, and initEven needs those views,
        // so the three calls keep this order.
        setContentView(R.layout.common_activity_choice_user_identity);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a confirmed result from the time screen is used. A missing extra falls back to 0,
        // and if all three are 0 the display reads as always valid.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_LOCK2_TIME) {
                startTime = data.getIntExtra("startTime", 0);
                endTime = data.getIntExtra("endTime", 0);
                weekFlag = data.getIntExtra("weekFlag", 0);

                showTimeInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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
        // UsefullUtill.judgeClick is passed the view id and 200L. When it returns false the click
        // is only logged.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            // Only the unlock-type text and the nickname label are checked before a key is
            // requested.
            String nickname = etname.getText().toString().trim();
            String lockType = txtlocktype.getText().toString().trim();
            if (SmartHomeUtils.isEmptyString(lockType)) {
                SmartHomeUtils.shortErrTips(getString(R.string.onoff_The_user_lock_type_cannot_be_empty));
                return;
            }

            if (SmartHomeUtils.isEmptyString(txtnikename.getText().toString().trim())) {
                SmartHomeUtils.shortErrTips(getString(R.string.onoff_The_user_nickname_cannot_be_empty));
                return;
            }

            // Example: with deviceType 420, totalAdmin 9 and userType 2 the request stops with the
            // limit message formatted with 9. With totalAdmin 8 it goes ahead.
            if ((420 == deviceType && 9 <= totalAdmin && 2 == userType)) {
                String strCommon = getString(R.string.tips_max_limit_lock2_admin);
                String strTips = String.format(strCommon, String.valueOf(9));
                SmartHomeUtils.shortErrTips(strTips);
                return;
            }

            // For deviceType 420 the key request waits until the user presses the button in the
            // activation dialog. Other devices send it at once.
            if (420 == deviceType) {
                new ActivationDeviceTipsDialogFragment().setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                    @Override
                    public void onBtnActivationDeviceClick() {
                        // addKey must be true before the request so that the later
                        // KeyAddedNotification is accepted.
                        addKey = true;
                        createLockKey();
                    }
                }).setTitle("").setIconUrl("").setIconId(R.drawable.gif_lock2_active).setDialogTips(getString(R.string.tips_lock2_key_create)).setBtnText
                        (getString(R.string.btn_dimimmer_switch_set_op)).setLayoutGravity(Gravity.CENTER).setmMargin(0).show(getSupportFragmentManager());
            } else {
                addKey = true;
                createLockKey();
            }
        } else if (id == R.id.ll_user_type) {
            showChoiceDLDialog();
        } else if (id == R.id.container_user_type) {
            showChoiceUserTypeDialog();
        } else if (id == R.id.container_user_time) {
            // Forwards this screen's extras and the current time values, so the time screen opens
            // with the existing selection.
            Intent intent = new Intent(this, Lock2TimeSettingActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("weekFlag", weekFlag);
            startActivityForResult(intent, REQUEST_LOCK2_TIME);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks a view to 95% while pressed and restores it on release or cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    @Override
    protected void onDeviceStatus(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The count restarts for each report and adds up across all arrays. Example: 3 admins
            // in LockKeys and 2 in LockKeys1 give totalAdmin 5.
            totalAdmin = 0;

            if (jsonObject.has("LockKeys")) {
                JSONObject jLockKeys = jsonObject.getJSONObject("LockKeys");

                // A property without a value array throws, and the catch below skips every later
                // property in the same report.
                JSONArray jsonArray = jLockKeys.getJSONArray("value");
                dataParsing(jsonArray);
            }

            if (jsonObject.has("LockKeys1")) {
                JSONObject jLockKeys = jsonObject.getJSONObject("LockKeys1");

                JSONArray jsonArray = jLockKeys.getJSONArray("value");
                dataParsing(jsonArray);
            }

            if (jsonObject.has("LockKeys2")) {
                JSONObject jLockKeys = jsonObject.getJSONObject("LockKeys2");

                JSONArray jsonArray = jLockKeys.getJSONArray("value");
                dataParsing(jsonArray);
            }
            if (jsonObject.has("LockKeys3")) {
                JSONObject jLockKeys = jsonObject.getJSONObject("LockKeys3");

                JSONArray jsonArray = jLockKeys.getJSONArray("value");
                dataParsing(jsonArray);
            }
            if (jsonObject.has("LockKeys4")) {
                JSONObject jLockKeys = jsonObject.getJSONObject("LockKeys4");

                JSONArray jsonArray = jLockKeys.getJSONArray("value");
                dataParsing(jsonArray);
            }
            if (jsonObject.has("LockKeys5")) {
                JSONObject jLockKeys = jsonObject.getJSONObject("LockKeys5");

                JSONArray jsonArray = jLockKeys.getJSONArray("value");
                dataParsing(jsonArray);
            }
            if (jsonObject.has("LockKeys6")) {
                JSONObject jLockKeys = jsonObject.getJSONObject("LockKeys6");

                JSONArray jsonArray = jLockKeys.getJSONArray("value");
                dataParsing(jsonArray);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    protected void onDeviceEvents(JSONObject data) {
        try {
            if (!isCreateKeySend) {
                return;
            }

            if (data.has("KeyAddedNotification")) {
                if (!addKey) {
                    return;
                }

                // Cleared before parsing, so even a malformed notification ends the wait for this
                // request.
                addKey = false;
                JSONObject jKeyAdded = data.getJSONObject("KeyAddedNotification");
                String keyId = jKeyAdded.getString("KeyID");

                // A key id of "-1" means the device did not add a key. The tips dialog is closed
                // and the screen exits.
                if ("-1".equals(keyId)) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_lock2_key_add_fail));
                    createKeyTipsFragment.stopCountdownTime();
                    createKeyTipsFragment.dismiss();
                    finish();
                    return;
                }

                // The device's reported lock and user types replace the picked ones, and
                // createVirtualUser and bindUser use these values.
                keyType = jKeyAdded.getInt("LockType");
                userType = jKeyAdded.getInt("UserLimit");
                createVirtualUser(keyId);
                // Stops the tips countdown without dismissing the dialog. It stays up until the
                // bind chain finishes the activity.
                createKeyTipsFragment.stopCountdownTime();
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Only looks up views. Listeners and data are set in initEven.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        flowlayout = (TagFlowLayout) findViewById(R.id.flow_layout);
        txtlocktype = findViewById(R.id.txt_lock_type);
        txtlocktypetips = findViewById(R.id.txt_lock_type_tips);
        etname = findViewById(R.id.et_name);
        txtnikename = findViewById(R.id.txt_nike_name);
        llUserType = findViewById(R.id.ll_user_type);
        containerUserType = findViewById(R.id.container_user_type);
        txtUserType = findViewById(R.id.txt_user_type);
        containerUserTime = findViewById(R.id.container_user_time);
        txtUserTime = findViewById(R.id.txt_user_time);
        txtUserWeekFlag = findViewById(R.id.txt_user_weekFlag);
    }

    /**
     * Works out deviceType, shows the time row for deviceType 420, wires the listeners and fills
     * the relationship tags.
     */
    private void initEven() {
        // Without a sub-device, deviceType stays 0 and every 420-only branch is skipped.
        if (subDevice != null)
            deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
        if (deviceType == 420) {
            containerUserTime.setVisibility(View.VISIBLE);
            showTimeInfo();
        }

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        llUserType.setOnClickListener(this);
        containerUserType.setOnClickListener(this);

        containerUserTime.setOnClickListener(this);

        // Only the two title-bar buttons get the press-scale effect.
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        flowlayout.setMode(1);
        sourceData = new ArrayList<>();

        // Relationship tags. The last one, Other, opens a dialog for a free-text nickname instead
        // of using the tag text.
        sourceData.add(getString(R.string.onoff_Own));
        sourceData.add(getString(R.string.onoff_Wife));
        sourceData.add(getString(R.string.onoff_husband));
        sourceData.add(getString(R.string.onoff_grandpa));
        sourceData.add(getString(R.string.onoff_grandma));
        sourceData.add(getString(R.string.onoff_Dad));
        sourceData.add(getString(R.string.onoff_Mom));
        sourceData.add(getString(R.string.onoff_Son));
        sourceData.add(getString(R.string.onoff_daughter));
        sourceData.add(getString(R.string.onoff_Grandson));
        sourceData.add(getString(R.string.onoff_granddaughter));
        sourceData.add(getString(R.string.onoff_Other));

        adapter = new StringTagAdapter(this, sourceData);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> datas) {
                BaseApplication.getMyApplication().getLogger().e("已选择" + datas.size() + "个");
                // Only the first selected tag counts. The nickname label, not the edit text, is
                // what the save check and createVirtualUser read.
                if (datas.get(0).equals(getString(R.string.onoff_Other))) {
                    showChangeNameDialog(getString(R.string.onoff_nickname), getString(R.string.onoff_Please_input_user_name), getString(R.string.onoff_Daring), new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View view, View rootView) {
                            String nickname = ((ClearEditText) (rootView.findViewById(R.id.edit0))).getText().toString();
                            txtnikename.setText(nickname);
                        }
                    });
                } else {
                    txtnikename.setText(datas.get(0));
                }
            }
        });
        flowlayout.setAdapter(adapter);
    }

    /**
     * Adds one to totalAdmin for each entry whose UserLimit is 2. If an entry has no UserLimit,
     * the loop stops but the admins already counted are kept.
     */
    private void dataParsing(JSONArray jsonArray) {
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jLockKey = jsonArray.getJSONObject(i);
                int type = jLockKey.getInt("UserLimit");
                if (type == 2) {
                    totalAdmin++;
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Renders the validity period in one of three forms, chosen by the three time fields.
     */
    private void showTimeInfo() {
        // All zeros is the always-valid state. It is also the state on first open, because the
        // fields start at 0.
        if (startTime == 0 && endTime == 0 && weekFlag == 0) {
            txtUserTime.setText(R.string.title_lock2_valid_time);
            txtUserWeekFlag.setText(R.string.txt_lock2_valid_always);
        } else {
            // 1 << 7 is 128. Example: weekFlag 129 gives the weekly form with times of day only,
            // while 128 or less gives the full date and time range.
            if (weekFlag > (1 << 7)) {
                txtUserTime.setText(R.string.title_lock2_valid_time);
                txtUserWeekFlag.setText(SmartHomeUtils.getWkString(this, weekFlag));
                try {
                    // The 60L factor makes the product a long, so large minute counts do not
                    // overflow int. Example: 480 minutes becomes 28,800,000 ms.
                    String start = Time.longToString(startTime * 60L * 1000L, "HH:mm");
                    String end = Time.longToString(endTime * 60L * 1000L, "HH:mm");

                    txtUserTime.setText(getString(R.string.title_lock2_valid_time) + " " + start + " " + end);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            } else {
                txtUserTime.setText(R.string.title_lock2_valid_time);
                try {
                    String start = Time.longToString(startTime * 60L * 1000L, "yyyy-MM-dd HH:mm");
                    String end = Time.longToString(endTime * 60L * 1000L, "yyyy-MM-dd HH:mm");

                    txtUserWeekFlag.setText(start + " " + end);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * Builds and shows the unlock-type picker. The list is rebuilt on each open because its
     * entries depend on deviceType.
     */
    private void showChoiceDLDialog() {
        cardItem.clear();
        cardItem.add(getResources().getString(R.string.onoff_Fingerprint_unlocking));
        if (420 == deviceType)
            cardItem.add(getString(R.string.onoff_Password_unlock));
        cardItem.add(getString(R.string.onoff_Access_lock));
        // Example: for deviceType 420 the list is fingerprint, password, access, and index plus
        // one gives 1, 2, 3. Other devices list only fingerprint and access, which map to 1 and 3,
        // so access is 3 in both cases.
        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = cardItem.get(options1);
                BaseApplication.getMyApplication().getLogger().d("tx:" + tx);
                typeOP = tx;

                if (420 == deviceType) {
                    keyType = options1 + 1;
                } else {
                    if (options1 == 0) {
                        keyType = 1;
                    } else if (options1 == 1) {
                        keyType = 3;
                    }
                }
                handler.sendEmptyMessage(MESSAGE_UP_DATA);
            }
        }).setLayoutRes(R.layout.dialog_choise_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_ok);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_finish);
                tvTitle.setText(getString(R.string.onoff_User_unlock_type));
                // returnData passes the current wheel position to onOptionsSelect, which must
                // happen before the dialog is dismissed.
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseApplication.getMyApplication().getLogger().e("currentTime:" + System.currentTimeMillis());
                        //点击完成
                        optionsPickerView.returnData();
                        BaseApplication.getMyApplication().getLogger().e("currentTime:" + System.currentTimeMillis());
                        optionsPickerView.dismiss();
                        BaseApplication.getMyApplication().getLogger().e("currentTime:" + System.currentTimeMillis());
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        })
                .setTextColorCenter(getResources().getColor(R.color.color_0780fb))
                .setContentTextSize(18)
                .isDialog(true)
                .setCyclic(false, false, false)
                .build();

        optionsPickerView.setPicker(cardItem);
        optionsPickerView.show();
    }

    /**
     * Builds and shows the user-type picker. The third entry is offered only for deviceType 420.
     */
    private void showChoiceUserTypeDialog() {
        cardItemUserType.clear();
        cardItemUserType.add(getString(R.string.home_manage_member));
        cardItemUserType.add(getString(R.string.home_manage_admin));
        if (420 == deviceType)
            cardItemUserType.add(getString(R.string.txt_lock_user_type_stress));
        optionsPickerViewUserType = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = cardItemUserType.get(options1);
                BaseApplication.getMyApplication().getLogger().d("tx:" + tx);
                strUserType = tx;
                // Example: choosing admin (index 1) gives userType 2, which is the value checked
                // against the admin limit.
                userType = options1 + 1;

                handler.sendEmptyMessage(MSG_CHANGE_USER_TYPE);
            }
        }).setLayoutRes(R.layout.dialog_choise_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_ok);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_finish);
                tvTitle.setText(getString(R.string.txt_lock_user_type));
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseApplication.getMyApplication().getLogger().e("currentTime:" + System.currentTimeMillis());
                        //点击完成
                        optionsPickerViewUserType.returnData();
                        BaseApplication.getMyApplication().getLogger().e("currentTime:" + System.currentTimeMillis());
                        optionsPickerViewUserType.dismiss();
                        BaseApplication.getMyApplication().getLogger().e("currentTime:" + System.currentTimeMillis());
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerViewUserType.dismiss();
                    }
                });
            }
        }).setTextColorCenter(getResources().getColor(R.color.color_0780fb))
                .setContentTextSize(18)
                .isDialog(true)
                .setCyclic(false, false, false)
                .build();

        optionsPickerViewUserType.setPicker(cardItemUserType);
        optionsPickerViewUserType.show();
    }

    /**
     * Sends the AddKey service call built from keyType and userType, plus the validity time for
     * deviceType 420.
     */
    private void createLockKey() {
        // Any status other than 1 stops here with the offline tip. addKey stays true, but the
        // events are still ignored because isCreateKeySend is not set.
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("LockType", keyType);
        hashMap.put("UserLimit", userType);

        // For deviceType 420 the validity is sent as the list [startTime, endTime, weekFlag],
        // turned into a string by UsefullUtill.getJSONStr and sent under "tm".
        if (deviceType == 420) {
            List<Integer> tm = new ArrayList<>();
            tm.add(startTime);
            tm.add(endTime);
            tm.add(weekFlag);
            hashMap.put("tm", UsefullUtill.getJSONStr(tm));
        }

        EqSettingHelp.invokeService(subDevice.getIotId(),
                "AddKey",
                hashMap,
                new CreateLockKeyCallback(this));
        // Set after the call is issued, which opens onDeviceEvents to the coming
        // KeyAddedNotification.
        isCreateKeySend = true;
        showHUDProgress();
    }

    /**
     * Picks the animation and step text for the tips dialog, then shows it. The dialog cannot be
     * cancelled by touch and closes this screen on cancel or timeout.
     */
    private void showTipsCreateKey() {
        int resId = R.drawable.gif_create_key_fingerprint;
        int stepResId = R.string.txt_create_key_fingerprint_operation_steps;
        // For deviceType 420 one activation animation is used whatever the key type. Otherwise key
        // type 3 shows the access steps and any other type keeps the fingerprint default.
        if (deviceType == 420) {
            resId = R.drawable.gif_lock2_active;
            stepResId = R.string.tips_lock2_key_create;
        } else {
            if (keyType == 1) {
                resId = R.drawable.gif_create_key_fingerprint;
                stepResId = R.string.txt_create_key_fingerprint_operation_steps;
            } else if (keyType == 3) {
                resId = R.drawable.gif_create_key_access;
                stepResId = R.string.txt_create_key_access_operation_steps;
            }
        }

        createKeyTipsFragment = new CreateKeyTipsFragment();
        createKeyTipsFragment.setOnDialogDismissListener(new CreateKeyTipsFragment.OnDialogDismissListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onTimeout() {
                finish();
            }
        }).setGifStepResId(resId).setOperationSteps(stepResId).setmMargin(12).setLayoutGravity(Gravity.CENTER).setmCancelAble(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Creates the virtual user that stands for the new key and passes keyId through to the bind
     * step.
     */
    private void createVirtualUser(String keyId) {
        String nickname = txtnikename.getText().toString().trim();

        // The user gets two attributes: "name" with the nickname, and "displayName" with JSON text
        // holding LockType, UserLimit and lockUserId.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("attrKey", "name");
        map.put("attrValue", nickname);
        list.add(map);

        try {
            JSONObject object = new JSONObject();
            object.put("LockType", keyType);
            object.put("UserLimit", userType);
            object.put("lockUserId", keyId);

            // Example: keyType 1, userType 2 and keyId "5" give
            // {"LockType":1,"UserLimit":2,"lockUserId":"5"}, with the key order set by JSONObject.
            String displayName = object.toString();

            Map<String, String> map1 = new HashMap<>();
            map1.put("attrKey", "displayName");
            map1.put("attrValue", displayName);
            list.add(map1);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // If building the JSON failed, the user is still created with only the name attribute.
        EqSettingHelp.createVirtualUser(list, new CreateVirtualUserCallback(this, keyId));
        showHUDProgress();
    }

    /**
     * Links the virtual user from CreateVirtualUserCallback to the device key, using the lock and
     * user types reported by the device.
     */
    private void bindUser(String keyId) {
        EqSettingHelp.bindLockKeyUser(userId, keyId, keyType, userType, subDevice.getIotId(), new BindUserCallback(this));
        showHUDProgress();
    }

    /**
     * Removes the virtual user after a failed bind, so no user is left without a key.
     */
    private void deleteVirtualUser() {
        EqSettingHelp.deleteVirtualUser(userId, new DeleteVirtualUserCallback(this));
        showHUDProgress();
    }

    /**
     * Callbacks hold the activity through a WeakReference. If it has been collected, get() returns
     * null and the resulting exception is caught and logged.
     */
    private static class CreateLockKeyCallback extends MyIotCallback {
        private WeakReference<ChoiceUserIdentityActivity> choiceUserIdentityActivity;

        public CreateLockKeyCallback(ChoiceUserIdentityActivity calrezoBussinessActivity) {
            super(calrezoBussinessActivity);
            choiceUserIdentityActivity = new WeakReference<ChoiceUserIdentityActivity>(calrezoBussinessActivity);
        }

        /**
         * Once the device accepts AddKey, the HUD is swapped for the tips dialog while the user
         * acts at the lock.
         */
        @Override
        public void onSucceed(String data) {
            BaseApplication.getMyApplication().getLogger().d("data:" + data);
            try {
                choiceUserIdentityActivity.get().dismissHUMProgress();
                choiceUserIdentityActivity.get().showTipsCreateKey();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private static class CreateVirtualUserCallback extends MyIotCallback {
        private WeakReference<ChoiceUserIdentityActivity> choiceUserIdentityActivity;
        /**
         * Key id from the KeyAddedNotification, held until the virtual user exists and can be
         * bound.
         */
        private String keyId;

        public CreateVirtualUserCallback(ChoiceUserIdentityActivity calrezoBussinessActivity, String keyId) {
            super(calrezoBussinessActivity);
            choiceUserIdentityActivity = new WeakReference<ChoiceUserIdentityActivity>(calrezoBussinessActivity);
            this.keyId = keyId;
        }

        @Override
        public void onSucceed(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The userId must be stored before bindUser, because bindUser and
                // deleteVirtualUser read it from the activity.
                choiceUserIdentityActivity.get().userId = jsonObject.getString("userId");
                choiceUserIdentityActivity.get().bindUser(keyId);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private static class BindUserCallback extends MyIotCallback {
        private WeakReference<ChoiceUserIdentityActivity> choiceUserIdentityActivity;

        public BindUserCallback(ChoiceUserIdentityActivity calrezoBussinessActivity) {
            super(calrezoBussinessActivity);
            choiceUserIdentityActivity = new WeakReference<ChoiceUserIdentityActivity>(calrezoBussinessActivity);
        }

        @Override
        public void onSucceed(final String data) {
            // Waits 4000 ms on the main looper before closing the HUD and finishing the screen.
            new Handler(Looper.getMainLooper()
            ).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseApplication.getMyApplication().getLogger().d("data:" + data);
                        choiceUserIdentityActivity.get().dismissHUMProgress();
                        choiceUserIdentityActivity.get().finish();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 4000);
        }

        /**
         * A failed bind starts the rollback, which deletes the virtual user created just before.
         */
        @Override
        public void onFail() {
            try {
                choiceUserIdentityActivity.get().deleteVirtualUser();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private static class DeleteVirtualUserCallback extends MyIotCallback {
        private WeakReference<ChoiceUserIdentityActivity> choiceUserIdentityActivity;

        public DeleteVirtualUserCallback(ChoiceUserIdentityActivity calrezoBussinessActivity) {
            super(calrezoBussinessActivity);
            choiceUserIdentityActivity = new WeakReference<ChoiceUserIdentityActivity>(calrezoBussinessActivity);
        }

        /**
         * The rollback ends the screen whether the delete succeeds or fails.
         */
        @Override
        public void onSucceed(String data) {
            try {
                choiceUserIdentityActivity.get().dismissHUMProgress();
                choiceUserIdentityActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                choiceUserIdentityActivity.get().dismissHUMProgress();
                choiceUserIdentityActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Overrides the base callback's error tip resource with 0.
         */
        @Override
        public int getErrTipsResId() {
            return 0;
        }
    }
}
