/*
 * Binds the four grid and scroll views of one device-category page to that page's fields, and
 * releases them again. The constructor looks each view up by id in the inflated root and stores it
 * on the page. Calling unbind() clears the stored page first and then nulls every field, so it
 * must run after the constructor and at most once.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.scrollview.MyScrollView;

public class AddDeviceChooseActivity$PageFragment_ViewBinding implements Unbinder {
  private AddDeviceChooseActivity.PageFragment target;

  /**
   * The quoted field description labels the error that ButterKnife raises if a required id is
   * missing or has another view type.
   */
  @UiThread
  public AddDeviceChooseActivity$PageFragment_ViewBinding(AddDeviceChooseActivity.PageFragment target, View source) {
    this.target = target;

    target.recyclerWifiDevice = Utils.findRequiredViewAsType(source, R.id.recycler_wifi_device, "field 'recyclerWifiDevice'", FamiliarRecyclerView.class);
    target.recyclerSubDevice = Utils.findRequiredViewAsType(source, R.id.recycler_sub_device, "field 'recyclerSubDevice'", FamiliarRecyclerView.class);
    target.recyclerNbDevice = Utils.findRequiredViewAsType(source, R.id.recycler_nb_device, "field 'recyclerNbDevice'", FamiliarRecyclerView.class);
    target.nestedScrollParentLayout = Utils.findRequiredViewAsType(source, R.id.nested_scroll_parent_layout, "field 'nestedScrollParentLayout'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceChooseActivity.PageFragment target = this.target;
    // A second unbind() call finds the target already null and fails here, so each binding may be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the page's references to the old view tree once it is torn down.
    target.recyclerWifiDevice = null;
    target.recyclerSubDevice = null;
    target.recyclerNbDevice = null;
    target.nestedScrollParentLayout = null;
  }
}
