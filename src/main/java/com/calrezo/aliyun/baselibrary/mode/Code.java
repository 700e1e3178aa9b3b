/*
 * Generic server response envelope holding a status code, a message and a payload whose type T the
 * caller picks. @Expose keeps these fields when Gson is set to skip unannotated ones.
 */
package com.calrezo.aliyun.baselibrary.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Code<T> {

    //状态码
    @SerializedName("code")
    @Expose
    public int code;
    //服务器返回消息
    @SerializedName("msg")
    @Expose
    public String msg;
    //服务器返回的内容
    @SerializedName("data")
    @Expose
    public T data;


    @Override
    public String toString() {
        return "Remoteble{\n" +
                "\tcode=" + code + "\n" +
                "\tmsg='" + msg + '\'' + "\n" +
                "\tdata=" + data + "\n" +
                '}';
    }

}
