/*
 * Connects SetWiFiActivity's annotated fields to views found under a root view and routes clicks
 * from four of them to onViewClicked. The constructor looks up each id and casts it to the field's
 * declared type. For the four clickable views it also keeps the View and installs a debouncing
 * click listener. unbind undoes all of this by clearing the target, nulling every field and
 * detaching the four listeners. It can run only once.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class SetWiFiActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses a null value to detect a second call.
   */
  private SetWiFiActivity target;

  /**
   * These four View references exist only so that unbind can remove their click listeners.
   */
  private View titleBarReturnView;

  private View tvSwitchView;

  private View ivShowPwdView;

  private View btnPeizhiView;

  @UiThread
  public SetWiFiActivity_ViewBinding(SetWiFiActivity target) {
    // The window's decor view is used as the root, so any id in the activity's content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWiFiActivity_ViewBinding(final SetWiFiActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, the lookup fails with an error naming both the field and the click
    // method given in this description.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    titleBarReturnView = view;
    // Clicks arriving in quick succession are suppressed. Each of the four listeners calls the
    // same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step. A missing id or a wrong
    // type fails during construction.
    target.indicatorNew = Utils.findRequiredViewAsType(source, R.id.indicator_new, "field 'indicatorNew'", DragIndicatorView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.titleBarTitleSpinner = Utils.findRequiredViewAsType(source, R.id.title_bar_title_spinner, "field 'titleBarTitleSpinner'", MaterialSpinner.class);
    target.subTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.sub_title_bar_title, "field 'subTitleBarTitle'", TextView.class);
    target.titleBarMore = Utils.findRequiredViewAsType(source, R.id.title_bar_more, "field 'titleBarMore'", ImageView.class);
    target.titleBarRedpoint = Utils.findRequiredViewAsType(source, R.id.title_bar_redpoint, "field 'titleBarRedpoint'", ImageView.class);
    target.titleTvRight = Utils.findRequiredViewAsType(source, R.id.title_tv_Right, "field 'titleTvRight'", TextView.class);
    target.titleBarShare = Utils.findRequiredViewAsType(source, R.id.title_bar_share, "field 'titleBarShare'", ImageView.class);
    target.titleBarNew = Utils.findRequiredViewAsType(source, R.id.title_bar_new, "field 'titleBarNew'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwdSmartlink = Utils.findRequiredViewAsType(source, R.id.pwd_smartlink, "field 'pwdSmartlink'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    ivShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_peizhi, "field 'btnPeizhi' and method 'onViewClicked'");
    target.btnPeizhi = Utils.castView(view, R.id.btn_peizhi, "field 'btnPeizhi'", FButton.class);
    btnPeizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnEco = Utils.findRequiredViewAsType(source, R.id.btn_eco, "field 'btnEco'", Button.class);
    target.btnEcos = Utils.findRequiredViewAsType(source, R.id.btn_ecos, "field 'btnEcos'", Button.class);
    target.device = Utils.findRequiredViewAsType(source, R.id.device, "field 'device'", ImageView.class);
    target.wave1 = Utils.findRequiredViewAsType(source, R.id.wave1, "field 'wave1'", ImageView.class);
    target.wave2 = Utils.findRequiredViewAsType(source, R.id.wave2, "field 'wave2'", ImageView.class);
    target.wave3 = Utils.findRequiredViewAsType(source, R.id.wave3, "field 'wave3'", ImageView.class);
    target.wave4 = Utils.findRequiredViewAsType(source, R.id.wave4, "field 'wave4'", ImageView.class);
    target.wave5 = Utils.findRequiredViewAsType(source, R.id.wave5, "field 'wave5'", ImageView.class);
    target.wave6 = Utils.findRequiredViewAsType(source, R.id.wave6, "field 'wave6'", ImageView.class);
    target.tipsWifiSsidFormat = Utils.findRequiredViewAsType(source, R.id.tips_wifi_ssid_format, "field 'tipsWifiSsidFormat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWiFiActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the already-unbound check above is
    // set even if a later step fails.
    this.target = null;

    // Nulling the fields drops the activity's references to views that belong to the released
    // layout.
    target.titleBarReturn = null;
    target.indicatorNew = null;
    target.titleBarTitle = null;
    target.titleBarTitleSpinner = null;
    target.subTitleBarTitle = null;
    target.titleBarMore = null;
    target.titleBarRedpoint = null;
    target.titleTvRight = null;
    target.titleBarShare = null;
    target.titleBarNew = null;
    target.titleBar = null;
    target.tvSsid = null;
    target.tvSwitch = null;
    target.pwdSmartlink = null;
    target.ivShowPwd = null;
    target.txtTips = null;
    target.btnPeizhi = null;
    target.btnEco = null;
    target.btnEcos = null;
    target.device = null;
    target.wave1 = null;
    target.wave2 = null;
    target.wave3 = null;
    target.wave4 = null;
    target.wave5 = null;
    target.wave6 = null;
    target.tipsWifiSsidFormat = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    titleBarReturnView.setOnClickListener(null);
    titleBarReturnView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    ivShowPwdView.setOnClickListener(null);
    ivShowPwdView = null;
    btnPeizhiView.setOnClickListener(null);
    btnPeizhiView = null;
  }
}
