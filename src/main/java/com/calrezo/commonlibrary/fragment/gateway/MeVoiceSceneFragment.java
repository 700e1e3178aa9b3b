/*
 * Shows a list of voice scenes, each row with an enable checkbox, or an empty-state prompt when
 * there are none. User actions go back to the host through OnVoiceSceneOperateListener: tapping a
 * row, tapping either create control, or toggling a row's checkbox. The host pushes data through
 * updateVoiceScene. That method refills the voiceScenes field in place, and the row binder and the
 * item click handler both read that same field. Data pushed before the view exists is kept, and
 * initEven shows it when the view is created.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.mode.VoiceScene;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：语音场景管理界面
 */
public class MeVoiceSceneFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    //无可用语音场景
    private View containerNoVoiceScene;
    //没有场景提示图片
    private ImageView imgNoDeviceScene;
    //没有场景提示文字
    private TextView tipsCreateVoiceScene;
    //去创建场景文字
    private TextView txtCreateVoiceSceneNow;
    //场景列表
    private FamiliarRecyclerView recyclerVoiceScene;
    //场景列表布局
    private ScrollView scrollVoiceScene;
    //添加场景布局
    private View containerAddVoiceScene;
    //添加场景图标
    private ImageView imgAddVoiceScene;
    //添加场景文字
    private TextView txtAddVoiceScene;
    //场景列表数据
    private List<VoiceScene> voiceScenes;
    //适配器
    private FamiliarEasyAdapter<VoiceScene> mAdapter;

    //监听器
    private OnVoiceSceneOperateListener onVoiceSceneOperateListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_me_voice_scene, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEven();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing the listener makes clicks, row taps and checkbox toggles that arrive after
        // destruction do nothing, because every caller checks for null first.
        onVoiceSceneOperateListener = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this view id, with the 300 argument, are
        // only logged and never reach the listener.
        if (UsefullUtill.judgeClick(id, 300)) {
            // The empty-state text and the add container both raise the same onAddVoiceScene
            // callback.
            if (id == R.id.txt_create_voice_scene_now
                    || id == R.id.container_add_voice_scene) {//创建场景
                if (onVoiceSceneOperateListener != null) {
                    onVoiceSceneOperateListener.onAddVoiceScene();
                }
            }
        } else {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP://手指抬起
            case MotionEvent.ACTION_CANCEL://事件被拦截
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    /**
     * 方法描述：初始化控件
     */
    private void initView(View view) {
        containerNoVoiceScene = view.findViewById(R.id.container_no_voice_scene);
        imgNoDeviceScene = view.findViewById(R.id.img_no_device_scene);
        tipsCreateVoiceScene = view.findViewById(R.id.tips_create_voice_scene);
        txtCreateVoiceSceneNow = view.findViewById(R.id.txt_create_voice_scene_now);
        recyclerVoiceScene = view.findViewById(R.id.recycler_voice_scene);
        scrollVoiceScene = view.findViewById(R.id.scroll_voice_scene);
        containerAddVoiceScene = view.findViewById(R.id.container_add_voice_scene);
        imgAddVoiceScene = view.findViewById(R.id.img_add_voice_scene);
        txtAddVoiceScene = view.findViewById(R.id.txt_add_voice_scene);
    }

    /**
     * 方法描述：初始化数据和事件对象
     */
    private void initEven() {
        txtCreateVoiceSceneNow.setOnClickListener(this);
        containerAddVoiceScene.setOnClickListener(this);

        imgAddVoiceScene.setColorFilter(getResources().getColor(R.color.color_0c70d6));

        // The list may already exist and hold data if updateVoiceScene ran before the view was
        // created, so it is only created when missing.
        if (voiceScenes == null) {
            voiceScenes = new ArrayList<>();
        }

        mAdapter = new FamiliarEasyAdapter<VoiceScene>(getContext(), R.layout.common_item_voice_scene, voiceScenes) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Positions outside the current list are logged and the row is left unbound, so
                // binding never reads past the end of the list.
                if (position < 0 || position >= voiceScenes.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                final VoiceScene voiceScene = voiceScenes.get(position);

                TextView txtVoiceSceneName = (TextView) holder.findView(R.id.txt_voice_scene_name);
                CheckBox cbxVoiceScene = (CheckBox) holder.findView(R.id.cbx_voice_scene);

                // The old listener is removed before setChecked. Otherwise, setting the recycled
                // row's state in code would fire onEnableVoiceScene for whichever scene was bound
                // to it before.
                cbxVoiceScene.setOnCheckedChangeListener(null);

                txtVoiceSceneName.setText(voiceScene.getName());
                // Only an enable value of 1 counts as on; any other value, such as 0 or 2, shows
                // the box unchecked and the name grey.
                cbxVoiceScene.setChecked(voiceScene.getEnable() == 1);

                txtVoiceSceneName.setTextColor(voiceScene.getEnable() == 1 ? getResources().getColor(R.color.color_0c70d6) : getResources().getColor(R.color.color_d5d5d5));

                // A fresh listener is made on each bind so that it holds the scene now shown in
                // this row, and a toggle reports that scene with the new checked state.
                cbxVoiceScene.setOnCheckedChangeListener(new MyOnCheckedChangeListener(MeVoiceSceneFragment.this, voiceScene));
            }
        };

        recyclerVoiceScene.setAdapter(mAdapter);

        recyclerVoiceScene.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // The position is checked against the shared list before lookup; an out-of-range
                // tap is logged and no callback is made.
                if (position < 0 || position >= voiceScenes.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                VoiceScene voiceScene = voiceScenes.get(position);
                if (onVoiceSceneOperateListener != null) {
                    onVoiceSceneOperateListener.onOperateVoiceScene(voiceScene);
                }
            }
        });

        // Visibility at view creation is chosen from whatever data is already held. With no data,
        // the empty prompt shows and the scroll list is hidden.
        if (SmartHomeUtils.isEmptyList(voiceScenes)) {
            containerNoVoiceScene.setVisibility(View.VISIBLE);
            scrollVoiceScene.setVisibility(View.GONE);
        } else {
            containerNoVoiceScene.setVisibility(View.GONE);
            scrollVoiceScene.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 方法描述：语音场景更新
     */
    public void updateVoiceScene(List<VoiceScene> voiceScenes) {
        // This may be called before onViewCreated; the list is then created here so that the data
        // survives until initEven binds it.
        if (this.voiceScenes == null) {
            this.voiceScenes = new ArrayList<>();
        }
        // The list is refilled in place rather than replaced, so the adapter's bind code and the
        // click handler see the new rows. A null argument throws at addAll.
        this.voiceScenes.clear();
        this.voiceScenes.addAll(voiceScenes);

        // Before the view is created, the adapter and the views below are still null, so
        // refreshing and visibility switching are skipped until initEven does them.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (containerNoVoiceScene != null
                && scrollVoiceScene != null) {
            if (SmartHomeUtils.isEmptyList(this.voiceScenes)) {
                containerNoVoiceScene.setVisibility(View.VISIBLE);
                scrollVoiceScene.setVisibility(View.GONE);
            } else {
                containerNoVoiceScene.setVisibility(View.GONE);
                scrollVoiceScene.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 方法描述：开关选中状态监听器
     */
    private static class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        //fragment
        private WeakReference<MeVoiceSceneFragment> meVoiceSceneFragment;
        //场景
        private VoiceScene voiceScene;

        /**
         * The fragment is held only through a WeakReference, so a checkbox that keeps this
         * listener does not keep the fragment alive.
         */
        public MyOnCheckedChangeListener(MeVoiceSceneFragment meVoiceSceneFragment, VoiceScene voiceScene) {
            this.meVoiceSceneFragment = new WeakReference<>(meVoiceSceneFragment);
            this.voiceScene = voiceScene;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // If the fragment has already been collected, get() returns null. The resulting
                // exception is caught and logged below instead of crashing the toggle.
                if (meVoiceSceneFragment.get().onVoiceSceneOperateListener != null) {
                    meVoiceSceneFragment.get().onVoiceSceneOperateListener.onEnableVoiceScene(voiceScene, isChecked);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 方法描述：语音场景操作监听器
     */
    public interface OnVoiceSceneOperateListener {
        //操作语音场景
        void onOperateVoiceScene(VoiceScene voiceScene);

        //添加语音场景
        void onAddVoiceScene();

        //开启关闭语音场景
        void onEnableVoiceScene(VoiceScene voiceScene, boolean enable);
    }

    /**
     * 方法描述：设置监听器
     */
    public MeVoiceSceneFragment setOnVoiceSceneOperateListener(OnVoiceSceneOperateListener onVoiceSceneOperateListener) {
        // Returns this so it can be chained. The listener is read at event time, so it may be set
        // before or after the view exists.
        this.onVoiceSceneOperateListener = onVoiceSceneOperateListener;
        return this;
    }
}
