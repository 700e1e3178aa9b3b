/* Stand-in for a gateway on its own Wi-Fi hotspot: the device end of the app's gateway set-up
 * (MT7628Smartlink over HTTP, ScanDevice2Activity over UDP), on 127.0.0.1 at the device's fixed
 * ports. Runs and tests start it and set the system properties gateway_lan_host and
 * gateway_lan_broadcast to 127.0.0.1. The gateway is the device of the given product near the
 * phone in the cloud stand-in's data file, its MAC is that device's name; starting resets it into
 * its hotspot (off the network). The home Wi-Fi it can see is given at the start.
 * On its hotspot it
 *  - announces "/wifiTZ/deviceid/<MAC>" to the phone's UDP port 5989 twice a second;
 *  - answers HTTP POST /wifiTZ/config on port 5050: {"Op":"search"} with
 *    {"Resp":"OK","Aplist":[{"Ssid","Index"}]} (the Wi-Fi it sees), {"Op":"config","Ssid","Passwd",
 *    "Index"} with {"Resp":"OK"}, anything else (or anything once it has left) with {"Resp":"ERR"};
 *  - takes {"MAC","Op":"config","Ssid","Passwd","Index"} for its MAC on UDP port 5968 and answers
 *    {"Resp":"ok","MAC"} to the phone's port 5969.
 * Given a network, it keeps what it was given and tries to join it: with the name and password of
 * the Wi-Fi it sees it leaves the hotspot and comes online in the cloud (provisioned, so the app can
 * bind it), then sends "/wifiTZ/deviceid/<MAC>" and "/wifiTZ/status/connected" to port 5989;
 * otherwise it stays on its hotspot and sends "/wifiTZ/status/failed". It repeats these, half a
 * second apart, until "/wifiTZ/status/ack" comes to its port 5988. */
package com.calrezo.device;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class GatewayLanDevice {
    private static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

    private final String productKey;
    private final String mac;
    private final String wifiSsid;
    private final String wifiPassword;
    private final HttpServer http;
    private final DatagramSocket configSocket;
    private final DatagramSocket ackSocket;
    private volatile boolean running = true;
    private volatile boolean onHotspot = true;
    /** What it was last given, and the reports it repeats until the phone acknowledges them. */
    private volatile String ssid;
    private volatile String password;
    private volatile String[] reports;

    private GatewayLanDevice(String productKey, String wifiSsid, String wifiPassword) throws Exception {
        JSONObject device = Cloud.get().reset(productKey);
        if (device == null) {
            throw new IllegalStateException("no device of product " + productKey + " near the phone");
        }
        this.productKey = productKey;
        this.mac = device.getString("deviceName");
        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
        http = HttpServer.create(new InetSocketAddress(LOCAL, 5050), 0);
        http.createContext("/wifiTZ/config", this::config);
        configSocket = new DatagramSocket(new InetSocketAddress(LOCAL, 5968));
        ackSocket = new DatagramSocket(new InetSocketAddress(LOCAL, 5988));
    }

    /** Starts the gateway of that product on its hotspot; it sees the home Wi-Fi of that name and password. */
    public static GatewayLanDevice start(String productKey, String wifiSsid, String wifiPassword) throws Exception {
        GatewayLanDevice d = new GatewayLanDevice(productKey, wifiSsid, wifiPassword);
        d.http.start();
        d.loop("gateway-config", d.configSocket, d::udpConfig);
        d.loop("gateway-ack", d.ackSocket, text -> {
            if (text.contains("/wifiTZ/status/ack")) {
                d.reports = null;
            }
        });
        new Thread(d::beacon, "gateway-beacon").start();
        return d;
    }

    public void stop() {
        running = false;
        http.stop(0);
        configSocket.close();
        ackSocket.close();
    }

    /** The name of its hotspot: the prefix the app looks for, and its MAC. */
    public String hotspotSsid() {
        return "CALREZO-" + mac;
    }

    /** The Wi-Fi name it was last given. */
    public String ssid() {
        return ssid;
    }

    /** The Wi-Fi password it was last given. */
    public String password() {
        return password;
    }

    private void config(HttpExchange exchange) throws IOException {
        String answer = "{\"Resp\":\"ERR\"}";
        boolean given = false;
        try {
            JSONObject request = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            String op = onHotspot ? request.optString("Op") : "";
            if ("search".equals(op)) {
                answer = new JSONObject().put("Resp", "OK").put("Aplist",
                        new JSONArray().put(new JSONObject().put("Ssid", wifiSsid).put("Index", "1"))).toString();
            } else if ("config".equals(op) && take(request)) {
                given = true;
                answer = "{\"Resp\":\"OK\"}";
            }
        } catch (Exception e) {
            // not JSON: an error answer
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        if (given) {
            join();
        }
    }

    private void udpConfig(String text) throws Exception {
        JSONObject request = new JSONObject(text);
        if (onHotspot && "config".equals(request.optString("Op")) && mac.equalsIgnoreCase(request.optString("MAC")) && take(request)) {
            send(new JSONObject().put("Resp", "ok").put("MAC", mac).toString(), 5969);
            join();
        }
    }

    private boolean take(JSONObject request) {
        ssid = request.optString("Ssid");
        password = request.optString("Passwd");
        return !ssid.isEmpty();
    }

    /** Tries the Wi-Fi it was given; on it, the gateway is on the network and the cloud sees it online. */
    private void join() {
        if (wifiSsid.equals(ssid) && wifiPassword.equals(password)) {
            onHotspot = false;
            try {
                Cloud.get().provision(productKey, mac);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Cloud.get().flush();
            reports = new String[]{"/wifiTZ/deviceid/" + mac, "/wifiTZ/status/connected"};
        } else {
            reports = new String[]{"/wifiTZ/status/failed"};
        }
    }

    private void beacon() {
        while (running) {
            try {
                String[] repeat = reports;
                for (String report : repeat != null ? repeat : new String[]{onHotspot ? "/wifiTZ/deviceid/" + mac : null}) {
                    if (report != null) {
                        send(report, 5989);
                    }
                    Thread.sleep(500);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    private void send(String text, int port) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        configSocket.send(new DatagramPacket(data, data.length, LOCAL, port));
    }

    private interface Receiver {
        void receive(String text) throws Exception;
    }

    private void loop(String name, DatagramSocket socket, Receiver receiver) {
        new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (running) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                    receiver.receive(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    if (socket.isClosed()) {
                        return;
                    }
                }
            }
        }, name).start();
    }
}
