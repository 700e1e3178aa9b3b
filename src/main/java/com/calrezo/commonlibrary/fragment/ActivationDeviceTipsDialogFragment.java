/*
 * Dialog that shows a device activation prompt with a title, a device image, a tip text and one
 * action button. All of these are set through chained setters before the view is created and
 * applied once in onViewCreated. The image is loaded from iconUrl when it holds non-blank text;
 * otherwise the local iconId resource is shown. The close icon only dismisses the dialog; the
 * action button dismisses it and then calls OnBtnActivationDeviceClickListener if one is set.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import pl.droidsonroids.gif.GifImageView;

/**
 * 设备激活提示的DialogFragment
 */
public class ActivationDeviceTipsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtTitle;
    private ImageView imgCloseDialog;
    private GifImageView imgDevice;
    private TextView txtDialogTips;
    private TextView btnActivationDevice;
    /**
     * The text fields default to empty strings, so any setter left uncalled shows blank text.
     */
    private String title = "";
    private String iconUrl = "";
    /**
     * Local image shown when iconUrl is null or blank; it is also passed to
     * SmartHomeUtils.loadImage when a URL is present.
     */
    private int iconId = R.drawable.icon_big_dimimmer_switch;
    private String dialogTips = "";
    private String btnText = "";
    private OnBtnActivationDeviceClickListener onBtnActivationDeviceClickListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_activation_device_tips;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtTitle = view.findViewById(R.id.txt_title);
        imgCloseDialog = view.findViewById(R.id.img_close_dialog);
        imgDevice = view.findViewById(R.id.img_device);
        txtDialogTips = view.findViewById(R.id.txt_dialog_tips);
        btnActivationDevice = view.findViewById(R.id.btn_activation_device);

        imgCloseDialog.setOnClickListener(this);
        btnActivationDevice.setOnClickListener(this);

        txtTitle.setText(title);
        txtDialogTips.setText(dialogTips);
        btnActivationDevice.setText(btnText);
        // Because of the trim, a URL made only of whitespace counts as absent.
        if (iconUrl != null && !TextUtils.isEmpty(iconUrl.trim())) {
            SmartHomeUtils.loadImage(getContext(), imgDevice, iconUrl, iconId, true, false);
        } else {
            imgDevice.setImageResource(iconId);
            // The lock image gets its round background only on the local-resource path; an image
            // loaded from a URL never gets it.
            if (iconId == R.drawable.img_heysmart_lock) {
                imgDevice.setBackgroundResource(R.drawable.bg_round_lock);
            }
        }
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click that UsefullUtill.judgeClick rejects for this view id (called with 300) is
        // logged and ignored.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.img_close_dialog) {
            dismiss();
            return;
        }

        if (id == R.id.btn_activation_device) {
            // The dialog is dismissed before the callback runs; with no listener set, the button
            // only closes the dialog.
            dismiss();
            if (null != onBtnActivationDeviceClickListener) {
                onBtnActivationDeviceClickListener.onBtnActivationDeviceClick();
            }
            return;
        }
    }

    /**
     * Values are read only in onViewCreated, so calling these setters after the dialog is shown
     * does not change its content.
     */
    public ActivationDeviceTipsDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActivationDeviceTipsDialogFragment setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public ActivationDeviceTipsDialogFragment setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public ActivationDeviceTipsDialogFragment setDialogTips(String dialogTips) {
        this.dialogTips = dialogTips;
        return this;
    }

    public ActivationDeviceTipsDialogFragment setBtnText(String btnText) {
        this.btnText = btnText;
        return this;
    }

    public ActivationDeviceTipsDialogFragment setOnBtnActivationDeviceClickListener(OnBtnActivationDeviceClickListener onBtnActivationDeviceClickListener) {
        this.onBtnActivationDeviceClickListener = onBtnActivationDeviceClickListener;
        return this;
    }

    /**
     * btn激活设备的监听
     */
    public interface OnBtnActivationDeviceClickListener {
        void onBtnActivationDeviceClick();
    }

}
