/*
 * Displays one help image and forwards taps on it to an OnMusicHelpClickListener set through a
 * chainable setter. onViewCreated finds the image and registers this fragment as its click
 * listener. onClick throttles repeated taps through UsefullUtill.judgeClick, then calls the
 * callback, and does nothing while no listener is set.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

/**
 * 音乐使用帮助Fragment
 */
public class ImgMusicHelpFragment extends BaseFragment implements View.OnClickListener{

    private ImageView imgMusicHelp;

    private OnMusicHelpClickListener onMusicHelpClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the container argument is unused.
        return inflater.inflate(R.layout.common_fragment_img_music_help,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取控件
        imgMusicHelp = view.findViewById(R.id.img_music_help);

        //设置点击事件
        imgMusicHelp.setOnClickListener(this);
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
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        //过快点击，则不处理
        if (!UsefullUtill.judgeClick(v.getId(),200)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if (v.getId() == R.id.img_music_help){

            if (onMusicHelpClickListener != null)
                onMusicHelpClickListener.onMusicHelpClick();
        }
    }
    /**
     * 设置点击帮助的点击监听
     *
     * @param onMusicHelpClickListener
     */
    public ImgMusicHelpFragment setOnMusicHelpClickListener(OnMusicHelpClickListener onMusicHelpClickListener){

        // Safe to call before or after the view is created, since onClick reads the field at tap
        // time; a later call replaces the earlier listener.
        this.onMusicHelpClickListener = onMusicHelpClickListener;

        return this;
    }

    /**
     * 点击音乐帮助的点击监听接口
     */
    public interface OnMusicHelpClickListener{

        void onMusicHelpClick();
    }
}
