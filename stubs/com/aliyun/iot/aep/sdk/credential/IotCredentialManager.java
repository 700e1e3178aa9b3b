/* Stand-in for the cloud credential manager: the credential's identity is the signed-in user's id
 * (from the sign-in SDK stand-in); no credential when nobody is signed in. */
package com.aliyun.iot.aep.sdk.credential;

import android.content.Context;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

public class IotCredentialManager {

    public interface IoTCredentialManage {
        IoTCredentialData getIoTCredential();
    }

    public static class IoTCredentialManageImpl implements IoTCredentialManage {
        private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();

        public static IoTCredentialManage getInstance(Context context) {
            return INSTANCE;
        }

        @Override
        public IoTCredentialData getIoTCredential() {
            if (!LoginBusiness.isLogin() || LoginBusiness.getUserInfo() == null) {
                return null;
            }
            IoTCredentialData data = new IoTCredentialData();
            data.identity = LoginBusiness.getUserInfo().userId;
            return data;
        }
    }
}
