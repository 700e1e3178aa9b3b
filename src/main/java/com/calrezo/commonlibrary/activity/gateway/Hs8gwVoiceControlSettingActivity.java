/*
 * Lists, toggles, renames and deletes the voice scenes of the device held by DeviceBaseActivity.
 * The screen is a two-page ViewPager of recommended scenes and the user's own scenes, kept in step
 * with a RadioGroup. The list is fetched over HttpManage on every resume, and again whenever a
 * downstream property change reports upVoiceScene with value 1; each result goes through
 * updateVoiceScenes, which refreshes the voiceScenes field and MeVoiceSceneFragment. Changes and
 * deletes use static callbacks that hold the activity weakly, change the shared VoiceScene objects
 * or list on success, then call resultSucceed or resultFail to close the progress HUD and re-push
 * the list. Adding and editing open Hs8gwVoiceControlEditActivity with this screen's intent
 * extras.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.back.IMobileDownstreamListenerImp;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.mode.VoiceScene;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.fragment.gateway.MeVoiceSceneFragment;
import com.calrezo.commonlibrary.fragment.gateway.VoiceSceneOperateDialogFragment;
import com.calrezo.commonlibrary.fragment.gateway.VoiceSceneRecommendationFragment;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for its title bar, tab radios, pager, both page fragments and the operate
 * dialog, so every UI event is routed back into this one activity.
 */
