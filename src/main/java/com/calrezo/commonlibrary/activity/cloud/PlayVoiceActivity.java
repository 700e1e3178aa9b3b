/*
 * Lets the user enter a short phrase of 2 to 30 characters and either hand it back to the calling
 * screen as the chosen value or send it to a cloud device to be spoken aloud. onCreate finds the
 * views, then wires listeners and the adapter, then loads data, in that order, because initData
 * writes into the edit box and the recommendation list that the earlier steps set up. Tapping a
 * recommended phrase copies it into the edit box, and every edit refreshes the character counter.
 * The title-bar right button and the play button run the same length and character checks. The
 * right button then finishes with RESULT_OK and the text in the result extras, while the play
 * button calls the device's playVoice service.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.back.MyIoTCallback;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click, touch and text listener, so the return, right and play views all share
 * one onClick that branches on the view id.
 */
public class PlayVoiceActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,TextWatcher {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private TextView titlePlayVoiceTitle;
    private EditText editPlayVoice;
    private TextView txtWordsTotal;
    private TextView tipsPlayVoice;
    private FamiliarRecyclerView recyclerRecommendationPlayVoices;
    private FamiliarEasyAdapter<String> mAdapter;
    /**
     * Backing list of mAdapter; the adapter is built over this same list object, so it is filled
     * in place and then notified rather than replaced.
     */
    private List<String> recommendationPlayVoices;
    // 云端的 设备
    private DeviceInfoBean device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_statement_edit);
        StatusBarUtil.setTranslucent(this);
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
        int id = v.getId();
        /** 过滤快速点击事件*/
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            String str = editPlayVoice.getText().toString();
            // Length counts UTF-16 chars, so two Chinese characters pass as a 2-char phrase while
            // a single letter is rejected.
            if (str.length() < 2) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_min_limit_play_voice));
                return;
            }
            if (str.length() > 30) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_max_limit_play_voice));
                return;
            }

            // The whole string must match a character class of ASCII letters, digits, CJK
            // ideographs from U+4E00 to U+9FA5, a set of ASCII and full-width punctuation and the
            // space, repeated 1 to 30 times possessively; e.g. "Hello 你好!" passes, while text
            // containing a tab or an emoji fails.
            final String regex = "[a-zA-Z0-9\\u4e00-\\u9fa5-()（）—”“$&@%^*?+?=|{}?【】？??￥!！.<>/:;：；、,，。 ]{1,30}+";
            if (!str.matches(regex)) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_play_voice_limit));
                return;
            }
            // The same text is returned as both the value and its display name, with an empty
            // type, and device_ability is copied unchanged from the launching intent.
            Intent intent = new Intent();
            intent.putExtra("device_ability", getIntent().getStringExtra("device_ability"));
            intent.putExtra("selected_value", str);
            intent.putExtra("selected_value_name", str);
            intent.putExtra("selected_value_type", "");
            setResult(RESULT_OK, intent);
            finish();
        }else if (id==R.id.title_statement_title) {
            String str2 = editPlayVoice.getText().toString();
            if (str2.length()<2){
                SmartHomeUtils.shortErrTips(getString(R.string.tips_min_limit_play_voice));
                return;
            }
            if (str2.length()>30){
                SmartHomeUtils.shortErrTips(getString(R.string.tips_max_limit_play_voice));
                return;
            }

            final String regex = "[a-zA-Z0-9\\u4e00-\\u9fa5-()（）—”“$&@%^*?+?=|{}?【】？??￥!！.<>/:;：；、,，。 ]{1,30}+";
            if (!str2.matches(regex)) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_play_voice_limit));
                return;
            } else {
                invokeServicePlayVoice(str2);
            }
        }
    }

    /**
     * Returning false lets the event carry on to the view's normal handling, so the click listener
     * still fires after this press-and-shrink feedback.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 按下
                v.setScaleX(0.95f);
                v.setScaleY(0.95f); // 产生按钮轻微缩小的效果
                break;
            case MotionEvent.ACTION_CANCEL: // 取消
            case MotionEvent.ACTION_UP: // 抬起
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes the counter from the full field text on every change, e.g. five characters show
     * "5/30"; text set by a recommendation tap or by initData also passes through here.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String editPlayVoiceStr = editPlayVoice.getText().toString();
        txtWordsTotal.setText(editPlayVoiceStr.length() + "/30");
    }

    private void initView() {
        titleBar = this.findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) this.findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) this.findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) this.findViewById(R.id.title_bar_right);
        titlePlayVoiceTitle = (TextView) this.findViewById(R.id.title_statement_title);
        editPlayVoice = (EditText) this.findViewById(R.id.edit_statement);
        txtWordsTotal = (TextView) this.findViewById(R.id.txt_words_total);
        tipsPlayVoice = (TextView) this.findViewById(R.id.tips_statement);
        recyclerRecommendationPlayVoices = (FamiliarRecyclerView) this.findViewById(R.id.recycler_recommendation_statements);
    }

    /**
     * Sets labels and the 30-character cap, registers this activity as listener on the three
     * tappable views and the edit box, and builds the recommendation adapter; it relies on
     * initView having already found every view.
     */
    private void initEven() {
        titleBarTitle.setText(R.string.title_play_voice);
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarRight.setTextColor(getResources().getColor(R.color.color_2680eb));
        titlePlayVoiceTitle.setText(R.string.play);
        titlePlayVoiceTitle.setTextColor(getResources().getColor(R.color.color_2680eb));
        tipsPlayVoice.setText(R.string.tips_play_voice_limit);
        txtWordsTotal.setText("0/30");
        // Uses the same limit of 30 that the counter shows and that onClick checks as its upper
        // bound.
        setEditPlayVoiceMaxLength(30);

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titlePlayVoiceTitle.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        titlePlayVoiceTitle.setOnTouchListener(this);
        editPlayVoice.addTextChangedListener(this);

        recommendationPlayVoices = new ArrayList<>();
        // Each row shows one recommendation string on a fixed background and text colour.
        mAdapter = new FamiliarEasyAdapter<String>(this, R.layout.common_item_statement, recommendationPlayVoices) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Positions outside the list are logged and skipped instead of being read.
                if (position < 0 || position >= recommendationPlayVoices.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }

                String item = recommendationPlayVoices.get(position);
                View layout = holder.findView(R.id.bg_statement);
                TextView statement = (TextView) holder.findView(R.id.txt_statement);

                // 描述内容
                layout.setBackgroundResource(R.drawable.bg_voice_scene_add);
                statement.setTextColor(getResources().getColor(R.color.txt_color));
                statement.setText(item);
            }
        };
        recyclerRecommendationPlayVoices.setAdapter(mAdapter);
        recyclerRecommendationPlayVoices.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= recommendationPlayVoices.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                String item = recommendationPlayVoices.get(position);
                // Picking a recommendation replaces the whole field, which triggers
                // afterTextChanged and so updates the counter.
                editPlayVoice.setText(item);
            }
        });
    }

    private void initData() {
        // The device is looked up by the MAC in the intent; it stays null when the extra is empty,
        // and invokeServicePlayVoice then shows an error tip instead of calling the service.
        String mac = getIntent().getStringExtra("device-mac");
        if (!TextUtils.isEmpty(mac)) {
            device = DeviceManage.getInstance().getWifiDevice(mac);
        }
        // Pre-fills a value the caller passed in, so an earlier choice can be edited.
        String playVoiceName = getIntent().getStringExtra("selected_value");
        if (!TextUtils.isEmpty(playVoiceName)) {
            editPlayVoice.setText(playVoiceName);
        }

        // Clearing first keeps exactly the four recommendations even if initData runs again.
        recommendationPlayVoices.clear();
        recommendationPlayVoices.add(getString(R.string.recommendation_play_voice1));
        recommendationPlayVoices.add(getString(R.string.recommendation_play_voice2));
        recommendationPlayVoices.add(getString(R.string.recommendation_play_voice3));
        recommendationPlayVoices.add(getString(R.string.recommendation_play_voice4));
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    // 设置 edittext 最大长度
    private void setEditPlayVoiceMaxLength(int maxLength) {
        // Only a LengthFilter already on the field is replaced, e.g. one coming from a maxLength
        // layout attribute; if none is present the same array is set back and no cap is added.
        InputFilter[] filters = editPlayVoice.getFilters();
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] instanceof InputFilter.LengthFilter) {
                InputFilter.LengthFilter filter = new InputFilter.LengthFilter(maxLength);
                filters[i] = filter;
            }
        }
        editPlayVoice.setFilters(filters);
    }



    /**
     * Needs a known device whose status is exactly 1; any other status shows the offline tip. The
     * text goes to the device's playVoice service, keyed by its iotId, with a MyIoTCallback bound
     * to this activity, and the progress HUD is shown right after the call is issued.
     */
    private void invokeServicePlayVoice(String text) {
        if (device == null) {
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        int status = device.getStatus();
        if (status != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("text", text);
        EqSettingHelp.invokeService(device.getIotId(), "playVoice", arguments, new MyIoTCallback(this));
        showHUDProgress();
    }
}
