/* Stand-in for the sign-in SDK's one-step registration screen: account and password on one screen,
 * the password masked as the app's setting says. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.os.Bundle;

import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;

public class OneStepRegisterActivity extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        password.setUsePasswordMasking(OpenAccountUIConfigs.OneStepMobileRegisterFlow.usePasswordMaskingForRegister);
    }

    @Override
    protected String getLayoutName() {
        return "openaccount_one_step_register";
    }
}
