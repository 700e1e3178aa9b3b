/*
 * Draws a horizontally laid out column chart: one filled column per key, with the key name under
 * it and the value, divided by 10000 and shown with three decimals, above it. Colours and sizes
 * come from styled attributes, with dp defaults applied in the constructor. setData supplies the
 * value map and the key order, widens the view to fit the columns and requests a redraw. onDraw
 * then scales each value between a minimum and a padded maximum taken from the map's values,
 * optionally extended by setMinValue and setMaxValue. The last key in the list is drawn in
 * highlight colours.
 */
package com.calrezo.widget.ColumnChart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calrezo.widget.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class ColumnChart extends View {
    /**
     * Sentinel defaults mean the overrides have no effect on the scale until setMinValue or
     * setMaxValue is called.
     */
    private int minValue = Integer.MAX_VALUE;
    private int maxValue = Integer.MIN_VALUE;
    private int lineColor;
    private int textColor;
    private int columnColor;
    private int lineSize;
    private int fontSize;
    private int columnSpacing;
    private int textPadding;
    private int columnSize;
    private int yLableSize;
    private Paint linePaint;
    private Paint textPaint;
    /**
     * Source of the values; keys listed in keyList but absent here are drawn as zero.
     */
    private Map<String,Integer> data;
    private Paint columnPaint;
    private int offset;
    /**
     * Fixes the left-to-right column order; only keys listed here are drawn.
     */
    private List<String> keyList = new ArrayList<>();
    private int columnFontSize;

    public ColumnChart(Context context) {
        this(context, null);
    }

    public ColumnChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ColumnChart);
        lineColor = typedArray.getColor(R.styleable.ColumnChart_column_line_color,0xff8ad8c6);
        textColor = typedArray.getColor(R.styleable.ColumnChart_column_text_color,0xff434343);
        columnColor = typedArray.getColor(R.styleable.ColumnChart_column_color,0xff8ad8c6);
        lineSize = (int) typedArray.getDimension(R.styleable.ColumnChart_column_line_size,dp2px(context,3));
        fontSize = (int) typedArray.getDimension(R.styleable.ColumnChart_column_font_size,dp2px(context,9));
        columnSpacing = (int) typedArray.getDimension(R.styleable.ColumnChart_column_padding,dp2px(context, 15));
        textPadding = (int) typedArray.getDimension(R.styleable.ColumnChart_column_text_padding,dp2px(context, 5));
        columnSize = (int) typedArray.getDimension(R.styleable.ColumnChart_column_size,dp2px(context, 30));
        // Fixed at zero, so no space is reserved left of the columns; every x position still adds
        // it.
        yLableSize = dp2px(context, 0);
        // Value labels use this fixed size, not the styled font size.
        columnFontSize = dp2px(context,11);
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineSize);
        linePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(fontSize);
        textPaint.setAntiAlias(true);
        columnPaint = new Paint();
        columnPaint.setStyle(Paint.Style.FILL);
        columnPaint.setColor(columnColor);
        columnPaint.setAntiAlias(true);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(getClass().getName(),"onDraw");
        // Nothing is drawn until setData has supplied a non-empty map.
        if (data != null&&data.size()>0) {
            int fontHeight = getFontHeight(textPaint);
            List<Integer> valueList = new ArrayList<>();
            valueList.addAll(data.values());
            int height = getHeight();
            // Leaves room for one text row above the tallest column and one below the baseline,
            // each with its padding.
            height = height-fontHeight*2-textPadding*2;
            int max = getListMax(valueList);
            int min = getListMin(valueList);
            // Equal extremes would make the divisor zero, so a fixed 0–3000 range is used instead.
            if (max-min == 0){
                max = 3000;
                min = 0;
            }
            int height1 = max - min;

            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                Integer integer = data.get(key);
                float value = 0;
                if (integer == null){
                    value = 0;
                }else {
                    value  = integer;
                }
                // Key label baseline sits just far enough above the bottom edge for descenders to
                // fit.
                int y1 =  getHeight()-(int) (textPaint.getFontMetrics().bottom+ 0.5f);
                // Right edge of column i; the column spans x1 - columnSize to x1, so column 0
                // starts after one spacing plus three paddings.
                int x1 = yLableSize+(columnSize+columnSpacing)*(i+1)+textPadding*3;
                // Worked example: values 100 and 400 give max 533 (400 plus a third) and min 100,
                // so 400 reaches 300/433 of the area and 100 gets a zero-height column.
                int v = (int) value -min;
                // The long product keeps height times v from overflowing int before the division.
                int y  = getHeight() - (int) ((long) height*(v)/height1)-fontHeight - textPadding;


                textPaint.setTextSize(fontSize);
                if (i == keyList.size()-1){
                    textPaint.setColor(0xff12cad2);
                }else {
                    textPaint.setColor(textColor);
                }
                // Centres the label under the column, whose middle is columnSize/2 left of x1.
                float x = x1-textPaint.measureText(key)/2-columnSize/2;
                canvas.drawText(key, x, y1, textPaint);

                textPaint.setTextSize(columnFontSize);
                if (i == keyList.size()-1){
                    textPaint.setColor(0xff12cad2);
                }else {
                    textPaint.setColor(0xff6e6e6e);
                }
                // A value of 15000 becomes 1.5 and is shown as 1.500.
                String createModeTip =numFormat(value/10000,3);
                float v2 = x1-textPaint.measureText(createModeTip)/2-columnSize/2;
                canvas.drawText(createModeTip, v2, y-textPadding, textPaint);

                if (i == keyList.size()-1){
                    columnPaint.setColor(0xff2fe2b9);
                }else {
                    columnPaint.setColor(0xff8ad8c6);
                }
                canvas.drawRect(x1 - columnSize, y , x1, (getHeight()-fontHeight - textPadding), columnPaint);
            }
            // The axis line runs along the column bottoms and ends where the width set in setData
            // ends.
            canvas.drawLine(yLableSize+textPadding*2,getHeight()-fontHeight- textPadding, textPadding * 4 + yLableSize +(columnSize+columnSpacing)*keyList.size(), getHeight()-fontHeight- textPadding, linePaint);

        }
    }

    public int getRandomColor(){
        Random random = new Random();
        // nextInt excludes its bound, so the random RGB part stays below 0xFFFFFF while alpha is
        // fully opaque.
        return (0xFF << 24) | random.nextInt(0x00FFFFFF);
    }


    private int dp2px(Context context,float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 计算集合中最大数值的数是多大
     */
    private int getListMax(List<Integer> lists) {
        if (lists == null) {
            return Integer.MIN_VALUE;
        }
        int max = Integer.MIN_VALUE;
        for(int i = 0; i < lists.size(); i++) {
            int value = lists.get(i);
            if(value > max){
                max = value;
            }
        }
        // Adds a third of the largest value as headroom so the tallest column stays below the top
        // of the area.
        max = max+max/3;
        // A configured maximum only raises the scale, never lowers it.
        if(this.maxValue>max){
            max = this.maxValue;
        }
        return max;
    }


    /**
     * 获取集合中最小的数是多大
     */
    private int getListMin(List<Integer> lists) {
        if (lists == null) {
            return Integer.MAX_VALUE;
        }
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < lists.size(); i++) {
            int value = lists.get(i);
            if (value < min) {
                min = value;
            }
        }
        // A configured minimum only lowers the scale floor, never raises it.
        if(this.minValue<min){
            min = this.minValue;
        }
        return min;
    }

    /**
     * 获取字体高度
     */
    public int getFontHeight(Paint paint){
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Measures from the top of the tallest glyph to the descent, rounded up, plus two pixels
        // of margin.
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
    }

    /**
     * 设置数据
     */
    public void setData(Map<String, Integer> data,List<String> keyList) {
        this.data = data;
        this.keyList = keyList;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Width grows with the key count: each column adds columnSize plus columnSpacing.
        layoutParams.width = yLableSize + textPadding*4+keyList.size()*(columnSize+columnSpacing);
        setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * 设置y轴最小值
     */
    public void setMinValue(int minValue) {
        // Read only in onDraw and does not invalidate, so it takes effect at the next draw.
        this.minValue = minValue;
    }

    /**
     * 设置y轴最大值
     */
    public void setMaxValue(int maxValue) {
        // Like setMinValue, only applied when the view next draws.
        this.maxValue = maxValue;
    }


    /**
     * 保留几位小数
     */
    private String numFormat(double value, int num) {
        String result = "0";
        try {
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(num);
            result = nf.format(value);
            if (result.contains(".")) {
                int i = result.indexOf(".");
                // Appends zeros until three digits follow the point, so "1.5" becomes "1.500".
                while ((result.length() - i) <= 3) {
                    result = result + "0";
                }
            } else {
                // Whole numbers such as 2 become "2.000".
                result = result + ".000";
            }
        } catch (Exception e) {

        }
        return result;
    }

}
