/* Stand-in for the IoT SDK's signed-in user: id, nickname, phone number or e-mail, and avatar. */
package com.aliyun.iot.aep.sdk.login.data;

public class UserInfo {
    public String userId;
    public String userNick;
    public String userPhone;
    public String userEmail;
    public String userAvatarUrl;
}
