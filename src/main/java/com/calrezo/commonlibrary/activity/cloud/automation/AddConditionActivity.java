/*
 * Shows a menu of automation condition types or action types, chosen by the "flowType" extra, and
 * opens the editor screen for the picked entry. initData fills the types list. For actions it can
 * add reminder entries that depend on the logged-in user's phone and email. The binder draws each
 * label and its optional tip. The click handler matches the label text against string resources to
 * pick the next activity and forwards all of this screen's extras to it. When that editor returns
 * RESULT_OK with data, its extras become this screen's result and the screen finishes. The
 * disableAbility string is read by both the binder and the click handler to grey out and block the
 * timer entry.
 */
package com.calrezo.commonlibrary.activity.cloud.automation;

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
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.cloud.ActionMessageSendActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionPhoneReminderActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendEmailActivity;
import com.calrezo.commonlibrary.activity.cloud.ActionSendPhoneSmsActivity;
import com.calrezo.commonlibrary.activity.cloud.ConditionTimerActivity;
import com.calrezo.commonlibrary.activity.cloud.IntelligenceDeviceChooseActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AddConditionActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private FamiliarRecyclerView recyclerView;
    /**
     * Backing list given to the adapter; it is filled once in initData, and entries are later
     * identified only by their display text.
     */
    private List<Type> types = new ArrayList<>();
    private FamiliarEasyAdapter<Type> mAdapter;
    private UserInfo userInfo;

    /**
     * 1 builds the condition menu and 2 the action menu; any other value, including the default 0,
     * leaves the list empty and the title unset.
     */
    private int flowType;
    /**
     * Searched with contains(); initData makes it non-null before the adapter binds or any click
     * arrives.
     */
    private String disableAbility;

    private static final int REQUEST_TRIGGER = 10001;
    private static final int REQUEST_CONDITION = 10002;
    private static final int REQUEST_ACTION = 10003;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_add_condition);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The request code is not checked, so any child that returns RESULT_OK with non-null data
        // closes this menu; a cancel or null data keeps it open.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Intent result = new Intent();
                // Copies only the child's extras into a fresh intent, so the caller receives
                // exactly the extras the editor set.
                result.putExtras(data);
                setResult(RESULT_OK, result);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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
        // A false result from judgeClick is treated as a too-fast repeat click, and the click is
        // ignored.
        boolean clickFast = UsefullUtill.judgeClick(id, 200);
        if (!clickFast) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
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

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        mAdapter = new FamiliarEasyAdapter<Type>(this, R.layout.common_item_device_ability, types) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                if (position >= 0 && position < types.size()) {
                    Type type = types.get(position);
                    TextView txtName = (TextView) holder.findView(R.id.txt_ability_name);
                    TextView tipsAbility = (TextView) holder.findView(R.id.tips_ability);

                    txtName.setText(type.getText());
                    // The default color is set on every bind because row views are reused, and a
                    // recycled row could otherwise keep the greyed color.
                    txtName.setTextColor(getResources().getColor(R.color.txt_color));
                    // The timer entry is greyed when disable_ability contains either key. For
                    // example, "condition/timeRange" greys it, and the click handler also ignores
                    // taps on it.
                    if (getString(R.string.txt_automation_condition_timer).equals(type.getText()) &&
                            (disableAbility.contains("condition/timer") || disableAbility.contains("condition/timeRange"))) {
                        txtName.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                    }
                    // Entries built with the one-argument constructor have null tips, so the tip
                    // view is removed for them.
                    if (TextUtils.isEmpty(type.getTips())) {
                        tipsAbility.setVisibility(View.GONE);
                    } else {
                        tipsAbility.setText(type.getTips());
                        tipsAbility.setVisibility(View.VISIBLE);
                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Dispatch compares display text with the same string resources used in initData,
                // so a label change must be made in both places or the entry stops opening
                // anything.
                if (position >= 0 && position < types.size()) {
                    Type type = types.get(position);
                    String text = type.getText();
                    // Both condition entries are started with REQUEST_CONDITION; onActivityResult
                    // treats every request code the same way.
                    if (flowType == 1) {
                        if (getString(R.string.message_name_device_state).equals(text)) {
                            Intent intent = new Intent(AddConditionActivity.this, IntelligenceDeviceChooseActivity.class);
                            // Forwards every extra this screen received, including flowType and
                            // disable_ability, to the next screen.
                            intent.putExtras(getIntent().getExtras());
                            startActivityForResult(intent, REQUEST_CONDITION);
                        } else if (getString(R.string.txt_automation_condition_timer).equals(text)) {
                            // Same check as the binder: a greyed timer entry opens nothing.
                            if (disableAbility.contains("condition/timer") || disableAbility.contains("condition/timeRange")) {
                                return;
                            }
                            Intent intent = new Intent(AddConditionActivity.this, ConditionTimerActivity.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivityForResult(intent, REQUEST_CONDITION);
                        }
                    } else if (flowType == 2) {
                        if (getString(R.string.txt_automation_action_device).equals(text)) {
                            Intent intent = new Intent(AddConditionActivity.this, IntelligenceDeviceChooseActivity.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivityForResult(intent, REQUEST_ACTION);
                        } else if (getString(R.string.txt_automation_action_scene).equals(text)) {
                            Intent intent = new Intent(AddConditionActivity.this, AutomationActionSceneActivity.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivityForResult(intent, REQUEST_ACTION);
                        } else if (getString(R.string.txt_automation_action_mq_msg).equals(text)) {
                            Intent intent = new Intent(AddConditionActivity.this, ActionMessageSendActivity.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivityForResult(intent, REQUEST_ACTION);
                        } else if (getString(R.string.txt_send_message).equals(text)) {
                            Intent intent = new Intent(AddConditionActivity.this, ActionSendPhoneSmsActivity.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivityForResult(intent, REQUEST_ACTION);
                        } else if (getString(R.string.txt_phone_reminder).equals(text)) {
                            Intent intent = new Intent(AddConditionActivity.this, ActionPhoneReminderActivity.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivityForResult(intent, REQUEST_ACTION);
                        } else if (getString(R.string.txt_send_email).equals(text)) {
                            Intent intent = new Intent(AddConditionActivity.this, ActionSendEmailActivity.class);
                            intent.putExtras(getIntent().getExtras());
                            startActivityForResult(intent, REQUEST_ACTION);
                        }
                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        });
    }

    private void initData() {
        // Missing flowType defaults to 0, which yields an empty menu.
        flowType = getIntent().getIntExtra("flowType", 0);
        disableAbility = getIntent().getStringExtra("disable_ability");
        // Normalized to an empty string so the contains() checks in the binder and click handler
        // never run on null.
        if (disableAbility == null) {
            disableAbility = "";
        }
        // Menu order is the order of the add calls below.
        if (flowType == 1) {
            types.add(new Type(getString(R.string.txt_automation_condition_timer)));
            types.add(new Type(getString(R.string.message_name_device_state)));
            titleBarTitle.setText(R.string.txt_add_automation_condition);
        } else if (flowType == 2) {
            types.add(new Type(getString(R.string.txt_automation_action_device)));
            types.add(new Type(getString(R.string.txt_automation_action_scene)));
            types.add(new Type(getString(R.string.txt_automation_action_mq_msg)));
            // SMS, phone and e-mail reminders are only offered inside this app package
            if ("com.calrezo.heySmartHome".equals(BaseApplication.getMyApplication().getPackageName())) {
                // The SMS and phone entries need a non-empty user phone, and the email entry needs
                // a non-empty user email. For example, a phone but no email gives five action
                // entries.
                userInfo = LoginBusiness.getUserInfo();
                if (!TextUtils.isEmpty(userInfo.userPhone)) {
                    types.add(new Type(getString(R.string.txt_send_message), getString(R.string.tips_sms_remind)));
                    types.add(new Type(getString(R.string.txt_phone_reminder), getString(R.string.tips_phone_remind)));
                }
                if (!TextUtils.isEmpty(userInfo.userEmail)) {
                    types.add(new Type(getString(R.string.txt_send_email), getString(R.string.tips_email_remind)));
                }
            }
            titleBarTitle.setText(R.string.scene_mana_add_action);
        }
        // The adapter was created in initEven over this same list, so one refresh after filling
        // shows every entry.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Menu entry holding a label and an optional tip; the one-argument constructor leaves the tip
     * null.
     */
    private static class Type {
        private String text;
        private String tips;

        public Type(String text, String tips) {
            this.text = text;
            this.tips = tips;
        }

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
