package com.calrezo.aliyun.baselibrary.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.login3rd.OALoginActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.back.CacheTargetCallback;
import com.calrezo.aliyun.baselibrary.back.RemoteViewsTargetCallback;
import com.calrezo.aliyun.baselibrary.back.SimpleTargetCallback;
import com.calrezo.aliyun.baselibrary.back.TextLeftTargetCallback;
import com.calrezo.aliyun.baselibrary.manage.DcaAccountManager;
import com.calrezo.aliyun.baselibrary.manage.DeviceIconManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.manage.RoomManage;
import com.calrezo.aliyun.baselibrary.mode.DeviceIcon;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 智能家居通用规则：设备类型、图标与名称、数值换算、提示、登录状态
 */
public class SmartHomeUtils {

    /**
     * Product key of the cloud to the app's device type. Each type known to the app has a
     * product "a1HS" + its type in 7 digits; the keys the screens name themselves map as below.
     */
    private static final Map<String, Integer> PRODUCT_TYPES = new HashMap<>();
    /**
     * Names of the device types, in English; the cloud's product name is shown where there is one.
     */
    private static final Map<Integer, String> TYPE_NAMES = new HashMap<>();
    /**
     * Sort order of the device cards: gateways, lights, switches, sockets, curtains, the rest.
     */
    private static final List<Integer> TYPE_ORDER = new ArrayList<>();

    static {
        String names = "769:Gateway|770:Smart gateway|771:Smart gateway|772:Smart gateway|424:Security system|"
                + "1:RGB light|11:Dimmable light|12:RGB light strip|32:Colour temperature light|425:Wi-Fi light|10:Four-way light controller|"
                + "2:One-gang switch|3:Two-gang switch|4:Three-gang switch|6:Two-gang switch|402:One-gang switch|403:Two-gang switch|"
                + "404:Three-gang switch|409:One-gang switch|410:Two-gang switch|411:Three-gang switch|415:One-gang switch|"
                + "416:Two-gang switch|417:Three-gang switch|1042:Wi-Fi switch|8:Switch module|"
                + "67:Smart plug|68:Smart socket|71:Wall socket|405:Smart plug|421:Smart plug|431:Wall socket|"
                + "69:Curtain motor|31:Curtain controller|401:Curtain controller|408:Curtain controller|"
                + "13:Wireless switch|412:Wireless switch|9:Scene panel|15:Scene switch|406:Scene switch|407:Scene switch|413:Scene switch|"
                + "16:Dimmer switch|29:Colour temperature switch|414:Colour temperature switch|30:Wireless controller|"
                + "14:Doorbell|17:Door and window sensor|18:Water leak sensor|19:Motion sensor|20:Smoke detector|21:Temperature and humidity sensor|"
                + "22:Gas detector|422:Gas detector|428:Gas detector|1044:Gas detector|23:Siren|24:CO detector|25:Alarm sensor|"
                + "26:Air quality monitor|1043:Temperature and humidity sensor|27:Alarm sensor|28:Vibration sensor|"
                + "49:SOS button|50:Emergency button|70:Valve controller|420:Valve controller|5:IR remote controller|"
                + "100:IR remote controller|419:IR remote controller|418:Thermostat|429:Air conditioner controller|423:Controller|"
                + "427:Wi-Fi device|1041:Wi-Fi device|1045:Wi-Fi device|1046:Wi-Fi device|2049:Camera";
        for (String pair : names.split("\\|")) {
            int type = Integer.parseInt(pair.substring(0, pair.indexOf(':')));
            TYPE_NAMES.put(type, pair.substring(pair.indexOf(':') + 1));
            TYPE_ORDER.add(type);
            PRODUCT_TYPES.put(String.format(Locale.ROOT, "a1HS%07d", type), type);
        }
        PRODUCT_TYPES.put("a1tmIqWTJBb", 1);
        PRODUCT_TYPES.put("a18bqdipdQI", 5);
        PRODUCT_TYPES.put("a1DXmRK0Qed", 18);
        PRODUCT_TYPES.put("a1bHxp1inRN", 21);
        PRODUCT_TYPES.put("a1AzoSi5TMc", 427);
    }

    /**
     * IR code library categories to the types of their remotes, whose products follow the
     * "a1HS" rule too.
     */
    private static final Map<String, Integer> RC_CATEGORY_TYPES = new HashMap<>();

