/*
 * Shows the cloud storage packages on offer for the current camera `device` (inherited from
 * `IpcBaseActivity`), lets the user pick one, and opens the payment screen once the server
 * confirms the purchase. `onCreate` builds the views and adapters, finishes at once if there is no
 * device, then starts four requests. Only the package-list and purchase-check responses change the
 * screen; the free-storage, bind-user and order-list responses are only logged. `packagesInfoes`
 * and `selectedPackage` are shared between the list callback, the adapter binder, the item click
 * handler and the "set now" click. Every callback holds the activity through a `WeakReference`.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.pushsetting.OrderListActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudStorageActivity extends IpcBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private ImageView titleBarRight;
    private TextView txtDeviceName;
    private TextView titlePackageChoose;
    private FamiliarRecyclerView recyclerPackages;
    private TextView txtSetNow;
    private TextView titleCloudStoragePermission;
    private FamiliarRecyclerView recyclerCloudStoragePermissions;

    /**
     * Created once in `initEven` and passed by reference to `packagesInfoAdapter`, so
     * `GetCloudStorageListCallback` can append to it and then just notify the adapter.
     */
    private ArrayList<PackagesInfo> packagesInfoes;
    private FamiliarEasyAdapter<PackagesInfo> packagesInfoAdapter;
    /**
     * Index into `packagesInfoes`, or -1 for no choice. It is toggled by the item click handler,
     * read by the binder to pick the background, and range-checked in `onClick` before use.
     */
    private int selectedPackage = -1;

    private ArrayList<CloudStoragePermission> cloudStoragePermissions;
    private FamiliarEasyAdapter<CloudStoragePermission> permissionAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_cloud_storage);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        initEven();

        // Runs after `initView`/`initEven` so the views exist even when finishing. Returning here
        // keeps every request below from reading a null `device`.
        if (null == device) {
            finish();
            return;
        }

        // The package list request takes no device parameter; its callback fills `packagesInfoes`.
        HttpManage.getInstance().getCloudStorageList(new GetCloudStorageListCallback(this));
        // The same object, holding only `iotId`, is sent with both the free-storage and the
        // bind-user requests.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iotId", device.getIotId());
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        HttpManage.getInstance().getFreeCloudStorage(jsonObject, new GetFreeCloudStorageCallback(this));

        HttpManage.getInstance().getDeviceBindUser(jsonObject, new GetDeviceBindUserCallback(this));

        // Asks for the first page (start 0) of at most 50 cloud storage orders for this device;
        // the callback only logs the result.
        JSONObject orderCloudRecordObject = new JSONObject();
        try {
            orderCloudRecordObject.put("iotId", device.getIotId());
            orderCloudRecordObject.put("pageSize", 50);
            orderCloudRecordObject.put("pageStart", 0);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        HttpManage.getInstance().getOrderCloudStorageList(orderCloudRecordObject, new GetOrderCloudStorageListCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != device) {
            // This plain text is replaced a few lines below by the styled version.
            txtDeviceName.setText(device.toString());
            String deviceName = device.toString();
            String txtOrderCheck = BaseApplication.getMyApplication().obtainString(R.string.txt_order_check);
            // Four spaces separate the name from the order label, and the span covers only the
            // label. For a 3-character name and a 4-character label, `dn` has 11 characters and
            // the span runs from 7 to 11.
            String dn = deviceName + "    " + txtOrderCheck;
            SpannableString spannableString = new SpannableString(dn);
            // `onClick` is empty and `updateDrawState` only sets the colour and removes the
            // underline. Taps on the text are handled by the listener on the whole `TextView`
            // below.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.metrting_chart_bg_color1));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, dn.length() - txtOrderCheck.length(), dn.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            txtDeviceName.setText(spannableString);
            // A tap anywhere on the device name opens `OrderListActivity` with `"ORDER-LIST"` set
            // to `"ipc"` plus the device `iotId`. The listener is set again on every resume.
            txtDeviceName.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("ORDER-LIST", "ipc");
                bundle.putString("iotId", device.getIotId());
                openActivity(OrderListActivity.class, bundle);
            });

            // The settings icon is made visible only here, when the device's owned flag is 1.
            // Nothing in this class hides it again.
            if (device.getOwned() == 1) {
                titleBarRight.setVisibility(View.VISIBLE);
            }
        }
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
        // `judgeClick` is given the view id and a 200 ms window. When it returns false, the click
        // is logged and ignored.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.txt_set_now) {
            // Rejects both "nothing chosen" (-1) and an index beyond the loaded list, and shows a
            // tip asking the user to choose a package.
            if (selectedPackage < 0 || selectedPackage >= packagesInfoes.size()) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_choose_cloud_storage_package));
                return;
            }
            // The chosen `PackagesInfo` object is handed to the callback, so the payment screen
            // gets this package even if the selection changes while the check is in flight.
            PackagesInfo packagesInfo = packagesInfoes.get(selectedPackage);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("commodityCode", packagesInfo.commodityCode);
                jsonObject.put("specification", packagesInfo.specification);
                jsonObject.put("iotId", device.getIotId());
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            HttpManage.getInstance().checkCloudStorage(jsonObject, new CheckCloudStorageCallback(this, packagesInfo));

        } else if (id == R.id.title_bar_right) {
            // Passes this activity's intent extras through unchanged to the record plan settings
            // screen.
            openActivity(CloudRecordVideoPlanSettingActivity.class, getIntent().getExtras());
        }
    }

    /**
     * Shrinks the pressed view to 95% on down and restores it on up or cancel. Returning false
     * lets the click listener still receive the tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);
        txtDeviceName = findViewById(R.id.txt_device_name);
        titlePackageChoose = findViewById(R.id.title_package_choose);
        recyclerPackages = findViewById(R.id.recycler_packages);
        txtSetNow = findViewById(R.id.txt_set_now);
        titleCloudStoragePermission = findViewById(R.id.title_cloud_storage_permission);
        recyclerCloudStoragePermissions = findViewById(R.id.recycler_cloud_storage_permissions);
    }

    /**
     * Must run after `initView`, because it uses the view fields. It also must run before any
     * request callback, because those write into `packagesInfoes` and notify
     * `packagesInfoAdapter`.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        txtSetNow.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        packagesInfoes = new ArrayList<>();
        packagesInfoAdapter = new FamiliarEasyAdapter<PackagesInfo>(this, R.layout.common_item_cloud_storage_package, packagesInfoes) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                // Skips binding for a position outside the current list.
                if (position < 0 || position >= packagesInfoes.size())
                    return;
                PackagesInfo packagesInfo = packagesInfoes.get(position);
                View backgroundView = holder.findView(R.id.item_cloud_storage_package);
                TextView txtLifecycle = (TextView) holder.findView(R.id.txt_lifecycle);
                TextView txtPrice = (TextView) holder.findView(R.id.txt_price);
                TextView txtPackageType = (TextView) holder.findView(R.id.txt_package_type);
                TextView txtPackageInfo = (TextView) holder.findView(R.id.txt_package_info);
                // The selected package gets the "checked" background and every other package the
                // normal one. The item click handler rebinds all rows, so the old and new
                // selections both update.
                if (position == selectedPackage) {
                    backgroundView.setBackgroundResource(R.drawable.bg_heysmart_cloud_storage_package_checked);
                } else {
                    backgroundView.setBackgroundResource(R.drawable.bg_heysmart_cloud_storage_package_normal);
                }
                // `lifecycle` is formatted into both the lifecycle title and the package info
                // text.
                txtLifecycle.setText(String.format(getString(R.string.title_lifecycle), "" + packagesInfo.lifecycle));
                txtPrice.setText("¥" + packagesInfo.price);
                // `months` picks the label: 1 gives the monthly text and 12 the yearly text. Any
                // other value leaves the label unset by this binder.
                if (packagesInfo.months == 1) {
                    txtPackageType.setText(R.string.txt_cloud_storage_month);
                } else if (packagesInfo.months == 12) {
                    txtPackageType.setText(R.string.txt_cloud_storage_year);
                }
                txtPackageInfo.setText(String.format(getString(R.string.txt_cloud_storage_package_info), "" + packagesInfo.lifecycle));
            }
        };
        recyclerPackages.setAdapter(packagesInfoAdapter);
        recyclerPackages.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parl, View view, int position) {
                // Tapping the selected package again clears the selection
                if (selectedPackage == position) {
                    selectedPackage = -1;
                } else {
                    selectedPackage = position;
                }
                packagesInfoAdapter.notifyDataSetChanged();
            }
        });

        // Four fixed entries. Each holds a drawable id and two string resource ids rather than
        // loaded content.
        cloudStoragePermissions = new ArrayList<>();

        cloudStoragePermissions.add(new CloudStoragePermission(R.drawable.icon_heysmart_cloud_storage_video_record,
                R.string.permission_name_cloud_storage_video_records, R.string.permission_content_cloud_storage_video_records));
        cloudStoragePermissions.add(new CloudStoragePermission(R.drawable.icon_heysmart_cloud_storage_alarm_video_record,
                R.string.permission_name_cloud_storage_alarm_video_record, R.string.permission_content_cloud_storage_alarm_video_record));
        cloudStoragePermissions.add(new CloudStoragePermission(R.drawable.icon_heysmart_cloud_storage_check_at_any_time,
                R.string.permission_name_cloud_storage_check_at_any_time, R.string.permission_content_cloud_storage_check_at_any_time));
        cloudStoragePermissions.add(new CloudStoragePermission(R.drawable.icon_heysmart_cloud_storage_safety_certification,
                R.string.permission_name_cloud_storage_safety_certification, R.string.permission_content_cloud_storage_safety_certification));
        // Fixed height so that every permission item is shown without scrolling
        ViewGroup.LayoutParams layoutParams = recyclerCloudStoragePermissions.getLayoutParams();
        // With the four entries, the height is four times whatever `dp2px` returns for 120 dp, so
        // it grows with each entry added above.
        layoutParams.height = cloudStoragePermissions.size() * UsefullUtill.dp2px(CloudStorageActivity.this, 120.0F);
        recyclerCloudStoragePermissions.setLayoutParams(layoutParams);
        permissionAdapter = new FamiliarEasyAdapter<CloudStoragePermission>(this,
                R.layout.common_item_cloud_storage_permission, cloudStoragePermissions) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                if (position < 0 || position >= cloudStoragePermissions.size())
                    return;
                CloudStoragePermission storagePermission = cloudStoragePermissions.get(position);
                TextView txtName = (TextView) holder.findView(R.id.txt_permission_name);
                TextView txtContent = (TextView) holder.findView(R.id.txt_permission_content);
                // Puts the permission icon to the left of its name, with no top, right or bottom
                // drawable.
                txtName.setCompoundDrawablesWithIntrinsicBounds(storagePermission.icon, 0, 0, 0);
                txtName.setText(storagePermission.name);
                txtContent.setText(storagePermission.content);
            }
        };
        recyclerCloudStoragePermissions.setAdapter(permissionAdapter);
    }

    /**
     * On HTTP 200 it stores the raw body under the key `"PackagesInfo"`; for any other code it
     * reloads the last stored body. It parses the `"data"` array item by item into `PackagesInfo`,
     * appends each to the activity's list and refreshes the adapter.
     */
    private static class GetCloudStorageListCallback extends JsonCallback<String> {
        private WeakReference<CloudStorageActivity> cloudStorageActivity;

        public GetCloudStorageListCallback(CloudStorageActivity cloudStorageActivity) {
            this.cloudStorageActivity = new WeakReference<>(cloudStorageActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
            try {
                // Cache the package list on success, fall back to the cached copy otherwise
                String strValue = response.body();
                if (response.code() == 200) {
                    SmartHomeUtils.saveData(cloudStorageActivity.get(), "PackagesInfo", strValue);
                } else {
                    strValue = SmartHomeUtils.getData(cloudStorageActivity.get(), "PackagesInfo", "");
                }
                JSONObject jsonObject = new JSONObject(strValue);
                // A body without `"data"` adds nothing, but the adapter is still notified.
                if (jsonObject.has("data")) {
                    JSONArray packagesInfoes = jsonObject.getJSONArray("data");
                    int len = packagesInfoes.length();
                    for (int i = 0; i < len; i++) {
                        PackagesInfo packagesInfo = UsefullUtill.getModelFromJSONStr(packagesInfoes.getString(i), PackagesInfo.class);
                        // If the activity has been collected, `get()` returns null here. The
                        // resulting exception is caught by the outer catch and logged.
                        cloudStorageActivity.get().packagesInfoes.add(packagesInfo);
                    }
                }
                // `runOnUiThread` runs the refresh immediately when already on the UI thread and
                // posts it otherwise.
                cloudStorageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cloudStorageActivity.get().packagesInfoAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Error responses are passed to `onSuccess`. Their code is checked there, and any code
         * other than 200 makes it fall back to the stored package list.
         */
        @Override
        public void onError(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                super.onError(response);
                onSuccess(response);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Handles the purchase check for one package. A non-200 code, or `data.available` being false,
     * shows the "opening failed" tip. A true value opens the payment screen on the UI thread. A
     * missing `data` or `available` key throws, and is only logged.
     */
    private static class CheckCloudStorageCallback extends JsonCallback<String> {
        private WeakReference<CloudStorageActivity> cloudStorageActivity;
        private PackagesInfo packagesInfo;

        public CheckCloudStorageCallback(CloudStorageActivity cloudStorageActivity, PackagesInfo packagesInfo) {
            this.cloudStorageActivity = new WeakReference<>(cloudStorageActivity);
            this.packagesInfo = packagesInfo;
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
            try {
                if (response.code() != 200) {
                    SmartHomeUtils.shortErrTips(cloudStorageActivity.get().getString(R.string.tips_opening_packages_storage_fail));
                    return;
                }
                JSONObject dataObj = new JSONObject(response.body());
                dataObj = dataObj.getJSONObject("data");
                boolean isAvailable = dataObj.getBoolean("available");
                if (isAvailable) {
                    cloudStorageActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                cloudStorageActivity.get().openPayOrderActivity(packagesInfo);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    SmartHomeUtils.shortErrTips(cloudStorageActivity.get().getString(R.string.tips_opening_packages_storage_fail));
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Any request error shows the same "opening failed" tip as an unavailable package.
         */
        @Override
        public void onError(Response<String> response) {
            try {
                super.onError(response);
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                SmartHomeUtils.shortErrTips(cloudStorageActivity.get().getString(R.string.tips_opening_packages_storage_fail));
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Copies every extra from this activity's intent and adds the chosen package serialized to a
     * JSON string under `"packagesInfo"`.
     */
    private void openPayOrderActivity(PackagesInfo packagesInfo) {
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        bundle.putString("packagesInfo", UsefullUtill.getJSONStr(packagesInfo));
        openActivity(PayOrderStorageActivity.class, bundle);
    }

    /**
     * Logs the free cloud storage response body and the error code; nothing on screen depends on
     * it.
     */
    private static class GetFreeCloudStorageCallback extends JsonCallback<String> {
        private WeakReference<CloudStorageActivity> cloudStorageActivity;

        public GetFreeCloudStorageCallback(CloudStorageActivity cloudStorageActivity) {
            this.cloudStorageActivity = new WeakReference<>(cloudStorageActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
        }

        @Override
        public void onError(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                super.onError(response);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Logs the bind-user response and errors only.
     */
    private static class GetDeviceBindUserCallback extends JsonCallback<String> {
        private WeakReference<CloudStorageActivity> cloudStorageActivity;

        public GetDeviceBindUserCallback(CloudStorageActivity cloudStorageActivity) {
            this.cloudStorageActivity = new WeakReference<>(cloudStorageActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
        }

        @Override
        public void onError(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                super.onError(response);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Logs the first page of the order list and errors only; the order list is shown by
     * `OrderListActivity` instead.
     */
    private static class GetOrderCloudStorageListCallback extends JsonCallback<String> {
        private WeakReference<CloudStorageActivity> cloudStorageActivity;

        public GetOrderCloudStorageListCallback(CloudStorageActivity cloudStorageActivity) {
            this.cloudStorageActivity = new WeakReference<>(cloudStorageActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
        }

        @Override
        public void onError(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                super.onError(response);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * One row of the permission list. All three fields are Android resource ids: a drawable for
     * the icon and strings for the name and content.
     */
    private static class CloudStoragePermission {
        public int icon;
        public int name;
        public int content;

        public CloudStoragePermission(int icon, int name, int content) {
            this.icon = icon;
            this.name = name;
            this.content = content;
        }
    }

    /**
     * Filled from each element of the server's `"data"` array and turned back into JSON for the
     * payment screen. `price` is shown after a yuan sign, `months` chooses the month or year
     * label, and `commodityCode` and `specification` are sent with the purchase check.
     */
    public static class PackagesInfo {
        public String specification;
        public String commodityName;
        public String commodityCode;
        public String price;
        public int months;
        public int lifecycle;
        public int commodityType;
    }
}
