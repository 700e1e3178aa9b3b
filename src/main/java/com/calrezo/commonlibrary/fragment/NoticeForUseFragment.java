/*
 * Shows a dialog whose text ends in a tappable link to the usage notice page, with cancel and
 * confirm-continue buttons. onViewCreated builds the text by appending the link label to the
 * notice body and making only that appended part clickable. Either button dismisses the dialog and
 * then reports the choice to the listener set through setOnResultListener; with no listener set,
 * the dialog just closes.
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

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.html.ProblemActivity;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class NoticeForUseFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Optional; when it is null, both callbacks are skipped.
     */
    private OnResultListener onResultListener;

    private TextView txtTitle;
    private TextView txtNotice;
    private TextView txtCancel;
    private TextView txtConfirmContinue;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_notice_for_use;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化view
        txtTitle  = (TextView) view.findViewById(R.id.txt_title);
        txtNotice = (TextView) view.findViewById(R.id.txt_notice);
        txtCancel = (TextView)view.findViewById(R.id.txt_cancel);
        txtConfirmContinue = (TextView)view.findViewById(R.id.txt_confirm_continue);

        txtTitle.setText(R.string.title_notice_for_use);
        //处理链接地址
        String info_notice_for_use = getString(R.string.info_notice_for_use);
        // The link label is appended after the body, so the span can start exactly where the body
        // ends.
        String totalStr = info_notice_for_use + getString(R.string.txt_notice_foruse);
        SpannableString spannableString = new SpannableString(totalStr);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //点击事件
                try {
                    // Opens the shared web page activity with "notice_for_use" as the page key;
                    // any exception while starting it is caught and logged.
                    Intent intent = new Intent(getContext(), ProblemActivity.class);
                    intent.putExtra("WEBVIEW_URL", "notice_for_use");
                    getActivity().startActivity(intent);
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置样式
                ds.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_0780fb));
                ds.setUnderlineText(true);
            }
        };

        // The span runs from the body's length to the end: a 40-character body plus a 6-character
        // label gives the range 40 to 46. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the link.
        spannableString.setSpan(clickableSpan, info_notice_for_use.length( ),totalStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtNotice.setText(spannableString);
        //开始响应点击事件
        txtNotice.setMovementMethod(LinkMovementMethod.getInstance());

        //初始化监听器
        txtCancel.setOnClickListener(this);
        txtConfirmContinue.setOnClickListener(this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(!UsefullUtill.judgeClick(id, 200)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // The dialog is dismissed before the callback, whichever button was pressed, so the
        // listener runs after the dialog has been asked to close.
        this.dismiss();
        if (id == R.id.txt_cancel) {
            if (onResultListener != null) {
                onResultListener.onCancel();
            }
        } else if (id == R.id.txt_confirm_continue) {
            //确认继续
            if (onResultListener != null) {
                onResultListener.onConfirm();
            }
        }
    }

    /**
     * Returns this, so the listener can be set in the same expression that creates the dialog.
     */
    public NoticeForUseFragment setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    public interface OnResultListener{
        void onCancel();
        void onConfirm();
    }

}
