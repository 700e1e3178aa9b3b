/*
 * Shows the signed-in account's devices as a paged grid with pull-to-refresh, load-more, push
 * status updates and a long-press menu to rename or delete a device. A refresh (from onResume or a
 * pull) resets to page 1, and load-more asks for the next page. Both go through listByAccount,
 * whose GetDevicesCallbck posts to mHandler to rebuild or extend deviceInfoBeans, sort it and
 * decide whether more pages remain. The isRefresh and isLoadMore flags and pageNo are the shared
 * state that keeps the two paging paths apart; every callback path clears both flags, and a failed
 * load-more rolls pageNo back. Rename and unbind requests each have their own callback, which
 * changes the same list in place on success, while MyMobileDownstreamListener patches device
 * status from pushed messages between onResume and onPause.
 */
package com.calrezo.commonlibrary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.commonlibrary.activity.deviceadd.BindAndUseActivity;
import com.aliyun.iot.ilop.demo.page.ilopmain.LampsActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceChoose2Activity;
import com.calrezo.commonlibrary.activity.gateway.GwActivity;
import com.calrezo.commonlibrary.activity.remotecontroller.RemoteListActivity;
import com.calrezo.commonlibrary.activity.zigbee.SoundAndLightAlarmActivity;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.calrezo.widget.progressbar.RoundProgressBar;
import com.calrezo.widget.recyclerview.CustomLoadMoreView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 描述: 设备列表主页
 * 查询当前账号下的所有设备 然后开始显示
 */
public class HomeFragment2  extends  BaseFragment implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener , FamiliarRefreshRecyclerView.OnLoadMoreListener {
    /**
     * Title bar views, looked up in initWidget; the return button is hidden, and the more and
     * share buttons send their clicks to onClick.
     */
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarShare;

    /**
     * swipeLayout alone triggers pull-to-refresh; the recycler's own pull refresh is turned off in
     * initWidget, so only its load-more footer is used.
     */
    private SwipeRefreshLayout swipeLayout;
    private FamiliarRefreshRecyclerView recyclerDevice;

    /**
     * Page number requested by listByAccount, starting at 1. A refresh resets it to 1, onLoadMore
     * increments it before the request, and every failure path of a load-more decrements it again,
     * so the same page is asked for on the next scroll. Example: after page 1, a load-more asks
     * for page 2; if that fails pageNo goes back to 1 and the next load-more asks for 2 again.
     */
    private int pageNo = 1;
    /**
     * Each request asks for at most 20 devices; together with the reported total this decides
     * whether load-more stays enabled.
     */
    private final int pageSize = 20;

    /**
     * Mark which kind of request is in flight. onRefresh ignores pulls while isLoadMore is set,
     * and onLoadMore ignores scrolls while isRefresh is set. The callbacks read the flags to
     * decide between replacing and appending, then clear both.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;

    /**
     * Backing list for the grid. It is created once in initData and handed to the adapter; after
     * that the code only changes it in place (clear, addAll, remove, sort, setStatus, setNickName)
     * and then calls notifyDataSetChanged. The long-press menu and the push listener read it by
     * position or by key.
     */
    List<DeviceInfoBean> deviceInfoBeans;
    private FamiliarEasyAdapter<DeviceInfoBean> mainDevicesAdapter;

    /**
     * Built in onViewCreated, registered in onResume and unregistered in onPause, so push updates
     * reach the list only while the fragment is resumed.
     */
    private MyMobileDownstreamListener downstreamListener;

