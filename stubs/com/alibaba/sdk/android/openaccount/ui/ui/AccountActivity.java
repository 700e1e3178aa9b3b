/* Stand-in for the sign-in SDK's screen base: shows the layout that getLayoutName() names, keeps
 * "next" enabled only while the boxes it needs are filled in and tells the user why an entry is
 * refused. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.util.ResourceUtils;

public abstract class AccountActivity extends Activity {
    protected Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdentifier(this, "layout", getLayoutName()));
    }

    protected abstract String getLayoutName();

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(String name) {
        return (T) findViewById(ResourceUtils.getIdentifier(this, "id", name));
    }

    /** Enables "next", as the user types, only while every box given is filled in. */
    protected void require(final EditText... boxes) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean filled = true;
                for (EditText box : boxes) {
                    filled &= box.length() > 0;
                }
                next.setEnabled(filled);
            }
        };
        for (EditText box : boxes) {
            box.addTextChangedListener(watcher);
        }
        next.setEnabled(false);
    }

    /** Shows the string resource of that name. */
    protected void refuse(String message) {
        Toast.makeText(this, ResourceUtils.getIdentifier(this, "string", message), Toast.LENGTH_SHORT).show();
    }

    /** Ends the flow: its callback gets the session of the account now signed in. */
    protected void signedIn(OpenAccountSession session) {
        LoginCallback callback = OpenAccountUIService.getCallback();
        if (callback != null) {
            callback.onSuccess(session);
        }
        finish();
    }
}
