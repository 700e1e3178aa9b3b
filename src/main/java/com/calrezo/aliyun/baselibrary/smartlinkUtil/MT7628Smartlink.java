/*
 * Provisions a device onto a Wi-Fi network over two channels: HTTP requests that ask the device to
 * scan for access points and then send it the chosen network's credentials, and a UDP listener
 * that waits for the device to report the outcome. startConfig resets the stop flag and deadline,
 * sends the first scan request, then creates a thread pool and starts the listener on it. The scan
 * repeats every second on the main looper until the SSID appears or the deadline passes. A match
 * leads to the config request, whose "OK" reply fires onConfig. The listener stores a device-id
 * message in deviceMac, reports success (with the sender's IP) or failure on the main thread, and
 * answers both with an ack broadcast. stopConfig and release only change flags that the HTTP
 * callbacks and the listener loop check.
 */
package com.calrezo.aliyun.baselibrary.smartlinkUtil;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class MT7628Smartlink implements Smartlink {

    /**
     * Built once, when the object is constructed. The scan and config requests both post JSON to
     * this one endpoint, and the "Op" field tells them apart.
     */
    private final String URL = "http://" + GatewayLan.host() + ":5050/wifiTZ/config";

    private ConfigCallback configCallback;
    //默认的udp接收端口
    private final int UDP_RECEIVE_PORT = 5989;

    //默认的udp发送端口
    private final int UDP_SEND_PORT = 5988;


    /**
     * The status markers below are matched with contains() in an else-if chain inside the
     * listener, so the device-id check runs first and wins if a packet carries several markers.
     */
    private final String MSG_CONFIG_SUCCEED = "/wifiTZ/status/connected";

    private final String MSG_CONFIG_FAIL = "/wifiTZ/status/failed";

    private final String MSG_CONFIG_CONNECTING = "/wifiTZ/status/connecting";

    /**
     * deviceMac becomes the packet text with every occurrence of this prefix removed.
     */
    private final String MSG_CONFIG_DEVICEID = "/wifiTZ/deviceid/";

    private final String MSG_CONFIG_ACK = "/wifiTZ/status/ack";


    /**
     * The listener loop keeps running only while this field still refers to the pool it was
     * started on, so assigning a new pool makes the old loop stop after its current iteration.
     */
    private volatile ExecutorService executorService;

    /**
     * Set by stopConfig and release. The HTTP callbacks and config() return early while it is
     * true, so replies that arrive after stopping fire no callbacks.
     */
    private boolean stoped = false;

    /**
     * Keeps the listener loop alive and also stops startReceiveData from starting a second loop
     * while this one is true.
     */
    private volatile boolean receive = false;

    /**
     * Empty until a device-id packet arrives, and startConfig does not reset it. onConfigSucceed
     * receives whatever value it holds when the posted runnable runs.
     */
    private String deviceMac = "";

    //配网超时的时间点，到达后不再重新扫描
    private long timeoutTime;

    private Context context;


    /**
     * The context is used only by getBroadcastAddress to reach the WifiManager.
     */
    public MT7628Smartlink(Context context, ConfigCallback configCallback) {
        this.context = context;
        this.configCallback = configCallback;
    }

    /**
     * 开始配网
     *
     * @param ssid     wifi名称
     * @param bssid    wifi的bssid
     * @param password wifi密码
     * @param time     配置超时时长
     */
    @Override
    public void startConfig(String ssid, String bssid, String password, int time) {
        // Clearing the flag lets callbacks from this run through. The deadline uses
        // elapsedRealtime, which wall-clock changes do not affect: time 30000 at an elapsed time
        // of 1,000,000 gives a deadline of 1,030,000.
        this.stoped = false;
        this.timeoutTime = SystemClock.elapsedRealtime() + time;

        search(ssid, password);
        // The pool must be assigned before startReceiveData, which records it as the listener's
        // pool and submits the loop to it.
        executorService = Executors.newCachedThreadPool();
        startReceiveData();//开启udp接收配网结果线程
    }

    /**
     * 停止配网
     */
    @Override
    public void stopConfig() {
        // Only flags change here. The listener exits once its current receive returns or times out
        // (up to 5 s). A retry that is already scheduled still sends one scan request, but its
        // callbacks ignore the reply.
        stoped = true;
        receive = false;
    }

    /**
     * 重新设置配网结果回调
     *
     * @param configCallback
     */
    @Override
    public void setConfigCallback(ConfigCallback configCallback) {
        // Later HTTP and UDP events go to the new callback, because every notification reads this
        // field when it fires.
        this.configCallback = configCallback;
    }

    /**
     * 释放配网引用
     */
    @Override
    public void release() {
        // With the callback nulled, every notification path is suppressed by its null check, and
        // the flags stop the run just as stopConfig does.
        configCallback = null;
        context = null;
        stoped = true;
        receive = false;
    }


    /**
     * 让设备扫描WiFi列表，找到指定ssid后下发配网数据；未找到则1秒后重新扫描，配网超时则回调错误
     */
    private void search(final String ssid, final String password) {

        // The request body is {"Op":"search"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Op", "search");
            String searchString = jsonObject.toString();
            BaseApplication.getMyApplication().getLogger().json(searchString);
            HttpManage.getInstance().post(URL, searchString, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(HttpManage.Error errCode) {
                    if (stoped) {
                        return;
                    }
                    if (errCode != null) {
                        BaseApplication.getMyApplication().getLogger().e("errCode:" + errCode.getCode());
                    }
                    if (configCallback != null) {
                        configCallback.onErr();
                    }
                }

                @Override
                public void onSuccess(int code, String response) {
                    if (stoped) {
                        return;
                    }
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tresponse:" + response);


                    try {
                        // The reply must contain "Resp" and, on OK, an "Aplist" array of objects
                        // with "Ssid" and "Index". A missing key throws, and the catch below
                        // reports it as onErr.
                        JSONObject jsonObject = new JSONObject(response);
                        String resp = jsonObject.getString("Resp");
                        if ("OK".equals(resp)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Aplist");
                            // The first case-sensitive exact SSID match wins. Its Index goes to
                            // config, and the return skips the retry logic.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                                if (ssid.equals(itemJsonObject.getString("Ssid"))) {
                                    String index = itemJsonObject.getString("Index");
                                    config(ssid, password, index);
                                    return;
                                }
                            }

                            // The deadline is checked only when the list lacks the SSID. With a 30
                            // s timeout, scans repeat about once per second plus the request round
                            // trip until 30 s have passed, then onErr fires.
                            if (SystemClock.elapsedRealtime() >= timeoutTime) {
                                if (configCallback != null) {
                                    configCallback.onErr();
                                }
                                return;
                            }
                            BaseApplication.getMyApplication().getLogger().e("设备没有扫描到WiFi ssid:" + ssid + " 需要重新扫描");
                            // The retry runs on the main looper after 1000 ms and calls search
                            // again. search does not check the stop flag itself.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    search(ssid, password);
                                }
                            }, 1000);

                        } else {
                            if (configCallback != null) {
                                configCallback.onErr();
                            }
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                        if (configCallback != null) {
                            configCallback.onErr();
                        }
                    }


                }
            }, new HashMap<String, String>());
        } catch (Exception e) {
            // Catches failures thrown while building or sending the request, before any reply.
            BaseApplication.getMyApplication().getLogger().e(e);
            if (configCallback != null) {
                configCallback.onErr();
            }
        }

    }

    /**
     * 发送配网数据，将WiFi账号、密码下发到设备
     */
    private void config(final String ssid, String password, final String index) {
        // Guards the call made from the scan callback, since stopping can happen between the scan
        // reply and this point.
        if (stoped) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Op", "config");
            jsonObject.put("Ssid", ssid);
            jsonObject.put("Passwd", password);
            jsonObject.put("Index", index);

            String configString = jsonObject.toString();
            //日志中隐藏WiFi密码
            JSONObject logJsonObject = new JSONObject(configString);
            logJsonObject.put("Passwd", "***");
            BaseApplication.getMyApplication().getLogger().json(logJsonObject.toString());
            HttpManage.getInstance().post(URL, configString, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(HttpManage.Error errCode) {
                    if (stoped) {
                        return;
                    }
                    if (errCode != null) {
                        BaseApplication.getMyApplication().getLogger().e("errCode:" + errCode.getCode());

                    }
                    if (configCallback != null) {
                        configCallback.onErr();
                    }
                }

                @Override
                public void onSuccess(int code, String response) {
                    if (stoped) {
                        return;
                    }
                    BaseApplication.getMyApplication().getLogger().d("code:" + code + "\tresponse:" + response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String resp = jsonObject.getString("Resp");
                        // OK only means the device accepted the credentials, which is what
                        // onConfig reports. The final success or failure arrives later over UDP.
                        if ("OK".equals(resp)) {
                            if (configCallback != null) {
                                configCallback.onConfig();
                            }
                        } else {
                            if (configCallback != null) {
                                configCallback.onErr();
                            }
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                        if (configCallback != null) {
                            configCallback.onErr();
                        }
                    }
                }
            }, new HashMap<String, String>());
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            if (configCallback != null) {
                configCallback.onErr();
            }
        }
    }

    /**
     * 开始接收udp数据，直到停止配网
     */
    private void startReceiveData() {
        if (!receive) {
            receive = true;
            // The loop compares this captured pool with the current field on every pass.
            final ExecutorService worker = executorService;
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Each pass binds a new socket on the receive port and closes it in finally.
                    // Clearing receive or replacing the pool stops the loop at the next check.
                    while (receive && worker == executorService) {
                        DatagramSocket udpSocket = null;
                        try {
                            // If binding fails, for example because the port is still in use, the
                            // exception is logged and the loop tries again at once.
                            udpSocket = new DatagramSocket(UDP_RECEIVE_PORT);
                            // The buffer is sized from the socket's receive buffer. A longer
                            // datagram is cut to fit it.
                            byte[] buf = new byte[udpSocket.getReceiveBufferSize()];
                            DatagramPacket dpRcv = new DatagramPacket(buf, buf.length);
                            // On timeout, receive throws. The catch logs it and the loop comes
                            // back to re-check its flags at least every 5 s.
                            udpSocket.setSoTimeout(5000);//超时时间5秒
                            udpSocket.receive(dpRcv);
                            // CR and LF are stripped and the text is trimmed before any marker is
                            // matched.
                            final String receiveData = new String(dpRcv.getData(), 0, dpRcv.getLength()).replace("\r", "").replace("\n", "").trim();
                            BaseApplication.getMyApplication().getLogger().d(receiveData);


                            if (receiveData.contains(MSG_CONFIG_DEVICEID)) {
                                //获取deviceid
                                deviceMac = receiveData.replace(MSG_CONFIG_DEVICEID, "");
                                BaseApplication.getMyApplication().getLogger().d("deviceMac:" + deviceMac);
                            } else if (receiveData.contains(MSG_CONFIG_SUCCEED)) {
                                //配置成功后，设备的ip从接收到的UDP包数据中获取
                                final String ip = dpRcv.getAddress().getHostAddress();
                                BaseApplication.getMyApplication().getLogger().d("ip:" + ip);
                                // The loop runs on a pool thread, so the callback is posted to the
                                // main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (configCallback != null) {
                                            configCallback.onConfigSucceed(ip, deviceMac);
                                        }
                                    }
                                });
                                // The ack is sent from the same socket (bound to 5989) to port
                                // 5988 on the subnet's broadcast address.
                                byte[] message = MSG_CONFIG_ACK.getBytes();

                                String broadcastAddress = getBroadcastAddress(ip);
                                BaseApplication.getMyApplication().getLogger().d("broadcastAddress:" + broadcastAddress);
                                DatagramPacket dpSend = new DatagramPacket(message, message.length, InetAddress.getByName(broadcastAddress), UDP_SEND_PORT);
                                udpSocket.send(dpSend);

                            } else if (receiveData.contains(MSG_CONFIG_FAIL)) {
                                //配置失败
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (configCallback != null) {
                                            configCallback.onErr();
                                        }
                                    }
                                });

                                byte[] message = MSG_CONFIG_ACK.getBytes();
                                // The failure path acknowledges the device the same way the
                                // success path does.
                                String broadcastAddress = getBroadcastAddress(dpRcv.getAddress().getHostAddress());
                                BaseApplication.getMyApplication().getLogger().d("broadcastAddress:" + broadcastAddress);
                                DatagramPacket dpSend = new DatagramPacket(message, message.length, InetAddress.getByName(broadcastAddress), UDP_SEND_PORT);
                                udpSocket.send(dpSend);
                            } else if (receiveData.contains(MSG_CONFIG_CONNECTING)) {
                                //配置中...
                                BaseApplication.getMyApplication().getLogger().d("设备正在连接服务器");
                            }
                        } catch (Exception e) {
                            // Timeouts and all other errors are logged here, and the loop then
                            // continues.
                            BaseApplication.getMyApplication().getLogger().e(e);
                        } finally {
                            if (udpSocket != null) {
                                udpSocket.close();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Works out the broadcast address from the phone's own DHCP address and netmask. The ip
     * argument is returned only when the WifiManager or DhcpInfo is unavailable.
     */
    private String getBroadcastAddress(String ip) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wm) {
            DhcpInfo dhcp = wm.getDhcpInfo();
            if (null != dhcp) {
                int ipAddr = dhcp.ipAddress;
                int mask = dhcp.netmask;
                Log.d(getClass().getName(), "ipAddress:" + getIp(ipAddr));
                Log.d(getClass().getName(), "netmask:" + getIp(mask));
                //广播地址=(ip地址 & 网络掩码) | 网络掩码取反
                int broadcast = (ipAddr & mask) | (~mask);
                return getIp(broadcast);
            }

        }
        return ip;
    }

    private String getIp(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0xff).append('.');
        // >>= is an arithmetic shift, but & 0xff keeps only one byte per octet, so negative ints
        // (top byte 128 or more) still print correctly.
        sb.append((ip >>= 8) & 0xff).append('.');
        sb.append((ip >>= 8) & 0xff).append('.');
        sb.append((ip >> 8) & 0xff);
        Log.d(getClass().getName(), "ipAddress:" + sb.toString());
        return sb.toString();
    }
}
