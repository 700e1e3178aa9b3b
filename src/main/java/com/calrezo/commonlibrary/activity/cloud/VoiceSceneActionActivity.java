/*
 * Shows the voice scenes of one Wi-Fi device as a single-choice list and returns the picked scene
 * to the caller as an activity result. onCreate binds the views, then wires the listeners and
 * adapter, then initData reads the intent extras and requests the scene list. The request callback
 * parses the response, drops the scene whose id equals currentSceneId, and posts the list through
 * runOnUiThread to updateVoiceScenes. The selection lives in selectedSceneId and
 * selectedVoiceScene: the item click handler writes them and the row binder reads selectedSceneId
 * to place the check mark.
 */
package com.calrezo.commonlibrary.activity.cloud;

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

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.mode.VoiceScene;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceSceneActionActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private FamiliarRecyclerView recyclerVoiceScenes;
    /**
     * Backing list handed to the adapter; updateVoiceScenes refills this same instance so the
     * adapter keeps reading the current contents.
     */
    private List<VoiceScene> voiceScenes;
    private FamiliarEasyAdapter<VoiceScene> mAdapter;
    private DeviceInfoBean device;
    /**
     * Taken from the "scene_id" extra; the callback leaves the scene with this id out of the list.
     */
    private String currentSceneId;
    /**
     * Compared with Objects.equals in the binder, so a null preselection shows no check mark on
     * any row.
     */
    private String selectedSceneId;
    /**
     * Set only by item clicks; a preselection from the intent sets only selectedSceneId, so
     * confirming without tapping a row returns RESULT_CANCELED.
     */
    private VoiceScene selectedVoiceScene;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_skill_control);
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
        boolean clickFast = UsefullUtill.judgeClick(id, 300);
        if (!clickFast) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.title_bar_right) {
            if (selectedVoiceScene == null) {
                setResult(RESULT_CANCELED);
            } else {
                // The result echoes the incoming device_ability extra unchanged next to the scene
                // id and name; selected_value_type is always an empty string.
                Intent data = new Intent();
                data.putExtra("device_ability", getIntent().getStringExtra("device_ability"));
                data.putExtra("selected_value", selectedVoiceScene.getSceneId());
                data.putExtra("selected_value_name", selectedVoiceScene.getName());
                data.putExtra("selected_value_type", "");
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }

    /**
     * Shrinks the pressed view to 95% on down and restores it on up or cancel; returning false
     * leaves the event unconsumed, so onClick still fires.
     */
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
        titleBarRight = findViewById(R.id.title_bar_right);
        recyclerVoiceScenes = findViewById(R.id.recycler_skills);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        // The list is created before the adapter so that the adapter, the click handler and
        // updateVoiceScenes all share one instance.
        voiceScenes = new ArrayList<>();
        mAdapter = new FamiliarEasyAdapter<VoiceScene>(this, R.layout.item_more_menu, voiceScenes) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                if (position >= 0 && position < voiceScenes.size()) {
                    VoiceScene voiceScene = voiceScenes.get(position);
                    ImageView image_arrow_right = (ImageView) holder.findView(R.id.image_arrow_right);
                    TextView tv_Left = (TextView) holder.findView(R.id.tv_Left);

                    tv_Left.setText(voiceScene.getName());
                    image_arrow_right.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
                    // Only the row whose scene id equals selectedSceneId shows the check;
                    // INVISIBLE keeps the icon's space, so row text does not shift.
                    image_arrow_right.setVisibility(Objects.equals(selectedSceneId, voiceScene.getSceneId()) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        };
        recyclerVoiceScenes.setAdapter(mAdapter);
        recyclerVoiceScenes.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < voiceScenes.size()) {
                    VoiceScene voiceScene = voiceScenes.get(position);
                    // Re-tapping the entry already selected does nothing; otherwise both selection
                    // fields are updated and the whole list rebinds to move the check mark.
                    if (!Objects.equals(selectedVoiceScene, voiceScene)) {
                        selectedVoiceScene = voiceScene;
                        selectedSceneId = voiceScene.getSceneId();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        });
    }

    private void initData() {
        // Read before the list arrives, so the first bind already marks the preselected scene.
        selectedSceneId = getIntent().getStringExtra("selected_value");
        currentSceneId = getIntent().getStringExtra("scene_id");
        String deviceABStr = getIntent().getStringExtra("device_ability");
        // The title is set only when the ability JSON is present; otherwise it keeps the layout's
        // text.
        if (!TextUtils.isEmpty(deviceABStr)) {
            DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(deviceABStr, DeviceAbility.class);
            titleBarTitle.setText(deviceAbility.getName());
        }

        String deviceMac = getIntent().getStringExtra("device-mac");
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        // An unknown MAC ends setup here: no request is sent and the list stays empty.
        if (device == null) {
            return;
        }

        HttpManage.getInstance().voiceSceneListGet(device.getIotId(), new VoiceSceneListQueryCallback(this));
    }

    /**
     * Static and holding only a WeakReference, so a pending request does not keep the activity
     * strongly reachable.
     */
    private static class VoiceSceneListQueryCallback extends JsonCallback<String> {
        private WeakReference<VoiceSceneActionActivity> voiceSceneActionActivity;

        public VoiceSceneListQueryCallback(VoiceSceneActionActivity activity) {
            voiceSceneActionActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            int code = response.code();
            String body = response.body();
            BaseApplication.getMyApplication().getLogger().d("code:" + code + " \nbody:" + body);
            // Built as a local list and handed over in one step, so the activity's list is never
            // seen half-filled.
            List<VoiceScene> voiceScenes = new ArrayList<>();

            try {
                JSONObject responseObj = new JSONObject(body);
                JSONArray dataArray = responseObj.getJSONArray("data");
                int length = dataArray.length();
                for (int i = 0; i < length; ++i) {
                    String dataStr = dataArray.getString(i);
                    VoiceScene voiceScene = UsefullUtill.getModelFromJSONStr(dataStr, VoiceScene.class);
                    // Skips unparsed entries and the scene being edited. For example, with ids A,
                    // B and C and currentSceneId B, only A and C are kept.
                    if (voiceScene != null && !Objects.equals(voiceScene.getSceneId(), voiceSceneActionActivity.get().currentSceneId)) {
                        voiceScenes.add(voiceScene);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            try {
                voiceSceneActionActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            voiceSceneActionActivity.get().updateVoiceScenes(voiceScenes);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Errors go to the base callback only; the list is left unchanged.
         */
        @Override
        public void onError(Response<String> response) {
            super.onError(response);
        }
    }

    /**
     * Must run on the UI thread, because it mutates the list the adapter reads and then triggers a
     * rebind.
     */
    private void updateVoiceScenes(List<VoiceScene> voiceScenes) {
        this.voiceScenes.clear();
        this.voiceScenes.addAll(voiceScenes);
        mAdapter.notifyDataSetChanged();
    }
}
