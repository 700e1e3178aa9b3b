/*
 * Page indicator that draws one rounded pill per page in a centred row, with the selected page
 * stretched into a wider pill. Sizes, page count and colours come from styled attributes; the
 * view's height sets both pill height and the width of unselected pills, so those are drawn as
 * circles. Selection changes arrive only through onPageSelected, so the view must be registered as
 * a page-change listener on a ViewPager.
 */
package com.calrezo.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calrezo.widget.R;
import com.calrezo.widget.View;

public class MyPageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private Paint paintNormal, paintSelected;
    private int dividerWidth;
    private int selectedWidth;
    /**
     * Set only from the page_total attribute, default 2.
     */
    private int pageTotal;
    private int selectedPosition;
    private int colorNormal;
    private int colorSelected;

    public MyPageIndicatorView(Context context) {
        this(context, null);
    }

    public MyPageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyPageIndicatorView, 0, 0);
        try {
            // Defaults are a 3 dp gap, a 28 dp selected width and two pages; the paints are built
            // after this block because they need the colours.
            dividerWidth = arr.getDimensionPixelSize(R.styleable.MyPageIndicatorView_divider_width, dp2px(context, 3));
            selectedWidth = arr.getDimensionPixelSize(R.styleable.MyPageIndicatorView_selected_width, dp2px(context, 28));
            pageTotal = arr.getInteger(R.styleable.MyPageIndicatorView_page_total, 2);
            colorNormal = arr.getColor(R.styleable.MyPageIndicatorView_color_normal, context.getResources().getColor(R.color.color_a7c0f3));
            colorSelected = arr.getColor(R.styleable.MyPageIndicatorView_color_selected, context.getResources().getColor(R.color.color_548bfe));
        } catch (Exception e) {
            Log.e(getClass().getName(), "", e);
        } finally {
            arr.recycle();
        }
        initPaint();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        final int itemWidth = getMeasuredWidth();
        final int itemHeight = getMeasuredHeight();
        if (itemWidth <= 0 || itemHeight <= 0)
            return;
        int startPositionX = calcStartPositionX(itemWidth, itemHeight);
        // A negative start means the row does not fit, and the indicator stays blank.
        if (startPositionX < 0)
            return;
        // If selectedPosition is not below pageTotal, every page takes the first branch and is
        // drawn unselected.
        for (int index = 0; index < pageTotal; index++) {
            if (index < selectedPosition) {
                // Pages before the selection sit at index × (height + gap).
                drawRectF(canvas,
                        startPositionX + index * (itemHeight + dividerWidth),
                        startPositionX + index * (itemHeight + dividerWidth) + itemHeight,
                        itemHeight,
                        false);
            } else if (index == selectedPosition) {
                drawRectF(canvas,
                        startPositionX + index * (itemHeight + dividerWidth),
                        startPositionX + index * (itemHeight + dividerWidth) + selectedWidth,
                        itemHeight,
                        true);
            } else {
                // Pages after the selection shift back one slot and add the selected pill's width
                // plus a gap; with height 9, gap 3, selected width 28, start 24 and page 0
                // selected, page 1 spans 55 to 64 and page 2 spans 67 to 76.
                int trueIndex = index - 1;
                drawRectF(canvas,
                        startPositionX + trueIndex * (itemHeight + dividerWidth) + (selectedWidth + dividerWidth),
                        startPositionX + trueIndex * (itemHeight + dividerWidth) + (selectedWidth + dividerWidth) + itemHeight,
                        itemHeight,
                        false);
            }
        }
    }

    private int dp2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3 dp at density 2.75 is 8.25 and becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initPaint() {
        paintNormal = new Paint();
        paintNormal.setColor(colorNormal);// 设置画笔颜色
        paintNormal.setStyle(Paint.Style.FILL);// 设置画笔模式为填充
        paintNormal.setAntiAlias(true);// 设置画笔的锯齿效果
        paintSelected = new Paint();
        paintSelected.setColor(colorSelected);
        paintSelected.setStyle(Paint.Style.FILL);
        paintSelected.setAntiAlias(true);
    }

    private int calcStartPositionX(int itemWidth, int itemHeight) {
        // Row width is pageTotal - 1 small pills each with one gap plus the selected pill; height
        // 9, gap 3, width 28 and three pages give 52, so a 100 px wide view starts at 24.
        int totalWidth = (pageTotal - 1) * (itemHeight + dividerWidth) + selectedWidth;
        // A view exactly as wide as the row also returns -1.
        if (itemWidth > totalWidth) {
            return (itemWidth - totalWidth) / 2;
        } else {
            return -1;
        }
    }

    private void drawRectF(Canvas canvas, int startPositionX, int endPositionX, int itemHeight, boolean isSelected) {
        RectF rectF = new RectF(startPositionX, 0, endPositionX, itemHeight);
        if (isSelected) {
            // A corner radius of half the height makes the pill ends semicircles.
            canvas.drawRoundRect(rectF, itemHeight / 2f, itemHeight / 2f, paintSelected);
        } else {
            canvas.drawRoundRect(rectF, itemHeight / 2f, itemHeight / 2f, paintNormal);
        }

    }
}
