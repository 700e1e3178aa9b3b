/*
 * Shows a dialog that asks the user to accept a service agreement and a privacy policy.
 * onViewCreated binds the views and builds one string from three app resources. It makes the
 * agreement and policy parts tappable links that open ProblemActivity with a WEBVIEW_URL extra.
 * The cancel and confirm buttons share one onClick handler. Cancel logs the user out and hands
 * control to SmartHomeUtils.unLogin whether or not the logout succeeds, while confirm records a
 * per-user setting and closes the dialog.
 */
package com.calrezo.commonlibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.html.ProblemActivity;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class PrivacyPolicyFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtContent;
    private TextView txtPrivacyPolicy;
    private TextView txtCancel;
    private TextView txtConfirm;

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_privacy_policy;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtTitle = view.findViewById(R.id.txt_title);
        txtContent = view.findViewById(R.id.txt_content);
        txtPrivacyPolicy = view.findViewById(R.id.txt_privacy_policy);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtConfirm = view.findViewById(R.id.txt_confirm);


        String strAgreement = BaseApplication.getMyApplication().obtainString(R.string.txt_calrezo_service_agreement);
        String strPolicy = BaseApplication.getMyApplication().obtainString(R.string.txt_calrezo_privacy_policy);
        String strAnd = BaseApplication.getMyApplication().obtainString(R.string.txt_and);
        // The span offsets below depend on this exact order of agreement, then connector, then
        // policy; changing the order would put the links over the wrong words.
        String strTotal = strAgreement + strAnd + strPolicy;

        SpannableString spannableString = new SpannableString(strTotal);
        // The first link covers characters 0 up to the agreement's length and opens
        // ProblemActivity with WEBVIEW_URL set to service_agreement.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBVIEW_URL", "service_agreement");
                Intent intent = new Intent(getContext(), ProblemActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Both links draw in the same resource color with no underline, replacing
                // ClickableSpan's default link look.
                ds.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_0780fb));
                ds.setUnderlineText(false);
            }
        }, 0, strAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBVIEW_URL", "privacy_policy");
                Intent intent = new Intent(getContext(), ProblemActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_0780fb));
                ds.setUnderlineText(false);
            }
        }, strTotal.length() - strPolicy.length(), strTotal.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txtPrivacyPolicy.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When UsefullUtill.judgeClick returns false for this id with 200L, the click is logged
        // and ignored.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (id == R.id.txt_privacy_policy) {
            Bundle bundle = new Bundle();
            bundle.putString("WEBVIEW_URL", "privacy_policy");
            Intent intent = new Intent(getContext(), ProblemActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else if (id == R.id.txt_cancel) {
            // Both callbacks do the same thing, so the dialog closes and SmartHomeUtils.unLogin
            // runs on the current activity even when logout fails.
            LoginBusiness.logout(new ILogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    dismiss();
                    SmartHomeUtils.unLogin(BaseApplication.getMyApplication().getCurrentActivity());
                }

                @Override
                public void onLogoutFailed(int code, String message) {
                    dismiss();
                    SmartHomeUtils.unLogin(BaseApplication.getMyApplication().getCurrentActivity());
                }
            });
        } else if (id == R.id.txt_confirm) {
            // The key includes the user id, so acceptance is stored per account as privacy_policy_
            // plus the id, with the value off, before the dialog closes.
            SettingTool.getInstance(getContext()).addSetting("privacy_policy_" + SmartHomeUtils.getUserId(), "off");
            dismiss();
        }
    }
}
