/* Stand-in for the sign-in SDK's UI switches, one holder per account flow. */
package com.alibaba.sdk.android.openaccount.ui;

public class OpenAccountUIConfigs {
    public static class AccountPasswordLoginFlow {
        public static boolean supportForeignMobileNumbers;
    }

    public static class ChangeMobileFlow {
        public static boolean supportForeignMobileNumbers;
    }

    public static class MobileNoPasswordLoginFlow {
        public static boolean supportForeignMobileNumbers;
    }

    public static class MobileRegisterFlow {
        public static boolean supportForeignMobileNumbers;
    }

    public static class MobileResetPasswordLoginFlow {
        public static boolean supportForeignMobileNumbers;
    }

    public static class OneStepMobileRegisterFlow {
        public static boolean supportForeignMobileNumbers;
        /** Whether the one-step registration screen hides the password as it is typed. */
        public static boolean usePasswordMaskingForRegister;
    }
}
