/*
 * Background service that listens for in-app broadcasts and for cloud downstream messages, and
 * keeps app-wide device state and flags in sync with them. onCreate registers the downstream
 * listener and starts recurring jobs on one main-thread Handler: a feedback red-dot poll, an OTA
 * firmware-list poll, and for one package name a two-hourly token refresh. onStartCommand
 * registers the broadcast receiver once, and the receiver sends each of three package-prefixed
 * actions to its own path: an alarm dialog, paged auto-sharing of a device with bound users, or a
 * thing-model query. The network callbacks write their results into BaseApplication flags and the
 * device managers. onDestroy unregisters the receiver and listener and clears every pending
 * Handler task, which also stops the recurring jobs.
 */
package com.calrezo.commonlibrary;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.openaccount.ui.ui.EmailRegisterActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.EmailResetPasswordActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.EmailResetPwdFillPwdActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.LoginActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.LoginDoubleCheckWebActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.OneStepRegisterActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordFillPasswordActivity;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.SupportSendUserNameProductManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.zigbee.CheckFirmwareUpgradeListActivity;
import com.calrezo.widget.dialog.MLAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalrezoServer extends Service {


    /**
     * Each action is the package name plus a suffix, so it only matches intents built the same
     * way. The third action has no underscore between the package name and "thing_tsl_get", so
     * senders must concatenate exactly like this.
     */
    private final String ACTION_PUSH_MESSAGE_RECEIVE = BaseApplication.getMyApplication().getPackageName() + "_push_message_receive";
    private final String ACTION_AUTO_SHARE_DEVICE = BaseApplication.getMyApplication().getPackageName() + "_auto_share_device";
    private final String ACTION_THING_TSL_GET = BaseApplication.getMyApplication().getPackageName() + "thing_tsl_get";
    /**
     * Created in onCreate and unregistered in onDestroy. The same instance has to be passed to
     * both calls.
     */
    private MyMobileDownstreamListener downstreamListener;
    /**
     * Returned from onBind so that bound clients in the same package can reach this service
     * instance.
     */
    private IBinder binder = new LoPongBinder();
    /**
     * onStartCommand can run many times, so this flag keeps the receiver from being registered
     * twice. It also tells onDestroy whether there is anything to unregister.
     */
    private boolean registed = false;
    /**
     * Handles the three actions added in initFilter. Actions it does not recognise are only
     * logged.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent inIntent) {
            if (inIntent == null) {
                return;
            }
            String action = inIntent.getAction();
            BaseApplication.getMyApplication().getLogger().d("action:" + action);
            // A push message becomes a dialog only when the user is logged in, a login time is
            // recorded and at least 3000 ms have passed since it. Example: with a login at 10000
            // ms, a broadcast at 12500 ms gives 2500 < 3000 and is dropped.
            if (ACTION_PUSH_MESSAGE_RECEIVE.equals(action)) {
                if (!LoginBusiness.isLogin()) {
                    BaseApplication.getMyApplication().getLogger().d("还没有登录");
                    return;
                }
                // A negative login time is treated as no recorded login, and the message is
                // ignored.
                if (BaseApplication.getMyApplication().getLoginTime() < 0) {
                    return;
                }
                if (System.currentTimeMillis() - BaseApplication.getMyApplication().getLoginTime() < 3000) {
                    return;
                }
                // When no activity is current, the message is dropped without any notice.
                Activity activity = BaseApplication.getMyApplication().getCurrentActivity();
                if (activity != null) {
                    // The splash screen is matched by its simple class name because its class is
                    // not referenced here.
                    if (activity.getClass().getSimpleName().equals("SplashActivity")) {
                        BaseApplication.getMyApplication().getLogger().d("activity name:" + activity.getClass().getName());
                        return;
                    }
                    // Account flows (login, registration, password reset and the double-check web
                    // page) never show alarm dialogs over them.
                    if (activity instanceof LoginActivity || activity instanceof OneStepRegisterActivity
                            || activity instanceof EmailRegisterActivity || activity instanceof ResetPasswordActivity || activity instanceof EmailResetPasswordActivity
                            || activity instanceof LoginDoubleCheckWebActivity || activity instanceof ResetPasswordFillPasswordActivity
                            || activity instanceof EmailResetPwdFillPwdActivity) {
                        return;
                    }
                    // Without extras there is no title, message or device id to show, so nothing
                    // is shown.
                    Bundle bundle = inIntent.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // The empty-string defaults keep later calls off null. A missing iotId then
                    // simply finds no device.
                    String title = bundle.getString("title", "");
                    String content = bundle.getString("message", "");
                    String iotId = bundle.getString("iotId", "");
                    // An unknown iotId returns no device, and the broadcast's own title and
                    // message are kept unchanged.
                    DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(iotId);

                    // A known device's nickname, or its product name if the nickname is empty,
                    // replaces the title.
                    if (deviceInfoBean != null) {
                        title = deviceInfoBean.getNickName();
                        if (TextUtils.isEmpty(title)) {
                            title = deviceInfoBean.getProductName();
                        }
                        // The device name is removed from the body so it is not repeated under the
                        // title. Example: title "Door", message "Door opened" gives the content
                        // "opened".
                        content = content.replace(title, "").trim();
                    }
                    // BaseActivity subclasses show the dialog themselves. Any other activity goes
                    // through SmartHomeUtils, and its failures are logged.
                    if (activity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.showAlarmDialog(title, content, iotId);
                        // On the main screen the device-notice red flag is also set and the
                        // reminder indicator is shown at once.
                        if (baseActivity instanceof CommonMainActivity) {
                            BaseApplication.getMyApplication().setDeviceNoticeRed(true);
                            ((CommonMainActivity) baseActivity).showRemind();
                        }
                    } else {
                        // The fallback dialog path can throw for activities not built for it, so
                        // it is wrapped and logged.
                        try {
                            SmartHomeUtils.showAlarmDialog(activity, title, content, iotId);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }
            } else if (ACTION_AUTO_SHARE_DEVICE.equals(action)) {
                try {
                    // The MAC is resolved to a Wi-Fi device. The iotId from the intent is then
                    // shared with every user bound to that device, starting with page 1 and 20
                    // users per page.
                    String mac = inIntent.getStringExtra("device-mac");
                    DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getWifiDevice(mac);
                    String iotId = inIntent.getStringExtra("iotId");
                    // Nothing is queried when the MAC matches no Wi-Fi device or the intent
                    // carries no iotId.
                    if (deviceInfoBean != null && !TextUtils.isEmpty(iotId)) {
                        EqSettingHelp.getListBindingByDev(deviceInfoBean.getIotId(), 1, 20, 0, new GetBindDeviceUserCallback(CalrezoServer.this, deviceInfoBean, iotId, 1, 20));
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            } else if (ACTION_THING_TSL_GET.equals(action)) {
                try {
                    String productKey = inIntent.getStringExtra("productKey");
                    // Product keys already recorded as supporting UserName are not queried again.
                    if (!SupportSendUserNameProductManage.getInstance().isSupportProductKey(productKey)) {
                        queryTSl(productKey);
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    };

    /**
     * Binding does not register the receiver. That happens only through onStartCommand.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent inIntent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.getMyApplication().getLogger().d("onCreate");
        // This listener receives cloud pushes for the life of the service.
        downstreamListener = new MyMobileDownstreamListener();
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
        // The feedback poll starts after 100 ms and the OTA poll after 3 s. Each job reschedules
        // itself after it runs.
        mHandler.postDelayed(r, 100);
        mHandler.postDelayed(runOTA, 3000);
        // The token refresh runs only under this one package name. 7200000 ms is two hours.
        if ("com.calrezo.heySmartHome".equals(BaseApplication.getMyApplication().getPackageName())) {
            mHandler.postDelayed(new RefreshTokenRunnable(mHandler), 7200000);
        }
    }

    @Override
    public int onStartCommand(Intent inIntent, int flags, int startId) {
        BaseApplication.getMyApplication().getLogger().d("onStartCommand");
        // Registration is put off until the first start command and is done only once.
        if (!registed) {
            initFilter();
        }
        return super.onStartCommand(inIntent, flags, startId);
    }

    @Override
    public void onDestroy() {
        BaseApplication.getMyApplication().getLogger().d("onDestroy");
        // unregisterReceiver throws if the receiver was never registered, hence the flag check and
        // the try.
        if (registed) {
            try {
                unregisterReceiver(broadcastReceiver);
                registed = false;
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
        // Clearing every callback stops the self-rescheduling feedback, OTA and token jobs as well
        // as pending retries.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initFilter() {
        // The filter holds all three actions, so one receiver serves them all.
        IntentFilter intentFilter = new IntentFilter();
        //注册开始
        intentFilter.addAction(ACTION_PUSH_MESSAGE_RECEIVE);
        intentFilter.addAction(ACTION_AUTO_SHARE_DEVICE);
        intentFilter.addAction(ACTION_THING_TSL_GET);
        // On API 33 and later the receiver is registered as not exported. Before that, senders
        // must hold the package's inner-broadcast permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter, getPackageName() + ".permission.INNER_BROADCAST", null);
        }
        // Set only after registerReceiver returns, so a failed registration leaves the flag false.
        registed = true;
    }

    private void showUpDateDialog() {
        // The dialog is built on whatever activity is current, so this must run on the UI thread.
        // It is called from runOnUiThread.
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(BaseApplication.getMyApplication().getCurrentActivity());
        builder.setMessage(getString(R.string.title_find_new_firmware));
        builder.setPositiveButton(getString(R.string.ok_button),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface outDialog, int which) {
                        try {
                            // The current activity is read again at click time and may differ from
                            // the one that showed the dialog. Failures are only logged.
                            Intent intent = new Intent(BaseApplication.getMyApplication().getCurrentActivity(), CheckFirmwareUpgradeListActivity.class);
                            BaseApplication.getMyApplication().getCurrentActivity().startActivity(intent);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }

                });
        // Cancel only dismisses the dialog, and the caller still sets the shown flag.
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Static, so a pending request keeps no reference to the service.
     */
    private static class GetFeedBackCallback implements IoTCallback {
        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            if (response.getCode() != 200) {
                return;
            }
            try {
                // Boolean.parseBoolean gives true only for "true", ignoring case. Any other data,
                // including null, clears the red flag.
                boolean isRed = Boolean.parseBoolean(response.getData().toString());
                BaseApplication.getMyApplication().setFeedbackRed(isRed);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * The activity is held weakly so that a slow request does not keep it alive. The class is
     * non-static so that it can call showUpDateDialog.
     */
    private class GetOtaDeviceListCallback implements IoTCallback {
        private WeakReference<Activity> commonMainActivity;

        public GetOtaDeviceListCallback(Activity inActivity) {
            this.commonMainActivity = new WeakReference<Activity>(inActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            if (response.getCode() != 200) {
                return;
            }
            try {
                String responseStr = response.getData().toString();
                // When the response matches the stored OTA list string exactly, nothing changes
                // and no dialog is shown.
                if (BaseApplication.getMyApplication().getOtaListData().equals(responseStr)) {
                    return;
                }
                JSONArray jsonArray = new JSONArray(responseStr);
                // The red flag is set first and then cleared for an empty array. For example, "[]"
                // leaves it false and shows no dialog.
                BaseApplication.getMyApplication().setOTARed(true);
                if (jsonArray.length() <= 0) {
                    BaseApplication.getMyApplication().setOTARed(false);
                    return;
                }

                // If the activity has been collected, get() returns null and the exception is
                // caught and logged below, so no dialog appears.
                commonMainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The isShowOTA flag limits the prompt to one appearance while the
                            // flag stays set, even though the poll keeps running.
                            if (BaseApplication.getMyApplication().isShowOTA()) {
                                return;
                            }
                            showUpDateDialog();
                            BaseApplication.getMyApplication().setShowOTA(true);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Runs first 3 s after onCreate and then every 600000 ms (10 minutes). It reschedules even
     * when the request throws.
     */
    Runnable runOTA = new Runnable() {
        @Override
        public void run() {
            try {
                EqSettingHelp.getOtaDeviceList(new GetOtaDeviceListCallback(BaseApplication.getMyApplication().getCurrentActivity()));
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // The next run is posted unconditionally, so only removeCallbacksAndMessages in
            // onDestroy ends the loop.
            mHandler.postDelayed(runOTA, 10 * 60 * 1000);
        }
    };

    /**
     * Built during construction on the main thread, so every posted job and retry runs there. The
     * runnables above only touch it when they run.
     */
    private Handler mHandler = new Handler();

    /**
     * Polls the feedback red-dot state every 100 seconds, starting 100 ms after onCreate.
     */
    private Runnable r = new Runnable() {
        @Override
        public void run() {
            try {
                EqSettingHelp.getFeedbackRed(new GetFeedBackCallback());
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // It posts itself again after each run, whatever the result.
            mHandler.postDelayed(this, 100 * 1000);
        }
    };

    /**
     * Pages through the users bound to a device and shares the target iotId with each one. The
     * same instance is passed back as the callback for the next page, so pageNo changes in place.
     */
    private static class GetBindDeviceUserCallback implements IoTCallback {
        private WeakReference<CalrezoServer> inServer;
        private DeviceInfoBean device;
        private String iotId;
        private int pageNo, pageSize;

        public GetBindDeviceUserCallback(CalrezoServer inServer, DeviceInfoBean device, String iotId, int pageNo, int pageSize) {
            this.inServer = new WeakReference<CalrezoServer>(inServer);
            this.device = device;
            this.iotId = iotId;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                BaseApplication.getMyApplication().getLogger().e(e);
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                BaseApplication.getMyApplication().getLogger().d(response.getData().toString());
                JSONObject object = new JSONObject(response.getData().toString());
                // More pages are fetched while total exceeds pageNo * pageSize. Example with total
                // 45 and size 20: page 1 gives 20 < 45 and moves to page 2, page 2 gives 40 < 45
                // and moves to page 3, and page 3 gives 60 ≥ 45 and stops.
                int total = object.getInt("total");
                JSONArray arrayList = object.getJSONArray("data");
                int size = arrayList.length();
                for (int i = 0; i < size; i++) {
                    JSONObject deviceUser = arrayList.getJSONObject(i);
                    String userId = deviceUser.getString("identityId");
                    // If the service has been collected, get() is null. The exception ends this
                    // page and stops paging.
                    inServer.get().autoShareSubDevice(iotId, userId);
                }
                // Any parse error above skips this check, so paging stops at the first bad page.
                if (total > pageNo * pageSize) {
                    pageNo++;
                    EqSettingHelp.getListBindingByDev(device.getIotId(), pageNo, pageSize, 0, this);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * Shares exactly one iotId with one user. The other optional arguments are left null.
     */
    private void autoShareSubDevice(String iotId, String userId) {
        List<String> iotIdList = new ArrayList<>();
        iotIdList.add(iotId);
        EqSettingHelp.deviceAutoShareToUser(iotIdList, userId, null, null, null, new AutoShareSubDeviceCallback());
    }

    /**
     * Share results are only logged, and nothing is retried.
     */
    private static class AutoShareSubDeviceCallback implements IoTCallback {
        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                BaseApplication.getMyApplication().getLogger().e(e);
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            // A non-200 code is logged and otherwise ignored.
            BaseApplication.getMyApplication().getLogger().d("code:" + response.getCode());
        }
    }

    /**
     * 获取支持发送UserName的设备列表
     */
    private void getSupportDeviceListFromSever() {
        // Lists the products for this app key with empty parameters. A failure or a non-200 code
        // retries after 5 s with no limit on attempts.
        HashMap<String, Object> params = new HashMap<>();
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/productInfo/getByAppKey")
                .setApiVersion("1.1.5")
                .setAuthType("iotAuth")
                .setParams(params).build();
        // On success every returned productKey is passed to queryTSl, which records the ones whose
        // thing model has a UserName property.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSupportDeviceListFromSever();
                    }
                }, 1000 * 5);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse.getCode() != 200) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSupportDeviceListFromSever();
                        }
                    }, 1000 * 5);
                    return;
                }
                try {
                    // A malformed entry stops the loop, and the remaining products are not
                    // queried.
                    JSONArray data = new JSONArray(ioTResponse.getData().toString());
                    int size = data.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject deviceInfo = data.getJSONObject(i);
                        String productKey = deviceInfo.getString("productKey");
                        queryTSl(productKey);
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        });
    }

    /**
     * 查询物模型
     */
    private void queryTSl(final String inProductKey) {
        // Fetches the thing model for one product and records the key when it has a UserName
        // property. Failures and non-200 codes are dropped without a retry.
        EqSettingHelp.thingTslGetByProducyKey(inProductKey, null, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if (ioTResponse.getCode() != 200) {
                    return;
                }
                try {
                    String data = ioTResponse.getData().toString();
                    // This first check is a raw substring match. It only hits when the text has no
                    // spaces around the colon, so the parsed check below catches the other
                    // layouts.
                    if (data.contains("\"identifier\":\"UserName\"")) {
                        SupportSendUserNameProductManage.getInstance().addSupportProductKey(inProductKey);
                    }
                    JSONObject dataObject = new JSONObject(data);
                    // Without a properties array, only the substring check above can record the
                    // key.
                    if (!dataObject.has("properties")) {
                        return;
                    }
                    JSONArray properties = dataObject.getJSONArray("properties");
                    int size = properties.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject property = properties.getJSONObject(i);
                        String identifier = property.getString("identifier");
                        if ("UserName".equals(identifier)) {
                            SupportSendUserNameProductManage.getInstance().addSupportProductKey(inProductKey);
                            return;
                        }
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        });
    }

    /**
     * Static, so the registration holds no reference to the service.
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {

        @Override
        public boolean shouldHandle(String s) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + s);
            // Accepting every topic means all downstream messages reach onCommand, and unknown
            // topics are ignored there.
            return true;
        }

        @Override
        public void onCommand(String pipelineTopic, String commandJsonString) {
            // Property and event pushes update the cached device status. Messages that carry a
            // categoryKey and whose productKey maps to one of three listed device types are
            // ignored.
            if (pipelineTopic.equals("/thing/properties") || pipelineTopic.equals("/thing/events")) {
                try {
                    // 判断是否直接忽略掉
                    JSONObject jsonObject = new JSONObject(commandJsonString);
                    // Only messages that carry a categoryKey go through the device-type filter.
                    // All others go straight to the status update.
                    if (jsonObject.has("categoryKey")) {
                        int deviceType = SmartHomeUtils.productKeyToDeviceType(jsonObject.getString("productKey"));
                        if (deviceType == 100002 || deviceType == 100007 || deviceType == 100005) {
                            return;
                        }
                    }

                    String iotId = jsonObject.getString("iotId");
                    // In the nested shape each key maps to an object with a "value". Example:
                    // {"items":{"Power":{"value":"on"}}} saves (iotId, "Power", "on").
                    if (jsonObject.has("items")) {
                        JSONObject items = jsonObject.getJSONObject("items");


                        Iterator<String> itemKeys = items.keys();
                        while (itemKeys.hasNext()) {
                            String key = itemKeys.next();
                            BaseApplication.getMyApplication().getLogger().i("key:" + key);
                            // Each key is wrapped on its own, so one malformed entry does not skip
                            // the rest.
                            try {
                                String value = items.getJSONObject(key).getString("value");
                                DeviceStatusManage.getInstance().saveDeviceStatus(iotId, key, value);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    } else if (jsonObject.has("value")) {
                        if (pipelineTopic.equals("/thing/events")) {
                            return;
                        }
                        JSONObject itemJsonObject = jsonObject.getJSONObject("value");
                        Iterator<String> itemKeys = itemJsonObject.keys();
                        while (itemKeys.hasNext()) {
                            String key = itemKeys.next();
                            BaseApplication.getMyApplication().getLogger().i("key:" + key);
                            try {
                                String value = itemJsonObject.getString(key);
                                DeviceStatusManage.getInstance().saveDeviceStatus(iotId, key, value);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            } else if (pipelineTopic.equals("/_thing/event/notify")) {
                try {
                    JSONObject object = new JSONObject(commandJsonString);
                    // Only bind notifications are read, and only the Unbind operation changes
                    // anything.
                    if (object.getString("identifier").equals("awss.BindNotify")) {
                        JSONObject value = object.getJSONObject("value");
                        String iotId = value.getString("iotId"); //子设备iotId
                        String operation = value.getString("operation");
                        String deviceName = value.getString("deviceName");
                        //解绑操作

                        if (operation.equals("Unbind")) {
                            // The device is removed by deviceName from the device list and by the
                            // sub-device iotId from the home list.
                            DeviceManage.getInstance().delDevice(deviceName);
                            HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                            // Debug builds also show a short toast of the error string followed by
                            // the device name.
                            if (BaseApplication.isApkInDebug(BaseApplication.getMyApplication())) {
                                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004)
                                        + " " + deviceName);
                            }
                        }
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * getService is package-private, so only callers in this package can reach the service through
     * the binder.
     */
    public class LoPongBinder extends Binder {
        CalrezoServer getService() {
            return CalrezoServer.this;
        }
    }

    /**
     * Each run refreshes the token and posts a fresh instance two hours later. If the refresh
     * throws, or the weakly held handler is gone, the exception is logged and the chain ends.
     */
    private static class RefreshTokenRunnable implements Runnable {
        private WeakReference<Handler> handler;

        public RefreshTokenRunnable(Handler inHandler) {
            this.handler = new WeakReference<Handler>(inHandler);
        }

        @Override
        public void run() {
            try {
                HttpManage.getInstance().authorizeRefreshToken();
                // Posting a new instance keeps the weak reference pointing at the same handler, so
                // onDestroy's callback removal still cancels it.
                handler.get().postDelayed(new RefreshTokenRunnable(handler.get()), 7200000);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
