/*
 * Shows a dialog with a circular colour picker and a swatch that mirrors the picked colour, and
 * reports the final colour to a listener as JSON. The initial red, green and blue come from
 * chained setters. 50 ms after the view is created, a posted task positions the picker from them,
 * paints the swatch and only then registers this fragment as the picker's colour listener. From
 * then on, onColorSelected keeps the swatch in sync. Confirm reads the picker's current colour and
 * sends a JSON object with Red, Green and Blue keys, along with abilityName.
 */
package com.calrezo.commonlibrary.fragment.cloud;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;
import com.calrezo.widget.imageview.ColorPickerView;

import org.json.JSONObject;

public class RGBColorSettingFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener, ColorPickerView.ColorListener {

    private Action action;
    private DeviceAbility ability;
    private String abilityName;
    private String valueType;


    private TextView txtCancel;
    private TextView txtConfirm;
    private TextView txtAbilityName;
    private View viewColor;
    private ColorPickerView colorPickerView;
    /**
     * Starting channels from the caller. All three at zero, the default, selects a fixed selector
     * point instead of a colour.
     */
    private int red;
    private int green;
    private int blue;
    private OnValueSelectedListener onValueSelectedListener;


    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_rgb_color_setting;
    }


    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtAbilityName = view.findViewById(R.id.txt_ability_name);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtConfirm = view.findViewById(R.id.txt_confirm);
        colorPickerView = view.findViewById(R.id.colorPickerView);
        viewColor = view.findViewById(R.id.view_color);


        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        txtCancel.setOnTouchListener(this);
        txtConfirm.setOnTouchListener(this);


        txtAbilityName.setText(abilityName);
        colorPickerView.setCircular(true);
        // Deferred by 50 ms. The colour listener is attached only inside this task, so the
        // starting position never reaches onColorSelected, and the swatch is painted directly at
        // the end of the task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (red == 0 && green == 0 && blue == 0){
                    // Fixed point: half of 275 dp across and 33 dp down, both converted to pixels.
                    int x = UsefullUtill.dp2px(BaseApplication.getMyApplication(), 275) / 2;
                    int y = UsefullUtill.dp2px(BaseApplication.getMyApplication(), 33);
                    colorPickerView.setSelectorPoint(x, y);
                } else {
                    int color = Color.rgb(red / 255, green / 255, blue / 255);

                    colorPickerView.setSelectedColor(color);
                }
                // Syncs the swatch with whatever the picker now holds, since no listener call has
                // done it yet.
                viewColor.setBackgroundColor(colorPickerView.getColor());
                colorPickerView.setColorListener(RGBColorSettingFragment.this);
            }
        }, 50);

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        boolean b = UsefullUtill.judgeClick(viewId, 200);
        if (!b) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
        } else {
            if (viewId == R.id.txt_cancel) {
                dismiss();
            } else if (viewId == R.id.txt_confirm) {
                if (onValueSelectedListener != null) {
                    // If building the JSON throws, the error is logged and the listener is still
                    // called with data unchanged.
                    String data = "";
                    try {
                        int color = this.colorPickerView.getColor();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Red", Color.red(color) * 255);
                        jsonObject.put("Green", Color.green(color) * 255);
                        jsonObject.put("Blue", Color.blue(color) * 255);
                        data = jsonObject.toString();
                    } catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                    // abilityName goes in the display-text slot; the colour itself travels only in
                    // the JSON value.
                    onValueSelectedListener.onValueSelected(null, action, ability, data, abilityName, valueType, null);
                }
                dismiss();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
        return false;
    }

    @Override
    public void onColorSelected(int selectColor) {
        // Live swatch update while the user moves the selector.
        viewColor.setBackgroundColor(selectColor);
    }

    /**
     * The completion and progress callbacks are left empty; confirm reads the picker directly
     * instead.
     */
    @Override
    public void onColorSelectedComplete(int selectColor) {

    }

    @Override
    public void onCompleteProgress(int currentProgress) {

    }

    public RGBColorSettingFragment setOnValueSelectedListener(OnValueSelectedListener onValueSelectedListener) {
        this.onValueSelectedListener = onValueSelectedListener;
        return this;
    }


    public RGBColorSettingFragment setAbilityName(String abilityName) {
        this.abilityName = abilityName;
        return this;
    }

    /**
     * The channels must be set before the view is created, because the deferred task reads them
     * only once.
     */
    public RGBColorSettingFragment setRed(int red) {
        this.red = red;
        return this;
    }

    public RGBColorSettingFragment setGreen(int green) {
        this.green = green;
        return this;
    }

    public RGBColorSettingFragment setBlue(int blue) {
        this.blue = blue;
        return this;
    }

    public RGBColorSettingFragment setAbility(DeviceAbility ability) {
        this.ability = ability;
        return this;
    }

    public RGBColorSettingFragment setValueType(String valueType) {
        this.valueType = valueType;
        return this;
    }


    public RGBColorSettingFragment setAction(Action action) {
        this.action = action;
        return this;
    }

}
