/*
 * Generic response envelope that Gson fills from result_code, result_des and result_data, with the
 * type of data set by T.
 */
package com.calrezo.aliyun.baselibrary.mode.Remoteble;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Remoteble<T> {
    @Expose
    @SerializedName("result_code")
    public int code;

    @Expose
    @SerializedName("result_des")
    public String msg;

    @Override
    public String toString() {
        // Puts code, msg and data on separate tab-indented lines; data prints through its own
        // toString, or as null.
        return "Remoteble{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }

    @Expose
    @SerializedName("result_data")
    public T data;

}