    static {
        RC_CATEGORY_TYPES.put("TV", 100002);
        RC_CATEGORY_TYPES.put("SetTopBox", 100005);
        RC_CATEGORY_TYPES.put("AirConditioner", 100007);
        for (int type : RC_CATEGORY_TYPES.values()) {
            PRODUCT_TYPES.put(String.format(Locale.ROOT, "a1HS%07d", type), type);
        }
    }

    public interface OnInputFinishListener {
        void onFinish(String text);
    }

    public interface OnSelectAppendLightListener {
        void onResultSelect(List<String> list);
    }

    // ---------- device types ----------

    /**
     * The device type of a product key, -1 when the app does not know the product.
     */
    public static int productKeyToDeviceType(String productKey) {
        Integer type = productKey == null ? null : PRODUCT_TYPES.get(productKey);
        return type == null ? -1 : type;
    }

    /**
     * As productKeyToDeviceType, falling back to the IR category of a remote.
     */
    public static int productKeyToDeviceType(String productKey, String categoryKey) {
        int type = productKeyToDeviceType(productKey);
        return type != -1 ? type : categoryKeyToRcType(categoryKey);
    }

    public static int categoryKeyToRcType(String categoryKey) {
        Integer type = categoryKey == null ? null : RC_CATEGORY_TYPES.get(categoryKey);
        return type == null ? -1 : type;
    }

    /**
     * Icon URL of an IR category, "" for other categories.
     */
    public static String categoryKeyToUrl(String categoryKey) {
        int type = categoryKeyToRcType(categoryKey);
        return type == -1 ? "" : typeToIcon(type, 0);
    }

    public static String typeToNikeName(int type) {
        switch (type) {
            case 100002:
                return BaseApplication.getMyApplication().getString(R.string.txt_rc_device_tv);
            case 100005:
                return BaseApplication.getMyApplication().getString(R.string.txt_rc_device_set_top_box);
            case 100007:
                return BaseApplication.getMyApplication().getString(R.string.txt_air_conditioner);
            default:
                String name = TYPE_NAMES.get(type);
                return name == null ? "" : name;
        }
    }

    /**
     * Zigbee (isSub) and Wi-Fi products have types of their own, so the type alone names them.
     */
    public static String typeToNikeName(boolean isSub, int type) {
        return typeToNikeName(type);
    }

    /**
     * The icon variants of one type share the type's name, but for the two products of type 427
     * that the catalogue tells apart by icon: 2 the Wi-Fi lamp, 3 the drying rack.
     */
    public static String typeToNikeName(int type, int iconNumber) {
        if (type == 427 && (iconNumber == 2 || iconNumber == 3)) {
            return iconNumber == 2 ? "Wi-Fi lamp" : "Drying rack";
        }
        return typeToNikeName(type);
    }

    public static String deviceTypeToControlGroupName(int type) {
        return typeToNikeName(type);
    }

    /**
     * The icon a type shows before the user picks one: 3 for the smart gateway, else 1.
     */
    public static int typeToIconNumber(int type) {
        return type == 770 ? 3 : 1;
    }

    /**
     * The icon the user picked for the device (its "Icon" status), else the type's default.
     */
    public static int getIconNumber(DeviceInfoBean device) {
        Map<String, String> status = DeviceStatusManage.getInstance().getDeviceStatus(device.getIotId());
        int icon = UsefullUtill.stringToInt(status == null ? null : status.get("Icon"), -1);
        return icon >= 0 ? icon : typeToIconNumber(productKeyToDeviceType(device.getProductKey()));
    }

    /**
     * URL of icon iconNumber of the type from the icon catalogue; the type's default icon when
     * that number has none; "" when the type has no icon.
     */
    public static String typeToIcon(int type, int iconNumber) {
        DeviceIcon icon = DeviceIconManage.getInstance().getDeviceIcon(type, iconNumber);
        if (icon == null || TextUtils.isEmpty(icon.getDeviceUrl())) {
            icon = DeviceIconManage.getInstance().getDeviceIcon(type, typeToIconNumber(type));
        }
        return icon == null || icon.getDeviceUrl() == null ? "" : icon.getDeviceUrl();
    }

    /**
     * Sort weight of a type: 1000 plus its place in the card order; unknown types last.
     */
    public static int makeDeviceTypeOffset(int type) {
        int index = TYPE_ORDER.indexOf(type);
        return 1000 + (index == -1 ? TYPE_ORDER.size() : index);
    }

