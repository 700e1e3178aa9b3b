/*
 * Shows the users registered on a lock sub-device and lets the user rename, delete, enable or
 * disable them. Each resume fetches the virtual users for subDevice through EqSettingHelp, and
 * GetLockUserListCallback rebuilds userListList in place, then switches between the list and the
 * empty container. Device status pushes fill lockKeys, which the long-press menu reads to choose
 * between enable and disable. The rename, key-delete and key-permission requests show the HUD
 * progress, and their static callbacks, holding the activity only weakly, update local state and
 * dismiss it. Deleting a user removes the virtual user first and only on success deletes the key
 * on the lock.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.UserList;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.DeleteKeyTipsFragment;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserIdentitySettingsActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
	private final static int REQUEST_TIMER = 1000;
	private final static int MESSAGE_UP_UI = 1001;

	private View titleBar;
	private ImageView titleBarReturn;
	private TextView titleBarTitle;
	private ImageView titleBarMore;
	private FamiliarRecyclerView recycleruser;
	private View containerNoUser;
	private TextView txtAddUser;
	private FamiliarEasyAdapter<UserList> mAdapter;

	/**
	 * Backing list shared with mAdapter, which was built over this same reference. It must be
	 * cleared and refilled in place, never reassigned, or the adapter would keep showing the old
	 * list.
	 */
	List<UserList> userListList = new ArrayList<UserList>();

	/**
	 * A MESSAGE_UP_UI message redraws the user list on the thread this handler belongs to. Any
	 * other message is ignored apart from the superclass handling.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {


				case MESSAGE_UP_UI:
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();

		// Switches the display on and keeps it on while the screen is open.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// The layout must be set before initView looks up the views, and initView must run before
		// initEven, which sets listeners and the adapter on those views.
		setContentView(R.layout.common_activity_user_ldentit_setting);
		StatusBarUtil.setTranslucent(this, 50);
		initView();
		initEven();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Without a sub-device there is no iotId to query, so nothing is fetched. When it is
		// present the list is reloaded on every resume, so returning from
		// ChoiceUserIdentityActivity shows users added there.
		if(subDevice == null){
			return;
		}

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
		// When UsefullUtill.judgeClick rejects a click on this id within the 200 ms window, the
		// click is logged and dropped before any action runs.
		if(!UsefullUtill.judgeClick(id, 200L)){
			BaseApplication.getMyApplication().getLogger().e("点击过快");
			return;
		}

		if(id == R.id.title_bar_return){

			finish();

		} else if(id == R.id.title_bar_more || id == R.id.txt_add_user){

			// Any status other than 1 is treated as offline: adding a user is refused with a tip
			// and no screen is opened.
			if(subDevice.getStatus() != 1){
				SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
				return;
			}

			// Forwards the extras this screen was started with, so the next screen receives the
			// same device data.
			openActivity(ChoiceUserIdentityActivity.class, getIntent().getExtras());

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Scales a pressed view to 95% and restores it on release or cancel. Returning false
		// leaves the event unconsumed, so onClick still fires.
		int aciton=event.getAction();

		switch (aciton){

			case MotionEvent.ACTION_DOWN:
				// 按下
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


	/**
	 * Key records from the last device status push. The long-press menu uses them to decide
	 * whether to offer enable or disable. Only onDeviceStatus changes this list; setKeyPermission
	 * does not update it.
	 */
	private List<LockKey> lockKeys = new ArrayList<>();

	@Override
	protected void onDeviceStatus(String deviceStatus) {
		try{

			// Expects a shape like
			// {"LockKeys":{"value":[{"KeyID":..,"LockType":..,"UserLimit":..,"IsValid":..,"KeyNickName":..}]}}.
			// A status without LockKeys leaves the previous keys untouched.
			JSONObject jsonObject = new JSONObject(deviceStatus);
			if(jsonObject.has("LockKeys")){

				JSONArray jsonArrayLockKeys = jsonObject.getJSONObject("LockKeys").getJSONArray("value");
				int lockKeysSize = jsonArrayLockKeys.length();
				// The list is cleared only once LockKeys is known to exist. A malformed entry
				// throws into the catch, leaving the keys parsed before it in the list.
				lockKeys.clear();

				for(int i = 0; i < lockKeysSize; i++){
					JSONObject jsonObjectLockKeys = jsonArrayLockKeys.getJSONObject(i);
					LockKey lockKey = new LockKey();
					lockKey.KeyID = jsonObjectLockKeys.getString("KeyID");
					lockKey.LockType = jsonObjectLockKeys.getInt("LockType");
					lockKey.UserLimit = jsonObjectLockKeys.getInt("UserLimit");
					lockKey.IsValid = jsonObjectLockKeys.getInt("IsValid");
					lockKey.KeyNickName = jsonObjectLockKeys.getString("KeyNickName");

					lockKeys.add(lockKey);
				}
			}

		}catch (Exception e){
			BaseApplication.getMyApplication().getLogger().e(e);
		}
	}

	private void initView(){
		titleBar = findViewById(R.id.title_bar);
		titleBarReturn = (ImageView)findViewById(R.id.title_bar_return);
		titleBarTitle = (TextView)findViewById(R.id.title_bar_title);
		titleBarMore = (ImageView)findViewById(R.id.title_bar_more);
		recycleruser = (FamiliarRecyclerView)findViewById(R.id.recycler_user);
		containerNoUser = findViewById(R.id.container_no_user);
		txtAddUser = (TextView)findViewById(R.id.txt_add_user);
	}

	private void initEven(){
		titleBarTitle.setText(R.string.txt_lock2_user_manage);
		titleBarMore.setColorFilter(getResources().getColor(R.color.color_4e4e4e));

		titleBarReturn.setOnClickListener(this);
		titleBarMore.setOnClickListener(this);
		txtAddUser.setOnClickListener(this);

		titleBarReturn.setOnTouchListener(this);
		titleBarMore.setOnTouchListener(this);

		// Binds rows from userListList. getKeyType 1, 2 and 3 select the fingerprint, password and
		// access-card icons. getUserType 1, 2 and 3 select home_manage_member, home_manage_admin
		// and txt_lock_user_type_stress. For any other value nothing is set, so the view keeps
		// whatever it showed before.
		mAdapter = new FamiliarEasyAdapter<UserList>(this, R.layout.common_item_lock2_user, userListList) {

			@Override
			public void onBindViewHolder(ViewHolder holder, int position) {

				if(position < 0 || position >= userListList.size()){
					return;
				}

				final UserList userList = userListList.get(position);
				TextView textViewNikename = holder.findView(R.id.text_nikename);
				TextView textViewType = holder.findView(R.id.text_type);

				ImageView imgLockType = holder.findView(R.id.img_lock_type);
				TextView txtUserType = holder.findView(R.id.txt_user_type);

				textViewNikename.setText(userList.getNikeName());
				textViewType.setText(userList.getLockType());

				switch (userList.getKeyType()){
					case 1:
						imgLockType.setImageResource(R.drawable.icon_lock2_fingerprint);
						break;

					case 2:
						imgLockType.setImageResource(R.drawable.icon_lock2_password);
						break;

					case 3:
						imgLockType.setImageResource(R.drawable.icon_lock2_access_card);
						break;

				}

				switch (userList.getUserType()){
					case 1:
						txtUserType.setText(R.string.home_manage_member);
						break;

					case 2:
						txtUserType.setText(R.string.home_manage_admin);
						break;

					case 3:
						txtUserType.setText(R.string.txt_lock_user_type_stress);
						break;
				}

			}
		};

		recycleruser.setAdapter(mAdapter);

		// A short tap goes straight to the rename dialog, while a long press opens the action
		// menu. Both check the position against the current list size first.
		recycleruser.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(FamiliarRecyclerView view, final View root_view, final int position) {

				if(position < 0 || position >= userListList.size()){
					return;
				}

				final UserList userList = userListList.get(position);
				String userName = userList.getNikeName();

				showChangeNameDialog(getString(R.string.txt_reset_nickname), getString(R.string.onoff_Please_input_user_name), userName, (dialog, dialogView) -> {

					ClearEditText edit0 = (ClearEditText)dialogView.findViewById(R.id.edit0);

					String newName = edit0.getText().toString();

					BaseApplication.getMyApplication().getLogger().e("deviceName:" + newName);

					// An empty name only shows a tip, and no request is sent.
					if(SmartHomeUtils.isEmptyString(newName)){
						SmartHomeUtils.shortErrTips(getString(R.string.onoff_The_user_nickname_cannot_be_empty));
						return;
					}

					resetNickName(userList, newName);
				});

			}
		});


		recycleruser.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(FamiliarRecyclerView view, View root_view, int position) {

				onUserLongClick(root_view,position);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

	}

	private void getLockUserList(){
		// The result arrives in GetLockUserListCallback, which replaces the contents of
		// userListList.
		EqSettingHelp.getLockDevVirtualUser(subDevice.getIotId(), new GetLockUserListCallback(this));
	}

	private void unBindUser(UserList userList){
		// This call only removes the virtual user. The lock key is deleted afterwards by
		// DeleteVirtualUserCallback, which calls deleteKey.
		EqSettingHelp.deleteVirtualUser(userList.getUserId(), new DeleteVirtualUserCallback(this, userList));
	}

	/**
	 * The menu opened by the last long press. Action branches dismiss it, and each long press
	 * replaces it.
	 */
	private CommonPopupWindow popupWindow;

	/**
	 * Builds a menu of text labels for the pressed user and shows it next to the row. Each tap is
	 * routed by comparing the label text with the same resource strings, so the labels must stay
	 * distinct.
	 */
	private void onUserLongClick(View view, int position){

		if(position < 0 || position >= userListList.size()){
			return;
		}

		final UserList userList = userListList.get(position);

		final List<String> conditionList = new ArrayList<>();
		// 420: lock type that supports enabling / disabling keys
		if(420 == SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())){

			conditionList.add(getString(R.string.txt_reset_nickname));
			LockKey lockKey = null;

			// Finds the key with the same id and type as the user. A user with no key id throws
			// inside the try and is logged, and the loop goes on. With no match, neither enable
			// nor disable is offered.
			for(int i = 0; i < lockKeys.size(); i++){

				try {

					if(userList.getKeyId().equals(lockKeys.get(i).KeyID) && userList.getKeyType() == lockKeys.get(i).LockType){
						lockKey = lockKeys.get(i);
						break;
					}

				}catch (Exception e){
					BaseApplication.getMyApplication().getLogger().e(e);
				}
			}

			if(lockKey != null){
				// IsValid 1 means the key is enabled, so the option offered is to disable it. Any
				// other value offers enable.
				if(lockKey.IsValid == 1){
					conditionList.add(getString(R.string.txt_disable_user));
				}else{
					conditionList.add(getString(R.string.txt_enable_user));
				}
			}

			conditionList.add(getString(R.string.delete));

			conditionList.add(getString(R.string.cancel));

		}else{

			conditionList.add(getString(R.string.txt_reset_nickname));

			conditionList.add(getString(R.string.delete));

			conditionList.add(getString(R.string.cancel));

		}

		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_familiar_recycler, null);

		FamiliarRecyclerView conditionsFRC = contentView.findViewById(R.id.recycler_conditions);
		FamiliarEasyAdapter<String> conditionsAdapter = new FamiliarEasyAdapter<String>(this, R.layout.item_condition, conditionList) {

			@Override
			public void onBindViewHolder(ViewHolder holder, int position) {
				TextView textView = holder.findView(R.id.txt_launch_condition);
				BaseApplication.getMyApplication().getLogger().i(conditionList.get(position));
				textView.setText(conditionList.get(position));

			}
		};

		conditionsFRC.setOnItemClickListener((view2, view3, position2) -> {
			BaseApplication.getMyApplication().getLogger().i("点击那个？" + conditionList.get(position2));
			if(conditionList.get(position2).equals(getString(R.string.txt_reset_nickname))){

				String userName = userList.getNikeName();
				showChangeNameDialog(conditionList.get(position2), getString(R.string.onoff_Please_input_user_name), userName, (dialog, dialogView) -> {

					ClearEditText edit0 = (ClearEditText)dialogView.findViewById(R.id.edit0);

					String newName = edit0.getText().toString();

					BaseApplication.getMyApplication().getLogger().e("deviceName:" + newName);

					if(SmartHomeUtils.isEmptyString(newName)){
						SmartHomeUtils.shortErrTips(getString(R.string.onoff_The_user_nickname_cannot_be_empty));
						return;
					}

					resetNickName(userList, newName);
				});

			}else if(conditionList.get(position2).equals(getString(R.string.delete))){

				// Each write action refuses to run while the device is offline, closing the menu
				// itself because it returns before the shared dismiss at the end.
				if(subDevice.getStatus() != 1){
					SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));

					if(popupWindow != null){
						popupWindow.dismiss();
					}
					return;
				}

				String userName = userList.getNikeName();
				MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
				builder.setTitle(userName);
				builder.setMessage(getString(R.string.sure_to_delete));
				// Deletion happens only after confirmation in the dialog. Cancel does nothing.
				builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {

					unBindUser(userList);

				});
				builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

				});
				builder.create();
				builder.show();

			}else if(conditionList.get(position2).equals(getString(R.string.txt_disable_user))){

				if(subDevice.getStatus() != 1){
					SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));

					if(popupWindow != null){
						popupWindow.dismiss();
					}
					return;
				}

				String userName = userList.getNikeName();
				MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
				builder.setTitle("");
				builder.setMessage(String.format(getString(R.string.tips_disable_user), userName));
				builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {

					// 0 disables the key and 1 enables it, matching the setKeyPermission
					// parameter.
					setKeyPermission(userList.getKeyId(), 0);

				});
				builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

				});
				builder.create();
				builder.show();

			}else if(conditionList.get(position2).equals(getString(R.string.txt_enable_user))){

				if(subDevice.getStatus() != 1){
					SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));

					if(popupWindow != null){
						popupWindow.dismiss();
					}
					return;
				}

				String userName = userList.getNikeName();

				MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
				builder.setTitle("");
				builder.setMessage(String.format(getString(R.string.tips_enable_user), userName));
				builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {

					setKeyPermission(userList.getKeyId(), 1);

				});
				builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

				});
				builder.create();
				builder.show();
			}else if(conditionList.get(position2).equals(getString(R.string.cancel))){


			}

			// Every branch that does not return early ends here, including cancel, so the menu
			// closes after any choice.
			if(popupWindow != null){
				popupWindow.dismiss();
			}


		});
		conditionsFRC.setAdapter(conditionsAdapter);

		popupWindow = new CommonPopupWindow.Builder(this)
				.setView(contentView)
				.setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				.create();


		int line = position / 2;
		if((recycleruser.getScrollY() + popupWindow.getHeight() - view.getMeasuredHeight() * line) >= 0 ){

			popupWindow.showAsDropDown(view, 0, 0);

		}else{

			popupWindow.showAsDropDown(view, 0, -(popupWindow.getHeight() + view.getMeasuredHeight()));

		}

	}

	/**
	 * 修改用户昵称
	 * @param userList
	 * @param userName
	 */
	final void resetNickName(UserList userList, final String userName){
		// Sends a single attribute with attrKey "name". That is the same key
		// GetLockUserListCallback reads into the nickname, so a later reload shows the new name.
		List<Map<String, String>> attrList = new ArrayList<>();
		Map<String, String> map = new HashMap<>();
		map.put("attrKey", "name");
		map.put("attrValue", userName);
		attrList.add(map);
		EqSettingHelp.updateVirtualUser(userList.getUserId(), 2, attrList, new ResetNickNameCallback(this, userList, userName));


		// The progress stays until ResetNickNameCallback dismisses it after success.
		showHUDProgress();
	}

	/**
	 * 删除Key
	 * @param userList
	 */
	private void deleteKey(UserList userList){
		// The key is identified by the user's key id together with its type as LockType, the same
		// pair used to match lockKeys.
		HashMap<String, Object> map = new HashMap<>();
		map.put("KeyID", userList.getKeyId());
		map.put("LockType", userList.getKeyType());
		EqSettingHelp.invokeService(subDevice.getIotId(), "DeleteKey", map, new DeleteKeyCallback(this));

		showHUDProgress();
	}

	/**
	 * DeleteKeyTipsFragment
	 * @param keyType
	 */
	private void showDeleteKeyTips(int keyType){

		// Shown after a user is deleted, using the key type to choose its content.
		// setmCancelAble(false) keeps it from being dismissed by an outside tap, and its cancel
		// listener does nothing.
		new DeleteKeyTipsFragment()
				.setOnDialogDismissListener(new DeleteKeyTipsFragment.OnDialogDismissListener() {
					@Override
					public void onCancel() {

					}
				})
				.setKeyType(keyType)
				.setmMargin(12)
				.setLayoutGravity(Gravity.CENTER)
				.setmCancelAble(false)
				.show(getSupportFragmentManager());
	}

	/**
	 * 设置密钥权限
	 * @param keyId
	 * @param isValid    1:启用,0:禁用
	 */
	private void setKeyPermission(String keyId, int isValid){

		// Sent as the device service "IsValid" with KeyID and IsValid. The local lockKeys entry is
		// not changed here, so the menu label follows only the next status push.
		HashMap<String, Object> map = new HashMap<>();
		map.put("KeyID", keyId);
		map.put("IsValid", isValid);
		EqSettingHelp.invokeService(subDevice.getIotId(), "IsValid", map, new SetKeyPermissionCallback(this));

		showHUDProgress();
	}


	private static class GetLockUserListCallback extends MyIotCallback{

		private WeakReference<UserIdentitySettingsActivity> userIdentitySettingsActivity;

		public GetLockUserListCallback(UserIdentitySettingsActivity obj) {
			super(obj);
			userIdentitySettingsActivity = new WeakReference<>(obj);
		}

		@Override
		public void onSucceed(String data) {
			BaseApplication.getMyApplication().getLogger().d("data:" + data);

			try {
				// Each array element needs a userId. Its attrList may carry "name", which becomes
				// the nickname, and "displayName", whose attrValue is itself a JSON string holding
				// LockType (the key type), UserLimit (the user type) and lockUserId (the key id).
				JSONArray jsonArray = new JSONArray(data);

				int jsonSize = jsonArray.length();
				// The list is cleared before parsing. If a later element throws, the outer catch
				// keeps only the users added before it, and the refresh below still runs.
				userIdentitySettingsActivity.get().userListList.clear();
				for (int i = 0; i < jsonSize; i++) {

					JSONObject jsonObject = jsonArray.getJSONObject(i);

					UserList userList = new UserList();
					userList.setUserId(jsonObject.getString("userId"));

					if (jsonObject.has("attrList")) {
						JSONArray jsonArrayAttrList = jsonObject.getJSONArray("attrList");
						int jsonArrayAttrListSize = jsonArrayAttrList.length();
						for (int j = 0; j < jsonArrayAttrListSize; j++) {
							JSONObject jsonObjectAttrList = jsonArrayAttrList.getJSONObject(j);

							if("name".equals(jsonObjectAttrList.getString("attrKey"))){
								userList.setNikeName(jsonObjectAttrList.getString("attrValue"));
							}else if("displayName".equals(jsonObjectAttrList.getString("attrKey"))){

								// A bad displayName value is logged on its own, and the user is
								// still added with whatever fields were set.
								try {
									JSONObject jsonObjectAttrValue = new JSONObject(jsonObjectAttrList.getString("attrValue"));
									if(jsonObjectAttrValue.has("LockType")){
										userList.setKeyType(jsonObjectAttrValue.getInt("LockType"));
									}

									if(jsonObjectAttrValue.has("UserLimit")){
										userList.setUserType(jsonObjectAttrValue.getInt("UserLimit"));
									}

									if(jsonObjectAttrValue.has("lockUserId")){
										userList.setKeyId(jsonObjectAttrValue.getString("lockUserId"));
									}

								}catch (Exception e){
									BaseApplication.getMyApplication().getLogger().e(e);
								}

							}
						}
					}

					userIdentitySettingsActivity.get().userListList.add(userList);
				}

			}catch (Exception e){
				BaseApplication.getMyApplication().getLogger().e(e);
			}

			// Runs even after a parse failure, so the screen always matches the current contents
			// of the list, including the empty view when no user was parsed.
			userIdentitySettingsActivity.get().mAdapter.notifyDataSetChanged();

			if (SmartHomeUtils.isEmptyList(userIdentitySettingsActivity.get().userListList)) {
				userIdentitySettingsActivity.get().recycleruser.setVisibility(View.GONE);
				userIdentitySettingsActivity.get().containerNoUser.setVisibility(View.VISIBLE);
			} else {
				userIdentitySettingsActivity.get().recycleruser.setVisibility(View.VISIBLE);
				userIdentitySettingsActivity.get().containerNoUser.setVisibility(View.GONE);
			}

		}
	}

	private static class DeleteVirtualUserCallback extends MyIotCallback{

		private WeakReference<UserIdentitySettingsActivity> userIdentitySettingsActivity;
		private UserList userList;

		public DeleteVirtualUserCallback(UserIdentitySettingsActivity obj, UserList userList) {
			super(obj);
			userIdentitySettingsActivity = new WeakReference<>(obj);
			this.userList = userList;
		}

		@Override
		public void onSucceed(String data) {
			BaseApplication.getMyApplication().getLogger().d("data:" + data);

			// deleteKey reads the key id and type from this same object, so removing it from the
			// list afterwards does not affect the request. The HUD shown by deleteKey is dismissed
			// in DeleteKeyCallback.
			userIdentitySettingsActivity.get().deleteKey(userList);
			userIdentitySettingsActivity.get().userListList.remove(userList);
			userIdentitySettingsActivity.get().mAdapter.notifyDataSetChanged();
			// Only the empty case is handled here. When users remain, the list is already visible.
			if (SmartHomeUtils.isEmptyList(userIdentitySettingsActivity.get().userListList)) {
				userIdentitySettingsActivity.get().recycleruser.setVisibility(View.GONE);
				userIdentitySettingsActivity.get().containerNoUser.setVisibility(View.VISIBLE);
			}

			userIdentitySettingsActivity.get().showDeleteKeyTips(userList.getKeyType());
		}
	}

	private static class ResetNickNameCallback extends MyIotCallback{

		private WeakReference<UserIdentitySettingsActivity> userIdentitySettingsActivity;
		private UserList userList;
		private String nickname;

		public ResetNickNameCallback(UserIdentitySettingsActivity obj, UserList userList, String nickname) {
			super(obj);
			userIdentitySettingsActivity = new WeakReference<>(obj);
			this.userList = userList;
			this.nickname = nickname;
		}

		@Override
		public void onSucceed(String data) {
			// The name is changed on the shared object in userListList, so the notify below
			// redraws the row without a reload.
			userList.setNikeName(nickname);
			userIdentitySettingsActivity.get().mAdapter.notifyDataSetChanged();

			userIdentitySettingsActivity.get().dismissHUMProgress();
		}
	}

	private static class DeleteKeyCallback extends MyIotCallback{

		private WeakReference<UserIdentitySettingsActivity> userIdentitySettingsActivity;

		public DeleteKeyCallback(UserIdentitySettingsActivity obj) {
			super(obj);
			userIdentitySettingsActivity = new WeakReference<>(obj);
		}

		@Override
		public void onSucceed(String data) {
			userIdentitySettingsActivity.get().dismissHUMProgress();
		}
	}

	private static class SetKeyPermissionCallback extends MyIotCallback{

		private WeakReference<UserIdentitySettingsActivity> userIdentitySettingsActivity;

		public SetKeyPermissionCallback(UserIdentitySettingsActivity obj) {
			super(obj);
			userIdentitySettingsActivity = new WeakReference<>(obj);
		}

		@Override
		public void onSucceed(String data) {

			try {

				// Only closes the progress. Any exception raised while doing so is logged instead
				// of propagating.
				userIdentitySettingsActivity.get().dismissHUMProgress();

			}catch (Exception e){
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}
	}

	/**
	 * Field names mirror the JSON keys in the LockKeys status, so onDeviceStatus copies each key
	 * by its own name.
	 */
	private static class LockKey{
		private String KeyID;
		private int LockType;
		private int UserLimit;
		private int IsValid;
		private String KeyNickName;
	}

}
