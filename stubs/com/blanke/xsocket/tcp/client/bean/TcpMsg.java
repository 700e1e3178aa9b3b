/* Stand-in for the XSocket library's message bean; the project only names its direction type. */
package com.blanke.xsocket.tcp.client.bean;

public class TcpMsg {

    public enum MsgType {
        Send, Receive
    }
}
