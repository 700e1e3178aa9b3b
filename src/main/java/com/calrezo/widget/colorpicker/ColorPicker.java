package com.calrezo.widget.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.calrezo.widget.imageview.ColorPickerView;

/**
 * Round colour wheel: the colour under the finger goes to the listener as it moves.
 */
public class ColorPicker extends ColorPickerView {

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCircular(true);
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color) {
                listener.onColorSelect(color);
            }

            @Override
            public void onColorSelectedComplete(int color) {
            }

            @Override
            public void onCompleteProgress(int progress) {
            }
        });
    }

    public interface OnColorSelectListener {
        void onColorSelect(int color);
    }
}
