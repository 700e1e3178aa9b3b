/*
 * View that fills its height with a radial gradient centred in the view, running from a centre
 * colour to an edge colour read from resources. Each onDraw rebuilds the shader and paint from the
 * current size and colours, so the setters only change fields and call invalidate to trigger a
 * redraw.
 */
package com.calrezo.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrezo.widget.R;

public class GradientBackgroundView extends View {

    private Paint mPaint = null;
    private float radius = 0;
    private RadialGradient mRadialGradient = null;
    /**
     * Field initializers run after the superclass constructor, so getResources is already usable
     * here.
     */
    int colorStart = getResources().getColor(R.color.color_59AAFB);
    int colorEnd = getResources().getColor(R.color.color_0A8EFB);

    public GradientBackgroundView(Context context) {
        super(context);
    }

    public GradientBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initView(canvas);
    }

    private void initView(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        radius = height;
        // The gradient radius is 90% of the height, so a view 500 px high gets 450; REPEAT tiling
        // restarts the ramp beyond that distance.
        mRadialGradient = new RadialGradient(width / 2, height / 2, radius - radius / 10, colorStart, colorEnd, Shader.TileMode.REPEAT);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(mRadialGradient);
        canvas.drawRect(0, 0, width, radius, mPaint);
    }

    /**
     * 设置渐变中心点颜色
     */
    public void setColorStart(int colorStart) {
        this.colorStart = colorStart;
        invalidate();
    }

    /**
     * 设置渐变边缘颜色
     */
    public void setColorEnd(int colorEnd) {
        this.colorEnd = colorEnd;
        invalidate();
    }

    /**
     * 设置透明度
     */
    public void setAlphas(int alphas) {
        // Maps the input onto a narrower alpha range, so 0 gives 64 and 255 gives 191, while the
        // RGB channels of both colours are kept.
        int newAlphas = (alphas + 128) / 2;

        int r = (colorStart & 0xff0000) >> 16;
        int g = (colorStart & 0x00ff00) >> 8;
        int b = (colorStart & 0x0000ff);
        colorStart = Color.argb(newAlphas, r, g, b);

        r = (colorEnd & 0xff0000) >> 16;
        g = (colorEnd & 0x00ff00) >> 8;
        b = (colorEnd & 0x0000ff);
        colorEnd = Color.argb(newAlphas, r, g, b);
        invalidate();

    }

    /**
     * 调整颜色亮度（HSV 明度分量）
     */
    private int getBrighterColor(int color, int adj) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The value component runs from 0 to 1, so adj is added on that scale.
        hsv[2] += adj;
        return Color.HSVToColor(hsv);
    }
}
