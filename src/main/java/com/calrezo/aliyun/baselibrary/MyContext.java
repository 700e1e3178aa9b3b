package com.calrezo.aliyun.baselibrary;

import android.content.Context;
import android.content.ContextWrapper;

public class MyContext extends ContextWrapper {

    private String myPackageName;

    public MyContext(Context base, String packageName) {
        super(base);
        myPackageName = packageName;
    }

    /**
     * The given package name replaces the real one for anyone using this context.
     */
    @Override
    public String getPackageName() {
        return myPackageName;
    }

    /**
     * Both return this, so unwrapping still reports the overridden package name.
     */
    @Override
    public Context getApplicationContext() {
        return this;
    }

    @Override
    public Context getBaseContext() {
        return this;
    }
}
