package com.calrezo.commonlibrary.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.page.ilopmain.MyFragmentTabLayout;
import com.calrezo.commonlibrary.R;

public class CommonMainActivity_ViewBinding implements Unbinder {
  private CommonMainActivity target;

  @UiThread
  public CommonMainActivity_ViewBinding(CommonMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonMainActivity_ViewBinding(CommonMainActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MyFragmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
