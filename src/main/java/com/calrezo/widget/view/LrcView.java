/*
 * Scrolling lyrics view that parses timed lyric text into lines sorted by time, lists them in a
 * recycler view between two spacers, and keeps the line matching playback highlighted and scrolled
 * into place. A main-looper handler polls the LrcDurationSource every 60 ms, maps the time to a
 * line index, and when the index changes posts a second message that recolours line views and
 * scrolls. setLrc and clearLrc refill the shared line list and queue that update; attaching
 * restarts polling and detaching cancels all pending messages.
 */
package com.calrezo.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.widget.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class LrcView extends ScrollView {

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read through the theme so styles apply; the size default of 18 is in
        // pixels, and the array is recycled even if reading fails.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LrcView, 0, 0);
        try {
            lrcTxtSize = arr.getDimensionPixelSize(R.styleable.LrcView_lrc_txt_size, 18);
            lrcTxtColorNormal = arr.getColor(R.styleable.LrcView_lrc_txt_color_normal, context.getResources().getColor(R.color.white));
            lrcTxtColorHighLight = arr.getColor(R.styleable.LrcView_lrc_txt_color_high_light, context.getResources().getColor(R.color.white));
            heightWarpItem = arr.getBoolean(R.styleable.LrcView_height_warp_item, false);
            isSingleLine = arr.getBoolean(R.styleable.LrcView_is_single_line, false);
        } catch (Exception e) {
            Log.e(getClass().getName(), "", e);
        } finally {
            arr.recycle();
        }

        setClickable(false);

        // The list must exist before onCreate, whose adapter receives it and whose bind method
        // reads it directly; later code only clears and refills this same list.
        lrcLines = new ArrayList<>();
        onCreate();
    }

    private boolean heightWarpItem;

    private boolean isSingleLine;

    private int lrcTxtSize = 18;
    private int lrcTxtColorNormal = Color.WHITE;
    private int lrcTxtColorHighLight = Color.WHITE;

    // UI
    private View viewLocationTop, viewLocationBottom;
    private FamiliarRecyclerView recyclerLrc;
    private FamiliarEasyAdapter<LrcLine> mAdapter;
    private int mOffset = 0;

    // Arguments
    private String lrc;
    private List<LrcLine> lrcLines;
    /**
     * Index of the line with the latest timestamp not after the current playback time.
     */
    private int highLightPosition;
    private static final int TIME_UPDATE_LRC_INTERVAL = 60;

    private static final int MSG_UPDATE_LRC_POSITION = 10000;
    private static final int MSG_UPDATE_LRC_LINES = 10001;

    private LrcDurationSource lrcDurationSource;
    /**
     * 更新歌词的定时器
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LRC_POSITION:
                    // Polling reschedules itself only while a source is set and there are at least
                    // two lines; otherwise the chain stops until setLrc or a reattach starts it
                    // again.
                    if (lrcDurationSource != null && lrcLines.size() > 1) {
                        int p = getCurrentPosition(lrcDurationSource.getCurrentDuration());
                        if (p != highLightPosition) {
                            highLightPosition = p;
                            sendEmptyMessage(MSG_UPDATE_LRC_LINES);
                        }
                        sendEmptyMessageDelayed(MSG_UPDATE_LRC_POSITION, TIME_UPDATE_LRC_INTERVAL);
                    }
                    break;
                case MSG_UPDATE_LRC_LINES:
                    // Drops queued duplicates so a burst of update requests collapses into one
                    // pass.
                    removeMessages(MSG_UPDATE_LRC_LINES);
                    updateLrcLines();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops ScrollView from scrolling on its own to reveal a focused or requested
        // child, so only the scrollTo in updateLrcLines moves the lyrics.
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != 0) {
            // Each spacer is half the view height, which lets the first and last lines reach the
            // vertical centre.
            setViewHeight(viewLocationTop, h / 2);
            setViewHeight(viewLocationBottom, h / 2);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeMessages(MSG_UPDATE_LRC_POSITION);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LRC_POSITION, TIME_UPDATE_LRC_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void onCreate() {
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.lrc_container, null, false);
        viewLocationTop = rootView.findViewById(R.id.view_location_top);
        viewLocationBottom = rootView.findViewById(R.id.view_location_bottom);
        recyclerLrc = rootView.findViewById(R.id.recycler_lrc);
        mAdapter = new FamiliarEasyAdapter<LrcLine>(getContext(),
                R.layout.item_lrc_line, lrcLines) {

            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, final int position) {
                if (position >= 0 && position < lrcLines.size()) {
                    LrcLine line = lrcLines.get(position);
                    TextView txtLrcLine = (TextView) holder.findView(R.id.txt_lrc_line);
                    // Size is in pixels to match the attribute, and the minimum height of twice
                    // the size keeps each row at least that tall even for empty text.
                    txtLrcLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, lrcTxtSize);
                    txtLrcLine.setMinHeight(2 * lrcTxtSize);
                    if (highLightPosition == position) {
                        txtLrcLine.setTextColor(lrcTxtColorHighLight);
                    } else {
                        txtLrcLine.setTextColor(lrcTxtColorNormal);
                    }
                    if (isSingleLine) {
                        txtLrcLine.setMaxLines(1);
                    }
                    txtLrcLine.setText(line.lineStr);
                }
            }
        };

        recyclerLrc.setAdapter(mAdapter);

        removeAllViews();
        addView(rootView);
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;

        // Parses first, then refreshes the adapter and queues a scroll update, then schedules a
        // poll so the highlight follows playback.
        parseLrc();

        updateLrcPosition();

        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LRC_POSITION,
                TIME_UPDATE_LRC_INTERVAL);
    }

    public void clearLrc() {
        this.lrc = "";
        this.lrcLines.clear();
        this.highLightPosition = 0;
        updateLrcPosition();
    }

    private void parseLrc() {
        lrcLines.clear();
        if (TextUtils.isEmpty(lrc)) {
            return;
        }
        // Splits on CRLF when the text contains any, otherwise on LF.
        String spit = "\n";
        if (lrc.contains("\r\n")) {
            spit = "\r\n";
        }
        String[] arr = lrc.split(spit);
        for (int i = 0; i < arr.length; i++) {
            parseLine(arr[i]);
        }
        // Ascending timestamp order lets getCurrentPosition stop at the first later line;
        // Collections.sort is stable, so equal times keep their input order.
        Collections.sort(lrcLines, new Comparator<LrcLine>() {

            @Override
            public int compare(LrcLine lhs, LrcLine rhs) {
                return (int) (lhs.timeStamp - rhs.timeStamp);
            }
        });
    }

    private void parseLine(String lrcLine) {
        // Accepts only lines that start with a bracket and a digit, contain a closing bracket and
        // have text after it, so a bare tag like [00:12.34] is skipped.
        if (!Pattern.compile("\\[\\d.+\\].+").matcher(lrcLine).matches()) {
            Log.d(getClass().getName(), "trows:" + lrcLine);
            return;
        }
        // Removing every '[' and splitting on ']' turns [00:12.34]Hello into 00:12.34 and Hello,
        // and [00:12.34][01:05.00]Chorus into two times plus the text.
        lrcLine = lrcLine.replaceAll("\\[", "");
        String[] arr = lrcLine.split("\\]");
        if (arr.length == 2) {
            LrcLine l = new LrcLine();
            l.timeStamp = parseTime(arr[0]);
            l.lineStr = arr[1];
            lrcLines.add(l);
        } else {
            // Each of several leading tags yields its own entry sharing the last piece as text;
            // failures here are logged per tag, while a NumberFormatException in the single-tag
            // branch above propagates to the caller.
            if (arr.length > 2) {
                for (int i = 0; i < arr.length - 1; i++) {
                    try {
                        LrcLine l = new LrcLine();
                        l.timeStamp = parseTime(arr[i]);
                        l.lineStr = arr[arr.length - 1];
                        lrcLines.add(l);
                    } catch (Exception e) {
                        Log.e(getClass().getName(), getClass().getSimpleName(),
                                e);
                    }
                }
            }
        }
    }

    /**
     * Converts minutes, seconds and hundredths to milliseconds after stripping non-digits:
     * 01:05.30 gives 60000 + 5000 + 300 = 65300.
     */
    private long parseTime(String time) {
        String[] arr = time.split(":");
        if (arr.length > 1 && arr[1].contains(".")) {
            String[] arr2 = arr[1].split("\\.");
            return Long.parseLong(arr[0].replaceAll("\\D+", "")
                    .replaceAll("\r", "").replaceAll("\n", "").trim()) * 60
                    * 1000
                    + Long.parseLong(arr2[0].replaceAll("\\D+", "")
                    .replaceAll("\r", "").replaceAll("\n", "").trim())
                    * 1000
                    + Long.parseLong(arr2[1].replaceAll("\\D+", "")
                    .replaceAll("\r", "").replaceAll("\n", "").trim())
                    * 10;
        }
        // Also accepts mm:ss:xx with the same scaling; any other shape returns 0, and a part left
        // with no digits makes Long.parseLong throw.
        if (arr.length == 3) {
            return Long.parseLong(arr[0].replaceAll("\\D+", "")
                    .replaceAll("\r", "").replaceAll("\n", "").trim()) * 60
                    * 1000
                    + Long.parseLong(arr[1].replaceAll("\\D+", "")
                    .replaceAll("\r", "").replaceAll("\n", "").trim())
                    * 1000
                    + Long.parseLong(arr[2].replaceAll("\\D+", "")
                    .replaceAll("\r", "").replaceAll("\n", "").trim())
                    * 10;
        }
        return 0;
    }

    /**
     * Returns the last index whose timestamp is not after currentTime, or 0 for an empty list or a
     * time before the first line; timestamps 0, 5000 and 9000 with 6000 ms give 1.
     */
    private int getCurrentPosition(long currentTime) {
        int newPosition = 0;
        for (int i = 0; i < lrcLines.size(); i++) {
            if (currentTime < lrcLines.get(i).timeStamp) {
                break;
            }
            newPosition = i;
        }
        return newPosition;
    }

    /**
     * Recolours laid-out line views and scrolls by the summed heights of the lines above the
     * highlighted one plus half of its own.
     */
    public void updateLrcLines() {
        if (mAdapter == null) {
            return;
        }
        int offset = 0;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerLrc
                    .findViewHolderForAdapterPosition(i);
            // If any holder up to the highlighted line is not laid out yet, retries in 20 ms
            // instead of scrolling with a partial sum.
            if (holder == null) {
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LRC_LINES, 20);
                return;
            }
            int h = holder.itemView.getMeasuredHeight();
            if (holder instanceof FamiliarEasyAdapter.ViewHolder) {
                FamiliarEasyAdapter.ViewHolder vh = (FamiliarEasyAdapter.ViewHolder) holder;
                TextView txtLrcLine = (TextView) vh.findView(R.id.txt_lrc_line);
                // The text view's height is preferred once it has been laid out; before that the
                // item's measured height is used.
                if (txtLrcLine.getHeight() != 0) {
                    h = txtLrcLine.getHeight();
                }
                if (highLightPosition == i) {
                    txtLrcLine.setTextColor(lrcTxtColorHighLight);
                } else {
                    txtLrcLine.setTextColor(lrcTxtColorNormal);
                }
            }
            // Lines above add their height plus one pixel and the highlighted line adds half its
            // height; with 40 px rows and highlight 3 the offset is 3 × 41 + 20 = 143.
            if (i < highLightPosition) {
                offset = offset + h + 1;
            } else if (i == highLightPosition) {
                offset = offset + h / 2;
                int sh = getMeasuredHeight();
                // When the view wraps one line, its height is set to that line's and mOffset = -(h
                // - sh) / 2 is kept, so a 400 px view and a 40 px line give 180; the correction is
                // reused while heights match and cleared by updateLrcPosition.
                if (heightWarpItem) {
                    if (h != sh) {
                        mOffset = -(h - sh) / 2;
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.height = h;
                        setLayoutParams(lp);
                        requestLayout();
                    }
                    offset += mOffset;
                }
                break;
            }
        }
        scrollTo(0, offset);
        postInvalidate();
    }

    private void setViewHeight(View v, int h) {
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = h;
        v.setLayoutParams(lp);
    }

    private void updateLrcPosition() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mOffset = 0;
            mHandler.sendEmptyMessage(MSG_UPDATE_LRC_LINES);
        }
    }

    private static class LrcLine {
        private long timeStamp;
        private String lineStr;
    }

    public void setLrcDurationSource(LrcDurationSource lrcDurationSource) {
        this.lrcDurationSource = lrcDurationSource;
    }

    /**
     * Polled on the main thread every 60 ms; the returned value must be in milliseconds to compare
     * with the parsed timestamps.
     */
    public static interface LrcDurationSource {
        int getCurrentDuration();
    }

}
