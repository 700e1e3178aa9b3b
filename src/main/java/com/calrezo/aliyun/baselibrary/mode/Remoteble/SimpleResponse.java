/*
 * Carries a code and message and copies both into a raw Remoteble whose data stays null.
 */
package com.calrezo.aliyun.baselibrary.mode.Remoteble;

public class SimpleResponse {

    public int code;
    public String msg;

    public Remoteble toLzyResponse() {
        Remoteble lzyResponse = new Remoteble();
        lzyResponse.code = code;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
