/*
 * Keeps the app's user settings as key-value rows in one greenDAO-backed SQLite database.
 * getInstance hands out a single shared instance and opens the DAO on first use. Most helpers
 * build a key from a prefix constant plus a home, device or account id, then pass it to addSetting
 * (insert or update) or getSettingValue (lookup with a default). Counters, on/off flags,
 * underscore-joined id lists and a JSON array of search history are all stored as strings and
 * parsed back on read. DAO failures are logged and swallowed: a failed read returns the default,
 * and a failed write is silently dropped.
 */
package com.calrezo.aliyun.dbsqlitelibrary.greendao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calrezo.aliyun.dbsqlitelibrary.greendao.entity.Setting;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.gen.DaoMaster;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.gen.SettingDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/***
 * 用户自定义设置工具类
 */
public class SettingTool {

    /**
     * Shared instance, created lazily inside the synchronized getInstance; the private constructor
     * makes that the only way to get one.
     */
    private static SettingTool instance = null;
    /**
     * Assigned only by init, which getInstance runs before returning the instance, so methods
     * reached through getInstance see a live DAO.
     */
    private SettingDao settingDao;
    /**
     * Set last in init, so if opening the database throws, the flag stays false and the next
     * getInstance call tries init again.
     */
    private boolean inited = false;

    /**
     * Key prefixes: each is concatenated directly with an id, e.g. TAG_HOME + "7" gives "home_7".
     * TAG_HOME_LAT and TAG_HOME_LON have no trailing underscore, so their keys read like
     * "home_lat7".
     */
    public static final String TAG_DEVICE_SHARE = "device_share_";
    public static final String TAG_SCENE = "scene_";
    public static final String TAG_LOW_POWER = "low_power_";
    public static final String TAG_LINK = "link_";
    public static final String TAG_HOME = "home_";
    public static final String TAG_MEMBER_ICON = "member_icon_";
    public static final String TAG_MEMBER_NAME = "member_name_";
    public static final String TAG_HOME_SHARE = "home_share_";
    public static final String TAG_ALARM = "alarm_";
    public static final String TAG_DEVICE_STATE = "device_state_";
    public static final String TAG_HOME_LOCATION = "home_location_";
    public static final String TAG_HOME_LAT = "home_lat";
    public static final String TAG_HOME_LON = "home_lon";
    /**
     * These keys carry no id suffix; no method here reads or writes them, and they are exposed for
     * callers to pass to addSetting and getSettingValue directly.
     */
    public static final String SMARTHOME_SETTING_VOICE = "setting_voice";
    public static final String SMARTHOME_SETTING_VIBRATION = "setting_vibration";
    public static final String SMARTHOME_SETTING_LANGUAGE = "setting_language";
    public static final String SMARTHOME_SETTING_TEMP_COMPANY = "setting_temp_company";
    public static final String SMARTHOME_SETTING_AU_UPDATE = "setting_au_update";
    public static final String SMARTHOME_SETTING_SHOW_DETAIL_MESSAGE = "setting_show_detail_message";

    /**
     * The flag helpers write only these two strings, and the readers compare against ON. Any other
     * stored value, including a missing row, reads as false.
     */
    public static final String SMARTHOME_SETTING_VALUE_OFF = "off";
    public static final String SMARTHOME_SETTING_VALUE_ON = "on";

    public static final String LANGUAGE_ZH = "zh";

    /**
     * Database file name given to the open helper; every setting in this class lives in this one
     * file.
     */
    private static final String SMARTHOME_SETTING_DB_NAME = "smarthome-db";

