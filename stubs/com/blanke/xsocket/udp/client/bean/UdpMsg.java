/* Stand-in for the XSocket library's UDP message: its text and the far end (the target when
 * sending, the sender when received); the direction is not kept. */
package com.blanke.xsocket.udp.client.bean;

import com.blanke.xsocket.tcp.client.bean.TargetInfo;
import com.blanke.xsocket.tcp.client.bean.TcpMsg;

public class UdpMsg {
    private final String sourceDataString;
    private final TargetInfo target;

    public UdpMsg(String sourceDataString, TargetInfo target, TcpMsg.MsgType type) {
        this.sourceDataString = sourceDataString;
        this.target = target;
    }

    public String getSourceDataString() {
        return sourceDataString;
    }

    public TargetInfo getTarget() {
        return target;
    }
}
