/* Stand-in for the XSocket library's UDP client listener; called on the main thread. */
package com.blanke.xsocket.udp.client.listener;

import com.blanke.xsocket.udp.client.XUdp;
import com.blanke.xsocket.udp.client.bean.UdpMsg;

public interface UdpClientListener {
    void onStarted(XUdp xUdp);

    void onStoped(XUdp xUdp);

    void onSended(XUdp xUdp, UdpMsg udpMsg);

    void onReceive(XUdp xUdp, UdpMsg udpMsg);

    void onError(XUdp xUdp, String msg, Exception e);
}
