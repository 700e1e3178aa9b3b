/*
 * Wires an AliScanDeviceActivity's view fields to the views in its window, and sends clicks on the
 * title bar return icon and the try-again button to the activity's onViewClicked. The one-argument
 * constructor looks views up under the window's decor view and hands off to the two-argument one.
 * Each lookup throws if a required view is missing or has the wrong type, and the quoted field
 * description names it. unbind undoes all of it: it nulls the fields and detaches both listeners.
 * It may run only once per instance, because a second call throws.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;

public class AliScanDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private AliScanDeviceActivity target;

  /**
   * Holds the return icon so unbind can remove its click listener.
   */
  private View view7f0d065b;

  /**
   * Holds the try-again button so unbind can remove its click listener.
   */
  private View view7f0d02b3;

  @UiThread
  public AliScanDeviceActivity_ViewBinding(AliScanDeviceActivity target) {
    // The decor view is the search root, so the activity's content view must already be set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliScanDeviceActivity_ViewBinding(final AliScanDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no type check, unlike the typed lookups that follow.
    target.rbarUpdateProgress = Utils.findRequiredView(source, R.id.rbar_update_progress, "field 'rbarUpdateProgress'");
    target.imgUpdateSucceed = Utils.findRequiredViewAsType(source, R.id.img_update_succeed, "field 'imgUpdateSucceed'", ImageView.class);
    target.devicecommonTextview = Utils.findRequiredViewAsType(source, R.id.devicecommon_textview, "field 'devicecommonTextview'", TextView.class);
    target.txtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'txtPrompt'", TextView.class);
    target.imgScanStep1 = Utils.findRequiredViewAsType(source, R.id.img_scan_step_1, "field 'imgScanStep1'", ImageView.class);
    target.tvScanStep1 = Utils.findRequiredViewAsType(source, R.id.tv_scan_step_1, "field 'tvScanStep1'", TextView.class);
    target.llScanStep1 = Utils.findRequiredViewAsType(source, R.id.ll_scan_step_1, "field 'llScanStep1'", LinearLayout.class);
    target.imgScanStep2 = Utils.findRequiredViewAsType(source, R.id.img_scan_step_2, "field 'imgScanStep2'", ImageView.class);
    target.tvScanStep2 = Utils.findRequiredViewAsType(source, R.id.tv_scan_step_2, "field 'tvScanStep2'", TextView.class);
    target.llScanStep2 = Utils.findRequiredViewAsType(source, R.id.ll_scan_step_2, "field 'llScanStep2'", LinearLayout.class);
    target.imgScanStep3 = Utils.findRequiredViewAsType(source, R.id.img_scan_step_3, "field 'imgScanStep3'", ImageView.class);
    target.tvScanStep3 = Utils.findRequiredViewAsType(source, R.id.tv_scan_step_3, "field 'tvScanStep3'", TextView.class);
    target.llScanStep3 = Utils.findRequiredViewAsType(source, R.id.ll_scan_step_3, "field 'llScanStep3'", LinearLayout.class);
    target.imgScanStep4 = Utils.findRequiredViewAsType(source, R.id.img_scan_step_4, "field 'imgScanStep4'", ImageView.class);
    target.tvScanStep4 = Utils.findRequiredViewAsType(source, R.id.tv_scan_step_4, "field 'tvScanStep4'", TextView.class);
    target.llScanStep4 = Utils.findRequiredViewAsType(source, R.id.ll_scan_step_4, "field 'llScanStep4'", LinearLayout.class);
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // The local view is found once and then reused three times: it is cast for the field, stored
    // for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    view7f0d065b = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, so onViewClicked cannot tell from its argument
        // whether the return icon or the retry button fired.
        target.onViewClicked();
      }
    });
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.imgConfigProgress = Utils.findRequiredViewAsType(source, R.id.img_config_progress, "field 'imgConfigProgress'", ImageView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
    target.txtProgressInfo = Utils.findRequiredViewAsType(source, R.id.txt_progress_info, "field 'txtProgressInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_try_again, "field 'btnTryAgain' and method 'onViewClicked'");
    target.btnTryAgain = Utils.castView(view, R.id.btn_try_again, "field 'btnTryAgain'", Button.class);
    view7f0d02b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the return icon; both clicks end in the one activity method.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AliScanDeviceActivity target = this.target;
    // Copying to a local first lets the method null this.target at once and still clear the
    // activity's fields; a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, and using these fields after unbind raises
    // NullPointerException.
    target.rbarUpdateProgress = null;
    target.imgUpdateSucceed = null;
    target.devicecommonTextview = null;
    target.txtPrompt = null;
    target.imgScanStep1 = null;
    target.tvScanStep1 = null;
    target.llScanStep1 = null;
    target.imgScanStep2 = null;
    target.tvScanStep2 = null;
    target.llScanStep2 = null;
    target.imgScanStep3 = null;
    target.tvScanStep3 = null;
    target.llScanStep3 = null;
    target.imgScanStep4 = null;
    target.tvScanStep4 = null;
    target.llScanStep4 = null;
    target.titleBar = null;
    target.titleBarReturn = null;
    target.titleBarTitle = null;
    target.imgConfigProgress = null;
    target.txtProgress = null;
    target.txtProgressInfo = null;
    target.btnTryAgain = null;

    // Listeners are removed through the stored views, because the activity's fields were already
    // nulled above.
    view7f0d065b.setOnClickListener(null);
    view7f0d065b = null;
    view7f0d02b3.setOnClickListener(null);
    view7f0d02b3 = null;
  }
}
