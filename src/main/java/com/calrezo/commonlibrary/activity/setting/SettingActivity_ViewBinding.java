/*
 * Looks up the setting screen's views in a layout and stores them in fields of a SettingActivity,
 * then clears them again on request. The constructor fills about forty of the activity's fields
 * from one root view. For fifteen clickable views it attaches a listener that sends every click to
 * the activity's single onViewClicked method, and it keeps its own reference to each of those
 * views. unbind() nulls the activity's fields, removes those listeners and drops the saved views.
 * Construct once per layout and call unbind() at most once; a second call throws.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Each instance serves one activity and one layout; the private View fields below let unbind()
 * reach the clickable views after the activity's own fields have been nulled.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(); while it is null, the instance counts as
   * cleared.
   */
  private SettingActivity target;

  /**
   * Keeps the title bar return view so its click listener can be removed in unbind(); the fields
   * below through view7f0903a6 do the same for the other clickable views, in the order they are
   * bound.
   */
  private View view7f09008e;

  private View view7f0900f5;

  private View view7f0903d7;

  private View view7f09035c;

  private View view7f090360;

  private View view7f0900af;

  private View view7f0900b0;

  private View view7f0900b6;

  private View view7f0900cb;

  private View view7f0900e9;

  private View view7f0902df;

  private View view7f09028d;

  private View view7f0903ba;

  private View view7f0903a6;

  /**
   * Same role as the fields above, for the txt_home_auto_scan view.
   */
  private View viewTxtHomeAutoScan;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Delegates, so both constructors share the same binding steps.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView are used instead of one typed lookup, because the untyped
    // view is needed both for the field and for the saved reference.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a layout that changes a view's
    // type fails here rather than at first use.
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    view7f09008e =  view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has run on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call this same method with the clicked view, so onViewClicked must
        // tell the cases apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler need no saved reference, so one typed lookup is enough and
    // nothing for them is undone in unbind() beyond nulling the field.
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
    target.txtSettingShowDetailMessage = Utils.findRequiredViewAsType(source, R.id.txt_setting_show_detail_message, "field 'txtSettingShowDetailMessage'", TextView.class);
    target.txtSettingShowDetailMessageNotice = Utils.findRequiredViewAsType(source, R.id.txt_setting_show_detail_message_notice, "field 'txtSettingShowDetailMessageNotice'", TextView.class);
    target.toggleSettingShowMessage = Utils.findRequiredViewAsType(source, R.id.toggle_setting_show_detail_message, "field 'toggleSettingShowMessage'", ToggleButton.class);
    target.containerSettingShowDetailMessage = Utils.findRequiredViewAsType(source, R.id.container_setting_show_detail_message, "field 'containerSettingShowDetailMessage'", RelativeLayout.class);
    target.txtUpdate = Utils.findRequiredViewAsType(source, R.id.txt_update, "field 'txtUpdate'", TextView.class);
    target.toggleSettingAuUpdate = Utils.findRequiredViewAsType(source, R.id.toggle_setting_au_update, "field 'toggleSettingAuUpdate'", ToggleButton.class);
    // Same pattern as the title bar return view: lookup, cast to RelativeLayout, save, attach
    // listener; the toggle above gets no listener of its own here.
    view = Utils.findRequiredView(source, R.id.btn_container_auto_update, "field 'btnContainerAutoUpdate' and method 'onViewClicked'");
    target.btnContainerAutoUpdate = Utils.castView(view, R.id.btn_container_auto_update, "field 'btnContainerAutoUpdate'", RelativeLayout.class);
    view7f0900f5 =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is a LinearLayout, so the cast depends on the layout declaring
    // btn_check_app_version with that type.
    view = Utils.findRequiredView(source, R.id.btn_check_app_version, "field 'btnCheckAppVersion' and method 'onViewClicked'");
    target.btnCheckAppVersion = Utils.castView(view, R.id.btn_check_app_version, "field 'btnCheckAppVersion'", LinearLayout.class);
    view7f0903d7 =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A TextView that also takes clicks; the matching toggle below is bound without a listener.
    view = Utils.findRequiredView(source, R.id.txt_setting_voice, "field 'txtSettingVoice' and method 'onViewClicked'");
    target.txtSettingVoice = Utils.castView(view, R.id.txt_setting_voice, "field 'txtSettingVoice'", TextView.class);
    view7f09035c =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toggleSettingVoice = Utils.findRequiredViewAsType(source, R.id.toggle_setting_voice, "field 'toggleSettingVoice'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.txt_setting_vibration, "field 'txtSettingVibration' and method 'onViewClicked'");
    target.txtSettingVibration = Utils.castView(view, R.id.txt_setting_vibration, "field 'txtSettingVibration'", TextView.class);
    view7f090360 =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name toggleSttingVibration is used as it stands; renaming it means renaming it in
    // SettingActivity, in this lookup and in unbind().
    target.toggleSttingVibration = Utils.findRequiredViewAsType(source, R.id.toggle_setting_vibration, "field 'toggleSttingVibration'", ToggleButton.class);
    target.txtTempCompany = Utils.findRequiredViewAsType(source, R.id.txt_temp_company, "field 'txtTempCompany'", TextView.class);
    target.txtTempCompanyInfo = Utils.findRequiredViewAsType(source, R.id.txt_temp_company_info, "field 'txtTempCompanyInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_temp_company, "field 'btnTempCompany' and method 'onViewClicked'");
    target.btnTempCompany = Utils.castView(view, R.id.btn_temp_company, "field 'btnTempCompany'", LinearLayout.class);
    view7f0900af =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This and the next binding both target TextView fields.
    view = Utils.findRequiredView(source, R.id.btn_noti_control_setting, "field 'btnNotiControlSetting' and method 'onViewClicked'");
    target.btnNotiControlSetting = Utils.castView(view, R.id.btn_noti_control_setting, "field 'btnNotiControlSetting'", TextView.class);
    view7f0900b0 =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_noti_language_setting, "field 'btnNotiLanguageSetting' and method 'onViewClicked'");
    target.btnNotiLanguageSetting = Utils.castView(view, R.id.btn_noti_language_setting, "field 'btnNotiLanguageSetting'", TextView.class);
    view7f0900b6 =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text views are bound without listeners; only btnClearCache, bound below, forwards
    // clicks.
    target.txtClearCache = Utils.findRequiredViewAsType(source, R.id.txt_clear_cache, "field 'txtClearCache'", TextView.class);
    target.txtCacheInfo = Utils.findRequiredViewAsType(source, R.id.txt_cache_info, "field 'txtCacheInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_cache, "field 'btnClearCache' and method 'onViewClicked'");
    target.btnClearCache = Utils.castView(view, R.id.btn_clear_cache, "field 'btnClearCache'", LinearLayout.class);
    view7f0900cb =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtAppVersion = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'txtAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_device_update, "field 'btnCheckDeviceUpdate' and method 'onViewClicked'");
    target.btnCheckDeviceUpdate = Utils.castView(view, R.id.btn_check_device_update, "field 'btnCheckDeviceUpdate'", TextView.class);
    view7f0900e9 =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_wifi, "field 'btnMyWifi' and method 'onViewClicked'");
    target.btnMyWifi = Utils.castView(view, R.id.btn_my_wifi, "field 'btnMyWifi'", TextView.class);
    view7f0902df =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_background, "field 'btnChangeBackground' and method 'onViewClicked'");
    target.btnChangeBackground = Utils.castView(view, R.id.btn_change_background, "field 'btnChangeBackground'", TextView.class);
    view7f09028d =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type at line_dived_push_sever is accepted.
    target.lineDivedPushSever = Utils.findRequiredView(source, R.id.line_dived_push_sever, "field 'lineDivedPushSever'");
    // The id btn_push_sever is stored in the field txtPushSever; the description string uses the
    // field name so lookup errors name txtPushSever.
    view = Utils.findRequiredView(source, R.id.btn_push_sever, "field 'txtPushSever' and method 'onViewClicked'");
    target.txtPushSever = Utils.castView(view, R.id.btn_push_sever, "field 'txtPushSever'", TextView.class);
    view7f0903ba =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like indicatorNew, bound by type; a view of another type at this id throws.
    target.indicatorNewOTA = Utils.findRequiredViewAsType(source, R.id.indicator_new_ota, "field 'indicatorNewOTA'", DragIndicatorView.class);
    target.lineDivedUnderMyWifi = Utils.findRequiredView(source, R.id.line_dived_under_my_wifi, "field 'lineDivedUnderMyWifi'");
    target.lineDivedGestureModify = Utils.findRequiredView(source, R.id.line_dived_gesture_modify, "field 'lineDivedGestureModify'");
    view = Utils.findRequiredView(source, R.id.btn_gesture_modify, "field 'btnGestureModify' and method 'onViewClicked'");
    target.btnGestureModify = Utils.castView(view, R.id.btn_gesture_modify, "field 'btnGestureModify'", TextView.class);
    view7f0903a6 =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only clickable view whose saved reference is named after its field rather than like the
    // others; unbind() must clear it too.
    view = Utils.findRequiredView(source, R.id.txt_home_auto_scan, "field 'txtHomeAutoScan' and method 'onViewClicked'");
    target.txtHomeAutoScan = Utils.castView(view, R.id.txt_home_auto_scan, "field 'txtHomeAutoScan'", TextView.class);
    viewTxtHomeAutoScan =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; it runs only if every earlier lookup succeeded, since any failed lookup throws
    // before it.
    target.toggleHomeAutoScan = Utils.findRequiredViewAsType(source, R.id.toggle_home_auto_scan, "field 'toggleHomeAutoScan'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so it can be nulled before the activity's fields are cleared.
    SettingActivity target = this.target;
    // A second unbind() finds target null and throws, so callers must not unbind twice, for
    // example in two lifecycle callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the instance as cleared before any other work, so the check above
    // is what guards repeat calls.
    this.target = null;

    // After this block the activity's view fields are all null, so any activity code that runs
    // after unbind() must not use them without a null check.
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
    target.txtSettingShowDetailMessage = null;
    target.txtSettingShowDetailMessageNotice = null;
    target.toggleSettingShowMessage = null;
    target.containerSettingShowDetailMessage = null;
    target.txtUpdate = null;
    target.toggleSettingAuUpdate = null;
    target.btnContainerAutoUpdate = null;
    target.btnCheckAppVersion = null;
    target.txtSettingVoice = null;
    target.toggleSettingVoice = null;
    target.txtSettingVibration = null;
    target.toggleSttingVibration = null;
    target.txtTempCompany = null;
    target.txtTempCompanyInfo = null;
    target.btnTempCompany = null;
    target.btnNotiControlSetting = null;
    target.btnNotiLanguageSetting = null;
    target.txtClearCache = null;
    target.txtCacheInfo = null;
    target.btnClearCache = null;
    target.txtAppVersion = null;
    target.btnCheckDeviceUpdate = null;
    target.btnMyWifi = null;
    target.btnChangeBackground = null;
    target.lineDivedPushSever = null;
    target.txtPushSever = null;
    target.indicatorNewOTA = null;
    target.lineDivedUnderMyWifi = null;
    target.lineDivedGestureModify = null;
    target.btnGestureModify = null;
    target.txtHomeAutoScan = null;
    target.toggleHomeAutoScan = null;

    // Each listener holds a reference to the activity, so removing it from the view drops the link
    // from the view back to the activity; the saved view fields are needed because the activity's
    // copies were nulled above.
    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f09035c.setOnClickListener(null);
    view7f09035c = null;
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    // Last saved view; after this the instance holds no views and no activity.
    viewTxtHomeAutoScan.setOnClickListener(null);
    viewTxtHomeAutoScan = null;
  }
}
