/*
 * Shows a QR code built from the Wi-Fi name and password in the launching intent's extras, then
 * leads on to ScanLocalDeviceActivity. onCreate binds the views and listeners, then queues
 * showQrCode on the image view. showQrCode packs the two extras into a JSON map, Base64-encodes it
 * and hands the text to showConfigWord. showConfigWord sizes the code to the view's shorter side,
 * renders it asynchronously and sets the bitmap on the UI thread.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.smartlink.ScanLocalDeviceActivity;
import com.calrezo.datacom.base64.Base64;
import com.calrezo.widget.imageview.AwesomeQRCode;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;

/**
 * Registers itself as both the click and the touch listener for its views, so onClick and onTouch
 * dispatch by view id or act on whatever view they receive.
 */
public class IpcScanCodeConfigActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView titleBarReturn, imgQrCode;
    private View titleBar;
    private TextView titleBarTitle;
    private Button btnNext;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_ipc_scan_code_config);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        // Posted to imgQrCode so it runs after the first layout pass, because the code is sized from
        // imgQrCode's width and height. Those are 0 until the view has been laid out.
        imgQrCode.post(new Runnable() {
            @Override
            public void run() {
                showQrCode();
            }
        });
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
        // When UsefullUtill.judgeClick rejects a click on this id, called with 300 as its second
        // argument, the click is only logged and neither branch runs.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.btn_next) {
            // Forwards this screen's own intent extras, including the Wi-Fi name and password, to
            // the next activity, then finishes so Back does not return to this code.
            openActivity(ScanLocalDeviceActivity.class, getIntent().getExtras());
            finish();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the press still reaches the click
        // listener after the scale effect.
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        btnNext = findViewById(R.id.btn_next);
        imgQrCode = findViewById(R.id.img_qr_code);

    }

    /**
     * Only the return button gets the press-to-shrink touch feedback; btnNext gets click handling
     * alone.
     */
    private void initEven() {
        titleBarTitle.setText(R.string.title_ipc_scan_config);
        titleBarReturn.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
    }

    private void showQrCode() {
        // Reads the extras under the keys "nowWifiName" and "nowPassword"; the JSON stores them
        // under the short keys "p" and "n".
        String nowWifiName = getIntent().getStringExtra("nowWifiName");
        String nowPassword = getIntent().getStringExtra("nowPassword");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("p", nowPassword);
        map.put("n", nowWifiName);
        String configWord = UsefullUtill.getJSONStr(map);
        try {
            // Base64 over the UTF-8 bytes of the JSON. If this throws, the exception is logged and
            // configWord keeps the plain JSON, which is then rendered instead.
            configWord = new String(Base64.encode(configWord.getBytes("UTF-8")), "UTF-8");
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        //生成二维码
        showConfigWord(configWord);
    }

    private void showConfigWord(String configWord) {


        int imgWidth = imgQrCode.getWidth();
        int imgHeight = imgQrCode.getHeight();
        int size = 0;
        // Takes the smaller side so the square code fits the view; for example a 600 by 400 view
        // gives size 400.
        if (imgWidth > imgHeight) {
            size = imgHeight;
        } else {
            size = imgWidth;
        }
        BaseApplication.getMyApplication().getLogger().d("size:" + size);

        // The code is square at the computed size with a margin of 20 and full-scale dots;
        // renderAsync returns at once and reports through the callback.
        new AwesomeQRCode.Renderer()
                .contents(configWord)
                .size(size)
                .margin(20)
                .dotScale(1f)
                .renderAsync(new AwesomeQRCode.Callback() {
                    @Override
                    public void onRendered(AwesomeQRCode.Renderer renderer, final Bitmap bitmap) {
                        // runOnUiThread makes sure the view is only touched on the UI thread,
                        // whichever thread delivers onRendered.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgQrCode.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onError(AwesomeQRCode.Renderer renderer, Exception e) {
                        // Only logs; the image view keeps whatever it showed before, so no QR code
                        // appears.
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                });
    }
}