    public static int deviceCompare(int type1, int type2) {
        return makeDeviceTypeOffset(type1) - makeDeviceTypeOffset(type2);
    }

    /**
     * Online devices first, then by type, then by device name.
     */
    public static int deviceCompare(int type1, int type2, boolean online1, boolean online2, String name1, String name2) {
        if (online1 != online2) {
            return online1 ? -1 : 1;
        }
        int byType = deviceCompare(type1, type2);
        if (byType != 0) {
            return byType;
        }
        return String.valueOf(name1).compareTo(String.valueOf(name2));
    }

    // ---------- device state ----------

    /**
     * Short state text for the device card: temperature and humidity of the climate sensors, ""
     * for the rest.
     */
    public static String getDeviceStatus(int type, String iotId) {
        Map<String, String> status = DeviceStatusManage.getInstance().getDeviceStatus(iotId);
        if (status == null || (type != 26 && type != 1043) || !status.containsKey("CurrentTemperature")) {
            return "";
        }
        float temp = (float) UsefullUtill.stringToDouble(status.get("CurrentTemperature"));
        String text;
        if ("on".equals(SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue(SettingTool.SMARTHOME_SETTING_TEMP_COMPANY, "on"))) {
            text = UsefullUtill.numFormat(temp, 1) + BaseApplication.getMyApplication().getString(R.string.cCompany);
        } else {
            text = UsefullUtill.numFormat(getTemp(temp, false), 1) + BaseApplication.getMyApplication().getString(R.string.fCompany);
        }
        if (status.containsKey("CurrentHumidity")) {
            text += " | " + UsefullUtill.stringToInt(status.get("CurrentHumidity")) + "%";
        }
        return text;
    }

