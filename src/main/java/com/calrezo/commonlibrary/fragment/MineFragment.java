/*
 * Shows the "mine" page: a header with the signed-in user's nickname and avatar, three shortcut
 * buttons, and a menu list whose rows and red-dot flags are rebuilt from application state on
 * every onResume. onViewCreated looks up the views and wires the listeners once. onResume then
 * refills the menu, shows the nickname and sends an identity query; the callback matches its
 * entries against the stored credential identity to find the avatar URL. That URL is loaded on the
 * main thread and kept in currentIconUrl, so later resumes show it at once and skip reloading it
 * when unchanged.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.about.AboutActivity;
import com.calrezo.commonlibrary.activity.diary.DeviceMessageActivity;
import com.calrezo.commonlibrary.activity.feedback.DeviceChooseActivity;
import com.calrezo.commonlibrary.activity.html.ProblemActivity;
import com.calrezo.commonlibrary.activity.mine.MoreServiceActivity;
import com.calrezo.commonlibrary.activity.setting.HmWidgetProviderManagerActivity;
import com.calrezo.commonlibrary.activity.setting.SettingActivity;
import com.calrezo.commonlibrary.activity.user.UserInfoActivity;
import com.calrezo.widget.dragindicator.DragIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MineFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Filled by getUserInfo on each resume; the query callback writes the avatar URL into it, and
     * the posted runnable reads it back on the main thread.
     */
    private UserInfo userInfo;
    /**
     * Backing list for the menu adapter. initData clears and refills it, so row positions shift
     * depending on which optional rows were added.
     */
    private List<MineMenu> mineMenus = new ArrayList<>();
    /**
     * Last avatar URL handed to the image loader. It starts empty, so nothing is loaded before the
     * first successful query, and new URLs are compared against it to avoid reloading the same
     * image.
     */
    private String currentIconUrl = "";//当前头像url

    private ImageView imgBgTop;
    private View containerTopUser;
    private ImageView iconAvatar;
    private TextView txtNickName;
    private View containerTopMenu;
    private TextView txtMineDeviceShare;
    private TextView txtMineDeviceMessage;
    private TextView txtMineProductManual;
    private FamiliarRecyclerView recyclerMineMainMenu;
    private View indicatorNew;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.common_fragment_mine, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up before initEven attaches listeners to them, and both run before
        // onResume touches indicatorNew and the menu.
        initView(view);
        initEven();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so optional rows and red-dot flags reflect the
        // current application state after returning from another screen.
        initData();
        getUserInfo();
        // The header dot is shown when any one of the message, notice or share-notice flags is
        // set, and hidden only when all three are clear.
        if(BaseApplication.getMyApplication().isDeviceMessageRed() || BaseApplication.getMyApplication().isDeviceNoticeRed() || BaseApplication.getMyApplication().isDeviceShareNoticeRed()) {
            indicatorNew.setVisibility(View.VISIBLE);
        }else{
            indicatorNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeated clicks on the same id are dropped when UsefullUtill.judgeClick rejects them for
        // the 200 interval argument; the rejected click is only logged.
        if(!UsefullUtill.judgeClick(id, 200)){
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
       // Avatar and nickname both lead to the user info screen.
       if(id == R.id.icon_avatar || id == R.id.txt_nickname){
            openActivity(UserInfoActivity.class);
        }else if(id == R.id.txt_mine_device_share){
            Bundle bundle = new Bundle();
            // Opens the same activity as the message button, but the "mode" extra set to
            // "deviceShare" selects which content it shows.
            bundle.putString("mode", "deviceShare");
            openActivity(DeviceMessageActivity.class, bundle);
        }else if(id == R.id.txt_mine_device_message){
            openActivity(DeviceMessageActivity.class);
        }else if(id == R.id.txt_mine_product_manual){
            Bundle bundle = new Bundle();
            // WEBVIEW_URL carries a page key, not a full address; the menu's common-problem row
            // opens the same activity with the key "FAQ".
            bundle.putString("WEBVIEW_URL", "ProductManuals");
            openActivity(ProblemActivity.class, bundle);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: the view shrinks to 95% while pressed and returns to full size on
        // release or cancel.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }


    private void initView(View view){
        imgBgTop = (ImageView) view.findViewById(R.id.img_bg_top);
        containerTopUser = view.findViewById(R.id.container_top_uer);
        iconAvatar = (ImageView) view.findViewById(R.id.icon_avatar);
        txtNickName = (TextView) view.findViewById(R.id.txt_nickname);
        containerTopMenu = view.findViewById(R.id.container_mine_top_menu);
        txtMineDeviceShare = (TextView) view.findViewById(R.id.txt_mine_device_share);
        txtMineDeviceMessage = (TextView) view.findViewById(R.id.txt_mine_device_message);
        txtMineProductManual = (TextView) view.findViewById(R.id.txt_mine_product_manual);
        recyclerMineMainMenu = (FamiliarRecyclerView) view.findViewById(R.id.recycler_mine_main_menu);
        indicatorNew = view.findViewById(R.id.indicator_new);
    }

    /**
     * Click listeners go on all five header views, but the shrink-on-press touch effect only on
     * the avatar and nickname.
     */
    private void initEven(){
        iconAvatar.setOnClickListener(this);
        txtNickName.setOnClickListener(this);
        txtMineDeviceShare.setOnClickListener(this);
        txtMineDeviceMessage.setOnClickListener(this);
        txtMineProductManual.setOnClickListener(this);
        iconAvatar.setOnTouchListener(this);
        txtNickName.setOnTouchListener(this);
    }

    private void initData(){
        // Cleared first because this runs on every resume; without it the rows would be appended
        // again each time.
        mineMenus.clear();
        // This optional row is added only when the running app's package name equals this exact
        // value.
        if("com.calrezo.heySmartHome".equals(BaseApplication.getMyApplication().getPackageName())) {
            //只有该包名的APP显示小部件
            mineMenus.add(new MineMenu(R.drawable.icon_mine_small_components, R.string.txt_mine_small_components, false));
        }
        // The settings row carries the OTA red-dot flag and the feedback row below carries the
        // feedback flag; both are read once per resume.
        mineMenus.add(new MineMenu(R.drawable.icon_mine_setting, R.string.txt_set, BaseApplication.getMyApplication().isOTARed()));
        mineMenus.add(new MineMenu(R.drawable.icon_mine_common_problem, R.string.Common_problem, false));
        mineMenus.add(new MineMenu(R.drawable.icon_mine_about, R.string.about, false));
        mineMenus.add(new MineMenu(R.drawable.icon_mine_feedback, R.string.txt_feed_back, BaseApplication.getMyApplication().isFeedbackRed()));
        // Same package check as above, so this last row is added only for that app.
        if("com.calrezo.heySmartHome".equals(BaseApplication.getMyApplication().getPackageName())) {
            //只有该包名的APP显示更多服务
            mineMenus.add(new MineMenu(R.drawable.icon_mine_more_service, R.string.txt_mine_more_service, false));
        }
        // A new adapter is set on each call to bind the rebuilt list. Each row shows its own icon
        // on the left and a fixed arrow on the right.
        recyclerMineMainMenu.setAdapter(new FamiliarEasyAdapter<MineMenu>(getContext(), R.layout.common_item_mine_menu, mineMenus) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                // Positions outside the list are logged instead of bound.
                if(position >= 0 && position < mineMenus.size()) {
                    MineMenu mineMenu = mineMenus.get(position);
                    TextView txtMineMenu = (TextView) viewHolder.findView(R.id.txt_mine_menu);
                    DragIndicatorView indicatorNew = (DragIndicatorView) viewHolder.findView(R.id.indicator_new);
                    View viewTopLine = viewHolder.findView(R.id.view_top_line);
                    txtMineMenu.setCompoundDrawablesWithIntrinsicBounds(mineMenu.imgResId, 0, R.drawable.icon_mine_arrow_right, 0);
                    txtMineMenu.setText(mineMenu.txtResId);
                    // The dot is made visible only when the row's flag is set; nothing here sets
                    // it back to hidden.
                    if (mineMenu.isRed) {
                        indicatorNew.setVisibility(View.VISIBLE);
                    }

                    // A separator line appears above every row except the first: with four rows,
                    // positions 1 to 3 get a line and position 0 does not.
                    if(position > 0){
                        viewTopLine.setVisibility(View.VISIBLE);
                    }else{
                        viewTopLine.setVisibility(View.GONE);
                    }
                }else{
                    BaseApplication.getMyApplication().getLogger().e("mineMenus out of bind");
                }
            }
        });
        recyclerMineMainMenu.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if(position >=0 && position < mineMenus.size()) {
                    MineMenu mineMenu = mineMenus.get(position);
                    // Dispatches on the text resource id rather than the position, because the
                    // optional rows move positions. With the package match, position 0 is widgets
                    // and settings is 1; without it, settings is 0.
                    if(mineMenu.txtResId == R.string.txt_mine_small_components){
                        openActivity(HmWidgetProviderManagerActivity.class);
                    }else if(mineMenu.txtResId == R.string.txt_set){
                        openActivity(SettingActivity.class);
                    }else if(mineMenu.txtResId == R.string.Common_problem){
                        Bundle bundle = new Bundle();
                        bundle.putString("WEBVIEW_URL", "FAQ");
                        openActivity(ProblemActivity.class, bundle);
                    }else if(mineMenu.txtResId == R.string.about){
                        openActivity(AboutActivity.class);
                    }else if(mineMenu.txtResId == R.string.txt_feed_back){
                        openActivity(DeviceChooseActivity.class);
                    }else if(mineMenu.txtResId == R.string.txt_mine_more_service){
                        openActivity(MoreServiceActivity.class);
                    }
                }else{
                    BaseApplication.getMyApplication().getLogger().e("mineMenus out of bind");
                }
            }
        });
    }

    private void getUserInfo(){
        // Nothing is updated when not logged in or when no user info is returned, so the header
        // keeps what it showed before.
        if (LoginBusiness.isLogin()) {
            userInfo = LoginBusiness.getUserInfo();
            if(userInfo != null) {
                txtNickName.setText(SmartHomeUtils.getUserName(userInfo));
                // Shows the avatar from an earlier query right away on resume. On first display
                // currentIconUrl is empty, so the image waits for the query below.
                if(!TextUtils.isEmpty(currentIconUrl)){
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),
                            iconAvatar, currentIconUrl, R.drawable.main_right_image_head, true, true);
                }

                // Started after userInfo is assigned, because the response callback writes the
                // avatar URL into that object.
                queryIdentityList();
            }
        }
    }

    /**
     * 获取用户头像url
     */
    private void queryIdentityList(){
        // Builds params of the form {"request": {"identityIds": [identity]}} from the stored
        // credential. If no credential manager or credential is available, the list is sent empty.
        IoTCredentialData iotCredentialData = null;

        IoTCredentialManage iotCredentialManage = IoTCredentialManageImpl.getInstance(BaseApplication.getMyApplication());
        if (iotCredentialManage != null) {
            iotCredentialData = iotCredentialManage.getIoTCredential();
        }

        final Map o = new HashMap();
        List<String> identityIds = new ArrayList<>();
        if (iotCredentialData != null) {
            identityIds.add(iotCredentialData.identity);
        }
        o.put("identityIds", identityIds);

        HashMap<String, Object> m = new HashMap<>();
        m.put("request", o);
        // The path, HTTPS scheme, API version 1.0.4 and iotAuth auth type are fixed values given
        // to the IoT API client; the map above is attached with setParams.
        IoTRequestBuilder builder = new IoTRequestBuilder()
                .setPath("/iotx/account/queryIdentityList")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.4")
                .setAuthType("iotAuth")
                .setParams(m);
        IoTRequest request = builder.build();

        IoTAPIClientFactory init = new IoTAPIClientFactory();
        init.getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception i) {
                // Request failures are only logged, and the avatar stays as it was.
                BaseApplication.getMyApplication().getLogger().e(i);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                try {
                    // Only a 200 code is parsed; any other code is logged along with its value.
                    if (ioTResponse.getCode() == 200) {
                        String data = ioTResponse.getData().toString();
                        BaseApplication.getMyApplication().getLogger().d("data:" + data);
                        // Data is expected as a JSON array of objects, each holding identityId and
                        // avatarUrl. A missing key or non-array data throws and lands in the catch
                        // below.
                        JSONArray jsonArray = new JSONArray(data);
                        // The credential is read again at response time to compare against the
                        // returned entries; if none is available, the response is ignored.
                        IoTCredentialManage iotCredentialManage = IoTCredentialManageImpl.getInstance(BaseApplication.getMyApplication());
                        IoTCredentialData iotCredentialData = null;
                        if (iotCredentialManage != null) {
                            iotCredentialData = iotCredentialManage.getIoTCredential();
                        }
                        if (iotCredentialData != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                String identityId = jsonArray.getJSONObject(j).getString("identityId");
                                BaseApplication.getMyApplication().getLogger().d("my identityId:" + iotCredentialData.identity);
                                BaseApplication.getMyApplication().getLogger().d("read identityId:" + identityId);
                                // The first entry whose identityId equals the local credential
                                // identity wins, and the loop breaks after it.
                                if (iotCredentialData.identity.equals(identityId)) {
                                    //存在当前identityid的头像地址
                                    String avatarUrl = jsonArray.getJSONObject(j).getString("avatarUrl");
                                    BaseApplication.getMyApplication().getLogger().d(avatarUrl);
                                    userInfo.userAvatarUrl = avatarUrl;
                                    // The callback may not run on the main thread, so the view
                                    // update is posted to the main looper.
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            //加载头像
                                            String userAvatarUrl = userInfo.userAvatarUrl;
                                            // Skips empty URLs and the URL already loaded: a
                                            // second resume that returns the same URL leaves the
                                            // image untouched.
                                            if (!TextUtils.isEmpty(userAvatarUrl) && !currentIconUrl.equals(userAvatarUrl)) {
                                                currentIconUrl = userAvatarUrl;
                                                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),
                                                        iconAvatar, userAvatarUrl, R.drawable.main_right_image_head, true, true);
                                            }
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    } else {
                        BaseApplication.getMyApplication().getLogger().e("获取头像url失败 code:" + ioTResponse.getCode());
                    }
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        });
    }

    /**
     * 我的菜单
     */
    private static class MineMenu{
        public int imgResId;//图片资源id
        public int txtResId;//文字资源id
        public boolean isRed;//是否显示小红点

        /**
         * Plain holder read directly by the adapter and the click handler; txtResId also serves as
         * the row's identity when dispatching clicks.
         */
        public MineMenu(int imgResId, int txtResId, boolean isRed){
            this.imgResId = imgResId;
            this.txtResId = txtResId;
            this.isRed = isRed;
        }
    }

}
