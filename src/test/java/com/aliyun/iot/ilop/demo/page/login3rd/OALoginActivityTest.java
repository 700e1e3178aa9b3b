package com.aliyun.iot.ilop.demo.page.login3rd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.sdk.android.openaccount.ui.ui.EmailRegisterActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.EmailResetPwdFillPwdActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.OneStepRegisterActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.RegisterFillPasswordActivity;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.commonlibrary.activity.user.EmailResetPasswordActivity;
import com.calrezo.commonlibrary.activity.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, sign-in, sign-out and password reset through the app's screens, as a user does them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OALoginActivityTest {
    private static final String MAIN = "com.calrezo.commonlibrary.activity.CommonMainActivity";

    @Test
    public void aRegisteredAccountSignsOutAndBackInWithItsPasswordOnly() {
        OALoginActivity login = Robolectric.buildActivity(OALoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        Activity register = next(login, OneStepRegisterActivity.class);
        type(register, R.id.account, "13800000000");
        type(register, R.id.password, "secret1");
        // Registering waits for the agreement to be ticked.
        assertFalse(register.findViewById(R.id.next).isEnabled());
        register.findViewById(R.id.txt_agree_agreement).performClick();
        assertTrue(register.findViewById(R.id.next).isEnabled());
        register.findViewById(R.id.next).performClick();
        assertEquals(MAIN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000000", LoginBusiness.getUserInfo().userPhone);

        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        userInfo.findViewById(com.calrezo.commonlibrary.R.id.txt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.calrezo.commonlibrary.R.id.exit_account_dialog_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginBusiness.isLogin());
        login = next(userInfo, OALoginActivity.class);

        type(login, R.id.login_id, "13800000000");
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.openaccount_empty_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "secret2");
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.openaccount_wrong_password), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginBusiness.isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login).performClick();
        assertTrue(LoginBusiness.isLogin());
        assertEquals(MAIN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordResetFromTheProfileReplacesTheOldPassword() {
        OALoginActivity login = Robolectric.buildActivity(OALoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        Activity phone = next(login, OneStepRegisterActivity.class);
        phone.findViewById(R.id.txt_register_with_email).performClick();
        Activity email = next(phone, EmailRegisterActivity.class);
        type(email, R.id.account, "user@example.com");
        email.findViewById(R.id.cbx_agree).performClick();
        email.findViewById(R.id.next).performClick();
        Activity password = next(email, RegisterFillPasswordActivity.class);
        type(password, R.id.password_input_box, "old-secret");
        password.findViewById(R.id.next).performClick();
        assertEquals("user@example.com", LoginBusiness.getUserInfo().userEmail);

        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        userInfo.findViewById(com.calrezo.commonlibrary.R.id.btn_reset_password).performClick();
        Activity reset = next(userInfo, EmailResetPasswordActivity.class);
        type(reset, R.id.account, "other@example.com");
        reset.findViewById(R.id.next).performClick();
        assertEquals(reset.getString(R.string.openaccount_no_account), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.account, "user@example.com");
        reset.findViewById(R.id.next).performClick();
        password = next(reset, EmailResetPwdFillPwdActivity.class);
        type(password, R.id.password_input_box, "new-secret");
        password.findViewById(R.id.next).performClick();

        login = Robolectric.buildActivity(OALoginActivity.class).setup().get();
        type(login, R.id.login_id, "user@example.com");
        type(login, R.id.password, "old-secret");
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.openaccount_wrong_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "new-secret");
        login.findViewById(R.id.login).performClick();
        assertEquals(MAIN, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int box, String text) {
        ((EditText) activity.findViewById(box).findViewById(R.id.input)).setText(text);
    }
}
