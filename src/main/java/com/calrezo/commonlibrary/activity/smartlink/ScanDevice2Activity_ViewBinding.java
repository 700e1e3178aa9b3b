/*
 * Looks up the views of a ScanDevice2Activity layout by resource id and stores them in that
 * activity's fields, then clears those fields again on unbind. The one-argument constructor hands
 * off to the two-argument one, using the window's decor view as the search root, so the activity's
 * content must already be set. Binding must come before any use of the fields. Unbind may run only
 * once per binding object; a second call throws.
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
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;

public class ScanDevice2Activity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the same activity. It is set to null on unbind, which is also how a
   * repeated unbind is detected.
   */
  private ScanDevice2Activity target;

  /**
   * Searches the whole window from its decor view, so it finds views only once setContentView has
   * run on the target.
   */
  @UiThread
  public ScanDevice2Activity_ViewBinding(ScanDevice2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanDevice2Activity_ViewBinding(ScanDevice2Activity target, View source) {
    this.target = target;

    // Kept as a plain View with no cast, so any widget class can back this id; titleBar below is
    // handled the same way.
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
    target.titleBarReturn = Utils.findRequiredViewAsType(source, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.imgConfigProgress = Utils.findRequiredViewAsType(source, R.id.img_config_progress, "field 'imgConfigProgress'", ImageView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
    target.txtProgressInfo = Utils.findRequiredViewAsType(source, R.id.txt_progress_info, "field 'txtProgressInfo'", TextView.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.btn_try_again, "field 'btnTryAgain'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDevice2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call hits the check above instead of
    // nulling an already released activity again.
    this.target = null;

    // Nulling every bound field drops the references into the view tree; any use of these fields
    // after unbind sees null.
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
  }
}
