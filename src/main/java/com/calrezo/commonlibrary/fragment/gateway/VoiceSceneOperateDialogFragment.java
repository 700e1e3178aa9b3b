/*
 * Presents rename, edit, delete and cancel choices for one VoiceScene. Each of the first three
 * reports the scene given to setVoiceScene to the listener and then closes the dialog, while
 * cancel only closes it. Clicks are throttled by UsefullUtill.judgeClick with a 200 ms window.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.VoiceScene;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class VoiceSceneOperateDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * The scene is set through setVoiceScene before the dialog is shown and is passed back
     * unchanged. If it was never set, callbacks receive null.
     */
    private VoiceScene voiceScene;

    private TextView txtResetName;
    private TextView txtEditVoiceScene;
    private TextView txtDelete;
    private TextView txtCancel;
    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_voice_scene_operate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtResetName = (TextView)view.findViewById(R.id.txt_reset_name);
        txtEditVoiceScene = (TextView)view.findViewById(R.id.txt_edit_voice_scene);
        txtDelete = (TextView)view.findViewById(R.id.txt_delete);
        txtCancel = (TextView)view.findViewById(R.id.txt_cancel);

        txtResetName.setOnClickListener(this);
        txtEditVoiceScene.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click that judgeClick rejects is logged and ignored, and the dialog stays open.
        if(!UsefullUtill.judgeClick(id,200L)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if(id == R.id.txt_reset_name){

            if(onVoiceSceneOperateSelectedListener != null){
                onVoiceSceneOperateSelectedListener.onResetName(voiceScene);
            }
            // dismiss runs whether or not a listener is set, so the dialog closes after every
            // choice.
            dismiss();
        }else if(id == R.id.txt_edit_voice_scene){

            if(onVoiceSceneOperateSelectedListener != null){
                onVoiceSceneOperateSelectedListener.onEditVoiceScene(voiceScene);
            }
            dismiss();
        }else if(id == R.id.txt_delete){

            if(onVoiceSceneOperateSelectedListener != null){
                onVoiceSceneOperateSelectedListener.onDelete(voiceScene);
            }

            dismiss();
        }else if(id == R.id.txt_cancel){

            // Cancel closes the dialog without calling the listener.
            dismiss();
        }
    }



    //设置接口=================================================================================================================
    private OnVoiceSceneOperateSelectedListener onVoiceSceneOperateSelectedListener;

    /**
     * The setter returns this so it can be chained with setVoiceScene before showing.
     */
    public VoiceSceneOperateDialogFragment setOnVoiceSceneOperateSelectedListener(OnVoiceSceneOperateSelectedListener onVoiceSceneOperateSelectedListener) {
        this.onVoiceSceneOperateSelectedListener = onVoiceSceneOperateSelectedListener;
        return this;
    }

    public VoiceSceneOperateDialogFragment setVoiceScene(VoiceScene voiceScene){
        this.voiceScene = voiceScene;
        return this;
    }

    public interface OnVoiceSceneOperateSelectedListener {
        void onResetName(VoiceScene voiceScene);
        void onEditVoiceScene(VoiceScene voiceScene);
        void onDelete(VoiceScene voiceScene);
    }
}
