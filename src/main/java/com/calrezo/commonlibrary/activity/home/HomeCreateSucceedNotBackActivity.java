/*
 * Shows the rooms of a newly created home and closes when its confirm button is tapped. It reads
 * "home_id" from the Intent and requests that home's rooms with EqSettingHelp.homeRoomQuery. The
 * room list is shared: the adapter reads it, and HomeRoomQueryCallback clears and refills it in
 * place and then tells the adapter to refresh on the UI thread. A missing home id, a failed
 * request or a non-200 code all close the screen.
 */
package com.calrezo.commonlibrary.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Room;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeCreateSucceedNotBackActivity extends BaseActivity implements View.OnClickListener {
    //title bar
    private View titleBar;

    private TextView titleBarTitle;

    //content
    private FamiliarRecyclerView recyclerRooms;

    /**
     * The adapter is built around the same rooms list object, so the callback must change that
     * list in place with clear and add rather than assign a new list, or the adapter would keep
     * showing the old one.
     */
    private FamiliarEasyAdapter<Room> mAdapter;

    //list
    private List<Room> rooms;

    private Button btnConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calrezo.commonlibrary.R.layout.common_activity_home_create_succeed_not_back);

        StatusBarUtil.setTranslucent(this, 50);

        initView();
        initEven();
        // initEven has to run before initData, because the query callback writes into rooms and
        // mAdapter, which initEven creates.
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

        if (!UsefullUtill.judgeClick(id, 200L)) {//点击过快
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.btn_confirm) {
            finish();
            return;
        }


    }


    /**
     * 初始化视图
     */
    private void initView() {

        titleBar = findViewById(R.id.title_bar);

        titleBarTitle = findViewById(R.id.title_bar_title);

        recyclerRooms = findViewById(R.id.recycler_rooms);

        btnConfirm = findViewById(R.id.btn_confirm);
    }

    /**
     * 初始化事件
     */
    private void initEven() {

        btnConfirm.setOnClickListener(this);

        rooms = new ArrayList<>();

        mAdapter = new FamiliarEasyAdapter<Room>(this, R.layout.common_item_room_create_home_succeed, rooms) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // A position outside the current list size is logged and the holder is left
                // unbound, instead of rooms.get throwing IndexOutOfBoundsException.
                if (position < 0 || position >= rooms.size()) {
                    BaseApplication.getMyApplication().getLogger().e("err position:" + position);
                    return;
                }
                Room room = rooms.get(position);
                TextView txt = (TextView) holder.findView(R.id.txt_room_name);
                // Each row shows only the room's name, taken from the txt_room_name view of the
                // item layout.
                txt.setText(room.getName());

            }
        };

        recyclerRooms.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();

        String homeId = intent.getStringExtra("home_id");

        // A null or empty "home_id" closes the screen at once and sends no query.
        if (TextUtils.isEmpty(homeId)) {
            finish();
            return;
        }

        // This call is the only query made. Its response replaces the list contents in
        // HomeRoomQueryCallback.onResponse.
        EqSettingHelp.homeRoomQuery(homeId, 1, 20, new HomeRoomQueryCallback(this));

    }

    /**
     * 获取房间列表回调
     * <p>
     * 静态回调（防止内存泄漏）
     */
    private static class HomeRoomQueryCallback implements IoTCallback {
        private WeakReference<HomeCreateSucceedNotBackActivity> homeCreateSucceedNotBackActivity;

        public HomeRoomQueryCallback(HomeCreateSucceedNotBackActivity context) {
            homeCreateSucceedNotBackActivity = new WeakReference<>(context);
        }

        @Override
        public void onFailure(final IoTRequest ioTRequest, final Exception e) {
            try {
                final HomeCreateSucceedNotBackActivity activity = homeCreateSucceedNotBackActivity.get();
                // On a request failure, the screen is closed on the UI thread and an
                // operator_error tip is shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activity.finish();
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

                final HomeCreateSucceedNotBackActivity activity = homeCreateSucceedNotBackActivity.get();

                if (code != 200) {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + localizeMsg);

                    // The error tip uses the server's localized message, or operator_error when
                    // that message is empty, and the screen is then closed on the UI thread.
                    SmartHomeUtils.shortErrTips((TextUtils.isEmpty(localizeMsg) ? activity.getString(R.string.operator_error) : localizeMsg));

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activity.finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                }

                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);

                // The data must be a JSON object with an "items" array. A missing key throws
                // JSONException, which the outer catch logs, so the list stays empty.
                JSONArray array = new JSONObject(data).getJSONArray("items");

                int size = array.length();

                // The list is cleared before refilling so that it holds only this response's
                // rooms. Any element that getModelFromJSONStr turns into null is skipped, so the
                // list can end up shorter than the array.
                activity.rooms.clear();

                for (int i = 0; i < size; i++) {

                    Room room = UsefullUtill.getModelFromJSONStr(array.getString(i), Room.class);

                    if (room == null) {
                        continue;
                    }

                    activity.rooms.add(room);
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // notifyDataSetChanged runs on the UI thread after the list is
                            // refilled, so every visible row is rebound from the new contents.
                            activity.mAdapter.notifyDataSetChanged();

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
