/* Stand-in for the cloud API client's answer: code (200 on success), messages and the data, which is
 * an org.json object or array, a string, a number or a boolean. */
package com.aliyun.iot.aep.sdk.apiclient.callback;

public class IoTResponse {
    private final int code;
    private final String message;
    private final Object data;

    public IoTResponse(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLocalizedMsg() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
