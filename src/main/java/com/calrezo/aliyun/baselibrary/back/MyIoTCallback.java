/*
 * IoT API callback that, on the activity's UI thread, dismisses the progress HUD and may show a
 * result tip, and on success can finish the activity. Code 200 counts as success. Any other code,
 * or a failed request, shows the response's localized message if it has one, else the stored
 * failure text. By default the failure tip shows, the success tip is hidden and nothing finishes;
 * the chainable setters change this and must run before the response arrives. The activity is held
 * weakly, so once it is gone get() returns null, the dereference throws, and the catch only logs.
 */
package com.calrezo.aliyun.baselibrary.back;

import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.lang.ref.WeakReference;

public class MyIoTCallback implements IoTCallback {

    private WeakReference<BaseActivity> baseActivity;
    private String succeedTips;
    private String failTips;
    private boolean showFailTips = true;
    private boolean showSucceedTips = false;
    private boolean finishActivityOSucceed = false;


    /**
     * Default texts come from the activity's resources, so the activity must be non-null at
     * construction.
     */
    public MyIoTCallback(BaseActivity baseActivity) {
        this.baseActivity = new WeakReference<>(baseActivity);
        this.succeedTips = baseActivity.getString(R.string.gpio_success);
        this.failTips = baseActivity.getString(R.string.operator_error);
    }

    @Override
    public void onFailure(IoTRequest ioTRequest, Exception e) {
        try {
            showFailTips();
        } catch (Exception e1) {
            BaseApplication.getMyApplication().getLogger().e(e1);
        }
    }

    @Override
    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
        try {
            if (ioTResponse.getCode() == 200) {
                showSucceedTips();
            }else {
                String msg = ioTResponse.getLocalizedMsg();
                // The server message overwrites the stored failure text, so a reused callback
                // keeps that message for later failures.
                failTips = TextUtils.isEmpty(msg) ? failTips : msg;
                showFailTips();
            }
        }catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void showFailTips() {
        try {
            // Both callbacks may arrive off the main thread; UI work is posted to the activity's
            // UI thread.
            baseActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The HUD is dismissed even when the tip is turned off.
                        baseActivity.get().dismissHUMProgress();
                        if (showFailTips) {
                            SmartHomeUtils.shortErrTips(failTips);
                        }

                    }catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        } catch (Exception e1) {

            BaseApplication.getMyApplication().getLogger().e(e1);
        }
    }

    private void showSucceedTips() {
        try {
            baseActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        baseActivity.get().dismissHUMProgress();
                        if (showSucceedTips) {
                            SmartHomeUtils.shortSucceedTips(succeedTips);
                        }
                        // Runs after the success tip, so the tip is shown before the activity
                        // closes.
                        if (finishActivityOSucceed) {
                            baseActivity.get().finish();
                        }

                    }catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        } catch (Exception e1) {

            BaseApplication.getMyApplication().getLogger().e(e1);
        }
    }



    /**
     * Each setter returns this so options can be chained after the constructor.
     */
    public MyIoTCallback setShowFailTips(boolean showFailTips) {
        this.showFailTips = showFailTips;
        return this;

    }

    public MyIoTCallback setShowSucceedTips(boolean showSucceedTips) {
        this.showSucceedTips = showSucceedTips;
        return this;
    }

    public MyIoTCallback setFailTips(String failTips) {
        this.failTips = failTips;
        return this;
    }

    public MyIoTCallback setSucceedTips(String succeedTips) {
        this.succeedTips = succeedTips;
        return this;
    }

    public MyIoTCallback setFinishActivityOSucceed(boolean finishActivityOSucceed) {
        this.finishActivityOSucceed = finishActivityOSucceed;
        return this;
    }
}
