/* Stand-in for the XSocket library's UDP client, on a java.net DatagramSocket bound to the
 * configured local port: a thread receives datagrams while the "server" runs, messages are sent
 * from that socket, and the listeners hear of it all on the main thread. */
package com.blanke.xsocket.udp.client;

import android.os.Handler;
import android.os.Looper;

import com.blanke.xsocket.tcp.client.bean.TargetInfo;
import com.blanke.xsocket.tcp.client.bean.TcpMsg;
import com.blanke.xsocket.udp.client.bean.UdpMsg;
import com.blanke.xsocket.udp.client.listener.UdpClientListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XUdp {
    private final List<UdpClientListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private UdpClientConfig config = new UdpClientConfig.Builder().create();
    private volatile DatagramSocket socket;

    /** A new client; each has its own socket. */
    public static XUdp getUdpClient() {
        return new XUdp();
    }

    public void config(UdpClientConfig config) {
        this.config = config;
    }

    public void addUdpClientListener(UdpClientListener listener) {
        listeners.add(listener);
    }

    public void removeUdpClientListener(UdpClientListener listener) {
        listeners.remove(listener);
    }

    public boolean isUdpServerRuning() {
        return socket != null && !socket.isClosed();
    }

    public void startUdpServer() {
        if (isUdpServerRuning()) {
            return;
        }
        try {
            socket = new DatagramSocket(config.localPort);
            socket.setBroadcast(true);
        } catch (Exception e) {
            notifyError("start", e);
            return;
        }
        final DatagramSocket receiving = socket;
        new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (!receiving.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    receiving.receive(packet);
                } catch (Exception e) {
                    if (!receiving.isClosed()) {
                        notifyError("receive", e);
                    }
                    return;
                }
                final UdpMsg msg = new UdpMsg(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8),
                        new TargetInfo(packet.getAddress().getHostAddress(), packet.getPort()), TcpMsg.MsgType.Receive);
                main.post(() -> {
                    for (UdpClientListener listener : listeners) {
                        listener.onReceive(this, msg);
                    }
                });
            }
        }, "XUdp-" + config.localPort).start();
        main.post(() -> {
            for (UdpClientListener listener : listeners) {
                listener.onStarted(this);
            }
        });
    }

    public void stopUdpServer() {
        DatagramSocket closing = socket;
        socket = null;
        if (closing != null) {
            closing.close();
            main.post(() -> {
                for (UdpClientListener listener : listeners) {
                    listener.onStoped(this);
                }
            });
        }
    }

    /** Sends from the running socket (or, when stopped, from a passing one); broadcast allows a broadcast address. */
    public void sendMsg(final UdpMsg msg, final boolean broadcast) {
        new Thread(() -> {
            DatagramSocket running = socket;
            try {
                DatagramSocket from = running != null ? running : new DatagramSocket();
                from.setBroadcast(broadcast);
                byte[] data = msg.getSourceDataString().getBytes(StandardCharsets.UTF_8);
                from.send(new DatagramPacket(data, data.length, InetAddress.getByName(msg.getTarget().getIp()),
                        msg.getTarget().getPort()));
                if (from != running) {
                    from.close();
                }
                main.post(() -> {
                    for (UdpClientListener listener : listeners) {
                        listener.onSended(this, msg);
                    }
                });
            } catch (Exception e) {
                notifyError("send", e);
            }
        }, "XUdp-send").start();
    }

    private void notifyError(final String what, final Exception e) {
        main.post(() -> {
            for (UdpClientListener listener : listeners) {
                listener.onError(this, what, e);
            }
        });
    }
}
