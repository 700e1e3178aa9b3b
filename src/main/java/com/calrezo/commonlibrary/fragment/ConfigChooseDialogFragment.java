/*
 * Offers a choice between two device configuration modes plus cancel, and reports the pick through
 * OnSelectedConfigFunctionListener. Optional labels set with setStrApConfig and setStrWireConnect
 * are stored and applied once in initEven, after the views are found, so they must be set before
 * the view is created. All three buttons share onClick, which throttles repeated taps and
 * dismisses the dialog before dispatching.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class ConfigChooseDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView titleConfigFunction, txtApConfig, txtWireConnect, txtCancel;
    /**
     * Override labels; null or empty keeps the text from the layout.
     */
    private String strApConfig, strWireConnect;
    private OnSelectedConfigFunctionListener onSelectedConfigFunctionListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_config_device_choose;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEven();
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // judgeClick is keyed by view id, with 300 as its second argument; when it returns false
        // the tap is logged and ignored, and the dialog stays open.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        // Any accepted tap closes the dialog, including cancel, which matches neither branch below
        // and so calls no listener method.
        dismiss();
        if (onSelectedConfigFunctionListener == null) {
            return;
        }

        if (id == R.id.txt_ap_config) {
            onSelectedConfigFunctionListener.onSelectedApConfig();
        } else if (id == R.id.txt_wire_connect) {
            onSelectedConfigFunctionListener.onSelectedWireConnect();
        }
    }

    /**
     * Must run before initEven, which dereferences these views.
     */
    private void initView(View v) {
        titleConfigFunction = v.findViewById(R.id.title_config_function);
        txtApConfig = v.findViewById(R.id.txt_ap_config);
        txtWireConnect = v.findViewById(R.id.txt_wire_connect);
        txtCancel = v.findViewById(R.id.txt_cancel);
    }

    private void initEven() {
        txtApConfig.setOnClickListener(this);
        txtWireConnect.setOnClickListener(this);
        txtCancel.setOnClickListener(this);

        // TextUtils.isEmpty covers both null and empty, so an unset label leaves the layout's
        // default text.
        if (!TextUtils.isEmpty(strApConfig)) {
            txtApConfig.setText(strApConfig);
        }
        if (!TextUtils.isEmpty(strWireConnect)) {
            txtWireConnect.setText(strWireConnect);
        }
    }

    public ConfigChooseDialogFragment setOnSelectedConfigFunctionListener(OnSelectedConfigFunctionListener onSelectedConfigFunctionListener) {
        this.onSelectedConfigFunctionListener = onSelectedConfigFunctionListener;
        return this;
    }

    public ConfigChooseDialogFragment setStrApConfig(String strApConfig) {
        this.strApConfig = strApConfig;
        return this;
    }

    public ConfigChooseDialogFragment setStrWireConnect(String strWireConnect) {
        this.strWireConnect = strWireConnect;
        return this;
    }


    public interface OnSelectedConfigFunctionListener {
        void onSelectedApConfig();

        void onSelectedWireConnect();
    }
}
