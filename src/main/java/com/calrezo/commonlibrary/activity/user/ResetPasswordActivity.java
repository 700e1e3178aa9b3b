/*
 * Hides the email option on the inherited phone reset-password screen and replaces its tip text
 * with this module's reset_pwd string.
 */
package com.calrezo.commonlibrary.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;

/**
 * <p>
 * 修改密码
 */
public class ResetPasswordActivity extends com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The lookups rely on the layout set up by super.onCreate; if a view is absent, the
        // exception is logged and the steps after it are skipped.
        try {
            TextView txtResetPasswordWithEmail = (TextView) findViewById(R.id.txt_reset_password_with_email);
            // INVISIBLE keeps the view's space in the layout, so the rows around it do not shift.
            txtResetPasswordWithEmail.setVisibility(View.INVISIBLE);
            TextView tips_find_password = (TextView) findViewById(R.id.tips_find_password);
            tips_find_password.setText(R.string.reset_pwd);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }
}