    /**
     * True while the device reports an alarm (Alarm or a sensor state of 1).
     */
    public static boolean getAlarmStatus(String productKey, String iotId) {
        Map<String, String> status = DeviceStatusManage.getInstance().getDeviceStatus(iotId);
        if (status == null) {
            return false;
        }
        for (String key : new String[]{"Alarm", "ContactState", "WaterSensorState", "SmokeSensorState", "GasSensorState"}) {
            if ("1".equals(status.get(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while the device reports low battery voltage or tampering.
     */
    public static boolean isDeviceFault(int type, String iotId) {
        Map<String, String> status = DeviceStatusManage.getInstance().getDeviceStatus(iotId);
        return status != null && ("1".equals(status.get("UnderVoltError")) || "1".equals(status.get("TamperState")));
    }

    /**
     * Name of AC unit id of a central AC controller (from its getList1/getList2 status), null
     * when unknown.
     */
    public static String getAcDeviceName(String iotId, int id) {
        Map<String, String> status = DeviceStatusManage.getInstance().getDeviceStatus(iotId);
        if (status == null) {
            return null;
        }
        for (String list : new String[]{"getList1", "getList2"}) {
            try {
                JSONArray units = new JSONArray(status.get(list));
                for (int i = 0; i < units.length(); i++) {
                    JSONObject unit = units.getJSONObject(i);
                    if (unit.optInt("id", Integer.MIN_VALUE) == id && unit.has("na")) {
                        return unit.getString("na");
                    }
                }
            } catch (Exception e) {
                // no such list
            }
        }
        return null;
    }

    // ---------- siren alarm types ----------

    /**
     * The options a siren offers for a linked device of this type (ChoiceAlarmTypeActivity's
     * table), 0 when none.
     */
    private static int alarmArray(int type) {
        switch (type) {
            case 1: case 12: case 32: case 425: return R.array.device_1_alarm;
            case 2: case 402: case 409: case 415: return R.array.device_2_alarm;
            case 3: case 403: case 410: case 416: return R.array.device_3_alarm;
            case 4: case 404: case 411: case 417: return R.array.device_4_alarm;
            case 5: return R.array.device_5_alarm;
            case 6: return R.array.device_6_alarm;
            case 8: return R.array.device_8_alarm;
            case 9: case 13: case 14: case 15: case 406: case 407: case 412: case 413: return R.array.device_9_alarm;
            case 10: return R.array.device_10_alarm;
            case 11: return R.array.device_11_alarm;
            case 16: case 30: case 31: case 401: case 408: return R.array.device_7_alarm;
            case 17: return R.array.device_17_alarm;
            case 18: return R.array.device_18_alarm;
            case 19: return R.array.device_19_alarm;
            case 20: return R.array.device_20_alarm;
            case 21: return R.array.device_21_alarm;
            case 22: case 422: return R.array.device_22_alarm;
            case 23: return R.array.device_23_alarm;
            case 24: return R.array.device_24_alarm;
            case 25: return R.array.device_25_alarm;
            case 26: return R.array.device_26_alarm;
            case 27: return R.array.device_27_alarm;
            case 28: return R.array.device_28_alarm;
            case 49: return R.array.device_49_alarm;
            case 50: return R.array.device_50_alarm;
            case 67: case 405: case 421: return R.array.device_67_alarm;
            case 68: case 71: case 431: return R.array.device_68_alarm;
            case 69: return R.array.device_69_alarm;
            case 70: case 420: return R.array.device_70_alarm;
            default: return 0;
        }
    }

    /**
     * Alarm value of an option: bit n for the n-th item of the type's device_N_alarm array
     * (item 0 gives 1, item 2 gives 4); 0 when the text is not one of them.
     */
    public static int getSoundAlarm(int type, String itemText) {
        int array = alarmArray(type);
        if (array == 0) {
            return 0;
        }
        String[] items = BaseApplication.getMyApplication().getResources().getStringArray(array);
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(itemText)) {
                return 1 << i;
            }
        }
        return 0;
    }

    /**
     * The options whose bits are set in alarm, as shown, joined by ",".
     */
    public static String getSoundAlarmName(Context context, int type, int alarm) {
        int array = alarmArray(type);
        if (array == 0) {
            return "";
        }
        String[] items = context.getResources().getStringArray(array);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if ((alarm & (1 << i)) != 0) {
                names.add(String.format(items[i], "").trim());
            }
        }
        return TextUtils.join(",", names);
    }

    // ---------- values ----------

    /**
     * toCelsius false: Celsius to Fahrenheit (c × 9/5 + 32); true: Fahrenheit to Celsius.
     */
    public static float getTemp(float temp, boolean toCelsius) {
        return toCelsius ? (temp - 32) * 5 / 9 : temp * 9 / 5 + 32;
    }

    /**
     * Whole degrees, rounded: getTemp(23, false) gives 73.
     */
    public static int getTemp(int temp, boolean toCelsius) {
        return Math.round(getTemp((float) temp, toCelsius));
    }

    /**
     * Colour temperature of palette swatch index (0..9) spread evenly over min..max.
     */
    public static Integer getColorTemp(int index, int min, int max) {
        return min + index * (max - min) / 9;
    }

    /**
     * The palette swatch (0..9) nearest to the colour temperature.
     */
    public static int getColorRgb(Integer colorTemp, int min, int max) {
        int index = Math.round((colorTemp - min) * 9f / (max - min));
        return Math.max(0, Math.min(9, index));
    }

    /**
     * The 8-digit temporary password of a lock for the current window of validSeconds: HOTP
     * (HMAC-SHA1, RFC 4226 truncation) over the window number, keyed by the lock's deviceKey and
     * device name.
     */
    public static String getTemporaryPassword(int deviceKey, String deviceName, int validSeconds) {
        try {
            long window = System.currentTimeMillis() / 1000 / validSeconds;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((deviceKey + deviceName).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(window).array());
            int offset = hash[hash.length - 1] & 0x0F;
            int code = ((hash[offset] & 0x7F) << 24) | ((hash[offset + 1] & 0xFF) << 16)
                    | ((hash[offset + 2] & 0xFF) << 8) | (hash[offset + 3] & 0xFF);
            return String.format(Locale.ROOT, "%08d", code % 100000000);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            return "";
        }
    }

    public static String byte2Hexstr(byte[] data) {
        return UsefullUtill.bytesToHxString(data);
    }

    public static String toUpperCaseFirstOne(String s) {
        if (TextUtils.isEmpty(s) || Character.isUpperCase(s.charAt(0))) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * An optionally signed decimal number, such as "12", "-3" or "25.5".
     */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isEmial(String s) {
        return s != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s);
    }

    /**
     * 6 to 15 digits, optionally after a "+".
     */
    public static boolean isPhoneNumberValid(String s) {
        return s != null && s.matches("\\+?\\d{6,15}");
    }

    public static boolean isChinaMainLand(String countryCode) {
        return "CN".equalsIgnoreCase(countryCode);
    }

    /**
     * Days of weekFlag (bit 0 Monday ... bit 6 Sunday; higher bits ignored): every day, Monday
     * to Friday, or the day names; "" for none.
     */
    public static String getWkString(Context context, int weekFlag) {
        int flag = weekFlag & 0x7F;
        if (flag == 0x7F) {
            return context.getString(R.string.everyday);
        }
        if (flag == 0x1F) {
            return context.getString(R.string.monday_to_friday);
        }
        int[] days = {R.string.Monday, R.string.Tuesday, R.string.Wednesday, R.string.Thursday, R.string.Friday, R.string.Saturday, R.string.Sunday};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if ((flag & (1 << i)) != 0) {
                sb.append(sb.length() == 0 ? "" : " ").append(context.getString(days[i]));
            }
        }
        return sb.toString();
    }

    /**
     * Day name of a "yyyy-MM-dd" date; "" when it does not parse.
     */
    public static String getWeek(Context context, String date) {
        int[] days = {R.string.Sunday, R.string.Monday, R.string.Tuesday, R.string.Wednesday, R.string.Thursday, R.string.Friday, R.string.Saturday};
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date));
            return context.getString(days[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The phone's UTC offset in hours: "+8", "-5", "+5.30" (hours.minutes).
     */
    public static String getTimeZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        String sign = minutes < 0 ? "-" : "+";
        minutes = Math.abs(minutes);
        return sign + minutes / 60 + (minutes % 60 == 0 ? "" : String.format(Locale.ROOT, ".%02d", minutes % 60));
    }

    public static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isKo(Context context) {
        return "ko".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static String getVersion() {
        try {
            Context context = BaseApplication.getMyApplication();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The phone's first IPv4 address that is not loopback, "" without one.
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        return "";
    }

    public static boolean isWifi(Context context) {
        return WifiUtils.getInstance().isWifi(context);
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    // ---------- storage ----------

    /**
     * Settings kept in the settings database (SettingTool).
     */
    public static String getSavedSetting(Context context, String key, String defaultValue) {
        return SettingTool.getInstance(context).getSettingValue(key, defaultValue);
    }

    public static void saveSetting(Context context, String key, String value) {
        SettingTool.getInstance(context).addSetting(key, value);
    }

    /**
     * Data kept in the shared preferences "smarthome_data".
     */
    public static String getData(Context context, String key, String defaultValue) {
        return data(context).getString(key, defaultValue);
    }

    public static void saveData(Context context, String key, String value) {
        data(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences data(Context context) {
        return context.getSharedPreferences("smarthome_data", Context.MODE_PRIVATE);
    }

    // ---------- account ----------

    private static UserInfo userInfo() {
        return LoginBusiness.isLogin() ? LoginBusiness.getUserInfo() : null;
    }

    public static String getUserId() {
        UserInfo info = userInfo();
        return info == null ? "" : info.userId;
    }

    public static String getIdentityId() {
        return getUserId();
    }

    /**
     * The nickname, else the phone number, else the e-mail.
     */
    public static String getUserName(UserInfo info) {
        if (info == null) {
            return "";
        }
        if (!TextUtils.isEmpty(info.userNick)) {
            return info.userNick;
        }
        return TextUtils.isEmpty(info.userPhone) ? info.userEmail : info.userPhone;
    }

    public static String getUserName() {
        return getUserName(userInfo());
    }

    /**
     * The account (phone number, else e-mail) sent to devices as UserName; null when signed out.
     */
    public static String getUserName2() {
        UserInfo info = userInfo();
        if (info == null) {
            return null;
        }
        return TextUtils.isEmpty(info.userPhone) ? info.userEmail : info.userPhone;
    }

    /**
     * The session is gone: back to the sign-in screen.
     */
    public static void reLogin(Activity activity) {
        Intent intent = new Intent(activity, OALoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * After sign-out: drops the signed-in user's homes, rooms, devices and voice token, then
     * shows the sign-in screen.
     */
    public static void unLogin(Activity activity) {
        HomeManage.getInstance().clearHomes();
        RoomManage.getInstance().clearRooms();
        HomeDeviceManage.getInstance().clearHomeDevices();
        DeviceManage.getInstance().deInit();
        DcaAccountManager.getInstance().clearToken();
        if (activity != null) {
            reLogin(activity);
        }
    }

    // ---------- cloud push ----------

    public static void registerDownstreamListener(IMobileDownstreamListener listener) {
        MobileChannel.getInstance().registerDownstreamListener(true, listener);
    }

    public static void unRegisterDownstreamListener(IMobileDownstreamListener listener) {
        MobileChannel.getInstance().unRegisterDownstreamListener(listener);
    }

    // ---------- tips and dialogs ----------

    public static void shortErrTips(String text) {
        showTips(text, Color.parseColor("#D50000"));
    }

    public static void shortInfoTips(String text) {
        showTips(text, Color.parseColor("#3F51B5"));
    }

    public static void shortSucceedTips(String text) {
        showTips(text, Color.parseColor("#388E3C"));
    }

    /**
     * type 1 success, 2 error, 3 warning, else info; icon (may be null) left of the text.
     */
    public static void shortTips(Context context, String text, int type, Drawable icon) {
        int color = type == 1 ? Color.parseColor("#388E3C") : type == 2 ? Color.parseColor("#D50000")
                : type == 3 ? Color.parseColor("#FFA900") : Color.parseColor("#3F51B5");
        showTips(text, color, icon);
    }

    private static void showTips(String text, int color) {
        showTips(text, color, null);
    }

    /**
     * A short toast on the tinted toast frame; safe from any thread.
     */
    private static void showTips(final String text, final int color, final Drawable icon) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = BaseApplication.getMyApplication();
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            int pad = UsefullUtill.dp2px(context, 12);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            if (icon != null) {
                view.setCompoundDrawablesWithIntrinsicBounds(ToastyUtils.tintIcon(icon, Color.WHITE), null, null, null);
                view.setCompoundDrawablePadding(pad / 2);
            }
            ToastyUtils.setBackground(view, ToastyUtils.tint9PatchDrawableFrame(context, color));
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        });
    }

    /**
     * Tip for a failed cloud call: code 401 (session expired) leads to sign-in, anything else
     * shows msg.
     */
    public static void aliErrCodeToast(int code, String msg, Activity activity) {
        if (code == 401 && activity != null) {
            reLogin(activity);
            return;
        }
        shortErrTips(msg);
    }

    public static void showAlarmDialog(Activity activity, String title, String content, String iotId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.ok_button, null)
                .show();
    }

    /**
     * Asks for a device name of minLength to maxLength characters.
     */
    public static void inputDeviceName(Activity activity, int minLength, int maxLength, OnInputFinishListener listener) {
        EditText edit = new EditText(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.Modify_name)
                .setView(edit)
                .setPositiveButton(R.string.ok_button, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = edit.getText().toString().trim();
            if (text.length() < Math.max(minLength, 1) || text.length() > maxLength) {
                shortErrTips(activity.getString(R.string.name_isempty));
                return;
            }
            dialog.dismiss();
            listener.onFinish(text);
        });
    }

    /**
     * Edits the names of a device's channels, each minLength to maxLength characters.
     */
    public static void selectAppendLightName(Activity activity, String title, int minLength, int maxLength,
                                             List<String> names, OnSelectAppendLightListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        List<EditText> edits = new ArrayList<>();
        for (String name : names) {
            EditText edit = new EditText(activity);
            edit.setText(name);
            edits.add(edit);
            layout.addView(edit);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.ok_button, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            List<String> result = new ArrayList<>();
            for (EditText edit : edits) {
                String text = edit.getText().toString().trim();
                if (text.length() < minLength || text.length() > maxLength) {
                    shortErrTips(activity.getString(R.string.name_isempty));
                    return;
                }
                result.add(text);
            }
            dialog.dismiss();
            listener.onResultSelect(result);
        });
    }

    // ---------- images ----------

    /**
     * Picture of a home background ("bg_0" ...) on the maker's server.
     */
    public static String getBackgroundUrl(String background) {
        return "https://cdn.example/heySmart/background/" + background + ".jpg";
    }

    public static void loadImage(Context context, View view, String url, boolean needSave) {
        loadImage(context, view, url, R.drawable.loading_transparent, needSave, false);
    }

    /**
     * Shows url in view (ImageView image, else background). The view's tag
     * R.drawable.bg_custom_layout_send holds the URL, so a late result for a reused view is
     * dropped. needSave keeps the picture in DrawableIconUtils; round cuts it to a circle.
     */
    public static void loadImage(Context context, View view, String url, int placeholder, boolean needSave, boolean round) {
        if (view == null) {
            return;
        }
        view.setTag(R.drawable.bg_custom_layout_send, url);
        Drawable cached = needSave ? DrawableIconUtils.getInstance().getDrawableIcon(url) : null;
        setDrawable(view, cached != null ? cached : context.getResources().getDrawable(placeholder));
        if (cached != null) {
            return;
        }
        Glide.with(context.getApplicationContext()).load(url).apply(new RequestOptions().error(placeholder))
                .into(new SimpleTargetCallback<Drawable>(view, url, needSave, round));
    }

    /**
     * Icon iconNumber of the device type.
     */
    public static void loadImage(Context context, View view, int type, int iconNumber, int placeholder) {
        loadImage(context, view, typeToIcon(type, iconNumber), placeholder, true, false);
    }

    /**
     * Icon of the device type, or reserveUrl (the product's picture) when the catalogue has none or
     * it failed to load.
     */
    public static void loadImage(Context context, View view, int type, int iconNumber, int placeholder, String reserveUrl) {
        String url = typeToIcon(type, iconNumber);
        if (TextUtils.isEmpty(url) || DrawableIconUtils.getInstance().isFailUrl(url)) {
            loadImage(context, view, reserveUrl, placeholder, true, false);
            return;
        }
        view.setTag(R.drawable.bg_custom_layout_send, url);
        Drawable cached = DrawableIconUtils.getInstance().getDrawableIcon(url);
        setDrawable(view, cached != null ? cached : context.getResources().getDrawable(placeholder));
        if (cached == null) {
            Glide.with(context.getApplicationContext()).load(url).apply(new RequestOptions().error(placeholder))
                    .into(new SimpleTargetCallback<Drawable>(view, url, reserveUrl, true, false));
        }
    }

    /**
     * Picture for image view viewId of a home-screen widget.
     */
    public static void loadImage(Context context, RemoteViews remoteViews, String url, int placeholder, int viewId, Class<?> providerClass) {
        Drawable cached = DrawableIconUtils.getInstance().getDrawableIcon(url);
        if (cached != null) {
            remoteViews.setImageViewBitmap(viewId, drawableToBitmap(cached));
            return;
        }
        remoteViews.setImageViewResource(viewId, placeholder);
        Glide.with(context.getApplicationContext()).load(url).apply(new RequestOptions().error(placeholder))
                .into(new RemoteViewsTargetCallback<Drawable>(remoteViews, url, viewId, providerClass));
    }

    /**
     * Picture at the left of a text.
     */
    public static void loadImageToTextLeft(Context context, TextView textView, String url, int placeholder, boolean needSave) {
        Drawable cached = needSave ? DrawableIconUtils.getInstance().getDrawableIcon(url) : null;
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(cached != null ? cached : context.getResources().getDrawable(placeholder),
                drawables[1], drawables[2], drawables[3]);
        if (cached == null) {
            Glide.with(context.getApplicationContext()).load(url).apply(new RequestOptions().error(placeholder))
                    .into(new TextLeftTargetCallback<Drawable>(textView, url, needSave));
        }
    }

    /**
     * Icon of an IR remote of rcType (icon type 100000 + rcType, number 0).
     */
    public static void loadRcIcon(Context context, ImageView view, int rcType) {
        loadImage(context, view, 100000 + rcType, 0, R.drawable.icon_white_loading);
    }

    /**
     * Fetches every icon of the catalogue into DrawableIconUtils.
     */
    public static void cacheDevicesIcon(Context context) {
        for (DeviceIcon icon : DeviceIconManage.getInstance().getDeviceIcons()) {
            if (!TextUtils.isEmpty(icon.getDeviceUrl())) {
                Glide.with(context.getApplicationContext()).load(icon.getDeviceUrl()).into(new CacheTargetCallback<Drawable>(icon.getDeviceUrl()));
            }
        }
    }

    /**
     * Size of the app's cache folder (pictures included), as "1.25MB".
     */
    public static String getCacheSize(Context context) {
        return UsefullUtill.numFormat(folderSize(context.getCacheDir()) / 1024.0 / 1024.0, 2) + "MB";
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Drops Glide's pictures in memory at once and on disk in the background.
     */
    public static void clearImageAllCache(Context context) {
        final Context app = context.getApplicationContext();
        Glide.get(app).clearMemory();
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }

    private static void setDrawable(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
