/*
 * Lets the user view, add, delete, reorder and open the rooms of one home, identified by the
 * "home_id" intent extra. The rooms list starts from the RoomManage cache and is reloaded from the
 * server on every onResume through homeRoomQuery. The title-bar right button toggles an edit mode
 * that attaches drag support. Drags reorder the shared rooms list and set orderChange, and the
 * next press uploads the new order. Create, delete and reorder requests each report back through a
 * static callback that holds the activity weakly, posts UI work with runOnUiThread, and on success
 * either reloads the list or leaves edit mode.
 */
package com.calrezo.commonlibrary.activity.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.RoomManage;
import com.calrezo.aliyun.baselibrary.mode.Room;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.drag.DragRoomAdapter;
import com.calrezo.commonlibrary.drag.callback.DragItemCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as click and touch listener for the title bar, as DragRoomAdapter's delete listener, and as
 * the RecycleCallBack that receives item taps and drag moves from the adapter and
 * DragItemCallBack.
 */
public class RoomManageActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,
        DragRoomAdapter.OnDeleteRoomListener, RecycleCallBack {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private RecyclerView recyclerRooms;
    private TextView txtAddRoom;
    /**
     * The single list instance handed to DragRoomAdapter; onMove and the query callback mutate it
     * in place (clear/addAll, swap) rather than replacing it, so the adapter and activity keep
     * seeing the same data.
     */
    private List<Room> rooms;
    /**
     * Created once in initEven; attaching it to recyclerRooms enables dragging and attaching null
     * disables it, which is how edit mode is switched on and off.
     */
    private ItemTouchHelper mItemTouchHelper;
    private DragRoomAdapter mAdapter;
    /**
     * True while in edit mode; starts false, so the list opens read-only.
     */
    private boolean editAble;
    /**
     * Set by onMove when a drag changes the order; while editAble and orderChange are both true,
     * the next title-bar press saves the order instead of leaving edit mode.
     */
    private boolean orderChange;
    /**
     * Read once from the intent; when empty, no rooms are loaded and refreshRoom does nothing.
     */
    private String homeId;
    private ImageView titleBarMore;

    /**
     * initView must run before initEven, because initEven attaches listeners to the views initView
     * looks up and builds the adapter on recyclerRooms.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_room_manage);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
    }


    /**
     * Reloads from the server each time the screen becomes visible, including the first time after
     * onCreate and on return from RoomInfoActivity opened by itemOnClick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshRoom();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Dispatches on view id; each branch returns, so one click performs at most one action.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // When UsefullUtill.judgeClick rejects this id within its 200 ms window, the click is
        // dropped and only logged as too fast.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (id==R.id.title_bar_return){
            finish();
            return;
        }
        if (id == R.id.title_bar_right) {
            // In edit mode with a changed order, the press only uploads the order; leaving edit
            // mode happens later, when RoomOrderRefreshCallback succeeds and re-sends this click
            // with orderChange cleared.
            if (editAble&&orderChange) {//完成移动后，需刷新数据库
                 roomOrderRefresh();
                return;
            }
            //当前为编辑完成 设置为编辑模式\非编辑模式
            editAble = !editAble;
            if (editAble) {
                titleBarRight.setText(R.string.btn_complete);
                // Attaching the helper turns on dragging, and notifyDataSetChanged rebinds every
                // row so the adapter can redraw them for the new edit flag.
                mItemTouchHelper.attachToRecyclerView(recyclerRooms);
                mAdapter.setEdit(editAble);
                mAdapter.notifyDataSetChanged();
                // A fresh edit session starts with no pending order change, so pressing Complete
                // without dragging just toggles back.
                orderChange = false;
            } else {
                titleBarRight.setText(R.string.Edat);
                // Detaching the helper stops drags outside edit mode; orderChange is not touched
                // here because this branch is reached only when it is already false.
                mItemTouchHelper.attachToRecyclerView(null);
                mAdapter.setEdit(editAble);
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        // The text button and the title-bar "more" icon open the same add-room dialog.
        if (id == R.id.txt_add_room || id == R.id.title_bar_more) {
            // Refuses to create a 21st room; 20 is also the last argument passed to homeRoomQuery
            // in refreshRoom.
            if (rooms.size() >= 20) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_create_room_too_much));
                return;
            }
            //弹出输入区域名字对话框
            showChangeAliYunNameDialog(20, getString(R.string.room_name), getString(R.string.tips_input_room_name),
                    "", new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View clickView, View contentViewView) {
                            // The name is trimmed before validation, so "  " counts as empty, and
                            // "Kitchen " is compared as "Kitchen".
                            String roomName = ((ClearEditText) contentViewView.findViewById(R.id.edit0)).getText().toString().trim();
                            if (TextUtils.isEmpty(roomName)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.room_name_can_not_empty));
                                return;
                            }
                            // Duplicate check against the rooms currently loaded uses
                            // case-sensitive equals: with an existing "Kitchen", "Kitchen" is
                            // rejected but "kitchen" passes.
                            for (int i = 0; i < rooms.size(); i++) {
                                if (roomName.equals(rooms.get(i).getName())) {
                                    SmartHomeUtils.shortErrTips(getString(R.string.room_name_can_not_same));
                                    return;
                                }
                            }
                            // The progress HUD is shown after the request is issued; both outcomes
                            // of HomeRoomCreateCallback dismiss it.
                            EqSettingHelp.homeRoomCreate(homeId, roomName, new HomeRoomCreateCallback(RoomManageActivity.this));
                            showHUDProgress();
                        }
                    });
        }
    }


    /**
     * Gives press feedback by shrinking the view to 95% on down and restoring it on up or cancel;
     * cancel matters when the finger slides off, or the view would stay shrunk.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the same view's onClick still fires.
        return false;
    }


    /**
     * Called by the adapter's delete control; asks for confirmation and issues the delete only on
     * the positive button, while a null room is ignored without a dialog.
     */
    @Override
    public void onRoomDelete(Room room) {
        if (room == null) {
            return;
        }
        // The room name is substituted into the localized confirmation template via String.format.
        String thingName = String.format(getString(R.string.msg_sure_delete_thing), room.getName());
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(RoomManageActivity.this);
        builder.setTitle("");
        builder.setMessage(thingName);
        builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The room id is passed to the callback as well, so it can drop that room from the
                // RoomManage cache after success.
                EqSettingHelp.homeRoomDelete(homeId, room.getRoomId(), new RoomDeleteCallback(RoomManageActivity.this, room.getRoomId()));
                showHUDProgress();
            }
        });
        // The negative button has an empty handler, so it only closes the dialog.
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }


    /**
     * Opens the detail screen for a tapped row, passing both home_id and room_id extras.
     */
    @Override
    public void itemOnClick(int position, View view) {
        // Positions outside the list (for example a stale adapter position after a reload shrank
        // it) are logged and ignored instead of indexing rooms.
        if (position < 0 || position >= rooms.size()) {
            BaseApplication.getMyApplication().getLogger().e("err position:" + position);
            return;
        }
        Room room = rooms.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("home_id",homeId);
        bundle.putString("room_id", room.getRoomId());
        openActivity(RoomInfoActivity.class, bundle);
    }


    @Override
    public void onMoveEnd(int position) {
    }


    /**
     * Moves the item at from to to by a chain of adjacent swaps, shifting the rows in between by
     * one, which matches the single notifyItemMoved(from, to) sent to the adapter.
     */
    @Override
    public void onMove(int from, int to) {
        synchronized (this) {
            // Moving up, e.g. [A,B,C,D] with from=3, to=1: swap(3,2) gives [A,B,D,C], swap(2,1)
            // gives [A,D,B,C], so D lands at 1 and B, C move down one.
            if (from > to) {
                //向上移动
                int movies = from - to;
                for (int i = 0; i < movies; i++) {
                    Collections.swap(rooms, from - i, from - i - 1);
                }
            }
            // Moving down, e.g. [A,B,C,D] with from=0, to=2: swap(0,1) gives [B,A,C,D], swap(1,2)
            // gives [B,C,A,D]; when from equals to, neither branch runs.
            if (from < to) {
                int movies = to - from;
                for (int i = 0; i < movies; i++) {
                    Collections.swap(rooms, from + i, from + i + 1);
                }
            }
            mAdapter.setData(rooms);
            mAdapter.notifyItemMoved(from, to);
            // The adapter's show map is emptied and then holds only the destination position,
            // keyed and valued by to.
            mAdapter.show.clear();
            mAdapter.show.put(to, to);
            // Marks the order as changed even when from equals to; it stays set until
            // RoomOrderRefreshCallback succeeds or a new edit session starts.
            orderChange = true;
        }
    }

    ///////////////////////////////////自定义函数区///////////////////////////////

    private void initView() {
        // Only looks up views; listeners, data and the adapter are set up afterwards in initEven.
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        recyclerRooms = (RecyclerView) findViewById(R.id.recycler_rooms);
        txtAddRoom = (TextView) findViewById(R.id.txt_add_room);
        titleBarMore = findViewById(R.id.title_bar_more);


    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        txtAddRoom.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        // Touch feedback is attached to the three title-bar views; txtAddRoom gets a click
        // listener only.
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);



        {
            // Seeds the list from the RoomManage cache so rows appear before the server query in
            // onResume returns; without home_id the list stays empty.
            rooms = new ArrayList<>();
            homeId = getIntent().getStringExtra("home_id");
            if (!TextUtils.isEmpty(homeId)) {
                List<Room> tmpRooms = RoomManage.getInstance().getHomeRooms(homeId);
                rooms.addAll(tmpRooms);
            }
            // DragItemCallBack receives this activity as its RecycleCallBack, so drags reach
            // onMove; the helper is not attached until edit mode is entered.
            mItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(this));
            // The adapter gets the same rooms instance and this activity as delete listener and
            // item callback.
            mAdapter = new DragRoomAdapter(this, rooms, this);
            mAdapter.setEdit(editAble);
            recyclerRooms.setLayoutManager(new LinearLayoutManager(this));
            recyclerRooms.setAdapter(mAdapter);
            // Must follow setting the initial rooms, because the height is computed from
            // rooms.size().
            reSizeRecyclerRoom();
        }
    }

    /**
     * Requests the home's rooms from the server and shows the progress HUD; an empty homeId skips
     * both.
     */
    private void refreshRoom() {
        if (TextUtils.isEmpty(homeId)) {
            return;
        }
        // The home id is copied at request time and stored in the callback, which caches the
        // result under that id.
        String tmpHomeId = homeId;
        EqSettingHelp.homeRoomQuery(tmpHomeId, 1, 20, new HomeRoomQueryCallback(this, tmpHomeId));
        showHUDProgress();
    }

    /**
     * Sets the list height to 142 dp per room, e.g. 3 rooms give 426 dp converted to px, and 0
     * rooms give height 0; it has to be re-run whenever rooms changes size, as the query callback
     * does.
     */
    private void reSizeRecyclerRoom() {
        ViewGroup.LayoutParams params = recyclerRooms.getLayoutParams();
        int px = UsefullUtill.dp2px(this, rooms.size() * 142);
        params.height = px;
        recyclerRooms.setLayoutParams(params);
    }


    /**
     * Uploads the room ids in their current on-screen order, e.g. after the drag [A,B,C,D] to
     * [A,D,B,C] the ids are sent as A, D, B, C.
     */
    private void roomOrderRefresh() {
        List<String> roomIds = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            roomIds.add(rooms.get(i).getRoomId());
        }
        EqSettingHelp.homeRoomOrderRefresh(homeId, roomIds, new RoomOrderRefreshCallback(this));
        showHUDProgress();
    }

        //////////////////////////////默认回调区////////////////////////////////

    private static class HomeRoomQueryCallback implements IoTCallback {
        /**
         * Held weakly so a pending request does not keep a finished activity alive; once get()
         * returns null, the calls on it throw inside the surrounding try and are only logged.
         */
        private WeakReference<RoomManageActivity> roomManageActivity;
        /**
         * The home id this query was made for, used as the RoomManage cache key for the result.
         */
        private String homeId;

        public HomeRoomQueryCallback(RoomManageActivity activity, String homeId) {
            roomManageActivity = new WeakReference<RoomManageActivity>(activity);
            this.homeId = homeId;
        }


        /**
         * On failure the HUD is dismissed and the list keeps whatever it showed before.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // 请求失败
            try {
                roomManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomManageActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });

            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }

        }

        /**
         * The HUD is dismissed first whatever the response code, then only code 200 is parsed;
         * other codes are just logged.
         */
        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // 请求成功
            try {
                roomManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomManageActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            try {
                int code = ioTResponse.getCode();
                String errMessage = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    Object data = ioTResponse.getData(); // 获取data数据，ioTResponse.getData()为null或者服务端未返回data会抛出异常
                    String strData = data.toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + strData);
                    // Expects a JSON object whose "items" array holds one room per element;
                    // elements that UsefullUtill cannot turn into a Room are skipped, and a
                    // missing "items" yields an empty list.
                    JSONObject object = new JSONObject(strData);
                    final List<Room> rooms = new ArrayList<>();
                    if (object.has("items")) {
                        JSONArray jsonArray = object.getJSONArray("items");
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            Room r = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), Room.class);
                            if (r != null) {
                                rooms.add(r);
                            }
                        }
                    }
                    // The cache is replaced on the callback thread, before the UI update is
                    // posted, so an empty result also clears the cached rooms for this home.
                    RoomManage.getInstance().put(homeId, rooms);


                    {
                        // The list is refilled with clear and addAll on the UI thread, keeping the
                        // instance shared with the adapter, then the adapter is refreshed and the
                        // height recomputed.
                        roomManageActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    roomManageActivity.get().rooms.clear();
                                    roomManageActivity.get().rooms.addAll(rooms);
                                    roomManageActivity.get().mAdapter.setData(roomManageActivity.get().rooms);
                                    roomManageActivity.get().mAdapter.notifyDataSetChanged();
                                    roomManageActivity.get().reSizeRecyclerRoom();
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                            }
                        });

                    }

                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + errMessage);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * Handles the result of homeRoomCreate; the response body is only logged, and the new room
     * appears through a fresh query rather than being inserted locally.
     */
    private static class HomeRoomCreateCallback implements IoTCallback {
        private WeakReference<RoomManageActivity> roomManageActivity;

        public HomeRoomCreateCallback(RoomManageActivity activity) {
            roomManageActivity = new WeakReference<RoomManageActivity>(activity);
        }


        /**
         * A network-level failure dismisses the HUD and shows the create-failed tip.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // 请求失败
            try {
                roomManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomManageActivity.get().dismissHUMProgress();
                            SmartHomeUtils.shortInfoTips(roomManageActivity.get().getString(R.string.tips_create_room_fail));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });

            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // 请求成功
            try {
                roomManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomManageActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            try {
                int code = ioTResponse.getCode();
                String errMessage = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    Object data = ioTResponse.getData(); // 获取data数据，ioTResponse.getData()为null或者服务端未返回data会抛出异常
                    String strData = data.toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + strData);

                    {
                        roomManageActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Reloads the whole list from the server so the new room and
                                    // its server-assigned data show up.
                                    roomManageActivity.get().refreshRoom();
                                    SmartHomeUtils.shortSucceedTips(roomManageActivity.get().getString(R.string.tips_create_room_succeed));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                            }
                        });

                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + errMessage);
                    // For a non-200 code the server's localized message is shown through
                    // aliErrCodeToast, falling back to the create-failed string when that message
                    // is empty.
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(errMessage) ?
                            roomManageActivity.get().getString(R.string.tips_create_room_fail) : errMessage, roomManageActivity.get());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * Handles the result of homeRoomDelete for one room, clearing local state for that room before
     * reloading the list.
     */
    private static class RoomDeleteCallback implements IoTCallback {
        private WeakReference<RoomManageActivity> roomManageActivity;
        /**
         * Id of the room being deleted, kept so local caches can be updated once the server
         * confirms.
         */
        private String roomId;

        public RoomDeleteCallback(RoomManageActivity activity, String roomId) {
            roomManageActivity = new WeakReference<RoomManageActivity>(activity);
            this.roomId = roomId;
        }


        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // 请求失败
            try {
                roomManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomManageActivity.get().dismissHUMProgress();
                            // On failure nothing local is changed; the room stays listed and
                            // cached.
                            SmartHomeUtils.shortInfoTips(roomManageActivity.get().getString(R.string.tips_delete_room_fail));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });

            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // 请求成功
            try {
                roomManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomManageActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            try {
                int code = ioTResponse.getCode();
                String errMessage = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    Object data = ioTResponse.getData(); // 获取data数据，ioTResponse.getData()为null或者服务端未返回data会抛出异常
                    String strData = data.toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + strData);
                    // Local state is updated on the callback thread before the reload is posted:
                    // the room id goes to HomeDeviceManage.reSetRoomDevices and is removed from
                    // RoomManage under the activity's current homeId.
                    HomeDeviceManage.getInstance().reSetRoomDevices(roomId);
                    RoomManage.getInstance().remove(roomManageActivity.get().homeId, roomId);
                    {
                        roomManageActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    roomManageActivity.get().refreshRoom();
                                    SmartHomeUtils.shortSucceedTips(roomManageActivity.get().getString(R.string.tips_delete_room_succeed));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                            }
                        });

                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + errMessage);
                    // Non-200 codes show the server's message, or the delete-failed string when it
                    // is empty.
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(errMessage) ?
                            roomManageActivity.get().getString(R.string.tips_delete_room_fail) : errMessage, roomManageActivity.get());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * Handles the result of homeRoomOrderRefresh; success leaves edit mode, while failure keeps
     * edit mode and orderChange so the next press retries the upload.
     */
    private static class RoomOrderRefreshCallback implements IoTCallback {
        private WeakReference<RoomManageActivity> roomManageActivity;

        public RoomOrderRefreshCallback(RoomManageActivity activity) {
            roomManageActivity = new WeakReference<RoomManageActivity>(activity);
        }


        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // 请求失败
            try {
                roomManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomManageActivity.get().dismissHUMProgress();
                            // State is left untouched, so editAble and orderChange stay true and
                            // pressing Complete again re-sends the same order.
                            SmartHomeUtils.shortInfoTips(roomManageActivity.get().getString(R.string.operator_error));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });

            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // 请求成功
            try {
                roomManageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            roomManageActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            try {
                int code = ioTResponse.getCode();
                String errMessage = ioTResponse.getLocalizedMsg();
                if (code == 200) {
                    Object data = ioTResponse.getData(); // 获取data数据，ioTResponse.getData()为null或者服务端未返回data会抛出异常
                    String strData = data.toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + strData);
                    {
                        roomManageActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // orderChange is cleared before the synthetic click so onClick
                                    // takes the toggle branch instead of saving again; since
                                    // editAble is still true, the toggle switches edit mode off
                                    // and detaches dragging.
                                    roomManageActivity.get().orderChange = false;
                                    roomManageActivity.get().onClick(roomManageActivity.get().titleBarRight);
                                    SmartHomeUtils.shortSucceedTips(roomManageActivity.get().getString(R.string.gpio_success));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                            }
                        });

                    }
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + errMessage);
                    // Non-200 codes show the server's message, or the generic operation-error
                    // string when it is empty, and edit mode stays on.
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(errMessage) ?
                            roomManageActivity.get().getString(R.string.operator_error) : errMessage, roomManageActivity.get());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }
}
