/*
 * Connects AboutActivity's annotated fields and its onViewClicked handler to the views in its
 * layout, and later undoes that connection. The constructor looks up each view under a root view,
 * by default the window's decor view, and writes it into the activity's field. For the seven
 * clickable views it also installs a listener that forwards to onViewClicked and keeps the view so
 * the listener can be removed. unbind clears the activity's fields and those listeners, and can
 * run only once per binder.
 */
package com.calrezo.commonlibrary.activity.about;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AboutActivity target;

  /**
   * Each View field here keeps a clickable view so unbind can detach its click listener after the
   * activity's own field is cleared.
   */
  private View titleBarReturnView;

  private View txtCheckAppVersionView;

  private View txtUsePolicyView;

  private View txtShareAppView;

  private View txtUpdateLogView;

  private View txtCopyrightView;

  private View txtServiceAgreementView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set;
    // AboutActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // absent, so a layout missing a bound id fails at bind time rather than later through a null
    // field.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    titleBarReturnView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a reset, posted after
    // the accepted click, has run. doClick then passes the tapped view to onViewClicked, which
    // branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step; a view of the wrong type in
    // the layout throws IllegalStateException naming the field.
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
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.txtAboutAppName = Utils.findRequiredViewAsType(source, R.id.txt_about_app_name, "field 'txtAboutAppName'", TextView.class);
    target.txtAppVersion = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'txtAppVersion'", TextView.class);
    // Same pattern as the back button: find the view, cast it, keep it for unbind and forward its
    // clicks.
    view = Utils.findRequiredView(source, R.id.txt_check_app_version, "field 'txtCheckAppVersion' and method 'onViewClicked'");
    target.txtCheckAppVersion = Utils.castView(view, R.id.txt_check_app_version, "field 'txtCheckAppVersion'", TextView.class);
    txtCheckAppVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_use_policy, "field 'txtUsePolicy' and method 'onViewClicked'");
    target.txtUsePolicy = Utils.castView(view, R.id.txt_use_policy, "field 'txtUsePolicy'", TextView.class);
    txtUsePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_share_app, "field 'txtShareApp' and method 'onViewClicked'");
    target.txtShareApp = Utils.castView(view, R.id.txt_share_app, "field 'txtShareApp'", TextView.class);
    txtShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_update_log, "field 'txtUpdateLog' and method 'onViewClicked'");
    target.txtUpdateLog = Utils.castView(view, R.id.txt_update_log, "field 'txtUpdateLog'", TextView.class);
    txtUpdateLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_copyright, "field 'txtCopyright' and method 'onViewClicked'");
    target.txtCopyright = Utils.castView(view, R.id.txt_copyright, "field 'txtCopyright'", TextView.class);
    txtCopyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_service_agreement, "field 'txtServiceAgreement' and method 'onViewClicked'");
    target.txtServiceAgreement = Utils.castView(view, R.id.txt_service_agreement, "field 'txtServiceAgreement'", TextView.class);
    txtServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call to unbind throws here instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binder stops holding the activity.
    this.target = null;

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
    target.imageIcon = null;
    target.txtAboutAppName = null;
    target.txtAppVersion = null;
    target.txtCheckAppVersion = null;
    target.txtUsePolicy = null;
    target.txtShareApp = null;
    target.txtUpdateLog = null;
    target.txtCopyright = null;
    target.txtServiceAgreement = null;

    // The views stay in the layout, and each listener holds the activity, so without removing them
    // a later tap would still call onViewClicked on an activity whose fields are null.
    titleBarReturnView.setOnClickListener(null);
    titleBarReturnView = null;
    txtCheckAppVersionView.setOnClickListener(null);
    txtCheckAppVersionView = null;
    txtUsePolicyView.setOnClickListener(null);
    txtUsePolicyView = null;
    txtShareAppView.setOnClickListener(null);
    txtShareAppView = null;
    txtUpdateLogView.setOnClickListener(null);
    txtUpdateLogView = null;
    txtCopyrightView.setOnClickListener(null);
    txtCopyrightView = null;
    txtServiceAgreementView.setOnClickListener(null);
    txtServiceAgreementView = null;
  }
}
