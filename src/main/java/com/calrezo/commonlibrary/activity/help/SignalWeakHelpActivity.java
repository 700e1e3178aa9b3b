/*
 * Shows a help screen for a weak signal, filled from two Intent extras: "signal_strength" picks
 * the title and "type" picks the two device images, the help text and the right image's top
 * margin. onCreate sets the layout and a translucent status bar, then looks up the views, wires
 * the return button and fills the content, in that order. The return button shrinks while pressed
 * and closes the screen when clicked, subject to a debounce check.
 */
package com.calrezo.commonlibrary.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

public class SignalWeakHelpActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    //title bar
    private View titleBar;

    private ImageView titleBarReturn;

    private TextView titleBarTitle;

    private TextView titleBarRight;

    //content
    private ImageView imgDeviceRight;

    private ImageView imgDeviceLeft;

    private TextView txtSignalMsg;

    private TextView txtSignalHelp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_signal_weak_help);

        StatusBarUtil.setTranslucent(this);

        // initView must run first, because initEven and initData both use the view fields it
        // assigns and would hit null fields if called before it.
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // When UsefullUtill.judgeClick rejects this view id for the 200L interval, the click is
        // only logged and ignored, so a rapid double tap cannot act twice.
        if (!UsefullUtill.judgeClick(id, 200L)) {//点击过快
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
            return;
        }


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: ACTION_DOWN scales the view to 95%, and both ACTION_UP and ACTION_CANCEL
        // restore 100%, so a press that slides off the button does not leave it shrunk.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            }
        }

        // Returning false leaves the event unconsumed, so the view still performs its click and
        // onClick still runs; returning true here would stop the return button from working.
        return false;
    }


    /**
     * 初始化视图
     */
    private void initView() {

        titleBar = findViewById(R.id.title_bar);

        titleBarReturn = findViewById(R.id.title_bar_return);

        titleBarTitle = findViewById(R.id.title_bar_title);

        titleBarRight = findViewById(R.id.title_bar_right);

        imgDeviceRight = findViewById(R.id.img_device_right);

        imgDeviceLeft = findViewById(R.id.img_device_left);

        txtSignalMsg = findViewById(R.id.txt_signal_msg);

        txtSignalHelp = findViewById(R.id.txt_signal_help);

    }

    /**
     * 初始化事件
     */
    private void initEven() {

        titleBarReturn.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();

        // Both extras default to -1 when absent: a missing "type" falls through to the final else
        // branch, and a missing strength counts as very weak.
        int type = intent.getIntExtra("type", -1);
        int signalStrength = intent.getIntExtra("signal_strength", -1);

        // The threshold is inclusive: a strength of 30 gives the very-weak title, while 31 or more
        // gives the plain weak title.
        if (signalStrength <= 30) {
            titleBarTitle.setText(R.string.txt_signal_very_weak);
        } else {
            titleBarTitle.setText(R.string.txt_signal_weak);
        }

        // For these listed type codes, a router image goes on the right and the gateway-left image
        // on the left, with the gateway solution text.
        if (type == 772 ||
                type == 769 ||
                type == 771 ||
                type == 770 ||
                type == 424) {
            imgDeviceRight.setImageResource(R.drawable.img_signal_router);
            imgDeviceLeft.setImageResource(R.drawable.img_signal_gateway_left);

            txtSignalHelp.setText(R.string.msg_signal_weak_gateway_solution);

            // The cast requires the image's parent to be a RelativeLayout. The margins set a top
            // of 175dp and a right of 30dp, converted to pixels for this screen's density.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgDeviceRight.getLayoutParams();
            layoutParams.setMargins(0, UsefullUtill.dp2px(this, 175), UsefullUtill.dp2px(this, 30), 0);
            imgDeviceRight.setLayoutParams(layoutParams);

        } else if (type == 1043 || type == 1045
                || type == 1044 || type == 1046
                || type == 2049
                || type == 1042
                || type == 1041
                || type == 100 || type == 427
                || type == 428) {
            // This second group also uses the router image and the 175dp top margin, but shows a
            // device image on the left and the device solution text.
            imgDeviceRight.setImageResource(R.drawable.img_signal_router);
            imgDeviceLeft.setImageResource(R.drawable.img_signal_device);

            txtSignalHelp.setText(R.string.msg_signal_weak_device_solution);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgDeviceRight.getLayoutParams();
            layoutParams.setMargins(0, UsefullUtill.dp2px(this, 175), UsefullUtill.dp2px(this, 30), 0);
            imgDeviceRight.setLayoutParams(layoutParams);

        } else {
            // Any other type, including the -1 default, shows a gateway on the right and a device
            // on the left with the sub-device text, and moves the right image down to a 230dp top
            // margin.
            imgDeviceRight.setImageResource(R.drawable.img_signal_gateway_right);
            imgDeviceLeft.setImageResource(R.drawable.img_signal_device);

            txtSignalHelp.setText(R.string.msg_signal_week_sub_device_solution);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgDeviceRight.getLayoutParams();
            layoutParams.setMargins(0, UsefullUtill.dp2px(this, 230), UsefullUtill.dp2px(this, 30), 0);
            imgDeviceRight.setLayoutParams(layoutParams);
        }
    }
}
