/*
 * Connects MyWiFiListActivity's annotated fields to views found by id, and routes clicks on the
 * return and more buttons to its onViewClicked. The one-argument constructor searches the activity
 * window's decor view, so it only works after setContentView. Every lookup is required: a missing
 * id or a view of the wrong type throws an exception naming the field. unbind nulls every field
 * and detaches both click listeners, and it may be called only once.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class MyWiFiListActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private MyWiFiListActivity target;

  /**
   * Held so unbind can detach its click listener later.
   */
  private View view7805;

  private View view7807;

  @UiThread
  public MyWiFiListActivity_ViewBinding(MyWiFiListActivity target) {
    // Using the decor view as source means the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWiFiListActivity_ViewBinding(final MyWiFiListActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception if the view is absent.
    view = Utils.findRequiredView(source, R.id.title_bar_return, "field 'titleBarReturn' and method 'onViewClicked'");
    target.titleBarReturn = Utils.castView(view, R.id.title_bar_return, "field 'titleBarReturn'", ImageView.class);
    view7805 = view;
    // The debouncing listener filters out rapid repeat clicks before doClick forwards the event to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looks up and casts in one step, since no listener is attached to this view.
    target.indicatorNew = Utils.findRequiredViewAsType(source, R.id.indicator_new, "field 'indicatorNew'", DragIndicatorView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.titleBarTitleSpinner = Utils.findRequiredViewAsType(source, R.id.title_bar_title_spinner, "field 'titleBarTitleSpinner'", MaterialSpinner.class);
    target.subTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.sub_title_bar_title, "field 'subTitleBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_more, "field 'titleBarMore' and method 'onViewClicked'");
    target.titleBarMore = Utils.castView(view, R.id.title_bar_more, "field 'titleBarMore'", ImageView.class);
    // Kept so unbind can detach this second listener.
    view7807 = view;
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
    target.imageBrightnessMin = Utils.findRequiredViewAsType(source, R.id.image_brightness_min, "field 'imageBrightnessMin'", ImageView.class);
    target.seekBarBrightness = Utils.findRequiredViewAsType(source, R.id.seekBar_brightness, "field 'seekBarBrightness'", SeekBar.class);
    target.imageBrightnessMax = Utils.findRequiredViewAsType(source, R.id.image_brightness_max, "field 'imageBrightnessMax'", ImageView.class);
    target.llLight = Utils.findRequiredViewAsType(source, R.id.ll_light, "field 'llLight'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tbEnable = Utils.findRequiredViewAsType(source, R.id.tb_enable, "field 'tbEnable'", ToggleButton.class);
    target.rlEnable = Utils.findRequiredViewAsType(source, R.id.rl_enable, "field 'rlEnable'", RelativeLayout.class);
    target.recyclerDevice = Utils.findRequiredViewAsType(source, R.id.recycler_device, "field 'recyclerDevice'", FamiliarRecyclerView.class);
    target.recyclerDevices = Utils.findRequiredViewAsType(source, R.id.recycler_devices, "field 'recyclerDevices'", FamiliarRecyclerView.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWiFiListActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Nulling each field drops the activity's references to the views.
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
    target.imageBrightnessMin = null;
    target.seekBarBrightness = null;
    target.imageBrightnessMax = null;
    target.llLight = null;
    target.tvName = null;
    target.tbEnable = null;
    target.rlEnable = null;
    target.recyclerDevice = null;
    target.recyclerDevices = null;
    target.fabAdd = null;

    // Detaching the listeners removes their references back to the activity through target.
    view7805.setOnClickListener(null);
    view7805 = null;
    view7807.setOnClickListener(null);
    view7807 = null;
  }
}