    /**
     * Holds the most recent long-press menu so its item click handler can dismiss it; a new window
     * replaces it on each long press.
     */
    private CommonPopupWindow popupWindow;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public HomeFragment2(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the layout's root are not resolved
        // against the container.
        return  inflater.inflate(R.layout.common_fragment_home2,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initWidget must run before initData, because initData attaches the adapter to
        // recyclerDevice. The listener is created here, and onResume, which registers it, always
        // follows onViewCreated.
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
        initData();
        downstreamListener = new MyMobileDownstreamListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置当前登录用户 查询当前账号下的所有拥有的设备
         if (LoginBusiness.isLogin()) {
            // Each time the fragment resumes with a signed-in user it reloads from page 1.
            // Load-more stays off until the response compares total with the list size. When no
            // one is signed in, the current list is left as it is, but the push listener is still
            // registered.
            pageNo = 1;
            isRefresh = true;
            recyclerDevice.setLoadMoreEnabled(false);
            listByAccount();
        }
        //注册下推监听 用来获取平台推送的消息
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        //反注册下推监听
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A result carrying a productKey is forwarded with
        // deviceName and token to BindAndUseActivity; a result without intent data or without a
        // productKey is ignored.
        if(requestCode == 1){//点击扫描界面返回
               BaseApplication.getMyApplication().getLogger().d("onActivityResult");
                if(data != null && data.getStringExtra("productKey") != null){//扫码成功之后
                     Bundle bundle = new Bundle();
                    //携带产品key 和  设备名称
                     bundle.putString("productKey",data.getStringExtra("productKey"));
                     bundle.putString("deviceName",data.getStringExtra("deviceName"));
                     bundle.putString("token",data.getStringExtra("token"));
                     Intent intent = new Intent(getActivity(), BindAndUseActivity.class);
                     intent.putExtras(bundle);
                    startActivity(intent);
                }
        }
    }

    /****************************  onRefresh/onLoadMore    ********************************/
    @Override
    public void onRefresh() {
        // While a load-more is in flight the pull is cancelled right away and no request is sent,
        // so the two paging paths never run together from this entry point.
        if(isLoadMore){//当前状态是加载更多
             swipeLayout.setRefreshing(false);
            return;
        }
        //获取设备列表的设备信息
        if (LoginBusiness.isLogin()) {
            pageNo = 1;
            isRefresh = true;
            recyclerDevice.setLoadMoreEnabled(false);
            listByAccount();
        } else {
            //未登录
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Mirror of the guard in onRefresh: during a refresh the footer is closed without sending
        // a request. When signed in, the next page is requested with isLoadMore set so the
        // callback appends instead of replacing.
        if(isRefresh){//当前状态是下拉刷新
            recyclerDevice.loadMoreComplete();
            return;
        }
        if (LoginBusiness.isLogin()) {
            //登录成功条件下申请分页
            pageNo++;
            isLoadMore = true;
            listByAccount();
        } else {
            //未登录
            recyclerDevice.loadMoreComplete();
        }
    }


    /************************************   onClick    ***************************************/
    @Override
    public void onClick(View v) {
        // Clicks on the same view id that come too close together are logged and dropped before
        // any navigation.
        if (!UsefullUtill.judgeClick(v.getId(), 200)){//控制点击的间隔时间
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // The more button opens the device-adding screen directly. The scan button first asks the
        // host activity for camera permission and opens the "page/scan" route only once it is
        // granted. Both casts require the host activity to be a CommonMainActivity; any other host
        // throws ClassCastException.
        if (v.getId() == R.id.title_bar_more) {//更多按钮
            //跳转到设备配网界面的地方
            openActivity(AddDeviceChoose2Activity.class);
        } else if (v.getId() == R.id.title_bar_share  ) {//打开扫描界面
            //跳转到扫码界面的地方
            ((CommonMainActivity)getActivity()).checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> grantedPermissions) {
                    Router.getInstance().toUrl(getContext(), "page/scan");
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> deniedPermission) {
                    ((CommonMainActivity)getActivity()).PermissionDenied(deniedPermission);
                }
            },PermissionEnum.CAMERA);
        }
    }

    /********************************     初始化界面

     控件   顶部标题副标题
     ********************************/
    private void initWidget(View view) {
        //设备列表标题栏控件
        titleBarReturn = (ImageView) view.findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) view.findViewById(R.id.title_bar_title);
        titleBarMore = (ImageView) view.findViewById(R.id.title_bar_more);
        titleBarShare = (ImageView) view.findViewById(R.id.title_bar_share);
        //列表布局
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        recyclerDevice = (FamiliarRefreshRecyclerView) view.findViewById(R.id.recycler_device);
        //设置标题栏控件信息
        titleBarReturn.setVisibility(View.GONE);

        titleBarTitle.setText(getResources().getString(R.string.Home));
        titleBarTitle.setTextColor(getResources().getColor(R.color.class_V));
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setImageResource(R.mipmap.home_add);
        titleBarTitle.setVisibility(View.VISIBLE);
        titleBarShare.setImageResource(R.drawable.icon1);//扫码二维码
        titleBarShare.setVisibility(View.VISIBLE);
        titleBarShare.setColorFilter(getResources().getColor(R.color.btn_regist_color));

        titleBarMore.setOnClickListener(this);
        titleBarShare.setOnClickListener(this);

