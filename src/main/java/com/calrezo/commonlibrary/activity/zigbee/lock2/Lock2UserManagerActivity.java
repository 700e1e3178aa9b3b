/*
 * Shows the keys (fingerprint, password or card) stored on a lock sub-device and links each one to
 * a cloud virtual user whose name labels the key. Each onResume loads the virtual users into
 * userListList. Device status pushes rebuild lockKeys, and deleteUnBindUser then drops any virtual
 * user whose key is gone. A tap either returns the chosen key to the caller (selection mode,
 * flowType 1) or opens a popup menu to rename, delete or time-limit it. Server replies come back
 * through static callback classes that hold the activity only by WeakReference. A key deletion
 * finishes when its KeyDeletedNotification event arrives and the matching virtual user is unbound.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock2;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.VirtualUserManage;
import com.calrezo.aliyun.baselibrary.mode.UserList;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.ChoiceUserIdentityActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * lock2 用户管理
 *
 * 增加 删除 修改 账号启用禁用列表
 */
public class Lock2UserManagerActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private ImageView titleBarMore;
    private View titleBar;
    private FamiliarRecyclerView recycleruser;
    /**
     * Binds lockKeys, the same list instance, so clearing or refilling that list and then calling
     * notifyDataSetChanged is how every refresh reaches the screen.
     */
    private FamiliarEasyAdapter<LockKey> mAdapter;
    private CommonPopupWindow popupWindow;
    /**
     * Virtual users fetched from the cloud for this device. Each one links to a lock key through
     * getKeyId, which is parsed from its displayName attribute.
     */
    private List<UserList> userListList = new ArrayList<>();
    /**
     * Keys reported by the lock itself, rebuilt on each status push. Entries are unique by KeyID
     * because LockKey.equals compares only KeyID.
     */
    private List<LockKey> lockKeys = new ArrayList<>();
    private TextView txtAddUser;
    private View containerNoUser;

    /**
     * Read from the intent with -1 as the default. -1 means management mode (title, add button,
     * popup menu); 1 means selection mode, where a tap returns the key as a result.
     */
    private int flowType; // 1 选择开锁用户并返回结果
    /**
     * KeyID preselected by the caller in selection mode. It may be null when the extra is absent,
     * in which case no row is highlighted.
     */
    private String compareValue = "";
    /**
     * Passed back unchanged in the selection result so the caller can match the reply to its
     * request.
     */
    private String deviceAbility = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 点亮屏幕并保持常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before initView looks up its views, and initView must run before
        // initEven uses them.
        setContentView(R.layout.common_activity_user_ldentit_setting);
        StatusBarUtil.setTranslucent(Lock2UserManagerActivity.this, 50);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the fetch until the base class has a sub-device, because getLockUserList needs its
        // IotId.
        if (subDevice == null) return;

        // Reloads on every resume so names or bindings changed on screens opened from here show up
        // when the user comes back.
        getLockUserList();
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
        // UsefullUtill.judgeClick is called with the view id and 200. When it returns false, the
        // click is treated as too fast, logged and ignored.
        if (!(UsefullUtill.judgeClick(id, 200))) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more || id == R.id.txt_add_user) {
            // Adding a user is allowed only when the device status is 1. Any other status shows
            // the offline tip.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // Hands this screen's own extras on unchanged, so the next screen gets the same device
            // information.
            openActivity(ChoiceUserIdentityActivity.class, getIntent().getExtras());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the view to 95% while pressed and restores it on release or cancel, as press
        // feedback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX((float) 0.95);
                v.setScaleY((float) 0.95);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX((float) 1.0);
                v.setScaleY((float) 1.0);
                break;
        }
        // Returning false leaves the event unconsumed, so the normal click listener still fires
        // after the scale effect.
        return false;
    }

    @Override
    protected void onDeviceStatus(String items) {

        try {
            JSONObject jsonObject = new JSONObject(items);
            // Clearing first means a push with none of these properties leaves the list empty.
            // deleteUnBindUser then finds no key for any virtual user.
            lockKeys.clear();
            if (jsonObject.has("LockKeys")) {
                JSONArray array = jsonObject.getJSONObject("LockKeys").getJSONArray("value");
                // Arrays are merged in the fixed order LockKeys, then LockKeys1 to LockKeys6. A
                // KeyID that repeats keeps the first entry seen.
                dataParsing(array);
            }
            if (jsonObject.has("LockKeys1")) {
                JSONArray array1 = jsonObject.getJSONObject("LockKeys1").getJSONArray("value");
                dataParsing(array1);
            }
            if (jsonObject.has("LockKeys2")) {
                JSONArray array1 = jsonObject.getJSONObject("LockKeys2").getJSONArray("value");
                dataParsing(array1);
            }
            if (jsonObject.has("LockKeys3")) {
                JSONArray array1 = jsonObject.getJSONObject("LockKeys3").getJSONArray("value");
                dataParsing(array1);
            }
            if (jsonObject.has("LockKeys4")) {
                JSONArray array1 = jsonObject.getJSONObject("LockKeys4").getJSONArray("value");
                dataParsing(array1);
            }
            if (jsonObject.has("LockKeys5")) {
                JSONArray array1 = jsonObject.getJSONObject("LockKeys5").getJSONArray("value");
                dataParsing(array1);
            }
            if (jsonObject.has("LockKeys6")) {
                JSONArray array1 = jsonObject.getJSONObject("LockKeys6").getJSONArray("value");
                dataParsing(array1);
            }

            // Runs only if every present property parsed. A property without a "value" array jumps
            // to the catch, skips the remaining properties and skips this cleanup.
            deleteUnBindUser();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            // The empty placeholder appears only in management mode (flowType -1). In selection
            // mode an empty list still shows the recycler.
            if (SmartHomeUtils.isEmptyList(lockKeys) && flowType == -1) {
                // 如果用户列表没有数据 且 是管理模式打开 那么 显示添加用户图标
                recycleruser.setVisibility(View.GONE);
                containerNoUser.setVisibility(View.VISIBLE);
            } else {
                recycleruser.setVisibility(View.VISIBLE);
                containerNoUser.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDeviceEvents(JSONObject items) {
        try {
            if (items.has("KeyDeletedNotification")) {
                JSONObject jsonObject = items.getJSONObject("KeyDeletedNotification");
                String keyId = jsonObject.getString("KeyID");
                if ("-1".equals(keyId)) {
                    dismissHUMProgress();
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_lock_key_delete_fail));
                    return;
                }

                int index;
                // The loop variable is kept outside so the check below can tell whether a match
                // was found. With 3 users and a match at position 1, index stays 1; with no match,
                // it ends at 3.
                for (index = 0; index < userListList.size(); index++) {
                    UserList userList = userListList.get(index);
                    if (keyId.equals(userList.getKeyId())) {
                        unBindUser(userList);
                        break;
                    }
                }

                // 没有对应的虚拟用户
                if (index == userListList.size()) {
                    dismissHUMProgress();
                }

            }
        }catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        recycleruser = (FamiliarRecyclerView) findViewById(R.id.recycler_user);
        containerNoUser = findViewById(R.id.container_no_user);
        txtAddUser = (TextView) findViewById(R.id.txt_add_user);
    }

    private void initEven() {
        // All three extras come from the launching intent. compareValue and deviceAbility are null
        // when the caller did not set them.
        flowType = getIntent().getIntExtra("flowType", -1);
        compareValue = getIntent().getStringExtra("selected_value");
        deviceAbility = getIntent().getStringExtra("device_ability");

        if (flowType == -1) {
            titleBarTitle.setText(R.string.txt_lock2_user_manage);
        } else {
            titleBarTitle.setText(R.string.title_choose_unlock_user);
            // INVISIBLE rather than GONE keeps the title bar layout stable while the add button is
            // hidden in selection mode.
            titleBarMore.setVisibility(View.INVISIBLE);
        }

        titleBarMore.setColorFilter(getResources().getColor(R.color.color_4e4e4e));

        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        txtAddUser.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        mAdapter = new FamiliarEasyAdapter<LockKey>(this, R.layout.common_item_lock2_user, lockKeys) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Guards against positions outside lockKeys, for example when a bind runs while
                // the list is being rebuilt.
                if (position < 0 || position >= lockKeys.size()) return;

                LockKey item = lockKeys.get(position);
                TextView txtNickname = (TextView) holder.findView(R.id.text_nikename);
                TextView txtType = (TextView) holder.findView(R.id.text_type);
                ImageView imgType = (ImageView) holder.findView(R.id.img_lock_type);
                TextView txtLimit = (TextView) holder.findView(R.id.txt_user_type);

                // Shows KeyID by default; the loop at the end replaces it with the linked virtual
                // user's nickname when one exists.
                txtNickname.setText(item.KeyID);

                // Only IsValid == 1 gets the normal background; any other value gets the disabled
                // one.
                if (item.IsValid == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_item_lock2_option);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.bg_item_lock2_option_disabled);
                }

                // Applied after the validity background so the highlight wins for the preselected
                // key in selection mode.
                if (flowType == 1 && item.KeyID.equals(compareValue)) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_item_lock2_option_selected);
                }

                // LockType maps 1 to fingerprint, 2 to password and 3 to access card. Any other
                // value leaves the icon and type text unset.
                switch (item.LockType) {
                    case 1:
                        imgType.setImageResource(R.drawable.icon_lock2_fingerprint);
                        txtType.setText(R.string.onoff_Fingerprint_unlocking);
                        break;
                    case 2:
                        imgType.setImageResource(R.drawable.icon_lock2_password);
                        txtType.setText(R.string.onoff_Password_unlock);
                        break;
                    case 3:
                        imgType.setImageResource(R.drawable.icon_lock2_access_card);
                        txtType.setText(R.string.onoff_Access_lock);
                        break;
                }

                // UserLimit maps 1 to member, 2 to admin and 3 to the stress user type label.
                switch (item.UserLimit) {
                    case 1:
                        txtLimit.setText(R.string.home_manage_member);
                        break;
                    case 2:
                        txtLimit.setText(R.string.home_manage_admin);
                        break;
                    case 3:
                        txtLimit.setText(R.string.txt_lock_user_type_stress);
                        break;
                }

                for (int i = 0; i < userListList.size(); i++) {
                    UserList userList = userListList.get(i);
                    if (item.KeyID.equals(userList.getKeyId())) {
                        txtNickname.setText(userList.getNikeName());
                        break;
                    }
                }
            }
        };
        recycleruser.setAdapter(mAdapter);
        recycleruser.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Resolves the display name the same way the row does: the linked virtual user's
                // nickname, or else the KeyID.
                if (position < 0 || position >= lockKeys.size()) return;

                LockKey item = lockKeys.get(position);

                String keyName = item.KeyID;

                for (int i = 0; i < userListList.size(); i++) {
                    UserList userList = userListList.get(i);
                    if (item.KeyID.equals(userList.getKeyId())) {
                        keyName = userList.getNikeName();
                        break;
                    }
                }

                if (flowType == 1) {
                    // 选择规则面板
                    Intent intent = new Intent();
                    // The result carries a copy of all incoming extras. It adds selected_value as
                    // the KeyID, the fixed comparison "==", and the resolved name, and then the
                    // activity closes.
                    intent.putExtras(getIntent());
                    intent.putExtra("device_ability", deviceAbility);
                    intent.putExtra("selected_value", item.KeyID);
                    intent.putExtra("selected_value_type", "==");
                    intent.putExtra("selected_value_name", keyName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // In management mode a tap on a row opens the same popup menu, anchored to the
                    // tapped row view.
                    onUserLongClick(view, position);
                }
            }
        });
    }

    private void getLockUserList() {
        // The reply is handled by GetLockUserListCallback, which rebuilds userListList and
        // refreshes the adapter.
        EqSettingHelp.getLockDevVirtualUser(subDevice.getIotId(), new GetLockUserListCallback(this));
    }

    private void unBindUser(UserList userList) {
        // Deletes the virtual user by its userId. The callback removes this exact object from
        // userListList.
        EqSettingHelp.deleteVirtualUser(userList.getUserId(), new DeleteVirtualUserCallback(this, userList));
    }

    /**
     * One key entry from the lock's status. Equality and hash use only KeyID, so contains() in
     * dataParsing removes duplicates across the status arrays.
     */
    private static class LockKey {
        private String KeyID;
        private int LockType;
        private int UserLimit;
        private int IsValid;
        private String KeyNickName;
        /**
         * Raw JSON array text read in onUserLongClick as [startTime, endTime, weekFlag]. It stays
         * null when the entry has no "tm".
         */
        private String tm;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof LockKey)) return false;
            LockKey lockKey = (LockKey) obj;
            return Objects.equals(KeyID, lockKey.KeyID);
        }

        @Override
        public int hashCode() {
            return Objects.hash(KeyID);
        }
    }

    /**
     * Turns one status array into LockKey objects. Each entry needs KeyID, LockType, UserLimit,
     * IsValid and KeyNickName; "tm" is optional.
     */
    private void dataParsing(JSONArray array1) {
        // An entry missing a required field throws and ends parsing of this array. Entries added
        // before it stay in lockKeys.
        try {
            int size = array1.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject1 = array1.getJSONObject(i);
                LockKey lockKey = new LockKey();
                lockKey.KeyID = jsonObject1.getString("KeyID");
                lockKey.LockType = jsonObject1.getInt("LockType");
                lockKey.UserLimit = jsonObject1.getInt("UserLimit");
                lockKey.IsValid = jsonObject1.getInt("IsValid");
                lockKey.KeyNickName = jsonObject1.getString("KeyNickName");
                if (jsonObject1.has("tm")) {
                    lockKey.tm = jsonObject1.getString("tm");
                }

                if (!lockKeys.contains(lockKey)) {
                    lockKeys.add(lockKey);
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Builds and shows the popup menu for one key. Device type 420 (from the product key) gets
     * rename, valid time, delete (left out for UserLimit 2) and cancel; other types get rename,
     * delete and cancel.
     */
    private void onUserLongClick(View v, int position) {

        if (position < 0 || position >= lockKeys.size()) return;
        LockKey lockKey = lockKeys.get(position);

        int width, height;
        final List<String> list = new ArrayList<>();
        if (420 == SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())) {
            list.add(getString(R.string.txt_reset_nickname));
            list.add(getString(R.string.title_lock2_valid_time_setting));
            if (lockKey.UserLimit != 2) {
                list.add(getString(R.string.delete));
            }
            list.add(getString(R.string.cancel));
        } else {
            list.add(getString(R.string.txt_reset_nickname));
            list.add(getString(R.string.delete));
            list.add(getString(R.string.cancel));
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_familiar_recycler, null);
        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) contentView.findViewById(R.id.recycler_conditions);

        FamiliarEasyAdapter<String> adapter = new FamiliarEasyAdapter<String>(this, R.layout.item_condition, list) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int pos) {
                TextView txtTips = (TextView) holder.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i(list.get(pos));
                txtTips.setText(list.get(pos));
            }
        };
        // Picks the action by comparing the tapped label with the localized strings, so each
        // option's label must match the string resource used here.
        recyclerView.setOnItemClickListener((parent, view, position00) -> {
            BaseApplication.getMyApplication().getLogger().i("点击那个？" + list.get(position00));
            if (list.get(position00).equals(getString(R.string.txt_reset_nickname))) {
                // setName
                String keyName = lockKey.KeyID;

                for (int i = 0; i < userListList.size(); i++) {
                    UserList userList = userListList.get(i);
                    if (lockKey.KeyID.equals(userList.getKeyId())) {
                        keyName = userList.getNikeName();
                        break;
                    }
                }

                // Opens the name dialog prefilled with the current display name. An empty entry
                // shows a tip and does nothing else.
                showChangeNameDialog(list.get(position00), getString(R.string.onoff_Please_input_user_name), keyName, (dialogRoot, nickName) -> {
                    ClearEditText editText = ((ClearEditText) nickName.findViewById(R.id.edit0));
                    String deviceName = editText.getText().toString();
                    BaseApplication.getMyApplication().getLogger().e("deviceName:" + deviceName);
                    if (SmartHomeUtils.isEmptyString(deviceName)) {
                        SmartHomeUtils.shortErrTips(getString(R.string.onoff_The_user_nickname_cannot_be_empty));
                        return;
                    }

                    UserList userList1 = null;
                    for (int i = 0; i < userListList.size(); i++) {
                        UserList userList = userListList.get(i);
                        if (lockKey.KeyID.equals(userList.getKeyId())) {
                            userList1 = userListList.get(i);
                            break;
                        }
                    }
                    // A key with no linked virtual user gets one created and then bound, through
                    // CreateVirtualUserCallback. Otherwise the existing user's name attribute is
                    // updated.
                    if (userList1 == null) {
                        createVirtualUser(deviceName, lockKey.KeyID, lockKey.LockType, lockKey.UserLimit);
                    } else {
                        resetNickName(userList1, deviceName);
                    }
                });
            } else if (list.get(position00).equals(getString(R.string.delete))) {
                // Deletion needs the device at status 1. Otherwise the popup is closed here,
                // because this early return skips the dismiss at the end.
                if (subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    return;
                }

                String keyName = lockKey.KeyID;

                for (int i = 0; i < userListList.size(); i++) {
                    UserList userList = userListList.get(i);
                    if (lockKey.KeyID.equals(userList.getKeyId())) {
                        keyName = userList.getNikeName();
                        break;
                    }
                }
                // Two confirmations are needed: this dialog and then the tip dialog in
                // showDeleteKeyTips, which is the one that sends DeleteKey.
                MLAlertDialog.Builder builder = new MLAlertDialog.Builder(Lock2UserManagerActivity.this);
                builder.setTitle(keyName);
                builder.setMessage(getString(R.string.sure_to_delete));
                builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {
                    showDeleteKeyTips(lockKey.KeyID, lockKey.LockType);
                });
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                });
                builder.create();
                builder.show();
            } else if (list.get(position00).equals(getString(R.string.txt_disable_user))) {
                // Same online check as delete. On confirm, SetKeyPermission is sent with IsValid 0
                // through the tip dialog.
                if (subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    if (popupWindow != null) {
                        popupWindow .dismiss();
                    }
                    return;
                }

                String keyName = lockKey.KeyID;

                for (int i = 0; i < userListList.size(); i++) {
                    UserList userList = userListList.get(i);
                    if (lockKey.KeyID.equals(userList.getKeyId())) {
                        keyName = userList.getNikeName();
                        break;
                    }
                }

                String tipsTile = String.format(getString(R.string.title_disable_user), keyName);
                MLAlertDialog.Builder builder = new MLAlertDialog.Builder(Lock2UserManagerActivity.this);
                builder.setTitle("");
                builder.setMessage(String.format(getString(R.string.tips_disable_user), keyName));
                builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {
                    setKeyPermission(tipsTile, lockKey.KeyID, 0);
                });
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                });
                builder.create();
                builder.show();
            } else if (list.get(position00).equals(getString(R.string.txt_enable_user))) {
                // Mirror of the disable branch. On confirm it sends IsValid 1.
                if (subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    return;
                }

                String keyName = lockKey.KeyID;

                for (int i = 0; i < userListList.size(); i++) {
                    UserList userList = userListList.get(i);
                    if (lockKey.KeyID.equals(userList.getKeyId())) {
                        keyName = userList.getNikeName();
                        break;
                    }
                }

                String tipsTile = String.format(getString(R.string.title_enable_user), keyName);
                MLAlertDialog.Builder builder = new MLAlertDialog.Builder(Lock2UserManagerActivity.this);
                builder.setTitle("");
                builder.setMessage(String.format(getString(R.string.tips_enable_user), keyName));
                builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {
                    setKeyPermission(tipsTile, lockKey.KeyID, 1);
                });
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                });
                builder.create();
                builder.show();
            } else if (list.get(position00).equals(getString(R.string.title_lock2_valid_time_setting))) {
                // 时间设置
                int startTime = 0;
                int endTime = 0;
                int weekFlag = 0;

                // Defaults stay 0 when tm is empty. Values are read in array order, so a failure
                // partway keeps the ones read before it, for example startTime only if endTime
                // cannot be read.
                if (!TextUtils.isEmpty(lockKey.tm)) {
                    try {
                        JSONArray array = new JSONArray(lockKey.tm);
                        startTime = array.getInt(0);
                        endTime = array.getInt(1);
                        weekFlag = array.getInt(2);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }

                Bundle extra = new Bundle();
                // Forwards all current extras plus the key and its parsed times to
                // Lock2TimeSettingActivity, which receives them in its extras.
                extra.putAll(getIntent().getExtras());
                extra.putString("KeyID", lockKey.KeyID);
                extra.putInt("startTime", startTime);
                extra.putInt("endTime", endTime);
                extra.putInt("weekFlag", weekFlag);

                openActivity(Lock2TimeSettingActivity.class, extra);
            } else if (list.get(position00).equals(getString(R.string.cancel))) {
                // 取消：只关闭弹窗
            }
            // Runs after every branch that does not return early, so selecting any option closes
            // the popup.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });

        // Width is the widest label measured at 16dp text size plus 46dp padding. Height is dp2px
        // of 41 per row plus 30, so 4 rows give dp2px(194) and 3 give dp2px(153).
        Paint paint = new Paint();
        paint.setTextSize(UsefullUtill.dp2px(Lock2UserManagerActivity.this, 16));
        int maxWidth = 0;
        for (int i = 0; i < list.size(); i++) {
            if (maxWidth < paint.measureText(list.get(i)))
                maxWidth = (int) paint.measureText(list.get(i));
        }
        width = maxWidth + UsefullUtill.dp2px(Lock2UserManagerActivity.this, 46);
        height = UsefullUtill.dp2px(Lock2UserManagerActivity.this, (list.size() * 41) + 30);
        recyclerView.setAdapter(adapter);

        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(width, height)
                .create();

        int scrollHeight = recycleruser.getScrollY();
        // Compares scrollHeight minus the popup height minus position × (row height + 15dp) with
        // 0. At or below 0 the popup drops below the row; otherwise it is shifted up by its own
        // height plus the row height to sit above it. With a scroll of 0 the value is never
        // positive, so it shows below.
        if (scrollHeight - height - (position * (v.getMeasuredHeight() + UsefullUtill.dp2px(this, 15))) <= 0) {
            popupWindow.showAsDropDown(v, 0, 0);
        } else
            popupWindow.showAsDropDown(v, 0, -(height + v.getMeasuredHeight()));
    }

    private void resetNickName(final UserList userList, String deviceName) {
        // Sends one attribute change, key "name", for the existing virtual user. On success
        // ResetNickNameCallback updates the local object and hides the HUD.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> item = new HashMap<>();
        item.put("attrKey", "name");
        item.put("attrValue", deviceName);
        list.add(item);
        EqSettingHelp.updateVirtualUser(userList.getUserId(), 2, list, new ResetNickNameCallback(Lock2UserManagerActivity.this, userList, deviceName));

        showHUDProgress();
    }

    private void deleteKey(String keyId, int keyType) {
        // Asks the lock to delete the key through the DeleteKey service. The list changes only
        // when a later status push arrives, and the linked virtual user is removed when the
        // KeyDeletedNotification event arrives.
        HashMap<String, Object> args = new HashMap<>();
        args.put("KeyID", keyId);
        args.put("LockType", keyType);
        EqSettingHelp.invokeService(subDevice.getIotId(), "DeleteKey", args, new DeleteKeyCallback(Lock2UserManagerActivity.this));

        showHUDProgress();
    }

    private void showDeleteKeyTips(String keyId, int keyType) {
        // Nothing is sent until the dialog's button is pressed, which then calls deleteKey.
        new ActivationDeviceTipsDialogFragment()
                .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                    @Override
                    public void onBtnActivationDeviceClick() {
                        deleteKey(keyId, keyType);
                    }
                })
                .setTitle(getString(R.string.delete))
                .setIconUrl("")
                .setIconId(R.drawable.gif_lock2_active)
                .setDialogTips(getString(R.string.tips_lock2_key_delete))
                .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                .setLayoutGravity(Gravity.CENTER)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }

    private void setKeyPermission(String tipsTitle, String keyId, int isValid) {
        // Same tip dialog as deletion. Its button sends SetKeyPermission with the given IsValid
        // and shows the HUD until SetKeyPermissionCallback replies.
        new ActivationDeviceTipsDialogFragment()
                .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                    @Override
                    public void onBtnActivationDeviceClick() {

                        HashMap<String, Object> args = new HashMap<>();
                        args.put("KeyID", keyId);
                        args.put("IsValid", isValid);
                        EqSettingHelp.invokeService(subDevice.getIotId(), "SetKeyPermission", args, new SetKeyPermissionCallback(Lock2UserManagerActivity.this));

                        showHUDProgress();
                    }
                })
                .setTitle(tipsTitle)
                .setIconUrl("")
                .setIconId(R.drawable.gif_lock2_active)
                .setDialogTips(getString(R.string.tips_lock2_key_delete))
                .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                .setLayoutGravity(Gravity.CENTER)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }

    private void deleteVirtualUser(String userId) {
        // Deletes by userId. The callback looks the user up by that id and also removes it from
        // VirtualUserManage.
        EqSettingHelp.deleteVirtualUser(userId, new DeleteVirtualUserCallback(Lock2UserManagerActivity.this, userId));
    }


    private void bindUser(String userId, String keyId, int keyType, int userLimit) {
        // Links the new virtual user to the lock key. On failure BindUserCallback deletes that
        // user, so no virtual user is left without a key.
        EqSettingHelp.bindLockKeyUser(userId, keyId, keyType, userLimit, subDevice.getIotId(), new BindUserCallback(Lock2UserManagerActivity.this, userId));
        showHUDProgress();
    }

    /**
     * Creates a virtual user with a "name" attribute and a "displayName" attribute holding JSON
     * such as {"LockType":2,"UserLimit":1,"lockUserId":"5"}. GetLockUserListCallback reads that
     * JSON back to link the user to its key.
     */
    private void createVirtualUser(String deviceName, String keyId, int keyType, int userLimit) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> item = new HashMap<>();
        item.put("attrKey", "name");
        item.put("attrValue", deviceName);
        list.add(item);

        try {
            JSONObject object = new JSONObject();
            object.put("LockType", keyType);
            object.put("UserLimit", userLimit);
            object.put("lockUserId", keyId);
            String display = object.toString();
            Map<String, String> item1 = new HashMap<>();
            item1.put("attrKey", "displayName");
            item1.put("attrValue", display);
            list.add(item1);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // The callback reads the new userId and chains straight into bindUser, so create and bind
        // always run in that order.
        EqSettingHelp.createVirtualUser(list, new CreateVirtualUserCallback(Lock2UserManagerActivity.this, keyId, keyType, userLimit));
        showHUDProgress();
    }

    /**
     * Replaces userListList with the server's virtual users and registers each one in
     * VirtualUserManage under the device name.
     */
    private static class GetLockUserListCallback extends MyIotCallback {
        private WeakReference<Lock2UserManagerActivity> lock2UserManagerActivity;

        public GetLockUserListCallback(Lock2UserManagerActivity lock2UserManagerActivity) {
            super(lock2UserManagerActivity);
            this.lock2UserManagerActivity = new WeakReference<>(lock2UserManagerActivity);
        }

        @Override
        public void onSucceed(String data) {
            BaseApplication.getMyApplication().getLogger().d("data:" + data);
            try {
                JSONArray array = new JSONArray(data);
                int size = array.length();
                // Cleared only after the JSON array parses. A malformed reply leaves the old list,
                // while a failure partway keeps the users added so far.
                lock2UserManagerActivity.get().userListList.clear();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);

                    UserList userList = new UserList();
                    userList.setUserId(jsonObject.getString("userId"));
                    if (jsonObject.has("attrList")) {
                        JSONArray array1 = jsonObject.getJSONArray("attrList");
                        int size1 = array1.length();
                        for (int j = 0; j < size1; j++) {
                            JSONObject jsonObject1 = array1.getJSONObject(j);
                            if ("name".equals(jsonObject1.getString("attrKey"))) {
                                userList.setNikeName(jsonObject1.getString("attrValue"));
                            } else if ("displayName".equals(jsonObject1.getString("attrKey"))) {
                                // A displayName that is not JSON is logged and skipped. That user
                                // keeps no key id, so no row shows its name.
                                try {
                                    JSONObject jsonObject2 = new JSONObject(jsonObject1.getString("attrValue"));
                                    if (jsonObject2.has("LockType")) {
                                        userList.setKeyType(jsonObject2.getInt("LockType"));
                                    }
                                    if (jsonObject2.has("UserLimit")) {
                                        userList.setUserType(jsonObject2.getInt("UserLimit"));
                                    }
                                    if (jsonObject2.has("lockUserId")) {
                                        userList.setKeyId(jsonObject2.getString("lockUserId"));
                                    }
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        }
                    }
                    lock2UserManagerActivity.get().userListList.add(userList);

                    VirtualUserManage.getInstance().putVirtualUser(lock2UserManagerActivity.get().subDevice.getDeviceName(), userList);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // Refreshes the rows even when parsing failed, so nicknames reflect whatever is in
            // userListList now.
            lock2UserManagerActivity.get().mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Two ways to delete. Built with a UserList, it removes that exact object from the list only.
     * Built with a userId, it finds the user by id and also removes it from VirtualUserManage.
     */
    private static class DeleteVirtualUserCallback extends MyIotCallback {
        private WeakReference<Lock2UserManagerActivity> lock2UserManagerActivity;
        private String userId;
        private UserList userList;

        public DeleteVirtualUserCallback(Lock2UserManagerActivity lock2UserManagerActivity, UserList userList) {
            super(lock2UserManagerActivity);
            this.lock2UserManagerActivity = new WeakReference<>(lock2UserManagerActivity);
            this.userList = userList;
        }

        public DeleteVirtualUserCallback(Lock2UserManagerActivity lock2UserManagerActivity, String userId) {
            super(lock2UserManagerActivity);
            this.lock2UserManagerActivity = new WeakReference<>(lock2UserManagerActivity);
            this.userId = userId;
        }

        @Override
        public void onSucceed(String data) {
            BaseApplication.getMyApplication().getLogger().d("data:" + data);
            // Removing by object uses UserList.equals. The userId branch below then does nothing,
            // because userId is null on that path.
            if (userList != null) lock2UserManagerActivity.get().userListList.remove(userList);
            if (!TextUtils.isEmpty(userId)) {
                // Stops at the first match, so only one entry is removed even if several share a
                // userId.
                for (int i = 0; i < lock2UserManagerActivity.get().userListList.size(); i++) {
                    UserList userList = lock2UserManagerActivity.get().userListList.get(i);
                    if (userId.equals(userList.getUserId())) {
                        lock2UserManagerActivity.get().userListList.remove(userList);
                        VirtualUserManage.getInstance().removeVirtualUser(lock2UserManagerActivity.get().subDevice.getDeviceName(), userList.getKeyId());
                        break;
                    }
                }
            }

            lock2UserManagerActivity.get().mAdapter.notifyDataSetChanged();
        }

        @Override
        public int getErrTipsResId() {
            return 0;
        }
    }

    private static class BindUserCallback extends MyIotCallback {
        private WeakReference<Lock2UserManagerActivity> lock2UserManagerActivity;
        private String userId;

        /**
         * Keeps the userId so onFail can delete the virtual user that was just created for this
         * bind.
         */
        public BindUserCallback(Lock2UserManagerActivity lock2UserManagerActivity, String userId) {
            super(lock2UserManagerActivity);
            this.lock2UserManagerActivity = new WeakReference<>(lock2UserManagerActivity);
            this.userId = userId;
        }

        @Override
        public void onSucceed(String data) {
            try {
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                lock2UserManagerActivity.get().dismissHUMProgress();
                // Reloads the virtual users so the new nickname appears on its key row.
                lock2UserManagerActivity.get().getLockUserList();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                // Deleting the unbound user keeps the server from holding a named user with no
                // key. The HUD is shown again while that delete runs.
                lock2UserManagerActivity.get().deleteVirtualUser(userId);
                lock2UserManagerActivity.get().showHUDProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private static class CreateVirtualUserCallback extends MyIotCallback {
        private WeakReference<Lock2UserManagerActivity> lock2UserManagerActivity;
        private String keyId;
        private int keyType;
        private int userType;

        public CreateVirtualUserCallback(Lock2UserManagerActivity lock2UserManagerActivity, String keyId, int keyType, int userType) {
            super(lock2UserManagerActivity);
            this.lock2UserManagerActivity = new WeakReference<>(lock2UserManagerActivity);
            this.keyId = keyId;
            this.keyType = keyType;
            this.userType = userType;
        }

        @Override
        public void onSucceed(String data) {
            try {
                // The reply must contain "userId". If it does not, the exception is logged and no
                // bind is attempted.
                JSONObject jsonObject = new JSONObject(data);
                String userId = jsonObject.getString("userId");
                lock2UserManagerActivity.get().bindUser(userId, keyId, keyType, userType);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private static class ResetNickNameCallback extends MyIotCallback {
        private WeakReference<Lock2UserManagerActivity> lock2UserManagerActivity;
        private UserList userList;
        private String deviceName;

        public ResetNickNameCallback(Lock2UserManagerActivity lock2UserManagerActivity, UserList userList, String deviceName) {
            super(lock2UserManagerActivity);
            this.lock2UserManagerActivity = new WeakReference<>(lock2UserManagerActivity);
            this.userList = userList;
            this.deviceName = deviceName;
        }

        @Override
        public void onSucceed(String data) {
            // Updates the shared UserList in place. Because the rows look names up in
            // userListList, a refresh is enough and no reload is needed.
            userList.setNikeName(deviceName);
            lock2UserManagerActivity.get().mAdapter.notifyDataSetChanged();
            lock2UserManagerActivity.get().dismissHUMProgress();
        }
    }

    private static class DeleteKeyCallback extends MyIotCallback {
        private WeakReference<Lock2UserManagerActivity> lock2UserManagerActivity;

        public DeleteKeyCallback(Lock2UserManagerActivity lock2UserManagerActivity) {
            super(lock2UserManagerActivity);
            this.lock2UserManagerActivity = new WeakReference<>(lock2UserManagerActivity);
        }

        @Override
        public void onSucceed(String data) {
            // Only closes the HUD. The key leaves the list on the next status push, and its
            // virtual user is handled in onDeviceEvents.
            lock2UserManagerActivity.get().dismissHUMProgress();
        }
    }

    private static class SetKeyPermissionCallback extends MyIotCallback {
        private WeakReference<Lock2UserManagerActivity> lock2UserManagerActivity;

        public SetKeyPermissionCallback(Lock2UserManagerActivity lock2UserManagerActivity) {
            super(lock2UserManagerActivity);
            this.lock2UserManagerActivity = new WeakReference<>(lock2UserManagerActivity);
        }

        @Override
        public void onSucceed(String data) {
            try {
                // Only closes the HUD. The new IsValid value reaches the row through the next
                // status push.
                lock2UserManagerActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }

    /**
     * Finds virtual users whose key is no longer on the lock and deletes them on the server and in
     * VirtualUserManage.
     */
    private void deleteUnBindUser() {
        // Works on a copy, so the removals that pick out bound users do not change userListList
        // itself.
        List<UserList> unBindUserList = new ArrayList<>(userListList);
        for (int i = 0; i < lockKeys.size(); i++) {
            LockKey lockKey = lockKeys.get(i);
            for (int j = 0; j < unBindUserList.size(); j++) {
                // Each key removes at most one matching user. Users with a null key id never match
                // and so count as unbound.
                if (lockKey.KeyID.equals(unBindUserList.get(j).getKeyId())) {
                    unBindUserList.remove(j);
                    break;
                }
            }
        }

        // For example, users bound to keys 1, 2 and 3 with the lock reporting 1 and 3 leaves only
        // the user of key 2 here. If userListList has not loaded yet, nothing is deleted.
        for (int i = 0; i < unBindUserList.size(); i++) {
            deleteVirtualUser(unBindUserList.get(i).getUserId());
            VirtualUserManage.getInstance().removeVirtualUser(subDevice.getDeviceName(), unBindUserList.get(i).getKeyId());
        }
    }
}
