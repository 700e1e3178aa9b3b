/*
 * Shows a list of task kinds a user can add to an automation scene, opens a sub-screen for the
 * chosen kind, and hands the result back to the calling screen. onCreate calls initView to bind
 * views, then initEven to create the shared types list, its adapter and the click handler, then
 * initData to fill that list. This order matters because initData writes into the list that
 * initEven creates. For device, SMS, phone-reminder and email tasks, the sub-screen's extras are
 * passed back unchanged. For voice and music, the returned selection is wrapped into a single
 * invokeService Action and serialized under "scene_action".
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionPhoneReminderActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendEmailActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendPhoneSmsActivity;
import com.calrezo.commonlibrary.activity.cloud.IntelligenceDeviceChooseActivity;
import com.calrezo.commonlibrary.activity.cloud.PlayVoiceActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class AddTaskActivity extends DeviceBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Request codes tell onActivityResult which sub-screen returned. Every screen that returns a
     * finished result uses 1000, while voice and music use their own codes because their results
     * still need converting into an Action.
     */
    private static final int REQUEST_ADD_TASK = 1000;
    private static final int REQUEST_ADD_TASK_PLAY_VOICE = 1001;
    private static final int REQUEST_ADD_TASK_PLAY_MUSIC = 1002;


    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private FamiliarRecyclerView recyclerView;
    private FamiliarEasyAdapter<Type> mAdapter;
    /**
     * Backs the adapter by reference, so the adapter shows whatever initData puts here after
     * notifyDataSetChanged.
     */
    private List<Type> types;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_add_condition);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_TASK: {
                    if (null != data) {
                        Intent intent = new Intent();
                        // Copies every extra from the sub-screen, so that screen decides the whole
                        // result format for these task kinds.
                        intent.putExtras(data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
                case REQUEST_ADD_TASK_PLAY_VOICE:
                    if (null != data) {
                        Intent intent = new Intent();
                        // The voice screen returns the chosen text as "selected_value". It is
                        // turned into one Action and sent as a one-element JSON list, the same
                        // shape used for music.
                        Action action = createPlayVoiceAction(data.getStringExtra("selected_value"));
                        List<Action> actions = new ArrayList<>();
                        actions.add(action);
                        intent.putExtra("scene_action", UsefullUtill.getJSONStr(actions));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case REQUEST_ADD_TASK_PLAY_MUSIC:
                    if (null != data) {
                        Intent intent = new Intent();
                        // The music screen returns two extras: "selected_value", a JSON
                        // description of the track, and "selected_value_name", the text shown to
                        // the user.
                        Action action = createPlayMusicAction(data.getStringExtra("selected_value"),data.getStringExtra("selected_value_name"));
                        List<Action> actions = new ArrayList<>();
                        actions.add(action);
                        intent.putExtra("scene_action", UsefullUtill.getJSONStr(actions));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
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
        //快速点击判断
        if (!UsefullUtill.judgeClick(id, 200)) {
            // When judgeClick rejects the click, it is logged and ignored entirely, so the return
            // button cannot run twice in quick succession.
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            this.finish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        return false;
    }


    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.title_add_task);

        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        types = new ArrayList<>();
        // The adapter reads the types list directly rather than a copy, so both the bounds check
        // and the data read use its current contents.
        mAdapter = new FamiliarEasyAdapter<Type>(AddTaskActivity.this, R.layout.common_item_device_ability, types) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                if (position < 0 || position >= types.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;

                }
                Type type = types.get(position);
                TextView txtiAbilityName = viewHolder.findView(R.id.txt_ability_name);
                TextView txtTipsAbility = viewHolder.findView(R.id.tips_ability);
                txtiAbilityName.setText(type.getText());
                txtiAbilityName.setTextColor(getResources().getColor(R.color.txt_color));

                // TextUtils.isEmpty treats null as empty. Items built with the one-argument Type
                // constructor, such as the first three, therefore have their hint row hidden
                // (GONE).
                if (TextUtils.isEmpty(type.getTips())) {
                    txtTipsAbility.setVisibility(View.GONE);
                } else {
                    txtTipsAbility.setText(type.getTips());
                    txtTipsAbility.setVisibility(View.VISIBLE);
                }

            }
        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                if (position < 0 || position >= types.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;

                }

                Type type = types.get(position);
                // Dispatch works by comparing the row's display text with the same string
                // resources initData used, so matching holds in any locale. A row whose text
                // matches no branch does nothing when tapped.
                String action = type.getText();

                if (Objects.equals(action, getString(R.string.txt_automation_action_device))) {
                    Intent intent = new Intent(AddTaskActivity.this, IntelligenceDeviceChooseActivity.class);
                    // The incoming extras, such as the scene context given to this screen, are
                    // passed on to each sub-screen.
                    Bundle bundle = getIntent().getExtras();
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADD_TASK);
                } else if (Objects.equals(action, getString(R.string.title_play_voice))) {
                    // Builds a description of the voice ability, identifier "playVoice" and type
                    // 2, which PlayVoiceActivity receives as JSON under "device_ability".
                    DeviceAbility propertyBean = new DeviceAbility();
                    propertyBean.setIdentifier("playVoice");
                    propertyBean.setName(getString(R.string.localized_property_name_play_voice));
                    propertyBean.setType(2);
                    Intent intent = new Intent(AddTaskActivity.this, PlayVoiceActivity.class);
                    Intent intent1 = getIntent();
                    // putExtras(Intent) copies all extras of the intent that started this screen
                    // before the ability description is added.
                    intent.putExtras(intent1);
                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(propertyBean));
                    startActivityForResult(intent, REQUEST_ADD_TASK_PLAY_VOICE);

                } else if (Objects.equals(action, getString(R.string.title_play_music))) {
                    DeviceAbility propertyBean = new DeviceAbility();
                    propertyBean.setIdentifier("playMusic");
                    propertyBean.setName(getString(R.string.title_play_music));
                    propertyBean.setType(2);
                    Intent intent = new Intent(AddTaskActivity.this, GwMusicSettingActivity.class);
                    Intent intent1 = getIntent();
                    intent.putExtras(intent1);
                    // "is_link" is set only for the gateway music screen, which then reports its
                    // pick through onActivityResult with REQUEST_ADD_TASK_PLAY_MUSIC.
                    intent.putExtra("is_link", true);
                    intent.putExtra("device_ability", UsefullUtill.getJSONStr(propertyBean));
                    startActivityForResult(intent, REQUEST_ADD_TASK_PLAY_MUSIC);

                } else if (Objects.equals(action, getString(R.string.txt_send_message))) {
                    Intent intent = new Intent(AddTaskActivity.this, ActionSendPhoneSmsActivity.class);
                    Bundle bundle = getIntent().getExtras();
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADD_TASK);
                } else if (Objects.equals(action, getString(R.string.txt_phone_reminder))) {
                    Intent intent = new Intent(AddTaskActivity.this, ActionPhoneReminderActivity.class);
                    Bundle bundle = getIntent().getExtras();
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADD_TASK);
                } else if (Objects.equals(action, getString(R.string.txt_send_email))) {
                    Intent intent = new Intent(AddTaskActivity.this, ActionSendEmailActivity.class);
                    Bundle bundle = getIntent().getExtras();
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADD_TASK);
                }

            }
        });

    }


    private void initData() {
        // Clearing first keeps repeated calls from adding duplicate rows.
        types.clear();
        types.add(new Type(getString(R.string.txt_automation_action_device)));
        types.add(new Type(getString(R.string.title_play_voice)));
        types.add(new Type(getString(R.string.title_play_music)));

        // SMS, phone-reminder and email tasks are offered only in that one application package,
        // and each depends on the logged-in user's contact data. For example, a user with a phone
        // number but no email sees five rows: the three base rows plus SMS and phone reminder.
        if ("com.calrezo.heySmartHome".equals(BaseApplication.getMyApplication().getPackageName())) {
            UserInfo userInfo = LoginBusiness.getUserInfo();

            if (!TextUtils.isEmpty(userInfo.userPhone)) {
                types.add(new Type(getString(R.string.txt_send_message), getString(R.string.tips_sms_remind)));
                types.add(new Type(getString(R.string.txt_phone_reminder), getString(R.string.tips_phone_remind)));
            }
            if (!TextUtils.isEmpty(userInfo.userEmail)) {
                types.add(new Type(getString(R.string.txt_send_email), getString(R.string.tips_email_remind)));
            }
        }
        // In onCreate the adapter already exists here because initEven ran first. The null check
        // covers any call made before initEven.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Fills the action parameters from the inherited device field. The chosen text serves both as
     * the displayed compare value and as the single service argument "text". For example, a value
     * of "hello" gives serviceArgs {"text": "hello"}.
     */
    private Action createPlayVoiceAction(String value) {
        Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
        paramsSetProperty.setIotId(device.getIotId());
        paramsSetProperty.setLocalizedPropertyName(getString(R.string.localized_property_name_play_voice));
        paramsSetProperty.setLocalizedCompareValueName(value);
        paramsSetProperty.setLocalizedProductName(device.getProductName());
        paramsSetProperty.setProductKey(device.getProductKey());
        paramsSetProperty.setDeviceNickName(device.getNickName());
        paramsSetProperty.setDeviceName(device.getDeviceName());
        paramsSetProperty.setServiceName("playVoice");
        HashMap<String, Object> value1 = new HashMap<>();
        value1.put("text", value);
        paramsSetProperty.setServiceArgs(value1);

        // The same path and number as the music action, so both tasks produce the same kind of
        // device service call and differ only in service name and arguments.
        return new Action("action/device/invokeService", 1, paramsSetProperty);
    }

    /**
     * The value is a JSON object describing a track, while valueName is only used for display.
     */
    private Action createPlayMusicAction(String value,String valueName) {
        Action.ParamsSetProperty paramsSetProperty = new Action.ParamsSetProperty();
        paramsSetProperty.setIotId(device.getIotId());
        paramsSetProperty.setLocalizedPropertyName(getString(R.string.title_play_music));
        paramsSetProperty.setLocalizedCompareValueName(valueName);
        paramsSetProperty.setLocalizedProductName(device.getProductName());
        paramsSetProperty.setProductKey(device.getProductKey());
        paramsSetProperty.setDeviceNickName(device.getNickName());
        paramsSetProperty.setDeviceName(device.getDeviceName());
        paramsSetProperty.setServiceName("playMusic");
        HashMap<String, Object> value1 = new HashMap<>();
        try {
            // optString returns an empty string for a missing key. For example,
            // {"song":"A","singer":"B"} gives song "A", singer "B" and id "".
            JSONObject jsonObject=new JSONObject(value);
            value1.put("song", jsonObject.optString("song"));
            value1.put("singer", jsonObject.optString("singer"));
            value1.put("id", jsonObject.optString("id"));
        } catch (Exception e) {
            // If parsing fails, the error is logged, and the action is still built below with an
            // empty argument map.
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        paramsSetProperty.setServiceArgs(value1);

        return new Action("action/device/invokeService", 1, paramsSetProperty);
    }


    /**
     * One row of the task list: the display text, which also acts as the key for click dispatch,
     * and an optional hint shown beneath it.
     */
    private static class Type {
        private String text;
        private String tips;

        public Type(String text, String tips) {
            this.text = text;
            this.tips = tips;
        }

        /**
         * Leaves tips null, which the adapter treats as no hint.
         */
        public Type(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
