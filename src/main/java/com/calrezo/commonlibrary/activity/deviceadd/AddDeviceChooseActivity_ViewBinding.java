/*
 * Binds the views of an AddDeviceChooseActivity to its fields through ButterKnife's Utils helpers,
 * and wires the return and more title-bar views to the activity's onViewClicked through debouncing
 * click listeners. The constructor looks up each view under a source view, which is the window's
 * decor view by default, and throws if a required id is missing or has the wrong type. unbind
 * undoes this by nulling every bound field on the target and removing both click listeners. It
 * works only once, because a second call finds the target already cleared and throws.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class AddDeviceChooseActivity_ViewBinding implements Unbinder {
  private AddDeviceChooseActivity target;

  /**
   * Held here so that unbind can remove the listener set on the return view after the target's
   * field has been nulled.
   */
  private View titleBarReturnView;

  private View titleBarMoreView;

  @UiThread
  public AddDeviceChooseActivity_ViewBinding(AddDeviceChooseActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceChooseActivity_ViewBinding(final AddDeviceChooseActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // Found without a type first because the same view is both cast into a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    titleBarReturnView = view;
    // Drops rapid repeat clicks, then passes the clicked view to onViewClicked, which can tell
    // return from more by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indicatorNew = Utils.findRequiredViewAsType(source, R.id.indicator_new, "field 'indicatorNew'", DragIndicatorView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.titleBarTitleSpinner = Utils.findRequiredViewAsType(source, R.id.title_bar_title_spinner, "field 'titleBarTitleSpinner'", MaterialSpinner.class);
    target.subTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.sub_title_bar_title, "field 'subTitleBarTitle'", TextView.class);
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
    target.titleTvRight = Utils.findRequiredViewAsType(source, R.id.title_tv_Right, "field 'titleTvRight'", TextView.class);
    target.titleBarShare = Utils.findRequiredViewAsType(source, R.id.title_bar_share, "field 'titleBarShare'", ImageView.class);
    target.titleBarNew = Utils.findRequiredViewAsType(source, R.id.title_bar_new, "field 'titleBarNew'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceChooseActivity target = this.target;
    // Reached on a second unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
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

    // Listeners are removed through the references held by this binding, since the target's fields
    // were already nulled above.
    titleBarReturnView.setOnClickListener(null);
    titleBarReturnView = null;
    titleBarMoreView.setOnClickListener(null);
    titleBarMoreView = null;
  }
}
