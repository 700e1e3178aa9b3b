/* Stand-in for the sign-in SDK's extra sign-in check page: the stand-in asks for no extra check, so
 * the page is a bar whose back arrow closes it. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toolbar;

public class LoginDoubleCheckWebActivity extends Activity {
    public Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        mToolBar = new Toolbar(this);
        mToolBar.setNavigationOnClickListener(v -> finish());
        root.addView(mToolBar);
        setContentView(root);
    }
}
