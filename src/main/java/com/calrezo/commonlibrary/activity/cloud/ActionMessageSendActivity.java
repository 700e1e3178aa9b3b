/*
 * Edits a single message-sending scene action. initData reads the "scene_action" extra as one
 * action object and pre-fills the editor from params.customData.message. afterTextChanged keeps a
 * character counter out of 60 up to date. Confirming wraps the text in an action/mq/send Action
 * and returns it as a one-element JSON array under the same extra key.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActionMessageSendActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle, titleBarRight;
    private EditText editMsg;
    private TextView txtMsgSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_action_message_send);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        // initEven runs before initData, so the text listener is already registered when the
        // stored message is set and the counter shows its length.
        initEven();
        initData();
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
        // When judgeClick rejects a click on this id within the 200 interval, the click is logged
        // and ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            String msg = editMsg.getText().toString();
            // Empty text blocks confirming: an error tip is shown and the activity stays open.
            if(TextUtils.isEmpty(msg)){
                SmartHomeUtils.shortErrTips(getString(R.string.home_send_message_please_input_message_content));
                return;
            }
            Action.ParamsMqSend paramsMqSend = new Action.ParamsMqSend();
            Action.ParamsMqSend.CustomData customData = new Action.ParamsMqSend.CustomData();
            customData.setMessage(msg);
            paramsMqSend.setCustomData(customData);

            Action action = new Action("action/mq/send", 1, paramsMqSend);

            // The one action is wrapped in a list, so the result is a JSON array even though the
            // input was read as a single object.
            List<Action> actions = new ArrayList<>();
            actions.add(action);

            Intent intent = new Intent();
            intent.putExtra("scene_action", UsefullUtill.getJSONStr(actions));
            setResult(RESULT_OK, intent);
            finish();
        }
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
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        // Returning false lets the click listener still receive the press after the scale
        // feedback.
        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the current character count over 60; for example, "hello" shows 5/60.
        txtMsgSize.setText(editMsg.getText().toString().length() + "/60");
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        editMsg = (EditText) findViewById(R.id.edit_msg);
        txtMsgSize = (TextView) findViewById(R.id.txt_msg_size);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        editMsg.addTextChangedListener(this);
    }

    private void initData() {
        try {
            // If the extra is missing or malformed, the exception is logged and the editor stays
            // empty.
            String jsonStr = getIntent().getStringExtra("scene_action");
            JSONObject jsonObject = new JSONObject(jsonStr);
            Action.ParamsMqSend paramsMqSend = UsefullUtill.getModelFromJSONStr(jsonObject.getString("params"), Action.ParamsMqSend.class);
            editMsg.setText(paramsMqSend.getCustomData().getMessage());
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }
}
