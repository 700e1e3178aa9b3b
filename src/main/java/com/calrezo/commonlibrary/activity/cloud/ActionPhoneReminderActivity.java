/*
 * Lets the user enter or edit the message of a phone-reminder action and returns it to the calling
 * screen. onCreate inflates the shared message layout, then initView binds the views, initEven
 * wires the listeners and title, and initData pre-fills the editor from a JSON action passed in
 * the launching intent. The activity itself is the click, touch and text listener. On confirm, the
 * text is wrapped in a one-element action list, serialized to JSON and returned with RESULT_OK
 * under the same extra key it was read from.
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

/**
 * 添加动作----电话提醒
 */
public class ActionPhoneReminderActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private EditText editMsg;
    private TextView txtMsgSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_action_message_send);
        StatusBarUtil.setTranslucent(this, 50);
        // The order matters: initEven and initData use the fields initView assigns, and initData's
        // setText runs after the watcher is attached, so the counter already shows the pre-filled
        // length.
        initView();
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
        int i = v.getId();
        // Both title-bar buttons go through judgeClick with the view id and 200; when it returns
        // false the tap is logged and dropped, so nothing finishes and no result is set.
        boolean is = UsefullUtill.judgeClick(v.getId(),200);
        if (!is){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (i == R.id.title_bar_return) {
            finish();
        } else if (i == R.id.title_bar_right) {
            String msg = editMsg.getText().toString();
            // An empty editor shows an error tip and keeps the screen open; text made only of
            // spaces is not empty and passes.
            if (TextUtils.isEmpty(msg)) {
                SmartHomeUtils.shortErrTips(getString(R.string.home_send_message_please_input_message_content));
                return;
            }
            //构建电话提醒模型
            Action.ParamsMqSend paramsMqSend = new Action.ParamsMqSend();
            Action.ParamsMqSend.CustomData customData = new Action.ParamsMqSend.CustomData();
            customData.setMessage(msg);
            paramsMqSend.setCustomData(customData);
            // The type string marks the payload as a phone reminder; the message is the only field
            // of the payload filled in.
            Action action = new Action("action/phone/send", 1, paramsMqSend);
            List<Action> list = new ArrayList<>();
            list.add(action);

            Intent intent = new Intent();
            // The result is a JSON array holding this single action, whereas initData expects one
            // action object under the same key.
            intent.putExtra("scene_action", UsefullUtill.getJSONStr(list));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressed feedback: the view shrinks to 95% on ACTION_DOWN and goes back to full size on
        // ACTION_UP or ACTION_CANCEL, so a press dragged off the button does not leave it shrunk.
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
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs and onClick is reached.
        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current character count against a fixed 60, e.g. 12 characters displays
        // "12/60"; nothing in this method shortens the text.
        int size = editMsg.getText().toString().length();
        txtMsgSize.setText(size + "/60");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);
        editMsg = findViewById(R.id.edit_msg);
        txtMsgSize = findViewById(R.id.txt_msg_size);

    }

    /**
     * 初始化事件
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        titleBarTitle.setText(R.string.txt_phone_reminder);
        //添加文本改变事件
        editMsg.addTextChangedListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            Intent intent = getIntent();
            String jsonStr = intent.getStringExtra("scene_action");
            //一.解析出一个Action
            JSONObject jsonObject = new JSONObject(jsonStr);
            //二.得到动作的params
            String params = jsonObject.getString("params");
            //三.最后得到参数数据模型
            Action.ParamsMqSend paramsMqSend =
                    UsefullUtill.getModelFromJSONStr(params, Action.ParamsMqSend.class);
            // The message is read through params, then its custom data, then the message text,
            // mirroring how onClick builds the payload.
            editMsg.setText(paramsMqSend.getCustomData().getMessage());
        } catch (Exception e) {
            // A missing or malformed extra, a missing params member, or a payload without custom
            // data all end here: the error is logged and the editor keeps its current text.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

}
