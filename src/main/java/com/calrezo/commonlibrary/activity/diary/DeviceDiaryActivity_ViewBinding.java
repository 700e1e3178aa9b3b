/*
 * Connects DeviceDiaryActivity's annotated fields and its onViewClicked method to views in the
 * activity's layout, and later severs those links. The constructor looks up each required view by
 * id, casts it to the field's type and stores it in the activity. The return and more buttons also
 * get click listeners that forward to onViewClicked. unbind clears the fields, detaches the
 * listeners and may run only once.
 */
package com.calrezo.commonlibrary.activity.diary;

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
import com.calrezo.widget.segmentcontrol.SegmentControl;

public class DeviceDiaryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private DeviceDiaryActivity target;

  /**
   * Held only so unbind can remove the click listeners these two views were given.
   */
  private View titleBarReturnView;
  private View titleBarMoreView;

  @UiThread
  public DeviceDiaryActivity_ViewBinding(DeviceDiaryActivity target) {
    // Without an explicit root, the activity's whole window decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDiaryActivity_ViewBinding(final DeviceDiaryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout has no view with this id,
    // so a renamed id breaks binding at startup rather than later.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    titleBarReturnView = view;
    // DebouncingOnClickListener drops a click that follows another too closely before calling
    // doClick, which passes the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBarTitleText = Utils.findRequiredViewAsType(source, R.id.title_bar_title_text, "field 'titleBarTitleText'", TextView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", SegmentControl.class);
    view = Utils.findRequiredView(source, R.id.title_bar_more, "field 'titleBarMore' and method 'onViewClicked'");
    target.titleBarMore = Utils.castView(view, R.id.title_bar_more, "field 'titleBarMore'", ImageView.class);
    titleBarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBarRedpoint = Utils.findRequiredViewAsType(source, R.id.title_bar_redpoint, "field 'titleBarRedpoint'", ImageView.class);
    target.titleBarShare = Utils.findRequiredViewAsType(source, R.id.title_bar_share, "field 'titleBarShare'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.layFragme = Utils.findRequiredViewAsType(source, R.id.layFragme, "field 'layFragme'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDiaryActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarReturn = null;
    target.titleBarTitleText = null;
    target.titleBarTitle = null;
    target.titleBarMore = null;
    target.titleBarRedpoint = null;
    target.titleBarShare = null;
    target.titleBar = null;
    target.layFragme = null;

    // Detaching the listeners stops these views from keeping references to the activity after
    // unbinding.
    titleBarReturnView.setOnClickListener(null);
    titleBarReturnView = null;
    titleBarMoreView.setOnClickListener(null);
    titleBarMoreView = null;
  }
}
