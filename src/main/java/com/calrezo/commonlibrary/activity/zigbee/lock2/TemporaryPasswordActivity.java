/*
 * Shows a temporary lock password and lets the user share it with a screenshot. The password's
 * expiry falls at the end of the current 180-second window. Once onDeviceStatus supplies the
 * device key, it starts a handler loop that calls showTemporaryPassword every second. That method
 * recomputes the password, animates only the digits that changed and moves a read-only seek bar
 * through the window. The share button asks for storage permissions, saves a PNG of the window via
 * shotScreen and passes its Uri with a text message to the share helper. onDestroy clears the
 * handler queue, which ends the loop.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.SmartHomeSave;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.widget.numberanimtextview.NumberAnimTextView;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONObject;

public class TemporaryPasswordActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * What code for the self-rescheduling refresh message. onDeviceStatus removes pending copies
     * before sending one, so repeated status updates do not stack extra loops.
     */
    private static final int MSG_REFRESH_PASSWORD = 10086;
    /**
     * Window length in seconds. It is passed to the password generator, sets the seek bar maximum
     * and drives every expiry calculation in this class.
     */
    private static final int TIME_PASSWORD_VALID = 180;
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private NumberAnimTextView txtPassword1;
    private NumberAnimTextView txtPassword2;
    private NumberAnimTextView txtPassword3;
    private NumberAnimTextView txtPassword4;
    private NumberAnimTextView txtPassword5;
    private NumberAnimTextView txtPassword6;
    private NumberAnimTextView txtPassword7;
    private NumberAnimTextView txtPassword8;
    private SeekBar seekBarPasswordExpirationTime;
    private TextView txtPasswordExpirationTime;

    /**
     * Stays 0 until a status containing deviceKey.value arrives. It keeps its last value when a
     * later status lacks the key or fails to parse.
     */
    private int deviceKey;
    /**
     * 刷新临时密码
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_PASSWORD:
                    showTemporaryPassword();
                    sendEmptyMessageDelayed(MSG_REFRESH_PASSWORD, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_temporary_password);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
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
        // Removing every pending message stops the one-second loop before the views are torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onDeviceStatus(String Attr) {
        try {
            // The status is JSON in which deviceKey is an object holding the number under value.
            JSONObject jsonObject = new JSONObject(Attr);
            if (jsonObject.has("deviceKey")) {
                deviceKey = jsonObject.getJSONObject("deviceKey").getInt("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // The refresh restarts even when parsing failed, using whatever key was held before.
        mHandler.removeMessages(MSG_REFRESH_PASSWORD);
        mHandler.sendEmptyMessage(MSG_REFRESH_PASSWORD);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that judgeClick rejects for this view id and a 200 ms interval are logged as too
        // fast and dropped.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            //检测权限
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> permissionEnum) {
                    // Generated the same way as the on-screen digits, so the shared text matches
                    // what the screenshot shows for the same window.
                    String message = getString(R.string.txt_lock2_temporary_password) + ":" + SmartHomeUtils.getTemporaryPassword(deviceKey, subDevice.getDeviceName(), TIME_PASSWORD_VALID);
                    //过期时间
                    int time = TIME_PASSWORD_VALID - ((int) ((System.currentTimeMillis() / 1000) % TIME_PASSWORD_VALID));
                    long expireTime = System.currentTimeMillis() + time * 1000;
                    // A formatting failure only drops the expiry line; the password text is still
                    // shared.
                    try {
                        //密码过期时间
                        String passwordExpirationTime = Time.longToString(expireTime, "yyyy-MM-dd HH:mm:ss");
                        passwordExpirationTime = String.format(getString(R.string.txt_password_expiration_time), passwordExpirationTime);
                        message += "\n" + passwordExpirationTime;
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    //截屏
                    Uri shotUri = shotScreen();
                    // A missing screenshot aborts the share with an error tip instead of sending
                    // the text alone.
                    if (shotUri == null) {
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_lock2_password_share_fail));
                        return;
                    }
                    UsefullUtill.shareImg(TemporaryPasswordActivity.this, "", getString(R.string.txt_lock2_temporary_password), message, shotUri);
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionEnum) {
                    PermissionDenied(permissionEnum);
                }
            }, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed title-bar button to 95% and restores it on release or cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //按下时缩小按钮
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP: //抬起或取消时恢复按钮大小
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        txtPassword1 = findViewById(R.id.txt_password1);
        txtPassword2 = findViewById(R.id.txt_password2);
        txtPassword3 = findViewById(R.id.txt_password3);
        txtPassword4 = findViewById(R.id.txt_password4);
        txtPassword5 = findViewById(R.id.txt_password5);
        txtPassword6 = findViewById(R.id.txt_password6);
        txtPassword7 = findViewById(R.id.txt_password7);
        txtPassword8 = findViewById(R.id.txt_password8);
        seekBarPasswordExpirationTime = findViewById(R.id.seek_bar_password_expiration_time);
        txtPasswordExpirationTime = findViewById(R.id.txt_password_expiration_time);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.txt_lock2_temporary_password);
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setImageResource(R.drawable.icon_lock2_share);
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        //数字动画时长
        txtPassword1.setDuration(100);
        txtPassword2.setDuration(100);
        txtPassword3.setDuration(100);
        txtPassword4.setDuration(100);
        txtPassword5.setDuration(100);
        txtPassword6.setDuration(100);
        txtPassword7.setDuration(100);
        txtPassword8.setDuration(100);
        // The bar counts elapsed seconds of the window, from 0 to 180.
        seekBarPasswordExpirationTime.setMax(TIME_PASSWORD_VALID);
        //禁止拖动
        seekBarPasswordExpirationTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 显示临时密码
     */
    private void showTemporaryPassword() {
        // Recomputed on every tick from the device key, the sub-device name and the window length.
        // A view only changes when its digit differs from what is shown.
        String temporaryPassword = SmartHomeUtils.getTemporaryPassword(deviceKey, subDevice.getDeviceName(), TIME_PASSWORD_VALID);
        try {
            // Eight characters are read. A shorter or null result throws inside this try and is
            // logged. Digits already updated stay as they are, and the expiry display below still
            // refreshes.
            char[] temporaryPasswordChar = temporaryPassword.toCharArray();
            //设置密码
            if (!String.format("%s", temporaryPasswordChar[0]).equals(txtPassword1.getText().toString())) {
                if (TextUtils.isEmpty(txtPassword1.getText().toString())) {
                    txtPassword1.setText("0");
                }
                txtPassword1.setNumberString(txtPassword1.getText().toString(), String.format("%s", temporaryPasswordChar[0]));
            }
            if (!String.format("%s", temporaryPasswordChar[1]).equals(txtPassword2.getText().toString())) {
                if (TextUtils.isEmpty(txtPassword2.getText().toString())) {
                    txtPassword2.setText("0");
                }
                txtPassword2.setNumberString(txtPassword2.getText().toString(), String.format("%s", temporaryPasswordChar[1]));
            }
            if (!String.format("%s", temporaryPasswordChar[2]).equals(txtPassword3.getText().toString())) {
                if (TextUtils.isEmpty(txtPassword3.getText().toString())) {
                    txtPassword3.setText("0");
                }
                txtPassword3.setNumberString(txtPassword3.getText().toString(), String.format("%s", temporaryPasswordChar[2]));
            }
            if (!String.format("%s", temporaryPasswordChar[3]).equals(txtPassword4.getText().toString())) {
                if (TextUtils.isEmpty(txtPassword4.getText().toString())) {
                    txtPassword4.setText("0");
                }
                txtPassword4.setNumberString(txtPassword4.getText().toString(), String.format("%s", temporaryPasswordChar[3]));
            }
            if (!String.format("%s", temporaryPasswordChar[4]).equals(txtPassword5.getText().toString())) {
                if (TextUtils.isEmpty(txtPassword5.getText().toString())) {
                    txtPassword5.setText("0");
                }
                txtPassword5.setNumberString(txtPassword5.getText().toString(), String.format("%s", temporaryPasswordChar[4]));
            }
            if (!String.format("%s", temporaryPasswordChar[5]).equals(txtPassword6.getText().toString())) {
                if (TextUtils.isEmpty(txtPassword6.getText().toString())) {
                    txtPassword6.setText("0");
                }
                txtPassword6.setNumberString(txtPassword6.getText().toString(), String.format("%s", temporaryPasswordChar[5]));
            }
            if (!String.format("%s", temporaryPasswordChar[6]).equals(txtPassword7.getText().toString())) {
                if (TextUtils.isEmpty(txtPassword7.getText().toString())) {
                    txtPassword7.setText("0");
                }
                txtPassword7.setNumberString(txtPassword7.getText().toString(), String.format("%s", temporaryPasswordChar[6]));
            }
            if (!String.format("%s", temporaryPasswordChar[7]).equals(txtPassword8.getText().toString())) {
                if (TextUtils.isEmpty(txtPassword8.getText().toString())) {
                    txtPassword8.setText("0");
                }
                txtPassword8.setNumberString(txtPassword8.getText().toString(), String.format("%s", temporaryPasswordChar[7]));
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        //过期时间
        int time = TIME_PASSWORD_VALID - ((int) ((System.currentTimeMillis() / 1000) % TIME_PASSWORD_VALID));
        // Adds the remaining whole seconds to the current millisecond time, so the shown expiry
        // carries the current sub-second offset.
        long expireTime = System.currentTimeMillis() + time * 1000;
        //已过秒数
        seekBarPasswordExpirationTime.setProgress(TIME_PASSWORD_VALID - time);
        try {
            //密码过期时间
            String passwordExpirationTime = Time.longToString(expireTime, "yyyy-MM-dd HH:mm:ss");
            passwordExpirationTime = String.format(getString(R.string.txt_password_expiration_time), passwordExpirationTime);
            txtPasswordExpirationTime.setText(passwordExpirationTime);
        } catch (ParseException e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * 截图
     */
    private Uri shotScreen() {
        Bitmap screentemp = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(),
                getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        // Captures the window's root view through its drawing cache. A null cache returns null,
        // which onClick reports as a share failure.
        View cv = getWindow().getDecorView().getRootView();
        //启用DrawingCache并创建位图
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        //获取DrawingCache位图
        Bitmap bitmap = cv.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        try {
            //存储路径
            String imagePath = SmartHomeSave.getSmarthomeIpcSnapShotPath(this, "share") + System.currentTimeMillis() + ".png";
            //新建一个文件
            File file = new File(imagePath);
            //创建输出流
            try (FileOutputStream fos = new FileOutputStream(file)) {
                //压缩bitmap到输出流中
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The try-with-resources block closes the stream even when compress or flush
                // throws.
                fos.flush();
                fos.close();
            }
            // Returns a file Uri for the share helper. Any failure while writing is logged and
            // yields null, which onClick treats like a missing screenshot.
            return Uri.fromFile(file);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            return null;
        }
    }
}
