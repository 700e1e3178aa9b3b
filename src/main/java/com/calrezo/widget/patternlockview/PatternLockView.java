package com.calrezo.widget.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.calrezo.widget.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of dots (dotCount x dotCount) on which a pattern is drawn with one finger. Dots join the
 * pattern as the finger passes them, each at most once; a dot lying exactly between the last dot
 * and the next one joins too. Listeners hear the start, each new dot, the finished pattern when
 * the finger is lifted, and the clearing of the old pattern when a new one begins.
 */
public class PatternLockView extends View {

    public static final int ASPECT_RATIO_SQUARE = 0;
    public static final int ASPECT_RATIO_WIDTH_BIAS = 1;
    public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;
    public static final int CORRECT = 0;
    public static final int WRONG = 2;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final List<Long> selectedAt = new ArrayList<>();

    private int dotCount = 3;
    private int dotNormalSize;
    private int dotSelectedSize;
    private boolean aspectRatioEnabled;
    private int aspectRatio = ASPECT_RATIO_SQUARE;
    private int viewMode = CORRECT;
    private int dotAnimationDuration = 190;
    private int pathEndAnimationDuration = 100;
    private final int normalStateColor = 0xffffffff;
    private int correctStateColor = 0xffffffff;
    private final int wrongStateColor = 0xfff4511e;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;
    private float fingerX, fingerY;
    private boolean drawing;
    private long releasedAt;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotNormalSize = (int) (10 * density);
        dotSelectedSize = (int) (24 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(3 * density);
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        clearPattern();
        requestLayout();
    }

    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
        invalidate();
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
        invalidate();
    }

    public void setPathWidth(int pathWidth) {
        pathPaint.setStrokeWidth(pathWidth);
        invalidate();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * WRONG shows the pattern in the wrong colour, any other mode in the correct colour.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void setDotAnimationDuration(int dotAnimationDuration) {
        this.dotAnimationDuration = dotAnimationDuration;
    }

    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
        this.pathEndAnimationDuration = pathEndAnimationDuration;
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
        invalidate();
    }

    /**
     * In stealth mode the drawn pattern is not shown.
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    private void clearPattern() {
        if (!pattern.isEmpty()) {
            pattern.clear();
            selectedAt.clear();
            for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                listener.onCleared();
            }
        }
        viewMode = CORRECT;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!aspectRatioEnabled) {
            return;
        }
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        if (aspectRatio == ASPECT_RATIO_WIDTH_BIAS) {
            height = width;
        } else if (aspectRatio == ASPECT_RATIO_HEIGHT_BIAS) {
            width = height;
        } else {
            width = height = Math.min(width, height);
        }
        setMeasuredDimension(width, height);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * The dot whose hit circle (a third of a cell across) holds the point, if any.
     */
    private Dot hitDot(float x, float y) {
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        if (column < 0 || row < 0 || column >= dotCount || row >= dotCount) {
            return null;
        }
        float radius = Math.min(cellWidth(), cellHeight()) / 3;
        if (Math.hypot(x - centerX(column), y - centerY(row)) > radius) {
            return null;
        }
        return new Dot(row, column);
    }

    private void addDot(Dot dot) {
        if (pattern.contains(dot)) {
            return;
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int rowGap = dot.row - last.row, columnGap = dot.column - last.column;
            if (rowGap % 2 == 0 && columnGap % 2 == 0) {
                Dot middle = new Dot(last.row + rowGap / 2, last.column + columnGap / 2);
                if (!middle.equals(dot) && !pattern.contains(middle)) {
                    pattern.add(middle);
                    selectedAt.add(SystemClock.uptimeMillis());
                }
            }
        }
        pattern.add(dot);
        selectedAt.add(SystemClock.uptimeMillis());
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
                moveTo(fingerX, fingerY);
                drawing = false;
                releasedAt = SystemClock.uptimeMillis();
                if (!pattern.isEmpty()) {
                    List<Dot> finished = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(finished);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    private void moveTo(float x, float y) {
        Dot dot = hitDot(x, y);
        if (dot == null) {
            return;
        }
        if (pattern.isEmpty()) {
            for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                listener.onStarted();
            }
        }
        addDot(dot);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        boolean animating = false;
        int stateColor = viewMode == WRONG ? wrongStateColor : correctStateColor;
        boolean showPattern = !inStealthMode || viewMode == WRONG;
        if (showPattern && !pattern.isEmpty()) {
            path.reset();
            for (int i = 0; i < pattern.size(); i++) {
                Dot dot = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(dot.column), centerY(dot.row));
                } else {
                    path.lineTo(centerX(dot.column), centerY(dot.row));
                }
            }
            Dot last = pattern.get(pattern.size() - 1);
            float endX = fingerX, endY = fingerY;
            if (!drawing) {
                // After release the loose end shrinks back to the last dot.
                float left = 1 - Math.min(1f, (now - releasedAt) / (float) Math.max(1, pathEndAnimationDuration));
                endX = centerX(last.column) + (fingerX - centerX(last.column)) * left;
                endY = centerY(last.row) + (fingerY - centerY(last.row)) * left;
                animating = left > 0;
            }
            path.lineTo(endX, endY);
            pathPaint.setColor(stateColor);
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                int index = pattern.indexOf(new Dot(row, column));
                float size = dotNormalSize;
                dotPaint.setColor(normalStateColor);
                if (index >= 0 && showPattern) {
                    // A joined dot grows to its selected size over the animation duration.
                    float grown = Math.min(1f, (now - selectedAt.get(index)) / (float) Math.max(1, dotAnimationDuration));
                    size = dotNormalSize + (dotSelectedSize - dotNormalSize) * grown;
                    animating |= grown < 1;
                    dotPaint.setColor(stateColor);
                }
                canvas.drawCircle(centerX(column), centerY(row), size / 2, dotPaint);
            }
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * One dot of the grid, by its row and column from the top left.
     */
    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 31 + column;
        }
    }
}
