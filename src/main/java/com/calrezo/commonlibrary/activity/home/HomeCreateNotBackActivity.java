/*
 * Asks for a home name, creates the home through EqSettingHelp.homeCreate and, on success, opens
 * HomeCreateSucceedNotBackActivity with the returned homeId, then closes itself. The back key is
 * swallowed, so the screen is left only through a successful creation. A progress HUD is shown
 * once the request is sent and is hidden by either callback path. The static HomeCreateCallback
 * reaches the activity through a weak reference and moves all UI work onto the UI thread. A text
 * watcher keeps the trimmed name to at most 40 characters.
 */
package com.calrezo.commonlibrary.activity.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class HomeCreateNotBackActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    //title bar
    private View titleBar;

    private TextView titleBarTitle;

    //content
    private EditText editHomeName;

    private Button btnConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calrezo.commonlibrary.R.layout.common_activity_home_create_not_back);

        StatusBarUtil.setTranslucent(this, 50);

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
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK by returning true means the base class never handles it, so the
        // back key cannot close this screen. Every other key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //不执行父类点击事件
            return true;//不继续执行父类方法
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (!UsefullUtill.judgeClick(id, 200L)) {//点击过快
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.btn_confirm) {
            // The name is trimmed first, so a name of only spaces counts as empty and shows the
            // Enter_Family_Name tip instead of sending a request.
            String name = editHomeName.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                SmartHomeUtils.shortInfoTips(getString(R.string.Enter_Family_Name));
                return;
            }

            // The request is sent before the HUD is shown. Both onFailure and onResponse dismiss
            // the HUD on the UI thread, so it does not stay up after either result.
            EqSettingHelp.homeCreate(name, new HomeCreateCallback(this));

            showHUDProgress();
            return;
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Truncation works on the trimmed text. For example, a 45-character entry is replaced by
        // its first 40 characters, and any leading or trailing spaces are dropped at the same
        // time.
        String str = editHomeName.getText().toString().trim();
        if (str.length() > 40) {
            String str1 = str.substring(0, 40);
            // The listener is removed around setText because setText would otherwise call
            // afterTextChanged again from inside this call.
            editHomeName.removeTextChangedListener(this);
            editHomeName.setText(str1);
            editHomeName.addTextChangedListener(this);
        }
    }


    /**
     * 初始化视图
     */
    private void initView() {

        titleBar = findViewById(R.id.title_bar);

        titleBarTitle = findViewById(R.id.title_bar_title);

        editHomeName = findViewById(R.id.edit_home_name);

        btnConfirm = findViewById(R.id.btn_confirm);
    }

    /**
     * 初始化事件
     */
    private void initEven() {

        btnConfirm.setOnClickListener(this);

        editHomeName.addTextChangedListener(this);

    }

    /**
     * 静态回调（防止内存泄漏）
     */
    private static class HomeCreateCallback implements IoTCallback {
        /**
         * The weak reference keeps a pending network callback from holding the activity in memory
         * after it closes.
         */
        private WeakReference<HomeCreateNotBackActivity> homeCreateNotBackActivity;

        public HomeCreateCallback(HomeCreateNotBackActivity context) {
            homeCreateNotBackActivity = new WeakReference<>(context);
        }

        @Override
        public void onFailure(final IoTRequest ioTRequest, final Exception e) {
            try {
                HomeCreateNotBackActivity activity = homeCreateNotBackActivity.get();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The reference is read again when the Runnable runs on the UI thread.
                            // Any exception in the dismiss or toast is logged instead of being
                            // thrown.
                            HomeCreateNotBackActivity activity = homeCreateNotBackActivity.get();

                            activity.dismissHUMProgress();
                            SmartHomeUtils.shortErrTips(activity.getString(R.string.operator_error));

                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                String localizeMsg = ioTResponse.getLocalizedMsg();

                HomeCreateNotBackActivity activity = homeCreateNotBackActivity.get();
                /**
                 * 关闭 progressDialog
                 * */
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            homeCreateNotBackActivity.get().dismissHUMProgress();

                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });

                // For any code other than 200, aliErrCodeToast receives the server's localized
                // message, or the operator_error string when that message is empty, and the screen
                // stays open for another try.
                if (code != 200) {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizeMsg);

                    SmartHomeUtils.aliErrCodeToast(code, (TextUtils.isEmpty(localizeMsg) ? activity.getString(R.string.operator_error) : localizeMsg), activity);

                    return;
                }

                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);

                // The response data is parsed as a JSON object. A missing "homeId" throws
                // JSONException, which the outer catch logs, so the screen stays open with the HUD
                // already closed.
                final String homeId = new JSONObject(data).getString("homeId");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Bundle bundle = new Bundle();
                            // "home_id" is the extra key that HomeCreateSucceedNotBackActivity
                            // reads. The next screen is opened before finish, so this screen is
                            // not left on the back stack.
                            bundle.putString("home_id", homeId);

                            homeCreateNotBackActivity.get().openActivity(HomeCreateSucceedNotBackActivity.class, bundle);
                            homeCreateNotBackActivity.get().finish();

                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }

        }
    }
}