public class Hs8gwVoiceControlSettingActivity extends DeviceBaseActivity implements View.OnClickListener, View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, VoiceSceneRecommendationFragment.OnAddRecommendationVoiceSceneListener,
        MeVoiceSceneFragment.OnVoiceSceneOperateListener,VoiceSceneOperateDialogFragment.OnVoiceSceneOperateSelectedListener{

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private ImageView titleBarMore;

    private RadioGroup rgpItemChoose;
    private RadioButton rbtRecommendation;
    private RadioButton rbtMe;

    private ViewPager viewPager;

    /**
     * Both fragments are created once in initEven and given to the pager adapter, with this
     * activity set as their listener.
     */
    private VoiceSceneRecommendationFragment voiceSceneRecommendationFragment;
    private MeVoiceSceneFragment meVoiceSceneFragment;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * Created and registered only when a device exists; onDestroy unregisters it.
     */
    private IMobileDownstreamListenerImp iMobileDownstreamListenerImp;

    /**
     * The scenes last given to MeVoiceSceneFragment. It is used for the 30-scene limit and as the
     * source when the list is re-pushed after a change or delete. Its elements are the same
     * objects the callbacks change in place.
     */
    private List<VoiceScene> voiceScenes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_hs8gw_voice_control_setting);
        StatusBarUtil.setTranslucent(this);
        // initView must run first, because initEven uses the views it finds.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume reloads the list after the user returns from the edit screen.
        getVoiceSceneList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (iMobileDownstreamListenerImp != null){
            // The listener exists only if initEven got past its device check. Unregistering stops
            // property changes from reaching this screen after it closes.
            SmartHomeUtils.unRegisterDownstreamListener(iMobileDownstreamListenerImp);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this view id are logged and ignored.
        if (!UsefullUtill.judgeClick(viewId,300)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return){
            finish();
        }else if (viewId == R.id.title_bar_more){
            // The add is refused with a tip once 30 or more scenes are stored. For example, 30
            // scenes block it and 29 open the edit screen.
            if (voiceScenes.size() >= 30){
                SmartHomeUtils.shortErrTips(getString(R.string.tips_max_limit_voice_scene));
                return;
            }
            this.openActivity(Hs8gwVoiceControlEditActivity.class,getIntent().getExtras());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The pager listener is detached while the page moves, so onPageSelected does not set the
        // radio again in answer to the radio's own change. It is reattached afterwards.
        viewPager.removeOnPageChangeListener(this);
        if (checkedId == R.id.rbt_recommendation)viewPager.setCurrentItem(0);
        else if (checkedId == R.id.rbt_me)viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Mirror of onCheckedChanged: the radio listener is removed while a button is checked, so
        // a swipe does not call setCurrentItem back. Page 0 maps to the recommendation tab and
        // page 1 to the user's tab.
        rgpItemChoose.setOnCheckedChangeListener(null);
        switch (position){
            case 0:
                rbtRecommendation.setChecked(true);
                break;
            case 1:
                rbtMe.setChecked(true);
                break;
        }
        rgpItemChoose.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onAddRecommendationVoiceScene(String vn,String ext) {
        // Starts from a copy of this screen's extras so the edit screen still receives them, then
        // adds the recommended statement and reply text.
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        bundle.putString("voice_scene_statement",vn);
        bundle.putString("voice_scene_reply",ext);
        openActivity(Hs8gwVoiceControlEditActivity.class,bundle);
    }

    @Override
    public void onAddVoiceScene() {
        openActivity(Hs8gwVoiceControlEditActivity.class,getIntent().getExtras());
    }

    @Override
    public void onEnableVoiceScene(VoiceScene voiceScene, boolean enable) {
        // The request is sent first. The HUD is closed by resultSucceed or resultFail when the
        // callback finishes.
        setVoiceSceneEnable(voiceScene, enable);
        showHUDProgress();
    }

    @Override
    public void onOperateVoiceScene(VoiceScene voiceScene) {
         showViceSceneOperateDialog(voiceScene);
    }

    @Override
    public void onResetName(VoiceScene voiceScene) {
        // A name that is blank after trimming only shows a tip and sends nothing. Otherwise the
        // new name is sent together with the scene's current enable value.
        showChangeAliYunNameDialog(15, getString(R.string.txt_reset_name),
                getString(R.string.hint_input_name), voiceScene.getName(), new MDDialog.OnMultiClickListener() {
                    @Override
                    public void onClick(final View v, View contentViewLayout) {

                        ClearEditText editText = (ClearEditText) contentViewLayout.findViewById(R.id.edit0);
                        final String newName = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(newName)) {
                            SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                        } else{
                            setVoiceSceneName(voiceScene, newName);
                            showHUDProgress();
                        }
                    }
                });
    }

    @Override
    public void onEditVoiceScene(VoiceScene voiceScene) {
        Bundle bundle = new Bundle();
        // Same extras as the other launches, plus scene_id, so the edit screen works on an
        // existing scene.
        bundle.putAll(getIntent().getExtras());
        bundle.putString("scene_id",voiceScene.getSceneId());
        openActivity(Hs8gwVoiceControlEditActivity.class,bundle);
    }

    @Override
    public void onDelete(final VoiceScene voiceScene) {
        // Only the positive button sends the delete; the negative button just closes the dialog.
        MLAlertDialog.Builder localBuilder = new MLAlertDialog.Builder(this);
        localBuilder.setTitle("");
        // The scene's name fills the placeholder in msg_sure_delete_thing.
        localBuilder.setMessage(String.format(getString(R.string.msg_sure_delete_thing),voiceScene.getName()));
        localBuilder.setPositiveButton(getString(R.string.ok_button),// 设置确定按钮
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVoiceScene(voiceScene);
                        showHUDProgress();
                    }

                });
        localBuilder.setNegativeButton(getString(R.string.cancel),// 设置取消按钮
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 取消.
                    }
                });
        localBuilder.create();
        localBuilder.show();
    }

    private void initView(){
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);

        rgpItemChoose = (RadioGroup) findViewById(R.id.rgp_item_choose);
        rbtRecommendation = (RadioButton) findViewById(R.id.rbt_recommendation);
        rbtMe = (RadioButton) findViewById(R.id.rbt_me);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initEven() {
        // The more icon of the shared title bar becomes an add button tinted color_575757.
        titleBarTitle.setText(R.string.title_voice_scene);
        titleBarMore.setImageResource(R.drawable.icon_home_add);
        titleBarMore.setColorFilter(getResources().getColor(R.color.color_575757));
        titleBarMore.setVisibility(View.VISIBLE);

        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        rgpItemChoose.setOnCheckedChangeListener(this);

        voiceSceneRecommendationFragment = new VoiceSceneRecommendationFragment().setOnAddRecommendationVoiceSceneListener(this);
        meVoiceSceneFragment = new MeVoiceSceneFragment().setOnVoiceSceneOperateListener(this);

        voiceScenes = new ArrayList<>();

        // Two fixed pages. Position 1 is MeVoiceSceneFragment and any other position, in practice
        // 0, is the recommendation fragment, matching the radio order used in onCheckedChanged and
        // onPageSelected.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 1 ? meVoiceSceneFragment : voiceSceneRecommendationFragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages retained offscreen, so the user's-scene fragment stays in
        // place while the other tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

        // Without a device the pager still works, but no downstream listener is registered and
        // getVoiceSceneList only shows an error tip.
        if (device == null)return;

        //设置状态监听
        iMobileDownstreamListenerImp = new IMobileDownstreamListenerImp(device.getIotId(),new OnDeviceChangeListener(this));
        // Only the upVoiceScene property is watched. OnDeviceChangeListener reloads the list when
        // that property reports 1.
        iMobileDownstreamListenerImp.addProperty("upVoiceScene");
        SmartHomeUtils.registerDownstreamListener(iMobileDownstreamListenerImp);

    }

    /**
     * Static, and holds the activity through a WeakReference, so the registered listener does not
     * keep a finished activity reachable. If the reference is cleared, get() returns null and the
     * resulting exception is caught and logged.
     */
    private static class OnDeviceChangeListener implements IMobileDownstreamListenerImp.OnDeviceChangeListener{

        private WeakReference<Hs8gwVoiceControlSettingActivity> hs8gwVoiceControlSettingActivity;

        public OnDeviceChangeListener(Hs8gwVoiceControlSettingActivity hs8gwVoiceControlSettingActivity) {
            this.hs8gwVoiceControlSettingActivity = new WeakReference<>(hs8gwVoiceControlSettingActivity);
        }

        @Override
        public void onPropertyChange(String property, JSONObject propertyObj) {
            if (Objects.equals(property, "upVoiceScene")){
                try {
                    // Any value other than 1 is ignored. A missing or non-numeric value throws,
                    // and the exception is logged.
                    int voiceSceneState = propertyObj.getInt("value");
                    if (voiceSceneState == 1 ){
                        // The reload is posted to the UI thread because it shows tips and updates
                        // the fragment.
                        hs8gwVoiceControlSettingActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hs8gwVoiceControlSettingActivity.get().getVoiceSceneList();
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }

        @Override
        public void onDeviceStatusChange(int status) {}

        @Override
        public void onDeviceDelete() {}

        @Override
        public void onEvent(String identifier, JSONObject eventValue) {}
    }

    /**
     * Clears the field, then refills it from vcs, so vcs must not be voiceScenes itself. Passing
     * the field directly would empty it before addAll, leaving 0 items; callers therefore pass a
     * fresh list or a copy. Only the user's-scene fragment receives the list.
     */
    private void updateVoiceScenes(List<VoiceScene> vcs){
        voiceScenes.clear();
        voiceScenes.addAll(vcs);

        meVoiceSceneFragment.updateVoiceScene(vcs);
    }


    /**
     * Bottom-anchored, cancelable dialog with zero margin. The option the user picks comes back to
     * this activity through its listener methods.
     */
    private void showViceSceneOperateDialog(VoiceScene voiceScene){
        new VoiceSceneOperateDialogFragment()
                .setVoiceScene(voiceScene)
                .setOnVoiceSceneOperateSelectedListener(this)
                .setLayoutGravity(Gravity.BOTTOM)
                .setmCancelAble(true)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }

    private void getVoiceSceneList(){
        // No fetch is made unless activityState equals 3; that field is set outside this class.
        if (activityState != 3)return;
        if (device == null){
            SmartHomeUtils.shortErrTips(getString(R.string.ali_err_code_6100));
            return;
        }
        HttpManage.getInstance().voiceSceneListGet(device.getIotId(),new VoiceSceneListQueryCallback(this));
    }

    /**
     * Parses the list response into VoiceScene objects and hands them to updateVoiceScenes on the
     * UI thread. Like the other callbacks, it holds the activity weakly.
     */
    private static class VoiceSceneListQueryCallback extends JsonCallback<String>{

        private WeakReference<Hs8gwVoiceControlSettingActivity> hs8gwVoiceControlSettingActivity;

        public VoiceSceneListQueryCallback(Hs8gwVoiceControlSettingActivity hs8gwVoiceControlSettingActivity) {
            this.hs8gwVoiceControlSettingActivity = new WeakReference<>(hs8gwVoiceControlSettingActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + " \nbody:" + response.body());
            // A separate list is built, so updateVoiceScenes can clear the field without losing
            // the parsed data.
            final List<VoiceScene> voiceScenes = new ArrayList<>();
            try {
                JSONObject bodyJo = new JSONObject(response.body());
                // Expects a top-level data array. Each element is read as a string and parsed with
                // UsefullUtill.getModelFromJSONStr.
                JSONArray arrayData = bodyJo.getJSONArray("data");
                int count = arrayData.length();
                // Entries that fail to parse into a VoiceScene are skipped. If the body or the
                // data array cannot be read, nothing is replaced and the shown list stays.
                for (int i = 0; i < count; i++){
                    String dj = arrayData.getString(i);
                    VoiceScene voiceScene = UsefullUtill.getModelFromJSONStr(dj, VoiceScene.class);
                    if (voiceScene != null){
                        voiceScenes.add(voiceScene);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                return;
            }

            try {
                // If the activity is gone, get() is null here. The runnable calls get() again, so
                // the activity may also be gone by the time it runs; both cases are caught and
                // logged.
                hs8gwVoiceControlSettingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hs8gwVoiceControlSettingActivity.get().updateVoiceScenes(voiceScenes);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
        }
    }

    /**
     * 设置语音场景开关
     * @param voiceScene 场景模型
     * @param enable true打开 false关闭
     */
    private void setVoiceSceneEnable(VoiceScene voiceScene,boolean enable){
        // Sends the full record. The current name is kept and enable maps to 1 or 0; for example,
        // switching off sends the unchanged name with 0.
        HttpManage.getInstance().voiceSceneUpdateSelective(
                voiceScene.getSceneId(),
                voiceScene.getName(),
                enable?1:0,
                new SceneUpdateSelectiveCallback(this,voiceScene, voiceScene.getName(),enable));
    }

    /**
     * 设置语音场景名称
     * @param voiceScene 场景模型
     * @param sceneName 场景名称
     */
    private void setVoiceSceneName(VoiceScene voiceScene,String sceneName){
        // The current enable value is resent unchanged, so renaming does not toggle the scene. The
        // callback gets enable as true only when getEnable() is 1.
        HttpManage.getInstance().voiceSceneUpdateSelective(
                voiceScene.getSceneId(),
                sceneName,
                voiceScene.getEnable(),
                new SceneUpdateSelectiveCallback(this,voiceScene, sceneName,voiceScene.getEnable() == 1));
    }

    /**
     * Shared by toggle and rename. It keeps the target scene plus the name and enable that were
     * asked for, and writes them into that scene only after the server confirms; on failure the
     * stored object keeps its old values.
     */
    private static class SceneUpdateSelectiveCallback extends JsonCallback<String>{

        private WeakReference<Hs8gwVoiceControlSettingActivity> hs8gwVoiceControlSettingActivity;

        private VoiceScene voiceScene;
        private String name;
        private boolean enable;

        public SceneUpdateSelectiveCallback(Hs8gwVoiceControlSettingActivity hs8gwVoiceControlSettingActivity, VoiceScene voiceScene, String name, boolean enable) {
            this.hs8gwVoiceControlSettingActivity = new WeakReference<>(hs8gwVoiceControlSettingActivity);
            this.voiceScene = voiceScene;
            this.name = name;
            this.enable = enable;
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + " \nbody:" + response.body());
            // An HTTP status other than 200 and a body code other than 200 both count as failure.
            // For example, a body with code 500 and msg "x" ends in the operator_error text
            // followed by " x". A body with no code, or one that fails to parse, ends with the
            // bare operator_error text.
            if (response.code() != 200){
                resultFail("");
                return;
            }
            String failStr = "";
            try {
                JSONObject bodyJo = new JSONObject(response.body());
                if (bodyJo.has("code")){
                    if (bodyJo.getInt("code") == 200){
                        // This is the same object stored in voiceScenes, so the list that
                        // resultSucceed re-pushes already holds the new values.
                        voiceScene.setName(name);
                        voiceScene.setEnable(enable ? 1 : 0);
                        resultSucceed();
                        return;
                    }
                    else if (bodyJo.has("msg")){
                        failStr = " " + bodyJo.getString("msg");
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            resultFail(failStr);
        }

        @Override
        public void onError(Response<String> response) {
            // After the base handling, a network error is reported like any other failure, so the
            // HUD is still closed.
            super.onError(response);
            resultFail("");
        }

        /**
         * Forwards to the activity. A cleared weak reference throws inside the try and is only
         * logged.
         */
        private void resultFail(String failStr){
            try {
                hs8gwVoiceControlSettingActivity.get().resultFail(failStr);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        private void resultSucceed(){
            try {
                hs8gwVoiceControlSettingActivity.get().resultSucceed();
                // After the HUD and list are handled, the device's upVoiceScene property is set to
                // 1. That is the same value OnDeviceChangeListener reloads on.
                hs8gwVoiceControlSettingActivity.get().sendUpdateVoiceCmd();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }


    private void deleteVoiceScene(VoiceScene voiceScene){
        // The scene id alone names what to delete. The object is kept so it can be removed from
        // the local list on success.
        HttpManage.getInstance().voiceSceneDelete(voiceScene.getSceneId(),new VoiceSceneDeleteCallback(this,voiceScene));
    }

    /**
     * Same success and failure rules as SceneUpdateSelectiveCallback, but on success it removes
     * the scene from the activity's list instead of changing it.
     */
    private static class VoiceSceneDeleteCallback extends JsonCallback<String>{

        private WeakReference<Hs8gwVoiceControlSettingActivity> hs8gwVoiceControlSettingActivity;

        private VoiceScene voiceScene;

        public VoiceSceneDeleteCallback(Hs8gwVoiceControlSettingActivity hs8gwVoiceControlSettingActivity,VoiceScene voiceScene) {
            this.hs8gwVoiceControlSettingActivity = new WeakReference<>(hs8gwVoiceControlSettingActivity);
            this.voiceScene = voiceScene;
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + " \nbody:" + response.body());
            if (response.code() != 200){
                resultFail("");
                return;
            }
            String failStr = "";
            try {
                JSONObject bodyJo = new JSONObject(response.body());
                if (bodyJo.has("code")){
                    if (bodyJo.getInt("code") == 200){
                        // List.remove(Object) drops the first element equal to voiceScene. It runs
                        // before resultSucceed, so the copy that is re-pushed no longer contains
                        // the scene.
                        hs8gwVoiceControlSettingActivity.get().voiceScenes.remove(voiceScene);
                        resultSucceed();
                        return;
                    }
                    else if (bodyJo.has("msg")){
                        failStr = " " + bodyJo.getString("msg");
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            resultFail(failStr);
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            resultFail("");
        }

        private void resultFail(String failStr){
            try {
                hs8gwVoiceControlSettingActivity.get().resultFail(failStr);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        private void resultSucceed(){
            try {
                hs8gwVoiceControlSettingActivity.get().resultSucceed();
                hs8gwVoiceControlSettingActivity.get().sendUpdateVoiceCmd();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }


    /**
     * Does nothing without a device. Otherwise it sets upVoiceScene to 1 through
     * EqSettingHelp.setDeviceStatus, the property and value the downstream listener watches.
     */
    private void sendUpdateVoiceCmd(){
        if (device == null)return;
        final HashMap<String, Object> maps = new HashMap<>();//要设置的属性，
        maps.put("upVoiceScene", 1);
        EqSettingHelp.setDeviceStatus(device.getIotId(),maps);
    }


    /**
     * Runs on the UI thread. On failure the stored scenes are unchanged, so re-pushing a copy
     * gives the fragment the stored values again. failStr is appended to the operator_error text
     * and is either empty or a space plus the server's msg.
     */
    private void resultFail(final String failStr){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissHUMProgress();
                updateVoiceScenes(new ArrayList<>(voiceScenes));
                SmartHomeUtils.shortErrTips(getString(R.string.operator_error) + failStr);
            }
        });
    }

    /**
     * Same steps as resultFail, with a success tip instead. The copy is needed because
     * updateVoiceScenes clears the field before it adds from its argument.
     */
    private void resultSucceed(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissHUMProgress();
                updateVoiceScenes(new ArrayList<>(voiceScenes));
                SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
            }
        });
    }

}
