/*
 * Generated ButterKnife binding that fills the view fields of SceneAdapter.ItemViewHolder from its
 * row layout and clears them again on unbind.
 */
package com.calrezo.commonlibrary.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;

public class SceneAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SceneAdapter.ItemViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has a different type. The item layout must therefore contain all six views with these types.
   */
  @UiThread
  public SceneAdapter$ItemViewHolder_ViewBinding(SceneAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txtLinkName = Utils.findRequiredViewAsType(source, R.id.txt_link_name, "field 'txtLinkName'", TextView.class);
    target.imgItemLinkLeft = Utils.findRequiredViewAsType(source, R.id.img_item_link_left, "field 'imgItemLinkLeft'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.toggleLinkEnable = Utils.findRequiredViewAsType(source, R.id.toggle_link_enable, "field 'toggleLinkEnable'", ToggleButton.class);
    target.checkboxDelete = Utils.findRequiredViewAsType(source, R.id.checkbox_delete, "field 'checkboxDelete'", CheckBox.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", CircularProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running twice. Nulling each
    // field lets the holder drop its references to the row's views.
    SceneAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLinkName = null;
    target.imgItemLinkLeft = null;
    target.tvContent = null;
    target.toggleLinkEnable = null;
    target.checkboxDelete = null;
    target.btnAction = null;
  }
}
