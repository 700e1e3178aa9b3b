/* Part of the HelloCharts stand-in: a line chart drawn on the canvas: the left/right and bottom
 * axes with their labels and grid lines, then the lines through the renderer. Dragging scrolls and
 * pinching zooms the current viewport horizontally inside the maximum one (up to the maximum zoom);
 * a tap selects the nearest point and tells the listener. */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.renderer.LineChartRenderer;

public class LineChartView extends View implements Chart, LineChartDataProvider {
    private final ChartComputator computator = new ChartComputator();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private LineChartRenderer renderer;
    private LineChartData data = new LineChartData();
    private LineChartOnValueSelectListener listener;
    private ZoomType zoomType = ZoomType.HORIZONTAL;
    private float maxZoom = 20;
    private boolean interactive = true;
    private boolean scrollEnabled = true;
    private boolean valueSelectionEnabled;
    private boolean noMargin;
    private float lastX;
    private boolean moved;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new LineChartRenderer(context, this, this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Viewport current = new Viewport(computator.getCurrentViewport());
                float minWidth = computator.getMaximumViewport().width() / maxZoom;
                float width = Math.max(minWidth, current.width() / detector.getScaleFactor());
                Rect content = computator.getContentRectMinusAllMargins();
                float focus = current.left + (detector.getFocusX() - content.left) * current.width() / Math.max(1, content.width());
                current.left = focus - (focus - current.left) * width / current.width();
                current.right = current.left + width;
                setCurrentViewport(current);
                moved = true;
                return true;
            }
        });
    }

    @Override
    public ChartComputator getChartComputator() {
        return computator;
    }

    /** Puts another renderer (such as a subclass of LineChartRenderer) in charge of the lines. */
    public void setChartRenderer(LineChartRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    @Override
    public LineChartData getLineChartData() {
        return data;
    }

    /** The maximum and current viewports become the data's extent. */
    @Override
    public void setLineChartData(LineChartData data) {
        this.data = data == null ? new LineChartData() : data;
        renderer.getSelectedValue().clear();
        Viewport extent = null;
        for (Line line : this.data.getLines()) {
            for (PointValue value : line.getValues()) {
                if (extent == null) {
                    extent = new Viewport();
                    extent.left = extent.right = value.getX();
                    extent.top = extent.bottom = value.getY();
                }
                extent.left = Math.min(extent.left, value.getX());
                extent.right = Math.max(extent.right, value.getX());
                extent.bottom = Math.min(extent.bottom, value.getY());
                extent.top = Math.max(extent.top, value.getY());
            }
        }
        setMaximumViewport(extent == null ? new Viewport() : extent);
        setCurrentViewport(extent == null ? new Viewport() : extent);
    }

    public Viewport getMaximumViewport() {
        return computator.getMaximumViewport();
    }

    public void setMaximumViewport(Viewport viewport) {
        computator.setMaxViewport(viewport);
        invalidate();
    }

    public Viewport getCurrentViewport() {
        return computator.getCurrentViewport();
    }

    public void setCurrentViewport(Viewport viewport) {
        computator.setCurrentViewport(viewport);
        invalidate();
    }

    public void setZoomType(ZoomType zoomType) {
        this.zoomType = zoomType;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = Math.max(1, maxZoom);
    }

    /** Shows 1/zoomLevel of the maximum width (no more than maxZoom allows), centred on x. */
    public void setZoomLevel(float x, float y, float zoomLevel) {
        Viewport max = computator.getMaximumViewport();
        float width = max.width() / Math.max(1, Math.min(zoomLevel, maxZoom));
        Viewport current = new Viewport(max);
        current.left = x - width / 2;
        current.right = x + width / 2;
        setCurrentViewport(current);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setValueSelectionEnabled(boolean valueSelectionEnabled) {
        this.valueSelectionEnabled = valueSelectionEnabled;
    }

    public void setOnValueTouchListener(LineChartOnValueSelectListener listener) {
        this.listener = listener;
    }

    /** Without the margin the content reaches the view's edges (axis labels still get room). */
    public void setNoMargin(boolean noMargin) {
        this.noMargin = noMargin;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int margin = noMargin ? 0 : dp(8);
        int left = getPaddingLeft() + margin + labelWidth(data.getAxisYLeft());
        int right = getWidth() - getPaddingRight() - margin - labelWidth(data.getAxisYRight());
        int bottom = getHeight() - getPaddingBottom() - margin - labelHeight(data.getAxisXBottom());
        computator.setContentRect(left, getPaddingTop() + margin, right, bottom);
        drawAxis(canvas, data.getAxisYLeft(), true, false);
        drawAxis(canvas, data.getAxisYRight(), true, true);
        drawAxis(canvas, data.getAxisXBottom(), false, false);
        canvas.save();
        canvas.clipRect(computator.getContentRectMinusAllMargins());
        renderer.draw(canvas);
        canvas.restore();
        renderer.drawUnclipped(canvas);
    }

    private int labelWidth(Axis axis) {
        if (axis == null) {
            return 0;
        }
        axisPaint.setTextSize(sp(axis.getTextSize()));
        float width = 0;
        for (AxisValue value : axis.getValues()) {
            width = Math.max(width, axisPaint.measureText(value.getLabel()));
        }
        return (int) width + dp(4);
    }

    private int labelHeight(Axis axis) {
        if (axis == null) {
            return 0;
        }
        axisPaint.setTextSize(sp(axis.getTextSize()));
        return (int) (axisPaint.descent() - axisPaint.ascent()) + dp(4);
    }

    /** Labels of the values in view, grid lines through them and the separation line. */
    private void drawAxis(Canvas canvas, Axis axis, boolean vertical, boolean right) {
        if (axis == null) {
            return;
        }
        Rect content = computator.getContentRectMinusAllMargins();
        Viewport view = computator.getCurrentViewport();
        axisPaint.setTextSize(sp(axis.getTextSize()));
        axisPaint.setStrokeWidth(1);
        for (AxisValue value : axis.getValues()) {
            float v = value.getValue();
            if (vertical ? v < view.bottom || v > view.top : v < view.left || v > view.right) {
                continue;
            }
            float raw = vertical ? computator.computeRawY(v) : computator.computeRawX(v);
            if (axis.hasLines()) {
                axisPaint.setColor(axis.getLineColor());
                if (vertical) {
                    canvas.drawLine(content.left, raw, content.right, raw, axisPaint);
                } else {
                    canvas.drawLine(raw, content.top, raw, content.bottom, axisPaint);
                }
            }
            axisPaint.setColor(axis.getTextColor());
            if (vertical) {
                axisPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float x = right ? content.right + dp(2) : content.left - dp(2);
                canvas.drawText(value.getLabel(), x, raw - (axisPaint.ascent() + axisPaint.descent()) / 2, axisPaint);
            } else {
                axisPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(value.getLabel(), raw, content.bottom + dp(2) - axisPaint.ascent(), axisPaint);
            }
        }
        if (axis.hasSeparationLine()) {
            axisPaint.setColor(axis.getLineColor());
            if (!vertical) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, axisPaint);
            } else {
                float x = right ? content.right : content.left;
                canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                if (scrollEnabled && !scaleDetector.isInProgress() && (moved || Math.abs(dx) > dp(4))) {
                    moved = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    Viewport current = new Viewport(computator.getCurrentViewport());
                    float shift = -dx * current.width() / Math.max(1, computator.getContentRectMinusAllMargins().width());
                    current.left += shift;
                    current.right += shift;
                    setCurrentViewport(current);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && valueSelectionEnabled) {
                    select(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void select(float x, float y) {
        if (renderer.checkTouch(x, y)) {
            SelectedValue selected = renderer.getSelectedValue();
            int lineIndex = selected.getSecondIndex();
            int pointIndex = selected.getFirstIndex();
            if (listener != null) {
                listener.onValueSelected(lineIndex, pointIndex, data.getLines().get(lineIndex).getValues().get(pointIndex));
            }
        } else if (listener != null) {
            listener.onValueDeselected();
        }
        invalidate();
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private float sp(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
