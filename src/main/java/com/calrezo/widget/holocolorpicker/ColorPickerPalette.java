package com.calrezo.widget.holocolorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * Table of round colour swatches, a given number to a row; the selected colour is marked.
 */
public class ColorPickerPalette extends TableLayout {

    public static final int SIZE_LARGE = 1;
    public static final int SIZE_SMALL = 2;

    private int swatchSize;
    private int swatchMargin;
    private int columns;
    private ColorPickerSwatch.OnColorSelectedListener listener;

    public ColorPickerPalette(Context context) {
        super(context);
    }

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * size is SIZE_LARGE (64 dp swatches) or SIZE_SMALL (48 dp).
     */
    public void init(int size, int columns, ColorPickerSwatch.OnColorSelectedListener listener) {
        float density = getResources().getDisplayMetrics().density;
        swatchSize = (int) ((size == SIZE_LARGE ? 64 : 48) * density);
        swatchMargin = (int) ((size == SIZE_LARGE ? 8 : 4) * density);
        this.columns = columns;
        this.listener = listener;
    }

    public void drawPalette(int[] colors, int selectedColor) {
        removeAllViews();
        TableRow row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % columns == 0) {
                row = new TableRow(getContext());
                addView(row);
            }
            ColorPickerSwatch swatch = new ColorPickerSwatch(getContext(), colors[i], colors[i] == selectedColor, listener);
            TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
            params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
            row.addView(swatch, params);
        }
    }
}