        // The same color is passed twice, so the refresh spinner shows a single color.
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED);
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);//刷新进度条样式
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeLayout.setProgressViewEndTarget(false, 200);//设置手指向下拉动进度到某个点，下拉刷新有效，进度条反弹到目标点并触发刷新

        // Refreshing comes only from swipeLayout; load-more starts enabled with a custom footer,
        // and the first refresh turns it off until its response arrives.
        recyclerDevice.setPullRefreshEnabled(false);//禁止RecyclerView从顶部下拉刷新
        recyclerDevice.getFamiliarRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerDevice.setLoadMoreView(new CustomLoadMoreView(getActivity()));
        recyclerDevice.setLoadMoreEnabled(true);
        recyclerDevice.setOnLoadMoreListener(this);
    }

    private void initData() {
        // Created here and never reassigned; everything else in the fragment changes this same
        // instance.
        deviceInfoBeans = new ArrayList<>();
         //设置适配器，对应每种设备的界面
        mainDevicesAdapter = new FamiliarEasyAdapter<DeviceInfoBean>(getContext(), R.layout.item_grid_device, deviceInfoBeans) {

            // Binds one grid cell: name, network-type label, online state colors, icon, and the
            // click and long-click handlers. All views are looked up before the bounds and null
            // checks; when a check fails the method returns and the holder keeps whatever it
            // showed before.
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int position) {
                TextView tvDeviceName = (TextView) viewHolder.findView(R.id.tv_txt);//设备名称
                ImageView imageView = (ImageView) viewHolder.findView(R.id.image_icon);//设备图标
                TextView tvDeviceState = (TextView) viewHolder.findView(R.id.tv_state);//状态
                RelativeLayout ll_recyc = (RelativeLayout) viewHolder.findView(R.id.ll_recyc);
                ImageView imv_update = (ImageView) viewHolder.findView(R.id.image_updata);

                DragIndicatorView indicatorView = (DragIndicatorView) viewHolder.findView(R.id.indicator);
                TextView tv_authFlag = (TextView) viewHolder.findView(R.id.tv_authFlag);//网络类型
                //升级进度条
                RoundProgressBar progressBarDeviceUpdate = (RoundProgressBar) viewHolder.findView(R.id.progressbar_device_update);
                //位置越界时不处理
                if (position < 0 || position >= deviceInfoBeans.size()) {
                    return;
                }
                DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(position);
                if(null == deviceInfoBean){
                    return;
                }
                //获取设备昵称，若未定义昵称则显示产品名
                String nickName = deviceInfoBean.getNickName();
                // Devices without a nickname fall back to the product name; the long-press menu
                // uses the same fallback for its dialogs.
                if(TextUtils.isEmpty(nickName)){
                    nickName = deviceInfoBean.getProductName();
                }
                // The label is made INVISIBLE, so it keeps its space in the cell while its text is
                // still filled in. Thing types VIRTUAL and VIRTUAL_SHADOW, matched
                // case-insensitively, get the localized virtual label; all others show their net
                // type.
                tv_authFlag.setVisibility(View.INVISIBLE);
                //显示虚拟设备
                if ("VIRTUAL".equalsIgnoreCase(deviceInfoBean.getThingType()) ||
                        "VIRTUAL_SHADOW".equalsIgnoreCase(deviceInfoBean.getThingType()) ) {
                    //虚拟设备
                    tv_authFlag.setText(HomeFragment2.this.getString(R.string.type_virtual));

                }else {
                    //实体设备 网络类型
                    tv_authFlag.setText(deviceInfoBean.getNetType());
                }

                String pk = deviceInfoBean.getProductKey();
                String iotId = deviceInfoBean.getIotId();

                tvDeviceName.setText(nickName);
                // Only status 1 counts as online; every other value, including unknown ones, takes
                // the offline branch and greys the state, name and label. Example: a bean with
                // status 3 is shown as offline.
                switch (deviceInfoBean.getStatus()) {
                    case 1://在线
                        tvDeviceState.setText(HomeFragment2.this.getString(R.string.online));
                        tvDeviceState.setTextColor(HomeFragment2.this.getResources().getColor(R.color.class_D));
                        tvDeviceName.setTextColor(HomeFragment2.this.getResources().getColor(R.color.condition_device_name_color));
                        tv_authFlag.setTextColor(HomeFragment2.this.getResources().getColor(R.color.condition_device_name_color));
                        break;
                    default:
                        tvDeviceState.setText(HomeFragment2.this.getString(R.string.offline));
                        tvDeviceState.setTextColor(HomeFragment2.this.getResources().getColor(R.color.class_U));
                        tvDeviceName.setTextColor(HomeFragment2.this.getResources().getColor(R.color.class_U));
                        tv_authFlag.setTextColor(HomeFragment2.this.getResources().getColor(R.color.class_U));
                        break;
                }

                // 设置设备图片
                imageView.setImageResource(R.drawable.icon_white_loading);//加载中的占位图

                //开发者可以根据deviceInfoBean中返回的productKey决定使用哪一张产品图片
                if(SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == -1){
                    //不是公模
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imageView, deviceInfoBean.getCategoryImage(), R.drawable.icon_white_loading,true,false);
                }else{
                    // A placeholder is set first so a recycled cell does not briefly show another
                    // device's icon. When productKeyToDeviceType returns -1 the image comes from
                    // the bean's category image; otherwise SmartHomeUtils picks it from the type
                    // code and getIconNumber.
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imageView, SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()), SmartHomeUtils.getIconNumber(deviceInfoBean),R.drawable.icon_white_loading);
                }

                // nickName is reassigned above, so it is not effectively final; this copy lets the
                // click lambda capture it.
                String  name=nickName;
                ll_recyc.setOnClickListener( (View view) ->{
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(pk);
                   //创建定制的灯界面
                    if (pk.equals("a1AzoSi5TMc")){
                        Intent i =new Intent(HomeFragment2.this.getContext(), LampsActivity.class);
                        BaseApplication.getMyApplication().getLogger().d(iotId);
                        i.putExtra("iotId", iotId);
                        i.putExtra("title", name);
                        HomeFragment2.this.getContext().startActivity(i);
                    }else if(deviceType == 770){
                        Intent intent = new Intent(HomeFragment2.this.getContext(), GwActivity.class);
                        intent.putExtra("device-mac",deviceInfoBean.getDeviceName());
                        HomeFragment2.this.getContext().startActivity(intent);
                    }else if(deviceType == 23){
                        Intent intent = new Intent(HomeFragment2.this.getContext(), SoundAndLightAlarmActivity.class);
                        intent.putExtra("device-mac",deviceInfoBean.getDeviceName());
                        HomeFragment2.this.getContext().startActivity(intent);
                    }else if(deviceType == 100){
                        Intent intent = new Intent(HomeFragment2.this.getContext(), RemoteListActivity.class);
                        intent.putExtra("device-mac",deviceInfoBean.getDeviceName());
                        HomeFragment2.this.getContext().startActivity(intent);
                    }
                    else {
                        Bundle data = new Bundle();
                        data.putString("iotId",iotId);//设备唯一标识符
                        String url = "link://router/"+pk;
                        Router.getInstance().toUrl(HomeFragment2.this.getContext(), url, data);
                    }
                } );

                // Returning true consumes the long press, so the click handler above does not also
                // fire. The position bound for this cell is passed to the menu.
                ll_recyc.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        deviceOnLongClick(view,position);
                        return true;
                    }
                });
            }
        };
        // The adapter is attached once; later changes reach the grid only through
        // notifyDataSetChanged.
        recyclerDevice.setAdapter(mainDevicesAdapter);
    }

    /**************************     业务逻辑

     获取设备列表  app控制设备

     ****************************/
    private void listByAccount() {
        //设备列表请求携带类型
        String currentGroupId = "";
        /*
            pageNo 当前页
            pageSize 页大小
        */
        EqSettingHelp.listByAccount(pageNo, pageSize, currentGroupId, new GetDevicesCallbck(getActivity(),this));
    }
    //解绑设备
    public void unBind(DeviceInfoBean deviceInfoBean) {
        // A blocking progress indicator is shown before the request, and UnBindDeviceCallback
        // hides it in its failure and response paths. Zigbee sub-devices are unbound by product
        // key and device name; every other device is unbound by iotId. Both paths share one
        // callback, which receives the bean to remove.
        com.calrezo.commonlibrary.activity.CommonMainActivity.showProgress();
        if("NET_ZIGBEE".equals(deviceInfoBean.getNetType())){//zigbee子设备解绑单独走接口
            EqSettingHelp.requestUnbindSubdevice(deviceInfoBean.getProductKey(),deviceInfoBean.getDeviceName(),
                    new UnBindDeviceCallback(getActivity(),this,deviceInfoBean));
        }
        else {
            EqSettingHelp.requestUnbind(deviceInfoBean.getIotId(),
                    new UnBindDeviceCallback(getActivity(), this, deviceInfoBean));
        }
    }
    //修改昵称
    public void requestChangeName(DeviceInfoBean deviceInfoBean , String name) {
        // The new name goes with the callback and is written to the bean only after the server
        // answers 200; nothing in the list changes before that.
        EqSettingHelp.requestChangeName(deviceInfoBean.getIotId(),name,
                new ChangeNameCallback(getActivity(),this,deviceInfoBean,name));
    }

   //回调和业务逻辑

    /*******************************    其它方法

     1.长按监听对话框的内容格式
     2.时间和时区

     *********************************/
    final void deviceOnLongClick(View anchorView, int position){
        //位置越界时不处理
        if (position < 0 || position >= deviceInfoBeans.size()) {
            return;
        }

        // Same bounds and null checks as in the adapter, so a stale position opens no menu.
        final DeviceInfoBean deviceInfoBean= deviceInfoBeans.get(position);
        if( null == deviceInfoBean){
            return;
        }
        //存放弹出显示的内容
        final List<String> strings = new ArrayList<>();
        // Menu entries are identified by their displayed text: the click handler compares the
        // clicked string with the same resources, so entries with equal labels could not be told
        // apart.
        strings.add(getActivity().getString(R.string.Modify_name));
        strings.add(getActivity().getString(R.string.Delete_device));

        // The popup content is a small recycler inflated without a parent, filled by the adapter
        // below with one row per entry in strings.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_familiar_recycler,null);
        FamiliarRecyclerView recyclerViewConditions  = inflate.findViewById(R.id.recycler_conditions);
        FamiliarEasyAdapter familiarEasyAdapter = new
                FamiliarEasyAdapter<String>(getActivity(), R.layout.item_condition, strings) {
                    @Override
                    public void onBindViewHolder(ViewHolder viewHolder, int i) {
                        TextView textView = (TextView )  viewHolder.findView(R.id.txt_launch_condition);
                        BaseApplication.getMyApplication().getLogger().i(strings.get(i));
                        textView.setText(strings.get(i));
                    }
                };

        // childPosition indexes strings, the same list the popup adapter shows, so the clicked
        // row's label decides the action.
        recyclerViewConditions.setOnItemClickListener((view, viewHolder, childPosition) -> {
            BaseApplication.getMyApplication().getLogger().i("点击那个？"+strings.get(childPosition));
            if (strings.get(childPosition).equals(getActivity().getString(R.string.Modify_name))){
                //修改设备
                String nickName = deviceInfoBean.getNickName();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = deviceInfoBean.getProductName();
                }
                ((com.calrezo.commonlibrary.activity.CommonMainActivity)getActivity()).showChangeNameDialog(strings.get(childPosition),"",nickName, (dialog,editContent)->{
                    //获取输入的新名称
                    String deviceName = ( (ClearEditText)editContent.findViewById(R.id.edit0)).getText().toString();
                    // The name is read from the edit field with id edit0 inside the view that the
                    // host activity's rename dialog passes back.
                    BaseApplication.getMyApplication().getLogger().e("deviceName:" + deviceName);

                    // An empty name only shows a tip and sends no request; any other text is sent
                    // as the new nickname.
                    if(SmartHomeUtils.isEmptyString(deviceName)){
                        SmartHomeUtils.shortErrTips("备注名不能为空");
                    }else{
                        requestChangeName(deviceInfoBean,deviceName);
                    }
                });
            }else if (strings.get(childPosition).equals(getActivity().getString(R.string.Delete_device))){
                //删除设备
                String nickName = deviceInfoBean.getNickName();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = deviceInfoBean.getProductName();
                }
                //创建提示
               MLAlertDialog.Builder builder = new MLAlertDialog.Builder(HomeFragment2.this.getActivity());
                // The delete confirmation is titled with the same nickname fallback. Only the
                // positive button calls unBind; the negative listener does nothing.
                builder.setTitle(nickName);
                builder.setMessage(getString(R.string.gateway_Make_sure_the_device_is_deleted));
                builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {
                    unBind(deviceInfoBean);
                });
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

                });
                builder.create();
                builder.show();

            }else if (strings.get(childPosition).equals(getActivity().getString(R.string.Check_firmware_upgrade))){

            }
            //关闭弹窗
            if(null != popupWindow){
                // The popup is dismissed after any row click, including rows that open a dialog,
                // which then stays on screen.
                popupWindow.dismiss();
            }
        });
        //设置弹窗列表适配器
         recyclerViewConditions.setAdapter(familiarEasyAdapter);
         // A new popup is built on every long press and replaces the previous reference.
         popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(inflate)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        // row assumes three cells per grid row, so position 7 gives row 2. If scroll offset plus
        // popup height minus row times cell height is at least 0, the menu drops below the cell;
        // otherwise it is moved up by its own height plus the cell height so it sits above the
        // cell. Example with popup height 300, cell height 200 and offset 0: row 0 gives 300,
        // shown below; row 2 gives -100, shown 500 pixels higher.
        int row = position / 3;//第几行 0开始
        if(recyclerDevice.getScrollY() + popupWindow.getHeight() - row * anchorView.getMeasuredHeight() >= 0){
            //长按item View显示在内容的下面
            popupWindow.showAsDropDown(anchorView,0,0);
        }else {
            //长按item View显示在内容的上面
            popupWindow.showAsDropDown(anchorView,0,-(popupWindow.getHeight()+anchorView.getMeasuredHeight()));
        }
    }

    private void setTimeZone(DeviceInfoBean deviceInfoBean) {
        // Sends a single "TimeZone" property with the phone's current value; SetTimeZoneCallback
        // only logs the outcome, so a failure does not reach the user or the list.
        HashMap<String, Object> param = new HashMap<>();
        param.put("TimeZone", SmartHomeUtils.getTimeZone());//时区

        EqSettingHelp.setDeviceStatus(deviceInfoBean.getIotId(), param,
                new SetTimeZoneCallback());//回调
    }
    //设置设备的时区
    private void setDevicesTimeZone(List<DeviceInfoBean> deviceInfoBeanList) {
        // Receives each freshly fetched page, not the merged list, so each refresh or load-more
        // re-sends the time zone to the devices on that page. Null entries are skipped, and only
        // devices whose type code is 100 or 770 get a request.
        for(int i=0; i<deviceInfoBeanList.size(); i++){
            //逐个设备去设置时区
            DeviceInfoBean deviceInfoBean = deviceInfoBeanList.get(i);
            if(null == deviceInfoBean)continue;

            int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
             if(deviceType == 100
                    ||deviceType == 770){
                 setTimeZone(deviceInfoBean);
            }
        }
    }

    /**
     * Static and holding no fragment reference, so a pending request does not keep the fragment
     * alive; it only writes the result code and message to the log.
     */
    private static  class  SetTimeZoneCallback implements IoTCallback {
       @Override
       public void onFailure(IoTRequest ioTRequest, Exception e) {
           BaseApplication.getMyApplication().getLogger().e("设置时区失败");
       }
       @Override
       public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
           BaseApplication.getMyApplication().getLogger().d("设置时区返回："+"code:"+ioTResponse.getCode()+"\tmsg:"+ioTResponse.getMessage());
       }
   }
    //处理下推
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        /**
         * Held weakly so that the registration with SmartHomeUtils does not keep the fragment
         * alive; every access goes through get().
         */
        private WeakReference<HomeFragment2> homeFragment2;

        public MyMobileDownstreamListener(HomeFragment2 homeFragment2){
            this.homeFragment2 = new WeakReference<>(homeFragment2);
        }
        @Override
        public void onCommand(String Topic, String s1) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + Topic + ", data=" +s1);

            try {
                if (Topic.equals("/thing/status")) {
                    try {
                        JSONObject obj = new JSONObject(s1);
                        int status = obj.getJSONObject("status").getInt("value");

                        String dpk  = obj.getString("productKey");
                        String ddn  = obj.getString("deviceName");

                        //遍历设备列表 更新设备状态
                        for(int i=0; i<homeFragment2.get().deviceInfoBeans.size(); i++) {
                            DeviceInfoBean deviceInfoBean = homeFragment2.get().deviceInfoBeans.get(i);
                            if (dpk.equals(deviceInfoBean.getProductKey()) &&
                                        ddn.equals(deviceInfoBean.getDeviceName())) {
                                deviceInfoBean.setStatus(status);
                                break;//在线离线
                            }
                        }
                        homeFragment2.get().mainDevicesAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        @Override
        public boolean shouldHandle(String Topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + Topic);
            return true;
        }
    }

    /**
     * 获取设备列表信息回调
     */
    private static class GetDevicesCallbck implements IoTCallback {
        /**
         * Weak references so that an outstanding list request does not hold on to the activity or
         * the fragment.
         */
        private WeakReference<Activity> activity;
        private WeakReference<HomeFragment2> homeFragment2;

        public GetDevicesCallbck(Activity activity,HomeFragment2 homeFragment2){
            this.activity = new WeakReference<>(activity);
            this.homeFragment2 = new WeakReference<>(homeFragment2);
        }

        /**
         * Failure rollback posted to mHandler. A refresh stops the spinner; a load-more decrements
         * pageNo and closes the footer. Both flags are cleared and load-more is re-enabled so the
         * user can retry. When the fragment has been collected, get() returns null, and the
         * resulting NullPointerException is caught and logged.
         */
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().d("onFailure");
            try {
            homeFragment2.get().mHandler.post(new Runnable() {
                 @Override
                public void run() {
                     try {
                         if(homeFragment2.get().isRefresh) {
                             homeFragment2.get().isRefresh = false;
                             homeFragment2.get().swipeLayout.setRefreshing(false);
                             homeFragment2.get().mainDevicesAdapter.notifyDataSetChanged();
                         }

                         if(homeFragment2.get().isLoadMore) {
                             homeFragment2.get().pageNo--;
                             homeFragment2.get().isLoadMore = false;
                             homeFragment2.get().recyclerDevice.loadMoreComplete();
                         }

                         homeFragment2.get().isRefresh = false;
                         homeFragment2.get().isLoadMore = false;
                         homeFragment2.get().recyclerDevice.setLoadMoreEnabled(true);

                     } catch (Exception e) {
                         BaseApplication.getMyApplication().getLogger().e(e);
                     }
                }
            });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        /**
         * A non-200 code shows a localized error and runs the same rollback as onFailure. On
         * success the response data must be a JSONObject with a "data" array and an int "total".
         * The array is converted to beans and handed to DeviceManage before the UI update is
         * posted.
         */
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            //返回请求结果码
            int code = ioTResponse.getCode();//状态码
            String localizeMsg = ioTResponse.getLocalizedMsg();//详细错误提示信息

            if (code != 200) {//操作失败
                BaseApplication.getMyApplication().getLogger().d("code:" + code + "localizeMsg:" + localizeMsg);
                //错误码处理
                try {
                    SmartHomeUtils.aliErrCodeToast(code, localizeMsg,homeFragment2.get().getActivity());
                    homeFragment2.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            if(homeFragment2.get().isRefresh) {
                                homeFragment2.get().isRefresh = false;
                                homeFragment2.get().swipeLayout.setRefreshing(false);
                                homeFragment2.get().mainDevicesAdapter.notifyDataSetChanged();
                            }

                            if(homeFragment2.get().isLoadMore) {
                                homeFragment2.get().pageNo--;
                                homeFragment2.get().isLoadMore = false;
                                homeFragment2.get().recyclerDevice.loadMoreComplete();
                            }

                            homeFragment2.get().isRefresh = false;
                            homeFragment2.get().isLoadMore = false;
                            homeFragment2.get().recyclerDevice.setLoadMoreEnabled(true);

                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

                return;
            }


            //返回成功处理 如下示例中将返回的设备列表数据显示到界面
            Object object = ioTResponse.getData();
            // Missing or non-JSONObject data returns without posting anything, so the flags,
            // spinner and footer stay as they were.
            if (null == object) {
                return;
            }
            if(!(object instanceof JSONObject)) return;
            try {
                JSONObject jsonObject = (JSONObject) object;
                JSONArray data = jsonObject.getJSONArray("data");//返回的设备列表信息
                int total = jsonObject.getInt("total");//设备总数
                // The org.json array is turned back into text so that fastjson can map each
                // element onto DeviceInfoBean.
                List<DeviceInfoBean> deviceInfoBeanList = JSON.parseArray(data.toString(), DeviceInfoBean.class);
                // 同步设备列表
                DeviceManage.getInstance().initDevicePanel(deviceInfoBeanList);

                //切回主线程更新界面
                homeFragment2.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {


                        if(homeFragment2.get().isRefresh) {

                            homeFragment2.get().isRefresh = false;
                            homeFragment2.get().isLoadMore = false;
                            homeFragment2.get().deviceInfoBeans.clear();
                            // On refresh the old list is cleared before the new page is added, so
                            // devices unbound elsewhere disappear.
                            homeFragment2.get().setDevicesTimeZone(deviceInfoBeanList);// 设置时区
                            homeFragment2.get().deviceInfoBeans.addAll(deviceInfoBeanList);
                            // The whole merged list is re-sorted after every page, so the grid
                            // order follows deviceCompare across all loaded devices rather than
                            // the order in which pages arrived.
                            listSort(homeFragment2.get().deviceInfoBeans);
                            homeFragment2.get().swipeLayout.setRefreshing(false);
                            homeFragment2.get().mainDevicesAdapter.notifyDataSetChanged();
                        }

                        if(homeFragment2.get().isLoadMore) {
                            homeFragment2.get().isLoadMore = false;
                            homeFragment2.get(). setDevicesTimeZone(deviceInfoBeanList);// 设置时区
                            homeFragment2.get().deviceInfoBeans.addAll(deviceInfoBeanList);
                            listSort(homeFragment2.get().deviceInfoBeans);
                            homeFragment2.get().recyclerDevice.loadMoreComplete();
                        }

                        // Both flags are cleared whichever branch ran, so the next pull or scroll
                        // is accepted.
                        homeFragment2.get().isRefresh = false;
                        homeFragment2.get().isLoadMore = false;

                        // Load-more stays on only while the server reports more devices than are
                        // loaded. Example: total 45 with 20 per page gives 20 and 40 loaded, both
                        // with load-more on; after the third page 45 are loaded and load-more
                        // turns off.
                        if(total > homeFragment2.get().deviceInfoBeans.size()) {
                            homeFragment2.get().recyclerDevice.setLoadMoreEnabled(true);
                        } else {
                            homeFragment2.get().recyclerDevice.setLoadMoreEnabled(false);
                        }

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
                return;

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                //主线程处理
                try {
                    homeFragment2.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(homeFragment2.get().isRefresh) {
                                    homeFragment2.get().isRefresh = false;
                                    homeFragment2.get().swipeLayout.setRefreshing(false);
                                }

                                if(homeFragment2.get().isLoadMore) {
                                    homeFragment2.get().pageNo--;
                                    homeFragment2.get().isLoadMore = false;
                                    homeFragment2.get().recyclerDevice.loadMoreComplete();
                                }

                                homeFragment2.get().isRefresh = false;
                                homeFragment2.get().isLoadMore = false;
                                homeFragment2.get().recyclerDevice.setLoadMoreEnabled(true);

                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } catch (Exception e1) {
                    BaseApplication.getMyApplication().getLogger().e(e1);
                }
                return;
            }
        }

        /**
         * 排序
         * @param deviceInfoBeans
         */
        private void listSort(List<DeviceInfoBean> deviceInfoBeans) {


            try {
                // Raw Comparator: both arguments are cast to DeviceInfoBean. Ordering is delegated
                // to deviceCompare with each device's type code, an online flag (status 1) and its
                // device name; an exception during sorting is logged and the list is left as the
                // sort left it.
                Collections.sort(deviceInfoBeans, new Comparator() {
                    @Override
                    public int compare(Object arg0, Object arg1) {

                        DeviceInfoBean p0 = (DeviceInfoBean) arg0;
                        DeviceInfoBean p1 = (DeviceInfoBean) arg1;
                        // 按设备类型、在线状态和设备名排序
                        return  SmartHomeUtils.deviceCompare(SmartHomeUtils.productKeyToDeviceType(p0.getProductKey()),
                                SmartHomeUtils.productKeyToDeviceType(p1.getProductKey()),(p0.getStatus() == 1),(p1.getStatus() == 1),p0.getDeviceName(),p1.getDeviceName());
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 删除设备信息回调
     */
    private static class UnBindDeviceCallback implements IoTCallback {

        /**
         * Keeps the bean whose unbind was requested so a successful response can remove exactly
         * that entry.
         */
        private WeakReference<Activity> activity;
        private WeakReference<HomeFragment2> homeFragment2;

        private DeviceInfoBean device;

        public UnBindDeviceCallback(Activity activity, HomeFragment2 homeFragment2, DeviceInfoBean device){
            this.activity = new WeakReference<>(activity);
            this.homeFragment2 = new WeakReference<>(homeFragment2);
            this.device = device;
        }

        /**
         * Hides the progress shown by unBind and shows a generic error tip on the handler thread;
         * the list is left unchanged.
         */
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);

            try {
            homeFragment2.get().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonMainActivity.hideProgress();
                        SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        /**
         * The progress indicator is hidden in every posted path. On 200, devices with type code
         * 770, 771, 772 or 424 trigger a full reload from page 1, because that removal can change
         * other rows. Any other device is removed from the local list without a refetch. A non-200
         * code shows a mapped error toast.
         */
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            Log.d("EqSettingHelp", "Success");
            final int code = ioTResponse.getCode();
            try {
                homeFragment2.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        CommonMainActivity.hideProgress();

                        if (code == 200) {
                            SmartHomeUtils.shortSucceedTips(activity.get().getString(R.string.gpio_success));

                            int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                            if(770 == deviceType
                                    || 771 == deviceType
                                    || 772 == deviceType
                                    || 424 == deviceType){
                                //如果是网关的话,重新刷新网关设备列表
                                homeFragment2.get().pageNo = 1;
                                homeFragment2.get().isRefresh = true;
                                homeFragment2.get().recyclerDevice.setLoadMoreEnabled(false);
                                homeFragment2.get().listByAccount();
                            }else {
                                homeFragment2.get().deviceInfoBeans.remove(device);
                                homeFragment2.get().mainDevicesAdapter.notifyDataSetChanged();
                            }
                        } else {
                            SmartHomeUtils.aliErrCodeToast(code, activity.get().getString(R.string.operator_error),homeFragment2.get().getActivity());
                        }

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
     * 修改设备昵称回调
     */
    private static class ChangeNameCallback implements IoTCallback {

        /**
         * Keeps the target bean and the requested name so a successful response can update the row
         * locally.
         */
        private WeakReference<Activity> activity;
        private WeakReference<HomeFragment2> homeFragment2;
        private DeviceInfoBean device;
        private String nickName;

        public ChangeNameCallback(Activity activity, HomeFragment2 homeFragment2, DeviceInfoBean device , String nickName){
            this.activity = new WeakReference<>(activity);
            this.homeFragment2 = new WeakReference<>(homeFragment2);
            this.device = device;
            this.nickName = nickName;
        }

        /**
         * Rename sends no progress indicator, so failure only shows the generic error tip.
         */
        public void onFailure(IoTRequest ioTRequest, Exception e) {

            try {
            homeFragment2.get().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                    SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        /**
         * Logs the full response and request as JSON. On 200 the nickname is set on the bean that
         * is in the list, and the next bind shows it without a refetch; any other code shows a
         * mapped error toast and leaves the old name.
         */
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

            BaseApplication.getMyApplication().getLogger().d("onResponse:" + UsefullUtill.getJSONStr(ioTResponse)+"\t"+ioTResponse.getMessage() + "\nrequest:" + UsefullUtill.getJSONStr(ioTRequest));

            try {
            final int code = ioTResponse.getCode();
                homeFragment2.get().mHandler.post(() ->{
                    try {
                    if (code == 200) {
                        SmartHomeUtils.shortSucceedTips(activity.get().getString(R.string.gpio_success));
                        device.setNickName(nickName);
                        homeFragment2.get().mainDevicesAdapter.notifyDataSetChanged();
                    } else {
                        SmartHomeUtils.aliErrCodeToast(code, activity.get().getString(R.string.operator_error),activity.get());
                    }

                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }
    }
    /**
     * Created with the no-argument constructor when the fragment is constructed, so it is bound to
     * the Looper of that thread. The callbacks use it only through post() to run list and widget
     * updates there; messages sent to it fall into a switch with no cases and have no effect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
}