    /**
     * Prefixes for the per-device and per-home helpers below. Some helpers append extra
     * "_"-separated parts after the id to build composite keys.
     */
    public static final String SETTING_NOTIFY_CONTROL = "notice_";//消息通知提醒
    public static final String RECORD_DEVICE_UPDATE_REFUSE = "device_update_refuse_";//记录拒绝更新的固件
    public static final String PRIVACY_POLICY = "privacy_policy_";//记录隐私政策的状态
    public static final String NOT_DISTURB_SETTING = "not_disturb_setting_";//勿扰模式
    public static final String REMOTE_ID = "remote_id_";//遥控器外键id
    public static final String AC_STATE_KEY = "ac_state_";//空调设置按键id
    public static final String AC_TEMPLATE = "ac_template_";//空调设置模板id
    public static final String CUSTOM_DEVICE_SORT = "custom_device_sort_";
    public static final String CUSTOM_RC_DEVICE_SORT = "custom_rc_device_sort_";
    public static final String DEVICE_STATUS_CACHE = "device_status_cache_";
    public static final String PRODUCT_TSL_CACHE = "product_tsl_cache_";
    public static final String LOCK2_SECURITY = "lock2_security_";
    public static final String LOCK2_GESTURE = "lock2_gesture_";
    public static final String ENABLE_CLOUD_SCENE = "enable_cloud_scene_";
    public static final String CITY = "city_"; // 城市
    public static final String PROVINCE = "province_"; // 省份、直辖市
    public static final String TIMEZONE = "timezone_"; // 时区
    public static final String TIMEZONE_NAME_EN = "timezone_name_en_"; // 时区英文名
    public static final String TIMEZONE_NAME_ZH = "timezone_name_zh_"; // 时区中文名
    public static final String TIMEZONE_UPDATED = "timezone_updated_"; // 时区已更新
    public static final String HOME_AUTO_SCAN = "home_auto_scan_"; // 智能家居自动扫描
    public static final String IGNORE_DEVICES = "ignore_devices_"; // 智能家居忽略的设备列表
    public static final String HOME_CREATOR_KEY = "home_creator_";//家庭创建者

    private SettingTool() {
    }

    /**
     * 获取实例化对象
     */
    public static synchronized SettingTool getInstance(Context context) {
        // The method is synchronized, so concurrent first calls cannot create two instances or
        // open the database twice.
        if (instance == null)
            instance = new SettingTool();
        // Checked separately from the null test so that an instance whose init failed earlier is
        // initialised again here.
        if (!instance.inited)
            instance.init(context);
        return instance;
    }

    private void init(Context context) {
        // greenDAO's DevOpenHelper drops and recreates its tables when the schema version rises,
        // so stored settings do not survive a schema upgrade.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, SMARTHOME_SETTING_DB_NAME, null);
        // Opens or creates the database file on the calling thread, so the first getInstance call
        // does disk I/O.
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        // One session is kept for the life of the singleton, and every query and write in this
        // class goes through it.
        settingDao = daoMaster.newSession().getSettingDao();
        inited = true;
    }

    public void addSetting(String key, String value) {

        try {
            // unique() fails if more than one row matches. The upsert below keeps one row per key,
            // and any failure lands in the catch, which drops the write.
            Setting findSetting = settingDao.queryBuilder().where(
                    SettingDao.Properties.Key.eq(key)).build().unique();

            // Updating the row found, rather than inserting another, keeps keys unique so the
            // unique() lookups can keep working.
            if (findSetting != null) {
                findSetting.setValue(value);
                settingDao.update(findSetting);
            } else {
                Setting newSetting = new Setting(null, key, value);
                settingDao.insert(newSetting);
            }
        } catch (Exception e) {
            // The error is only logged; callers get no return value or exception to tell them the
            // write was lost.
            Log.e(getClass().getName(), "", e);
        }
    }

