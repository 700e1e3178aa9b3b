/*
 * Wraps the cloud's HTTPS API as static calls: each request-building method turns its arguments
 * into parameters for one of the path constants below. It builds an IoTRequest with iotAuth
 * authentication, HTTPS and a fixed API version string, then hands it to a client from a new
 * IoTAPIClientFactory. The methods return nothing, so the server's reply or a transport failure
 * reaches the caller only through the IoTCallback passed in. Parameters go in one at a time
 * through addParam, or as a whole map through setParams; several methods build that map themselves
 * so they can leave out null or empty optional values. The class has no state of its own: a few
 * calls read DeviceHelp or DeviceManage when they run, and a few wrappers chain other methods
 * here, such as offline sub-device removal, which sends two requests.
 */
package com.aliyun.iot.ilop.demo.page.ilopmain;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.ilop.demo.page.bean.BatchData;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.utils.DeviceHelp;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EqSettingHelp {

    /**
     * These are the paths for the firmware upgrade flow: DEVICE_OTA starts a batch upgrade in
     * deviceOta, CHECK_OTA_PROGRESS is sent by checkOtaProgress with a target version, and
     * OTA_DEVICE_LIST is sent by getOtaDeviceList. Changing one of these strings redirects every
     * method below that names it.
     */
    public static final String DEVICE_OTA = "/thing/ota/batchUpgradeByUser";
    public static final String CHECK_OTA_PROGRESS = "/thing/ota/progress/getByUser";
    public static final String OTA_DEVICE_LIST = "/thing/ota/listByUser";

    /**
     * UN_BIND is used by requestUnbind, which names the device by iotId. UNBIND_SUBDEVICE is used
     * by requestUnbindSubdevice, and through it by delSubDevice and delOfflineSubDevice, all of
     * which name the device by productKey and deviceName.
     */
    public static final String UN_BIND = "/uc/unbindAccountAndDev";
    public static final String UNBIND_SUBDEVICE = "/awss/subdevice/unbind";
    /**
     * The property read and write pair. getDeviceStatus reads from DEVICE_STATUS_GET.
     * setDeviceStatus writes to DEVICE_STATUS_SET and is also called by delOfflineSubDevice to set
     * a property on the gateway.
     */
    public static final String DEVICE_STATUS_GET = "/thing/properties/get";
    public static final String DEVICE_STATUS_SET = "/thing/properties/set";
    /**
     * DEVICE_SHARE_TO_USER is shared by deviceShareToUser and deviceAutoShareToUser. Both send
     * version 1.0.7 and differ only in the keys they put in their maps.
     */
    public static final String DEVICE_SHARE_TO_USER = "/uc/shareDevicesAndScenes";
    public static final String DEVICE_SHARE_BY_QR_CODE = "/uc/generateShareQrCode";
    public static final String DEVICE_RECORD_GET = "/datacenter/data/aggregate/query";
    /**
     * GATEWAY_PERMIT and THING_GATEWAY_PERMIT hold the same string. gatewayPermit uses the first
     * with a map the caller builds, and requestGatewayPermit uses the second with keys it fills
     * itself, so if one value is edited the two methods stop hitting the same endpoint.
     */
    public static final String GATEWAY_PERMIT = "/thing/gateway/permit";
    public static final String THING_GATEWAY_PERMIT = "/thing/gateway/permit";
    public static final String LIST_BINDING_BY_DEV = "/uc/listBindingByDev";
    public static final String SET_DEVICE_NICKNAME = "/uc/setDeviceNickName";
    /**
     * Both listByAccount overloads use GET_DEVICE_LIST with version 1.0.2; only the paged one
     * sends parameters.
     */
    public static final String GET_DEVICE_LIST = "/uc/listBindingByAccount";
    public static final String SUB_DEVICE_LIST_GET = "/subdevices/list";
    /**
     * GET_BATCH_DATA is sent by getBatchData, which converts its bean list to a fastjson array
     * before sending it.
     */
    public static final String GET_BATCH_DATA = "/living/thing/properties/batchget";
    public static final String UNBIND_BY_MANAGER = "/uc/unbindByManager";
    public static final String SHARE_LIST_GET = "/uc/getShareNoticeList";
    public static final String SHARE_CANCEL = "/uc/cancelShare";
    public static final String SHARE_CONFIRM = "/uc/confirmShare";
    public static final String SHARE_BIND_BY_QR_CODE = "/uc/scanBindByShareQrCode";
    public static final String CLEAR_SHARE_NOTICE_LIST = "/uc/clearShareNoticeList";
    /**
     * SCENE_LIST_GET is used by three methods: the two sceneListGet overloads, which send versions
     * 1.0.5 and 1.0.2, and getSceneList, which sends version 1.0.5 with a fixed groupId.
     */
    public static final String SCENE_LIST_GET = "/scene/list/get";
    public static final String SCENE_LIST_REORDER = "/scene/list/reorder";
    public static final String SCENE_FIRE = "/scene/fire";
    public static final String SCENE_DELETE = "/living/scene/delete";
    public static final String LIVING_SCENE_SWITCH = "/living/scene/switch";
    public static final String SCENE_LOG_LIST_GET = "/scene/log/list/get";
    public static final String SCENE_INFO_GET = "/living/scene/info/get";
    public static final String SCENE_THING_LIST = "/scene/thing/list";
    public static final String IOTID_SCENE_ABILITY_LIST = "/iotid/scene/ability/list";
    public static final String THING_TSL_GET_BY_PRODUCY_KEY = "/thing/tsl/getByProducyKey";
    public static final String ACCOUNT_UNREGISTER = "account/unregister";
    public static final String AWSS_ENROLLEE_PRODUCT_FILTER = "/awss/enrollee/product/filter";
    //固件升级
    public static final String REQUEST_OTA_VERSION = "/thing/ota/info/queryByUser";
    /**
     * DEVICE_INFO_GET is used by getDeviceInfo, and DEVICE_GET_IOTID by getByAccountAndDev. Both
     * send only an iotId.
     */
    public static final String DEVICE_INFO_GET = "/thing/info/get";
    public static final String DEVICE_GET_IOTID = "/uc/getByAccountAndDev";
    /**
     * The message-center paths. messagePushQuery sends flat keys. getUserMessage, getMessageCount
     * and messageModify instead nest their fields inside one map under the key requestDTO.
     */
    public static final String MESSAGE_PUSH_QUERY = "/message/center/query/push/message";
    public static final String USER_MESSAGE_QUERY = "/message/center/record/query";
    public static final String MESSAGE_COUNT = "/message/center/record/messagetype/count";
    public static final String MESSAGE_MODIFY = "/message/center/record/modify";
    /**
     * Every recording-plan path below is sent with a 2.x version string: 2.1.0 for plan get,
     * query, set and update, and 2.0.0 for bind and unbind.
     */
    public static final String RECORD_PLAN_UPDATE = "/vision/customer/record/plan/update";
    public static final String RECORD_PLAN_QUERY = "/vision/customer/record/plan/query";
    public static final String RECORD_PLAN_GET = "/vision/customer/record/plan/get";
    public static final String RECORD_PLAN_GET_BY_IOT_ID = "/vision/customer/record/plan/getbyiotid";
    public static final String RECORD_PLAN_BIND = "/vision/customer/record/plan/bind";
    public static final String RECORD_PLAN_UNBIND = "/vision/customer/record/plan/unbind";
    public static final String RECORD_PLAN_SET = "/vision/customer/record/plan/set";
    /**
     * The picture paths, used by deletePicture, screenshotsPicture and queryPictureByTime. All
     * three pass the camera's iotId.
     */
    public static final String PICTURE_DELETE = "/vision/customer/picture/batchdelete";
    public static final String PICTURE_SCREENSHOTS = "/vision/customer/picture/trigger";
    public static final String PICTURE_QUERY_BY_TIME = "/vision/customer/picture/querybytime";
    //用户反馈
    public static final String FEEDBACK_LIST_QUERY = "/feedbacklist/querybyuid";
    /**
     * Every feedback method in this class sends version 1.0.1, whichever of these paths it
     * targets.
     */
    public static final String FEEDBACK_GET_BY_ID = "/feedback/getbytopicId";
    public static final String FEEDBACK_ADD = "/feedback/add";
    public static final String FEEDBACK_REPLY_ADD = "/feedback/reply/add";
    public static final String FEEDBACK_RED = "/feedback/redpoint/get";
    public static final String FEEDBACK_UPDATA_RED = "/feedback/reply/status/readable/update";
    //home
    public static final String HOME_QUERY = "/living/home/query";
    /**
     * The home and room paths share the /living/home prefix. Most of their methods send version
     * 1.0.0; homeRoomQuery, homeRoomUpdate and homeElementQuery send higher versions.
     */
    public static final String HOME_CREATE = "/living/home/create";
    public static final String HOME_DETAIL = "/living/home/get";
    public static final String HOME_ROOM_QUERY = "/living/home/room/query";
    public static final String HOME_ELEMENT_QUERY = "/living/home/element/query";
    public static final String HOME_CURRENT_UPDATE = "/living/home/current/update";
    public static final String HOME_UPDATE = "/living/home/update";
    public static final String HOME_DELETE = "/living/home/delete";
    public static final String HOME_ROOM_CREATE = "/living/home/room/create";
    public static final String HOME_ROOM_DELETE = "/living/home/room/delete";
    /**
     * HOME_ROOM_UPDATE is shared by homeRoomUpdate, which sends name, and
     * homeRoomBackgroundUpdate, which sends an image key instead.
     */
    public static final String HOME_ROOM_UPDATE = "/living/home/room/update";
    public static final String HOME_ROOM_GET = "/living/home/room/get";
    public static final String HOME_ROOM_ORDER_REFRESH = "/living/home/room/order/refresh";
    public static final String HOME_ROOM_DEVICE_QUERY = "/living/home/room/device/query";
    /**
     * HOME_DEVICE_QUERY serves both homeDeviceQuery overloads; only one of them adds homeId.
     */
    public static final String HOME_DEVICE_QUERY = "/living/home/device/query";
    public static final String HOME_ELEMENT_REORDER = "/living/home/element/reorder";
    public static final String HOME_ROOM_DEVICE_FULL_UPDATE = "/living/home/room/device/full/update";
    public static final String HOME_SCENE_QUERY = "/living/scene/query";
    /**
     * HOME_SCENE_CREATE and SCENE_CREATE are different paths. homeSceneCreate uses the first with
     * version 1.0.1, and sceneCreate uses the second with version 1.0.5.
     */
    public static final String HOME_SCENE_CREATE = "/living/scene/create";
    public static final String SCENE_CREATE = "/scene/create";
    public static final String SCENE_UPDATE = "/living/scene/update";
    public static final String HOME_ROOM_DEVICE_REORDER = "/living/home/room/device/reorder";
    /**
     * SERVICE_INVOKE is sent by invokeService for a single device; control groups use
     * CONTROL_GROUP_SERVICE_INVOKE instead.
     */
    public static final String SERVICE_INVOKE = "/thing/service/invoke";
    //横向选择设备
    public static final String SHARE_DEVICE_QUERY = "/living/user/device/shared/query";
    /**
     * SCENE_FAILED_LOG_GET is sent by sceneFaildDetaill with a caller-built map.
     */
    public static final String SCENE_FAILED_LOG_GET = "/scene/failedlog/get";
    public static final String SHARE_DEVICE_REORDER = "/living/user/device/shared/reorder";
    //根据文件名获取视频的播放地址
    public static final String VIDEO_PLAY_URL_GET = "/vision/customer/vod/getbyfilename";
    //获取录制记录文件列表
    public static final String IPC_VIDEO_RECORD_QUERY = "/vision/customer/record/query";
    /**
     * The notice settings come in pairs: the user-level get and set send version 1.0.0 with no
     * iotId, and the device-level get and set send version 1.0.7 and include an iotId.
     */
    public static final String SETTING_USER_NOTICE_GET = "/living/message/device/notice/user/config/get";
    public static final String SETTING_USER_NOTICE_SET = "/living/message/device/notice/user/config/set";
    public static final String SETTING_DEVICE_NOTICE_GET = "/message/center/device/global/notice/get";
    public static final String SETTING_DEVICE_NOTICE_SET = "/message/center/device/global/notice/set";
    /**
     * QUERY_CLOUD_TIMING is sent by queryCloudTiming, which passes its pageStart argument under
     * the key pageNo.
     */
    public static final String QUERY_CLOUD_TIMING = "/scene/timing/list/get";

    /**
     * The app-widget paths, used by getLivingAppwidgetList and updateSceneAppWidgetList.
     */
    public static final String LIVING_APPWIDGET_LIST = "/living/appwidget/list";
    public static final String LIVING_APPWIDGET_CREATE = "/living/appwidget/create";
    /**
     * The component-product paths, read by getDeviceWidgetProviderList and written by
     * updateDeviceWidgetProviderList.
     */
    public static final String IOTX_ILOP_QUERY_COMPONENT_PRODUCT = "/iotx/ilop/queryComponentProduct";
    public static final String IOTX_ILOP_UPDATE_COMPONENT_PRODUCT = "/iotx/ilop/updateComponentProduct";


    // 虚拟用户和用户通信录
    public static final String VIRTUAL_USER_CREATE = "/uc/virtual/user/create";
    /**
     * The virtual-user paths, all sent with version 1.0.4 by the create, delete, update, list and
     * query methods.
     */
    public static final String VIRTUAL_USER_DELETE = "/uc/virtual/user/delete";
    public static final String VIRTUAL_USER_UPDATE = "/uc/virtual/user/update";
    public static final String VIRTUAL_USER_LIST = "/uc/virtual/user/list";
    /**
     * The lock-key paths are all sent with version 1.0.0. Most of them identify a lock user by the
     * pair lockUserId and lockUserType together with the lock's iotId.
     */
    public static final String LOCK_KEY_USER_BIND = "/lock/key/user/bind";
    public static final String LOCK_KEY_USER_UNBIND = "/lock/key/user/unbind";
    public static final String LOCK_KEY_USERS_BIND_INFO_GET = "/lock/key/users/bindinfo/get";
    public static final String VIRTUAL_USER_QUERY = "/uc/virtual/user/query";
    public static final String LOCK_DEV_VIRTUAL_USER_GET = "/lock/dev/virtual/user/get";
    public static final String LOCK_KEY_USER_BIND_INFO_GET = "/lock/key/user/bindinfo/get";
    public static final String LOCK_KEY_USER_DELETE = "/lock/key/user/delete";
    public static final String LOCK_KEY_VIRTUAL_USER_GET = "/lock/key/virtual/user/get";
    public static final String LOCK_NICKNAME_SET = "/lock/nickname/set";
    public static final String LOCK_EVENT_HISTORY_QUERY = "/lock/event/history/query";
    public static final String LIVING_LOCK_KEY_NICKNAME_SET = "/living/lock/key/nickname/set";
    public static final String LOCK_KEY_USER_BIND_LIST_GET = "/lock/key/user/bindlist/get";
    public static final String LOCK_KEY_USER_UNBIND_FILTER = "/lock/key/user/unbind/filter";

    //红外遥控
    public static final String RC_CATEGORY_QUERY = "/living/ir/legacy/category/query";
    /**
     * The infrared remote paths, used by the queryRc*, sendPairCode, rcDevice* and executeRcCode
     * methods.
     */
    public static final String RC_CATALOG_QUERY = "/living/ir/library/catalog/query";
    public static final String RC_MODEL_QUERY = "/living/ir/library/model/query";
    public static final String RC_PAIR_CODE_SEND = "/living/ir/legacy/paircode/send";
    public static final String RC_DEVICE_BIND = "/living/ir/legacy/device/bind";
    public static final String RC_DEVICE_QUERY = "/living/ir/legacy/device/query";
    public static final String RC_DEVICE_UNBIND = "/living/ir/legacy/device/unbind";
    public static final String RC_CODE_EXECUTE = "/living/ir/legacy/code/execute";

    /**
     * DEVICE_QUERY_SUB_DEVICE is separate from SUB_DEVICE_LIST_GET. queryDeviceSubDevice uses it
     * and also sends a fixed lang value.
     */
    public static final String DEVICE_QUERY_SUB_DEVICE = "/living/device/subdevice/query";

    // 控制组
    public static final String CONTROL_GROUP_CREATE = "/living/home/controlgroup/create";
    /**
     * The control-group paths. Their methods mostly pass homeId together with controlGroupId,
     * except the property and service calls, which pass only controlGroupId.
     */
    public static final String CONTROL_GROUP_DELETE = "/living/home/controlgroup/delete";
    public static final String CONTROL_GROUP_DEVICE_QUERY = "/living/home/controlgroup/device/query";
    public static final String CONTROL_GROUP_DEVICE_UPDATE = "/living/home/controlgroup/device/full/update";
    public static final String CONTROL_GROUP_GET = "/living/home/controlgroup/get";
    public static final String CONTROL_GROUP_PRODUCT_QUERY = "/living/home/controlgroup/product/query";
    public static final String CONTROL_GROUP_PROPERTIES_GET = "/living/controlgroup/properties/get";
    public static final String CONTROL_GROUP_PROPERTIES_SET = "/living/controlgroup/properties/set";
    public static final String CONTROL_GROUP_QUERY = "/living/home/controlgroup/query";
    public static final String CONTROL_GROUP_REORDER = "/living/home/controlgroup/reorder";
    public static final String CONTROL_GROUP_SERVICE_INVOKE = "/living/controlgroup/service/invoke";
    public static final String CONTROL_GROUP_UPDATE = "/living/home/controlgroup/update";


    /**
     * 确认分享
     *
     * @param recordIdList
     * @param iCallback
     */
    public static void confirmShare(List<String> recordIdList, int agree, String batchId, IoTCallback iCallback) {
        // recordIdList, agree and batchId go in as three separate parameters under version 1.0.7,
        // the same version cancelShare and getShareList send. agree is a raw int with no range
        // check, so any integer the caller gives is sent as is.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SHARE_CONFIRM)
                .setApiVersion("1.0.7")
                .addParam("recordIdList", recordIdList)
                .addParam("agree", agree)
                .addParam("batchId", batchId)
                .build();
        // A new factory is created and asked for a client on every call. Because this class caches
        // nothing, each request is independent of earlier ones; every method below repeats this
        // step.
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        // The method returns void, so the caller sees the outcome only when iCallback's onResponse
        // or onFailure is invoked.
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 接受二维码分享
     *
     * @param homeId
     * @param qrKey
     * @param iCallback
     */
    public static void acceptShareByQrCode(String homeId, String qrKey, IoTCallback iCallback) {
        // The scanned qrKey and the receiving homeId are sent unchecked. A null or empty value is
        // passed to addParam as given.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SHARE_BIND_BY_QR_CODE)
                .setApiVersion("1.0.7")
                .addParam("homeId", homeId)
                .addParam("qrKey", qrKey)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取子设备列表
     *
     * @param iotId
     * @param iCallback
     */
    public static void getSubDeviceList(String iotId, int pageNo, int pageSize, IoTCallback iCallback) {
        // pageNo and pageSize pass through unchanged. To read every sub-device of the gateway
        // iotId, the caller has to repeat the call with the next pageNo. This method targets
        // SUB_DEVICE_LIST_GET under version 1.0.2, a different path from queryDeviceSubDevice.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SUB_DEVICE_LIST_GET)
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 批量获取设备属性
     */
    public static void getBatchData(List<BatchData> list, IoTCallback iCallback) {
        // The BatchData list makes a round trip through fastjson text: toJSONString serialises
        // each bean and parseArray reads the text back into a JSONArray of JSONObjects. The
        // request therefore carries plain JSON maps rather than BatchData objects. For example, an
        // empty list becomes an empty array.
        JSONArray listArrayMsg = JSONArray.parseArray(JSON.toJSONString(list));
        // The converted payload is logged at error level on every call, so each batch request
        // appears in logcat in full.
        Log.e("sss", "localizeMsg:" + listArrayMsg);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(GET_BATCH_DATA)
                .setApiVersion("1.0.0")
                .addParam("thingPropertiesRequests", listArrayMsg)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 管理员解绑设备
     *
     * @param targetIdentityId
     * @param iotIdList
     * @param iCallback
     */
    public static void unBindByManager(String targetIdentityId, List<String> iotIdList, IoTCallback iCallback) {
        // All iotIds in the list go out in one request, under the single key iotIdList, next to
        // the identity whose bindings are removed.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(UNBIND_BY_MANAGER)
                .setApiVersion("1.0.2")
                .addParam("targetIdentityId", targetIdentityId)
                .addParam("iotIdList", iotIdList)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 清理分享记录
     *
     * @param iCallback
     */
    public static void clearShareNoticeList(IoTCallback iCallback) {
        // No ids are sent, so this call cannot target a subset of share notices; only the path and
        // version are set.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CLEAR_SHARE_NOTICE_LIST)
                .setApiVersion("1.0.2")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }


    /**
     * 取消分享
     *
     * @param recordIdList
     * @param iCallback
     */
    public static void cancelShare(List<String> recordIdList, String batchId, IoTCallback iCallback) {
        // Same version and the same recordIdList and batchId pair as confirmShare, but without the
        // agree flag and on the cancel path.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SHARE_CANCEL)
                .setApiVersion("1.0.7")
                .addParam("recordIdList", recordIdList)
                .addParam("batchId", batchId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取分享列表
     *
     * @param pageNo
     * @param pageSize
     * @param iCallback
     */
    public static void getShareList(int pageNo, int pageSize, IoTCallback iCallback) {
        // groupBy is always sent with the fixed value BATCH; callers of this method cannot ask for
        // another grouping.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SHARE_LIST_GET)
                .setApiVersion("1.0.7")
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .addParam("groupBy", "BATCH")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取历史数据
     *
     * @param iotId     设备iotId
     * @param cols      需要查询的属性标识列表
     * @param tableName 视图名称
     * @param expr      视图(tableName)所对应的选定列的过滤条件
     * @param orderBy   排序条件
     * @param pageStart 页码
     * @param pageSize  每页行数
     */
    public static void getDeviceRecords(String iotId, List<String> cols, String tableName, HashMap<String, Object> expr, List<HashMap<String, Object>> orderBy, int pageStart, int pageSize, IoTCallback iCallback) {
        // pageStart is sent under the key pageNo, so the server receives it as a page number. expr
        // and orderBy are nested maps passed through exactly as the caller built them; this method
        // neither validates nor reshapes them.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_RECORD_GET)
                .setApiVersion("1.0.1")
                .addParam("iotId", iotId)
                .addParam("cols", cols)
                .addParam("tableName", tableName)
                .addParam("expr", expr)
                .addParam("orderBy", orderBy)
                .addParam("pageNo", pageStart)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 分享设备给用户
     *
     * @param iotIdList
     * @param accountAttr
     * @param accountAttrType
     * @param iCallback
     */
    public static void deviceShareToUser(List<String> iotIdList, String accountAttr, String accountAttrType, String mobileLocationCode, IoTCallback iCallback) {
        // Because the map is built here, mobileLocationCode can be left out. TextUtils.isEmpty is
        // true both for null and for an empty string, and in either case the key is absent from
        // the request. The other three keys are always put, even when their values are null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotIdList", iotIdList);
        params.put("accountAttr", accountAttr);
        params.put("accountAttrType", accountAttrType);
        if (!TextUtils.isEmpty(mobileLocationCode))
            params.put("mobileLocationCode", mobileLocationCode);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_SHARE_TO_USER)
                .setApiVersion("1.0.7")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 生成分享二维码
     *
     * @param iotIdList
     * @param sceneIdList
     * @param groupId
     * @param iCallback
     */
    public static void deviceShareByQrCode(List<String> iotIdList, List<String> sceneIdList, String groupId, IoTCallback iCallback) {
        // All three inputs are optional: a null or empty list, or a null or empty groupId, leaves
        // that key out. For example, iotIdList [a, b] with an empty sceneIdList and a null groupId
        // sends only iotIdList. If all three are missing, the request carries an empty parameter
        // map.
        HashMap<String, Object> params = new HashMap<>();
        if (iotIdList != null && iotIdList.size() > 0) {
            params.put("iotIdList", iotIdList);
        }
        if (sceneIdList != null && sceneIdList.size() > 0) {
            params.put("sceneIdList", sceneIdList);
        }
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_SHARE_BY_QR_CODE)
                .setApiVersion("1.0.2")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }


    /**
     * 带参数获取场景列表
     *
     * @param groupId
     * @param type
     * @param pageNo
     * @param pageSize
     * @param iCallback
     */
    public static void sceneListGet(String groupId, String type, int pageNo, int pageSize, IoTCallback iCallback) {
        // groupId is put without any check, so null or empty still produces the key, while type is
        // dropped when it is empty. This overload sends version 1.0.5, whereas the overload
        // without groupId sends 1.0.2.
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_LIST_GET)
                .setApiVersion("1.0.5")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 带参数获取场景列表
     *
     * @param type
     * @param pageNo
     * @param pageSize
     * @param iCallback
     */
    public static void sceneListGet(String type, int pageNo, int pageSize, IoTCallback iCallback) {
        // Same steps as the overload above, minus groupId and with version 1.0.2. Which endpoint
        // version a caller reaches depends only on which overload it calls.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_LIST_GET)
                .setApiVersion("1.0.2")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 激活场景
     *
     * @param sceneId
     * @param iCallback
     */
    public static void sceneFire(String sceneId, IoTCallback iCallback) {
        // Only sceneId is sent; the request carries nothing else about the scene.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_FIRE)
                .setApiVersion("1.0.2")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 场景开关
     *
     * @param sceneId
     * @param enable
     * @param iCallback
     */
    public static void sceneSwitch(String sceneId, boolean enable, IoTCallback iCallback) {
        // enable is a primitive boolean, so the map always holds true or false under that key. The
        // path is LIVING_SCENE_SWITCH rather than SCENE_FIRE.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("enable", enable);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LIVING_SCENE_SWITCH)
                .setApiVersion("1.0.0")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 删除场景
     *
     * @param sceneId
     * @param iCallback
     */
    public static void sceneDelete(String sceneId, IoTCallback iCallback) {
        // This call uses the living-prefixed delete path with version 1.0.0, while sceneFire sends
        // 1.0.2; both put only sceneId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_DELETE)
                .setApiVersion("1.0.0")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取场景历史记录列表
     *
     * @param pageNo
     * @param pageSize
     * @param nowTime
     * @param iCallback
     */
    public static void sceneLogListGet(int pageNo, int pageSize, long nowTime, IoTCallback iCallback) {
        // groupId is not a parameter: it is read from DeviceHelp.getCurrentHomeId() when the call
        // runs. If the current home changes before the call, the log of the new home is queried.
        // nowTime is sent exactly as passed; the method does not read the clock.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("groupId", DeviceHelp.getCurrentHomeId());
        params.put("nowTime", nowTime);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_LOG_LIST_GET)
                .setApiVersion("1.0.6")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取场景详情
     *
     * @param sceneId
     * @param catalogId
     * @param iCallback
     */
    public static void sceneInfoGet(String sceneId, String catalogId, IoTCallback iCallback) {
        // Both ids are put with no emptiness test, so a null catalogId still appears in the map as
        // a key with a null value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("catalogId", catalogId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_INFO_GET)
                .setApiVersion("1.0.0")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取场景可引用的设备列表
     *
     * @param homeId
     * @param flowType
     * @param pageNum
     * @param pageSize
     * @param iCallback
     */
    public static void sceneThingList(String homeId, int flowType, int pageNum, int pageSize, IoTCallback iCallback) {
        // The page number here uses the key pageNum, not pageNo as most other list calls in this
        // class do. Code copied from another list method must keep this key name, or the page
        // number will not be read. flowType is a raw int sent unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("flowType", flowType);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_THING_LIST)
                .setApiVersion("1.0.5")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取设备可引用的属性事件服务
     *
     * @param iotId
     * @param flowType
     * @param iCallback
     */
    public static void iotIdSceneAbilityList(String iotId, int flowType, IoTCallback iCallback) {
        // Takes the same kind of int flowType as sceneThingList, sent unchanged, together with the
        // single device's iotId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("flowType", flowType);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(IOTID_SCENE_ABILITY_LIST)
                .setApiVersion("1.0.2")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取thing定义
     *
     * @param productKey
     * @param deviceName
     * @param iCallback
     */
    public static void thingTslGetByProducyKey(String productKey, String deviceName, IoTCallback iCallback) {
        // productKey and deviceName are both put unchecked; a null becomes a key with a null value
        // in the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(THING_TSL_GET_BY_PRODUCY_KEY)
                .setApiVersion("1.0.2")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取设备下的成员
     *
     * @param iotId     设备ID
     * @param pageNo    查询目标页码
     * @param pageSize  每页查询数量
     * @param owned     是否是拥有者身份，为空时不传
     * @param iCallback
     */
    public static void getListBindingByDev(String iotId, int pageNo, int pageSize, Integer owned, IoTCallback iCallback) {
        // owned is a boxed Integer so that null can mean the value was not given. Only null leaves
        // the key out; zero is still sent. For example, owned null sends iotId, pageNo and
        // pageSize, while owned 1 adds owned=1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (owned != null) {
            params.put("owned", owned);
        }
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LIST_BINDING_BY_DEV)
                .setApiVersion("1.0.2")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 查询设备是否有固件升级
     *
     * @param iotId
     * @param iCallback
     */
    public static void requestOtaVersion(String iotId, IoTCallback iCallback) {
        // Only iotId is sent, under version 1.0.2, and it is logged at debug level first.
        // deviceOta and checkOtaProgress complete the upgrade flow on the same path family.
        Log.d("EqSettingHelp", "_______________" + iotId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(REQUEST_OTA_VERSION)
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }


    /**
     * Same single-iotId shape as getDeviceStatus but on DEVICE_INFO_GET, and like the OTA calls it
     * logs the iotId first.
     */
    public static void getDeviceInfo(String iotId, IoTCallback iCallback) {
        Log.d("EqSettingHelp", "_______________" + iotId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_INFO_GET)
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Sends just the iotId to DEVICE_GET_IOTID after logging it; no account identifier is passed.
     */
    public static void getByAccountAndDev(String iotId, IoTCallback iCallback) {
        Log.d("EqSettingHelp", "_______________" + iotId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_GET_IOTID)
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The caller's map is nested under the single key requestDTO. By contrast, homeQuery and
     * feedbackAdd hand their map to setParams as the whole parameter set. The map's toString is
     * logged before sending.
     */
    public static void getUserMessage(Map<String, Object> requestDTO, IoTCallback iCallback) {
        Log.d("EqSettingHelp", "_______________" + requestDTO);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(USER_MESSAGE_QUERY)
                .setApiVersion("1.0.6")
                .addParam("requestDTO", requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }


    /**
     * 获取设备状态
     *
     * @param iotId
     * @param iCallback
     */
    public static void getDeviceStatus(String iotId, IoTCallback iCallback) {
        // Reads properties for one iotId with version 1.0.2; setDeviceStatus writes to
        // DEVICE_STATUS_SET with the same version.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_STATUS_GET)
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 设置设备状态
     *
     * @param iotId
     * @param items
     * @param iCallback
     */
    public static void setDeviceStatus(String iotId, Map<String, Object> items, IoTCallback iCallback) {
        // When DeviceHelp.isSupportIotId accepts the iotId, UserName is written into the caller's
        // own items map before sending. The map is therefore modified in place: reusing it later
        // still carries UserName, and an unmodifiable map would throw
        // UnsupportedOperationException here.
        if (DeviceHelp.isSupportIotId(iotId)) {
            items.put("UserName", DeviceHelp.getUserName());
        }
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_STATUS_SET)
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("items", items)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Calls the three-argument form with an anonymous callback whose two methods are empty, so
     * neither a failure nor the response reaches the caller. Use the other form when the outcome
     * matters. The UserName rule above still applies.
     */
    public static void setDeviceStatus(String iotId, HashMap<String, Object> items) {
        setDeviceStatus(iotId, items, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {

            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {

            }
        });
    }

    /**
     * 请求配网时添加子设备接口
     *
     * @param iotId
     * @param iCallback
     */
    public static void requestGatewayPermit(String iotId, String pk, int time, IoTCallback iCallback) {
        // iotId, productKey (taken from pk) and time are sent to the gateway permit path. time is
        // an int with no bounds check. gatewayPermit reaches the same path string with a map the
        // caller builds, and this method logs pk rather than iotId.
        Log.d("EqSettingHelp", "_______________" + pk);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(THING_GATEWAY_PERMIT)
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("productKey", pk)
                .addParam("time", time)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 取消绑定
     *
     * @param iotId
     * @param iCallback
     */
    public static void requestUnbind(String iotId, IoTCallback iCallback) {
        // Only iotId is sent, with version 1.0.8. Sub-devices go through requestUnbindSubdevice
        // instead, which identifies the device by productKey and deviceName.
        Log.d("EqSettingHelp", "_______________" + iotId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(UN_BIND)
                .setApiVersion("1.0.8")
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 解绑子设备
     *
     * @param productKey
     * @param deviceName
     * @param iCallback
     */
    public static void requestUnbindSubdevice(String productKey, String deviceName, IoTCallback iCallback) {
        // The sub-device is identified by productKey plus deviceName, not by iotId. delSubDevice
        // and delOfflineSubDevice both send their unbind through here.
        Log.d("EqSettingHelp", "_______________" + productKey);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(UNBIND_SUBDEVICE)
                .setApiVersion("1.0.2")
                .addParam("productKey", productKey)
                .addParam("deviceName", deviceName)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 删除子设备 (gateway online): unbinds it as a sub-device.
     */
    public static void delSubDevice(DeviceInfoBean subDevice, IoTCallback iCallback) {
        // productKey and deviceName are read from the bean, so a null subDevice throws
        // NullPointerException before any request is sent.
        requestUnbindSubdevice(subDevice.getProductKey(), subDevice.getDeviceName(), iCallback);
    }

    /**
     * 删除离线网关的子设备: unbinds it, and when the gateway named gatewayMac is known, also sets
     * the gateway's deleteOfflineSubdev property so the gateway drops it. Both replies go to
     * iCallback.
     */
    public static void delOfflineSubDevice(String gatewayMac, DeviceInfoBean subDevice, IoTCallback iCallback) {
        // The unbind is sent first and unconditionally. The gateway lookup only happens
        // afterwards, so an unknown gatewayMac still unbinds the sub-device and just skips the
        // property write.
        requestUnbindSubdevice(subDevice.getProductKey(), subDevice.getDeviceName(), iCallback);
        // The gateway is looked up by gatewayMac in the DeviceManage singleton. A null result
        // skips the second request, and iCallback then hears only once.
        DeviceInfoBean gateway = DeviceManage.getInstance().getWifiDevice(gatewayMac);
        if (gateway != null) {
            HashMap<String, Object> items = new HashMap<>();
            // The sub-device's deviceName becomes the value of deleteOfflineSubdev. The write goes
            // through setDeviceStatus, so that method's UserName step also applies to the
            // gateway's iotId and to this new map.
            items.put("deleteOfflineSubdev", subDevice.getDeviceName());
            setDeviceStatus(gateway.getIotId(), items, iCallback);
        }
    }

    /**
     * 设备固件升级
     *
     * @param iotIds    需要升级的设备列表
     * @param iCallback
     */
    public static void deviceOta(List<String> iotIds, IoTCallback iCallback) {
        // All iotIds go out in one request under the key iotIds, and the list is logged first.
        // checkOtaProgress takes one iotId at a time, so following each device's progress needs
        // one call per device.
        Log.d("EqSettingHelp", "_______________" + iotIds);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_OTA)
                .setApiVersion("1.0.2")
                .addParam("iotIds", iotIds)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 升级进度查询
     *
     * @param iotId     设备id
     * @param version   目标版本号
     * @param iCallback
     */
    public static void checkOtaProgress(String iotId, String version, IoTCallback iCallback) {
        // iotId is sent with the target version string. Nothing here repeats the call, so any
        // polling loop belongs to the caller.
        Log.d("EqSettingHelp", "_______________" + iotId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CHECK_OTA_PROGRESS)
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("version", version)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 查询可升级OTA设备列表
     *
     * @param iCallback
     */
    public static void getOtaDeviceList(IoTCallback iCallback) {
        // Only the path and version are sent, with no parameters, so the result cannot be narrowed
        // from the client side.
        Log.d("EqSettingHelp", "_______________");
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(OTA_DEVICE_LIST)
                .setApiVersion("1.0.2")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }


    /**
     * 更换设备名称
     *
     * @param iotId
     * @param nickName
     */
    public static void requestChangeName(String iotId, String nickName, IoTCallback iCallback) {
        // nickName is not checked, so an empty or null name is passed to addParam as given, along
        // with iotId.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SET_DEVICE_NICKNAME)
                .setApiVersion("1.0.2")
                .addParam("nickName", nickName)
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 查询当前登陆用户的所有设备列表
     *
     * @param iCallback
     */
    public static void listByAccount(IoTCallback iCallback) {
        // The builder calls here are in a different order, with the path first and the auth type
        // last, but the same four settings are made. No paging keys are sent; the overload below
        // adds pageNo and pageSize.
        IoTRequest request = new IoTRequestBuilder().setPath(GET_DEVICE_LIST)
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * pageNo and pageSize are always put. nodeType is left out when it is null or empty; otherwise
     * it is sent as given.
     */
    public static void listByAccount(int pageNo, int pageSize, String nodeType, IoTCallback iCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(nodeType)) {
            params.put("nodeType", nodeType);
        }
        IoTRequest request = new IoTRequestBuilder().setPath(GET_DEVICE_LIST)
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 用于设置添加子设备配网
     *
     * @param iCallback
     */
    public static void gatewayPermit(Map<String, Object> requestDTO, IoTCallback iCallback) {
        // The caller's map becomes the entire parameter set, so every key the endpoint needs must
        // already be in it. requestGatewayPermit is the variant that fills iotId, productKey and
        // time itself.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(GATEWAY_PERMIT)
                .setApiVersion("1.0.2")
                .setParams(requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 找到符合条件的可配网列表
     *
     * @param iotDevices
     * @param iCallback
     */
    public static void productFilter(List<Map<String, String>> iotDevices, IoTCallback iCallback) {
        // The list of string maps goes out as one parameter under iotDevices; this method neither
        // reads nor filters them.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(AWSS_ENROLLEE_PRODUCT_FILTER)
                .setApiVersion("1.0.2")
                .addParam("iotDevices", iotDevices)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 添加反馈
     *
     * @param requestDTO
     * @param iCallback
     */
    public static void feedbackAdd(Map<String, Object> requestDTO, IoTCallback iCallback) {
        // The caller's map is the whole parameter set and nothing is added to it.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(FEEDBACK_ADD)
                .setApiVersion("1.0.1")
                .setParams(requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 回复反馈
     *
     * @param requestDTO
     * @param iCallback
     */
    public static void feedbackReplyAdd(Map<String, Object> requestDTO, IoTCallback iCallback) {
        // Same shape as feedbackAdd but on the reply path. There is no separate topic-id
        // parameter, so anything identifying the topic has to be inside the map.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(FEEDBACK_REPLY_ADD)
                .setApiVersion("1.0.1")
                .setParams(requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取反馈列表
     *
     * @param pageNo
     * @param pageSize
     * @param iCallback
     */
    public static void feedbackListQuery(int pageNo, int pageSize, IoTCallback iCallback) {
        // Only pageNo and pageSize are sent; no user identifier is passed.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(FEEDBACK_LIST_QUERY)
                .setApiVersion("1.0.1")
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取反馈详情
     *
     * @param feedbackTopicId
     * @param iCallback
     */
    public static void feedbackGetById(long feedbackTopicId, IoTCallback iCallback) {
        // feedbackTopicId is a primitive long, so it cannot be null; zero is sent like any other
        // value.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(FEEDBACK_GET_BY_ID)
                .setApiVersion("1.0.1")
                .addParam("feedbackTopicId", feedbackTopicId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 更新反馈回复的已读状态
     *
     * @param feedbackTopicId
     * @param iCallback
     */
    public static void setFeedbackUpdataRed(long feedbackTopicId, IoTCallback iCallback) {
        // Sends the same single feedbackTopicId key as feedbackGetById, but to the readable-update
        // path. getFeedbackRed is the matching read on FEEDBACK_RED.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(FEEDBACK_UPDATA_RED)
                .setApiVersion("1.0.1")
                .addParam("feedbackTopicId", feedbackTopicId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取反馈红点
     *
     * @param iCallback
     */
    public static void getFeedbackRed(IoTCallback iCallback) {
        // Logs under its own tag, getFeedbackRed, rather than EqSettingHelp, and then sends no
        // parameters.
        Log.d("getFeedbackRed", "_______________");
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(FEEDBACK_RED)
                .setApiVersion("1.0.1")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取家庭列表
     *
     * @param requestDTO
     * @param iCallback
     */
    public static void homeQuery(Map<String, Object> requestDTO, IoTCallback iCallback) {
        // The map is the whole parameter set and this method adds no keys of its own, so paging
        // keys, if wanted, must be in the map.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_QUERY)
                .setApiVersion("1.0.0")
                .setParams(requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 创建家庭
     *
     * @param name
     * @param iCallback
     */
    public static void homeCreate(String name, IoTCallback iCallback) {
        // Only name is sent, with no check for empty names or names already in use.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_CREATE)
                .setApiVersion("1.0.0")
                .addParam("name", name)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取家庭信息
     *
     * @param homeId
     * @param iCallback
     */
    public static void homeDetail(String homeId, IoTCallback iCallback) {
        // A lookup of a single home by homeId, sent with version 1.0.0.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_DETAIL)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取家庭房间列表
     *
     * @param homeId
     * @param pageNo
     * @param pageSize
     * @param iCallback
     */
    public static void homeRoomQuery(String homeId, int pageNo, int pageSize, IoTCallback iCallback) {
        // Paged room listing for one home, sent with version 1.0.1; to read all rooms, the caller
        // repeats the call with the next pageNo.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_QUERY)
                .setApiVersion("1.0.1")
                .addParam("homeId", homeId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取特定元素列表
     *
     * @param homeId
     * @param propertyIdentifiers 需要获取的属性标识
     * @param iCallback
     */
    public static void homeElementQuery(String homeId, @Nullable String elementType, @Nullable List<String> propertyIdentifiers, int pageNo, int pageSize, IoTCallback iCallback) {
        // elementType and propertyIdentifiers are marked @Nullable yet still passed to addParam,
        // so whatever the builder does with a null value decides what is sent. The map-based
        // methods above leave such keys out instead. The overload below fixes elementType.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ELEMENT_QUERY)
                .setApiVersion("1.0.2")
                .addParam("homeId", homeId)
                .addParam("elementType", elementType)
                .addParam("pageNo", pageNo)
                .addParam("propertyIdentifiers", propertyIdentifiers)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    public static void homeElementQuery(String homeId, @Nullable List<String> propertyIdentifiers, int pageNo, int pageSize, IoTCallback iCallback) {
        // elementType is fixed to the string DEVICE, so callers of this form cannot query other
        // element types.
        homeElementQuery(homeId, "DEVICE", propertyIdentifiers, pageNo, pageSize, iCallback);
    }

    /**
     * 更新当前登录人家庭
     *
     * @param homeId
     * @param iCallback
     */
    public static void homeCurrentUpdate(String homeId, IoTCallback iCallback) {
        // Sends homeId to HOME_CURRENT_UPDATE only. DeviceHelp is not touched, so the home id that
        // sceneLogListGet reads must be updated separately if the two are to agree.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_CURRENT_UPDATE)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 修改家庭名称
     *
     * @param homeId
     * @param name
     * @param iCallback
     */
    public static void homeUpdate(String homeId, String name, IoTCallback iCallback) {
        // homeId and the new name are both sent, with no emptiness check on the name.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_UPDATE)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("name", name)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 删除家庭
     *
     * @param homeId
     * @param iCallback
     */
    public static void homeDelete(String homeId, IoTCallback iCallback) {
        // A single homeId is sent; there is no confirmation step in this method.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_DELETE)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 创建房间
     *
     * @param homeId
     * @param name
     * @param iCallback
     */
    public static void homeRoomCreate(String homeId, String name, IoTCallback iCallback) {
        // The room is created under homeId with the given name; neither value is checked.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_CREATE)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("name", name)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 删除房间
     *
     * @param homeId
     * @param roomId
     * @param iCallback
     */
    public static void homeRoomDelete(String homeId, String roomId, IoTCallback iCallback) {
        // Both homeId and roomId are needed; a room is always addressed inside its home here.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_DELETE)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("roomId", roomId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 刷新房间顺序
     *
     * @param homeId
     * @param roomIdList
     * @param iCallback
     */
    public static void homeRoomOrderRefresh(String homeId, List<String> roomIdList, IoTCallback iCallback) {
        // The whole ordered roomIdList is sent at once, and the list order is the order sent.
        // homeElementReorder and homeRoomDeviceReorder differ: they move a single item to a
        // targetOrder.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_ORDER_REFRESH)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("roomIdList", roomIdList)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 更新房间信息
     *
     * @param homeId
     * @param roomId
     * @param name
     * @param iCallback
     */
    public static void homeRoomUpdate(String homeId, String roomId, String name, IoTCallback iCallback) {
        // Shares the path and version 1.0.1 with homeRoomBackgroundUpdate; this form sends name,
        // the other sends the image key.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_UPDATE)
                .setApiVersion("1.0.1")
                .addParam("homeId", homeId)
                .addParam("roomId", roomId)
                .addParam("name", name)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 更新房间信息
     *
     * @param homeId
     * @param roomId
     * @param backgroudImage
     * @param iCallback
     */
    public static void homeRoomBackgroundUpdate(String homeId, String roomId, String backgroudImage, IoTCallback iCallback) {
        // The key string must stay exactly backgroudImage, matching the parameter; editing it
        // changes the key the server receives.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_UPDATE)
                .setApiVersion("1.0.1")
                .addParam("homeId", homeId)
                .addParam("roomId", roomId)
                .addParam("backgroudImage", backgroudImage)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取房间详情
     *
     * @param homeId
     * @param roomId
     * @param iCallback
     */
    public static void homeRoomGet(String homeId, String roomId, IoTCallback iCallback) {
        // Both ids are sent; the room is again addressed inside its home.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_GET)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("roomId", roomId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取房间下设备列表
     *
     * @param homeId
     * @param roomId
     * @param pageNo
     * @param pageSize
     * @param iCallback
     */
    public static void homeRoomDeviceQuery(String homeId, String roomId, int pageNo, int pageSize, IoTCallback iCallback) {
        // Paged device listing for one room in one home; all four values pass through unchanged.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_DEVICE_QUERY)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("roomId", roomId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取设备列表
     *
     * @param pageNo
     * @param pageSize
     * @param iCallback
     */
    public static void homeDeviceQuery(int pageNo, int pageSize, IoTCallback iCallback) {
        // This form sends no homeId; the overload below adds it. Both use the same path and
        // version 1.0.0.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_DEVICE_QUERY)
                .setApiVersion("1.0.0")
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取设备列表
     */
    public static void homeDeviceQuery(String homeId, int pageNo, int pageSize, IoTCallback iCallback) {
        // Same as the overload above, plus homeId as the first key.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_DEVICE_QUERY)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 指定元素排序
     *
     * @param homeId
     * @param elementId
     * @param targetOrder
     * @param iCallback
     */
    public static void homeElementReorder(String homeId, String elementId, int targetOrder, IoTCallback iCallback) {
        // One element is moved to targetOrder, an int sent without bounds checks, together with
        // its homeId and elementId.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ELEMENT_REORDER)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("elementId", elementId)
                .addParam("targetOrder", targetOrder)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 房间全部设备更新
     *
     * @param homeId
     * @param roomId
     * @param iotIdList
     * @param iCallback
     */
    public static void homeRoomDeviceFullUpdate(String homeId, String roomId, List<String> iotIdList, IoTCallback iCallback) {
        // The whole iotIdList goes out in one request. The method does not compare it with the
        // room's current devices; whatever list is given is what is sent.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_DEVICE_FULL_UPDATE)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("roomId", roomId)
                .addParam("iotIdList", iotIdList)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 根据条件查询场景列表
     *
     * @param homeId
     * @param catalogId
     * @param type
     * @param pageNo
     * @param pageSize
     * @param iCallback
     */
    public static void homeSceneQuery(String homeId, String catalogId, @Nullable String type, int pageNo, int pageSize, IoTCallback iCallback) {
        // type is marked @Nullable and still goes through addParam, so how a null is handled is up
        // to the builder. catalogId and homeId are always passed.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_SCENE_QUERY)
                .setApiVersion("1.0.1")
                .addParam("homeId", homeId)
                .addParam("catalogId", catalogId)
                .addParam("type", type)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 创建家庭情景
     *
     * @param requestDTO
     * @param iCallback
     */
    public static void homeSceneCreate(Map<String, Object> requestDTO, IoTCallback iCallback) {
        // The map is the whole parameter set, sent to the living home-scene create path with
        // version 1.0.1.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_SCENE_CREATE)
                .setApiVersion("1.0.1")
                .setParams(requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 房间内设备排序
     *
     * @param homeId
     * @param roomId
     * @param iotId
     * @param targetOrder
     * @param iCallback
     */
    public static void homeRoomDeviceReorder(String homeId, String roomId, String iotId, int targetOrder, IoTCallback iCallback) {
        // Moves one device, named by iotId inside homeId and roomId, to targetOrder; no bounds
        // check is made.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(HOME_ROOM_DEVICE_REORDER)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("roomId", roomId)
                .addParam("iotId", iotId)
                .addParam("targetOrder", targetOrder)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 创建情景
     *
     * @param requestDTO
     * @param iCallback
     */
    public static void sceneCreate(Map<String, Object> requestDTO, IoTCallback iCallback) {
        // The plain /scene/create path with version 1.0.5, unlike homeSceneCreate's living path
        // with 1.0.1; the map is passed through unchanged.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_CREATE)
                .setApiVersion("1.0.5")
                .setParams(requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 修改家庭情景
     *
     * @param requestDTO
     * @param iCallback
     */
    public static void sceneUpdate(Map<String, Object> requestDTO, IoTCallback iCallback) {
        // Uses the living-prefixed update path with version 1.0.0, the same prefix as
        // homeSceneCreate, whereas sceneCreate uses the plain /scene/create path.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_UPDATE)
                .setApiVersion("1.0.0")
                .setParams(requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 情景列表排序
     *
     * @param requestDTO
     * @param iCallback
     */
    public static void sceneListReorder(Map<String, Object> requestDTO, IoTCallback iCallback) {
        // The reorder path is sent with version 1.0.6, while SCENE_LIST_GET callers send 1.0.5 or
        // 1.0.2; the map must carry every key the reorder needs.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_LIST_REORDER)
                .setApiVersion("1.0.6")
                .setParams(requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 情景列表执行失败详情
     *
     * @param requestDTO
     * @param iCallback
     */
    public static void sceneFaildDetaill(Map<String, Object> requestDTO, IoTCallback iCallback) {
        // The map is passed through with version 1.0.4; this method adds no key of its own.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_FAILED_LOG_GET)
                .setApiVersion("1.0.4")
                .setParams(requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 横向布局选择设备信息
     *
     * @param propertyIdentifiers
     * @param iCallback
     */
    public static void shareDeviceQuery(List<String> propertyIdentifiers, int pageNo, int pageSize, IoTCallback iCallback) {
        // propertyIdentifiers, pageNo and pageSize are sent as given; a null identifier list goes
        // to addParam unchanged.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SHARE_DEVICE_QUERY)
                .setApiVersion("1.0.1")
                .addParam("propertyIdentifiers", propertyIdentifiers)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The device is identified three ways at once, by iotId, productKey and deviceName, alongside
     * targetOrder; none of them is checked against the others.
     */
    public static void shareDeviceReorder(String iotId, String productKey, String deviceName, int targetOrder, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SHARE_DEVICE_REORDER)
                .setApiVersion("1.0.0")
                .addParam("iotId", iotId)
                .addParam("productKey", productKey)
                .addParam("deviceName", deviceName)
                .addParam("targetOrder", targetOrder)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 查询设备录制服务列表
     *
     * @param iotId     设备id
     * @param iCallback
     */
    public static void getRecordPlanByIotId(String iotId, @Nullable Integer streamType, @Nullable Integer timeZone, IoTCallback iCallback) {
        // streamType and timeZone are boxed Integers marked @Nullable and passed to addParam as
        // they are. Version 2.1.0 is the one the plan query, get, set and update methods also
        // send.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RECORD_PLAN_GET_BY_IOT_ID)
                .setApiVersion("2.1.0")
                .addParam("iotId", iotId)
                .addParam("streamType", streamType)
                .addParam("timeZone", timeZone)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 查询录制周期列表
     *
     * @param pageStart
     * @param pageSize
     * @param timeZone
     * @param iCallback
     */
    public static void queryRecordPlan(@Nullable Integer pageStart, @Nullable Integer pageSize, @Nullable Integer timeZone, IoTCallback iCallback) {
        // All three values are nullable Integers, and paging uses the key pageStart here, not
        // pageNo.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RECORD_PLAN_QUERY)
                .setApiVersion("2.1.0")
                .addParam("pageStart", pageStart)
                .addParam("pageSize", pageSize)
                .addParam("timeZone", timeZone)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取录制周期详情
     *
     * @param planId    录制周期Id
     * @param iCallback
     */
    public static void getRecordPlanDetail(String planId, @Nullable Integer timeZone, IoTCallback iCallback) {
        // planId is always passed, with an optional timeZone.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RECORD_PLAN_GET)
                .setApiVersion("2.1.0")
                .addParam("planId", planId)
                .addParam("timeZone", timeZone)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 设置录制周期信息
     *
     * @param name            录制周期名称
     * @param allDay          是否全天录制
     * @param timeSectionList 时间段信息
     * @param timeZone        时区
     * @param iCallback
     */
    public static void setRecordPlan(String name,
                                     int allDay,
                                     List<Map<String, Object>> timeSectionList,
                                     @Nullable Integer timeZone,
                                     IoTCallback iCallback) {

        // allDay is an int rather than a boolean. No check ties it to timeSectionList, so both are
        // sent as given even if they disagree.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RECORD_PLAN_SET)
                .setApiVersion("2.1.0")
                .addParam("name", name)
                .addParam("allDay", allDay)
                .addParam("timeSectionList", timeSectionList)
                .addParam("timeZone", timeZone)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 更新录制周期信息
     *
     * @param planId          周期ID
     * @param name            录制周期名称
     * @param allDay          是否全天录制
     * @param timeSectionList 时间段信息
     * @param timeZone        时区
     * @param iCallback
     */
    public static void updateRecordPlan(String planId,
                                        @Nullable String name,
                                        @Nullable Integer allDay,
                                        @Nullable List<Map<String, Object>> timeSectionList,
                                        @Nullable Integer timeZone,
                                        IoTCallback iCallback) {
        // Every field except planId is nullable and still handed to addParam, so what a null field
        // means is left to the builder and the server.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RECORD_PLAN_UPDATE)
                .setApiVersion("2.1.0")
                .addParam("planId", planId)
                .addParam("name", name)
                .addParam("allDay", allDay)
                .addParam("timeSectionList", timeSectionList)
                .addParam("timeZone", timeZone)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 绑定录制周期
     *
     * @param planId    周期ID
     * @param iotId
     * @param streamType
     * @param iCallback
     */
    public static void bindRecordPlan(String planId,
                                      String iotId,
                                      @Nullable Integer streamType,
                                      IoTCallback iCallback) {
        // Bind and unbind send version 2.0.0, not the 2.1.0 of the plan CRUD calls; streamType may
        // be null.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RECORD_PLAN_BIND)
                .setApiVersion("2.0.0")
                .addParam("planId", planId)
                .addParam("iotId", iotId)
                .addParam("streamType", streamType)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 解绑录制周期
     *
     * @param iotId
     * @param streamType
     * @param iCallback
     */
    public static void unbindRecordPlan(String iotId,
                                        @Nullable Integer streamType,
                                        IoTCallback iCallback) {
        // No planId is sent; the binding is addressed only by iotId and the optional streamType.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RECORD_PLAN_UNBIND)
                .setApiVersion("2.0.0")
                .addParam("iotId", iotId)
                .addParam("streamType", streamType)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 注销当前账号
     *
     * @param iCallback
     */
    public static void unRegisterAccount(IoTCallback iCallback) {
        // No parameters are sent, so nothing in the request names an account.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(ACCOUNT_UNREGISTER)
                .setApiVersion("1.0.6")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取截图
     *
     * @param iCallback
     */
    public static void queryPictureByTime(String iotId, long startTime, long endTIme, int pageStart, int pageSize, int type, int source, IoTCallback iCallback) {
        // The parameter endTIme is sent under the key endTime. startTime and endTime are longs
        // here, while ipcVideoRecordQuery takes int times; neither method converts them.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(PICTURE_QUERY_BY_TIME)
                .setApiVersion("2.1.1")
                .addParam("iotId", iotId)
                .addParam("startTime", startTime)
                .addParam("endTime", endTIme)
                .addParam("pageStart", pageStart)
                .addParam("pageSize", pageSize)
                .addParam("type", type)
                .addParam("source", source)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 截图
     *
     * @param iCallback
     */
    public static void screenshotsPicture(String iotId, IoTCallback iCallback) {
        // Only iotId is sent to the picture trigger path, with version 2.0.0.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(PICTURE_SCREENSHOTS)
                .setApiVersion("2.0.0")
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 删除截图
     *
     * @param iCallback
     */
    public static void deletePicture(String iotId, List<String> pictureIdList, IoTCallback iCallback) {
        // All pictureIdList entries for one iotId go out in a single request.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(PICTURE_DELETE)
                .setApiVersion("2.0.0")
                .addParam("iotId", iotId)
                .addParam("pictureIdList", pictureIdList)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取录制记录文件列表
     *
     * @param iotId
     * @param beginTime
     * @param endTime
     * @param iCallback
     */
    public static void ipcVideoRecordQuery(String iotId, int streamType, int beginTime, int endTime, int recordType, int pageStart, int pageSize, boolean needSnapshot, IoTCallback iCallback) {
        // beginTime and endTime are ints, unlike queryPictureByTime's longs. needSnapshot is a
        // primitive boolean, so it is always sent.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(IPC_VIDEO_RECORD_QUERY)
                .setApiVersion("2.1.1")
                .addParam("iotId", iotId)
                .addParam("streamType", streamType)
                .addParam("beginTime", beginTime)
                .addParam("endTime", endTime)
                .addParam("recordType", recordType)
                .addParam("pageStart", pageStart)
                .addParam("pageSize", pageSize)
                .addParam("needSnapshot", needSnapshot)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 调用设备服务
     *
     * @param iotId
     * @param identifier
     * @param args
     * @param iCallback
     */
    public static void invokeService(String iotId, String identifier, Map<String, Object> args, IoTCallback iCallback) {
        // identifier and the args map are passed through for one iotId. invokeControlGroupService
        // is the control-group counterpart.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SERVICE_INVOKE)
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("identifier", identifier)
                .addParam("args", args)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 根据文件名获取视频的播放地址
     *
     * @param iotId
     * @param fileName
     * @param iCallback
     */
    public static void getVideoRecordUrl(String iotId, String fileName, IoTCallback iCallback) {
        // fileName and iotId are sent as given after iotId is logged; no check is made that the
        // file exists.
        Log.d("EqSettingHelp", "_______________" + iotId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(VIDEO_PLAY_URL_GET)
                .setApiVersion("2.0.0")
                .addParam("iotId", iotId)
                .addParam("fileName", fileName)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The remote hub is named by iotId together with productKey and deviceName, and the results
     * are paged with pageNo and pageSize.
     */
    public static void queryRcCategory(String iotId, String productKey, String deviceName, int pageNo, int pageSize, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RC_CATEGORY_QUERY)
                .setApiVersion("1.0.1")
                .addParam("iotId", iotId)
                .addParam("productKey", productKey)
                .addParam("deviceName", deviceName)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * parentCatalogId and paging are sent with iotId. queryRcMode takes the identical argument
     * list but targets RC_MODEL_QUERY.
     */
    public static void queryRcCatalog(String iotId, String parentCatalogId, int pageNo, int pageSize, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RC_CATALOG_QUERY)
                .setApiVersion("1.0.0")
                .addParam("iotId", iotId)
                .addParam("parentCatalogId", parentCatalogId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Same arguments and version 1.0.0 as queryRcCatalog, sent to the model query path.
     */
    public static void queryRcMode(String iotId, String parentCatalogId, int pageNo, int pageSize, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RC_MODEL_QUERY)
                .setApiVersion("1.0.0")
                .addParam("iotId", iotId)
                .addParam("parentCatalogId", parentCatalogId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * iotId and modelId are sent to the pair-code path; the method does not wait for or check any
     * device reaction.
     */
    public static void sendPairCode(String iotId, String modelId, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RC_PAIR_CODE_SEND)
                .setApiVersion("1.0.0")
                .addParam("iotId", iotId)
                .addParam("modelId", modelId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Binding sends iotId, productKey, deviceName and modelId with version 1.0.1, the same version
     * rcDeviceQuery sends.
     */
    public static void rcDeviceBind(String iotId, String productKey, String deviceName, String modelId, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RC_DEVICE_BIND)
                .setApiVersion("1.0.1")
                .addParam("iotId", iotId)
                .addParam("productKey", productKey)
                .addParam("deviceName", deviceName)
                .addParam("modelId", modelId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Only iotId is sent, unlike rcDeviceBind, which also names the model and device.
     */
    public static void rcDeviceUnbind(String iotId, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RC_DEVICE_UNBIND)
                .setApiVersion("1.0.0")
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Same key set as queryRcCategory, but on the device query path.
     */
    public static void rcDeviceQuery(String iotId, String productKey, String deviceName, int pageNo, int pageSize, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RC_DEVICE_QUERY)
                .setApiVersion("1.0.1")
                .addParam("iotId", iotId)
                .addParam("productKey", productKey)
                .addParam("deviceName", deviceName)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The actionKey is sent with iotId to the execute path; no local lookup of valid keys is made.
     */
    public static void executeRcCode(String iotId, String actionKey, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(RC_CODE_EXECUTE)
                .setApiVersion("1.0.0")
                .addParam("iotId", iotId)
                .addParam("actionKey", actionKey)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * lang is always the fixed locale tag zh-CN, whatever the device's locale, so changing the
     * language of the response means editing this value.
     */
    public static void queryDeviceSubDevice(String iotId, int pageNo, int pageSize, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_QUERY_SUB_DEVICE)
                .setApiVersion("1.0.0")
                .addParam("iotId", iotId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .addParam("lang", "zh-CN")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 自动分享设备
     *
     * @param iotIdList
     * @param targetIdentityId
     * @param accountAttr
     * @param accountAttrType
     * @param mobileLocationCode
     * @param iCallback
     */
    public static void deviceAutoShareToUser(List<String> iotIdList, String targetIdentityId, String accountAttr, String accountAttrType, String mobileLocationCode, IoTCallback iCallback) {
        // Same path and version as deviceShareToUser, plus targetIdentityId and autoAccept, which
        // is always true. For example, an empty mobileLocationCode leaves that one key out while
        // the other five are sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("iotIdList", iotIdList);
        params.put("targetIdentityId", targetIdentityId);
        params.put("accountAttr", accountAttr);
        params.put("accountAttrType", accountAttrType);
        if (!TextUtils.isEmpty(mobileLocationCode))
            params.put("mobileLocationCode", mobileLocationCode);
        params.put("autoAccept", true);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(DEVICE_SHARE_TO_USER)
                .setApiVersion("1.0.7")
                .setParams(params)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The group is created in homeId from iotIdList under productKey and name; the devices are not
     * checked against the product here.
     */
    public static void createControlGroup(List<String> iotIdList, String homeId, String name, String productKey, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_CREATE)
                .setApiVersion("1.0.1")
                .addParam("iotIdList", iotIdList)
                .addParam("homeId", homeId)
                .addParam("name", name)
                .addParam("productKey", productKey)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The group is addressed by homeId plus controlGroupId.
     */
    public static void deleteControlGroup(String homeId, String controlGroupId, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_DELETE)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("controlGroupId", controlGroupId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Only the name can be changed through this call.
     */
    public static void updateControlGroup(String homeId, String controlGroupId, String name, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_UPDATE)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("controlGroupId", controlGroupId)
                .addParam("name", name)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Sends version 1.0.1, while delete and update send 1.0.0.
     */
    public static void getControlGroup(String homeId, String controlGroupId, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_GET)
                .setApiVersion("1.0.1")
                .addParam("homeId", homeId)
                .addParam("controlGroupId", controlGroupId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Paged listing of a home's control groups.
     */
    public static void queryControlGroup(String homeId, int pageNo, int pageSize, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_QUERY)
                .setApiVersion("1.0.1")
                .addParam("homeId", homeId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * propertyIdentifiers is passed through with paging for one group.
     */
    public static void queryControlGroupDevice(String homeId, String controlGroupId, List<String> propertyIdentifiers, int pageNo, int pageSize, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_DEVICE_QUERY)
                .setApiVersion("1.0.2")
                .addParam("homeId", homeId)
                .addParam("controlGroupId", controlGroupId)
                .addParam("propertyIdentifiers", propertyIdentifiers)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The whole iotIdList is sent for the group in one request.
     */
    public static void updateControlGroupDevice(String homeId, String controlGroupId, List<String> iotIdList, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_DEVICE_UPDATE)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("controlGroupId", controlGroupId)
                .addParam("iotIdList", iotIdList)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Paged product listing per home with version 1.0.1.
     */
    public static void queryControlGroupProduct(String homeId, int pageNo, int pageSize, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_PRODUCT_QUERY)
                .setApiVersion("1.0.1")
                .addParam("homeId", homeId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Moves one group to targetOrder without bounds checks.
     */
    public static void reorderControlGroup(String homeId, String controlGroupId, int targetOrder, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_REORDER)
                .setApiVersion("1.0.0")
                .addParam("homeId", homeId)
                .addParam("controlGroupId", controlGroupId)
                .addParam("targetOrder", targetOrder)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * items is passed unchanged. Unlike setDeviceStatus, no UserName is added and the caller's map
     * is not modified.
     */
    public static void setControlGroupProperties(String controlGroupId, Map<String, Object> items, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_PROPERTIES_SET)
                .setApiVersion("1.0.1")
                .addParam("controlGroupId", controlGroupId)
                .addParam("items", items)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Only controlGroupId is sent; homeId is not needed on this path.
     */
    public static void getControlGroupProperties(String controlGroupId, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_PROPERTIES_GET)
                .setApiVersion("1.0.0")
                .addParam("controlGroupId", controlGroupId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * args is typed HashMap here, while invokeService accepts any Map; the values are passed
     * through unchanged.
     */
    public static void invokeControlGroupService(String controlGroupId,
                                                 String identifier,
                                                 HashMap<String, Object> args,
                                                 IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(CONTROL_GROUP_SERVICE_INVOKE)
                .setApiVersion("1.0.1")
                .addParam("controlGroupId", controlGroupId)
                .addParam("identifier", identifier)
                .addParam("args", args)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * 获取消息
     *
     * @param nextToken   下页Token
     * @param maxResults  最大拉取数量
     * @param type        消息操作类型
     * @param sortType    排序类型
     * @param messageType 消息类型
     * @param iotId       设备iotid
     * @param iCallback
     */
    public static void messagePushQuery(int nextToken,
                                        int maxResults,
                                        String type,
                                        int sortType,
                                        String messageType,
                                        String iotId,
                                        IoTCallback iCallback) {
        // nextToken is an int, and every argument goes through addParam, so null strings still
        // reach the builder.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(MESSAGE_PUSH_QUERY)
                .setApiVersion("1.0.0")
                .addParam("nextToken", nextToken)
                .addParam("maxResults", maxResults)
                .addParam("type", type)
                .addParam("sortType", sortType)
                .addParam("messageType", messageType)
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * No parameters are sent; the result is the user-level notice setting.
     */
    public static void getUserNoticeSetting(IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SETTING_USER_NOTICE_GET)
                .setApiVersion("1.0.0")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The argument noticeModule is sent under the key noticeMode.
     */
    public static void setUserNoticeSetting(String noticeModule, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SETTING_USER_NOTICE_SET)
                .setApiVersion("1.0.0")
                .addParam("noticeMode", noticeModule)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Per-device read with version 1.0.7, unlike the user-level 1.0.0.
     */
    public static void getDeviceNoticeSetting(String iotId, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SETTING_DEVICE_NOTICE_GET)
                .setApiVersion("1.0.7")
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Again noticeModule is sent as noticeMode, this time together with the device's iotId.
     */
    public static void setDeviceNoticeSetting(String iotId, String noticeModule, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SETTING_DEVICE_NOTICE_SET)
                .setApiVersion("1.0.7")
                .addParam("iotId", iotId)
                .addParam("noticeMode", noticeModule)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * pageStart is sent under the key pageNo, alongside associatedId and idType as given.
     */
    public static void queryCloudTiming(int pageStart, int pageSize, String associatedId, String idType, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(QUERY_CLOUD_TIMING)
                .setApiVersion("1.0.5")
                .addParam("pageNo", pageStart)
                .addParam("pageSize", pageSize)
                .addParam("associatedId", associatedId)
                .addParam("idType", idType)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }


    /**
     * No parameters are sent; the path and version alone define the request.
     */
    public static void getLivingAppwidgetList(IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LIVING_APPWIDGET_LIST)
                .setApiVersion("1.0.0")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The full sceneIds list goes to the create path in one request.
     */
    public static void updateSceneAppWidgetList(List<String> sceneIds, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LIVING_APPWIDGET_CREATE)
                .setApiVersion("1.0.0")
                .addParam("sceneIds", sceneIds)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    // 获取场景列表
    public static void getSceneList(int pageNum, int pageSize, IoTCallback iCallback) {
        // Sends the same keys and version as sceneListGet("0", null, pageNum, pageSize,
        // iCallback). groupId is the fixed string "0", and the keys go through addParam instead of
        // a map.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(SCENE_LIST_GET)
                .setApiVersion("1.0.5")
                .addParam("groupId", "0")
                .addParam("pageNo", pageNum)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }


    /**
     * No parameters are sent.
     */
    public static void getDeviceWidgetProviderList(IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(IOTX_ILOP_QUERY_COMPONENT_PRODUCT)
                .setApiVersion("1.0.0")
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The wildcard lets callers pass a list of any Map subtype; the list is sent unchanged as
     * componentProductList.
     */
    public static void updateDeviceWidgetProviderList(List<? extends Map<String, Object>> componentProductList, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(IOTX_ILOP_UPDATE_COMPONENT_PRODUCT)
                .setApiVersion("1.0.0")
                .addParam("componentProductList", componentProductList)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    public static void getMessageCount(@Nullable String messageType,
                                       String type,
                                       @Nullable Integer isRead,
                                       @Nullable String iotId,
                                       IoTCallback iCallback) {
        // type is always put. messageType and iotId are dropped when null or empty, and isRead
        // when null. For example, messageType null, type T, isRead 0 and iotId empty nest {type:
        // T, isRead: 0} under requestDTO.
        Map<String, Object> requestDTO = new HashMap<>();
        if (!TextUtils.isEmpty(messageType))
            requestDTO.put("messageType", messageType);
        requestDTO.put("type", type);
        if (isRead != null)
            requestDTO.put("isRead", isRead);
        if (!TextUtils.isEmpty(iotId))
            requestDTO.put("iotId", iotId);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(MESSAGE_COUNT)
                .setApiVersion("1.0.6")
                .addParam("requestDTO", requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    public static void messageModify(@Nullable Long id,
                                     String type,
                                     @Nullable String messageType,
                                     @Nullable Integer isRead,
                                     IoTCallback iCallback) {
        // id and isRead are dropped only when null, messageType when null or empty, and type is
        // always put. For example, id 5 with type T and the rest null sends requestDTO {id: 5,
        // type: T}.
        Map<String, Object> requestDTO = new HashMap<>();
        if (id != null)
            requestDTO.put("id", id);
        requestDTO.put("type", type);
        if (!TextUtils.isEmpty(messageType))
            requestDTO.put("messageType", messageType);
        if (isRead != null)
            requestDTO.put("isRead", isRead);
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(MESSAGE_MODIFY)
                .setApiVersion("1.0.6")
                .addParam("requestDTO", requestDTO)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * attrList is sent as given; each map's string entries are not checked here.
     */
    public static void createVirtualUser(List<Map<String, String>> attrList, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(VIRTUAL_USER_CREATE)
                .setApiVersion("1.0.4")
                .addParam("attrList", attrList)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Only virtualUserId is sent.
     */
    public static void deleteVirtualUser(String virtualUserId, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(VIRTUAL_USER_DELETE)
                .setApiVersion("1.0.4")
                .addParam("virtualUserId", virtualUserId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * opType is a raw int sent with attrList; the method does not check which operations are
     * allowed.
     */
    public static void updateVirtualUser(String virtualUserId,
                                         int opType,
                                         List<Map<String, String>> attrList,
                                         IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(VIRTUAL_USER_UPDATE)
                .setApiVersion("1.0.4")
                .addParam("virtualUserId", virtualUserId)
                .addParam("opType", opType)
                .addParam("attrList", attrList)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }


    /**
     * Paged listing with pageNo and pageSize.
     */
    public static void listVirtualUser(int pageNo, int pageSize, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(VIRTUAL_USER_LIST)
                .setApiVersion("1.0.4")
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Only virtualUserId is sent.
     */
    public static void queryVirtualUser(String virtualUserId, IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(VIRTUAL_USER_QUERY)
                .setApiVersion("1.0.4")
                .addParam("virtualUserId", virtualUserId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Binds a lock user, given by the lockUserId and lockUserType pair, to virtualUserId on lock
     * iotId with a permission type; all five values are sent.
     */
    public static void bindLockKeyUser(String virtualUserId,
                                       String lockUserId,
                                       int lockUserType,
                                       int lockUserPermType,
                                       String iotId,
                                       IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_KEY_USER_BIND)
                .setApiVersion("1.0.0")
                .addParam("virtualUserId", virtualUserId)
                .addParam("lockUserId", lockUserId)
                .addParam("lockUserType", lockUserType)
                .addParam("lockUserPermType", lockUserPermType)
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Same identifying keys as bindLockKeyUser, minus lockUserPermType.
     */
    public static void unbindLockKeyUser(String virtualUserId,
                                         String lockUserId,
                                         int lockUserType,
                                         String iotId,
                                         IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_KEY_USER_UNBIND)
                .setApiVersion("1.0.0")
                .addParam("virtualUserId", virtualUserId)
                .addParam("lockUserId", lockUserId)
                .addParam("lockUserType", lockUserType)
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * A batch form: a list of lock-user maps is checked for one virtualUserId in a single request.
     */
    public static void getLockKeyUsersBindInfo(String virtualUserId,
                                               List<Map<String, Object>> originalLockUsers,
                                               IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_KEY_USERS_BIND_INFO_GET)
                .setApiVersion("1.0.0")
                .addParam("virtualUserId", virtualUserId)
                .addParam("originalLockUsers", originalLockUsers)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * A single-user form of getLockKeyUsersBindInfo, with the lock user given by explicit keys.
     */
    public static void getLockKeyUserBindInfo(String virtualUserId,
                                              String lockUserId,
                                              int lockUserType,
                                              String iotId,
                                              IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_KEY_USER_BIND_INFO_GET)
                .setApiVersion("1.0.0")
                .addParam("virtualUserId", virtualUserId)
                .addParam("lockUserId", lockUserId)
                .addParam("lockUserType", lockUserType)
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Only the list of lock-user maps is sent; no virtual user is named.
     */
    public static void filterUnbindLockKeyUser(List<Map<String, Object>> originalLockUsers,
                                               IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_KEY_USER_UNBIND_FILTER)
                .setApiVersion("1.0.0")
                .addParam("originalLockUsers", originalLockUsers)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Lists bindings for virtualUserId, filtered by the two int type values, which are always
     * sent.
     */
    public static void getLockKeyUserBindList(String virtualUserId,
                                              int lockUserType,
                                              int lockUserPermType,
                                              IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_KEY_USER_BIND_LIST_GET)
                .setApiVersion("1.0.0")
                .addParam("virtualUserId", virtualUserId)
                .addParam("lockUserType", lockUserType)
                .addParam("lockUserPermType", lockUserPermType)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Only the lock's iotId is sent.
     */
    public static void getLockDevVirtualUser(String iotId,
                                             IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_DEV_VIRTUAL_USER_GET)
                .setApiVersion("1.0.0")
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The lock user is named by lockUserId, lockUserType and iotId; no virtualUserId is involved.
     */
    public static void deleteLockKeyUser(String lockUserId,
                                         int lockUserType,
                                         String iotId,
                                         IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_KEY_USER_DELETE)
                .setApiVersion("1.0.0")
                .addParam("lockUserId", lockUserId)
                .addParam("lockUserType", lockUserType)
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * The same three keys as deleteLockKeyUser, sent to the lookup path.
     */
    public static void getLockKeyVirtualUser(String lockUserId,
                                             int lockUserType,
                                             String iotId,
                                             IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_KEY_VIRTUAL_USER_GET)
                .setApiVersion("1.0.0")
                .addParam("lockUserId", lockUserId)
                .addParam("lockUserType", lockUserType)
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * Same keys as requestChangeName, nickName and iotId, but on the lock path with version 1.0.0.
     */
    public static void setLockNickname(String nickName,
                                       String iotId,
                                       IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_NICKNAME_SET)
                .setApiVersion("1.0.0")
                .addParam("nickName", nickName)
                .addParam("iotId", iotId)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * start and end are longs. The optional filters events, lockUserId, lockUserType and
     * virtualUserId still go through addParam when null.
     */
    public static void queryLockEventHistory(String iotId,
                                             @Nullable List<String> events,
                                             long start,
                                             long end,
                                             @Nullable String lockUserId,
                                             @Nullable Integer lockUserType,
                                             @Nullable String virtualUserId,
                                             int pageNo,
                                             int pageSize,
                                             IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LOCK_EVENT_HISTORY_QUERY)
                .setApiVersion("1.0.0")
                .addParam("iotId", iotId)
                .addParam("events", events)
                .addParam("start", start)
                .addParam("end", end)
                .addParam("lockUserId", lockUserId)
                .addParam("lockUserType", lockUserType)
                .addParam("virtualUserId", virtualUserId)
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }

    /**
     * userId, userType and origin are nullable and passed to addParam anyway; lockUserId,
     * lockUserType, iotId and nickName are always sent.
     */
    public static void setLivingLockKeyNickname(String lockUserId,
                                                int lockUserType,
                                                String iotId,
                                                String nickName,
                                                @Nullable String userId,
                                                @Nullable String userType,
                                                @Nullable String origin,
                                                IoTCallback iCallback) {
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(LIVING_LOCK_KEY_NICKNAME_SET)
                .setApiVersion("1.0.0")
                .addParam("lockUserId", lockUserId)
                .addParam("lockUserType", lockUserType)
                .addParam("iotId", iotId)
                .addParam("nickName", nickName)
                .addParam("userId", userId)
                .addParam("userType", userType)
                .addParam("origin", origin)
                .build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, iCallback);
    }
}
