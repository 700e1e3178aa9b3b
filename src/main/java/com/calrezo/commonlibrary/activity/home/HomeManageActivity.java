/*
 * Shows the user's homes and lets them open one or create a new one. On every resume it requests
 * the first page of homes and saves each returned home into the shared HomeManage store. Back on
 * the UI thread it rebuilds the local list from that store and notifies the adapter, which also
 * resizes the ListView. Creating a home goes from a name dialog to a create request; on success
 * the new home id is handed to HomeInfoActivity. Both network callbacks hold the activity weakly
 * and switch to the UI thread for any view work.
 */
package com.calrezo.commonlibrary.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.Home;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：家庭管理
 */

public class HomeManageActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private ListView listHomes;
    private TextView txtAddHome;

    private BaseAdapter mAdapter;
    /**
     * Local copy of the HomeManage store that backs the adapter; refreshes clear and refill this
     * same list object, so the adapter never needs a new reference.
     */
    private List<Home> homes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_home_manage);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from HomeInfoActivity after creating or editing
        // a home, so the list is re-queried each time the screen is shown.
        refreshHomes();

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
        // Clicks on the same view id within 200 ms of the last accepted one are rejected and only
        // logged, which keeps a double tap from opening two dialogs or finishing twice.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.txt_add_home) {
            // Dialog with a title, an input hint and a prefilled default name; the listener below
            // receives the dialog's content view so it can read the text field.
            showChangeAliYunNameDialog(40, getString(R.string.txt_home_name),
                    getString(R.string.Enter_Family_Name),
                    getString(R.string.home_My_Home),
                    new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View v, View view) {
                            // The name is trimmed first, so input made only of spaces counts as
                            // empty and is rejected with the hint text as the error tip.
                            String name = ((ClearEditText) view.findViewById(R.id.edit0)).getText().toString().trim();
                            if (TextUtils.isEmpty(name)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.Enter_Family_Name));
                                return;
                            }
                            // The create request is sent before the progress HUD is shown; both
                            // callback paths dismiss that HUD again.
                            EqSettingHelp.homeCreate(name, new HomeCreateCallback(HomeManageActivity.this));
                            showHUDProgress();
                        }
                    });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback that shrinks the view to 95% on touch down and restores it on up or
        // cancel; returning false leaves the event unconsumed, so the click listener still
        // receives the tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;

        }
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);

        listHomes = findViewById(R.id.list_homes);
        txtAddHome = findViewById(R.id.txt_add_home);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        txtAddHome.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        // Starts from the homes already in the store, so cached homes appear at once, before the
        // query from onResume returns.
        homes = new ArrayList<>(HomeManage.getInstance().getHomes());

        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return homes.size();
            }

            @Override
            public Object getItem(int position) {
                if (position >= 0 && position < homes.size()) {
                    return homes.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Every call inflates a fresh row layout; each row shows only the home name.
                View view = LayoutInflater.from(HomeManageActivity.this).inflate(R.layout.common_item_home, parent, false);

                TextView txtHomeName = view.findViewById(R.id.txt_home_name);
                if (position >= 0 && position < homes.size()) {
                    Home home = homes.get(position);
                    txtHomeName.setText(home.getName());
                }
                return view;
            }

            // Resizes the ListView whenever the data changes so it is tall enough for every row at
            // 51 dp each; for example, 3 homes give 153 dp, converted to pixels by dp2px.
            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
                ViewGroup.LayoutParams params = listHomes.getLayoutParams();
                params.height = homes.size() * UsefullUtill.dp2px(HomeManageActivity.this, 51.0F);
                listHomes.setLayoutParams(params);
            }
        };

        listHomes.setAdapter(mAdapter);
        // Applies the same height rule once at setup, because the adapter's resize runs only when
        // notifyDataSetChanged is called.
        ViewGroup.LayoutParams params = listHomes.getLayoutParams();
        params.height = homes.size() * UsefullUtill.dp2px(this, 51.0F);
        listHomes.setLayoutParams(params);

        listHomes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped home, passing its id under the "home_id"
                // key that HomeInfoActivity is started with everywhere in this class.
                if (position >= 0 && position < homes.size()) {
                    Home home = homes.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("home_id", home.getHomeId());
                    openActivity(HomeInfoActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Requests only page 1 with a page size of 20, so this screen fetches at most 20 homes per
     * refresh.
     */
    private void refreshHomes() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 20);

        EqSettingHelp.homeQuery(
                params,
                new HomeQueryCallback(HomeManageActivity.this));
    }


    /**
     * Handles the result of creating a home. The activity is held through a WeakReference so a
     * pending request does not keep a closed screen in memory; any exception from a cleared
     * reference is caught and logged.
     */
    private static class HomeCreateCallback implements IoTCallback {

        private WeakReference<HomeManageActivity> homeManageActivity;

        public HomeCreateCallback(HomeManageActivity homeManageActivity) {
            this.homeManageActivity = new WeakReference<>(homeManageActivity);
        }


        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                homeManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            homeManageActivity.get().dismissHUMProgress();
                            SmartHomeUtils.shortErrTips(homeManageActivity.get().getString(R.string.operator_error));
                        } catch (Exception e2) {
                            BaseApplication.getMyApplication().getLogger().e(e2);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse ioTResponse) {
            try {
                final int code = ioTResponse.getCode();
                String localizedMsg = ioTResponse.getLocalizedMsg();
                // The HUD is dismissed before the response code is checked, so it closes for both
                // error and success responses.
                homeManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            homeManageActivity.get().dismissHUMProgress();
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });

                // Any code other than 200 is an error: it is logged, and a toast is built from the
                // response's localized message, or from the generic error string when that message
                // is empty.
                if (code != 200) {
                    //错误处理
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizedMsg);
                    SmartHomeUtils.aliErrCodeToast(code,
                            TextUtils.isEmpty(localizedMsg) ? homeManageActivity.get().getString(R.string.operator_error) : localizedMsg, homeManageActivity.get());
                    return;
                }

                // The response data must be a JSON object with a "homeId" string; if it is missing
                // or malformed, a JSONException is thrown and logged by the outer catch, and no
                // screen opens.
                String jsonData = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + jsonData);
                JSONObject result = new JSONObject(jsonData);
                final String homeId = result.getString("homeId");

                // Opens the new home's detail screen on the UI thread. This screen's list is not
                // updated here; it is re-queried when the activity resumes.
                homeManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("home_id", homeId);
                            homeManageActivity.get().openActivity(HomeInfoActivity.class, bundle);
                        } catch (Exception e2) {
                            BaseApplication.getMyApplication().getLogger().e(e2);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Handles the home list query. A failed request leaves the current list as it is, and only a
     * 200 response changes the store and the view.
     */
    private static class HomeQueryCallback implements IoTCallback {
        private WeakReference<HomeManageActivity> homeManageActivity;

        public HomeQueryCallback(HomeManageActivity homeManageActivity) {
            this.homeManageActivity = new WeakReference<>(homeManageActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {

        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse ioTResponse) {
            try {
                final int code = ioTResponse.getCode();
                String localizedMsg = ioTResponse.getLocalizedMsg();
                // An error code is only logged; the store and the displayed list keep their
                // previous contents.
                if (code != 200) {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizedMsg);
                    return;
                }
                String jsonData = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + jsonData);
                JSONObject json = new JSONObject(jsonData);
                // Reads the "data" array of the response; each element is converted to a Home from
                // its JSON string and saved into the shared store one by one.
                JSONArray result = json.getJSONArray("data");
                int len = result.length();
                for (int i = 0; i < len; i++) {
                    Home home = UsefullUtill.getModelFromJSONStr(result.getString(i), Home.class);
                    HomeManage.getInstance().saveHome(home);
                }

                // The list is rebuilt from the whole store rather than from this response alone,
                // so it shows every home the store holds. The work runs on the UI thread because
                // it changes adapter data and view height.
                homeManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            homeManageActivity.get().homes.clear();
                            homeManageActivity.get().homes.addAll(HomeManage.getInstance().getHomes());
                            homeManageActivity.get().mAdapter.notifyDataSetChanged();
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
}