    /**
     * Returns defaultValue in three cases: there is no row, the stored value is null or empty, or
     * the query throws. Example: a stored "" with default "0" returns "0".
     */
    public String getSettingValue(String key, String defaultValue) {
        String result = defaultValue;
        try {
            Setting setting = settingDao.queryBuilder().where(
                    SettingDao.Properties.Key.eq(key)).build().unique();

            if (setting == null)
                return defaultValue;

            result = setting.getValue();

            // An empty stored value is treated like a missing one, so writing "" acts as a reset
            // for every reader.
            if (TextUtils.isEmpty(result))
                return defaultValue;
            else
                return result;

        } catch (Exception e) {
            Log.e(getClass().getName(), "", e);
        }
        return defaultValue;
    }

    /**
     * Uses "" as the default, so a missing key and an empty value both come back as "".
     */
    public String getSettingValue(String key) {
        return getSettingValue(key, "");
    }

    public void addHomeIconUrl(String homeId, String iconUrl) {
        addSetting(TAG_HOME + homeId, iconUrl);
    }

    public String getHomeIconUrl(String homeId) {
        return getSettingValue(TAG_HOME + homeId, "");
    }

    public void addHomeLocation(String homeId, String addr) {
        addSetting(TAG_HOME_LOCATION + homeId, addr);
    }

    public String getHomeLocation(String homeId) {
        return getSettingValue(TAG_HOME_LOCATION + homeId, "");
    }

    public void addHomeLat(String homeId, String lat) {
        addSetting(TAG_HOME_LAT + homeId, lat);
    }

    public String getHomeLat(String homeId) {
        return getSettingValue(TAG_HOME_LAT + homeId, "");
    }

    public void addHomeLon(String homeId, String lon) {
        addSetting(TAG_HOME_LON + homeId, lon);
    }

    public String getHomeLon(String homeId) {
        return getSettingValue(TAG_HOME_LON + homeId, "");
    }

    public void addMemberIconUrl(String accountId, String iconUrl) {
        addSetting(TAG_MEMBER_ICON + accountId, iconUrl);
    }

    public String getMemberIconUrl(String accountId) {
        return getSettingValue(TAG_MEMBER_ICON + accountId, "");
    }

    public void addMemberName(String accountId, String displayName) {
        addSetting(TAG_MEMBER_NAME + accountId, displayName);
    }

    public String getMemberName(String accountId) {
        return getSettingValue(TAG_MEMBER_NAME + accountId, "");
    }

