/*
 * Shows a key-creation tip with a looping GIF, step text and a countdown, and reports either a
 * user cancel or the countdown running out. initEven posts the first message, which carries an
 * absolute end time. The Handler then reposts itself every 300 ms, redrawing the whole seconds
 * left, until the end time passes; it then dismisses and calls onTimeout. Cancel,
 * stopCountdownTime and onDestroyView all remove pending messages, which ends the loop. The GIF
 * and step text resources are read once during view creation, so their setters must be called
 * before that.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CreateKeyTipsFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final int COUNTDOWN_TIME = 300000;//倒计时总时间 单位毫秒
    /**
     * The what code that tags this handler's countdown messages and lets them be removed.
     */
    private static final int MSG_REFRESH_COUNTDOWN_TIME = 10086;
    private TextView txtCountdownTime,txtCancel,txtOperationSteps;
    /**
     * Defaults used unless setGifStepResId or setOperationSteps is called before the view is
     * created.
     */
    private int gifStepResId = R.drawable.gif_create_key_fingerprint;
    private int operationSteps = R.string.txt_create_key_fingerprint_operation_steps;
    private GifImageView gifSteps;

    private OnDialogDismissListener onDialogDismissListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_create_key_tips;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEven();
    }

    @Override
    public void onDestroyView() {
        // Removes queued ticks so the handler does not update txtCountdownTime or dismiss after
        // the view is gone.
        mHandler.removeMessages(MSG_REFRESH_COUNTDOWN_TIME);
        super.onDestroyView();
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.txt_cancel) {
            // Stops the ticks before dismissing so a pending tick cannot fire onTimeout after the
            // user has cancelled.
            mHandler.removeMessages(MSG_REFRESH_COUNTDOWN_TIME);
            dismiss();
            if (onDialogDismissListener != null) {
                onDialogDismissListener.onCancel();
            }
        }
    }

    private void initView(@NonNull View view) {
        txtCountdownTime = view.findViewById(R.id.txt_countdown_time);
        txtCancel = view.findViewById(R.id.txt_cancel);
        gifSteps = view.findViewById(R.id.gif_steps);
        txtOperationSteps = view.findViewById(R.id.txt_operation_steps);

    }

    private void initEven() {
        txtCancel.setOnClickListener(this);
        gifSteps.setImageResource(gifStepResId);
        txtOperationSteps.setText(operationSteps);
        ((GifDrawable) gifSteps.getDrawable()).setLoopCount(0);//无限循环
        //开始倒计时
        Message msg = new Message();
        msg.what = MSG_REFRESH_COUNTDOWN_TIME;
        // The end time is absolute wall-clock millis, so each tick recomputes the remainder from
        // the clock instead of counting ticks; late message delivery does not stretch the total.
        msg.obj = System.currentTimeMillis() + COUNTDOWN_TIME;
        // The first tick runs right away and shows the starting value, 300 or 299 depending on
        // whether a millisecond has passed.
        mHandler.sendMessage(msg);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_COUNTDOWN_TIME) {
                // Guards the unboxing cast below; every message this class sends carries a Long.
                if (msg.obj == null) {
                    return;
                }
                long serverCountdownEndTime = (long) msg.obj;
                // Times out only once the end time is strictly in the past; at exactly equal
                // millis one more tick shows 0.
                if (serverCountdownEndTime < System.currentTimeMillis()) {
                    dismiss();
                    if (onDialogDismissListener != null) {
                        onDialogDismissListener.onTimeout();
                    }
                } else {
                    // Integer division truncates: 4,999 ms left shows 4, so the display reads 0
                    // during the last second before the timeout.
                    int second = (int) ((serverCountdownEndTime - System.currentTimeMillis()) / 1000);
                    txtCountdownTime.setText(second + "");
                    Message msg1 = new Message();
                    msg1.what = MSG_REFRESH_COUNTDOWN_TIME;
                    msg1.obj = serverCountdownEndTime;
                    // The 300 ms spacing refreshes several times per second, so the truncated
                    // count changes close to each second boundary; each tick reposts the same end
                    // time.
                    sendMessageDelayed(msg1, 300);
                }
            }
        }
    };

    //停止倒计时
    public void stopCountdownTime() {
        // Halts the ticks without dismissing, so neither onTimeout nor further display updates
        // happen; the dialog stays until it is closed another way.
        mHandler.removeMessages(MSG_REFRESH_COUNTDOWN_TIME);
    }

    public interface OnDialogDismissListener {
        void onCancel();

        void onTimeout();
    }

    public CreateKeyTipsFragment setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
        return this;
    }

    public CreateKeyTipsFragment setGifStepResId(int gifStepResId) {
        this.gifStepResId = gifStepResId;
        return this;
    }

    public CreateKeyTipsFragment setOperationSteps(int operationSteps) {
        this.operationSteps = operationSteps;
        return this;
    }
}
