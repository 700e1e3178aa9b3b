package com.calrezo.aliyun.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.calrezo.aliyun.baselibrary.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * WiFi 工具：当前连接、扫描结果、网关热点
 */
public class WifiUtils {
    /**
     * The gateway's own hotspot is named this prefix plus its MAC.
     */
    public static final String GATEWAY_AP_PREFIX = "CALREZO-";
    private static WifiUtils instance;

    public static synchronized WifiUtils getInstance() {
        if (instance == null) {
            instance = new WifiUtils();
        }
        return instance;
    }

    private WifiManager wifiManager() {
        return (WifiManager) BaseApplication.getMyApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The SSID without the quotes Android puts round it; "" when not on WiFi.
     */
    public String getWifiConnectedSsid(Context context) {
        WifiInfo info = wifiManager().getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
        if (ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    public String getWifiConnectedBssid(Context context) {
        WifiInfo info = wifiManager().getConnectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * The MAC of the access point the phone is on (its BSSID).
     */
    public String getConnectedWifiMacAddress(Context context) {
        return getWifiConnectedBssid(context);
    }

    public boolean isGatewayApWifi(String ssid) {
        return ssid != null && ssid.startsWith(GATEWAY_AP_PREFIX);
    }

    public boolean is5GWifi(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }

    public List<ScanResult> getLists() {
        List<ScanResult> results = wifiManager().getScanResults();
        return results == null ? new ArrayList<>() : results;
    }

    /**
     * Adds the network and connects to it. type "WPA" or "WEP"; anything else is an open network.
     */
    public void addNetWork(String ssid, String password, String type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if ("WPA".equals(type)) {
            config.preSharedKey = "\"" + password + "\"";
        } else if ("WEP".equals(type)) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        WifiManager wifiManager = wifiManager();
        int netId = wifiManager.addNetwork(config);
        if (netId != -1) {
            wifiManager.enableNetwork(netId, true);
        }
    }

    public void removeWifiBySsid(String ssid) {
        WifiManager wifiManager = wifiManager();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        for (WifiConfiguration config : configs) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                wifiManager.removeNetwork(config.networkId);
            }
        }
    }

    public boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void openGps(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