    /**
     * The "0" default makes a missing key parse to 0. A value that is not a number throws in
     * parseInt, which is caught, so the result stays 0.
     */
    public int getDeviceShareTimes(String hmDeviceId) {
        int result = 0;
        try {
            String value = getSettingValue(TAG_DEVICE_SHARE + hmDeviceId,
                    "0");
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The count is read and then written as two separate queries, not one transaction. Example: a
     * stored "3" is written back as "4", and a count at Integer.MAX_VALUE wraps to a negative
     * number.
     */
    public void addDeviceShareTimes(String hmDeviceId) {
        int devieShareTimes = getDeviceShareTimes(hmDeviceId);
        devieShareTimes++;
        addSetting(TAG_DEVICE_SHARE + hmDeviceId, devieShareTimes
                + "");
    }

    /**
     * Writing "0" rather than deleting the row is what makes getMessageNew treat this key as
     * having nothing new.
     */
    public void clearDeviceShareTimes(String hmDeviceId) {
        addSetting(TAG_DEVICE_SHARE + hmDeviceId,
                "0");
    }

    /**
     * Uses the same parse-with-fallback pattern as the device counter, keyed by home id.
     */
    public int getHomeShareTimes(String hmHomeId) {
        int result = 0;
        try {
            String value = getSettingValue(TAG_HOME_SHARE + hmHomeId, "0");
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same read, increment and write steps as addDeviceShareTimes, applied to the home-share key.
     */
    public void addHomeShareTimes(String hmHomeId) {
        int homeShareTimes = getHomeShareTimes(hmHomeId);
        homeShareTimes++;
        addSetting(TAG_HOME_SHARE + hmHomeId, homeShareTimes + "");
    }

    public void clearHomeShareTimes(String hmHomeId) {
        addSetting(TAG_HOME_SHARE + hmHomeId, "0");
    }

    /**
     * Reads the alarm counter with the same fallback to 0 on a missing or non-numeric value.
     */
    public int getAlarmTimes(String hmHomeId) {
        int result = 0;
        try {
            String value = getSettingValue(TAG_ALARM + hmHomeId, "0");
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Overwrites the count with the given number instead of incrementing; negative numbers are
     * stored as given.
     */
    public void setAlarmTimes(String hmHomeId, int times) {
        addSetting(TAG_ALARM + hmHomeId, times + "");
    }

    /**
     * Reads the low-power counter with the same fallback to 0.
     */
    public int getLowPowerTimes(String hmHomeId) {
        int result = 0;
        try {
            String value = getSettingValue(TAG_LOW_POWER + hmHomeId, "0");
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    public void setLowPowerTimes(String hmHomeId, int times) {
        addSetting(TAG_LOW_POWER + hmHomeId, times + "");
    }

    /**
     * Reads the device-state counter with the same fallback to 0.
     */
    public int getDeviceStateTimes(String hmHomeId) {
        int result = 0;
        try {
            String value = getSettingValue(TAG_DEVICE_STATE + hmHomeId, "0");
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    public void setDeviceStateTimes(String hmHomeId, int times) {
        addSetting(TAG_DEVICE_STATE + hmHomeId, times + "");
    }

    /**
     * Reads the scene counter with the same fallback to 0.
     */
    public int getSceneTimes(String hmHomeId) {
        int result = 0;
        try {
            String value = getSettingValue(TAG_SCENE + hmHomeId, "0");
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    public void setSceneTimes(String hmHomeId, int times) {
        addSetting(TAG_SCENE + hmHomeId, times + "");
    }

    /**
     * Reads the link counter with the same fallback to 0.
     */
    public int getLinkTimes(String hmHomeId) {
        int result = 0;
        try {
            String value = getSettingValue(TAG_LINK + hmHomeId, "0");
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    public void setLinkTimes(String hmHomeId, int times) {
        addSetting(TAG_LINK + hmHomeId, times + "");
    }

    /**
     * Looks up the device-share and home-share keys for the same id in one IN query. The result is
     * true as soon as a row holds anything other than exactly "0", including an empty string;
     * missing rows never count.
     */
    public boolean getMessageNew(String hmHomeId) {
        boolean result = false;
        try {
            List<Setting> settingList = settingDao.queryBuilder().where(
                    SettingDao.Properties.Key.in(TAG_DEVICE_SHARE + hmHomeId,
                            TAG_HOME_SHARE + hmHomeId)).build().list();
            if (settingList != null) {
                for (Setting setting : settingList) {
                    if (!"0".equals(setting.getValue())) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Query failures are logged at debug level and leave the result false.
            Log.d(getClass().getName(), e.getMessage());
        }
        return result;
    }

    /**
     * 设置消息通知提醒状态
     */
    public void setNotifyControlSetting(String devTid, String isControl) {
        addSetting(SETTING_NOTIFY_CONTROL + devTid, isControl);
    }

    public String getNotifyControlSetting(String devTid) {
        return getSettingValue(SETTING_NOTIFY_CONTROL + devTid);
    }

    /**
     * Appends the version to whatever is already stored, with no separator. Example: refusing
     * "1.0" and then "1.1" stores "1.01.1".
     */
    public void addRecordDeviceUpdateRefuse(String iotId, String version) {
        String versionContent = getSettingValue(RECORD_DEVICE_UPDATE_REFUSE + iotId, "");
        versionContent = versionContent + version;
        addSetting(RECORD_DEVICE_UPDATE_REFUSE + iotId, versionContent);

    }

    /**
     * 判断是否拒绝过该固件
     * <p>
     * true:拒绝过更新该固件，false:未拒绝过
     */
    public boolean isRefused(String iotId, String version) {
        String content = getSettingValue(RECORD_DEVICE_UPDATE_REFUSE + iotId, "");
        // The check is a plain substring match on the concatenated text. Example: after "1.10" is
        // refused, isRefused(id, "1.1") also returns true.
        return content.contains(version);
    }

    /**
     * 勿扰设置
     */
    public void addNotDisturbSetting(String devTid, String content) {
        addSetting(NOT_DISTURB_SETTING + devTid, content);

    }

    public String getNotDisturbSetting(String devTid) {
        return getSettingValue(NOT_DISTURB_SETTING + devTid);
    }

    public void saveRemoteInfo(String devTid, String content) {
        addSetting(REMOTE_ID + devTid, content);
    }

    public String getRemoteInfo(String devTid) {
        return getSettingValue(REMOTE_ID + devTid);
    }

    /**
     * 空调设置按键切换状态保存
     */
    public void saveAcState(String devTid, int switchType, String keyId, String content) {
        // Builds a composite key. Example: devTid "d1", switchType 2 and keyId "k5" give
        // "ac_state_d1_2_k5"; getAcState must use the same three parts to find it.
        addSetting(AC_STATE_KEY + devTid + "_" + switchType + "_" + keyId, content);
    }

    /**
     * 获取空调设置按键切换状态保存
     */
    public String getAcState(String devTid, int switchType, String keyId) {
        return getSettingValue(AC_STATE_KEY + devTid + "_" + switchType + "_" + keyId);
    }

    /**
     * 空调设置按键模板保存
     */
    public void saveAcTemplate(String devTid, String templateId, String content) {
        // Builds a key from the device and template id, e.g. "ac_template_d1_t3".
        addSetting(AC_TEMPLATE + devTid + "_" + templateId, content);
    }

    /**
     * 获取空调设置按键模板保存
     */
    public String getAcTemplate(String devTid, String templateId) {
        return getSettingValue(AC_TEMPLATE + devTid + "_" + templateId);
    }

    public void saveCustomSort(String devTid, String groupType, String content) {
        // The group type makes the key, so each device and group pair keeps its own sort order.
        addSetting(CUSTOM_DEVICE_SORT + devTid + "_" + groupType, content);
    }

    public String getCustomDeviceSort(String devTid, String groupType) {
        return getSettingValue(CUSTOM_DEVICE_SORT + devTid + "_" + groupType);
    }

    public void saveCustomRcSort(String devTid, String groupType, String content) {
        // Uses a separate prefix from saveCustomSort, so remote-control sorts never overwrite
        // device sorts for the same id and group.
        addSetting(CUSTOM_RC_DEVICE_SORT + devTid + "_" + groupType, content);
    }

    public String getCustomRcDeviceSort(String devTid, String groupType) {
        return getSettingValue(CUSTOM_RC_DEVICE_SORT + devTid + "_" + groupType);
    }

    public void saveDeviceStatusCache(String devTid, String content) {
        addSetting(DEVICE_STATUS_CACHE + devTid, content);
    }

    public String getDeviceStatusCache(String devTid) {
        return getSettingValue(DEVICE_STATUS_CACHE + devTid);
    }

    public void saveProductTslCache(String productKey, String content) {
        addSetting(PRODUCT_TSL_CACHE + productKey, content);
    }

    public String getProductTslCache(String productKey) {
        return getSettingValue(PRODUCT_TSL_CACHE + productKey);
    }

    public void saveLock2Security(String devTid, String securityType, String enable) {
        // One row is kept per device and security type; the enable value is stored exactly as
        // passed.
        addSetting(LOCK2_SECURITY + devTid + "_" + securityType, enable);
    }

    public String getLock2Security(String devTid, String securityType) {
        return getSettingValue(LOCK2_SECURITY + devTid + "_" + securityType);
    }

    public void saveLock2Gesture(String devTid, String gestureJsonStr) {
        addSetting(LOCK2_GESTURE + devTid, gestureJsonStr);
    }

    /**
     * Reads the key written by saveLock2Gesture, so callers must pass the same id they saved with.
     */
    public String getGesture(String deviceId) {
        return getSettingValue(LOCK2_GESTURE + deviceId);
    }

    public void enableCloudScene(String homeId) {
        // Only ever writes "on"; nothing in this class writes "off" under this key.
        addSetting(ENABLE_CLOUD_SCENE + homeId, SMARTHOME_SETTING_VALUE_ON);
    }

    public boolean isEnableCloudScene(String homeId) {
        // A missing row comes back as "" from the one-argument lookup, so homes never enabled read
        // as false.
        return SMARTHOME_SETTING_VALUE_ON.equals(getSettingValue(ENABLE_CLOUD_SCENE + homeId));
    }

    /**
     * 保存城市
     */
    public void saveCity(String homeId, String city) {
        addSetting(CITY + homeId, city);
    }

    /**
     * 获取保存的城市
     */
    public String getCity(String homeId) {
        return getSettingValue(CITY + homeId, "");
    }

    /**
     * 保存省份、直辖市
     */
    public void saveProvince(String homeId, String province) {
        addSetting(PROVINCE + homeId, province);
    }

    /**
     * 获取保存的省份、直辖市
     */
    public String getProvince(String homeId) {
        return getSettingValue(PROVINCE + homeId, "");
    }

    /**
     * 保存时区
     */
    public void saveTimezone(String homeId, String timezone) {
        addSetting(TIMEZONE + homeId, timezone);
    }

    /**
     * 获取保存的时区
     */
    public String getTimezone(String homeId) {
        return getSettingValue(TIMEZONE + homeId, "");
    }

    /**
     * 保存时区中文名
     */
    public void saveTimezoneNameZH(String homeId, String timezoneNameZH) {
        addSetting(TIMEZONE_NAME_ZH + homeId, timezoneNameZH);
    }

    /**
     * 获取保存的时区中文名
     */
    public String getTimezoneNameZH(String homeId) {
        return getSettingValue(TIMEZONE_NAME_ZH + homeId, "");
    }

    /**
     * 保存时区英文名
     */
    public void saveTimezoneNameEN(String homeId, String timezoneNameEN) {
        addSetting(TIMEZONE_NAME_EN + homeId, timezoneNameEN);
    }

    /**
     * 获取保存的时区英文名
     */
    public String getTimezoneNameEN(String homeId) {
        return getSettingValue(TIMEZONE_NAME_EN + homeId, "");
    }

    /**
     * 设置时区是否已更新过
     */
    public void setTimezoneUpdated(String homeId, boolean timezoneUpdated) {
        // The boolean is stored as the "on" or "off" string so that the readers' string comparison
        // works.
        addSetting(TIMEZONE_UPDATED + homeId, timezoneUpdated ? SMARTHOME_SETTING_VALUE_ON : SMARTHOME_SETTING_VALUE_OFF);
    }

    /**
     * 判断时区是否已更新过
     */
    public boolean isTimezoneUpdated(String homeId) {
        // Defaults to "off", so a home with no stored row reads as not updated.
        return SMARTHOME_SETTING_VALUE_ON.equals(getSettingValue(TIMEZONE_UPDATED + homeId, SMARTHOME_SETTING_VALUE_OFF));
    }

    /**
     * 设置智能家居设备是否开启扫描
     */
    public void setHomeAutoScan(String homeId, boolean scan) {
        addSetting(HOME_AUTO_SCAN + homeId, scan ? SMARTHOME_SETTING_VALUE_ON : SMARTHOME_SETTING_VALUE_OFF);
    }

    /**
     * 查询智能家居设备是否开启扫描
     */
    public boolean isHomeAutoScan(String homeId) {
        // Defaults to "off", so auto scan is false until setHomeAutoScan(homeId, true) has been
        // called.
        return SMARTHOME_SETTING_VALUE_ON.equals(getSettingValue(HOME_AUTO_SCAN + homeId, SMARTHOME_SETTING_VALUE_OFF));
    }

    /**
     * 忽略智能家居设备
     */
    public void addIgnoreDevice(String homeId, String iotId) {
        // The ignore list is kept as ids joined by "_", e.g. "a_b_c", in one row per home.
        String setting = IGNORE_DEVICES + homeId;
        String iotIds = getSettingValue(setting, "");
        if (!TextUtils.isEmpty(iotIds)) {
            // 如果不包含设备则添加
            if (!("_" + iotIds + "_").contains("_" + iotId + "_")) {
                // Wrapping both the list and the id in "_" matches whole ids only. Example: with
                // "ab" stored, "_ab_" does not contain "_a_", so "a" is still appended, giving
                // "ab_a".
                iotIds += "_" + iotId;
            }
        } else {
            // The first id is stored alone, with no leading underscore, which is the form the
            // wrapped matching expects.
            iotIds = iotId;
        }

        addSetting(setting, iotIds);
    }

    /**
     * 查询智能家居设备是否是忽略设备
     */
    public boolean isIgnoreDevice(String homeId, String iotId) {
        String setting = IGNORE_DEVICES + homeId;
        String iotIds = getSettingValue(setting, "");
        // Uses the same wrapped whole-id match as addIgnoreDevice. Example: stored "a_b" becomes
        // "_a_b_", which contains "_b_" but not "_ab_".
        return ("_" + iotIds + "_").contains("_" + iotId + "_");
    }

    /**
     * A single global key with no id suffix; its value is a JSON array string, newest entry first.
     */
    private static final String MUSIC_SEARCH_HISTORY = "music_search_history";

    /**
     * 查询音乐搜索历史
     */
    public List<String> getMusicSearchHistory() {
        List<String> list = new ArrayList<>();
        try {
            // The "[]" default makes a missing or empty row parse to an empty list. A parse error
            // is logged and returns whatever entries were read before it.
            String histories = getSettingValue(MUSIC_SEARCH_HISTORY, "[]");
            JSONArray jsonArray = new JSONArray(histories);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                String history = jsonArray.getString(i);
                list.add(history);
            }
        } catch (Exception e) {
            Log.e(this.getClass().getName(), this.getClass().getSimpleName(), e);
        }
        return list;
    }

    /**
     * 保存音乐搜索历史
     */
    public void addMusicSearchHistory(String keywords) {
        // Null or empty keywords are ignored, so blank searches never enter the history.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }

        try {
            List<String> list = getMusicSearchHistory();

            // 最新的放在最前
            list.remove(keywords);
            // The earlier copy is removed first, so a repeated search moves to the front instead
            // of appearing twice. Example: ["a","b"] plus "b" becomes ["b","a"].
            list.add(0, keywords);

            // 超过50条时移除最后一条
            int max = 50;
            // Each call grows the list by at most one, so dropping the last, oldest item trims a
            // list of 51 back to 50.
            if (list.size() > max) {
                list.remove(list.size() - 1);
            }

            JSONArray jsonArray = new JSONArray();
            for (String keyword : list) {
                jsonArray.put(keyword);
            }

            // The whole array is serialised again and overwrites the single history row on every
            // call.
            addSetting(MUSIC_SEARCH_HISTORY, jsonArray.toString());

        } catch (Exception e) {
            Log.e(this.getClass().getName(), this.getClass().getSimpleName(), e);
        }
    }

    /**
     * 删除音乐搜索历史
     */
    public void clearMusicSearchHistory() {
        // The history is cleared by storing an empty array rather than removing the row, and the
        // reader parses it back to an empty list.
        addSetting(MUSIC_SEARCH_HISTORY, "[]");
    }
}
